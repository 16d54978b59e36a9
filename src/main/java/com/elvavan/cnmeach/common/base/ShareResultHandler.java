/*
 * Maps a share outcome message to a server event type and broadcasts it; arg1 holds the platform
 * and arg2 holds the share type.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * Handler for processing share result messages.
 */
class ShareResultHandler extends Handler {

    final BaseActivity activity;
    
    ShareResultHandler(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        int platform = msg.arg1;
        int shareType = msg.arg2;
        // Only platform 1 with type 2, or platform 2 with type 2 or 3, gets a code; for example,
        // arg1 2 with arg2 3 yields 20005, while any other pair leaves type empty and nothing is
        // sent.
        String type = "";
        if (platform == 1) {
            switch (shareType) {
            case 2:
                type = "20042";
                break;
            }
        } else if (platform == 2) {
            switch (shareType) {
            case 2:
                type = "20042";
                break;
            case 3:
                type = "20005";
                break;
            }
        }
        
        if (!StringUtil.isEmpty(type)) {
            Intent it = new Intent(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);
            it.putExtra("type", type);
            activity.sendBroadcast(it);
        }
    }
}
