package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls its message sideways; a null message clears it. */
public class MarqueeText extends TextView {

    private MarqueeMessage message;

    public MarqueeText(Context context) {
        super(context);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    /** Scrolls the message's text (null clears the line). */
    public void setMarquee(MarqueeMessage message) {
        this.message = message;
        setText(message != null ? message.getText() : "");
        setSelected(message != null);
    }

    public MarqueeMessage getMarquee() {
        return message;
    }

    /** Stops the scrolling. */
    public void stop() {
        setSelected(false);
    }

    @Override
    public boolean isFocused() {
        return isSelected();
    }
}
