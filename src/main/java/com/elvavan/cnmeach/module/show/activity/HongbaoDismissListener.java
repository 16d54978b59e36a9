package com.elvavan.cnmeach.module.show.activity;

import android.widget.PopupWindow;

import com.elvavan.duimianjiaoyou.R;

/** When the red packet popup closes, its gold and silver choice is cleared. */
class HongbaoDismissListener implements PopupWindow.OnDismissListener {
    final TalreraShowTimeActivity activity;

    HongbaoDismissListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.hongbaoView != null) {
            activity.hongbaoView.findViewById(R.id.gold).setSelected(false);
            activity.hongbaoView.findViewById(R.id.silver).setSelected(false);
        }
    }
}
