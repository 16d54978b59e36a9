package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Small view helpers that the gift rows and the menus share: show or hide a view (null views are
 * ignored), set a text, put a picture left of a text, and start or stop a view's animation.
 */
public final class GiftItemView {

    private GiftItemView() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    /** Shows a red-dot badge. */
    public static void showDot(View dot) {
        show(dot);
    }

    public static void hideDot(View dot) {
        hide(dot);
    }

    /** Sets the text; a null text shows as empty. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Puts the drawable to the left of the text. */
    public static void setLeftDrawable(Context context, TextView view, int drawableId) {
        if (view == null) {
            return;
        }
        Drawable d = context.getResources().getDrawable(drawableId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        view.setCompoundDrawables(d, null, null, null);
    }

    /** Shows the new-honour light, blinking. */
    public static void showHonorLight(View light) {
        if (light == null) {
            return;
        }
        light.setVisibility(View.VISIBLE);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(800);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        light.startAnimation(blink);
    }

    public static void hideHonorLight(View light) {
        if (light != null) {
            light.clearAnimation();
            light.setVisibility(View.GONE);
        }
    }

    /** Slides the view in from the right edge of its parent. */
    public static void startEnterAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        TranslateAnimation enter = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        enter.setDuration(1500);
        view.startAnimation(enter);
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void stopAnimation(View view) {
        clearAnimation(view);
    }

    public static void release(View view) {
        clearAnimation(view);
    }

    /** Stops the view's animation and hides it. */
    public static void reset(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }
}
