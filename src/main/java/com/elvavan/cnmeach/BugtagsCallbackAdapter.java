/*
 * BugtagsCallback whose run() does nothing; it only keeps the StartupTask it was built with.
 */
package com.elvavan.cnmeach;

import com.bugtags.library.BugtagsCallback;

class BugtagsCallbackAdapter implements BugtagsCallback
{
  final StartupTask host;

  BugtagsCallbackAdapter(StartupTask host)
  {
    this.host = host;
  }

  @Override
  public void run()
  {
  }
}
