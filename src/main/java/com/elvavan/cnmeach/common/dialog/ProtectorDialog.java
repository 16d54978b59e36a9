/*
 * Shows an action dialog whose text counts the protectors and whose button opens
 * ProtectorListActivity for the user passed to setData; show still works when either field is
 * null.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.protect.ProtectorListActivity;

import java.util.List;

/** A profile's protectors: how many guard the user, and the way to their list. */
public class ProtectorDialog {

    private final Context context;
    private User user;
    private List<User> protectors;

    public ProtectorDialog(Context context) {
        this.context = context;
    }

    /** The user and those who protect the user. */
    public void setData(User user, List<User> protectors) {
        this.user = user;
        this.protectors = protectors;
    }

    public void show() {
        // Null or empty protectors gives the nobody-guards text; otherwise the count is followed
        // by the nick, or by nothing when user is null, so three protectors of a null user give
        // just the count phrase.
        DialogViews.showActionDialog(context, "守护",
                (protectors == null || protectors.isEmpty()) ? "还没有人守护"
                        : protectors.size() + " 人守护着" + (user != null ? user.getNick() : ""),
                "查看守护", () -> {
                    Intent intent = new Intent(context, ProtectorListActivity.class);
                    // Without a user, the list screen starts with no jid or sex extras.
                    if (user != null) {
                        intent.putExtra("jid", user.getJid());
                        intent.putExtra("sex", user.getSex());
                    }
                    context.startActivity(intent);
                });
    }
}
