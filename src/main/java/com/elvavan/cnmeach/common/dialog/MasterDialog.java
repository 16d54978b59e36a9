package com.elvavan.cnmeach.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText("师徒");
        root.addView(title);
        TextView body = new TextView(context);
        body.setTextColor(Color.DKGRAY);
        body.setPadding(0, pad / 2, 0, pad / 2);
        body.setText(describe());
        root.addView(body);
        Button action = new Button(context);
        action.setText("去拜师收徒");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, MasterAndApprenticeActivity.class));
            }
        });
        root.addView(action);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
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
