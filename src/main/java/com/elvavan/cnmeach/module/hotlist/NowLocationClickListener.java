package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * The current location row: the bound area is handed back as it is; a located city goes the
 * same way as a picked one (area asked, then confirmed).
 */
class NowLocationClickListener implements View.OnClickListener {
    final RankLocationActivity activity;

    NowLocationClickListener(RankLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtil.isEmpty(activity.bindArea)) {
            activity.returnAllAreaResult(activity.bindArea);
        } else if (!StringUtil.isEmpty(activity.currentCity)) {
            activity.requestCityLocation(activity.currentCity);
        }
    }
}
