/*
 * Dialog button handler that dismisses the dialog through its AlertDialogUtil and then calls quit
 * on the title-bar activity, so the dialog is closed before quitting starts.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class QuitDialogListener implements DialogInterface.OnClickListener {
  final TitleBarActivity activity;
  final AlertDialogUtil dialogUtil;
  QuitDialogListener(TitleBarActivity activity,AlertDialogUtil dialogUtil) {
    this.activity = activity;
    this.dialogUtil = dialogUtil;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialogUtil.dismissDialog();
    activity.quit();
  }
}
