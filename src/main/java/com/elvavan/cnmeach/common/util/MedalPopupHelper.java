/*
 * Mutable holder of dialog settings: the owning context, one DialogStateListener and a cancelable
 * flag that starts true. The three listener setters are interchangeable, and whichever is called
 * last wins. The fields are package-private so that code in this package reads them directly.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

/**
 * 弹层的设置: 所属页面, 关闭时通知谁, 点外面或返回键能否关闭. 交给 CallbackGroup 建弹层.
 */
public class MedalPopupHelper {

    final Context context;
    CallbackGroup.DialogStateListener listener;
    boolean cancelable = true;

    public MedalPopupHelper(Context context) {
        this.context = context;
    }

    public void setListener(CallbackGroup.DialogStateListener listener) {
        this.listener = listener;
    }

    public void setDialogStateListener(CallbackGroup.DialogStateListener listener) {
        this.listener = listener;
    }

    public void setStateListener(CallbackGroup.DialogStateListener listener) {
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
