/*
 * Collects the title, message, list items, custom view and two button settings through
 * constructors and setters, then builds a Dialog lazily on the first showDialog and reuses it
 * afterwards. build assembles the body from DialogViews pieces and wraps each button's listener in
 * one click handler that dispatches on the listener's runtime type. Because the dialog is built
 * only once, setters called after the first showDialog change nothing on screen, except
 * setCancelable, which also updates an already built dialog.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.common.dialog.DialogViews;

/**
 * 旧式提示框: 标题, 文字或列表或自定义视图, 下面一排按钮.
 * <p>
 * 左键也叫 Postive(确定), 右键也叫 Negative(取消). 按钮名为空串时不显示该按钮.
 * 没有设监听的按钮只关闭对话框; View.OnClickListener 和 DialogInterface.OnClickListener
 * 由调用者自己关闭对话框, CallBack 先关闭再回调.
 */
public class AlertDialogUtil {

    /** 按钮点击后的简单回调(对话框已关闭) */
    public interface CallBack {
        void callback();
    }

    /** 按钮点击监听 */
    public interface OnClickListener extends View.OnClickListener {
    }

    /**
     * Null until the first showDialog; after that it is built once and kept.
     */
    public Dialog dialog;

    private final Context context;
    private final boolean oldStyle;
    private final boolean messageWithView;
    private String title;
    private String message;
    private String[] items;
    private View customView;
    private boolean showButtons = true;

    private String leftName;
    private String rightName;
    private int leftSelector;
    private int rightSelector;
    /**
     * Held as Object; addButton decides the click behaviour from its runtime type.
     */
    private Object leftListener;
    private Object rightListener;
    private AdapterView.OnItemClickListener itemListener;
    private boolean cancelable = true;

    /**
     * @param oldStyle        true: 系统风格, 点外面可关闭
     * @param messageWithView true: 自定义视图与文字一起显示; false: 有自定义视图时不显示文字
     */
    public AlertDialogUtil(Context context, boolean oldStyle, boolean messageWithView, String title, String message) {
        this(context, oldStyle, messageWithView, title, message, null);
    }

    public AlertDialogUtil(Context context, boolean oldStyle, boolean messageWithView, String title, String message,
                           View customView) {
        this(context, oldStyle, messageWithView, title, message, customView, true);
    }

    public AlertDialogUtil(Context context, boolean oldStyle, boolean messageWithView, String title, String message,
                           View customView, boolean showButtons) {
        this.context = context;
        this.oldStyle = oldStyle;
        this.messageWithView = messageWithView;
        this.title = title;
        this.message = message;
        this.customView = customView;
        this.showButtons = showButtons;
        // Text dialogs start with the system OK and Cancel labels; the list constructors leave
        // both names null, which hides the buttons until they are named.
        this.leftName = context.getString(android.R.string.ok);
        this.rightName = context.getString(android.R.string.cancel);
        // Cancelability follows oldStyle by default (true for the system style, false otherwise)
        // until setCancelable changes it.
        this.cancelable = oldStyle;
    }

    /** 列表对话框: 点某一项交给 setItemListener 设的监听; 默认不显示按钮, 除非设了按钮名 */
    public AlertDialogUtil(Context context, boolean oldStyle, boolean messageWithView, String title, String[] items) {
        this(context, oldStyle, messageWithView, title, items, true);
    }

    public AlertDialogUtil(Context context, boolean oldStyle, boolean messageWithView, String title, String[] items,
                           boolean showButtons) {
        this.context = context;
        this.oldStyle = oldStyle;
        this.messageWithView = messageWithView;
        this.title = title;
        this.items = items;
        this.showButtons = showButtons;
        this.cancelable = oldStyle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // An already built dialog is updated at once, unlike with the other setters.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setLeftButtonName(String name) {
        leftName = name;
    }

    public void setRightButtonName(String name) {
        rightName = name;
    }

    /**
     * Postive and Left write the same field, as do Negative and Right, so whichever setter runs
     * last wins.
     */
    public void setPostiveButtonName(String name) {
        leftName = name;
    }

    public void setNegativeButtonName(String name) {
        rightName = name;
    }

    public void setLeftKeySelector(int resId) {
        leftSelector = resId;
    }

    public void setRightKeySelector(int resId) {
        rightSelector = resId;
    }

    public void setLeftKeyListener(View.OnClickListener l) {
        leftListener = l;
    }

    public void setLeftKeyListener(CallBack l) {
        leftListener = l;
    }

    public void setLeftKeyListener(DialogInterface.OnClickListener l) {
        leftListener = l;
    }

    public void setRightKeyListener(View.OnClickListener l) {
        rightListener = l;
    }

    public void setRightKeyListener(CallBack l) {
        rightListener = l;
    }

    public void setRightKeyListener(DialogInterface.OnClickListener l) {
        rightListener = l;
    }

    public void setPostiveButtonListener(View.OnClickListener l) {
        leftListener = l;
    }

    public void setNegativeButtonListener(View.OnClickListener l) {
        rightListener = l;
    }

    public void setPostiveButtonListener(DialogInterface.OnClickListener l) {
        leftListener = l;
    }

    public void setNegativeButtonListener(DialogInterface.OnClickListener l) {
        rightListener = l;
    }

    public void setItemListener(AdapterView.OnItemClickListener l) {
        itemListener = l;
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = build();
        }
        // cancelable is passed on every show, so a change made between shows takes effect.
        DialogViews.show(dialog, cancelable);
    }

    public void dismissDialog() {
        DialogViews.dismiss(dialog);
    }

    public void cancelDialog() {
        if (dialog != null) {
            // Dialog.cancel also fires any cancel listener before dismissing; before the first
            // showDialog this does nothing.
            dialog.cancel();
        }
    }

    public void cancel() {
        cancelDialog();
    }

    private Dialog build() {
        final Dialog d = DialogViews.newDialog(context);
        LinearLayout root = DialogViews.newRoot(context);
        DialogViews.addTitle(root, title);
        // The message appears when there is no custom view, or alongside the custom view when
        // messageWithView is true.
        if (customView == null || messageWithView) {
            DialogViews.addText(root, message, 15, Color.DKGRAY);
        }
        if (customView != null) {
            // A view still attached elsewhere is detached first, since addView throws on a child
            // that already has a parent.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            root.addView(customView);
        }
        if (items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // itemListener is read at tap time, so setting it after the dialog is built
                    // still works; with no listener, a tap just closes the dialog.
                    if (itemListener != null) {
                        itemListener.onItemClick(parent, view, position, id);
                    } else {
                        dismissDialog();
                    }
                }
            });
            root.addView(list);
        }
        LinearLayout bar = null;
        // With showButtons false no bar is made, and setContent receives null.
        if (showButtons) {
            bar = DialogViews.newButtonBar(context);
            // DialogInterface listeners receive BUTTON_POSITIVE (-1) from the left button and
            // BUTTON_NEGATIVE (-2) from the right.
            addButton(bar, d, leftName, leftSelector, leftListener, DialogInterface.BUTTON_POSITIVE);
            addButton(bar, d, rightName, rightSelector, rightListener, DialogInterface.BUTTON_NEGATIVE);
        }
        DialogViews.setContent(d, root, bar, oldStyle);
        return d;
    }

    private void addButton(LinearLayout bar, final Dialog d, String name, int selector, final Object listener,
                           final int which) {
        // An empty or null name adds no button, which is how list dialogs end up without buttons.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        DialogViews.addButton(bar, name, selector, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in this order. View.OnClickListener (including this class's
                // OnClickListener) and DialogInterface.OnClickListener must close the dialog
                // themselves. CallBack gets a dismiss and then its callback. Null or any other
                // type only dismisses. The listener is fixed when build runs, so a later setter
                // has no effect.
                if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(v);
                } else if (listener instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) listener).onClick(d, which);
                } else if (listener instanceof CallBack) {
                    dismissDialog();
                    ((CallBack) listener).callback();
                } else {
                    dismissDialog();
                }
            }
        });
    }
}
