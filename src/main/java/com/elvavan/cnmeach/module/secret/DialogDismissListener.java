/*
 * Dismiss listener that forwards the dismissed dialog to the static onImageDialogDismissed,
 * together with the activity captured by create, because the static handler needs the activity
 * passed in.
 */
package com.elvavan.cnmeach.module.secret;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
  private final SecretSettingActivtiy activity;

  
  private DialogDismissListener(SecretSettingActivtiy activity) {
    this.activity = activity;
  }

  
  public static DialogInterface.OnDismissListener create(SecretSettingActivtiy activity) {
    return new DialogDismissListener(activity);
  }

  
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    SecretSettingActivtiy.onImageDialogDismissed(activity, dialogInterface);
  }
}
