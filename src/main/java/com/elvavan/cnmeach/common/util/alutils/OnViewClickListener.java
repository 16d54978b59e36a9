package com.elvavan.cnmeach.common.util.alutils;

import android.view.View;

/**
 * 视图点击, 即 View.OnClickListener.
 */
public interface OnViewClickListener extends View.OnClickListener {
}
