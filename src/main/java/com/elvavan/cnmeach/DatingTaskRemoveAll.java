/*
 * Thread that removes every record in App.myDatingTask through App.removeDatingTask, iterating
 * over a copy because each call removes from the list being walked.
 */
package com.elvavan.cnmeach;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalrira.DateRecords;

final class DatingTaskRemoveAll extends Thread
{
  @Override
  public void run()
  {
    // The lock is held for the whole pass.
    synchronized (App.myDatingTask)
    {
      ArrayList tasks = new ArrayList();
      tasks.addAll(App.myDatingTask);
      Iterator iterator = tasks.iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        App.removeDatingTask((DateRecords)iterator.next());
      }
    }
  }
}
