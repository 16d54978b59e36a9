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
        title.setText("结婚");
        root.addView(title);
        TextView body = new TextView(context);
        body.setTextColor(Color.DKGRAY);
        body.setPadding(0, pad / 2, 0, pad / 2);
        body.setText(user != null ? "向 " + user.getNick() + " 求婚, 结为夫妻" : "求婚, 结为夫妻");
        root.addView(body);
        Button action = new Button(context);
        action.setText("求婚");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, ProposeActivity.class);
                if (user != null) {
                    intent.putExtra("jid", user.getJid());
                    intent.putExtra("avatar", user.getAvatar());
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
