package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshListener;

/** Pulling the receive list asks for its history anew; its end asks for the next page. */
class ReceiveRefreshListener implements PullRefreshListener {
	final MyHongBaoActivity activity;

	ReceiveRefreshListener(MyHongBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView view) {
		activity.receivePage = 1;
		activity.requestHistory(false);
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
		activity.receivePage += activity.pageSize;
		activity.requestHistory(false);
	}
}
