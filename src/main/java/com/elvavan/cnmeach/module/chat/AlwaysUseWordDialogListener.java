/*
 * Handles the option picked in an always-use-word dialog. The first option deletes the bound term
 * from the database by its id and refreshes the word list. The dialog is dismissed afterwards
 * whichever option was picked.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.dalrira.MyApproachedTerms;

class AlwaysUseWordDialogListener implements OptionDialog.DialogItemListener {
    final AlwaysUseWord word;
    final MyApproachedTerms terms;
    final AlertDialogCreator dialog;

    AlwaysUseWordDialogListener(AlwaysUseWord word, MyApproachedTerms terms, AlertDialogCreator dialog) {
        this.word = word;
        this.terms = terms;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            // Only index 0 acts; any other index just falls through to dismissing the dialog.
            case 0:
                App.dbUtil.deleteApproachedTerms(terms.getId());
                word.refreshList();
                break;
            default:
                break;
        }
        dialog.dismissDialog();
    }

}
