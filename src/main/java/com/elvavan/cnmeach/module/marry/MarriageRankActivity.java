/*
 * Shows the wedding ranking as a paged pull-to-refresh list, above which sits a card for the
 * current user's own marriage. requestActivityData, onRefresh and onLoadMore all go through
 * loadRankPage, which asks for pageSize entries starting at pageOffset whenever sending is
 * enabled. handleGetMarriageRank adds each successful page to rankDataList, clearing it first when
 * pageOffset is 0. It also refreshes the card through showMyRank and moves pageOffset forward.
 * onRefresh resets pageOffset to 0, so the next reply replaces the list.
 */
package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

import java.util.ArrayList;

import net.dalrira.MarriageRank;
import net.dalrira.MarriageRankData;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class MarriageRankActivity extends TitleBarActivity implements
		PullRefreshAndLoadMoreNewView.LoadStateListener {

	private PullRefreshAndLoadMoreNewView rankList;
	private final String activityName = "MarriageRankActivity";
	private MarriageRankAdapter adapter;
	private NetworkedCacheableImageView wifeAvatar;
	private NetworkedCacheableImageView husbandAvatar;
	private TextView husbandNick;
	private TextView wifeNick;
	private TextView rankView;
	private NetworkedCacheableImageView giftIcon;
	private TextView goldView;
	private TextView jindouView;
	private TextView joinNumView;
	private RelativeLayout myMasterLayout;
	private RelativeLayout noMasterLayout;
	private NetworkedCacheableImageView myHeadIcon;
	private ArrayList<MarriageRankData> rankDataList = new ArrayList<MarriageRankData>();
	/**
	 * The offset sent with the next request. A value of 0 makes the reply replace the list instead
	 * of appending to it.
	 */
	private int pageOffset = 0;
	private final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityName);
		setupView(null);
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
		destroyBitmapDrawable();
		super.onDestroy();
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}

	@Override
	protected void setupView(View rootView) {
		super.setupView(rootView);
		setSligConfig(SligConfig.NON);
		leftUseImageButton(false);
		setCenterTextViewMessage(getString(R.string.string_hunli_rank));
		hideRightButton(true);
		setTitleBarActivityContentView(R.layout.activity_marriage_rank);
		bindViews();
	}

	private void bindViews() {
		wifeAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_wife);
		husbandAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_husband);
		husbandNick = (TextView) findViewById(R.id.tv_husband_nick);
		wifeNick = (TextView) findViewById(R.id.tv_wife_nick);
		rankView = (TextView) findViewById(R.id.tv_rank);
		giftIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_gift);
		goldView = (TextView) findViewById(R.id.tv_gold);
		jindouView = (TextView) findViewById(R.id.tv_jindou);
		joinNumView = (TextView) findViewById(R.id.tv_join_num);
		myMasterLayout = (RelativeLayout) findViewById(R.id.rl_my_master);
		noMasterLayout = (RelativeLayout) findViewById(R.id.rl_no_master);
		myHeadIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_myhead);
		rankList = (PullRefreshAndLoadMoreNewView) findViewById(R.id.rank_list);
		// Load-more stays off until a reply reports that more entries exist.
		rankList.updateLoadMoreState(false);
		rankList.disableItemClick();
		rankList.setLoadStateListener(this);
		rankList.setDivider(getResources().getDrawable(
				R.drawable.shape_line_color));
		rankList.setDividerHeight(1);
		// The adapter is built on rankDataList; handleGetMarriageRank changes that list and then
		// calls notifyDataSetChanged.
		adapter = new MarriageRankAdapter(rankDataList);
		rankList.setAdapter(adapter);
	}

	private void showMyRank(MarriageRankData data) {
		// A null entry means the user has no ranked marriage, so the empty card is shown with the
		// user's own small avatar.
		if (data == null) {
			myMasterLayout.setVisibility(View.GONE);
			noMasterLayout.setVisibility(View.VISIBLE);
			myHeadIcon.loadImage(App.myVcard.getSmall_avatar(), false, 100F, "");
		} else {
			myMasterLayout.setVisibility(View.VISIBLE);
			noMasterLayout.setVisibility(View.GONE);
			wifeAvatar.loadImage(data.getWifeavatar(), false, 100F, "");
			husbandAvatar.loadImage(data.getHusavatar(), false, 100F, "");
			husbandNick.setText("" + data.getHusnick());
			wifeNick.setText("" + data.getWifenick());
			if (TextUtils.isEmpty(data.getGift())) {
				// INVISIBLE rather than GONE keeps the gift icon's space in the layout.
				giftIcon.setVisibility(View.INVISIBLE);
			} else {
				giftIcon.setVisibility(View.VISIBLE);
				// The gift URL is the image prefix followed by the gift value; setUseNormalUrl is
				// set before displayImage loads it.
				String giftUrl = NetworkedCacheableImageView
						.getImageUrlPrefix(true) + data.getGift();
				giftIcon.setUseNormalUrl(true);
				giftIcon.displayImage(giftUrl, App.roundImageDisplayOptions);
			}
			goldView.setText("" + data.getGold());
			jindouView.setText("" + data.getJindou());
			joinNumView.setText(String.valueOf(data.getParticipant()) + "人");
			// An empty rank leaves rankView showing whatever it held before.
			if(!TextUtils.isEmpty(data.getRank())){
				// The rank must be numeric or parseInt throws. Ranks "1", "2" and "3" get their
				// own badge with no text; for example "7" gets the shared badge and the text "7".
				switch (Integer.parseInt(data.getRank())) {
				case 1:
					rankView.setBackgroundResource(R.drawable.rank_icon_first);
					rankView.setText("");
					break;
				case 2:
					rankView.setBackgroundResource(R.drawable.rank_icon_second);
					rankView.setText("");
					break;
				case 3:
					rankView.setBackgroundResource(R.drawable.rank_icon_third);
					rankView.setText("");
					break;
				default:
					rankView.setBackgroundResource(R.drawable.rank_icon_share);
					rankView.setText(data.getRank());
					break;
				}
			}
		}
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		loadRankPage();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		}
	}

	private void loadRankPage() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqRequests.requestWeddingRank(pageOffset,pageSize);
		}
	}

	@Override
	public void handleGetMarriageRank(ALXmppEvent event) {
		super.handleGetLiTangRankInfo(event);
		dismissLoadingProgress();
		// The list's loading state ends before the response code is checked, so it stops even on a
		// failed reply.
		rankList.onLoadCompleted();
		if (event.getResponseCode() == 0) {
			MarriageRank data = (MarriageRank) event.getData();
			rankList.updateLoadMoreState(data.isHasMore());
			showMyRank(data.getMyRankData());
			ArrayList<MarriageRankData> rankDatas = data.getRankDatas();
			// A pageOffset of 0 comes from the first load or a refresh, so the old entries are
			// dropped before this page is added.
			if (pageOffset == 0) {
				rankDataList.clear();
			}
			rankDataList.addAll(rankDatas);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Example: a first page of 20 gives a size of 20 and an offset of 19; a second page of
			// 20 gives 40 and 39. An empty first page gives -1, which is not 0, so the next reply
			// is appended rather than replacing the list.
			pageOffset = rankDataList.size() - 1;
		}
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreNewView wheelView) {
		// When sending is disabled, onLoadCompleted still runs so the list leaves its loading
		// state.
		if (App.isSendDataEnable()) {
			loadRankPage();
		} else {
			rankList.onLoadCompleted();
		}
	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreNewView wheelView) {
		if (App.isSendDataEnable()) {
			// Resetting the offset to 0 makes the reply clear the list before adding the new page.
			pageOffset = 0;
			loadRankPage();
		} else {
			rankList.onLoadCompleted();
		}
	}
}
