package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshListener;

/** Pulling the receive list asks for the next page of its history. */
class ReceiveRefreshListener implements PullRefreshListener {
	final MyHongBaoActivity activity;

	ReceiveRefreshListener(MyHongBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView view) {
		activity.receivePage += activity.pageSize;
		activity.requestHistory(false);
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
		onRefresh(view);
	}
}
