package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil2;

/**
 * Results of the preview's background work: 1 the share picture is ready and the share starts,
 * 2 the picture was saved, 3 it could not be written. Each ends the loading state.
 */
class ShareHandler extends Handler {
    final NewShareCropMagicViewActivity activity;

    ShareHandler(NewShareCropMagicViewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loading = false;
        activity.dismissLoadingProgress();
        switch (msg.what) {
            case 1:
                activity.shareImage();
                break;
            case 2:
                ToastUtil2.getInstance().show(activity.getString(R.string.string_save_success));
                break;
            case 3:
                ToastUtil2.getInstance().show(activity.getString(R.string.string_save_fail));
                break;
            default:
                break;
        }
    }
}
