/*
 * Long-pressing a visit message opens a type 1 confirm dialog asking whether to delete that single
 * message.
 */
package com.elvavan.cnmeach.module.notice;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.R;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final VisitNoticeActivity activity;

    MessageLongClickListener(VisitNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        // Rows with id -1 are skipped; the lookup runs while holding the list's monitor.
        if (id != -1) {
            synchronized (activity.messageList) {
                net.dalrira.Message message = activity.messageList.get(position);
                if (message != null) {
                    activity.showConfirmDialog(1, R.string.delete_one_leave_msg, message);
                }
            }
        }
        // Returning true consumes the long press so no ordinary item click follows it.
        return true;
    }
}
