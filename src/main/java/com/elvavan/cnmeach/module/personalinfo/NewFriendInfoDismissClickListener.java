/*
 * Built only through create and holds just the dialog helper, so one listener fits any button
 * whose only job is closing that dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Dismisses the captured util's dialog on click (util.dismissDialog).
 */
final class NewFriendInfoDismissClickListener implements View.OnClickListener {
    private final AlertDialogUtil util;

    private NewFriendInfoDismissClickListener(AlertDialogUtil util){

        this.util = util;
    }

    public static View.OnClickListener create(AlertDialogUtil util){

        return new NewFriendInfoDismissClickListener(util);
    }

    @Override
    public void onClick(View v) {
        util.dismissDialog();
    }
}
