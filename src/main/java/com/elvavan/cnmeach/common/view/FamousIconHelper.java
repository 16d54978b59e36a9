package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.widget.ImageView;

/** Clears the celebrity-level mark next to a chat message. */
public final class FamousIconHelper {

    private FamousIconHelper() {
    }

    /** Removes the mark and hides its view. */
    public static void clear(ImageView famousIcon) {
        if (famousIcon != null) {
            famousIcon.setImageDrawable(null);
            famousIcon.setVisibility(View.GONE);
        }
    }
}
