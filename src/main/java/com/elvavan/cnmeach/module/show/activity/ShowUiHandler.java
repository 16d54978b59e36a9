package com.elvavan.cnmeach.module.show.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The live-show screen's UI messages: 100 hides the notice banner, 9000 shows the latest notice
 * text scrolling in the marquee, 9001 (the marquee has run to its end) hides the marquee again.
 */
class ShowUiHandler extends Handler {
    final TalreraShowTimeActivity activity;

    ShowUiHandler(TalreraShowTimeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (activity.notifyText != null) {
                    activity.notifyText.setVisibility(View.GONE);
                }
                break;
            case 9000:
                if (activity.paomadengText != null) {
                    activity.paomadengText.setText(activity.noticeText);
                    activity.paomadengText.setSelected(true);
                }
                if (activity.marqueeView != null) {
                    activity.marqueeView.setVisibility(View.VISIBLE);
                }
                break;
            case 9001:
                if (activity.marqueeView != null) {
                    activity.marqueeView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
