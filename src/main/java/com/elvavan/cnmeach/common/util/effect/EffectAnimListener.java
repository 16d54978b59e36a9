package com.elvavan.cnmeach.common.util.effect;

import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;

/**
 * 特效动画的监听, 空实现, 子类覆盖要用的回调.
 */
public abstract class EffectAnimListener extends AnimationAdapter {
}
