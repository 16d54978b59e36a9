/*
 * Handler that, on message 0, gives focus to the search input and asks the input method manager to
 * show the keyboard for it.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

/**
 * 打开搜索页 200 毫秒后（列表为空时）把焦点交给输入框并弹出键盘。
 */
class DelayedLoadHandler extends Handler {
    final FindOrgByAccountActivity activity;

    DelayedLoadHandler(FindOrgByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. A null input or a null App.imm skips that step instead
        // of failing.
        if (msg.what == 0 && activity.searchInput != null) {
            activity.searchInput.requestFocus();
            if (App.imm != null) {
                App.imm.showSoftInput(activity.searchInput, 0);
            }
        }
    }
}
