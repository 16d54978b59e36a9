package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * The input was tapped: the face panel closes so the keyboard can come up.
 */
class ChatEditClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    ChatEditClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissFacePopupIfShown();
    }
}
