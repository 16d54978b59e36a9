package com.elvavan.cnmeach.module.show.activity;

import android.widget.PopupWindow;

/** When the top-right menu closes, its view is taken out of the popup so the next opening can set it again. */
class MoreMenuDismissListener implements PopupWindow.OnDismissListener {
    final TalreraShowTimeActivity activity;

    MoreMenuDismissListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.moreMenuPopup != null) {
            activity.moreMenuPopup.setContentView(null);
        }
    }
}
