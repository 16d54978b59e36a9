/*
 * Resolves a color resource id to its color value by handing the call to getColor in the
 * alutils.color ColorUtils class.
 */
package com.elvavan.cnmeach.common.util.alutils.res;

import android.content.Context;

/**
 * 取颜色资源, 同 alutils.color.ColorUtils.
 */
public class ResUtil {

    public static int getColor(Context context, int colorRes) {
        return com.elvavan.cnmeach.common.util.alutils.color.ColorUtils.getColor(context, colorRes);
    }
}
