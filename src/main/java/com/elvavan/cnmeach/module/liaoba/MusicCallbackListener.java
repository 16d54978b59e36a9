package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.SmileCallBack;

/**
 * A smiley of the smiley panel was chosen: it goes into the input at the cursor.
 */
class MusicCallbackListener extends SmileCallBack {
    final ChatBarActivity activity;

    MusicCallbackListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSmileID(int smileID) {
        activity.insertEmoticon(smileID);
    }
}
