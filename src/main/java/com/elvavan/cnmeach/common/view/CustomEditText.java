/*
 * Adds a clear mark to an EditText. A text watcher puts the system close icon in the right
 * compound-drawable slot while the box holds text and takes it out when the box is empty.
 * onTouchEvent treats a finger lifted over the icon's strip as a clear. Every constructor runs
 * init, so the mark behaves the same however the view is made.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box: while it holds text it shows a clear mark at its right end; tapping the mark
 * empties the box and tells the SearchBoxListener.
 */
public class CustomEditText extends EditText {

    public interface SearchBoxListener {
        void onSearchBoxCleared();
    }

    private SearchBoxListener searchBoxListener;
    private Drawable clearDrawable;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.2 times the text size, so 40 px text gives a 48 px square. Bounds must be
        // set, because setCompoundDrawables draws with the bounds the drawable already has.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
        // Text from the layout XML is set by the super constructor before the watcher exists, so
        // the mark is updated once here for it.
        updateClearMark();
    }

    public void setSearchBoxListener(SearchBoxListener listener) {
        this.searchBoxListener = listener;
    }

    private void updateClearMark() {
        // Keeps the left, top and bottom drawables and swaps only the right one.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift inside the icon's width left of the right padding counts, and only while the
        // icon is shown. Any other touch goes on to the EditText.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && length() > 0
                && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            if (searchBoxListener != null) {
                searchBoxListener.onSearchBoxCleared();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
