/*
 * Shows the sworn-brother mark for a relationship type, or hides the view for type 0 or below.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.ImageView;

/**
 * 金兰结拜标记: 类型 1 起各有一张图 sworn_brother_N, 0 为没有结拜(隐藏).
 */
public class BrotherIconUtil {

    public static void showBrotherIcon(int brotherType, ImageView view) {
        if (view == null) {
            return;
        }
        if (brotherType <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        // The drawable is looked up by name, for example sworn_brother_2 for type 2.
        ResLookup.show(view, "sworn_brother_" + brotherType);
    }
}
