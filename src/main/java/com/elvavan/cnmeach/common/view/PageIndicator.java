/*
 * Builds one ImageView dot per page in a centred horizontal row and marks the active dot selected.
 * Changing the count or the drawable removes every dot and builds the row again. Each rebuild
 * reapplies the remembered active index, so setActiveDot may come before or after setDotCount.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager, one per page; the active page's dot is selected, so a selector
 * drawable given to setDotDrawable shows it lit.
 */
public class PageIndicator extends LinearLayout {

    private Drawable dotDrawable;
    private int dotCount = 0;
    /**
     * Kept so that a rebuild selects the same dot again; an index outside 0..dotCount-1 leaves
     * every dot unselected.
     */
    private int activeDot = 0;

    public PageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDotCount(int count) {
        // A negative count becomes 0, which leaves the row empty.
        this.dotCount = Math.max(0, count);
        rebuild();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotDrawable(Drawable drawable) {
        this.dotDrawable = drawable;
        rebuild();
    }

    public void setActiveDot(int index) {
        this.activeDot = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    private void rebuild() {
        removeAllViews();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        for (int i = 0; i < dotCount; i++) {
            ImageView dot = new ImageView(getContext());
            if (dotDrawable != null) {
                // With a constant state, each dot gets its own mutated copy, so one dot's selected
                // state does not show on the others; without one, every dot shares the single
                // drawable.
                Drawable.ConstantState state = dotDrawable.getConstantState();
                dot.setImageDrawable(state != null ? state.newDrawable(getResources()).mutate()
                        : dotDrawable);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Run last so the new dots take the active index: with 5 dots and activeDot 2, only the
        // third dot is selected.
        setActiveDot(activeDot);
    }
}
