package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.common.view.MarqueeMessage;

/** The gift notice line of the room: it scrolls the screen's latest notice text. */
class GiftNoticeMarquee extends MarqueeMessage {
    final TalreraShowTimeActivity activity;

    GiftNoticeMarquee(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getText() {
        return activity.noticeText;
    }
}
