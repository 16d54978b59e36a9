package com.elvavan.cnmeach.module.liaoba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import net.calnovan.NetResult;
import net.dalrira.ChatMessage;

/**
 * What the connection service tells the open bar (registerReceivers lists the actions): a message of the bar
 * ("msg", a ChatMessage; "unread", the unread count), a user who came in ("user", a UserProfile), a user who
 * left or was kicked or the bar closing ("username", "barid", "type": member, kick, barquit, barclose, back),
 * the users already in the bar as it is entered ("users", UserProfiles), the answer to a gift given in the bar ("code",
 * 200 given), the red packet count changing, a red packet sent to the bar ("msg", its ChatMessage, shown
 * as a message), the bar's notice set ("barid", "notice"), a new sign-in (the bar
 * enters its room again) and logging out.
 */
class ChatBarReceiver extends BroadcastReceiver {
    final ChatBarActivity activity;

    ChatBarReceiver(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(IntentActions.ACTION_CHATBAR_MESSAGE) || action.equals(IntentActions.ACTION_RED_PACKET)) {
            Object msg = intent.getSerializableExtra("msg");
            if (msg instanceof ChatMessage) {
                NetResult result = new NetResult();
                result.setData(msg);
                result.setUnreadCount(intent.getIntExtra("unread", 0));
                activity.onNewMessage(result);
            }
        } else if (action.equals(IntentActions.ACTION_CHATBAR_JOIN)) {
            Object user = intent.getSerializableExtra("user");
            if (user instanceof UserProfile) {
                NetResult result = new NetResult();
                result.setData(user);
                activity.onUserJoin(result);
            }
        } else if (action.equals(IntentActions.ACTION_CHATBAR_LEAVE) || action.equals(IntentActions.ACTION_CHATBAR_KICKED)
                || action.equals(IntentActions.ACTION_CHATBAR_CLOSED)) {
            NetResult result = new NetResult();
            result.setUsername(intent.getStringExtra("username"));
            result.setBarId(intent.getStringExtra("barid"));
            String type = intent.getStringExtra("type");
            if (type == null) {
                type = action.equals(IntentActions.ACTION_CHATBAR_KICKED) ? "kick"
                        : action.equals(IntentActions.ACTION_CHATBAR_CLOSED) ? "barclose" : "member";
            }
            result.setTag(type);
            activity.onUserLeft(result);
        } else if (action.equals(IntentActions.ACTION_RED_PACKET_COUNT)) {
            if (activity.barInfo != null) {
                activity.requestPacketNum();
            }
        } else if (action.equals(IntentActions.ACTION_CHATBAR_MEMBERS)) {
            Object users = intent.getSerializableExtra("users");
            if (users instanceof java.util.ArrayList) {
                NetResult result = new NetResult();
                result.setData(users);
                activity.mergeOnlineUsers(result);
            }
        } else if (action.equals(IntentActions.ACTION_GIFT_SENT)) {
            activity.onGiftSent(intent.getIntExtra("code", -1));
        } else if (action.equals(IntentActions.ACTION_CHATBAR_NOTICE)) {
            activity.onNoticeChanged(intent.getStringExtra("barid"), intent.getStringExtra("notice"));
        } else if (action.equals(IntentActions.ACTION_LOGIN_SUCCESS)) {
            if (activity.barInfo != null) {
                activity.sendStartBarBroadcast("1");
            }
        } else if (action.equals(IntentActions.ACTION_LOGOUT)) {
            activity.finish();
        }
    }
}
