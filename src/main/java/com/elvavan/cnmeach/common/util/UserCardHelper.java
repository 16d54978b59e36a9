/*
 * Rebuilds a chat bar header row so that it holds a single nickname TextView.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalrira.BarUser;

/**
 * 聊吧顶部的对方名片行: 清空后放上对方昵称.
 */
public class UserCardHelper {

    /** small 为 true 时用小字 */
    public static void bind(Context context, BarUser user, LinearLayout layout, boolean small) {
        if (layout == null) {
            return;
        }
        // Cleared before the null check, so a null user leaves the row empty rather than showing
        // the previous nick.
        layout.removeAllViews();
        if (user == null) {
            return;
        }
        TextView nick = new TextView(context);
        nick.setText(user.getNick());
        // The size is in sp: 13 when small, otherwise 16.
        nick.setTextSize(small ? 13 : 16);
        layout.addView(nick);
    }
}
