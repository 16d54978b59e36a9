/*
 * Handler that acts on the shake codes ShakeSensorListener sends and on a request to close the
 * recommend popup. Code 113 prompts the user and puts the message fragment into shake mode. Code
 * 114 marks all messages read and takes the fragment out of shake mode again.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class ShakeMessageHandler extends Handler {
    ShakeMessageHandler(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 113: {
                // With no message fragment the first-shake prompt is skipped entirely.
                if (activity.messageFragment != null) {
                    ToastManager.getInstance().showToast(activity.getResources().getString(R.string.string_shake_prompt));
                    activity.messageFragment.isShake(true);
                }
            }
            break;
            case 114: {
                ToastManager.getInstance().showToast(activity.getResources().getString(R.string.string_shake_read_prompt));
                // All four read-state updates run before refreshRedDot, so the dot is recomputed
                // from the updated data before the fragment reloads.
                App.dbUtil.updateSystemMessageByType();
                App.dbUtil.updateAllRecordMessageReaded();
                App.dbUtil.updateAllChatHistory();
                App.dbUtil.setChatHistoryAllMessageReaded();
                activity.refreshRedDot();
                activity.messageFragment.isShake(false);
                activity.messageFragment.onUpdateRequest();

            }
            break;
            case MainActivity.MSG_TYPE_CLOSE_RECOMMEND_WINDOW:
                activity.dismissRecommendPopup();
                break;
            default:
                break;
        }
    }
}
