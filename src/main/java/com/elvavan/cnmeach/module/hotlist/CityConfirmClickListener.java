package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** Confirms the city: the rank location is set to it on the server, and the dialog closes. */
class CityConfirmClickListener implements View.OnClickListener {
    final RankLocationActivity activity;
    final String city;
    final AlertDialogUtil dialogUtil;

    CityConfirmClickListener(RankLocationActivity activity, String city, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.city = city;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.cancel();
        activity.showLoadingProgress();
        activity.requestSetRankLocation(city);
    }
}
