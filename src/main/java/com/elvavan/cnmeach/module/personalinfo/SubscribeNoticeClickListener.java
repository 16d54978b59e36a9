package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * The subscribe button and the recommend bar show or hide the packages on sale.
 */
class SubscribeNoticeClickListener implements View.OnClickListener {
    final SettingSubscribeNoticeActivity activity;

    SubscribeNoticeClickListener(SettingSubscribeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View list = activity.findViewById(R.id.subscribe_notice_list);
        if (list != null) {
            list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
