/*
 * Handler that, on any message, moves focus to the activity's intro field and toggles the soft
 * keyboard for that field's window.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.App;

/**
 * Posted from onResume: focuses the message field and brings up the keyboard.
 */
class ApprenticeHandler extends Handler {
    final ApprenticeActivity activity;

    ApprenticeHandler(ApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.introEdit.requestFocus();
        // SHOW_IMPLICIT asks to show the keyboard. HIDE_IMPLICIT_ONLY lets it be hidden only if it
        // was shown implicitly.
        App.imm.toggleSoftInputFromWindow(activity.introEdit.getWindowToken(),
                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
