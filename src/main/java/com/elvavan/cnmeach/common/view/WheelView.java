/*
 * The adapter's items are drawn centred in a column, with the current item between two grey lines
 * and its neighbours fading with distance; the view sizes itself from the text size and the
 * longest item. Touches go to a WheelDrag, which gets this view as both constructor arguments and
 * supplies the offset used when drawing. setCurrentItem clamps to the adapter's range and tells
 * the registered listeners of either type about each change.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.common.util.callback.ValueChangeCallback;
import com.elvavan.cnmeach.common.view.wheel.WheelDrag;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: its adapter's items in a column with the current one in the middle between two
 * lines; dragging up or down turns to the next or previous item. Listeners are told each change.
 */
public class WheelView extends View implements WheelDrag.Wheel {

    /**
     * This sets the rows the measured height holds. Drawing goes one row further each way, so
     * seven rows (from -3 to 3) are tried.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private float textSize;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Both listener types are held as Object. notifyChanged sorts them by type and skips anything
     * else.
     */
    private final List<Object> changingListeners = new ArrayList<Object>();
    private final WheelDrag drag = new WheelDrag(this, this);
    private boolean scrollable = true;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The default is 20 sp in pixels, for example 60 px at scaled density 3, which gives rows
        // of 120 px.
        textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // This keeps the index inside a smaller adapter: with 3 items, index 5 becomes 2, and an
        // empty adapter gives 0. No listener is told of this change.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** The items' text size, in pixels. */
    public void setTextSize(int size) {
        this.textSize = size;
        requestLayout();
        invalidate();
    }

    /** Whether the wheel can be turned by dragging. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addChangingListener(ValueChangeCallback listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(Object listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            // With no items, only negatives are corrected, so an index set before the adapter is
            // clamped later by setAdapter.
            currentItem = Math.max(0, index);
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Listeners hear only real changes, with the old and new index; setting the same index
        // again only redraws.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
    }

    private void notifyChanged(int oldValue, int newValue) {
        // The loop runs over a copy, so a listener can add or remove listeners during the call.
        for (Object listener : new ArrayList<Object>(changingListeners)) {
            if (listener instanceof OnWheelChangedListener) {
                ((OnWheelChangedListener) listener).onChanged(this, oldValue, newValue);
            } else if (listener instanceof ValueChangeCallback) {
                ((ValueChangeCallback) listener).onValueChanged(this, oldValue, newValue);
            }
        }
    }

    private float itemHeight() {
        return textSize * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        // The width allows maxLength + 2 widths of "0", and at least 6. For example, a longest
        // item of 10 characters gives 12 widths plus padding.
        int maxLength = adapter == null ? 4 : Math.max(4, adapter.getMaximumLength());
        int width = (int) (textPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft()
                + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(textSize);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (adapter == null) {
            return;
        }
        // half is 3. getItem returns null for indices out of range, and those rows are skipped, so
        // the ends of the list show blank rows.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = adapter.getItem(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + drag.getOffset();
            // distance is 0 at the centre and 1 three rows away. Alpha is 255 × (1 − distance),
            // with 20% as the floor, so an item one row off gets 170.
            float distance = Math.abs(y - centerY) / (h * half);
            // The centre item is black only while the drag offset is under half a row; past that
            // it turns grey too.
            textPaint.setColor(i == 0 && Math.abs(drag.getOffset()) < h / 2 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled, locked, adapterless or empty wheel leaves the touch unhandled.
        if (!isEnabled() || !scrollable || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        return drag.onTouchEvent(event, itemHeight(), adapter.getItemsCount());
    }
}
