/*
 * Dismisses the screen's giftPopup, the same popup the red packet OK button closes; if no popup
 * has been created yet, the click does nothing.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

/** The close icon of the red packet popup. */
class HongbaoCloseListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    HongbaoCloseListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.giftPopup != null) {
            activity.giftPopup.dismiss();
        }
    }
}
