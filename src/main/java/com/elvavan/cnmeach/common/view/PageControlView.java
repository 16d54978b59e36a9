package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot lit. Bound to a MyGiftScrollLayout it
 * follows the layout's screens; otherwise updatePageIndicator sets it.
 */
public class PageControlView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount = 0;
    private int currentPage = 0;
    private int pageSize = 0;

    public PageControlView(Context context) {
        super(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many items each page of the bound layout holds. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageSize) {
        setPageSize(pageSize);
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Follows the layout's screens from now on. */
    public void bindScrollLayout(MyGiftScrollLayout layout) {
        layout.setOnScreenChangeListener(new MyGiftScrollLayout.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int screen, int screenCount) {
                pageCount = screenCount;
                currentPage = screen;
                invalidate();
            }
        });
    }

    public void setScrollLayout(MyGiftScrollLayout layout) {
        bindScrollLayout(layout);
    }

    /**
     * Shows num dots with the one at curIndex lit (maxNum, the page count of the largest group,
     * does not change the row).
     */
    public void updatePageIndicator(int curIndex, int num, int maxNum) {
        pageCount = Math.max(0, num);
        currentPage = curIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int h = (int) (12 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float total = (pageCount - 1) * gap;
        float startX = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? Color.rgb(0xFF, 0x8A, 0x00) : Color.LTGRAY);
            canvas.drawCircle(startX + i * gap, cy, radius, paint);
        }
    }
}
