package com.alstudio.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that shows its own pressed and disabled states by dimming itself, so one plain
 * background picture serves for all states.
 */
public class AutoBgButton extends Button {

    private static final float PRESSED_ALPHA = 0.6f;
    private static final float DISABLED_ALPHA = 0.4f;

    public AutoBgButton(Context context) {
        super(context);
    }

    public AutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(stateAlpha(this));
    }

    /** The alpha that shows the view's state: dimmed when disabled, less when pressed. */
    static float stateAlpha(View view) {
        if (!view.isEnabled()) {
            return DISABLED_ALPHA;
        }
        return view.isPressed() ? PRESSED_ALPHA : 1f;
    }
}
