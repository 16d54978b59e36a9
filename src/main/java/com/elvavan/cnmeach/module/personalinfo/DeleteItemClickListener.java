package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * Choice 0 of the new-style dialog deletes the praise with this sid.
 */
class DeleteItemClickListener implements OptionDialog.DialogItemListener {
    final AppraiseInfo info;
    final String sid;

    DeleteItemClickListener(AppraiseInfo info, String sid) {
        this.info = info;
        this.sid = sid;
    }

    @Override
    public void onChoice(int choice) {
        if (choice == 0) {
            requestDelete(info, sid);
        }
    }

    static void requestDelete(AppraiseInfo info, String sid) {
        if (!App.isSendDataEnable()) {
            return;
        }
        info.showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_PRAISE);
        intent.putExtra("sid", sid);
        info.sendBroadcast(intent);
    }
}
