package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A card of the bar (a user's card, the interact panel) shown in the layout it is attached to.
 */
class ChatBarPanel  {
    final ChatBarActivity activity;

    ChatBarPanel(ChatBarActivity activity) {
        this.activity = activity;
    }

    private LinearLayout layout;

    void attachTo(LinearLayout layout) {
        this.layout = layout;
    }

    void show() {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    void hide() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
