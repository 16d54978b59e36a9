/*
 * Hosts a two-page pager, hot organizations on page 0 and the user's organizations on page 1,
 * switched by a radio title bar. It also offers static helpers that open dialogs on whichever
 * activity is current and that gate organization creation on the user's experience level. onCreate
 * registers the activity, marks App.joinOrgIndex as 1 until onDestroy sets it back to 0, builds
 * the views, shows the loading progress and rebuilds the fragment list. Network events arrive
 * through the handle* overrides. The hot-org result closes the progress and feeds HotOrgFragment,
 * and the other events are passed to MyOrgFragment when it exists.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.RadioTitleBar;

import java.util.ArrayList;

import net.dalrira.HotOrgs;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class OrganizationActivity extends TitleBarActivity implements RadioTitleBar.OnTabChangeListener {

	public static final String NOVICE_ORG_ID = "1000";// 新手群的群ID值
	RadioTitleBar titleBar;
	private MyFragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private final String tag = "OrganizationActivity";
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private HotOrgFragment hotOrgFragment;
	private MyOrgFragment myOrgFragment;
	/**
	 * This static index is reset to 0 each time an instance is created.
	 */
	static int activityIndex = 0;
	private boolean pendingRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityIndex = 0;

		// The activity is registered with App under its tag before any view is built.
		App.registerActivity(this, tag);
		App.joinOrgIndex = 1;
		// The order matters: setupView creates pagerAdapter, which changeView then notifies, so
		// calling changeView first would fail on a null adapter.
		setupView(null);
		requestActivityData();
		changeView();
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
		// The base class releases its drawables before the join index is cleared and the base
		// teardown runs.
		destroyBitmapDrawable();
		App.joinOrgIndex = 0;
		super.onDestroy();
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}

	@Override
	protected void setupView(View extra) {
		super.setupView(extra);

		hideTitleBar();
		setSligConfig(SligConfig.NON);
		enableSlidFinish(false);
		setTitleBarActivityContentView(R.layout.activity_orgnization_new);

		// initFragments has to run before initViews because the pager adapter reads the fragment
		// list, and onTabChanged needs both viewPager and titleBar to exist.
		initFragments();
		initViews();
		onTabChanged(0);
	}

	private void initFragments() {
		// The list is cleared but the fragment instances are kept, so repeated calls such as
		// changeView rebuild it with the same two fragments in the fixed order hot then mine.
		fragments.clear();

		if (hotOrgFragment == null) {
			hotOrgFragment = new HotOrgFragment();
		}
		if (myOrgFragment == null) {
			myOrgFragment = new MyOrgFragment();
		}

		fragments.add(hotOrgFragment);// 热门群
		fragments.add(myOrgFragment);// 我的群

	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_content);

		// pageChangeListener is a field initializer, so it already exists when onCreate reaches
		// this line.
		viewPager.addOnPageChangeListener(pageChangeListener);

		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		titleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
		titleBar.setTabNames(getString(R.string.hot_org), getString(R.string.string_organization_myorg));
		// Taps on the title bar tabs come back through onTabChanged, which moves the pager.
		titleBar.mTabChangeListener = this;

		// The back view routes to onClick, where it finishes the activity.
		titleBar.view_back.setOnClickListener(this);

		titleBar.gif_ad.setVisibility(View.GONE);
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		// This only shows the progress indicator; handleHotOrg dismisses it when the hot-org
		// result arrives.
		showLoadingProgress();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		}
	}

	/**
	 * FragmentPagerAdapter keeps each page's fragment in the FragmentManager by position, so after
	 * the activity is recreated it can return a restored fragment instead of the one in the list.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// Storing the fragment the adapter really attached keeps the list and the two fields
			// pointing at live pages, so later events reach the fragment on screen; position 0 is
			// always the hot page and any other position is the user's page.
			fragments.set(position, fragment);
			if (position == 0) {
				hotOrgFragment = (HotOrgFragment) fragment;
			} else {
				myOrgFragment = (MyOrgFragment) fragment;
			}
			return fragment;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}

	@Override
	public void onTabChanged(int currentIndex) {
		// On page 0 the right button becomes a search icon that opens FindOrgByAccountActivity; on
		// page 1 it is hidden. The click listener is set again each time page 0 is chosen.
		viewPager.setCurrentItem(currentIndex);
		// 显示或隐藏搜索搜索按钮
		if (currentIndex == 0) {
			titleBar.square_button.setVisibility(View.VISIBLE);
			titleBar.setRightImg(R.drawable.dm_bar_icon_sousuo);
			titleBar.square_button.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.setClass(OrganizationActivity.this, FindOrgByAccountActivity.class);
				startMyActivity(intent);
			});
		} else {
			titleBar.square_button.setVisibility(View.GONE);
		}
	}

	public void changeView() {
		initFragments();
		pagerAdapter.notifyDataSetChanged();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new OrganizationPageListener(this);

	/**
	 * Shows the join-success dialog on the activity ActivityManager reports as current, after
	 * logging the calling stack; DialogDismissListener handles the single button.
	 */
	public static void showAddNoviceOrgSuccessDialog() {
		LogcatUtil.log("test ...." + Log.getStackTraceString(new Throwable()));
		String msg = App.ctx.getResources().getString(R.string.string_join_org_sunccess) + "";
		String title = App.ctx.getString(R.string.string_reminder);
		String btn = App.ctx.getString(R.string.BtnOk);

		AlertDialogCreator alertDialog = AlertDialogCreator.createAddOrgSuccessDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
		alertDialog.setMessage(msg);
		alertDialog.setTitle(title);
		alertDialog.setLeftButtonName(btn);
		alertDialog.setLeftKeyListener(new DialogDismissListener());
		alertDialog.showDialog();
	}

	/**
	 * The required experience level comes from the service's organization settings and is parsed
	 * with Integer.parseInt, which throws on a non-numeric value; the user's level defaults to 0
	 * when there is no experience data or it is empty. For example, with a required level of 5 and
	 * a user level of "3", the failure dialog names 5, while a user level of 5 or more opens
	 * OrganizationCreateActivity.
	 */
	public static void createOrg() {
		// 根据组织配置的情况判断...............

		int minExp = Integer.parseInt(TalreraService.instance.mOrganizationInfor.getExplevel());
		int myExp = 0;
		if (App.myVcard.getExperience() != null) {
			String myExpStr = App.myVcard.getExperience().getLevel();
			if (!StringUtil.isEmpty(myExpStr))
				myExp = Integer.parseInt(myExpStr);
		}

		if (minExp <= myExp) {
			// 创建组织...........
			Intent intent = new Intent(ActivityManager.getActivityManager().getCurrentActivity(), OrganizationCreateActivity.class);
			ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(intent);
		} else {
			// 显示一个弹窗............
			showCreatefailDialog(String.format(App.ctx.getString(R.string.string_organization_create_not_info), minExp + ""));
		}
	}

	public static void showCreatefailDialog(String msg) {
		// App.isUseNewDialog picks the dialog style. The old AlertDialogUtil cannot be cancelled
		// and closes through AlertDialogCancelListener, while the new one-button dialog gets the
		// same title and message.
		if (!App.isUseNewDialog) {// 旧弹窗
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(ActivityManager.getActivityManager().getCurrentActivity(), false, false, App.ctx.getResources().getString(R.string.home_dialog_title), msg,
					null);
			alertDialogUtil.setCancelable(false);
			alertDialogUtil.setLeftKeyListener(new AlertDialogCancelListener(alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {// 新组件弹窗
			AlertDialogCreator dialogCreator = AlertDialogCreator.createOneButtonNormalDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
			dialogCreator.setMessage(msg);
			dialogCreator.setTitle(App.ctx.getString(R.string.home_dialog_title));
			dialogCreator.showDialog();
		}
	}

	/**
	 * Shows the organization benefits dialog on the current activity, with a single acknowledge
	 * button handled by OrgFuliDialogListener.
	 */
	public static void showOrgFuliDialog() {
		String msg = App.ctx.getResources().getString(R.string.string_org_fuli_content) + "";
		String title = App.ctx.getString(R.string.string_org_fuli);
		String btn = App.ctx.getString(R.string.BtnKnow);

		AlertDialogCreator alertDialog = AlertDialogCreator.createOrgFuliDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
		alertDialog.setMessage(msg);
		alertDialog.setTitle(title);
		alertDialog.setLeftButtonName(btn);
		alertDialog.setLeftKeyListener(new OrgFuliDialogListener());
		alertDialog.showDialog();
	}

	/**
	 * Reuses the join-success dialog layout to show the novice group rules, with
	 * NoviceOrgDialogListener on its button.
	 */
	public static void showNoviceOrgDialog() {

		String msg = App.ctx.getResources().getString(R.string.string_novice_org_rule) + "";
		String title = App.ctx.getString(R.string.string_novice_org);
		String btn = App.ctx.getString(R.string.BtnOk);

		AlertDialogCreator alertDialog = AlertDialogCreator.createAddOrgSuccessDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
		alertDialog.setMessage(msg);
		alertDialog.setTitle(title);
		alertDialog.setLeftButtonName(btn);
		alertDialog.setLeftKeyListener(new NoviceOrgDialogListener());
		alertDialog.showDialog();

	}

	@Override
	public void handleHotOrg(ALXmppEvent event) {
		super.handleHotOrg(event);

		dismissLoadingProgress();
		// The event data is cast directly to HotOrgs; hotOrgFragment is already set by
		// initFragments during onCreate.
		HotOrgs hotOrgs = (HotOrgs) event.getData();
		hotOrgFragment.setData(hotOrgs);
	}

	@Override
	public void handleOrganizationFillDating(ALXmppEvent event) {
		super.handleOrganizationFillDating(event);

		// Each of these forwards is skipped while the user's page fragment does not exist.
		if (null != myOrgFragment)
			myOrgFragment.onOrganizationFillDating(event);
	}

	@Override
	public void handleQuerySpectOrg(ALXmppEvent event) {
		super.handleQuerySpectOrg(event);

		if (null != myOrgFragment)
			myOrgFragment.onQuerySpectOrg(event);
	}

	@Override
	public void handleEditOrg(ALXmppEvent event) {
		super.handleEditOrg(event);

		if (null != myOrgFragment)
			myOrgFragment.onEditOrg(event);
	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);

		if (null != myOrgFragment)
			myOrgFragment.onShowNewMessageAnimation(event);
	}

	@Override
	public void handleOrgSign(ALXmppEvent event) {
		super.handleOrgSign(event);

		if (null != myOrgFragment)
			myOrgFragment.onOrgSign(event);
	}

	@Override
	public void handleOrgFlagConf(ALXmppEvent event) {
		super.handleOrgFlagConf(event);

		if (null != myOrgFragment)
			myOrgFragment.onOrgFlagConf(event);
	}

}
