/*
 * Stand-in for the SwipeCaptcha library (com.mcxtzhang.captchalib): an image with a square gap cut
 * at a random place and the cut piece drawn at the left. setCurrentSwipeValue moves the piece as a
 * user drags; matchCaptcha tells the callback whether the piece sits on the gap (within a
 * tolerance). createCaptcha makes a new gap; resetCaptcha moves the piece back.
 */
package com.mcxtzhang.captchalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {
    private final Random random = new Random();
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pieceSize;
    private final int tolerance;
    private OnCaptchaMatchCallback onCaptchaMatchCallback;
    private Bitmap piece;
    private int gapLeft = -1;
    private int gapTop;
    private int swipeOffset;
    private boolean pendingCreate;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pieceSize = Math.round(50 * density);
        tolerance = Math.round(3 * density);
        gapPaint.setColor(0x77000000);
        outlinePaint.setColor(0xFFFFFFFF);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.onCaptchaMatchCallback = callback;
    }

    /** Cuts a new gap in the current image; waits for layout when the view has no size yet. */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        Drawable drawable = getDrawable();
        if (width <= pieceSize * 2 || height <= pieceSize || drawable == null) {
            pendingCreate = true;
            return;
        }
        pendingCreate = false;
        Bitmap whole = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        gapLeft = pieceSize + random.nextInt(width - pieceSize * 2);
        gapTop = random.nextInt(height - pieceSize);
        piece = Bitmap.createBitmap(whole, gapLeft, gapTop, pieceSize, pieceSize);
        whole.recycle();
        swipeOffset = 0;
        invalidate();
    }

    public void resetCaptcha() {
        swipeOffset = 0;
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeOffset = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    public void matchCaptcha() {
        if (onCaptchaMatchCallback == null || gapLeft < 0) {
            return;
        }
        // The callback fires at once here, with no animation, while the library also plays a
        // success or failure animation.
        if (Math.abs(swipeOffset - gapLeft) <= tolerance) {
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingCreate) {
            createCaptcha();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece == null || gapLeft < 0) {
            return;
        }
        // The gap and the piece are plain squares here, while the SwipeCaptcha library cuts them
        // in a jigsaw shape.
        canvas.drawRect(gapLeft, gapTop, gapLeft + pieceSize, gapTop + pieceSize, gapPaint);
        canvas.drawBitmap(piece, swipeOffset, gapTop, piecePaint);
        canvas.drawRect(swipeOffset, gapTop, swipeOffset + pieceSize, gapTop + pieceSize, outlinePaint);
    }

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }
}
