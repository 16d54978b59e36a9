/*
 * Shows an older form of the organization screen: page 0 lists hot organizations, and page 1
 * depends on TalreraService.instance.myOrganization. That page is an OrgNoneFragment when there is
 * no valid organization and an OrganizationDetailFragment for its id otherwise.
 * requestActivityData shows the progress indicator and sends the hot-org request, and handleHotOrg
 * closes the progress and hands the result to the hot page. Each refreshView rebuilds the list
 * with new fragments, and because the adapter reports every page as changed, the pager recreates
 * all pages.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.RadioTitleBar;

import java.util.ArrayList;

import net.dalrira.HotOrgs;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

@Deprecated
public class OrganizationActivity2 extends TitleBarActivity implements RadioTitleBar.OnTabChangeListener {
	RadioTitleBar titleBar;
	private MyFragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private final String tag = "OrganizationActivity2";
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private HotOrgFragment hotOrgFragment;
	private OrgNoneFragment orgNoneFragment;
	private OrganizationDetailFragment organizationDetailFragment;
	private boolean backToggled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, tag);
		App.joinOrgIndex = 1;
		setupView(null);
		requestActivityData();
		// Right after setup, the fragment list is built a second time with fresh instances and the
		// pager is told to reload them.
		refreshView();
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

		initFragments();
		initViews();
	}

	private void initFragments() {
		fragments.clear();

		// Unlike OrganizationActivity, every call creates new fragments, so the fields always
		// point at the latest instances in the list.
		hotOrgFragment = new HotOrgFragment();
		fragments.add(hotOrgFragment);

		// A missing organization and one that fails isMyOrgAvalidate both lead to the empty-state
		// page.
		if (TalreraService.instance.myOrganization == null || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
			orgNoneFragment = new OrgNoneFragment();
			fragments.add(orgNoneFragment);
		} else {
			String orgid = TalreraService.instance.myOrganization.getId();
			organizationDetailFragment = new OrganizationDetailFragment(orgid, false);
			fragments.add(organizationDetailFragment);
		}

	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_content);

		viewPager.addOnPageChangeListener(pageChangeListener);

		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		titleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
		titleBar.setTabNames(getString(R.string.hot_org), getString(R.string.string_organization_myorg));
		titleBar.mTabChangeListener = this;

		titleBar.view_back.setOnClickListener(this);
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		showLoadingProgress();
		// The hot-org request goes out here; its answer comes back through handleHotOrg.
		IqRequests.requestHotOrg();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			// In this screen the back view does not finish the activity; it rebuilds the pages
			// from the current organization state and flips backToggled.
			refreshView();
			backToggled = !backToggled;
			break;
		}
	}

	/**
	 * FragmentStatePagerAdapter, together with POSITION_NONE below, makes notifyDataSetChanged
	 * drop the current pages and ask getItem again, so a swap between OrgNoneFragment and
	 * OrganizationDetailFragment shows up.
	 */
	public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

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
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	public void onTabChanged(int currentIndex) {
		// Only moves the pager; this screen has no search button.
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * Must run after setupView, since it notifies the pagerAdapter that setupView creates.
	 */
	public void refreshView() {
		initFragments();
		pagerAdapter.notifyDataSetChanged();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new Organization2PageListener(this);

	@Override
	public void handleHotOrg(ALXmppEvent event) {
		super.handleHotOrg(event);

		dismissLoadingProgress();
		HotOrgs hotOrgs = (HotOrgs) event.getData();
		hotOrgFragment.setData(hotOrgs);
	}

	@Override
	public void handleOrganizationFillDating(ALXmppEvent event) {
		super.handleOrganizationFillDating(event);

		// Organization events go only to the detail fragment and are skipped while no detail
		// fragment has been created.
		if (null != organizationDetailFragment)
			organizationDetailFragment.handleOrganizationFillDating(event);
	}

	@Override
	public void handleQuerySpectOrg(ALXmppEvent event) {
		super.handleQuerySpectOrg(event);

		if (null != organizationDetailFragment)
			organizationDetailFragment.handleQuerySpectOrg(event);
	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);

		if (null != organizationDetailFragment)
			organizationDetailFragment.handleShowNewMessageAnimation(event);
	}

	@Override
	public void handleOrgSign(ALXmppEvent event) {
		super.handleOrgSign(event);

		if (null != organizationDetailFragment)
			organizationDetailFragment.handleOrgSign(event);
	}

	@Override
	public void handleOrgFlagConf(ALXmppEvent event) {
		super.handleOrgFlagConf(event);

		if (null != organizationDetailFragment)
			organizationDetailFragment.handleOrgFlagConf(event);
	}

}
