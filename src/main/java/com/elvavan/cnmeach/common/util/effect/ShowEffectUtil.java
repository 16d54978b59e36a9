/*
 * Gift effects for the show page. Each method maps a gift to particles, a duration and the avatars
 * to pop, then hands the caller's page to EffectStage. Every gift effect is queued;
 * playEntryEffect alone runs without notifying the page, and stopAll ends whatever is playing.
 */
package com.elvavan.cnmeach.common.util.effect;

import android.app.Activity;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils.AnimationType;

/**
 * 秀场送礼特效, 显示在秀场页面上(见 EffectStage): 送礼人/收礼人头像弹出, 花瓣或星光飘一阵.
 * tag 为调用页面的标记, first 为 true 时是这次连送的第一下(特效时间长一些).
 * 送礼特效排队播放, 结束时告诉页面; 进场特效不排队, 不告诉.
 */
public class ShowEffectUtil {

    private static final long SHORT_MS = 3000;
    private static final long LONG_MS = 5000;

    /**
     * A null activity makes EffectStage fall back to the top page; the sender icon pops before the
     * receiver icon.
     */
    public static void playYingGuangBang(Activity activity, String senderIcon, String receiverIcon, String tag) {
        EffectStage.play(activity, AnimationType.TYPE_FIREFLY, SHORT_MS, true, senderIcon, receiverIcon);
    }

    public static void playGoldRose(Activity activity, String senderIcon, String receiverIcon, String tag) {
        EffectStage.play(activity, AnimationType.TYPE_ROSE, LONG_MS, true, senderIcon, receiverIcon);
    }

    public static void playGoldPerson(Activity activity, String senderIcon, String receiverIcon, String tag) {
        EffectStage.play(activity, AnimationType.TYPE_STAR, LONG_MS, true, senderIcon, receiverIcon);
    }

    public static void playHuaTuanJinCu(Activity activity, String hostIcon, String senderIcon, String tag,
                                        boolean first) {
        // Mind the avatar order: hostIcon is the first parameter, but the sender pops first. first
        // gives 5000 ms, and later taps of the combo give 3000 ms.
        EffectStage.play(activity, AnimationType.TYPE_SAKURA, first ? LONG_MS : SHORT_MS, true, senderIcon, hostIcon);
    }

    public static void playRoseZhiXin(Activity activity, String senderIcon, String hostIcon, String tag,
                                      boolean first) {
        // Same timing rule as playHuaTuanJinCu; here the parameters already come in sender, host
        // order.
        EffectStage.play(activity, AnimationType.TYPE_ROSE, first ? LONG_MS : SHORT_MS, true, senderIcon, hostIcon);
    }

    public static void playChaZiYanHong(Activity activity, String hostIcon, String tag) {
        EffectStage.play(activity, AnimationType.TYPE_BUTTERFLY, LONG_MS, true, hostIcon);
    }

    /**
     * Particles only, with no avatars.
     */
    public static void playHuaQianYueXia(Activity activity) {
        EffectStage.play(activity, AnimationType.TYPE_FIREFLY, LONG_MS, true);
    }

    /** 主播设置的进场特效: 特效名为首页特效道具名(见 DataUtils.parseHomeEffects) */
    public static void playEntryEffect(Activity activity, String effect) {
        // DataUtils.parseHomeEffects turns the effect name into a particle kind. With notify false
        // the page queue is not told when it ends.
        EffectStage.play(activity, com.elvavan.cnmeach.common.util.DataUtils.parseHomeEffects(effect), SHORT_MS, false);
    }

    public static void stopAll() {
        EffectStage.stop();
    }
}
