package com.elvavan.cnmeach.module.liaoba;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * The pictures of smileys in message text: the source is the drawable's name, drawn at its own size.
 */
class EmojiImageGetter implements Html.ImageGetter {
    final ChatBarActivity activity;

    EmojiImageGetter(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = activity.getResources().getIdentifier(source, "drawable", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = activity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
