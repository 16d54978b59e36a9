package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * A tap on a bubble row works as its "use" switch.
 */
class ChatBubbleItemListener implements ChatBubbleRvAdapter.BubbleClickListener {
    final ChatBubbleSettingActivity activity;

    ChatBubbleItemListener(ChatBubbleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        View use = view.findViewById(com.elvavan.cnmeach.R.id.ll_use_select);
        if (use != null) {
            use.performClick();
        }
    }
}
