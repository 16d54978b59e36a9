/*
 * Dialog button handler that only dismisses its AlertDialogUtil; the clicked index is ignored and
 * the stored NewPersonInfo is never called.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class PersonDialogDismissListener implements DialogInterface.OnClickListener {
    final NewPersonInfo personInfo;
    final AlertDialogUtil dialog;

    PersonDialogDismissListener(NewPersonInfo personInfo, AlertDialogUtil dialog) {
        this.personInfo = personInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        dialog.dismissDialog();
    }
}
