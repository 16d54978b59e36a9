/*
 * Thread that empties App.myDatingTask under its lock when built with true; with false it takes
 * the lock and changes nothing.
 */
package com.elvavan.cnmeach;

final class DatingTaskClearer extends Thread
{
  final boolean clearAll;

  DatingTaskClearer(boolean clearAll)
  {
    this.clearAll = clearAll;
  }

  @Override
  public void run()
  {
    synchronized (App.myDatingTask)
    {
      if (this.clearAll)
        App.myDatingTask.clear();
    }
  }
}
