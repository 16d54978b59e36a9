/*
 * Dispatches clicks on the secretary chat screen by view id. Back closes the activity, and the
 * edit and add controls post UI-change messages to the activity handler. Send filters the typed
 * text and posts it to the handler. The image and camera buttons start media selection when an SD
 * card is present. Message here is android.os.Message, not the chat message type.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;

import java.util.Iterator;

class SecretaryClickListener implements View.OnClickListener {

    final SecretaryActivity secretaryActivity;

    SecretaryClickListener(SecretaryActivity secretaryActivity) {
        this.secretaryActivity = secretaryActivity;
    }

    @Override
    public void onClick(View v) {
        // A handler message is obtained on every click, but only the edit and add branches send
        // it.
        Message msg = secretaryActivity.handler.obtainMessage();
        switch (v.getId()) {
            case R.id.view_back:
                secretaryActivity.finish();
                break;
            case R.id.chat_edit:
                msg.what = SecretaryActivity.CHANGE_UI_SOFT_INPUT;
                secretaryActivity.handler.sendMessage(msg);
                break;
            case R.id.chat_add:
                // Opening the add panel logs an analytics event and scrolls the chat to the bottom
                // before the panel layout change is posted.
                UmengUtils.sendEvent(secretaryActivity,
                        "OPEN_FUNCTION_PANEL", null, null);
                secretaryActivity.secretaryMsgUtil.scrollToBottom();
                msg.what = SecretaryActivity.CHANGE_UI_CHAT_MENU_LAYOUT;
                secretaryActivity.handler.sendMessage(msg);
                break;
            case R.id.chat_send:
                // Without a network, the whole send branch is skipped: no toast is shown and the
                // typed text stays in the box.
                if (App.isNetAviable()) {
                    String body = secretaryActivity.chatEdit.getText().toString();

                    if (StringUtil.isEmpty(body)) {
                        ToastManager.getInstance().show(
                                secretaryActivity
                                        .getString(R.string.string_feed_back_please_enter_your_info));

                    } else if (!secretaryActivity.shouldSendText(body)) {
                        // Text that shouldSendText rejects is thrown away: the box is cleared, and
                        // the method returns before reaching the shared clear below.
                        ToastManager
                                .getInstance()
                                .show(secretaryActivity
                                        .getString(R.string.string_plaza_send_same_msg_amount_time_short));
                        secretaryActivity.chatEdit.setText("");
                        return;
                    } else {
                        // isIn records whether any forbidden word matched. Each non-empty
                        // forbidden word found in the body is replaced everywhere by the same
                        // number of asterisks; for example, body "hi abc" with word "abc" becomes
                        // "hi ***".
                        boolean isIn = false;
                        try {
                            Iterator<String> iterator = App.forbiddentList.iterator();
                            while (iterator.hasNext()) {
                                String s = iterator
                                        .next();
                                if (!TextUtils.isEmpty(s)
                                        && body.contains(s)) {
                                    isIn = true;
                                    int size = s.length();
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < size; i++) {
                                        buffer.append("*");
                                    }
                                    body = body.replace(s, buffer
                                            .toString());
                                }
                            }
                        } catch (Exception e) {
                            // An exception during the scan is only logged; the body, masked as far
                            // as the scan got, is still sent.
                            e.printStackTrace();
                        }
                        if (isIn) {
                            ToastManager
                                    .getInstance()
                                    .show(secretaryActivity
                                            .getString(R.string.TxtChatMsgIncludeForbiddentString));
                        }
                        Message Mj = secretaryActivity.handler
                                .obtainMessage();
                        // What 1 hands the filtered text to the activity handler as obj.
                        Mj.what = 1;
                        Mj.obj = body;
                        secretaryActivity.handler.sendMessage(Mj);
                    }
                    // This line is reached both after the empty-text toast and after a send, so
                    // the box is cleared in either case.
                    secretaryActivity.chatEdit.setText("");

                }
                break;
            case R.id.chat_image_btn:
                // Picking a picture and taking a photo both need an SD card; without one, a toast
                // is shown instead.
                if (MediaHelper.sdcardExist()) {
                    MediaHelper.selectPicture(secretaryActivity, 3);
                } else {
                    ToastUtil.show(App.ctx
                            .getString(R.string.string_no_sd_memory_card));
                }
                break;
            case R.id.chat_take_photo_btn:
                if (MediaHelper.sdcardExist()) {
                    MediaHelper.takePhoto(secretaryActivity, 2);
                } else {
                    ToastUtil.show(App.ctx
                            .getString(R.string.string_no_sd_memory_card));
                }
                break;
            default:
                break;
        }
    }
}
