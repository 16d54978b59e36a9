package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.SmileCallBack;

/** A smiley tapped in the face panel goes into the input at the cursor. */
class MySmileCallBackImpl extends SmileCallBack {
    final ChatMain chatMain;

    MySmileCallBackImpl(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void getSmileID(int smileID) {
        chatMain.insertSmiley(smileID);
    }
}
