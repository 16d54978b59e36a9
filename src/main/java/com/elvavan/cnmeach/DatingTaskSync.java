/*
 * Thread that aligns App.myDatingTask with a fresh list of records, all under that list's lock.
 * Records missing from the new list are removed first. Then each new record's stored copy is
 * marked as appointing and saved, and any record not yet in the task list is added.
 */
package com.elvavan.cnmeach;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalrira.DateRecords;

final class DatingTaskSync extends Thread
{
  final ArrayList list;

  DatingTaskSync(ArrayList list)
  {
    this.list = list;
  }

  @Override
  public void run()
  {
    synchronized (App.myDatingTask)
    {
      ArrayList tasks = new ArrayList();
      tasks.addAll(App.myDatingTask);
      Iterator oldIterator = tasks.iterator();
      while (oldIterator.hasNext())
      {
        DateRecords oldRecord = (DateRecords)oldIterator.next();
        // The record removed is the one looked up again by jid from the database, not the
        // in-memory entry.
        if (!this.list.contains(oldRecord))
          App.removeDatingTask(App.dbUtil.getDateRecordByJid(oldRecord.getJid()));
      }
      tasks.clear();
      // Seconds since the epoch, the unit getDateTime() is compared against below.
      long now = System.currentTimeMillis() / 1000L;
      Iterator newIterator = this.list.iterator();
      while (newIterator.hasNext())
      {
        DateRecords newRecord = (DateRecords)newIterator.next();
        DateRecords savedRecord = App.dbUtil.getDateRecordByJid(newRecord.getJid());
        if (savedRecord != null)
        {
          if (!savedRecord.isAppointting())
          {
            // A future time is clamped to now, so with now 1000 and 1200 received, 1000 is stored.
            // A record that is already appointing keeps its stored time.
            if (now < newRecord.getDateTime())
              newRecord.setDateTime(now);
            savedRecord.setDateTime(newRecord.getDateTime());
          }
          savedRecord.setAppointtingState(true);
          App.dbUtil.saveDateRecord(savedRecord);
        }
        // The add runs whether or not a saved record was found.
        if (!App.myDatingTask.contains(newRecord))
          App.addNewDatingTask(newRecord);
      }
    }
  }
}
