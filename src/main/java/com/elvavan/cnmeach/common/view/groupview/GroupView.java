/*
 * Draws up to four bitmaps as circles inside a square whose side is the smaller of the view's
 * width and height, anchored at the top-left. setImageBitmaps filters and caps the list, then
 * invalidates. onDraw picks the cell size and centres from the count and paints each bitmap
 * through a scaled, centred BitmapShader.
 */
package com.elvavan.cnmeach.common.view.groupview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A group avatar: up to four pictures shown as small round faces in one square (one in the
 * middle, two side by side, three in a triangle, four in a grid).
 */
public class GroupView extends View {

    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public GroupView(Context context) {
        super(context);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first four pictures of the list (nulls are skipped). */
    public void setImageBitmaps(List<Bitmap> list) {
        bitmaps.clear();
        if (list != null) {
            for (Bitmap b : list) {
                // Recycled bitmaps are skipped because drawing them throws. After four are
                // accepted the rest are ignored, so onDraw never sees more than four.
                if (b != null && !b.isRecycled() && bitmaps.size() < 4) {
                    bitmaps.add(b);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = bitmaps.size();
        if (n == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // One picture fills the whole square; two to four each get a half-size cell. For example,
        // size 100 gives cell 50 with centres at 25 or 75.
        float cell = n == 1 ? size : size / 2f;
        float[][] centres;
        switch (n) {
            case 1:
                centres = new float[][] {{size / 2, size / 2}};
                break;
            case 2:
                centres = new float[][] {{cell / 2, size / 2}, {cell * 1.5f, size / 2}};
                break;
            case 3:
                centres = new float[][] {{size / 2, cell / 2}, {cell / 2, cell * 1.5f},
                        {cell * 1.5f, cell * 1.5f}};
                break;
            default:
                centres = new float[][] {{cell / 2, cell / 2}, {cell * 1.5f, cell / 2},
                        {cell / 2, cell * 1.5f}, {cell * 1.5f, cell * 1.5f}};
                break;
        }
        // The 0.95 leaves a gap between neighbours: with cell 50 the radius is 23.75, so circles
        // whose centres are 50 apart leave 2.5 px between them.
        float radius = cell / 2f * 0.95f;
        for (int i = 0; i < n; i++) {
            Bitmap b = bitmaps.get(i);
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Scales the shorter side to the diameter and centres the bitmap on the circle,
            // cropping the longer side. A 200x100 bitmap at radius 23.75 gets a scale of 0.475.
            float scale = (radius * 2) / Math.min(b.getWidth(), b.getHeight());
            matrix.reset();
            matrix.setScale(scale, scale);
            matrix.postTranslate(centres[i][0] - b.getWidth() * scale / 2,
                    centres[i][1] - b.getHeight() * scale / 2);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(centres[i][0], centres[i][1], radius, paint);
        }
        // Clears the shader so the paint does not keep the last bitmap referenced between draws.
        paint.setShader(null);
    }
}
