/*
 * Crash callback that posts each reported throwable to the main thread, where an ExceptionSendTask
 * passes it to Bugtags.
 */
package com.elvavan.cnmeach;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.common.CrashHandler;

class ExceptionReporter
  implements CrashHandler.CrashCallback
{
  final StartupTask host;

  ExceptionReporter(StartupTask host)
  {
    this.host = host;
  }

  @Override
  public void onCrash(Thread thread, Throwable throwable)
  {
    // A new Handler on the main looper lets onCrash be called from any thread.
    new Handler(Looper.getMainLooper()).post(new ExceptionSendTask(this, throwable));
  }
}
