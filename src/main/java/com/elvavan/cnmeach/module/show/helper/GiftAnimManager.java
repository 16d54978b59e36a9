/*
 * Builds an overlay of the gift's icon and a "sender x count" caption and adds it, centred, to the
 * activity's content frame. One AnimationSet then runs on it: a scale from 30% to full size about
 * its centre, followed by a fade out. When the set ends, the overlay is removed and a
 * TalreraShowTimeActivity is told through onEffectFinished. Each call adds its own overlay, so
 * calls made while one is running play on top of each other.
 */
package com.elvavan.cnmeach.module.show.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.show.activity.TalreraShowTimeActivity;

import net.dalrira.BarRoom;

/**
 * The room's general gift animation: the gift's picture with "sender x count" grows in the middle
 * of the screen and fades out over two seconds; the show screen is then told the effect finished.
 */
public class GiftAnimManager {
    private static GiftAnimManager instance;

    private static final long DURATION_MS = 2000L;

    private GiftAnimManager() {
    }

    public static synchronized GiftAnimManager getInstance() {
        if (instance == null) {
            instance = new GiftAnimManager();
        }
        return instance;
    }

    public void play(final Context context, BarRoom gift) {
        // An Activity is needed to reach its content frame; with any other context nothing plays
        // and onEffectFinished is never called.
        if (!(context instanceof Activity)) {
            return;
        }
        final FrameLayout root = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        int size = App.dipToPx(context, 120.0F);
        layout.addView(image, new LinearLayout.LayoutParams(size, size));
        App.displayImage(gift.getIcon(), image, App.iconDisplayOptions);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(gift.getSenderNick() + " x " + gift.getGiftCount());
        layout.addView(text);
        root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.3F, 1.0F, 0.3F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F));
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setStartOffset(DURATION_MS / 2);
        set.addAnimation(fade);
        // The set's duration applies to both children. The scale runs from 0 to 1000 ms, and the
        // fade, offset by 1000 ms, runs from 1000 to 2000 ms, so the whole effect takes
        // DURATION_MS.
        set.setDuration(DURATION_MS / 2);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted rather than done inside the callback, which runs while the
                // parent is drawing its children.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(layout);
                        if (context instanceof TalreraShowTimeActivity) {
                            ((TalreraShowTimeActivity) context).onEffectFinished();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(set);
    }
}
