/*
 * Turns item indexes into single-line, centred text views. It reuses a given TextView and restyles
 * it on each call with the current size and colour.
 */
package com.elvavan.cnmeach.common.view.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A wheel adapter whose items are lines of text; subclasses give the text of each item. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    public static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int textColor = Color.BLACK;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    protected abstract CharSequence getItemText(int index);

    /** Styles an item's text view; subclasses may change it further. */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes give null, and WheelView fills those rows with invisible padding.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Any other kind of cached view is ignored and a new TextView is made.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView
                : new TextView(context);
        CharSequence text = getItemText(index);
        // A null text from a subclass is shown as an empty line.
        view.setText(text == null ? "" : text);
        // Styling happens after the text is set and on every call, so size or colour changes apply
        // to any view built or reused afterwards.
        configureTextView(view);
        return view;
    }
}
