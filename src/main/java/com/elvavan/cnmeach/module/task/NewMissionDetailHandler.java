/*
 * Receives save-result messages for NewMissionDetailActivity. Every message first clears isSaving
 * and dismisses the loading progress. Then what 1 passes the bundle's "type" int to onSaveSuccess,
 * and what 2 shows the save-failure toast.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class NewMissionDetailHandler extends Handler {

    final NewMissionDetailActivity activity;

    NewMissionDetailHandler(NewMissionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.isSaving = false;
        this.activity.dismissLoadingProgress();
        switch (msg.what) {
            case 1:
                int ret = msg.getData().getInt("type");
                this.activity.onSaveSuccess(ret);
                break;
            case 2:
                ToastManager.getInstance().showToast(this.activity.getString(R.string.string_save_fail));
                break;
        }
    }
}
