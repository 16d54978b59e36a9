/*
 * A long press on an org message opens the delete-one confirm dialog for the message at that
 * position in displayedMessages.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.R;

import net.dalrira.Message;

/**
 * 长按一条公会消息：询问是否删除这一条（类型 1）。
 */
class LongClickListener implements AdapterView.OnItemLongClickListener {
    final OrgMessageActivity activity;

    LongClickListener(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with id -1 and positions outside displayedMessages are skipped without a dialog.
        if (id != -1 && position >= 0 && position < activity.displayedMessages.size()) {
            Message message = activity.displayedMessages.get(position);
            if (message != null) {
                activity.showConfirmDialog(1, R.string.delete_one_leave_msg, message);
            }
        }
        // Returning true consumes the press in every case, so no normal click follows.
        return true;
    }
}
