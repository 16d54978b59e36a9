/*
 * Lists the current user's grabbed and sent red packets under a summary header showing the open
 * tab's count, gold and silver totals. requestHistory asks one of two history endpoints for a
 * page. onReceiveListResult or onSendListResult then merges and sorts the reply into that tab's
 * list, stores its totals and redraws through the shared adapter. Because the header widgets are
 * held in single fields, bindHeader repoints them at the open tab's header before updateSummary
 * writes into them. Switching tabs swaps the visible refresh view and the adapter's list and type,
 * and fetches a tab only while its list is empty.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshListener;
import com.elvavan.cnmeach.module.liaoba.adapter.RedPacketAdapter;
import com.elvavan.duimianjiaoyou.R;

import net.calnovan.NetResult;
import net.calnovan.RequestSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Two tabs, received (0) and sent (1). Each has its own refresh view, items, page and totals,
 * while both share one adapter; each list has its own header view.
 */
public class MyHongBaoActivity extends TitleBarActivity {

	private LinearLayout receiveLayout;
	private TextView receiveText;
	private View receiveLine;
	private LinearLayout sendLayout;
	private TextView sendText;
	private View sendLine;
	/**
	 * Set by bindHeader and used by updateSummary; these header fields point into whichever header
	 * was bound last.
	 */
	private LinearLayout headerLayout;
	private NetworkedCacheableImageView icon;
	private TextView receiveNumText;
	private TextView goldAmountText;
	private TextView goldText;
	private TextView silverAmountText;
	private TextView silverText;
	private PullRefreshAndLoadMoreNewView receiveRefreshView;
	private PullRefreshAndLoadMoreNewView sendRefreshView;
	private ListView receiveListView;
	private ListView sendListView;
	private RedPacketAdapter adapter;
	private View receiveHeader;
	private View sendHeader;

	/**
	 * Sent as "start" by requestHistory; while a value is 1, that tab's result handler clears its
	 * list before adding the reply.
	 */
	int receivePage = 1;
	int sendPage = 1;
	int pageSize = 20;

	private ArrayList receiveItems = new ArrayList();
	private boolean receiveHasMore = false;
	private ArrayList sendItems = new ArrayList();
	private boolean sendHasMore = false;

	/**
	 * Selects both the start value sent by requestHistory and the label written by updateSummary.
	 */
	private int currentTab = 0;
	/**
	 * Totals from the latest reply of each kind, kept so that switching tabs can redraw the header
	 * without a request.
	 */
	private int receiveCount = 0;
	private int receiveGold = 0;
	private int receiveSilver = 0;
	private int sendCount = 0;
	private int sendGold = 0;
	private int sendSilver = 0;

	private PullRefreshListener receiveListener = new ReceiveRefreshListener(
			this);
	private PullRefreshListener sendListener = new SendRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarContentView(R.layout.activity_my_hongbao);
		initViews();
	}

	private void initViews() {
		setTitleBarColor(Color.parseColor("#f6533b"));
		setLeftButtonImage(R.drawable.hongbao_back_selector);
		setBackClickListener(new BackClickListener(this));
		
		receiveLayout = (LinearLayout) findViewById(R.id.layout_mine_receive);
		receiveText = (TextView) findViewById(R.id.txt_mine_receive);
		receiveLine = findViewById(R.id.txt_mine_line);
		sendLayout = (LinearLayout) findViewById(R.id.layout_mine_send);
		sendText = (TextView) findViewById(R.id.txt_mine_send);
		sendLine = findViewById(R.id.txt_send_line);

		receiveLayout.setOnClickListener(this);
		sendLayout.setOnClickListener(this);

		receiveRefreshView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.scrollRank);
		sendRefreshView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.scrollRankSend);

		receiveRefreshView.setRefreshListener(receiveListener);
		sendRefreshView.setRefreshListener(sendListener);
		receiveRefreshView.initView();
		sendRefreshView.initView();

		receiveListView = receiveRefreshView.getListView();
		sendListView = sendRefreshView.getListView();

		adapter = new RedPacketAdapter();
		// Starts on the received list with type 1; the sent tab later switches the same adapter to
		// type 2.
		adapter.setList(receiveItems);
		adapter.setType(1);
		receiveRefreshView.setAdapter(adapter);
		sendRefreshView.setAdapter(adapter);

		// currentTab is still 0 here, so the first request takes its start from receivePage and
		// asks for received packets.
		requestHistory(false);
		initHeader();
	}

	@SuppressWarnings("deprecation")
	private void initHeader() {
		View viewheader = LayoutInflater.from(this).inflate(
				R.layout.layout_my_packet_header, null);
		bindHeader(viewheader);

		// Only the received header is bound at first; sendHeader's views are bound when the sent
		// tab is opened.
		receiveListView.addHeaderView(viewheader);
		receiveHeader = viewheader;
		sendHeader = LayoutInflater.from(this).inflate(
				R.layout.layout_my_packet_header, null);
		sendListView.addHeaderView(sendHeader);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_mine_receive:
			receiveText.setTextColor(Color.parseColor("#f6533b"));
			receiveLine.setVisibility(View.VISIBLE);
			receiveLine.setBackgroundColor(Color.parseColor("#f6533b"));

			sendText.setTextColor(Color.parseColor("#303030"));
			sendLine.setVisibility(View.GONE);

			currentTab = 0;
			// An empty list triggers a fetch; a tab that already has items is shown as it is,
			// without a new request.
			if (receiveItems.size() == 0) {
				requestHistory(false);
			}
			receiveRefreshView.setVisibility(View.VISIBLE);
			sendRefreshView.setVisibility(View.GONE);
			adapter.setList(receiveItems);
			adapter.setType(1);
			adapter.notifyDataSetChanged();

			// Rebinds before updateSummary so the totals are written into this tab's header rather
			// than the other one.
			bindHeader(receiveHeader);
			updateSummary(receiveCount, receiveGold, receiveSilver);
			break;
		case R.id.layout_mine_send:
			receiveText.setTextColor(Color.parseColor("#303030"));
			receiveLine.setVisibility(View.GONE);

			sendText.setTextColor(Color.parseColor("#f6533b"));
			sendLine.setBackgroundColor(Color.parseColor("#f6533b"));
			sendLine.setVisibility(View.VISIBLE);

			currentTab = 1;
			if (sendItems.size() == 0) {
				requestHistory(true);
			}

			receiveRefreshView.setVisibility(View.GONE);
			sendRefreshView.setVisibility(View.VISIBLE);

			adapter.setList(sendItems);
			adapter.setType(2);
			adapter.notifyDataSetChanged();

			bindHeader(sendHeader);
			updateSummary(sendCount, sendGold, sendSilver);
			break;
		default:
			break;
		}
	}

	/**
	 * isSend picks the endpoint, while the start value comes from currentTab, so callers set
	 * currentTab first, as onClick does.
	 */
	final void requestHistory(boolean isSend) {
		ArrayList tlvs = new ArrayList();
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		if (currentTab == 0) {
			paramsMap.put("start", String.valueOf(receivePage));
		} else if (currentTab == 1) {
			paramsMap.put("start", String.valueOf(sendPage));
		}

		paramsMap.put("count", String.valueOf(pageSize));
		tlvs.add(createMapParam("page", paramsMap));
		RequestSender.send(RequestSender
				.buildGetRequest(tlvs, "chatbar", isSend ? "chatbar:send:redpacket:history"
						: "chatbar:grab:redpacket:history"));
	}

	@Override
	public void onReceiveListResult(NetResult response) {
		super.onReceiveListResult(response);
		receiveRefreshView.stopLoading();
		if (response.getCode() == 0) {
			ArrayList mList = (ArrayList) response
					.getData();
			// The first page replaces the list, so a refresh shows it anew.
			if (receivePage == 1) {
				receiveItems.clear();
			}
			receiveItems.addAll(mList);
			// After each append the whole list is reordered with PacketTimeComparator, so a new
			// page is merged into the existing order rather than left at the end.
			Collections.sort(receiveItems, new PacketTimeComparator(this));

			receiveHasMore = response.hasMore();
			// The reply's int value is the total count shown in the header, beside the gold and
			// silver amounts.
			receiveCount = response.getIntValue();
			receiveGold = response.getGoldAmount();
			receiveSilver = response.getSilverAmount();

			adapter.setList(receiveItems);
			adapter.setType(1);
			adapter.notifyDataSetChanged();

			updateSummary(receiveCount, receiveGold, receiveSilver);

			receiveRefreshView.setHasMore(receiveHasMore);
		}
	}

	@Override
	public void onSendListResult(NetResult response) {
		super.onSendListResult(response);
		sendRefreshView.stopLoading();
		if (response.getCode() == 0) {
			ArrayList mList = (ArrayList) response
					.getData();
			if (sendPage == 1) {
				sendItems.clear();
			}
			sendItems.addAll(mList);
			Collections.sort(sendItems, new PacketTimeComparator(this));

			sendHasMore = response.hasMore();
			sendCount = response.getIntValue();
			sendGold = response.getGoldAmount();
			sendSilver = response.getSilverAmount();

			adapter.setList(sendItems);
			adapter.setType(2);
			adapter.notifyDataSetChanged();

			updateSummary(sendCount, sendGold, sendSilver);
			sendRefreshView.setHasMore(sendHasMore);
		}
	}

	/**
	 * The label follows currentTab, whichever list the numbers came from. Gold and silver are
	 * shown as plain integers with their captions made visible, and the user's own avatar is
	 * reloaded on each call.
	 */
	private void updateSummary(int total, int gold, int silver) {
		if (currentTab == 0) {
			receiveNumText.setText(this.getString(
					R.string.liaoba_hongbao_my_red_packet_grab_num, total));
		} else {
			receiveNumText.setText(this.getString(
					R.string.liaoba_hongbao_my_red_packet_send_num, total));
		}
		goldAmountText.setText(gold + "");
		goldText.setVisibility(View.VISIBLE);
		silverAmountText.setText(silver + "");
		silverText.setVisibility(View.VISIBLE);
		icon.loadImage(App.getImageUrl(App.userInfo.getAvatar()), false, 100, "MyHongBaoActivity");
	}

	/**
	 * Looks up the header widgets inside viewheader and stores them in the shared fields,
	 * replacing any earlier binding.
	 */
	private void bindHeader(View viewheader) {
		headerLayout = (LinearLayout) viewheader
				.findViewById(R.id.layout_packet_head);
		icon = (NetworkedCacheableImageView) viewheader
				.findViewById(R.id.icon);
		receiveNumText = (TextView) viewheader
				.findViewById(R.id.txt_receive_num);
		goldAmountText = (TextView) viewheader
				.findViewById(R.id.txt_gold_amount);
		goldText = (TextView) viewheader.findViewById(R.id.txt_gold);
		silverAmountText = (TextView) viewheader
				.findViewById(R.id.txt_sliver_amount);
		silverText = (TextView) viewheader.findViewById(R.id.txt_sliver);
	}
}
