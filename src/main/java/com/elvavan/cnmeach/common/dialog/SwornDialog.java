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
        title.setText("结义");
        root.addView(title);
        TextView body = new TextView(context);
        body.setTextColor(Color.DKGRAY);
        body.setPadding(0, pad / 2, 0, pad / 2);
        body.setText(swornName == null ? (user != null ? user.getNick() : "") + " 还没有结义"
                : swornName + (members != null ? " (" + members.size() + " 人)" : ""));
        root.addView(body);
        Button action = new Button(context);
        action.setText("去桃园结义");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, TaoYuanJieYiActivity.class));
            }
        });
        root.addView(action);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
