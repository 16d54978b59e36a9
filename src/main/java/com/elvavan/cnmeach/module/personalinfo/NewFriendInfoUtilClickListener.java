package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Dismisses the captured util's dialog on click (util.dismissDialog); no NewFriendInfo instance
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
