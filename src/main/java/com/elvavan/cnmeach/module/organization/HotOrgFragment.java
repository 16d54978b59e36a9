/*
 * Shows four groups of recommended organizations: game, fans, friends and interest. Each group has
 * its own list, adapter and list view. onCreateView runs init first, so the lists and adapters
 * exist, then initUI to bind them to views, then sends the hot-organization request. Data arrives
 * through the public setData, which refills all four lists in place. Each tab and its matching
 * "more" header open OrgListActivity with a numeric type.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.view.MyListView;

import java.util.ArrayList;

import net.dalrira.HotOrgs;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.IqRequests;

public class HotOrgFragment extends BaseFragment {

	private LinearLayout tabGame;
	private LinearLayout tabFans;
	private LinearLayout tabFri;
	private LinearLayout tabInterest;

	private LinearLayout gameAll;
	private LinearLayout interestAll;
	private LinearLayout fansAll;
	private LinearLayout friAll;

	private LinearLayout gameMore;
	private LinearLayout interestMore;
	private LinearLayout fansMore;
	private LinearLayout friMore;

	private MyListView lvGame;
	private MyListView lvInterest;
	private MyListView lvFans;
	private MyListView lvFri;
	private ArrayList<RecommendOrgInfo> gameList;
	private ArrayList<RecommendOrgInfo> fansList;
	private ArrayList<RecommendOrgInfo> friList;
	private ArrayList<RecommendOrgInfo> interestList;

	private HotOrgListAdapter gameAdapter;
	private HotOrgListAdapter fansAdapter;
	private HotOrgListAdapter friAdapter;
	private HotOrgListAdapter interestAdapter;

	private HotOrgs hotOrgs;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hot_org, null);
		mActivity = (TitleBarActivity) getActivity();
		LogcatUtil.debug("test  onCreateView  " + "HotOrgFragment");
		// Must run before initUI, because initUI passes the adapters created here to setAdapter.
		init();
		initUI();
		loadHotOrgs();
		return rootView;
	}

	@Override
	public void init() {
		gameList = new ArrayList<>();
		fansList = new ArrayList<>();
		friList = new ArrayList<>();
		interestList = new ArrayList<>();
		// Each adapter keeps a reference to its list, so these lists must only be changed in place
		// and never replaced.
		gameAdapter = new HotOrgListAdapter(getContext(),gameList);
		fansAdapter = new HotOrgListAdapter(getContext(),fansList);
		friAdapter = new HotOrgListAdapter(getContext(),friList);
		interestAdapter = new HotOrgListAdapter(getContext(),interestList);

	}
	private void loadHotOrgs(){
		// Only sends the request. The response reaches this fragment only when something calls
		// setData.
		IqRequests.requestHotOrg();

	}

	@Override
	public void setListener() {

	}

	@Override
	public void initUI() {
		tabGame = (LinearLayout) findViewById(R.id.ll_tab_game);
		tabFans = (LinearLayout) findViewById(R.id.ll_tab_fans);
		tabFri = (LinearLayout) findViewById(R.id.ll_tab_fri);
		tabInterest = (LinearLayout) findViewById(R.id.ll_tab_interest);
		tabGame.setOnClickListener(this);
		tabFans.setOnClickListener(this);
		tabFri.setOnClickListener(this);
		tabInterest.setOnClickListener(this);

		gameAll = (LinearLayout) findViewById(R.id.ll_game_all);
		interestAll = (LinearLayout) findViewById(R.id.ll_interest_all);
		friAll = (LinearLayout) findViewById(R.id.ll_fri_all);
		fansAll = (LinearLayout) findViewById(R.id.ll_fans_all);


		gameMore = (LinearLayout) findViewById(R.id.ll_title_game_more);
		interestMore = (LinearLayout) findViewById(R.id.ll_title_interest_more);
		friMore = (LinearLayout) findViewById(R.id.ll_title_fri_more);
		fansMore = (LinearLayout) findViewById(R.id.ll_title_fans_more);
		gameMore.setOnClickListener(this);
		interestMore.setOnClickListener(this);
		friMore.setOnClickListener(this);
		fansMore.setOnClickListener(this);

		lvGame = (MyListView) findViewById(R.id.lv_hot_game);
		lvInterest = (MyListView) findViewById(R.id.lv_hot_interest);
		lvFri = (MyListView) findViewById(R.id.lv_hot_fri);
		lvFans = (MyListView) findViewById(R.id.lv_hot_fans);
		lvGame.setAdapter(gameAdapter);
		lvInterest.setAdapter(interestAdapter);
		lvFri.setAdapter(friAdapter);
		lvFans.setAdapter(fansAdapter);
	}

	/**
	 * A null argument is ignored, and the previously shown lists stay. Each getter on a non-null
	 * HotOrgs must return a non-null list, since addAll on null throws.
	 */
	public void setData(HotOrgs data){
		if (data!=null){
			hotOrgs=data;
			gameList.clear();
			fansList.clear();
			friList.clear();
			interestList.clear();
			// Clearing and then refilling the same list objects lets notifyDataSetChanged show the
			// new rows without rebinding adapters.
			gameList.addAll(hotOrgs.getGames());
			fansList.addAll(hotOrgs.getFans());
			friList.addAll(hotOrgs.getFris());
			interestList.addAll(hotOrgs.getInterest());
			gameAdapter.notifyDataSetChanged();
			interestAdapter.notifyDataSetChanged();
			friAdapter.notifyDataSetChanged();
			fansAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void destroy() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public void onUpdateRequest() {
		
	}

	@Override
	public void onClick(View v) {
		// A tab and its "more" header share one type code: 1 game, 2 fans, 3 friends, 4 interest.
		// Any other view id does nothing.
		switch(v.getId())
		{
			case R.id.ll_tab_game:
			case R.id.ll_title_game_more:
				openOrgList(1);
				break;
			case R.id.ll_tab_fans:
			case R.id.ll_title_fans_more:
				openOrgList(2);
				break;
			case R.id.ll_tab_fri:
			case R.id.ll_title_fri_more:
				openOrgList(3);
				break;
			case R.id.ll_tab_interest:
			case R.id.ll_title_interest_more:
				openOrgList(4);
				break;
		}
	}

	private void openOrgList(int type){
		Intent intent = new Intent(getActivity(),OrgListActivity.class);
		// The type is sent as an int extra under "org_type".
		intent.putExtra("org_type",type);
		startMyActivity(intent);
	}
}
