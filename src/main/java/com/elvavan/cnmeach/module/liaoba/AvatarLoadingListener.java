/*
 * Only onLoadingFailed is overridden. The other loader callbacks keep SimpleImageLoadingListener's
 * empty behaviour, so a successful load is left to the loader.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.widget.ImageView;
import com.elvavan.duimianjiaoyou.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An avatar of the bar that cannot be loaded shows the default avatar.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {
    final ChatBarActivity activity;

    AvatarLoadingListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The view may be null or not an ImageView, so the fallback drawable is set only after the
        // type check passes.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.person_center_male);
        }
    }
}
