package com.elvavan.cnmeach.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The organization adventure's lottery wheel: seven numbered places under a pointer at the top.
 * start() spins it a few turns and lets it come to rest on the place chosen with setStopPlace,
 * then tells the listener.
 */
public class LotteryView extends View {

    /** Told where the wheel came to rest. */
    public interface LotteryListener {
        void onLotteryStopped(int place);
    }

    private static final int PLACES = 7;
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF7043, 0xFF66BB6A, 0xFF42A5F5,
            0xFFAB47BC, 0xFFEC407A, 0xFF26C6DA};

    private final int size;
    private final LotteryListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private float rotateDegree = 0f;
    private int stopPlace = 0;
    private ValueAnimator spin;

    public LotteryView(Context context, int size, LotteryListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Turns the wheel to the angle at once. */
    public void setRotateDegree(float degree) {
        this.rotateDegree = degree;
        invalidate();
    }

    /** The place (0 to 6) the next spin ends on. */
    public void setStopPlace(int place) {
        this.stopPlace = ((place % PLACES) + PLACES) % PLACES;
    }

    /** Spins the wheel and stops it on the chosen place. */
    public void start() {
        stop();
        float sector = 360f / PLACES;
        // The pointer is at the top; place i's middle is at i * sector + sector / 2 from there.
        float target = 360f * 5 + (360f - (stopPlace * sector + sector / 2));
        final float from = rotateDegree % 360f;
        spin = ValueAnimator.ofFloat(from, target);
        spin.setDuration(4000);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotateDegree((Float) animation.getAnimatedValue());
            }
        });
        spin.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onLotteryStopped(stopPlace);
                }
            }
        });
        spin.start();
    }

    /** Stops a spin under way where it is, without telling the listener. */
    public void stop() {
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sector = 360f / PLACES;
        paint.setTextSize(radius / 5f);
        canvas.save();
        canvas.rotate(rotateDegree, cx, cy);
        for (int i = 0; i < PLACES; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawArc(oval, -90f + i * sector, sector, true, paint);
            double mid = Math.toRadians(-90f + i * sector + sector / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx + (float) Math.cos(mid) * radius * 0.65f,
                    cy + (float) Math.sin(mid) * radius * 0.65f + paint.getTextSize() / 3, paint);
        }
        canvas.restore();
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx, cy - radius + radius / 6);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }
}
