/*
 * Stand-in for the ViewPager indicator library (com.shizhefei.view.indicator.slidebar): a plain bar
 * of one colour, height given in dp.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        this.height = Math.max(1, Math.round(height * density));
    }

    @Override
    public int getHeight(int tabHeight) {
        return Math.min(height, tabHeight);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
