/*
 * Hosts the wallet screen as a ViewPager holding one RechargeFragment. Charge index and charge
 * item XMPP events are forwarded to that fragment after the base class handles them. onCreate
 * builds the pager before reading the intent extras, so the pager exists even when "toPoint" or
 * "isReceiveGift" redirects to the point shop web page and finishes at once. The two static flags
 * are shared by all instances and keep the values from the last onCreate.
 */
package com.elvavan.cnmeach.module.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.MyViewPager;
import com.elvavan.cnmeach.common.view.RadioTitleBar;
import com.elvavan.cnmeach.module.chat.ChatFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.ALXmppEvent;

/**
 * “我的账户”
 *  
 */
public class MyWallet extends TitleBarActivity implements RadioTitleBar.TabChangeListener {
	public static boolean isFromH5CarPay = false;
	public static boolean isFromGengduo = false;

	private MyViewPager viewPager;

	private RechargeFragment rechargeFragment;

	private ChatFragmentAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Updated by PageChangeListener whenever a page is selected.
	 */
	private int currentPage = 0;

	private final int firstTab = 0;
	private final int secondTab = 1;

	/**
	 * Set by onTabChanged to the tab index the title bar reports.
	 */
	public int currentTab = firstTab;
	private boolean openPointShop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, getClass()
				.getSimpleName());
		setTitleBarActivityContentView(R.layout.activity_newmywallet);
		setCenterTextViewMessage(R.string.string_my_wallet);

		initViewPager();

		readIntentExtras();
	}

	private void initViewPager() {
		viewPager = (MyViewPager) findViewById(R.id.my_viewpager);
		viewPager.setScrollble(true);
		setupPages();
	}

	private void readIntentExtras() {
		isFromGengduo = getIntent().getBooleanExtra("isFromGengduo", false);
		boolean isReceiveGift = getIntent().getBooleanExtra("isReceiveGift", false);

		// When the "first" extra is true, the screen requests finishing the whole activity stack,
		// passes false to setFinishActivityRequest and keeps the default left button.
		firstClass = getIntent().getBooleanExtra("first", false);

		if (firstClass) {
			setFinishAllActivityStackRequest();
		}

		isFromH5CarPay = getIntent().getBooleanExtra("from_h5_carpay", false);

		openPointShop = getIntent().getBooleanExtra("toPoint", false);

		setFinishActivityRequest(!firstClass);

		setSligConfig(SligConfig.NON);
		enableSlidFinish(false);
		if (!firstClass) {
			leftUseImageButton(false);
		}
		// Either extra redirects to the point shop web page and closes this screen right away.
		if (openPointShop || isReceiveGift) {
			WebViewManager.getInstance().gotoPointShopWeb(this);
			finish();
		}
	}

	private void setupPages() {
		// Keeps up to two pages on each side of the current one alive instead of recreating them.
		viewPager.setOffscreenPageLimit(2);
		rechargeFragment = new RechargeFragment();
		fragments.add(rechargeFragment);

		pagerAdapter = new ChatFragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int selectedIndex) {
			currentPage = selectedIndex;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public void onTabChanged(int state) {
		this.currentTab = state;
		// Tab indexes map directly to page indexes. Any other value only updates currentTab.
		switch (state) {
		case 0:
			viewPager.setCurrentItem(0);
			break;

		case 1:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.view_back:
			finish();
			break;
			default:
				break;

		}
	}

	@Override
	public void handleChargeIndexInfo(ALXmppEvent event) {
		super.handleChargeIndexInfo(event);
		// The fragment receives the same event after the base class has handled it.
		rechargeFragment.updateXmppEvent(event);
	}
	
	@Override
	public void handleChargeItemsInfo(ALXmppEvent event) {
		super.handleChargeItemsInfo(event);
		rechargeFragment.updateXmppEvent(event);
	}
}
