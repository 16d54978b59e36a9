/*
 * Thread that calls setEvenShowPhotoType with the given flag on every record in App.myDatingTask,
 * holding that list's lock so the other dating task threads here cannot change it meanwhile.
 */
package com.elvavan.cnmeach;

import java.util.Iterator;

import net.dalrira.DateRecords;

final class DatingPhotoTypeUpdater extends Thread
{
  final boolean photoType;

  DatingPhotoTypeUpdater(boolean photoType)
  {
    this.photoType = photoType;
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
        ((DateRecords)iterator.next()).setEvenShowPhotoType(this.photoType);
      }
    }
  }
}
