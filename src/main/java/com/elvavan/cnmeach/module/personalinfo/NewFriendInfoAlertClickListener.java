package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Forwards clicks, with the captured info and util, to NewFriendInfo.confirmPlazaBan. Instances
 * are built only via create.
 */
final class NewFriendInfoAlertClickListener implements View.OnClickListener {
    private final NewFriendInfo info;
    private final AlertDialogUtil util;

    private NewFriendInfoAlertClickListener(NewFriendInfo info, AlertDialogUtil util){

        this.info = info;
        this.util = util;
    }

    public static View.OnClickListener create(NewFriendInfo info, AlertDialogUtil util){

        return new NewFriendInfoAlertClickListener(info, util);
    }

    @Override
    public void onClick(View v) {
        info.confirmPlazaBan(util);
    }
}
