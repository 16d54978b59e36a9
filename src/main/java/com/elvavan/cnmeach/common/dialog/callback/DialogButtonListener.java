package com.elvavan.cnmeach.common.dialog.callback;

import android.view.View;

/** A dialog button's click listener. */
public interface DialogButtonListener extends View.OnClickListener {
}
