package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;

/**
 * A tap on the dialog's see-through background closes the scene popup.
 */
class DismissClickListener implements View.OnClickListener {
    final ChatSceneActivity activity;

    DismissClickListener(ChatSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
