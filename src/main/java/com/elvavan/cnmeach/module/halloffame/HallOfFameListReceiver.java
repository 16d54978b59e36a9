/*
 * Handles the broadcast that delivers one page of the hall-of-fame list and writes the results
 * straight into RenownFragment's fields: the paging offset, the load-more state and two lists.
 * Each page is first appended whole to celebrityList. When no further page follows, the user's own
 * entry is appended to the page if it is not already ranked. On the first page with at least two
 * entries, those two go to bindTopPair and are removed, and the rest feeds the adapter's
 * celebrities list.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;

class HallOfFameListReceiver
  extends BroadcastReceiver
{
  private final RenownFragment fragment;
  
  HallOfFameListReceiver(RenownFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ((action != null) && (action.equals(Events.NOTIFY_UI_GET_HALL_OF_FAME_LIST)))
    {
      LogcatUtil.log("-------//名望列表");
      this.fragment.mActivity.dismissLoadingProgress();
      ArrayList list = (ArrayList)intent.getSerializableExtra("list");
      boolean hasMore = intent.getBooleanExtra("hasMore", false);
      this.fragment.isInitialized = true;
      // Loading is ended before the list is examined, so the load-more indicator stops even when
      // the page is empty or missing.
      this.fragment.listView.onLoadCompleted();
      this.fragment.listView.updateLoadMoreState(hasMore);
      if (list != null) {
        // The offset counts the items received so far, so the next request continues after them. A
        // missing page leaves it unchanged.
        this.fragment.offset += list.size();
      }
      if ((list != null) && (list.size() > 0))
      {
        this.fragment.celebrityList.addAll(list);
        // Once the last page arrives, the user's own record is appended if it is not ranked yet.
        // It gets the current thumbnail and a tip string as its nick. The membership test relies
        // on ALCelebrity equality.
        if ((!hasMore) && (!this.fragment.celebrityList.contains(this.fragment.myCelebrity)))
        {
          this.fragment.myCelebrity.setAvatar(App.myVcard.getThumbAvatar());
          this.fragment.myCelebrity.setNick(this.fragment.getString(R.string.string_tips_next_celebrity));
          list.add(this.fragment.myCelebrity);
          RenownFragment.isSetMyInfoInGridView = true;
        }
        ALCelebrity first = (ALCelebrity)list.get(0);
        ALCelebrity second = list.size() > 1 ? (ALCelebrity)list.get(1) : null;
        // on the first page the top two entries are shown separately, not in the list
        if ((!this.fragment.loaded) && (second != null))
        {
          this.fragment.loaded = true;
          this.fragment.bindTopPair(first, second);
          this.fragment.celebrities.clear();
          // Removing index 0 twice drops the first two entries. For example, a page of 5 leaves 3
          // for the adapter.
          list.remove(0);
          list.remove(0);
        }
        this.fragment.celebrities.addAll(list);
        if (this.fragment.adapter != null) {
          this.fragment.adapter.notifyDataSetChanged();
        }
      }
      else
      {
        // A missing or empty page skips all list updates and only calls initMyInfo.
        this.fragment.initMyInfo();
      }
    }
  }
}
