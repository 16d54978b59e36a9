/*
 * Runs when the list reaches its end. It asks RenownFragment for the next page when App allows
 * sending data; otherwise it ends the load-more state at once so the indicator does not stay
 * spinning.
 */
package com.elvavan.cnmeach.module.halloffame;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;

class HallOfFameLoadMoreListener
  implements PullRefreshAndLoadMoreView.LoadMoreListener
{
  private final RenownFragment fragment;
  
  HallOfFameLoadMoreListener(RenownFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onLoadMore(PullRefreshAndLoadMoreView view)
  {
    if (App.isSendDataEnable()) {
      this.fragment.requestData();
    } else {
      this.fragment.listView.onLoadCompleted();
    }
  }
}
