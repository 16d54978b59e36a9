/*
 * Runs three kinds of view animation, all on the main thread. The home effect keeps static state:
 * a weakly held overlay layer, the effect type and a pause flag. Its SPAWNER runnable reposts
 * itself every 350 ms to add a particle that flies across and then removes itself; stopAnimation
 * clears the state and ends the chain. The picture float adds a tagged layer to a given root and
 * shows its bitmaps one at a time, each animation end posting the next. The gift and avatar
 * helpers build one-off AnimationSets on given views.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 首页特效(飘雪, 樱花, 气泡 ...)和送礼/图片飘动等动画.
 * <p>
 * 首页特效: 在页面上盖一层不接收点击的透明层, 不断放出粒子从上往下飘(气泡, 气球, 萤火虫, 星光从下往上),
 * 粒子图片为 R.drawable.home_effect_类型名(如 home_effect_snow), 没有时用类型颜色的小圆点.
 */
public class AnimationUtils {

    /** 首页特效道具对应的动画种类 */
    public enum AnimationType {
        /**
         * TYPE_NULL means no effect: startAnimation then only stops what is running, and SPAWNER
         * quits when it sees this type.
         */
        TYPE_NULL,
        TYPE_SAKURA,
        TYPE_MAPLE,
        TYPE_SNOW,
        TYPE_ROSE,
        TYPE_FIREFLY,
        TYPE_BUBBLE,
        TYPE_PUGONGYING,
        TYPE_TIANSHI,
        TYPE_LANSEYAOJI,
        TYPE_FLASH,
        TYPE_BAT,
        TYPE_METEOR,
        TYPE_STAR,
        TYPE_BUTTERFLY,
        TYPE_SHUIMU,
        TYPE_BALLOON,
        TYPE_HOMEPAGE_CHRISTMAS
    }

    /**
     * One particle every 350 ms; with lifetimes of 3 to 6 s, that is about 9 to 17 particles on
     * screen at once.
     */
    private static final long SPAWN_MS = 350;
    /**
     * Particle side in dp; at a density of 3 it is 72 px.
     */
    private static final int PARTICLE_DP = 24;
    /**
     * Marks the picture layer so stopPicAnimation can find it again under its root.
     */
    private static final String PIC_LAYER_TAG = "pic_animation_layer";

    /**
     * Every post runs on the main thread, which the view changes here require.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Random RANDOM = new Random();

    /**
     * Held weakly so the static field does not keep a closed page's views alive; a cleared
     * reference ends SPAWNER.
     */
    private static WeakReference<FrameLayout> effectLayer;
    private static AnimationType effectType = AnimationType.TYPE_NULL;
    /**
     * Pausing skips spawning but keeps the repost going, so resumeParticles needs no restart.
     */
    private static boolean paused;

    private static final Runnable SPAWNER = new Runnable() {
        @Override
        public void run() {
            FrameLayout layer = effectLayer == null ? null : effectLayer.get();
            // Returning without reposting is how the loop ends, either after stopAnimation or once
            // the layer has been collected.
            if (layer == null || effectType == AnimationType.TYPE_NULL) {
                return;
            }
            if (!paused) {
                spawnParticle(layer, effectType);
            }
            HANDLER.postDelayed(this, SPAWN_MS);
        }
    };

    /** 即 android.view.animation.AnimationUtils.loadAnimation */
    public static Animation loadAnimation(Context context, int resId) {
        // Named in full because this class has the same simple name.
        return android.view.animation.AnimationUtils.loadAnimation(context, resId);
    }

    // ---- 首页特效 ----

    public static void startAnimation(Activity activity, AnimationType type) {
        // Stopping first keeps at most one overlay and one SPAWNER chain alive.
        stopAnimation();
        if (activity == null || type == null || type == AnimationType.TYPE_NULL) {
            return;
        }
        // The layer is added last to the content view, so it draws above the page. It is neither
        // clickable nor focusable, so touches reach the page below.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(false);
        layer.setFocusable(false);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        effectLayer = new WeakReference<FrameLayout>(layer);
        effectType = type;
        paused = false;
        // Posted rather than run at once, so the first particle appears on the next pass of the
        // main loop.
        HANDLER.post(SPAWNER);
    }

    public static void playAnimation(Activity activity, AnimationType type) {
        startAnimation(activity, type);
    }

    /** 停止首页特效并移走特效层 */
    public static void stopAnimation() {
        HANDLER.removeCallbacks(SPAWNER);
        FrameLayout layer = effectLayer == null ? null : effectLayer.get();
        if (layer != null) {
            // Children are dropped and the layer is taken out of its parent, then the state is
            // reset so a later start begins clean.
            layer.removeAllViews();
            if (layer.getParent() instanceof ViewGroup) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        }
        effectLayer = null;
        effectType = AnimationType.TYPE_NULL;
        paused = false;
    }

    /** 停止所有特效 */
    public static void clearAnimations() {
        stopAnimation();
    }

    /** 播语音介绍时暂停放粒子 */
    public static void pauseParticles() {
        paused = true;
    }

    /** 语音停了, 继续放粒子 */
    public static void resumeParticles() {
        paused = false;
    }

    /**
     * reset, resetAnimationState, prepareTransition and clearAnimations all end in stopAnimation.
     */
    public static void reset() {
        clearAnimations();
    }

    public static void resetAnimationState() {
        clearAnimations();
    }

    /** 换页前先停掉特效 */
    public static void prepareTransition() {
        clearAnimations();
    }

    /**
     * These types rise from the bottom; every other type falls from the top.
     */
    private static boolean risesUp(AnimationType type) {
        return type == AnimationType.TYPE_BUBBLE || type == AnimationType.TYPE_BALLOON
                || type == AnimationType.TYPE_FIREFLY || type == AnimationType.TYPE_STAR
                || type == AnimationType.TYPE_SHUIMU;
    }

    /**
     * Used only for the fallback dot when no drawable exists; unlisted types, snow among them, get
     * white.
     */
    private static int colorOf(AnimationType type) {
        switch (type) {
            case TYPE_SAKURA:
            case TYPE_ROSE:
                return Color.rgb(255, 170, 200);
            case TYPE_MAPLE:
                return Color.rgb(230, 90, 40);
            case TYPE_FIREFLY:
            case TYPE_STAR:
            case TYPE_METEOR:
            case TYPE_FLASH:
                return Color.rgb(255, 240, 120);
            case TYPE_LANSEYAOJI:
            case TYPE_SHUIMU:
            case TYPE_BUBBLE:
                return Color.rgb(120, 180, 255);
            case TYPE_BAT:
                return Color.rgb(60, 60, 60);
            default:
                return Color.WHITE;
        }
    }

    private static Drawable particleDrawable(Context context, AnimationType type) {
        // The name comes from the enum: TYPE_SNOW gives home_effect_snow, and
        // TYPE_HOMEPAGE_CHRISTMAS gives home_effect_homepage_christmas.
        String name = "home_effect_" + type.name().substring("TYPE_".length()).toLowerCase();
        try {
            // Looked up by reflection on R.drawable; a missing field throws, and the catch
            // supplies a colored oval instead.
            int res = R.drawable.class.getField(name).getInt(null);
            return context.getResources().getDrawable(res);
        } catch (Exception e) {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(colorOf(type));
            return dot;
        }
    }

    private static void spawnParticle(final FrameLayout layer, AnimationType type) {
        // Before layout the layer reports a size of 0, so the screen size from App is used
        // instead.
        int width = layer.getWidth() > 0 ? layer.getWidth() : App.screen_width;
        int height = layer.getHeight() > 0 ? layer.getHeight() : App.screen_height;
        Context context = layer.getContext();
        int size = (int) (PARTICLE_DP * context.getResources().getDisplayMetrics().density);
        final ImageView particle = new ImageView(context);
        particle.setImageDrawable(particleDrawable(context, type));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // Random left edge in [0, width - size); e.g. a width of 1080 and a size of 72 give 0 to
        // 1007. Math.max keeps the bound at least 1, since nextInt rejects 0 or less.
        lp.leftMargin = RANDOM.nextInt(Math.max(1, width - size));
        layer.addView(particle, lp);
        boolean up = risesUp(type);
        AnimationSet set = new AnimationSet(true);
        // Horizontal drift runs from -2·size to 2·size - 1, i.e. -144 to 143 for a size of 72. The
        // view's own top sits at 0, so a falling particle goes from just above the layer to its
        // bottom, and a rising one goes the other way.
        set.addAnimation(new TranslateAnimation(0, RANDOM.nextInt(size * 4) - size * 2,
                up ? height : -size, up ? -size : height));
        // Random turn of 0 to 359 degrees about the particle's center.
        set.addAnimation(new RotateAnimation(0, RANDOM.nextInt(360), size / 2f, size / 2f));
        // Each particle lives 3000 to 5999 ms.
        set.setDuration(3000 + RANDOM.nextInt(3000));
        set.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted, so the view leaves the layer after the animation callback
                // returns rather than during it.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        layer.removeView(particle);
                    }
                });
            }
        });
        particle.startAnimation(set);
    }

    // ---- 图片飘动(发现页活动图) ----

    /**
     * 在 root 上盖一层, 让 bitmaps 一张张从下往上(up)或从上往下飘过; loop 为 true 时一直重复, 直到 stopPicAnimation.
     */
    public static void playPicAnimation(Activity activity, final List<Bitmap> bitmaps, ViewGroup root,
                                        final boolean loop, final boolean up) {
        // Bad input returns before stopPicAnimation, so a picture animation already on root keeps
        // running.
        if (activity == null || root == null || bitmaps == null || bitmaps.isEmpty()) {
            return;
        }
        // Keeps one picture layer per root.
        stopPicAnimation(root);
        final FrameLayout layer = new FrameLayout(activity);
        layer.setTag(PIC_LAYER_TAG);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        floatNext(layer, bitmaps, 0, loop, up);
    }

    public static void startBitmapAnimation(Activity activity, List<Bitmap> bitmaps, ViewGroup root, boolean loop,
                                            boolean up) {
        playPicAnimation(activity, bitmaps, root, loop, up);
    }

    private static void floatNext(final FrameLayout layer, final List<Bitmap> bitmaps, final int index,
                                  final boolean loop, final boolean up) {
        // Once stopPicAnimation has detached the layer, any pending step ends here.
        if (layer.getParent() == null) {
            return;
        }
        if (index >= bitmaps.size()) {
            // Restarts only if some bitmap is not null. With an all-null list such as [null,
            // null], the count of nulls equals the size, so the loop stops instead of recursing
            // forever.
            if (loop && Collections.frequency(bitmaps, null) < bitmaps.size()) {
                floatNext(layer, bitmaps, 0, true, up);
            }
            return;
        }
        Bitmap bm = bitmaps.get(index);
        if (bm == null) {
            // Null entries are skipped at once, with no animation.
            floatNext(layer, bitmaps, index + 1, loop, up);
            return;
        }
        final ImageView iv = new ImageView(layer.getContext());
        iv.setImageBitmap(bm);
        // Gravity puts the image at the bottom edge when rising or at the top edge when falling.
        layer.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | (up ? Gravity.BOTTOM : Gravity.TOP)));
        int distance = layer.getHeight() > 0 ? layer.getHeight() : App.screen_height;
        // Moving by the layer height carries the image just past the opposite edge. Each picture
        // takes 6 s, so three pictures take 18 s per round.
        TranslateAnimation move = new TranslateAnimation(0, 0, 0, up ? -distance : distance);
        move.setDuration(6000);
        move.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        layer.removeView(iv);
                        // The next picture starts only after this one is removed, so only one is
                        // shown at a time.
                        floatNext(layer, bitmaps, index + 1, loop, up);
                    }
                });
            }
        });
        iv.startAnimation(move);
    }

    /** 移走 root 上的图片飘动层 */
    public static void stopPicAnimation(ViewGroup root) {
        if (root == null) {
            return;
        }
        View layer = root.findViewWithTag(PIC_LAYER_TAG);
        if (layer != null) {
            // The children are removed and the layer is detached; the chain then stops at the
            // parent check in floatNext.
            layer.clearAnimation();
            ((ViewGroup) layer).removeAllViews();
            root.removeView(layer);
        }
    }

    public static void removeBitmapAnimation(ViewGroup root) {
        stopPicAnimation(root);
    }

    // ---- 送礼/头像动画 ----

    public static void startAnimation(View view, Animation animation) {
        // A null view or animation does nothing.
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    /** 小图从下方飞到原位 */
    public static Animation createSmallFlyAnimation() {
        return flyUp(0.3f, 1f, 800);
    }

    /** 大图从下方飞到原位并放大 */
    public static Animation createBigFlyAnimation() {
        // Ends at 1.2 scale; fillAfter is not set, so the view returns to its normal size once the
        // set ends.
        return flyUp(0.5f, 1.2f, 1200);
    }

    /** 从父视图底下飞到原位, 同时从 fromScale 缩放到 toScale(以中心为准) */
    private static Animation flyUp(float fromScale, float toScale, long durationMs) {
        AnimationSet set = new AnimationSet(true);
        // Starts one parent height below its place (RELATIVE_TO_PARENT 1) and ends at its own
        // position.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(durationMs);
        return set;
    }

    /** 渐显并从小放大 */
    public static Animation getShowAnimation() {
        // Fades from 0 to 1 while growing from half size about the center, over 300 ms.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(300);
        return set;
    }

    /** 放大弹出, 停留, 淡出后隐藏 */
    private static void popThenHide(final View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Timeline: grows from 0.3 to 1 in the first 500 ms, holds, then fades out from 2500 to
        // 3000 ms.
        ScaleAnimation in = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        in.setDuration(500);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setStartOffset(2500);
        out.setDuration(500);
        set.addAnimation(in);
        set.addAnimation(out);
        set.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end matters: without fillAfter, the view would snap back to full
                // opacity.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(set);
    }

    /** 一下下跳动 */
    private static void pulse(View view, boolean spin) {
        if (view == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        // Scales to 1.3 and back in 400 ms legs; a repeat count of 5 gives six legs, or 2400 ms,
        // the same length as the optional spin.
        ScaleAnimation s = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        s.setDuration(400);
        s.setRepeatMode(Animation.REVERSE);
        s.setRepeatCount(5);
        set.addAnimation(s);
        if (spin) {
            RotateAnimation r = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            r.setDuration(2400);
            set.addAnimation(r);
        }
        view.startAnimation(set);
    }

    public static void playEffectAnimation(Activity activity, View contentView) {
        popThenHide(contentView);
    }

    public static void playViewAnimation(Activity activity, View contentView) {
        popThenHide(contentView);
    }

    /**
     * These three helpers pop contentView and then pulse the icon; the effect variant adds a full
     * spin.
     */
    public static void playGiftIconAnimation(Activity activity, View contentView, View giftIcon) {
        popThenHide(contentView);
        pulse(giftIcon, false);
    }

    public static void playGiftIconEffectAnimation(Activity activity, View contentView, View giftIcon) {
        popThenHide(contentView);
        pulse(giftIcon, true);
    }

    public static void playSenderIconAnimation(Activity activity, View contentView, View senderIcon) {
        popThenHide(contentView);
        pulse(senderIcon, false);
    }

    /** 送礼人的头像在页面中央弹出后淡出 */
    public static void showSenderAvatarAnimation(Activity activity, String avatar, String tag) {
        if (activity == null) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final ImageView iv = new ImageView(activity);
        // 96 dp square, e.g. 192 px at density 2, centered in the content FrameLayout.
        int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
        content.addView(iv, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        if (avatar != null && avatar.length() > 0) {
            // The image loads asynchronously, so it may appear after the animation starts; an
            // empty avatar leaves the view blank.
            ImageLoader.getInstance().displayImage(App.getImageUrl(App.getBareFileId(avatar)), iv);
        }
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation in = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        in.setDuration(500);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        // Pops in over 500 ms and fades from 2000 to 2500 ms, then the posted removal takes the
        // view out of content.
        out.setStartOffset(2000);
        out.setDuration(500);
        set.addAnimation(in);
        set.addAnimation(out);
        set.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        content.removeView(iv);
                    }
                });
            }
        });
        iv.startAnimation(set);
    }
}
