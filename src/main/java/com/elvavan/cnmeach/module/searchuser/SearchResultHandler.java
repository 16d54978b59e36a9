package com.elvavan.cnmeach.module.searchuser;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

/**
 * Message 0, posted from onStart while nothing has been found yet, puts the focus on the input
 * field and opens the keyboard so the user can type an account at once.
 */
class SearchResultHandler extends Handler {
    final FindByAccountActivity activity;

    SearchResultHandler(FindByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0 && activity.inputField != null) {
            activity.inputField.requestFocus();
            if (App.imm != null) {
                App.imm.showSoftInput(activity.inputField, 0);
            }
        }
    }
}
