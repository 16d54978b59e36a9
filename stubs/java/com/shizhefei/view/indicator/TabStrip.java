/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator): the tab row shared by
 * FixedIndicatorView and ScrollIndicatorView. It builds one view per adapter item, selects on tap,
 * applies the transition listener and draws the scroll bar under the selected tab.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

class TabStrip extends LinearLayout {
    private final boolean fill;
    private Indicator.IndicatorAdapter adapter;
    private Indicator.OnItemSelectedListener selectListener;
    private Indicator.OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private int selected = 0;
    private int scrollPosition = 0;
    private float scrollOffset = 0f;
    private final List<View> tabs = new ArrayList<View>();
    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            rebuild();
        }
    };

    TabStrip(Context context, boolean fill) {
        super(context);
        this.fill = fill;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
    }

    void setAdapter(Indicator.IndicatorAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        rebuild();
    }

    private void rebuild() {
        List<View> old = new ArrayList<View>(tabs);
        removeAllViews();
        tabs.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View tab = adapter.getView(i, convert, this);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
            LayoutParams lp = fill
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
            tabs.add(tab);
        }
        if (selected >= count) {
            selected = count > 0 ? count - 1 : 0;
        }
        scrollPosition = selected;
        scrollOffset = 0f;
        applyTransition();
        invalidate();
    }

    void select(int index, boolean fromUser) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        int pre = selected;
        selected = index;
        scrollPosition = index;
        scrollOffset = 0f;
        applyTransition();
        invalidate();
        if (fromUser && selectListener != null) {
            selectListener.onItemSelected(tabs.get(index), index, pre);
        }
    }

    int getSelected() {
        return selected;
    }

    View getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    void setSelectListener(Indicator.OnItemSelectedListener listener) {
        selectListener = listener;
    }

    void setTransitionListener(Indicator.OnTransitionListener listener) {
        transitionListener = listener;
        applyTransition();
    }

    void setScrollBar(ScrollBar bar) {
        scrollBar = bar;
        invalidate();
    }

    void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        applyTransition();
        invalidate();
    }

    private void applyTransition() {
        if (transitionListener == null) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            float percent;
            if (i == scrollPosition) {
                percent = 1f - scrollOffset;
            } else if (i == scrollPosition + 1) {
                percent = scrollOffset;
            } else {
                percent = 0f;
            }
            transitionListener.onTransition(tabs.get(i), i, percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || tabs.isEmpty() || scrollPosition >= tabs.size()) {
            return;
        }
        View current = tabs.get(scrollPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (scrollOffset > 0f && scrollPosition + 1 < tabs.size()) {
            View next = tabs.get(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        int height = scrollBar.getHeight(getHeight());
        scrollBar.draw(canvas, (int) left, getHeight() - height, (int) right, getHeight());
    }
}
