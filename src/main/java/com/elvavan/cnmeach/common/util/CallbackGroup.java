/*
 * Builds PopupWindows for overlays from a MedalPopupHelper's settings and shows them centred. A
 * null helper means cancelable with no listener. A cancelable popup closes on outside touch. A
 * non-cancelable one swallows the back key, so only its own content can close it. Every dismissal
 * reaches the helper's DialogStateListener. When the anchor is not yet attached to a window,
 * display falls back to the decor view of the Activity found through the context chain.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 盖在页面上的弹层(礼物窗, 勋章说明, 验证码等): 用 MedalPopupHelper 的设置建 PopupWindow,
 * 显示在页面中央, 关闭时通知 DialogStateListener.
 */
public class CallbackGroup {

    /** 弹层关闭 */
    public interface DialogStateListener {
        void onPopWindowClosed();
    }

    public static PopupWindow createPopup(View content, MedalPopupHelper helper) {
        return createPopup(content, helper, false);
    }

    /**
     * @param fullScreen true: 弹层铺满页面; false: 按内容大小
     */
    public static PopupWindow createPopup(View content, final MedalPopupHelper helper, boolean fullScreen) {
        int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width and height both follow fullScreen, so a non-fullscreen popup wraps its content in
        // both directions.
        PopupWindow pw = new PopupWindow(content, fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, size, true);
        // A missing helper is treated as cancelable.
        boolean cancelable = helper == null || helper.cancelable;
        if (cancelable) {
            // PopupWindow needs a background drawable for outside touches to dismiss it; a
            // transparent one adds that without a visible frame.
            pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        pw.setOutsideTouchable(cancelable);
        pw.setFocusable(true);
        if (!cancelable) {
            // 返回键也不能关: 不可取消的弹层只由内容里的按钮关闭
            content.setFocusableInTouchMode(true);
            content.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                    // Consuming every back key event, both down and up, keeps the popup open; all
                    // other keys pass through.
                    return keyCode == android.view.KeyEvent.KEYCODE_BACK;
                }
            });
        }
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (helper != null && helper.listener != null) {
                    helper.listener.onPopWindowClosed();
                }
            }
        });
        return pw;
    }

    /** 建好并显示在 anchor 所在页面的中央 */
    public static PopupWindow createPopup(View anchor, View content, MedalPopupHelper helper) {
        return showPopup(anchor, content, helper);
    }

    public static PopupWindow showPopup(View decor, View content, MedalPopupHelper helper) {
        // Popups shown through this path always fill the page.
        PopupWindow pw = createPopup(content, helper, true);
        show(decor, pw, helper == null ? null : helper.context);
        return pw;
    }

    public static PopupWindow showPopup(View decor, PopupWindow pw) {
        show(decor, pw, pw.getContentView() == null ? null : pw.getContentView().getContext());
        return pw;
    }

    /** anchor 还没挂到窗口上时(刚 inflate 的视图), 改用所属页面的根视图 */
    private static void show(View anchor, PopupWindow pw, Context context) {
        View parent = anchor;
        // A view that was just inflated has no window token, and showAtLocation needs one to
        // attach the popup.
        if (parent == null || parent.getWindowToken() == null) {
            Activity activity = findActivity(context);
            if (activity == null && anchor != null) {
                activity = findActivity(anchor.getContext());
            }
            if (activity != null) {
                parent = activity.getWindow().getDecorView();
            }
        }
        if (parent == null) {
            return;
        }
        try {
            pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } catch (RuntimeException e) {
            // 页面已关闭, 没有窗口可显示
            LogcatUtil.d("popup not shown: " + e);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain down to the first Activity. It returns null for the
        // application context or any context that wraps no Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
