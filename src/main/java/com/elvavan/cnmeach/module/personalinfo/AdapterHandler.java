package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

/**
 * The handler AppraiseAdapter holds: any message from a row redraws the list.
 */
class AdapterHandler extends Handler {
    final AppraiseInfo info;

    AdapterHandler(AppraiseInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        if (info.adapter != null) {
            info.adapter.notifyDataSetChanged();
        }
    }
}
