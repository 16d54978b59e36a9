/*
 * Builds PopupWindows without showing them, so the caller positions and shows each one. Every
 * window has a transparent background and is outside-touchable, so a touch outside dismisses it.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 广场的小弹层: 一句提示; 选择菜单. 点外面关闭.
 */
public class PopUtil {

    /** 一句提示, 点一下关闭 */
    public static PopupWindow getPlazaSuperTrips(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // 8 dp converted to pixels for the current density, e.g. 16 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        // Not focusable, so the window does not take key focus from the screen beneath; tapping
        // the text also dismisses it.
        final PopupWindow pw = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        return pw;
    }

    /** 以 view 为内容的下拉菜单; 菜单项的点击由 view 自己(经 handler)处理 */
    public static PopupWindow getPlazaSelectPopupWindowWithView(Handler handler, Context context, View view) {
        // A view can have only one parent, and showing a popup whose content is still attached
        // elsewhere throws, so the view is detached first; this lets the same view be reused.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Focusable, so the menu takes key events and the back key closes it.
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return pw;
    }

    /** 消费记录页标题下的筛选菜单: 以 view 为内容, 点外面关闭 */
    public static PopupWindow getConsumptionRecordsSelectPopupWindowWithView(Activity activity, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return pw;
    }
}
