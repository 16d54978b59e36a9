package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.List;

/**
 * A profile's sworn brotherhood: its name and size when there is one, otherwise the way to form
 * one.
 */
public class SwornDialog {

    private final Context context;
    private String swornName;
    private List<?> members;
    private User user;

    public SwornDialog(Context context) {
        this.context = context;
    }

    /** The brotherhood's name and members (null when the user has none) and the user. */
    public void setData(String swornName, List<?> members, User user) {
        this.swornName = swornName;
        this.members = members;
        this.user = user;
    }

    public void show() {
        DialogViews.showActionDialog(context, "结义",
                swornName == null ? (user != null ? user.getNick() : "") + " 还没有结义"
                        : swornName + (members != null ? " (" + members.size() + " 人)" : ""),
                "去桃园结义", () -> context.startActivity(new Intent(context, TaoYuanJieYiActivity.class)));
    }
}
