package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshListener;

/** Pulling the send list asks for its history anew; its end asks for the next page. */
class SendRefreshListener implements PullRefreshListener {
	final MyHongBaoActivity activity;

	SendRefreshListener(MyHongBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView view) {
		activity.sendPage = 1;
		activity.requestHistory(true);
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
		activity.sendPage += activity.pageSize;
		activity.requestHistory(true);
	}
}
