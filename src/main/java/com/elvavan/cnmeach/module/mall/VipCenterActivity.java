/*
 * Shows the user's VIP levels as swipeable pages, with privilege grids and buy or renew buttons
 * for levels 1 to 3. setupView wires up views and adapters and fills the pages from cached VIP
 * info loaded via AccountManager. It then sends a server request whose response arrives in
 * handleVipCenterInfo. Both the cached and the server data pass through buildVipPages, which adds
 * one page per owned level, or a single no-VIP page when none is owned. bindVipTips then fills
 * those pages. Each level's privilege list reference is swapped and handed to its grid adapter,
 * and updateTipCounts shows the list sizes.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.MyGridView;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.VipBean;
import net.dalrira.VipPrivilegeBean;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class VipCenterActivity extends TitleBarActivity {

	private ViewPager viewPager;// 页卡内容
	private PageIndicator pageIndicator;// 页卡点

	private BabushkaText vip1Tips;
	private BabushkaText vip2Tips;
	private BabushkaText vip3Tips;

	private TextView vip1DateText;
	private TextView vip2DateText;
	private TextView vip3DateText;

	private TextView vip1RenewButton;
	private TextView vip2RenewButton;
	private TextView vip3RenewButton;

	private BabushkaText vip1Intro;
	private BabushkaText vip2Intro;
	private BabushkaText vip3Intro;

	private TextView vip1BuyButton;
	private TextView vip2BuyButton;
	private TextView vip3BuyButton;

	private MyGridView vip1Grid;
	private MyGridView vip2Grid;
	private MyGridView vip3Grid;

	private VipMyGridAdapter vip1Adapter;
	private VipMyGridAdapter vip2Adapter;
	private VipMyGridAdapter vip3Adapter;

	/**
	 * Replaced wholesale by both the cached load and the server response, and buildVipPages reads
	 * whichever list it holds at call time.
	 */
	private ArrayList<VipBean> vipList;
	/**
	 * These start as empty lists handed to the adapters. Later the references are swapped for each
	 * level's getList() result and passed to the adapter again with setList.
	 */
	private ArrayList<VipPrivilegeBean> vip1Privileges;
	private ArrayList<VipPrivilegeBean> vip2Privileges;
	private ArrayList<VipPrivilegeBean> vip3Privileges;

	private List<View> pageViews;// 存放VIPcenter页卡
	/**
	 * A level's view is set only when that level is owned, and bindVipTips fills only the views
	 * that are non-null. buildVipPages never sets these back to null, so a view from an earlier
	 * build stays assigned.
	 */
	private View vip1View, vip2View, vip3View, noVipView;

	/**
	 * Each end time is parsed as a long and multiplied by 1000 before formatting. For example, 90
	 * becomes 90000.
	 */
	private String vip1EndTime = "";
	private String vip2EndTime = "";
	private String vip3EndTime = "";

	/**
	 * Stays -1 until buildVipPages finds the level owned. The index recorded is the level's
	 * page position in pageViews.
	 */
	private int vip1PageIndex = -1;
	private int vip2PageIndex = -1;
	private int vip3PageIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views, listeners and data are all set up from here, with a null view passed through to
		// the base class.
		setupView(null);
		enableSlidFinish(false);
	}

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		App.registerActivity(VipCenterActivity.this, VipCenterActivity.this.getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.activity_vipcenter);
		setCenterTextViewMessage(R.string.me_fragment_vipcenter_text);
		leftUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		// initViews must run first, because bindBuyListeners, loadVipInfo and buildVipPages use
		// the buttons, adapters, pager and indicator it assigns.
		initViews();
		bindBuyListeners();
		// The cached info fills the pages before the server request below is sent, so the screen
		// has content while the response is pending.
		loadVipInfo();
		requestVipCenterInfo();
	}
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pageView);
		// pageChangeListener is an instance field initializer, which runs during construction, so
		// it is already set here.
		viewPager.addOnPageChangeListener(pageChangeListener);
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		vip3Intro = (BabushkaText) findViewById(R.id.tv_vip3_intro);
		vip2Intro = (BabushkaText) findViewById(R.id.tv_vip2_intro);
		vip1Intro = (BabushkaText) findViewById(R.id.tv_vip1_intro);

		vip3BuyButton = (TextView) findViewById(R.id.tv_vip3_buy);
		vip2BuyButton = (TextView) findViewById(R.id.tv_vip2_buy);
		vip1BuyButton = (TextView) findViewById(R.id.tv_vip1_buy);

		vip3Grid = (MyGridView) findViewById(R.id.gv_vip_3);
		vip2Grid = (MyGridView) findViewById(R.id.gv_vip_2);
		vip1Grid = (MyGridView) findViewById(R.id.gv_vip_1);

		// The lists start empty so the adapters and updateTipCounts have something to read before
		// any data arrives.
		vipList = new ArrayList<VipBean>();
		vip1Privileges = new ArrayList<VipPrivilegeBean>();
		vip2Privileges = new ArrayList<VipPrivilegeBean>();
		vip3Privileges = new ArrayList<VipPrivilegeBean>();
		
		// Each adapter is bound to its level's current list. When that list reference is replaced
		// later, setList must be called again.
		vip3Adapter = new VipMyGridAdapter(getBaseContext(), vip3Privileges);
		vip2Adapter = new VipMyGridAdapter(getBaseContext(), vip2Privileges);
		vip1Adapter = new VipMyGridAdapter(getBaseContext(), vip1Privileges);
		vip3Grid.setAdapter(vip3Adapter);
		vip2Grid.setAdapter(vip2Adapter);
		vip1Grid.setAdapter(vip1Adapter);
	}

	private void loadVipInfo() {
		// Replaces the empty list created in initViews with the cached VIP info.
		vipList = AccountManager.loadVipCenterInfo();
		LogcatUtil.log("initData-----44444---->>>" + vipList.toString());
		if (vipList != null) {
			buildVipPages();
		}
	}

	/**
	 * Rebuilds the pager from vipList. For each entry named VIP_VIP1, VIP_VIP2 or VIP_VIP3 it
	 * stores the end time and swaps in that level's privilege list. When have is "1" it also
	 * inflates that level's page and records its index. Page order follows vipList order. For
	 * example, owned entries VIP_VIP2 then VIP_VIP1 give vip2PageIndex 0 and vip1PageIndex 1,
	 * while vip3PageIndex stays -1.
	 */
	private void buildVipPages() {
		pageViews = new ArrayList<View>();
		// The indices are reset on each rebuild so a level that is no longer owned does not keep
		// an old page position.
		vip1PageIndex = -1;
		vip2PageIndex = -1;
		vip3PageIndex = -1;
		LayoutInflater inflater = this.getLayoutInflater();
		if (vipList != null && vipList.size() > 0) {
			for (int i = 0; i < vipList.size(); i++) {
				String name = vipList.get(i).getName();
				String have = vipList.get(i).getHave();
				// Entries with other names are skipped. A level's grid gets its privilege list
				// whether or not that level is owned.
				if (name.equals("VIP_VIP1")) {
					vip1EndTime = vipList.get(i).getEndtime();
					vip1Privileges = vipList.get(i).getList();
					vip1Adapter.setList(vip1Privileges);
					vip1Adapter.notifyDataSetChanged();
					// Only a have value of exactly "1" adds a page, and any other value adds none.
					if (have.equals("1")) {

						vip1View = inflater.inflate(R.layout.view_vipcenter_vip_1, null);
						pageViews.add(vip1View);
						vip1PageIndex = pageViews.size() - 1;
					}
				} else if (name.equals("VIP_VIP2")) {
					vip2EndTime = vipList.get(i).getEndtime();
					vip2Privileges = vipList.get(i).getList();
					vip2Adapter.setList(vip2Privileges);
					vip2Adapter.notifyDataSetChanged();
					if (have.equals("1")) {
						vip2View = inflater.inflate(R.layout.view_vipcenter_vip_2, null);
						pageViews.add(vip2View);
						vip2PageIndex = pageViews.size() - 1;
					}
				} else if (name.equals("VIP_VIP3")) {
					vip3EndTime = vipList.get(i).getEndtime();
					vip3Privileges = vipList.get(i).getList();
					vip3Adapter.setList(vip3Privileges);
					vip3Adapter.notifyDataSetChanged();
					if (have.equals("1")) {
						vip3View = inflater.inflate(R.layout.view_vipcenter_vip_3, null);
						pageViews.add(vip3View);
						vip3PageIndex = pageViews.size() - 1;
					}
				}
			}
		} else {
			// A null or empty vipList yields just the no-VIP page.
			noVipView = inflater.inflate(R.layout.view_vipcenter_vip_no, null);
			pageViews.add(noVipView);
		}
		// Entries that exist but are none of them owned also lead to the single no-VIP page, so
		// the pager always gets at least one page.
		if (pageViews.size() == 0) {
			noVipView = inflater.inflate(R.layout.view_vipcenter_vip_no, null);
			pageViews.add(noVipView);
		}
		// This must follow the inflation above, because it looks up views inside the newly
		// inflated pages.
		bindVipTips();
		// A new adapter on each rebuild replaces all previous pages.
		viewPager.setAdapter(new MyViewPagerAdapter(pageViews));
		// Jumps to the page of the user's own level. If that level was not found as owned, its
		// index is still -1 when passed here. A level above 3 hits the default case, which makes
		// no setCurrentItem call at all.
		if (App.myVcard.getViplevel() > 0) {
			switch (App.myVcard.getViplevel()) {
			case 1:
				viewPager.setCurrentItem(vip1PageIndex);
				break;
			case 2:
				viewPager.setCurrentItem(vip2PageIndex);
				break;
			case 3:
				viewPager.setCurrentItem(vip3PageIndex);
				break;
			default:
				break;
			}
		} else {
			viewPager.setCurrentItem(0);
		}
		// There is one dot per page. With a single page, such as the no-VIP page alone, the
		// indicator is hidden below.
		pageIndicator.setDotCount(viewPager.getAdapter().getCount());
		pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.vipcenter_dot_selector));
		if (pageViews.size() > 1) {
			pageIndicator.setVisibility(View.VISIBLE);
		} else {
			pageIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Pager adapter over a fixed list of prebuilt views. Pages are added to and removed from the
	 * container as the pager asks, and each page's key object is the view itself.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<View> pageViews;// 在实际看到的view

		public MyViewPagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Index 0 puts the page first in the container's child order. The view returned here
			// is the key that isViewFromObject compares by identity.
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * For each level whose page was inflated, fills the tip text with the level name highlighted,
	 * the formatted end date and the renew button. It also relabels that level's buy button with
	 * the renew text.
	 */
	private void bindVipTips() {

		if (vip1View != null) {
			vip1Tips = (BabushkaText) vip1View.findViewById(R.id.tv_vip_tips_1);
			vip1DateText = (TextView) vip1View.findViewById(R.id.tv_date_1);
			vip1RenewButton = (TextView) vip1View.findViewById(R.id.tv_vip_renew_1);
			vip1Tips.reset();
			vip1Tips.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_3)).build());
			vip1Tips.addSpan(new BabushkaText.Span.SpanTextPart("VIP1").textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
			vip1Tips.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_4)).build());

			vip1Tips.display();
			// The end time string must parse as a long here, so NumberFormatException is thrown
			// for any other value.
			vip1DateText.setText(TimeUtils.formatDate(Long.parseLong(vip1EndTime) * 1000l));
			vip1BuyButton.setText(getResources().getString(R.string.vip_buy_renew));
			// Each rebuild sets a new listener that replaces the earlier one. Renew starts the
			// same level 1 purchase as the buy button in onClick.
			vip1RenewButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					App.buyVip1Intent(VipCenterActivity.this, 0);
				}
			});
		}
		if (vip2View != null) {
			vip2Tips = (BabushkaText) vip2View.findViewById(R.id.tv_vip_tips_2);
			vip2DateText = (TextView) vip2View.findViewById(R.id.tv_date_2);
			vip2RenewButton = (TextView) vip2View.findViewById(R.id.tv_vip_renew_2);
			vip2Tips.reset();
			vip2Tips.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_3)).build());
			vip2Tips.addSpan(new BabushkaText.Span.SpanTextPart("VIP2").textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
			vip2Tips.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_4)).build());

			vip2Tips.display();
			vip2DateText.setText(TimeUtils.formatDate(Long.parseLong(vip2EndTime) * 1000l));
			vip2BuyButton.setText(getResources().getString(R.string.vip_buy_renew));
			vip2RenewButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					App.buyVip2Intent(VipCenterActivity.this, 0);
				}
			});
		}
		if (vip3View != null) {
			vip3Tips = (BabushkaText) vip3View.findViewById(R.id.tv_vip_tips_3);
			vip3DateText = (TextView) vip3View.findViewById(R.id.tv_date_3);
			vip3RenewButton = (TextView) vip3View.findViewById(R.id.tv_vip_renew_3);
			vip3Tips.reset();
			vip3Tips.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_3)).build());
			vip3Tips.addSpan(new BabushkaText.Span.SpanTextPart("VIP3").textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
			vip3Tips.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_4)).build());
			vip3Tips.display();
			vip3DateText.setText(TimeUtils.formatDate(Long.parseLong(vip3EndTime) * 1000l));
			vip3BuyButton.setText(getResources().getString(R.string.vip_buy_renew));
			vip3RenewButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					App.buyVip3Intent(VipCenterActivity.this, 0);
				}
			});
		}

	}

	/**
	 * These clicks go to this activity's onClick, which dispatches on the view id.
	 */
	private void bindBuyListeners() {
		vip3BuyButton.setOnClickListener(this);
		vip2BuyButton.setOnClickListener(this);
		vip1BuyButton.setOnClickListener(this);
	}

	/**
	 * Rewrites each level's intro as tip text, then that level's privilege count in the highlight
	 * colour, then closing tip text. For example, a list of 5 privileges shows 5 between the two
	 * strings. Each intro is reset before its spans are added.
	 */
	private void updateTipCounts() {

		vip3Intro.reset();
		vip3Intro.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_1)).build());
		vip3Intro.addSpan(new BabushkaText.Span.SpanTextPart("" + vip3Privileges.size()).textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
		vip3Intro.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_2)).build());

		vip3Intro.display();
		vip2Intro.reset();
		vip2Intro.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_1)).build());
		vip2Intro.addSpan(new BabushkaText.Span.SpanTextPart("" + vip2Privileges.size()).textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
		vip2Intro.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_2)).build());

		vip2Intro.display();
		vip1Intro.reset();
		vip1Intro.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_1)).build());
		vip1Intro.addSpan(new BabushkaText.Span.SpanTextPart("" + vip1Privileges.size()).textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
		vip1Intro.addSpan(new BabushkaText.Span.SpanTextPart(getString(R.string.vip_tips_2)).build());

		vip1Intro.display();
	}

	/**
	 * Only page selection acts, moving the indicator's active dot to the selected position. Scroll
	 * callbacks are left empty.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			highlightDot(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	final void highlightDot(int position) {
		pageIndicator.setActiveDot(position);
	}

	/**
	 * When App.isSendDataEnable is false, no request is sent and no progress is shown, so the
	 * cached pages stay as they are.
	 */
	private void requestVipCenterInfo() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqRequests.requestVipInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Every click reaches the base class first. The left title button was given this activity
		// as its listener in setupView.
		super.onClick(v);
		int id = v.getId();
		// Ids not listed here fall through with no action.
		switch (id) {
		case R.id.tv_vip3_buy:
			App.buyVip3Intent(VipCenterActivity.this, 0);
			break;
		case R.id.tv_vip2_buy:
			App.buyVip2Intent(VipCenterActivity.this, 0);
			break;
		case R.id.tv_vip1_buy:
			App.buyVip1Intent(VipCenterActivity.this, 0);
			break;
		}
	}

	/**
	 * Applies the server response. On response code 0 it swaps in the event's VIP list, updates
	 * each level's privilege grid, refreshes the intro counts and rebuilds the pages. Any other
	 * code only hides the progress, keeping what is already shown.
	 */
	@Override
	public void handleVipCenterInfo(ALXmppEvent event) {
		super.handleVipCenterInfo(event);
		dismissLoadingProgress();
		if (event.getResponseCode() == 0) {
			// The old list object is emptied before the reference is pointed at the event's data.
			vipList.clear();
			vipList = (ArrayList<VipBean>) event.getData();
			if (vipList != null && vipList.size() > 0) {
				for (int i = 0; i < vipList.size(); i++) {
					String name = vipList.get(i).getName();
					if (name.equals("VIP_VIP1")) {

						vip1Privileges = vipList.get(i).getList();
						vip1Adapter.setList(vip1Privileges);
						vip1Adapter.notifyDataSetChanged();
					} else if (name.equals("VIP_VIP2")) {

						vip2Privileges = vipList.get(i).getList();
						vip2Adapter.setList(vip2Privileges);
						vip2Adapter.notifyDataSetChanged();
					} else if (name.equals("VIP_VIP3")) {

						vip3Privileges = vipList.get(i).getList();
						vip3Adapter.setList(vip3Privileges);
						vip3Adapter.notifyDataSetChanged();
					}
				}
				// Counts and pages update only when the response has at least one entry. An empty
				// response leaves the current pages in place.
				updateTipCounts();
				// buildVipPages repeats the privilege assignments above and also reads the end
				// times and ownership, which this loop does not.
				buildVipPages();
			}
		}
	}
}
