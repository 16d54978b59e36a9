package com.elvavan.cnmeach.module.show.activity;

/**
 * One queued effect of the live-show screen: its type, the object it shows (a ShowUser, GiftRecord,
 * PiazzaUser, BarRoom or RedPacketInfo, by type) and the jids it goes from and to. isIntro makes the
 * first pass over a red packet play the intro animation first.
 */
class MagicEnqueue {
    final TalreraShowTimeActivity activity;
    EffectType type;
    Object data;
    String fromJid;
    String toJid;
    boolean isIntro;

    MagicEnqueue(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }
}
