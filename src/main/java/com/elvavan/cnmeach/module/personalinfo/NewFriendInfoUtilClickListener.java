package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Forwards clicks with the captured util to NewFriendInfo.access$16600; no NewFriendInfo instance
 * is held.
 */
final class NewFriendInfoUtilClickListener implements View.OnClickListener {
    private final AlertDialogUtil util;

    private NewFriendInfoUtilClickListener(AlertDialogUtil util){

        this.util = util;
    }

    public static View.OnClickListener create(AlertDialogUtil util){

        return new NewFriendInfoUtilClickListener(util);
    }

    @Override
    public void onClick(View v) {
        util.dismissDialog();
    }
}
