/*
 * Shows a ranking list and the user's own room status, and lets a user without a room ask to
 * create one. onResume and pull-to-refresh empty rankList, then request the first 20 entries of
 * the active ranking plus the home info. Results arrive in onRankResult, onMyRoomResult and
 * onCreateRoomResult, which fill the list and switch the my-rank and room views. myRoomInfo is
 * replaced by each successful onMyRoomResult and decides whether tapping the bottom bar offers the
 * create-room dialog.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshListener2;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.cnmeach.module.show.adapter.RankListAdapter;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;

import net.dalrira.CreateRoomResult;
import net.dalrira.RoomInfo;
import net.calnovan.IqFactory;
import net.calnovan.NetResult;
import net.calnovan.RequestParams;
import net.calnovan.RequestSender;

public class ShowZoneMainTempActivity extends BaseActivity implements
		PullRefreshListener2 {

	public PullRefreshAndLoadMoreView listView;
	private RankListAdapter rankAdapter;

	private final int pageSize = 20;
	private ArrayList rankList = new ArrayList();

	/**
	 * Starts as a fresh RoomInfo, so until onMyRoomResult replaces it, its default hasRoom decides
	 * what a bottom_layout tap does.
	 */
	RoomInfo myRoomInfo = new RoomInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, this.getClass().getSimpleName());
		setContentLayout(R.layout.show_zone_main_temp_layout);

		setTitleBarEnabled(false);

		initViews(null);
	}

	public void loadData() {
		// Pull-to-refresh reloads from the top, so rankList is emptied before asking from 0.
		rankList.clear();
		rankAdapter.notifyDataSetChanged();
		requestRankPage("active", 0, 20);
		requestHomeList();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Same reset as loadData, so every return to the foreground, including the first one after
		// onCreate, reloads the list from the top instead of appending to old rows.
		if (rankList != null) {
			rankList.clear();
			rankAdapter.notifyDataSetChanged();
		}
		requestRankPage("active", 0, 20);
		requestHomeList();
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);

		listView = (PullRefreshAndLoadMoreView) findViewById(R.id.mListview);

		rankAdapter = new RankListAdapter(rankList);
		listView.setAdapter(rankAdapter);
		listView.enableRefresh();
		listView.setRefreshListener(this);
		// No divider drawable is set, so the 7-pixel height only spaces the rows apart.
		listView.setDivider((Drawable) null);
		listView.setDividerHeight(7);

		setClickListener(R.id.button_left, clickListener);
		setClickListener(R.id.button_right, clickListener);
		setClickListener(R.id.bottom_layout, clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_left:
				finish();
				break;
			case R.id.bottom_layout:
				// The dialog is offered only when the user has no room; when the user has one, the
				// tap does nothing here.
				if (!myRoomInfo.hasRoom) {
					showOpenRoomDialog();
				}
				break;
			}

		}
	};

	final void showOpenRoomDialog() {
		String title = getResources().getString(
				R.string.string_is_open_show_room);
		// Fills the limit text with the room's open level and then its price, both taken from
		// myRoomInfo.
		String limit = String.format(
				getResources().getString(
						R.string.string_is_open_show_room_limit),
				myRoomInfo.openLevel, myRoomInfo.openPrice);

		DialogBuilder builder = DialogBuilder.create(this, false);
		builder.setMessage(title);
		builder.setSubMessage(limit);
		builder.setMessageColor(getResources().getColor(R.color.show_tab_check_color));
		builder.setPositiveListener(new OpenRoomPositiveListener(this, builder));
		builder.setNegativeListener(new OpenRoomNegativeListener(this, builder));
		builder.setCancelable(false);
		builder.show();
	}

	private void requestRankPage(String type, int start, int count) {
		// Offline calls return before showing progress, so no spinner is left waiting.
		if (!App.isConnected()) {
			return;
		}
		showLoadingProgress();

		// Sends a type element with the ranking name as its text and a page element with start and
		// count attributes; loadData, for example, asks for type active, start 0, count 20.
		ArrayList params = new ArrayList();
		RequestParams typeParam = new RequestParams("type");
		typeParam.setText(type);
		params.add(typeParam);

		RequestParams pageParam = new RequestParams("page");
		pageParam.addAttribute("start", start + "");
		pageParam.addAttribute("count", count + "");
		params.add(pageParam);

		RequestSender.send(RequestSender.createRequest(params, IqFactory.getInstance()
				.createIq("jabber:moblove:showinfo:rank"),
				"jabber:moblove:showinfo:rank"));
	}

	private void requestHomeList() {
		if (!App.isConnected()) {
			return;
		}
		showLoadingProgress();

		// The home request carries no parameters beyond its namespace.
		ArrayList params = new ArrayList();

		RequestSender.send(RequestSender.createRequest(params, IqFactory.getInstance()
				.createIq("jabber:moblove:showinfo:home"),
				"jabber:moblove:showinfo:home"));
	}

	final void requestCreateRoom() {
		if (!App.isConnected()) {
			return;
		}

		showLoadingProgress();

		ArrayList params = new ArrayList();
		// Unlike the two queries above, creation goes out through createSetRequest.
		RequestSender.send(RequestSender.createSetRequest(params, IqFactory.getInstance()
				.createIq("jabber:moblove:showinfo:create"),
				"jabber:moblove:showinfo:create"));

	}

	@Override
	public void onRankResult(NetResult res) {
		super.onRankResult(res);
		// Progress and the refresh header are ended for every result code, so a failure does not
		// leave them showing.
		dismissLoadingProgress();
		listView.onRefreshComplete();
		int resultCode = res.getCode();
		if (resultCode == 0) {
			boolean more = res.hasMore();
			String myRank = res.getInfo();
			listView.setHasMore(more);

			ArrayList list = (ArrayList) res.getData();
			// A rank of -1 is shown as the not-ranked string instead of the number.
			if (myRank.equals("-1")) {
				setViewText(R.id.myRankValue,
						getString(R.string.string_no_shangbang));
			} else {
				setViewText(R.id.myRankValue, myRank);
			}
			if (list != null && list.size() > 0) {
				// New rows are appended, so callers clear rankList first when starting from 0; the
				// response list is emptied after its items are copied in.
				rankList.addAll(list);
				rankAdapter.notifyDataSetChanged();
				list.clear();
			} else {
				// An empty or missing page shows the empty-list text.
				listView
						.showEmptyText(0,
								getString(R.string.string_not_perple_pk_person));
			}
		}

	}

	@Override
	public void onMyRoomResult(NetResult res) {
		super.onMyRoomResult(res);
		dismissLoadingProgress();
		int resultCode = res.getCode();
		if (resultCode == 0) {
			myRoomInfo = (RoomInfo) res.getData();

			// Room owners see the my-rank label and value and the my-room caption; others get the
			// open-room caption with the rank views hidden.
			if (myRoomInfo.hasRoom) {
				showView(R.id.myRank);
				showView(R.id.myRankValue);
                setViewText(R.id.gotoMyRoom,
						getString(R.string.TxtMyHome));
			} else {
				hideView(R.id.myRank);
				hideView(R.id.myRankValue);
                setViewText(R.id.gotoMyRoom,
						getString(R.string.TxtOpenRoom));
			}
		}
	}

	@Override
	public void onCreateRoomResult(NetResult res) {
		super.onCreateRoomResult(res);

		dismissLoadingProgress();
		int resultCode = res.getCode();

		if (resultCode == 0) {
			CreateRoomResult result = (CreateRoomResult) res.getData();
			ToastUtil2.getInstance().showToast(getString(R.string.string_create_show_suc));

			// The profile passed to enterRoom combines the new room's id, name and number with the
			// current user's nick and avatar. App.currentUser gets the same room fields, with role
			// 0.
			UserProfile userProfile = new UserProfile();
			userProfile.roomId = result.roomId;
			userProfile.roomName = result.roomName;
			userProfile.roomNumber = result.roomNumber;
			userProfile.setNick(App.currentUser.getNick());
			userProfile.setAvatar(App.currentUser.getAvatar());
			App.currentUser.roomId = result.roomId;
			App.currentUser.roomName = result.roomName;
			App.currentUser.roomNumber = result.roomNumber;
			App.currentUser.roomRole = "0";

			if (result.rank.equals("-1")) {
				setViewText(R.id.myRankValue,
						getString(R.string.string_no_shangbang));
			} else {
				setViewText(R.id.myRankValue, result.rank);
			}

			// Marking the room as owned stops later bottom_layout taps from opening the create
			// dialog.
			myRoomInfo.hasRoom = true;

			if (myRoomInfo.hasRoom) {
				ShowManager.getInstance().enterRoom(userProfile);
				showView(R.id.myRank);
				showView(R.id.myRankValue);
                setViewText(R.id.gotoMyRoom,
						getString(R.string.TxtMyHome));
			} else {
				hideView(R.id.myRank);
				hideView(R.id.myRankValue);
                setViewText(R.id.gotoMyRoom,
						getString(R.string.TxtOpenRoom));
			}
		} else {
			// Codes 871 and 874 share a message, 875 and 876 each have their own, and any other
			// failure code shows nothing.
			if (resultCode == 871 || resultCode == 874) {
				ToastUtil2.getInstance().showToast(getString(R.string.string_create_show_error_871));
			} else if (resultCode == 875) {
				ToastUtil2.getInstance().showToast(getString(R.string.string_create_show_error_875));
			} else if (resultCode == 876) {
				ToastUtil2.getInstance().showToast(getString(R.string.string_create_show_error_876));
			}
		}
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreView refreshView) {
		if (App.isConnected()) {
			loadData();
		} else {
			// When offline, the refresh header is closed without loading so it does not stay
			// spinning.
			listView.onRefreshComplete();
		}
	}
}
