/*
 * Shows one red packet's details, with the sender, greeting, amount and pick status in a list
 * header and the pick records below it. The records are fetched page by page for the message id
 * from the intent. requestRecords sends a start and count, and onRecordsResult merges the returned
 * records into the list shared with the adapter, updates the has-more flag and calls bindDetail to
 * fill the header. Pull-to-refresh resets the start and load-more advances it. A footer line is
 * added at most once, when part of the packet is still unpicked.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshListener;
import com.elvavan.cnmeach.module.liaoba.adapter.RedPacketAdapter;
import com.elvavan.cnmeach.module.liaoba.bean.RedPacketDetail;
import com.elvavan.duimianjiaoyou.R;

import net.calnovan.NetResult;
import net.calnovan.RequestSender;

import java.util.ArrayList;
import java.util.HashMap;

public class HongBaoDetailActivity extends BaseActivity implements
		View.OnClickListener, PullRefreshListener {

	private NetworkedCacheableImageView icon;
	private TextView fromText;
	private TextView tipText;
	private TextView amountText;
	private TextView typeText;
	private TextView pickText;
	private ImageView bgImage;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	private ListView listView;
	private PullRefreshAndLoadMoreNewView refreshView;
	private RedPacketAdapter adapter;
	private RelativeLayout rootLayout;

	private boolean loading = false;

	/**
	 * Guards addFooterOnce, since bindDetail runs after every loaded page and would otherwise
	 * stack footers.
	 */
	private boolean footerAdded = false;

	/**
	 * Sent as "start"; onLoadMore advances it by pageSize, so it holds a record offset (1, 21, 41,
	 * ...) rather than a page number.
	 */
	private int page = 1;
	private int pageSize = 20;

	private String msgId;

	private ArrayList items = new ArrayList();
	private RedPacketDetail detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, getClass().getSimpleName());
		setBaseContentView(R.layout.activity_hongbao_detail);
		// Null when the intent lacks "msgid".
		msgId = getIntent().getStringExtra("msgid");
		initViews();
	}

	private void initViews() {
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		titleText = (TextView) findViewById(R.id.center_msg);
		titleText.setText(getString(R.string.string_wedding_red));
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		refreshView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.scrollRank);
		refreshView.setRefreshListener(this);
		refreshView.initView();
		listView = refreshView.getListView();

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		adapter = new RedPacketAdapter();
		adapter.setType(0);
		adapter.setList(items);
		refreshView.setAdapter(adapter);
		// bindDetail writes into the header views that initHeader creates, so initHeader must run
		// before any result is handled.
		requestRecords();
		initHeader();
	}

	@SuppressWarnings("deprecation")
	private void initHeader() {
		View viewheader2 = LayoutInflater.from(HongBaoDetailActivity.this)
				.inflate(R.layout.layout_packet_detail_header, null);
		bgImage = (ImageView) viewheader2.findViewById(R.id.image_bg);
		icon = (NetworkedCacheableImageView) viewheader2.findViewById(R.id.icon);
		fromText = (TextView) viewheader2
				.findViewById(R.id.txt_hongbao_from);
		tipText = (TextView) viewheader2.findViewById(R.id.txt_hongbao_tip);
		amountText = (TextView) viewheader2.findViewById(R.id.txt_hongbao_amount);
		typeText = (TextView) viewheader2.findViewById(R.id.txt_hongbao_type);
		pickText = (TextView) viewheader2.findViewById(R.id.txt_hongbao_pick);
		// The header takes list position 0, so row positions are offset by getHeaderViewsCount, as
		// the debug log below subtracts.
		listView.addHeaderView(viewheader2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	private void requestRecords() {
		ArrayList tlvs = new ArrayList();
		tlvs.add(createParam("msgid", msgId));
		tlvs.add(createParam("type", "2"));

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("start", String.valueOf(page));
		paramsMap.put("count", String.valueOf(pageSize));
		tlvs.add(createMapParam("page", paramsMap));

		RequestSender.send(RequestSender.buildGetRequest(tlvs, "chatbar",
				"chatbar:send:redpacket:record"));
	}

	@Override
	public void onRecordsResult(NetResult response) {
		super.onRecordsResult(response);
		refreshView.stopLoading();
		// Only a response whose int value is 2 and whose code is 0 is applied; any other reply
		// just stops the loading indicator.
		if (response.getIntValue() == 2) {
			if (response.getCode() == 0) {
				detail = (RedPacketDetail) response.getData();
				// The first page replaces the records, so a refresh shows them anew; each further
				// loaded page extends the list.
				if (page == 1) {
					items.clear();
				}
				// The detail object is replaced on every reply, so the header reflects the latest
				// page's totals.
				items.addAll(detail.getRecords());
				adapter.setList(items);
				adapter.setType(0);
				adapter.setBestLuck(detail.getBestLuck());
				adapter.notifyDataSetChanged();

				refreshView.setHasMore(detail.hasMore());
				bindDetail();
				DebugLog.debug("listview getLastVisiblePosition---"
						+ (listView.getLastVisiblePosition()- listView.getHeaderViewsCount()));
			}
		} 
	}

	/**
	 * Picks the pick line from two tests: whether the current user's jid matches the sender's, and
	 * whether every share is taken. When 3 of 5 are picked, the sender sees "3/5" with the picked
	 * amount and currency, while others see only "3/5". The footer is added only in the two
	 * unfinished cases.
	 */
	private void bindDetail() {
		icon.loadImage(App.getImageUrl(detail.getSenderAvatar()), false, 100, "HongBaoDetailActivity");
		fromText.setText(getString(R.string.liaoba_hongbao_detail_from, detail.getSenderName()));
		tipText.setText(detail.getGreeting());
		// A zero amount hides both the amount and the currency name.
		if (detail.getAmount() == 0) {
			amountText.setVisibility(View.GONE);
			typeText.setVisibility(View.GONE);
		} else {
			amountText.setText(detail.getAmount() + "");
			typeText.setText(getCurrencyName());
		}

		if (App.currentUser.getJid().equals(detail.getSenderJid())) {
			if (detail.getPickedCount() == detail.getTotalCount()) {
				pickText.setText(this.getString(
						R.string.liaoba_hongbao_detail_pick_3, detail.getTotalCount() + "",
						detail.getPickedAmount() + getCurrencyName()));
			} else {
				pickText.setText(this.getString(
						R.string.liaoba_hongbao_detail_pick_1,
						detail.getPickedCount() + "/" + detail.getTotalCount(),
						detail.getPickedAmount() + getCurrencyName()));
				addFooterOnce();
			}
		} else {
			if (detail.getPickedCount() == detail.getTotalCount()) {
				pickText.setText(this.getString(
						R.string.liaoba_hongbao_detail_pick_4, detail.getTotalCount()));

			} else {
				pickText.setText(this.getString(
						R.string.liaoba_hongbao_detail_pick_2,
						detail.getPickedCount() + "/" + detail.getTotalCount()));
				addFooterOnce();
			}
		}
	}

	private void addFooterOnce() {
		if (!footerAdded) {
			footerAdded = true;
			listView.addFooterView(createFooterView());
		}
	}

	/**
	 * Grey, horizontally centred text whose top and bottom padding is given in dp and converted to
	 * pixels by App.dip2px.
	 */
	private TextView createFooterView(){
		TextView footerView = new TextView(this);
		footerView.setTextColor(Color.parseColor("#808080"));
		footerView.setTextSize(14);
		footerView.setText(this.getString(R.string.liaoba_hongbao_detail_send_from_me));
		footerView.setGravity(Gravity.CENTER_HORIZONTAL);
		footerView.setPadding(0, App.dip2px(this, 20), 0, App.dip2px(this, 10));
		return footerView;
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView p) {
		// Resetting to 1 makes onRecordsResult clear the old records before adding the fresh ones.
		page = 1;
		requestRecords();
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView p) {
		// Moves the start forward by one page of records; because page is no longer 1, the reply
		// is appended rather than replacing the list.
		page += pageSize;
		requestRecords();
	}

 	/**
 	 * "jindou" maps to the yuanbao string, while "gold" and any other type map to the gold string.
 	 */
 	private String getCurrencyName(){
		return detail.getCurrencyType().equals("jindou") ? getString(R.string.string_yuanbao) :
			(detail.getCurrencyType().equals("gold") ? getString(R.string.gold) : getString(R.string.gold));
	}
}
