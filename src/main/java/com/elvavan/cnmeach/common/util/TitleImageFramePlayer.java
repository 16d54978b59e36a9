package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * MyViewUtil 标题图片提示里的逐帧动画: 同 ImageFramePlayer, 把各帧图片循环播放在 view 上.
 */
class TitleImageFramePlayer extends ImageFramePlayer {

    TitleImageFramePlayer(ImageView view, int[] frames, Context context) {
        super(view, frames, context);
    }
}
