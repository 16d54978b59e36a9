/*
 * Runnable that finishes the activities listed before a given activity in App.myActivities and
 * releases their bitmap cache entries; the given activity and those after it are left running.
 */
package com.elvavan.cnmeach;

import com.elvavan.cnmeach.common.base.BaseActivity;

import java.util.ArrayList;

final class ActivityFinishTask
  implements Runnable
{
  final BaseActivity activity;
  final boolean clearOthers;

  ActivityFinishTask(BaseActivity activity, boolean clearOthers)
  {
    this.activity = activity;
    this.clearOthers = clearOthers;
  }

  @Override
  public void run()
  {
    // position is -1 when the activity is not in the list, and the size check also rejects an
    // index beyond the end.
    int position = App.checkSpecActivityPosition(this.activity);
    if ((position != -1) && (position < App.myActivities.size()))
    {
      // Works on a snapshot, so the indexes used below stay fixed even if App.myActivities changes
      // during the loop.
      ArrayList activities = new ArrayList();
      activities.addAll(App.myActivities);
      // With clearOthers true the loop starts at index 0; otherwise index 0 is kept. For example,
      // position 3 with clearOthers false finishes indexes 1 and 2.
      int i = this.clearOthers ? 0 : 1;
      while (true)
      {
        if (i >= position)
        {
          activities.clear();
          return;
        }
        BaseActivity baseActivity = (BaseActivity)activities.get(i);
        if (baseActivity != null)
        {
          baseActivity.finish();
          App.getApplication(baseActivity).getBitmapCache().release(true, baseActivity.name);
          App.getApplication(baseActivity).getBitmapCache().release(true, baseActivity.name);
        }
        i++;
      }
    }
  }
}
