package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A LinearLayout that reports its size changes, as when the soft keyboard opens or closes over
 * the chat; ResizeView.OnResizeListener is ResizeLayout's.
 */
public class ResizeView extends ResizeLayout {

    public ResizeView(Context context) {
        super(context);
    }

    public ResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
