package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Offered on a profile with no spouse: explains marriage and opens the proposal page for the user.
 */
public class MarriageAddDialog {

    private final Context context;
    private User user;

    public MarriageAddDialog(Context context) {
        this.context = context;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void show() {
        DialogViews.showActionDialog(context, "结婚",
                user != null ? "向 " + user.getNick() + " 求婚, 结为夫妻" : "求婚, 结为夫妻",
                "求婚", () -> {
                    Intent intent = new Intent(context, ProposeActivity.class);
                    if (user != null) {
                        intent.putExtra("jid", user.getJid());
                        intent.putExtra("avatar", user.getAvatar());
                    }
                    context.startActivity(intent);
                });
    }
}
