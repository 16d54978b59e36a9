/*
 * Dialog button handler that closes the dialog through its AlertDialogUtil's dismissDialog,
 * whichever button was pressed; the click does nothing else.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogListener implements DialogInterface.OnClickListener {

  final TitleBarActivity activity;
  final AlertDialogUtil dialogUtil;
  DismissDialogListener(TitleBarActivity activity,AlertDialogUtil dialogUtil) {
    this.activity = activity;
    this.dialogUtil = dialogUtil;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialogUtil.dismissDialog();
  }
}
