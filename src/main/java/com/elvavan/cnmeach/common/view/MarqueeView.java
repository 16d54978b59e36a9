package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The show room's strip for scrolling notices; the room listens to it. */
public class MarqueeView extends FrameLayout {

    private ShowEventListener listener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ShowEventListener listener) {
        this.listener = listener;
    }

    public ShowEventListener getListener() {
        return listener;
    }
}
