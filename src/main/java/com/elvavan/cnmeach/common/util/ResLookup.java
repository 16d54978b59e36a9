/*
 * Resolves a drawable resource id from its field name in R.drawable by reflection, and shows an
 * ImageView with that image or hides the view when no such drawable exists.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.R;

/**
 * 按名字找图片资源; 没有这张图时为 0(调用者隐藏视图).
 */
final class ResLookup {

    private ResLookup() {
    }

    static int drawable(String name) {
        try {
            // The static int field of R.drawable is read by name, so an unknown name or a null
            // name throws inside the try and falls through to 0.
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 有图就显示, 没有就隐藏 */
    static void show(android.widget.ImageView view, String name) {
        if (view == null) {
            return;
        }
        int res = drawable(name);
        if (res == 0) {
            view.setVisibility(android.view.View.GONE);
        } else {
            view.setImageResource(res);
            view.setVisibility(android.view.View.VISIBLE);
        }
    }
}
