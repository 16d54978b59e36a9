/*
 * Thread that removes from App.myDatingTask each record of the given list that it contains, all
 * under that list's lock; records that are absent are ignored.
 */
package com.elvavan.cnmeach;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalrira.DateRecords;

final class DatingTaskRemover extends Thread
{
  final ArrayList list;

  DatingTaskRemover(ArrayList list)
  {
    this.list = list;
  }

  @Override
  public void run()
  {
    synchronized (App.myDatingTask)
    {
      boolean flag = false;
      Iterator iterator = this.list.iterator();
      while (iterator.hasNext())
      {
        DateRecords record = (DateRecords)iterator.next();
        // contains and remove both use the record's equals(), so a record matches by equality
        // rather than by identity.
        if (App.myDatingTask.contains(record))
        {
          flag = true;
          App.myDatingTask.remove(record);
        }
      }
    }
  }
}
