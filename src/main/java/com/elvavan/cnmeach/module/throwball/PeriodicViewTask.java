/*
 * Runs a ViewTickTask every 50 ms through a RepeatTimer between start and stop. The constructor
 * captures the view's position and size once, and these read as zero if the view has not been laid
 * out yet. Step sizes, origin and bounds are package fields for the tick task to use.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Rect;
import android.view.View;

import com.elvavan.cnmeach.common.util.RepeatTimer;

/**
 * Runs a periodic task on a view while started.
 *
 */
public class PeriodicViewTask{

    final private int intervalMs = 50;
    private RepeatTimer timer;

    private Runnable tickTask = new ViewTickTask(this);

    int stepX = 14;
    int stepY = 8;
    int viewHeight;
    int viewWidth;

    int originX, originY;

    View view;
    Rect bounds;

    public PeriodicViewTask(View v, Rect r) {
        this.view = v;
        this.bounds = r;
        originX = (int)view.getX();
        originY = (int)view.getY();
        this.viewWidth = v.getWidth();
        this.viewHeight = v.getHeight();
    }

    public void start(){
        // The timer is created on the first start and reused afterwards; calling stop before any
        // start does nothing.
        if(timer==null)
            timer = new RepeatTimer(tickTask, intervalMs);
        timer.start();
    }

    public void stop(){
        if(timer!=null)
            timer.stop();
    }

}
