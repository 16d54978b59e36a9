/*
 * Builds a full-width, wrap-height popup with no content, and shows it at the bottom of the window
 * that parent belongs to.
 */
package com.elvavan.cnmeach.common.util.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 秀场里从底部弹出的面板: createPopup 建空的(内容之后 setContentView), showPopup 显示在 parent 底部.
 */
public class PopupUtil {

    public static PopupWindow createPopup(View parent) {
        PopupWindow pw = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and with a background, the popup closes on an outside tap
        // or back; the transparent drawable gives it a background without drawing one.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return pw;
    }

    public static void showPopup(View parent, PopupWindow popup) {
        // parent must already be attached to a window; until then the popup is silently not shown.
        if (parent != null && popup != null && parent.getWindowToken() != null) {
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
