/*
 * Click listener that forwards each click, with the activity captured by create, to the activity's
 * static onCompleteClicked.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
  private final SecretSettingActivtiy activity;

  
  private SettingClickListener(SecretSettingActivtiy activity) {
    this.activity = activity;
  }

  
  public static View.OnClickListener create(SecretSettingActivtiy activity) {
    return new SettingClickListener(activity);
  }

  
  @Override
  public void onClick(View view) {
    SecretSettingActivtiy.onCompleteClicked(activity, view);
  }
}
