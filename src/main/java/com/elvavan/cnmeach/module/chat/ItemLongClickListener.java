/*
 * A long press on a praise list row opens a confirmation to delete that single message, as type 1.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.R;

import net.dalrira.Message;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EvaluateActivity activity;

    ItemLongClickListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with id -1 open no dialog; true is returned either way, so the press is always
        // consumed.
        if (id != -1) {
            synchronized (this.activity.messages) {
                Message mMessage = this.activity.messages.get(position);
                if (mMessage != null) {
                    this.activity.showConfirmDialog(1, R.string.delete_one_leave_msg, mMessage);
                }
            }
        }
        return true;
    }
}
