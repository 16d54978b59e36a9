package com.elvavan.cnmeach.module.marry;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.App;

/** Message 0 (posted on resume) puts the cursor in the oath and brings up the keyboard. */
class OathMessageHandler extends Handler {
    final EditTxtOathActivity activity;

    OathMessageHandler(EditTxtOathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && activity.inputText != null) {
            activity.inputText.requestFocus();
            if (App.imm != null) {
                App.imm.showSoftInput(activity.inputText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
