package com.elvavan.cnmeach.module.marry;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.elvavan.cnmeach.App;

/**
 * Images in a love message name a drawable of the app (smileys: &lt;img src='name'/&gt;),
 * scaled to the line; an unknown name shows nothing.
 */
class HtmlImageGetter implements Html.ImageGetter {
    final MyLoveMsgListAdapter adapter;

    HtmlImageGetter(MyLoveMsgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = App.ctx.getResources().getIdentifier(source, "drawable", App.ctx.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = App.ctx.getResources().getDrawable(id);
        int size = (int) (20 * App.ctx.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
