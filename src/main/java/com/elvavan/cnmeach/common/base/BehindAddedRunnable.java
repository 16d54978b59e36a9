/*
 * Runnable that calls onBehindAdded on the given title-bar activity when run.
 */
package com.elvavan.cnmeach.common.base;

class BehindAddedRunnable implements Runnable{
  final TitleBarActivity activity;
  BehindAddedRunnable(TitleBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.onBehindAdded();
  }
}
