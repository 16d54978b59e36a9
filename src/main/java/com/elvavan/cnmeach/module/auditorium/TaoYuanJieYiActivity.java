/*
 * Shows a paged list of JieYiInfo entries with a total count, a looping background-music toggle
 * and a link to TaoYuanJieYiListActivity. onCreate runs setupView, which builds the views, creates
 * a music player that starts stopped, and asks TalreraService.adapter for the first page. Replies
 * arrive in handleGetLiTangJieYiInfoData, which updates the count and the load-more state and then
 * replaces or extends the list. pageOffset holds the number of entries already loaded, so
 * load-more asks for the next slice and a refresh sets it back to 0.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.view.NewTitleView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

import java.util.ArrayList;

import net.dalrira.JieYiInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class TaoYuanJieYiActivity extends TitleBarActivity implements
		PullRefreshAndLoadMoreNewView.LoadStateListener {

	private PullRefreshAndLoadMoreNewView pullRefreshView;
	private ListView listView;
	private JieyiGridViewAdapter adapter;
	private boolean musicOn;
	private ALMusicPlayer musicPlayer;

	private ImageView musicIcon;
	private String jieYiNum;
	private boolean hasMore;
	private TextView countText;
	private TextView listLinkText;
	private FrameLayout bgLayout;
	private NewTitleView titleView;

	private ArrayList<JieYiInfo> jieYiList = new ArrayList<JieYiInfo>();
	/**
	 * Start index sent with each request; it is set to the list size after each page and reset to
	 * 0 on refresh.
	 */
	private int pageOffset = 0;
	/**
	 * Number of entries asked for in each request.
	 */
	private final int pageSize = 20;
	/**
	 * Stays true until a reply carries at least one entry.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing null leaves all setup, including the first request, to the overriding setupView.
		setupView(null);
	}

	@Override
	protected void setupView(View titlebarView) {

		super.setupView(titlebarView);

		App.registerActivity(this, getClass().getSimpleName());

		setTitleBarActivityContentView(R.layout.activity_taoyuanjieyi);

		hideTitleBar();

		// initViews has to come first because startLoading sets the icon background on musicIcon.
		initViews();

		initPlaceholder();

		startLoading();

		requestJieYiInfo();

	}

	private void initViews() {
		titleView = (NewTitleView) findViewById(R.id.view_title);
		titleView.setTitleText(R.string.string_taoyuan_jieyi);
		titleView.setTitleBackground(R.color.transparent);
		titleView.setBackOnListener(v -> finish());

		bgLayout = (FrameLayout) findViewById(R.id.fl_jieyi_bg);

		pullRefreshView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.lv_jieyi);
		// Load-more stays off until a reply reports that more entries exist.
		pullRefreshView.updateLoadMoreState(false);
		pullRefreshView.disableItemClick();
		pullRefreshView.setLoadStateListener(this);
		listView = pullRefreshView.getListView();
		listView.setSelector(R.drawable.list_tran);
		adapter = new JieyiGridViewAdapter(this, jieYiList);
		pullRefreshView.setAdapter(adapter);

		musicIcon = (ImageView) findViewById(R.id.misic_icon_jieyi);
		musicIcon.setOnClickListener(this);

		countText = (TextView) findViewById(R.id.tv_sworn_number);
		// jieYiNum is not set yet; the reply handler rewrites this text with the real count.
		countText.setText(String.format(getString(R.string.string_how_much_jieyi), jieYiNum));
		listLinkText = (TextView) findViewById(R.id.tv_sworn_list);
		listLinkText.setOnClickListener(this);
	}

	private void initPlaceholder() {

	}

	private void startLoading() {
		initMusicPlayer();
		musicOn = false;
		updateMusicIcon();
	}

	/**
	 * The request goes out only when sending is enabled and the XMPP adapter exists, and the
	 * offset and size are sent as strings.
	 */
	private void requestJieYiInfo() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppGetLiTangJieYiInfo(pageOffset + "",
						pageSize + "");
			}
		}
	}

	/**
	 * Builds a new looping player on the raw resource, replacing any earlier instance.
	 */
	private void initMusicPlayer() {
		musicPlayer = new ALMusicPlayer(TaoYuanJieYiActivity.this,
				com.elvavan.cnmeach.R.raw.litang_jiebai, null);
		musicPlayer.setLooping(true);
	}

	/**
	 * Plays or stops the player to match musicOn and swaps the icon to match.
	 */
	private void updateMusicIcon() {
		if (musicOn) {
			musicPlayer.play();
			musicIcon
					.setBackgroundResource(R.drawable.sworn_icon_music_open);
		} else {
			musicPlayer.stop();
			musicIcon
					.setBackgroundResource(R.drawable.sworn_icon_music_colse);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.misic_icon_jieyi:
			musicOn = !musicOn;
			updateMusicIcon();
			break;
		case R.id.tv_sworn_list:
			Intent intent = new Intent(this, TaoYuanJieYiListActivity.class);
			intent.putExtra("jieYiNum", jieYiNum);
			startMyActivity(intent);
			break;
		}

	}

	/**
	 * When sending is disabled, onLoadCompleted ends the load-more state right away because no
	 * reply will come.
	 */
	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
		if (App.isSendDataEnable()) {
			requestJieYiInfo();
		} else {
			pullRefreshView.onLoadCompleted();
		}
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView view) {
		if (App.isSendDataEnable()) {
			// Resetting the offset makes the reply handler clear the list before adding the new
			// page.
			pageOffset = 0;
			requestJieYiInfo();
		} else {
			pullRefreshView.onLoadCompleted();
		}
	}

	/**
	 * Only response code 0 is handled. With 20 entries on the first reply, firstLoad turns false,
	 * the list is cleared because the offset is 0, 20 entries are added and pageOffset becomes 20,
	 * so the next load-more starts at 20.
	 */
	@Override
	public void handleGetLiTangJieYiInfoData(ALXmppEvent event) {
		super.handleGetLiTangJieYiInfoData(event);
		dismissLoadingProgress();
		switch (event.getResponseCode()) {
		case 0:

			pullRefreshView.onLoadCompleted();

			// Total count from the reply, kept as a string for the count text and for the extra
			// passed to the list screen.
			jieYiNum = event.getIntData() + "";
			hasMore = event.getBoolean();
			pullRefreshView.updateLoadMoreState(hasMore);
			countText.setText(String.format(getString(R.string.string_how_much_jieyi), jieYiNum));
			ArrayList<JieYiInfo> list = (ArrayList<JieYiInfo>) event.getData();

			// an empty first response leaves the list untouched
			if (firstLoad) {
				if (list != null && list.size() > 0) {
					firstLoad = false;
				} else {
					return;
				}
			}
			if (pageOffset == 0) {
				jieYiList.clear();
			}
			jieYiList.addAll(list);

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Deriving the offset from the list size keeps it correct even when a page returns
			// fewer than pageSize entries.
			pageOffset = jieYiList.size();

			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (musicPlayer != null) {
			musicPlayer.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause stopped the old player, so a new one is built before playing; after finish has
		// cleared the player this does nothing.
		if (musicOn && musicPlayer != null) {
			initMusicPlayer();
			musicPlayer.play();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bgLayout != null) {
			bgLayout.setBackground(null);
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer = null;
		}
	}

}
