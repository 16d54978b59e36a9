package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * The long-press menu of a collected user: item 0 asks for confirmation before deleting, item 1
 * cancels. The menu closes either way.
 */
class DeleteItemListener implements OptionDialog.DialogItemListener {
    final ChatFriendItemLayout layout;

    DeleteItemListener(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onOptionSelected(int which) {
        if (which == 0) {
            layout.confirmDialog.showDialog();
        }
        layout.deleteDialog.dismissDialog();
    }
}
