package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.xazu.MasterAndApprenticeActivity;

import java.util.List;

/** A profile's apprentices by name, and the way to the master and apprentice page. */
public class MasterDialog {

    private final Context context;
    private User user;
    private List<User> apprentices;

    public MasterDialog(Context context) {
        this.context = context;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setApprenticeList(List<User> apprentices) {
        this.apprentices = apprentices;
    }

    public void show() {
        DialogViews.showActionDialog(context, "师徒",
                describe(),
                "去拜师收徒", () -> context.startActivity(new Intent(context, MasterAndApprenticeActivity.class)));
    }

    private String describe() {
        if (apprentices == null || apprentices.isEmpty()) {
            return (user != null ? user.getNick() : "") + " 还没有徒弟";
        }
        StringBuilder names = new StringBuilder("徒弟: ");
        for (int i = 0; i < apprentices.size(); i++) {
            if (i > 0) {
                names.append(", ");
            }
            names.append(apprentices.get(i).getNick());
        }
        return names.toString();
    }
}
