package com.elvavan.cnmeach.module.chat;

import android.view.View;

/**
 * The left button of the 844 gift failure: the failure is handled, so neither flag asks for the
 * dialog again.
 */
class GiftFailLeftListener implements View.OnClickListener {
    final ChatMain chatMain;

    GiftFailLeftListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        ChatMain.isNeedShowDialog844 = false;
        ChatMain.isFromeGoryAc844 = false;
    }
}
