package com.elvavan.cnmeach.module.marry;

import android.graphics.drawable.Drawable;
import android.text.Html;


/**
 * Images in the marriage texts name a drawable of the app (&lt;img src='name'/&gt;); an unknown
 * name shows nothing.
 */
class ProposeImageGetter implements Html.ImageGetter {
    final ProposeActivity activity;

    ProposeImageGetter(ProposeActivity activity) {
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
