/*
 * Turns any message into a request for one page of entries: when App allows sending, it shows
 * AppraiseInfo's loading progress and broadcasts ACTION_REQUEST_GET_USER_PRAISE_LIST with the
 * screen's offset and page size.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class AppraiseInfoHandler extends Handler {
    final AppraiseInfo info;

    AppraiseInfoHandler(AppraiseInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        if (App.isSendDataEnable()) {
            info.showLoadingProgress();
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GET_USER_PRAISE_LIST);
            // Both indices go out as strings; endIndex carries the page size itself, not offset
            // plus size, so offset 20 and size 10 send "20" and "10".
            intent.putExtra("startIndex", info.offset + "");
            intent.putExtra("endIndex", info.pageSize + "");
            // The jid extra is added only when set; without it the request has no jid.
            if (info.jid != null) {
                intent.putExtra("jid", info.jid);
            }
            info.sendBroadcast(intent);
        }
    }

}
