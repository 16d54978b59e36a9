/*
 * Handles the collection item menu: option 0 opens a second confirmation naming the selected
 * contact, and every option closes the menu.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

class DeleteConfirmListener implements OptionDialog.DialogItemListener {
    final CollectionActivity activity;

    DeleteConfirmListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int which) {
        switch (which) {
            case 0:
                // With non-blank search text, selectedPosition indexes searchResultList, otherwise
                // cList, so the nickname shown comes from the list the user picked from.
                if (this.activity.searchEdit.getText().toString().trim().length() != 0) {
                    this.activity.deleteDialog.setMessage(this.activity.getString(R.string.reconfirm_delete_msg) + this.activity.searchResultList.get(this.activity.selectedPosition).getNick());
                } else {
                    this.activity.deleteDialog.setMessage(this.activity.getString(R.string.reconfirm_delete_msg) + this.activity.cList.get(this.activity.selectedPosition).getNick());
                }
                this.activity.deleteDialog.showDialog();
                break;
        }
        this.activity.itemMenuDialog.dismissDialog();
    }
}
