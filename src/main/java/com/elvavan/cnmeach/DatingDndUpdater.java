/*
 * Thread that calls setMyDndState with the given value on every record in App.myDatingTask,
 * holding that list's lock so the other dating task threads here cannot change it meanwhile.
 */
package com.elvavan.cnmeach;

import java.util.Iterator;

import net.dalrira.DateRecords;

final class DatingDndUpdater extends Thread
{
  final String dndState;

  DatingDndUpdater(String dndState)
  {
    this.dndState = dndState;
  }

  @Override
  public void run()
  {
    synchronized (App.myDatingTask)
    {
      Iterator iterator = App.myDatingTask.iterator();
      while (true)
      {
        if (!iterator.hasNext())
          return;
        ((DateRecords)iterator.next()).setMyDndState(this.dndState);
      }
    }
  }
}
