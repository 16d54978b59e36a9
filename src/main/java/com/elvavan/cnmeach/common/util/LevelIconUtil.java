/*
 * Alias for LevelImageUtil.setLevel, which hides the view at level 0 or below.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.ImageView;

/**
 * 资料页上秀场房间的等级图标, 同 LevelImageUtil.setLevel.
 */
public class LevelIconUtil {

    public static void setLevelIcon(ImageView view, int level) {
        LevelImageUtil.setLevel(view, level);
    }
}
