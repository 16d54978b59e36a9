/*
 * Closes the menu on every pick and sends items 0 and 1 to showConfirmDialog without a message id.
 * Any other position is ignored.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.IOnListItemClickListener;

/** The organization manager's menu on a member: the same two actions as GrandFunctionDialogItemListener, without a tweet. */
class GrandFunctionMenuItemListener implements IOnListItemClickListener {
    final PlazaFragment fragment;
    final AlertDialogCreator dialog;
    final String orgid;

    GrandFunctionMenuItemListener(PlazaFragment fragment, AlertDialogCreator dialog, String orgid) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.orgid = orgid;
    }

    @Override
    public void onItemClick(int position) {
        dialog.dismissDialog();
        if (position == 0 || position == 1) {
            String label = fragment.mActivity.getString(position == 0
                    ? R.string.string_organization_plaza_grand_funcation_number_one
                    : R.string.string_organization_plaza_grand_funcation_number_two);
            // msgId is null here because this menu belongs to a member rather than a tweet. The
            // last argument is true for position 1 and false for position 0.
            fragment.showConfirmDialog(null, label, label, position == 1);
        }
    }
}
