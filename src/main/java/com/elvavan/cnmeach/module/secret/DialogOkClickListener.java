/*
 * Click listener that keeps only a dialog and forwards each click, with that dialog and the view,
 * to the activity's static onDeleteDialogCancelClicked.
 */
package com.elvavan.cnmeach.module.secret;

import android.app.Dialog;
import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {
  private final Dialog dialog;

  
  private DialogOkClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  
  public static View.OnClickListener create(Dialog dialog) {
    return new DialogOkClickListener(dialog);
  }

  
  @Override
  public void onClick(View view) {
    SecretSettingActivtiy.onDeleteDialogCancelClicked(dialog, view);
  }
}
