package com.elvavan.cnmeach.common.util.animation;

/**
 * 首页/商城的特效动画.
 */
public class AnimationUtils {

    /** 首页特效道具对应的动画种类 */
    public enum AnimationType {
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
}
