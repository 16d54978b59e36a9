package com.elvavan.cnmeach.module.auditorium;

import android.os.AsyncTask;

import net.calnovan.TalreraService;

/**
 * Asks for the first page (20) of the current weddings; the answer comes back to
 * LiTangActivity.handleGetLiTangInfoData.
 */
class WeddingDataLoadTask extends AsyncTask<String, Void, Void> {
    final LiTangActivity activity;

    WeddingDataLoadTask(LiTangActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (TalreraService.adapter != null) {
            TalreraService.adapter.xmppGetLiTangWedInfo("0", "20");
        }
        return null;
    }
}
