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
        title.setText("守护");
        root.addView(title);
        TextView body = new TextView(context);
        body.setTextColor(Color.DKGRAY);
        body.setPadding(0, pad / 2, 0, pad / 2);
        body.setText((protectors == null || protectors.isEmpty()) ? "还没有人守护"
                : protectors.size() + " 人守护着" + (user != null ? user.getNick() : ""));
        root.addView(body);
        Button action = new Button(context);
        action.setText("查看守护");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, ProtectorListActivity.class);
                if (user != null) {
                    intent.putExtra("jid", user.getJid());
                    intent.putExtra("sex", user.getSex());
                }
                context.startActivity(intent);
            }
        });
        root.addView(action);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
