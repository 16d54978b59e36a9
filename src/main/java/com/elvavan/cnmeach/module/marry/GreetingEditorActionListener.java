/*
 * Sends the text in the greeting field through the activity's sendGreeting, with its marryId, when
 * the keyboard action fires.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.KeyEvent;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.StringUtil;

/** The keyboard's send (or enter) key sends the greeting, as the send button does. */
class GreetingEditorActionListener implements TextView.OnEditorActionListener {
    final EditWeddingGreetingActivity activity;

    GreetingEditorActionListener(EditWeddingGreetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware enter key delivers a down and an up event, and only the down one sends, so
        // one press sends once. A null event, as from the action button, also sends.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Without a marryId nothing is sent, but true is still returned, so the action counts as
        // handled.
        if (!StringUtil.isEmpty(activity.marryId)) {
            activity.sendGreeting(v.getText().toString(), activity.marryId);
        }
        return true;
    }
}
