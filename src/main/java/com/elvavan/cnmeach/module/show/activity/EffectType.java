package com.elvavan.cnmeach.module.show.activity;

/**
 * The effects the live-show screen queues in MagicEnqueue entries and plays one at a time in
 * playNextEffect. REDPACKET and GOLDEGG go to the red packet queue, every other type to the magic
 * queue.
 */
public enum EffectType {
    REDPACKET,
    GOLDEGG,
    MAGIC_1,
    MAGIC_2,
    MAGIC_3,
    MAGIC_4,
    MAGIC_5,
    MAGIC_6,
    MAGIC_7,
    UFO,
    SWORN_COMPLETE,
    MERRY_CHRISTMAS_PWOPLE_COME,
    MERRY_CHRISMAS,
    HAPPY_NEW_YEAR,
    NEW_PEOPLE_KING,
    RICH_PEOPLE_KING,
    GODDESS_COMING,
    MEILI_KING,
    SUPER_MINGREN,
    ZHIZUN_MINGREN,
    PUTONG_MINGREN,
    VIP_NUMBER_ONE,
    VIP_COMING,
    SUPER_PALACE,
    KONG_MING_DENG,
    QIXI_WELCOME,
    FLY_PIG,
    FLY_HORSE,
    GENERAL_GIFT_ANIM,
    YING_GUANG_BANG,
    GOLD_ROSE,
    GOLD_PERSON,
    HUA_TUAN_JIN_CU,
    ROSE_ZHI_XIN,
    CHA_ZI_YAN_HONG,
    HUA_QIAN_YUE_XIA
}
