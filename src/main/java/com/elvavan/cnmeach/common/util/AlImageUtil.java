/*
 * Passes the resource id straight to BitmapUtil.createBitmapDrawable and returns its result
 * unchanged.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.BitmapDrawable;

/**
 * 从资源读出的位图 drawable(页面关闭时用 BitmapRecycler 回收).
 */
public class AlImageUtil {

    public static BitmapDrawable loadDrawable(int resId) {
        return BitmapUtil.createBitmapDrawable(resId);
    }
}
