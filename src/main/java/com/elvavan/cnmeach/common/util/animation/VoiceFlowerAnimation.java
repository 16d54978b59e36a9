/*
 * Forwards voice-post flower events to PlazaAnimationUtil. Giving flowers plays the small 3-second
 * animation and blowing roses plays the large 6-second one, with the count string parsed to an int
 * first.
 */
package com.elvavan.cnmeach.common.util.animation;

/**
 * 语音帖收到的送花(小)/吹玫瑰(大)特效, 同 PlazaAnimationUtil.
 */
public class VoiceFlowerAnimation {

    public static void playGiveFlowersVoice(String senderFileId, String receiverFileId, String flowers) {
        PlazaAnimationUtil.playSmallFlowerAnimation(senderFileId, receiverFileId, parse(flowers));
    }

    public static void playBlowRose(String senderFileId, String receiverFileId, String flowers) {
        PlazaAnimationUtil.playLargeFlowerAnimation(senderFileId, receiverFileId, parse(flowers));
    }

    private static int parse(String flowers) {
        return com.elvavan.cnmeach.common.util.NumberUtil.parseInt(flowers, 0);
    }
}
