package com.elvavan.cnmeach.common.dialog.callback;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** A dialog button was pressed; the dialog is closed before this is called. */
public interface DialogCallback extends AlertDialogUtil.CallBack {
}
