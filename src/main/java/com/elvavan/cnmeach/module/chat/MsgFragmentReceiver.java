package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The messages tab's broadcasts: a shake redraws the list (with the shake effect when "bool" is
 * true); "no chat" shows the empty prompts.
 */
class MsgFragmentReceiver extends BroadcastReceiver {
    final MsgFragment fragment;

    MsgFragmentReceiver(MsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.chatListView == null || intent.getAction() == null) {
            return;
        }
        if ("com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION".equals(intent.getAction())) {
            fragment.isFirstLoad = false;
            fragment.chatListView.refreshAdapter(intent.getBooleanExtra("bool", false));
        } else if ("com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION".equals(intent.getAction())) {
            fragment.chatListView.noChatHistory(true);
        }
    }
}
