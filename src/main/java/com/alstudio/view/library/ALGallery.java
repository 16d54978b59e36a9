/*
 * Turns every fling into a one-item step. Instead of Gallery's momentum fling, it sends a left or
 * right arrow key press, which moves the selection by one item.
 */
package com.alstudio.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/** A Gallery that moves one item per fling, however fast the fling. */
@SuppressWarnings("deprecation")
public class ALGallery extends Gallery {

    public ALGallery(Context context) {
        super(context);
    }

    public ALGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ALGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            // A finger moving right (end x past start x) shows the previous item. Any other move,
            // including none sideways, shows the next.
            int key = e2.getX() > e1.getX() ? KEYCODE_DPAD_LEFT : KEYCODE_DPAD_RIGHT;
            onKeyDown(key, null);
            return true;
        }
        // Without both events there is no direction, so the normal fling runs.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    private static final int KEYCODE_DPAD_LEFT = android.view.KeyEvent.KEYCODE_DPAD_LEFT;
    private static final int KEYCODE_DPAD_RIGHT = android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
}
