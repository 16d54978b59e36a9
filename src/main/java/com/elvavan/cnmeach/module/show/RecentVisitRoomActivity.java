/*
 * Shows a list of rooms in a pull-refresh list view fed by visitList through RoomListAdapter. On
 * creation it sends a room request through RecentRoomRequester, whose answer comes back to
 * roomCallback. The left title button closes the screen, and item taps go to itemClickListener.
 */
package com.elvavan.cnmeach.module.show;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.room.RecentRoomCallback;
import com.elvavan.cnmeach.common.util.room.RecentRoomRequester;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.show.adapter.RoomListAdapter;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;

import net.calnovan.NetResult;

/**
 * 近期拜访的房间
 */
public class RecentVisitRoomActivity extends BaseActivity implements
		View.OnClickListener {

	RoomListAdapter adapter;
	PullRefreshAndLoadMoreView listView;
	/**
	 * Backing list for the list view; initViews builds RoomListAdapter on this same instance.
	 */
	ArrayList visitList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, this.getClass().getSimpleName());
		setContentLayout(R.layout.recent_visit_room_layout);
		setTitleBarEnabled(false);
		// Views and adapter are set up before loadData sends the request, so they exist by the
		// time an answer can arrive.
		initViews(null);

		loadData();
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);

		listView = (PullRefreshAndLoadMoreView) findViewById(R.id.mListview);
		adapter = new RoomListAdapter(visitList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		setClickListener(R.id.button_left, this);

	}

	protected void loadData() {

		// The requester reports back through roomCallback, the field defined below.
		RecentRoomRequester requester = new RecentRoomRequester(roomCallback);
		requester.request("");
	}

	private RecentRoomCallback roomCallback = new RecentRoomCallback() {

		@Override
		public void roomsLists(NetResult netResult) {
		}

	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_left:
			finish();
			break;
		}
	}
}
