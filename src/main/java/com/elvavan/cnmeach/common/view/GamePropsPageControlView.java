/*
 * Draws a centred row of small dots, one per pager page, with the current page's dot orange and
 * the rest light grey. bindPager sets the page count, the hide rule and the starting page. The
 * pager then calls onPageSelected, which moves the highlight. Each change invalidates the view so
 * that onDraw repaints. The view is 12 dp tall unless its parent fixes the height, and it takes
 * its width from the parent.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under an organization box's prop pager, one per page, the current one lit; the pager's
 * page events are passed on to it.
 */
public class GamePropsPageControlView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount = 0;
    private int currentPage = 0;
    private boolean hideSingle = true;

    public GamePropsPageControlView(Context context) {
        super(context);
    }

    public GamePropsPageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows pageCount dots for the pager, lighting its current page; with hideSingle no dot
     * shows when there is only one page.
     */
    public void bindPager(ViewPager pager, int pageCount, boolean hideSingle) {
        this.pageCount = pageCount;
        this.hideSingle = hideSingle;
        // With no pager, the highlight starts on the first dot.
        this.currentPage = pager != null ? pager.getCurrentItem() : 0;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 12 dp is only the preferred height; resolveSize lets an exact or at-most spec from the
        // parent override it.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or negative counts, nor for a single page while hideSingle is
        // set.
        if (pageCount <= 0 || (hideSingle && pageCount == 1)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 10 * density;
        // Centres the dots 10 dp apart: with 3 pages at density 2, gap is 20 px, so on a 200 px
        // wide view startX = (200 - 40) / 2 = 80 and the centres fall at 80, 100 and 120.
        float startX = (getWidth() - (pageCount - 1) * gap) / 2f;
        for (int i = 0; i < pageCount; i++) {
            // A currentPage outside 0 to pageCount - 1 lights no dot.
            paint.setColor(i == currentPage ? Color.rgb(0xFF, 0x8A, 0x00) : Color.LTGRAY);
            canvas.drawCircle(startX + i * gap, getHeight() / 2f, 3 * density, paint);
        }
    }
}
