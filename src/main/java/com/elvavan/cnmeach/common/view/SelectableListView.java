package com.elvavan.cnmeach.common.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text in the given colour, not underlined; a tap tells the listener (the
 * TextView needs LinkMovementMethod).
 */
public class SelectableListView extends ClickableSpan {

    /** Told when the text span is tapped. */
    public interface ItemSelectListener<T> {
        void onFriendInfoSelected(View view, T span);
    }

    private final int color;
    private final ItemSelectListener listener;

    public SelectableListView(int color, ItemSelectListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View widget) {
        if (listener != null) {
            listener.onFriendInfoSelected(widget, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
