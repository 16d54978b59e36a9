/*
 * Turns a click into a call to PlazaSweetListItem.onAlertClick, passing the AlertDialogUtil
 * captured at creation and the clicked view. Instances come only from create, because the
 * constructor is private.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

final class AlertDialogClickListener implements android.view.View.OnClickListener {
    private final AlertDialogUtil alertDialogUtil;

    private AlertDialogClickListener(AlertDialogUtil alertDialogUtil) {
        this.alertDialogUtil = alertDialogUtil;
    }

    public static View.OnClickListener create(AlertDialogUtil alertDialogUtil) {
        return new AlertDialogClickListener(alertDialogUtil);
    }

    @Override
    public void onClick(View v) {
        PlazaSweetListItem.onAlertClick(alertDialogUtil, v);
    }
}
