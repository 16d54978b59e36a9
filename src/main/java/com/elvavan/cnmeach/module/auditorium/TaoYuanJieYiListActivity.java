/*
 * Shows a ranked list of JieYiInfo entries under a count text built from the "jieYiNum" extra.
 * onCreate reads the extra, builds the views in setupView, and then calls requestActivityData,
 * which asks TalreraService.adapter for 20 entries starting at the list view's startIndex. Replies
 * in handleGetLiTangJieYiRankInfo are appended to jieYiList, which the adapter shares, and
 * load-more repeats the same request.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.NewTitleView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;

import java.util.ArrayList;

import net.dalrira.JieYiInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class TaoYuanJieYiListActivity extends TitleBarActivity implements
		PullRefreshAndLoadMoreView.LoadMoreListener {

	private PullRefreshAndLoadMoreView listView;
	private JieYiRankAdapter adapter;
	private final String tag = "TaoYuanJieYiListActivity";
	private ArrayList<JieYiInfo> jieYiList = new ArrayList<JieYiInfo>();
	private TextView countText;
	/**
	 * Holds the raw count from the intent until initViews replaces it with the formatted text.
	 */
	private String jieYiNum = "";
	private NewTitleView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		jieYiNum = getIntent().getStringExtra("jieYiNum");

		setupView(null);

		// Must follow setupView because requestRankList reads listView.startIndex.
		requestActivityData();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmap drawable before the superclass teardown runs.
		destroyBitmapDrawable();
		super.onDestroy();
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}

	@Override
	protected void setupView(View titlebarView) {

		super.setupView(titlebarView);
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.taoyuanjieyi_list_layout);
		hideTitleBar();

		initViews();
	}

	private void initViews() {
		titleView = (NewTitleView) findViewById(R.id.view_title);
		titleView.setTitleText(R.string.string_jieyi_rank);
		titleView.setTitleBackground(R.color.transparent);
		titleView.setBackOnListener(v -> finish());

		listView = (PullRefreshAndLoadMoreView) findViewById(R.id.rank_list);
		adapter = new JieYiRankAdapter(jieYiList);
		listView.setAdapter(adapter);
		listView.disableItemClick();
		listView.setLoadStateListener(this);
		listView.setListBackgroundNull();
		listView.setOnClickListener(new TaoYuanListClickListener(this));

		countText = (TextView) findViewById(R.id.how_much_jieyi_txt);
		// Formats the raw count into the display string and stores the result back in jieYiNum.
		jieYiNum = String.format(getString(R.string.string_how_much_jieyi), jieYiNum);
		countText.setText(jieYiNum);

	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		requestRankList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:

			break;
		}
	}

	/**
	 * Skipped when sending is disabled or the XMPP adapter is null, and always asks for 20
	 * entries.
	 */
	private void requestRankList() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppJieYiRankList(listView.startIndex
						+ "", 20 + "");
			}
		}
	}

	/**
	 * Holds the same list instance as the activity, so entries the reply handler appends appear
	 * once notifyDataSetChanged is called.
	 */
	private class JieYiRankAdapter extends NewViewAdapter {
		private ArrayList<JieYiInfo> jieYiList;

		public JieYiRankAdapter(ArrayList<JieYiInfo> jieYiList) {
			this.jieYiList = jieYiList;
			initDefaultBitmap();
		}

		@Override
		public int getCount() {
			return jieYiList.size();
		}

		@Override
		public Object getItem(int position) {
			return jieYiList.get(position);
		}

		/**
		 * Empties the shared list, which is also the activity's jieYiList, and then drops this
		 * adapter's reference to it.
		 */
		@Override
		public void clear() {
			if (jieYiList != null) {
				jieYiList.clear();
				jieYiList = null;
			}
		}

		/**
		 * Inflates a row only when there is no view to reuse, and keeps the looked-up children in
		 * a ViewHolder tag so reused rows skip findViewById.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder item = null;
			if (convertView == null) {
				convertView = App.layoutinflater.inflate(
						R.layout.taoyuanjieyi_list_item, null);
				item = new ViewHolder();
				item.dateText = (TextView) convertView
						.findViewById(R.id.jieyi_date_txt);
				item.contentText = (TextView) convertView
						.findViewById(R.id.jieyi_content_txt);
				item.pointIcon = (ImageView) convertView
						.findViewById(R.id.point_img);
				item.nickText = (TextView) convertView
						.findViewById(R.id.nick_list_txt);
				convertView.setTag(item);
			} else {
				item = (ViewHolder) convertView.getTag();
			}

			JieYiInfo tempInfo = jieYiList.get(position);
			item.dateText.setText(tempInfo.dateLine);
			item.contentText.setText(tempInfo.desc);
			item.nickText.setText(tempInfo.nickS);

			return convertView;
		}

		@Override
		public int getRealCount() {
			// Returns the same value as getCount.
			return jieYiList.size();
		}

	}

	private class ViewHolder {
		public ImageView pointIcon;
		public TextView contentText;
		public TextView nickText;
		public TextView dateText;
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreView view) {
		if (App.isSendDataEnable()) {
			requestRankList();
		} else {
			listView.onLoadCompleted();
		}
	}

	/**
	 * Only response code 0 is handled. Entries are appended without clearing, and hasMore decides
	 * whether load-more stays available.
	 */
	@Override
	public void handleGetLiTangJieYiRankInfo(ALXmppEvent event) {
		super.handleGetLiTangJieYiRankInfo(event);
		dismissLoadingProgress();
		switch (event.getResponseCode()) {
		case 0:
			listView.onLoadCompleted();
			boolean hasMore = event.getBoolean();
			ArrayList<JieYiInfo> list = (ArrayList<JieYiInfo>) event.getData();
			jieYiList.addAll(list);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listView.updateLoadMoreState(hasMore);
			break;
		}
	}
}
