/*
 * Converts dp to pixels using the screen density, rounding to nearest: 3dp at density 1.5 gives
 * 4.5 + 0.5, truncated to 5px.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

/**
 * dp 换像素.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
