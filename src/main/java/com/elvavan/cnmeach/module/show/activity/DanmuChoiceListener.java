package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.duimianjiaoyou.R;

/** Chat choice popup: closes the popup and opens the danmu input, as the bottom bar's button does. */
class DanmuChoiceListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    DanmuChoiceListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chooicePopup != null) {
            activity.chooicePopup.dismiss();
        }
        activity.onClick(activity.findViewById(R.id.send_popscreen_layout));
    }
}
