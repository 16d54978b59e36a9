/*
 * Reads a color resource, using Context.getColor on API 23 and later and the deprecated
 * Resources.getColor below that.
 */
package com.elvavan.cnmeach.common.util.alutils.color;

import android.content.Context;
import android.os.Build;

/**
 * 取颜色资源(新旧系统写法不同).
 */
public class ColorUtils {

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The newer call also applies the context's theme.
            return context.getColor(colorRes);
        }
        return context.getResources().getColor(colorRes);
    }
}
