/*
 * Click listener that forwards each click to the activity's static onPhotographClicked, together
 * with the activity and dialog captured by create, because the static handler cannot reach either
 * on its own.
 */
package com.elvavan.cnmeach.module.secret;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
  private final SecretSettingActivtiy activity;
  private final Dialog dialog;

  
  private DialogCancelClickListener(SecretSettingActivtiy activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  
  public static View.OnClickListener create(SecretSettingActivtiy activity, Dialog dialog) {
    return new DialogCancelClickListener(activity, dialog);
  }

  
  @Override
  public void onClick(View view) {
    SecretSettingActivtiy.onPhotographClicked(activity, dialog, view);
  }
}
