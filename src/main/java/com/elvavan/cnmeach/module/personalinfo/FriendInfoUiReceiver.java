/*
 * Dispatches UI broadcasts for the FriendInfo screen by action. A fresh profile replaces the
 * static FriendInfo.user and refreshes every section. Presence updates toggle the online controls.
 * Invitation results clear FriendInfo.inviteSent and manage a delayed what-0 message on
 * updateHandler. Favorite, blacklist and voice-download results show toasts, reload the profile or
 * play audio. State lives in static FriendInfo fields and fields of the held instance, so later
 * branches read the FriendInfo.user set by the profile branch.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

class FriendInfoUiReceiver extends BroadcastReceiver {
    final FriendInfo info;

    FriendInfoUiReceiver(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // On profile arrival it re-enables the notify button and swaps in the new user only when
        // one is attached. The refreshes below still run without a new user, using the previous
        // FriendInfo.user.
        if (action.equals(Events.NOTIFY_UI_GET_USER_INFOMATION)) {
            info.dismissLoadingProgress();
            View editInfo = info.findViewById(R.id.btn_notify);
            editInfo.setClickable(true);
            User nUser = (User) intent
                    .getSerializableExtra("user");
            if (nUser != null) {
                FriendInfo.user = nUser;
                info.bindUserInfo();
            }
            info.updateActionButtons();
            info.update_Collect_UI(FriendInfo.user.isFavorite());
            info.updateRecordBlock();
            info.updateMoreUI();
            info.refreshGiftView();
            info.UpdateVoiceUI();
        } else if (action
                .equals(Events.NOTIFY_UI_SEND_INVITATION_FAIL)) {
            // Failure only clears the sent flag. Unlike reject, accept and cancel, it leaves any
            // pending what-0 message on updateHandler.
            FriendInfo.inviteSent = false;
        } else if (action
                .equals(Events.NOTIFY_UI_SEND_INVITATION_SUCCESS)) {
            boolean show = intent.getBooleanExtra("show", true);
            // Schedules what 0 on updateHandler 40 000 ms later. The reject, accept and cancel
            // branches remove it, so it fires only if none of them arrives first.
            info.updateHandler.sendEmptyMessageDelayed(0, 40 * 1000l);
        } else if (action
                .equals(Events.NOTIFY_UI_RECEIVE_PRESENCE)) {
            boolean state = intent.getBooleanExtra("state", false);
            String jid = intent.getStringExtra("jid");
            if (!TextUtils.isEmpty(jid)) {
                // A presence jid may carry a resource after '/'. For "a@b/phone" the comparison
                // uses "a@b", so it can match the stored bare jid.
                String temp = jid;
                if (jid.indexOf("/") != -1) {
                    int index = jid.indexOf("/");
                    temp = jid.substring(0, index);
                } else {
                    temp = jid;
                }
                if (temp.equals(FriendInfo.user.getJid())) {
                    // Online shows the dating button and hides the offline-message button; offline
                    // does the reverse. The icon and label change to match.
                    if (state) {
                        info.findViewById(R.id.btn_offline_msg)
                                .setVisibility(View.GONE);
                        info.findViewById(R.id.btn_dating).setVisibility(
                                View.VISIBLE);
                        info.onlineIcon
                                .setBackgroundResource(R.drawable.state2_online);
                        info.onlineView
                                .setText(R.string.string_friend_info_online);
                    } else {
                        info.findViewById(R.id.btn_offline_msg).setVisibility(
                                View.VISIBLE);
                        info.findViewById(R.id.btn_dating).setVisibility(
                                View.GONE);
                        info.onlineIcon
                                .setBackgroundResource(R.drawable.state2_offline);
                        info.onlineView
                                .setText(R.string.string_friend_info_offline);
                    }
                }
            }
        } else if (action
                .equals(Events.NOTIFY_UI_USER_REJECT_MY_INVITATION)) {
            FriendInfo.inviteSent = false;
            info.updateHandler.removeMessages(0);
        } else if (action
                .equals(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION)) {
            FriendInfo.inviteSent = false;
            info.updateHandler.removeMessages(0);
        } else if (action
                .equals(Events.NOTIFY_UI_CANCEL_MY_INVITATION_SUCCESS)) {
            FriendInfo.inviteSent = false;
            info.updateHandler.removeMessages(0);
        } else if (action
                .equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
            String viewTag = intent.getStringExtra("viewid");
            String path = intent.getStringExtra("path");
            LinearLayout content = info.receivedGiftContentLayout;

        } else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
            // A missing code defaults to 1, which reaches the failure toast. 0 means success and
            // reloads the profile so the favorite state refreshes. 500, 501 and 502 show nothing.
            int code = intent.getIntExtra("code", 1);
            if (code == 0) {
		        ToastManager.getInstance()
		                .show(info.getString(R.string.add_favourite_success));
                info.requestUserInfo();
            } else if (code == 500 || code == 501 || code == 502) {

            } else {

		        ToastManager.getInstance().show(info.getString(R.string.add_favourite_fail));
            }

        } else if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
            // Follows the same code rules as adding a favorite: 0 toasts and reloads, 500 to 502
            // stay silent, and anything else, including the default 1, toasts failure.
            int code = intent.getIntExtra("code", 1);
            if (code == 0) {

		        ToastManager.getInstance().show(info.getString(R.string.cancle_favourite_success));
		        info.requestUserInfo();
            } else if (code == 500 || code == 501 || code == 502) {

            } else {

		        ToastManager.getInstance().show(info.getString(R.string.cancle_favourite_fail));
            }

        } else if (action
                .equals(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT)) {

            // The path is stored on the screen before playback; an empty or missing path skips
            // playing.
            info.voicePath = intent.getStringExtra("fileLocalPath");
            if (!StringUtil.isEmpty(info.voicePath)) {
                info.playVoice(info.voicePath);
            }

        } else if (action
                .equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {

            String jid = intent.getStringExtra("jid");
            String code = intent.getStringExtra("code");
            // A non-empty jid counts as success whatever the code. Otherwise only the string codes
            // "500" and "501" produce a toast, so any other code, or none, is silent.
            if (jid != null && jid.length() > 0) {

		        ToastManager.getInstance()
		                .show(info.getString(R.string.string_add_black_list_tost_text));
                info.requestUserInfo();
            } else {
                if (code != null) {
                    if (code.equals("500")) {

				        ToastManager.getInstance().show(info.getString(R.string.string_error_title));
                    } else if (code.equals("501")) {

				        ToastManager.getInstance().show(info.getString(R.string.string_error_title1));
                    }
                }
            }

        } else if (action
                .equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {

            String jid = intent.getStringExtra("jid");
            // Only a non-empty jid triggers the success toast and profile reload; otherwise the
            // result is ignored.
            if (jid != null && jid.length() > 0) {

		        ToastManager.getInstance()
		                .show(info.getString(R.string.string_del_black_list_success_text));
                info.requestUserInfo();
            }
        }
    }

}
