/*
 * Runnable wrapper whose run calls BaseActivity's static _lambda$onCreate$0 with the activity
 * passed to create.
 */
package com.elvavan.cnmeach.common.base;

final class BaseActivityRunnable implements Runnable {

  private final BaseActivity activity;

  private BaseActivityRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BaseActivity activity) {
    return new BaseActivityRunnable(activity);
  }

  @Override
  public void run() {
    BaseActivity._lambda$onCreate$0(activity);
  }
}
