package com.elvavan.cnmeach.module.personalinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.util.ToastManager;

import com.elvavan.cnmeach.common.util.datingmatches.business.DatingProfileBusiness;
import com.elvavan.cnmeach.common.util.datingmatches.pojo.DatingProfile;

/**
 * The answers to the dating profile requests: a loaded profile ("profile") is kept and shown;
 * a save with "code" 0 keeps the saved profile and closes the screen with RESULT_OK.
 */
class DatingProfileReceiver extends BroadcastReceiver {
    final DatingProfileActivity activity;

    DatingProfileReceiver(DatingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.dismissLoadingProgress();
        if ("talrera_molove_cn_notify_ui_get_dating_profile".equals(action)) {
            DatingProfile profile = (DatingProfile) intent.getSerializableExtra("profile");
            if (profile != null) {
                DatingProfileBusiness.getInstance().setData(profile);
            }
            activity.bindProfile(profile);
            activity.isDataReceive = true;
        } else if ("talrera_molove_cn_notify_ui_save_dating_profile".equals(action)) {
            if (intent.getIntExtra("code", -1) == 0) {
                DatingProfileBusiness.getInstance().setData(activity.profile);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastManager.getInstance().showToast(activity.getString(com.elvavan.cnmeach.R.string.string_network_error));
            }
        }
    }
}
