/*
 * Feeds touches to a GestureDetector whose listener receives this layout. computeScroll moves the
 * first child along the shared Scroller until the slide ends. reset stops any slide and centres
 * that child again.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 扔绣球的手势层：第一个子视图是绣球。从球上甩出去时球沿甩的方向滑走（FlingGestureListener 把结果
 * 发到 EventBus）；轻点时显示 tapHintView 提示两秒。
 */
public class GestureThrowLayout extends FrameLayout {

    /** 轻点时显示的提示；由使用者放进来 */
    View tapHintView;
    final Scroller scroller;
    private final GestureDetector detector;

    public GestureThrowLayout(Context context) {
        this(context, null);
    }

    public GestureThrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new FlingGestureListener(this));
        tapHintView = new View(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the detector does not consume fall back to normal FrameLayout handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** 滑动中把球（以中心）移到 scroller 的当前位置 */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset() && getChildCount() > 0) {
            View ball = getChildAt(0);
            // Scroller coordinates mark the ball's centre, so half its size is taken off: a 100px
            // ball at x 300 is placed at 250.
            ball.setX(scroller.getCurrX() - ball.getWidth() / 2f);
            ball.setY(scroller.getCurrY() - ball.getHeight() / 2f);
            // Asks for another frame so computeScroll keeps running until computeScrollOffset
            // reports the slide finished.
            postInvalidate();
        }
    }

    /** 把球放回中间，准备下一次扔 */
    public void reset() {
        // Stopping the scroller first keeps a pending computeScroll from moving the ball off
        // centre again.
        scroller.forceFinished(true);
        if (getChildCount() > 0) {
            View ball = getChildAt(0);
            ball.setTranslationX(0);
            ball.setTranslationY(0);
            ball.setX((getWidth() - ball.getWidth()) / 2f);
            ball.setY((getHeight() - ball.getHeight()) / 2f);
        }
    }
}
