/*
 * Dialog button handler that dismisses its AlertDialogUtil and then passes the clicked button's
 * index to NewPersonInfo.onChoice; the DialogInterface argument is not used.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class PersonDialogChoiceListener implements DialogInterface.OnClickListener {
    final NewPersonInfo personInfo;
    final AlertDialogUtil dialog;

    PersonDialogChoiceListener(NewPersonInfo personInfo, AlertDialogUtil dialog) {
        this.personInfo = personInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int choice) {
        dialog.dismissDialog();

        personInfo.onChoice(choice);
    }
}
