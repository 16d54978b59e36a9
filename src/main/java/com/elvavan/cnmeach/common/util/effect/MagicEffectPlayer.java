/*
 * Entry and magic effects for the show room. Each method maps an event to a particle kind, a
 * duration and zero to two avatars, then plays it on the top page through EffectStage with the
 * queue callback on. The two durations set both how long the particles run and how long the page's
 * effect queue waits.
 */
package com.elvavan.cnmeach.common.util.effect;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils.AnimationType;

import net.dalrira.RedPacketInfo;

/**
 * 秀场的进场/魔法特效, 显示在当前页面上(见 EffectStage): 进场的人头像弹出, 粒子飘一阵.
 */
public class MagicEffectPlayer {

    /**
     * Duration of brief effects; it also delays the queue callback, so a 3000 ms effect holds the
     * page queue for 3 seconds.
     */
    private static final long SHORT_MS = 3000;
    /**
     * Duration of the longer effects, such as red packets, gold eggs and most ranking entries.
     */
    private static final long LONG_MS = 5000;

    /**
     * Short intro. A playRedPacket call that follows restarts the shared stop timer, so the
     * particles then run 5000 ms from that second call.
     */
    public static void playRedPacketIntro() {
        EffectStage.play(null, AnimationType.TYPE_STAR, SHORT_MS, true);
    }

    /**
     * Red packet and gold egg both run long and differ only in particles: stars for this one,
     * meteors for playGoldEgg.
     */
    public static void playRedPacket(RedPacketInfo info) {
        EffectStage.play(null, AnimationType.TYPE_STAR, LONG_MS, true);
    }

    public static void playGoldEgg(RedPacketInfo info) {
        EffectStage.play(null, AnimationType.TYPE_METEOR, LONG_MS, true);
    }

    public static void playMagic1() {
        EffectStage.play(null, AnimationType.TYPE_BUBBLE, SHORT_MS, true);
    }

    /** 魔法 2-4, 6: nick 是施魔法的人 */
    public static void playMagic2(String nick) {
        EffectStage.play(null, AnimationType.TYPE_ROSE, SHORT_MS, true);
    }

    public static void playMagic3(String nick) {
        EffectStage.play(null, AnimationType.TYPE_BUTTERFLY, SHORT_MS, true);
    }

    public static void playMagic4(String nick) {
        EffectStage.play(null, AnimationType.TYPE_FIREFLY, SHORT_MS, true);
    }

    public static void playMagic5(String nick, boolean male) {
        // Gender picks the particles: male gives stars, otherwise sakura.
        EffectStage.play(null, male ? AnimationType.TYPE_STAR : AnimationType.TYPE_SAKURA, SHORT_MS, true);
    }

    public static void playMagic6(String nick) {
        EffectStage.play(null, AnimationType.TYPE_MAPLE, SHORT_MS, true);
    }

    public static void playMagic7() {
        EffectStage.play(null, AnimationType.TYPE_BALLOON, SHORT_MS, true);
    }

    /** 飞碟载着礼物(icon 是礼物图)飞过 */
    public static void playUfo(String icon) {
        // The gift icon is popped as the avatar; a null or empty icon is skipped and only the
        // meteors play.
        EffectStage.play(null, AnimationType.TYPE_METEOR, LONG_MS, true, icon);
    }

    /**
     * Holiday greetings run long: flash particles here, snow in playMerryChristmas.
     */
    public static void playHappyNewYear() {
        EffectStage.play(null, AnimationType.TYPE_FLASH, LONG_MS, true);
    }

    public static void playMerryChristmas() {
        EffectStage.play(null, AnimationType.TYPE_SNOW, LONG_MS, true);
    }

    /**
     * The avatar pops only when non-empty. The plain VIP entry is short with stars;
     * playVipNumberOne runs long with meteors.
     */
    public static void playVipComing(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_STAR, SHORT_MS, true, avatar);
    }

    public static void playVipNumberOne(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_METEOR, LONG_MS, true, avatar);
    }

    /**
     * The two entries differ in particles and length: this one is short with bubbles,
     * playRichPeopleKing long with stars.
     */
    public static void playNewPeopleKing(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_BUBBLE, SHORT_MS, true, avatar);
    }

    public static void playRichPeopleKing(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_STAR, LONG_MS, true, avatar);
    }

    public static void playGoddessComing(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_SAKURA, LONG_MS, true, avatar);
    }

    public static void playMeiliKing(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_ROSE, LONG_MS, true, avatar);
    }

    /**
     * playSuperMingren and playZhizunMingren run long, with meteors and stars; playPutongMingren
     * runs short with fireflies.
     */
    public static void playSuperMingren(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_METEOR, LONG_MS, true, avatar);
    }

    public static void playZhizunMingren(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_STAR, LONG_MS, true, avatar);
    }

    public static void playPutongMingren(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_FIREFLY, SHORT_MS, true, avatar);
    }

    public static void playQixiWelcome(String nick, String avatar) {
        EffectStage.play(null, AnimationType.TYPE_BUTTERFLY, LONG_MS, true, avatar);
    }

    /** 飞猪(false)或飞马(true)载着进场的人 */
    public static void playFlyAnimal(String nick, String avatar, boolean horse) {
        // horse true gives meteors, false gives bubbles; both are short.
        EffectStage.play(null, horse ? AnimationType.TYPE_METEOR : AnimationType.TYPE_BUBBLE, SHORT_MS, true, avatar);
    }

    /** 超级宫殿: 送礼人和收礼人 */
    public static void playSuperPalace(String senderNick, String receiverNick, String senderAvatar,
                                       String receiverAvatar) {
        // Both avatars are popped in order, sender first; an empty one is skipped and does not
        // affect the other.
        EffectStage.play(null, AnimationType.TYPE_STAR, LONG_MS, true, senderAvatar, receiverAvatar);
    }
}
