package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * An entry of the more-operations list: closes the list and carries the entry out.
 */
class MoreOperationItemListener implements AdapterView.OnItemClickListener {
    final NewFriendInfo activity;
    final AlertDialogUtil dialog;

    MoreOperationItemListener(NewFriendInfo activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismissDialog();
        activity.handleMoreOperation(position);
    }
}
