package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Hides a pop-up menu's parts, stopping any animation they run. */
public final class MenuAnimHelper {

    private MenuAnimHelper() {
    }

    public static void hide(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }
}
