package com.elvavan.cnmeach.module.auditorium;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * The sworn page's menu. The owner's items are edit, sever and cancel; anyone else's are break
 * away and cancel. Edit asks to confirm the jinlanpu cost, sever and break away ask to confirm
 * leaving; cancel only closes the menu.
 */
class EditMenuItemListener implements OptionDialog.DialogItemListener {
    final SwornDetailsActivity activity;
    final AlertDialogCreator dialog;
    final boolean isOwnerMenu;

    EditMenuItemListener(SwornDetailsActivity activity, AlertDialogCreator dialog, boolean isOwnerMenu) {
        this.activity = activity;
        this.dialog = dialog;
        this.isOwnerMenu = isOwnerMenu;
    }

    @Override
    public void onItemClick(int position) {
        if (isOwnerMenu) {
            if (position == 0) {
                activity.showEditJinlanpuDialog();
            } else if (position == 1) {
                activity.showBrokenDialog();
            }
        } else if (position == 0) {
            activity.showBrokenDialog();
        }
    }
}
