/*
 * Click listener that keeps only a dialog and forwards each click, with that dialog and the
 * clicked view, to the activity's static onImageDialogCancelClicked.
 */
package com.elvavan.cnmeach.module.secret;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
  private final Dialog dialog;

  
  private DialogCloseClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  
  public static View.OnClickListener create(Dialog dialog) {
    return new DialogCloseClickListener(dialog);
  }

  
  @Override
  public void onClick(View view) {
    SecretSettingActivtiy.onImageDialogCancelClicked(dialog, view);
  }
}
