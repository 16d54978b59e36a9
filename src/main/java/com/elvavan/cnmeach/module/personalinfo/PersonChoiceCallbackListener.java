/*
 * Relays an option picked in an OptionDialog to NewPersonInfo.onChoice, dismissing the dialog
 * first so that it is closed before the choice is acted on.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

class PersonChoiceCallbackListener implements OptionDialog.DialogItemListener {
    final NewPersonInfo personInfo;
    final AlertDialogCreator dialog;

    PersonChoiceCallbackListener(NewPersonInfo personInfo, AlertDialogCreator dialog) {
        this.personInfo = personInfo;
        this.dialog = dialog;
    }

    @Override
    public void onChoice(int choice) {
        dialog.dismissDialog();
        personInfo.onChoice(choice);
    }
}
