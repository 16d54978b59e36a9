/*
 * Runs the shop screen, which has a gift side and a props side picked from the title bar; onCreate
 * builds every view, opens the props side and chooses a starting page. The props side is a
 * ViewPager with four pages in fixed order: props mall, recommended, my props, and the package
 * view owned by MyPackageProxy. selectPage moves the pager, then runs updateTabSelection and
 * loadPageData, and a swipe clicks the matching tab entry; the mall and recommended pages are
 * rebuilt from the local props table split by type, while the user's own props are requested by
 * broadcast. On the gift side, LoadGiftCategoriesTask fills a category list from the local gift
 * tables, and background tasks reorder it by replacing the shared giftList in place under its
 * adapter. Buying or sending a gift goes out as a broadcast; replies return through mallReceiver,
 * through EventBus (registered only between onResume and onPause) and through the handle*
 * overrides, several of which are passed on to the package proxy.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.alutils.resource.ColorUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.NewPropItem;
import com.elvavan.cnmeach.common.view.gift.GiftCategoryItem;
import com.elvavan.cnmeach.common.view.gift.GiftItemHolder;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.backpack.MyPackageProxy;
import com.elvavan.cnmeach.module.gift.GiftCategoryAdapter;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Acts as its own listener for the title notice area, image loads, dialog state, the gift pop
 * window and gift-buy clicks, so callbacks from those components land on the methods below.
 */
public class AllMallMainActivity extends TitleBarActivity implements
		BaseActivity.NoticeAreaListener, ImageWorkerManager.ImageLoadCallback,
		CallbackHost.CallbackGroup.DialogStateListener,
		GiftPopWindow.SendGiftCallback, GiftItemHolder.BuyGiftCallback {

	/**
	 * Set in onCreate and cleared in finish and myNoTranstionFinish, so other screens can reach
	 * the live shop screen while it is open; sendGiftFromResult reads it as well.
	 */
	public static AllMallMainActivity instance = null;

	private RelativeLayout propsMallContentLayout;
	private LinearLayout propsMallDataLayout;
	private LinearLayout noPropsMallTips;

	private RelativeLayout propsMallEntry;
	private TextView propsMallText;

	private ListView myPropsListView;
	private RelativeLayout myPropsContentLayout;
	private LinearLayout noMyPropsTips;
	private ProgressBar myPropsProgressBar;

	private RelativeLayout myPropsEntry;
	private TextView myPropsText;
	private ImageView myPropsLineImage;

	private AutoBgButton squareButton;
	private RelativeLayout giftTitleLayout;
	private TextView giftTitleText;
	private TextView propsTitleText;
	private ImageView giftTitleChooseImage;

	private CategoryGridAdapter categoryGridAdapter;
	private GridView categoryGridView;
	/**
	 * Recycled together with the inherited mDrawable in destroyBitmapDrawable.
	 */
	private BitmapDrawable drawableCache;
	private ImageView messageHintImage;
	LinearLayout contentLayout;
	/**
	 * Passed unchanged as the "bagid" extra when the recipient chooser is opened in
	 * onSendGiftButtonClickCallback.
	 */
	String bagId;
	/**
	 * Read from the "close" extra; when true, a gift sent from an activity result finishes this
	 * screen instead of showing the loading progress.
	 */
	private boolean fromUserCenterFlag = false;
	private boolean showMenuFlag = true;

	/**
	 * Read from the "isThrowBall" extra and handed to the gift adapter through setForLoveBall once
	 * the categories load.
	 */
	private boolean isThrowBall = false;

	private RelativeLayout myPackageEntry;
	/**
	 * Created first in onCreate because initTitleBar adds its content view as the fourth pager
	 * page; its onCreate, onStart and onDestroy are called from the matching lifecycle methods
	 * here.
	 */
	private MyPackageProxy packageProxy;
	private ImageView myPackageLineImage;
	private TextView myPackageText;

	private RelativeLayout recommendContentLayout;
	private LinearLayout recommendDataLayout;
	private LinearLayout noRecommendTips;
	private RelativeLayout recommendMyPropsEntry;
	private ImageView recommendMyPropsLineImage;
	private TextView recommendMyPropsText;

	/**
	 * The four tab underlines; setTabHighlight shows the one for the highlighted tab and hides the
	 * other three.
	 */
	private View propsTabLine;
	private View recommendTabLine;
	private View myPropsTabLine;
	private View myPackageTabLine;

	Prop selectedProp;
	/**
	 * Looked up in initAnimations, which onCreate runs before initTitleBar, because selectPage →
	 * updateTabSelection already sets its visibility during initTitleBar.
	 */
	View myBalanceLayout;
	View topLayout;

	/**
	 * giftBottomDownAnim gets giftAnimListener and giftTitleUpAnim gets titleAnimListener in
	 * initAnimations; the other two have no listener.
	 */
	private Animation giftBottomDownAnim;

	private Animation giftBottomUpAnim;

	private Animation giftTitleDownAnim;

	private Animation giftTitleUpAnim;
	User targetUser;
	/**
	 * Backs the GiftCategoryAdapter; every reorder clears and refills this same list, so the
	 * adapter never has to be rebuilt.
	 */
	private ArrayList<Gifts> giftList = new ArrayList<Gifts>();
	/**
	 * Filled in the background by LoadGiftCategoriesTask, then emptied and set to null by
	 * onCategoriesLoaded once its gifts have been copied into giftList.
	 */
	private ArrayList<Gifts> allGiftList = new ArrayList<Gifts>();
	/**
	 * Category rows for the notice-area grid; initCategoryGrid inserts a synthetic "all gifts"
	 * entry at index 0.
	 */
	ArrayList<GiftCategory> categoryList = new ArrayList<GiftCategory>();
	/**
	 * Keeps initData from posting the delayed LoadDataRunnable a second time.
	 */
	private boolean giftDataRequested = false;
	/**
	 * Matched in onActivityResult; a RESULT_OK with this code sends the gift described in the
	 * returned intent.
	 */
	private final int requestCodeBuy = 100;
	private final int tabGiftId = 11;
	private final int tabPropsId = 22;
	/**
	 * Chooses which content layout switchTitleTab shows; it starts as the gift tab, but onCreate
	 * changes it to the props tab after initTitleBar.
	 */
	int currentTitleTab = tabGiftId;
	private LayoutInflater layoutInflater;
	ViewPager pager;
	private List<View> pageViews = new ArrayList<View>();
	private PropsMallMainViewAdapter pagerAdapter = null;
	private IntentFilter receiverFilter = new IntentFilter();
	private Bitmap cachedBitmap = null;
	private ArrayList<Props> allPropsList = new ArrayList<Props>();
	private ArrayList<Props> recommendPropsList = new ArrayList<Props>();
	ArrayList<PropsMallTypeItemGridAdapter> propsGridAdapters = new ArrayList<PropsMallTypeItemGridAdapter>();
	private ArrayList<PropsMallTypeItemGridAdapter> recommendGridAdapters = new ArrayList<PropsMallTypeItemGridAdapter>();
	/**
	 * Bound by reference to myPropsAdapter, so refreshes must change this list in place and then
	 * call fushMyPropsView.
	 */
	ArrayList<Prop> myPropsList = new ArrayList<Prop>();
	PropsMallTypeItemGridAdapter myPropsAdapter = null;
	/**
	 * Cleared by RefreshMyPropsTask and set when fushMyPropsView runs.
	 */
	private boolean myPropsLoading = false;
	private int firstIndex = 1;
	private int secondIndex = 2;
	private int timeoutMessageId = 12345;
	private int timeoutDelayMillis = 5000;
	private boolean firstLoadDone = false;
	private ListView categoryListView;
	private GiftCategoryAdapter giftListAdapter;

	private TextView categoryNameText;
	private ImageView backButtonImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageProxy = new MyPackageProxy(this);
		packageProxy.onCreate(null);
		App.registerActivity(this, AllMallMainActivity.this.getClass()
				.getSimpleName());
		setTitleBarActivityContentView(R.layout.all_mall_main);
		fromUserCenter = getIntent()
				.getBooleanExtra("isFromUserCenter", false);
		// Page index for the starting page, matching pagePropsMall..pageMyPackage; for example, 2
		// opens the "my props" page, and the default 0 opens the props mall.
		initialPropsPage = getIntent().getIntExtra("isShowMyProps", 0);
		instance = this;
		enableSlidFinish(false);
		initFromIntent();
		initAnimations();
		loadBitmapDrawable();
		initTitleBar();
		initData();

		// initTitleBar already ran switchTitleTab while the gift tab was current; this second
		// switch leaves the props side showing.
		currentTitleTab = tabPropsId;
		switchTitleTab();
		// Posted to the pager's queue, so it runs on the UI thread after onCreate has returned.
		pager.post(new SetPageFromIntentTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		sendBroadcast(new Intent(
				Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));

		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		// greenrobot EventBus throws when a subscriber registers twice, so any earlier
		// registration is removed before registering again.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		packageProxy.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache()
				.setCacheActive(false, AllMallMainActivity.this.getClass().getSimpleName());
	}

	@Override
	public void finish() {
		super.finish();

		instance = null;
		App.unregisterActivity(this);
		try {
			unregisterReceiver(mallReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		instance = null;
		App.unregisterActivity(this);
		try {
			unregisterReceiver(mallReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		packageProxy.onDestroy();

		destroyBitmapDrawable();

		if (giftListAdapter != null) {
			giftListAdapter.clear();
			giftListAdapter = null;
		}

		destroyBitmapDrawable();
		try {
			unregisterReceiver(mallReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		App.getApplication(this).getBitmapCache()
				.setCacheActive(true, AllMallMainActivity.this.getClass().getSimpleName());
	}

	/**
	 * Reads the caller's extras; each missing key falls back to its default (user null, close
	 * false, showMenu true, isThrowBall false, from_throwballmap false).
	 */
	private void initFromIntent() {
		Intent i = getIntent();
		targetUser = (User) i.getSerializableExtra("user");
		fromUserCenterFlag = i.getBooleanExtra("close", false);
		showMenuFlag = i.getBooleanExtra("showMenu", true);
		isThrowBall = i.getBooleanExtra("isThrowBall", false);
		fromThrowBallMap = i.getBooleanExtra("from_throwballmap", false);
	}

	/**
	 * Builds the custom title bar and the gift category list, then the four-page props pager, and
	 * picks the first page: the package page when opened from the throw-ball map, otherwise
	 * initialPropsPage.
	 */
	private void initTitleBar() {
		setSligConfig(SligConfig.NON);
		hideRightButton(true);

		View titleView = App.layoutinflater.inflate(
				R.layout.all_shop_cutom_title, null);

		backButtonImage = (ImageView) titleView.findViewById(R.id.view_back);
		setViewOnclickListener(backButtonImage, new BackClickListener(this));

		propsTitleText = (TextView) titleView.findViewById(R.id.title_daoju);
		setViewOnclickListener(propsTitleText, new PropsTitleClickListener(
				this));

		giftTitleLayout = (RelativeLayout) titleView
				.findViewById(R.id.title_gift);
		setViewOnclickListener(giftTitleLayout, new TypeResetClickListener(
				this));

		squareButton = (AutoBgButton) titleView
				.findViewById(R.id.square_button);
		setViewOnclickListener(squareButton, new OpenBuyDetailsClickListener(
				this));

		giftTitleChooseImage = (ImageView) titleView
				.findViewById(R.id.gift_title_chooice_img);
		setViewOnclickListener(giftTitleChooseImage,
				new TypeResetRefreshClickListener(this));

		giftTitleText = (TextView) titleView.findViewById(R.id.title_gift_txt);

		setCustomTitleBar(titleView);

		messageHintImage = (ImageView) findViewById(R.id.iv_message_hint);

		categoryListView = (ListView) findViewById(R.id.list_gift_category);
		categoryListView.setCacheColorHint(Color.TRANSPARENT);
		categoryListView.setOnItemClickListener(categoryItemListener);
		categoryListView.setVisibility(View.VISIBLE);
		categoryListView.setOnTouchListener(new DismissNoticeTouchListener(this));
		setGiftScrollListener();
		bindRechargeButton();

		// Any listener added to the view tree observer runs on every global layout pass of the
		// title view.
		titleView.getViewTreeObserver().addOnGlobalLayoutListener(new EmptyLayoutListener(this));

		layoutInflater = LayoutInflater.from(AllMallMainActivity.this);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);

		propsMallEntry = (RelativeLayout) findViewById(R.id.props_mall_view);
		propsMallText = (TextView) findViewById(R.id.props_mall_tv);
		propsTabLine = findViewById(R.id.v_tq_line);
		recommendTabLine = findViewById(R.id.v_recommendation_line);
		myPropsTabLine = findViewById(R.id.v_my_props_line);
		myPackageTabLine = findViewById(R.id.v_mypackage_line);

		propsMallEntry.setOnClickListener(tabClickListener);

		myPropsEntry = (RelativeLayout) findViewById(R.id.my_props_view);
		myPropsLineImage = (ImageView) findViewById(R.id.my_props_line_iv);
		myPropsText = (TextView) findViewById(R.id.my_props_tv);
		myPropsEntry.setOnClickListener(tabClickListener);

		recommendMyPropsEntry = (RelativeLayout) findViewById(R.id.recommendation_my_props_view);
		recommendMyPropsLineImage = (ImageView) findViewById(R.id.recommendation_my_props_line_iv);
		recommendMyPropsText = (TextView) findViewById(R.id.recommendation_my_props_tv);
		recommendMyPropsEntry.setOnClickListener(tabClickListener);

		pager = (ViewPager) findViewById(R.id.vPager);
		// Pages must be added in this order so that pager index, the page* constants and
		// MyOnPageChangeListener's index mapping all agree: 0 mall, 1 recommended, 2 my props, 3
		// package.
		pageViews.add(createPropsMallPage());
		pageViews.add(createRecommendPage());
		pageViews.add(createMyPropsPage());

		myPackageEntry = (RelativeLayout) findViewById(R.id.my_package_view);
		myPackageEntry.setOnClickListener(tabClickListener);
		myPackageLineImage = (ImageView) findViewById(R.id.my_package_line_iv);
		myPackageText = (TextView) findViewById(R.id.my_package_tv);

		pageViews.add(packageProxy.getContentView());

		pagerAdapter = new PropsMallMainViewAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		if (fromThrowBallMap) {
			currentPage = pageMyPackage;
			selectPage(currentPage);
		} else {
			selectPage(initialPropsPage);
		}
		// currentTitleTab still holds tabGiftId at this point, so this call shows the gift side
		// until onCreate switches to props.
		switchTitleTab();
	}

	/**
	 * Keeps references to the mall page's content, data and empty-tips views; the recommended page
	 * inflates the same layout, so each page needs its own fields.
	 */
	private View createPropsMallPage() {
		View propsMallPageView = layoutInflater.inflate(
				R.layout.props_mall_view_content, null);
		propsMallContentLayout = (RelativeLayout) propsMallPageView
				.findViewById(R.id.props_mall_view_content);
		propsMallDataLayout = (LinearLayout) propsMallPageView
				.findViewById(R.id.props_mail_data_content_view);
		noPropsMallTips = (LinearLayout) propsMallPageView
				.findViewById(R.id.no_props_mall_tips);
		return propsMallPageView;
	}

	private View createRecommendPage() {
		View recommendPageView = layoutInflater.inflate(
				R.layout.props_mall_view_content, null);
		recommendContentLayout = (RelativeLayout) recommendPageView
				.findViewById(R.id.props_mall_view_content);
		recommendDataLayout = (LinearLayout) recommendPageView
				.findViewById(R.id.props_mail_data_content_view);
		noRecommendTips = (LinearLayout) recommendPageView
				.findViewById(R.id.no_props_mall_tips);
		return recommendPageView;
	}

	private View createMyPropsPage() {
		View myPropsPageView = layoutInflater.inflate(
				R.layout.props_my_prop_view_content, null);
		myPropsListView = (ListView) myPropsPageView
				.findViewById(R.id.my_props_my_prop_gridview);
		myPropsContentLayout = (RelativeLayout) myPropsPageView
				.findViewById(R.id.props_my_prop_content);
		noMyPropsTips = (LinearLayout) myPropsPageView
				.findViewById(R.id.no_my_props_tips);
		myPropsProgressBar = (ProgressBar) myPropsPageView
				.findViewById(R.id.my_props_progressBar);
		setAbsListViewOnScrollListener(myPropsListView);
		return myPropsPageView;
	}

	/**
	 * Stores the page, moves the pager (when it exists yet), then updates tab colours and starts
	 * that page's data load; a pager move also fires onPageSelected, which clicks the matching tab
	 * entry.
	 */
	void selectPage(int newCurrentPage) {
		currentPage = newCurrentPage;

		if (pager != null) {
			pager.setCurrentItem(newCurrentPage);
		}
		updateTabSelection();
		loadPageData();
	}

	/**
	 * Each selection starts a fresh task for the mall, recommended or my-props page; the package
	 * page (3) starts no task here.
	 */
	private void loadPageData() {
		if (currentPage == pagePropsMall) {
			try {
				new LoadPropsTask().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (currentPage == pageRecommend) {
			new LoadRecommendPropsTask().execute();
		} else if (currentPage == pageMyProps) {
			new RefreshMyPropsTask().execute();
		}
	}

	/**
	 * Only when App.isSendDataEnable() allows it: shows progress and broadcasts the request; the
	 * reply action NOTIFY_UI_GET_MY_PROPS_LIST is in the filter set up by registerPropsReceivers.
	 */
	private void requestMyProps() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_MY_PROPS_LIST));
		}
	}

	/**
	 * Keeps every group whose type is not HOMEPAGE, BUBBLE, APENDANT or LIAOTIAN_QIPAO;
	 * LoadRecommendPropsTask keeps exactly those four, so each group appears on only one of the
	 * two pages. The local list hides the field of the same name, which this method leaves
	 * untouched.
	 */
	private ArrayList<Props> filterMallProps(ArrayList<Props> tempList) {
		ArrayList<Props> allPropsList = new ArrayList<Props>();
		for (Props p : tempList) {
			if (!p.getPropsType().equals("HOMEPAGE")
					&& !p.getPropsType().equals("BUBBLE")
					&& !p.getPropsType().equals("APENDANT")
					&& !p.getPropsType().equals("LIAOTIAN_QIPAO")) {
				allPropsList.add(p);
			}
		}
		return allPropsList;
	}

	/**
	 * Adds one NewPropItem row per three props in each group to propsMallDataLayout; only the
	 * first row of a group carries its name. The caller must removeAllViews first, or rows pile
	 * up.
	 */
	public void fushPropsMallItemView() {
		propsGridAdapters.clear();
		int emptyCount = 0;
		for (Props props : allPropsList) {
			String desc = props.getPropsName();
			int typerow = 0;

			ArrayList<Prop> items = props.getPropitems();
			if (items == null || items.isEmpty()) {
				continue;
			}

			// three props per row
			int countColumn = (items.size() - 1) / 3 + 1;
			for (int j = 0; j < countColumn; j++) {
				NewPropItem item = new NewPropItem(this, 1);
				int index = j * 3;
				// Slots beyond the list get null; for 7 props the third row is (props[6], null,
				// null).
				item.setProp(items.size() > index ? items.get(index) : null,
						items.size() > index + 1 ? items.get(index + 1) : null,
						items.size() > index + 2 ? items.get(index + 2) : null);
				item.setRecycleTag(AllMallMainActivity.this.getClass()
						.getSimpleName());
				item.setOnItemClickListener(propItemListener);
				if (typerow == 0) {
					item.setTitle(desc);
				} else {
					item.setTitle(null);
				}
				propsMallDataLayout.addView(item);
				typerow++;
				// Counts rows, not groups, for the padding below.
				emptyCount++;
			}

		}
		// pad with empty rows up to four
		for (int i = emptyCount; i < 4; i++) {
			NewPropItem item = new NewPropItem(this, 1);
			item.setProp(null, null, null);
			propsMallDataLayout.addView(item);
		}
		dismissLoadingProgress();
		propsMallDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same row building as the mall page, over recommendPropsList into recommendDataLayout; its
	 * caller has no empty-tips branch, so with no matching groups it shows four blank rows.
	 */
	public void fushRecommendationPropsMallItemView() {
		recommendGridAdapters.clear();
		int emptyCount = 0;
		for (Props props : recommendPropsList) {
			String desc = props.getPropsName();
			int typerow = 0;

			ArrayList<Prop> items = props.getPropitems();
			if (items == null || items.isEmpty()) {
				continue;
			}

			int countColumn = (items.size() - 1) / 3 + 1;
			for (int j = 0; j < countColumn; j++) {
				NewPropItem item = new NewPropItem(this, 1);
				int index = j * 3;
				item.setProp(items.size() > index ? items.get(index) : null,
						items.size() > index + 1 ? items.get(index + 1) : null,
						items.size() > index + 2 ? items.get(index + 2) : null);
				item.setRecycleTag(AllMallMainActivity.this.getClass()
						.getSimpleName());
				item.setOnItemClickListener(propItemListener);
				if (typerow == 0) {
					item.setTitle(desc);
				} else {
					item.setTitle(null);
				}
				recommendDataLayout.addView(item);
				typerow++;
				emptyCount++;
			}

		}
		for (int i = emptyCount; i < 4; i++) {
			NewPropItem item = new NewPropItem(this, 1);
			item.setProp(null, null, null);
			recommendDataLayout.addView(item);
		}
		dismissLoadingProgress();
		recommendDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the current page to its tab highlight; the balance bar is visible on the three props
	 * pages and gone only on the package page.
	 */
	private void updateTabSelection() {
		if (currentPage == pagePropsMall) {
			myBalanceLayout.setVisibility(View.VISIBLE);
			// setTabHighlight takes its flags in the order mall, my props, package, recommended,
			// which differs from the page index order.
			setTabHighlight(true, false, false, false);
		} else if (currentPage == pageRecommend) {
			myBalanceLayout.setVisibility(View.VISIBLE);
			setTabHighlight(false, false, false, true);
		} else if (currentPage == pageMyProps) {
			myBalanceLayout.setVisibility(View.VISIBLE);
			setTabHighlight(false, true, false, false);
		} else {
			myBalanceLayout.setVisibility(View.GONE);
			setTabHighlight(false, false, true, false);
		}

	}

	int pagePropsMall = 0;
	int pageRecommend = 1;
	int pageMyProps = 2;
	int pageMyPackage = 3;
	/**
	 * Stays -1 until the first selectPage, so no page branch matches before then.
	 */
	int currentPage = -1;

	/**
	 * Each flag sets its tab text to the selected or normal colour; a true flag also shows its own
	 * underline and hides the rest. With exactly one flag true, exactly one underline is visible.
	 */
	private void setTabHighlight(boolean isHighlightTQShop,
			boolean isHighlightMyProps, boolean isHighlightMyPackage,
			boolean isHighlightRecommendation) {
		if (isHighlightTQShop) {
			propsMallText.setTextColor(getResources().getColor(
					R.color.c_FFA607));
			showView(propsTabLine);
			goneView(recommendTabLine);
			goneView(myPropsTabLine);
			goneView(myPackageTabLine);
		} else {
			propsMallText.setTextColor(getResources()
					.getColor(R.color.c_303030));
		}

		if (isHighlightMyProps) {
			myPropsText.setTextColor(getResources().getColor(R.color.c_FFA607));
			goneView(propsTabLine);
			goneView(recommendTabLine);
			showView(myPropsTabLine);
			goneView(myPackageTabLine);
		} else {
			myPropsText.setTextColor(getResources().getColor(R.color.c_303030));
		}

		if (isHighlightMyPackage) {
			myPackageText.setTextColor(getResources().getColor(
					R.color.c_FFA607));
			goneView(propsTabLine);
			goneView(recommendTabLine);
			goneView(myPropsTabLine);
			showView(myPackageTabLine);
		} else {
			myPackageText.setTextColor(getResources().getColor(R.color.c_303030));
		}

		if (isHighlightRecommendation) {
			recommendMyPropsText.setTextColor(getResources().getColor(
					R.color.c_FFA607));
			goneView(propsTabLine);
			showView(recommendTabLine);
			goneView(myPropsTabLine);
			goneView(myPackageTabLine);
		} else {
			recommendMyPropsText.setTextColor(getResources().getColor(
					R.color.c_303030));
		}

	}

	/**
	 * Starts the gift data load 500 ms later and only once, registers mallReceiver once per
	 * onCreate, and clears the FIRST_INTO_BUY_PROPS preference.
	 */
	private void initData() {
		if (!giftDataRequested) {
			giftDataRequested = true;
			new Handler().postDelayed(new LoadDataRunnable(this), 500L);
		}
		registerPropsReceivers();
		setAbsListViewOnScrollListener2(categoryListView);
		PreferenceUtils.saveBooleanVal(MyConstants.FIRST_INTO_BUY_PROPS, false);
	}

	/**
	 * Reads all prop groups from the local database in doInBackground and filters out the four
	 * recommended types; the view rebuild happens in onPostExecute.
	 */
	private class LoadPropsTask extends AsyncTask<Void, Void, ArrayList<Props>> {

		@Override
		protected ArrayList<Props> doInBackground(Void... arg0) {
			ArrayList<Props> tempList = App.dbUtil.getAllPropsList();
			tempList = filterMallProps(tempList);
			UmengUtils.trackEvent(AllMallMainActivity.this,
					"VIEW_PROPS_MALL_PAGE", null, null);
			return tempList;
		}

		@Override
		protected void onPostExecute(ArrayList<Props> result) {
			super.onPostExecute(result);
			showLoadingProgress();
			// Clears both the list and the layout before refilling, so selecting the page again
			// does not duplicate rows.
			allPropsList.clear();
			propsMallDataLayout.removeAllViews();
			allPropsList.addAll(result);
			if (allPropsList != null && allPropsList.size() > 0) {
				noPropsMallTips.setVisibility(View.GONE);
				fushPropsMallItemView();
			} else {
				dismissLoadingProgress();
				propsMallDataLayout.setVisibility(View.GONE);
				noPropsMallTips.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Keeps only the groups of types LIAOTIAN_QIPAO, HOMEPAGE, BUBBLE and APENDANT for the
	 * recommended page.
	 */
	private class LoadRecommendPropsTask
			extends
			AsyncTask<Void, Void, ArrayList<Props>> {

		@Override
		protected ArrayList<Props> doInBackground(Void... arg0) {
			ArrayList<Props> tempList = App.dbUtil.getAllPropsList();
			ArrayList<Props> tempList2 = new ArrayList<Props>();
			for (Props p : tempList) {
				if (p.getPropsType().equals("LIAOTIAN_QIPAO")
						|| p.getPropsType().equals("HOMEPAGE")
						|| p.getPropsType().equals("BUBBLE")
						|| p.getPropsType().equals("APENDANT")) {
					tempList2.add(p);
				}
			}
			return tempList2;
		}

		@Override
		protected void onPostExecute(ArrayList<Props> result) {
			super.onPostExecute(result);
			showLoadingProgress();
			recommendPropsList.clear();
			recommendDataLayout.removeAllViews();
			recommendPropsList.addAll(result);
			fushRecommendationPropsMallItemView();
		}
	}

	/**
	 * The background step only records the page-view event; the actual request is broadcast from
	 * onPostExecute through requestMyProps.
	 */
	private class RefreshMyPropsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			UmengUtils.trackEvent(AllMallMainActivity.this, "VIEW_MY_PROPS_PAGE",
					null, null);
			myPropsLoading = false;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myPropsLoading = false;
			requestMyProps();
		}
	}

	/**
	 * Turns swipes into tab clicks, so a swiped page goes through the same tab click handling as a
	 * tapped tab; indexes follow the order in which pages were added to pageViews.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			AllMallMainActivity.this.closeOptionsMenu();
			if (arg0 == 0) {
				propsMallEntry.performClick();
			} else if (arg0 == 2) {
				myPropsEntry.performClick();
			} else if (arg0 == 1) {
				recommendMyPropsEntry.performClick();
			} else if (arg0 == 3) {
				myPackageEntry.performClick();
			}
		}
	}



	int pendingCount = 0;

	/**
	 * Binds the hot, sell and value order buttons; called from initCategoryGrid, so this happens
	 * only after the categories have loaded.
	 */
	private void bindOrderButtons() {
		setViewOnclickListener(R.id.order_by_hot, new OrderHotClickListener(
				this));
		setViewOnclickListener(R.id.order_by_sell,
				new OrderSellClickListener(this));
		setViewOnclickListener(R.id.order_by_value, new OrderValueClickListener(
				this));
	}

	/**
	 * Sets all three order labels to the normal colour.
	 */
	private void resetOrderColors() {
		setTextColor(R.id.hot_selector_text, orderNormalColor);
		setTextColor(R.id.sell_selector_text, orderNormalColor);
		setTextColor(R.id.value_selector_text, orderNormalColor);
	}


	private void setGiftScrollListener() {
		categoryListView.setOnScrollListener(new CategoryScrollListener(this));
	}

	/**
	 * Also looks up myBalanceLayout and topLayout, which later code uses before any animation
	 * runs.
	 */
	private void initAnimations() {
		myBalanceLayout = findViewById(R.id.my_balance_layout);
		topLayout = findViewById(R.id.top);
		giftBottomDownAnim = AnimationUtils.loadAnimation(this,
				R.anim.gift_bottom_down);
		giftBottomUpAnim = AnimationUtils.loadAnimation(this,
				R.anim.gift_bottom_up);
		giftTitleDownAnim = AnimationUtils.loadAnimation(this,
				R.anim.gift_title_down);
		giftTitleUpAnim = AnimationUtils
				.loadAnimation(this, R.anim.gift_title_up);
		giftBottomDownAnim.setAnimationListener(giftAnimListener);
		giftTitleUpAnim.setAnimationListener(titleAnimListener);
	}

	/**
	 * Colours the order labels for a key: an empty key means hot. The price keys also show the
	 * arrow drawable, with ORDER_BY_PRICE_UP using gift_icon_price_down and ORDER_BY_PRICE_DOWN
	 * using gift_icon_price_up; only the hot and sell branches reset priceAscending.
	 */
	final void updateOrderSelection(String orderKey) {
		if ("".equals(orderKey)) {
			priceAscending = true;
			setTextColor(R.id.hot_selector_text, orderSelectedColor);
			setTextColor(R.id.sell_selector_text, orderNormalColor);
			setTextColor(R.id.value_selector_text, orderNormalColor);
		} else if (orderBySellKey.equals(orderKey)) {
			priceAscending = true;
			setTextColor(R.id.hot_selector_text, orderNormalColor);
			setTextColor(R.id.sell_selector_text, orderSelectedColor);
			setTextColor(R.id.value_selector_text, orderNormalColor);
		} else if (orderByPriceUpKey.equals(orderKey)) {
			setBackgroundRes(R.id.value_order_selector,
					R.drawable.gift_icon_price_down);
			showView(R.id.value_order_selector);
			setTextColor(R.id.hot_selector_text, orderNormalColor);
			setTextColor(R.id.sell_selector_text, orderNormalColor);
			setTextColor(R.id.value_selector_text, orderSelectedColor);
		} else if (orderByPriceDownKey.equals(orderKey)) {
			setBackgroundRes(R.id.value_order_selector,
					R.drawable.gift_icon_price_up);
			showView(R.id.value_order_selector);
			setTextColor(R.id.hot_selector_text, orderNormalColor);
			setTextColor(R.id.sell_selector_text, orderNormalColor);
			setTextColor(R.id.value_selector_text, orderSelectedColor);
		}
	}

	/**
	 * doInBackground stores the flat gift list in allGiftList and returns the categories;
	 * onPostExecute dismisses progress and skips onCategoriesLoaded when the result is null.
	 */
	class LoadGiftCategoriesTask extends
			AsyncTask<Object, Object, ArrayList<GiftCategory>> {

		@Override
		protected ArrayList<GiftCategory> doInBackground(Object... params) {
			allGiftList = App.dbUtil
					.loadCurGiftsListByCategory();
			return App.dbUtil
					.getAllGiftCategory();
		}

		@Override
		protected void onPostExecute(ArrayList<GiftCategory> categories) {
			super.onPostExecute(categories);
			dismissLoadingProgress();
			if (categories != null) {
				onCategoriesLoaded(categories);
			}
		}
	}

	private void onCategoriesLoaded(
			ArrayList<GiftCategory> categories) {// 加载所有的礼物列表
		// Copies the categories, moves the gifts into giftList and builds the adapter only when
		// there are gifts; with none, giftListAdapter stays null and the order tasks return early.
		categoryList.clear();
		if (categories != null) {
			categoryList.addAll(categories);
		}

		categoryListView.setVisibility(View.VISIBLE);
		if (allGiftList.size() > 0) {
			giftList.clear();
			giftList.addAll(allGiftList);
			allGiftList.clear();
			allGiftList = null;
			giftListAdapter = new GiftCategoryAdapter(giftList, this,
					AllMallMainActivity.this);
			giftListAdapter.setCallback(AllMallMainActivity.this);
			giftListAdapter.setBuyGiftCallback(AllMallMainActivity.this);
			giftListAdapter.setForLoveBall(isThrowBall);
			giftListAdapter.setRecyleTag(this.getClass().getSimpleName());
			categoryListView.setAdapter(giftListAdapter);
			giftListAdapter.notifyDataSetChanged();
			highlightHotOrder();
		}

		dismissLoadingProgress();
		// initCategoryGrid creates categoryGridAdapter, so it must run before the
		// notifyDataSetChanged call below.
		initCategoryGrid();
		setTitleBarNoticeAreaListener(this); // 设置通知区域的监控
		categoryGridAdapter.notifyDataSetChanged();
		setCenterMsgOnClickListener(new MallMainClickListener(this));
	}

	/**
	 * Replaces the shown gifts with sections and gives the adapter giftInTab as its send list;
	 * giftListAdapter must already exist.
	 */
	final void updateGiftList(ArrayList<Gifts> sections,
			ArrayList<Gifts> giftInTab) {
		giftList.clear();
		giftList.addAll(sections);
		giftListAdapter.setSendList(giftInTab);
		giftListAdapter.notifyDataSetChanged();
	}

	/**
	 * doInBackground fills the field sortedGiftList and returns an empty string only as a
	 * completion signal; onPostExecute passes that field both as the sections and as the send
	 * list.
	 */
	class LoadSortedGiftsTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadSortedGifts(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (giftListAdapter == null) {
				return;
			}
			updateGiftList(sortedGiftList, sortedGiftList);
			giftListAdapter.setSections(null);
			categoryListView.setSelection(0);
			App.getApplication(AllMallMainActivity.this).getBitmapCache()
					.setCacheActive(false, AllMallMainActivity.this.getClass().getSimpleName());
		}
	}

	private ArrayList<Gifts> sortedGiftList = new ArrayList<Gifts>();

	/**
	 * The hot order has no key of its own; it is passed as this value, and the loaders recognise
	 * it through TextUtils.isEmpty.
	 */
	private final String emptyString = "";

	private final String orderBySellKey = "ORDER_BY_SELL";
	private final String orderByPriceUpKey = "ORDER_BY_PRICE_UP";
	private final String orderByPriceDownKey = "ORDER_BY_PRICE_DOWN";
	private final String orderByPriceKey = "ORDER_BY_PRICE";
	/**
	 * Holds the key last passed to LoadSortedGiftsTask by selectCategory.
	 */
	String currentOrderKey = "";

	/**
	 * Replaces sortedGiftList with the gifts of currentCategoryId in the order named by the key; a
	 * key that matches no branch leaves the list cleared.
	 */
	private String loadSortedGifts(final String orderBy) {
		sortedGiftList.clear();
		if (TextUtils.isEmpty(orderBy)) {
			sortedGiftList = App.dbUtil
					.loadCurGiftsListByHotWithCategoryId(currentCategoryId);
		} else if (orderBy.equals(orderBySellKey)) {
			sortedGiftList = App.dbUtil
					.loadCurGiftsListBySellWithCategoryId(currentCategoryId);
		} else if (orderBy.equals(orderByPriceUpKey)) {
			sortedGiftList = App.dbUtil
					.loadCurGiftsListByValueWithCategoryId(currentCategoryId,
							true);
		} else if (orderBy.equals(orderByPriceDownKey)) {
			sortedGiftList = App.dbUtil
					.loadCurGiftsListByValueWithCategoryId(currentCategoryId,
							false);
		}
		return emptyString;
	}

	/**
	 * Shows nothing unless position is inside bagList. The gift's name fills the success text; the
	 * left button hands the list and position to SendNowDialogListener, and the right one
	 * dismisses.
	 */
	final void showBuySuccessDialog(final ArrayList<Gifts> bagList,
			final int position, String packname) {
		if (bagList != null && position >= 0 && position < bagList.size()) {
			String code = bagList.get(position).getName();
			String buySuccess = getString(
					R.string.string_buy_to_package_success, code);
			AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false,
					false, getString(R.string.string_no_money_alert),
					buySuccess, null);
			dialogUtil.setTitle(getString(R.string.home_dialog_title));
			dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
			dialogUtil
					.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialogUtil.setLeftButtonName(getString(R.string.string_at_once_send));
			dialogUtil.setRightKeyListener(new DismissSuccessDialogListener(this, dialogUtil));
			dialogUtil.setLeftKeyListener(new SendNowDialogListener(this, dialogUtil,
							bagList, position));
			dialogUtil.showDialog();
		}
	}

	/**
	 * Offers a look at the package when it needs expansion; the left button goes to
	 * LookAtPackageListener and the right one cancels.
	 */
	final void showPackageExpansionDialog() {
		String text = getString(R.string.string_the_package_need_expansion);
		AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false,
				getString(R.string.home_dialog_title), text, null);
		dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
		dialogUtil
				.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		dialogUtil.setLeftButtonName(getString(R.string.string_look_at_package));
		dialogUtil.setRightKeyListener(new PackageExpansionCancelListener(this, dialogUtil));
		dialogUtil.setLeftKeyListener(new LookAtPackageListener(this, dialogUtil));
		dialogUtil.showDialog();
	}

	/**
	 * Id of the shown category; empty or null means the all-gifts view, which selectCategory
	 * restores through selectOrder(0).
	 */
	String currentCategoryId;

	/**
	 * Inserts a synthetic "all gifts" category at index 0, then places the grid in the title bar's
	 * notice area with auto-dismiss switched off and binds the order buttons.
	 */
	private void initCategoryGrid() {
		View gridView = LayoutInflater.from(AllMallMainActivity.this).inflate(
				R.layout.new_gift_category_gridview, null);
		categoryGridView = (GridView) gridView.findViewById(R.id.gridview);
		GiftCategory gc = new GiftCategory();
		gc.setName(getString(R.string.string_new_all_gift));
		categoryList.add(0, gc);
		categoryGridAdapter = new CategoryGridAdapter(this, categoryList);
		categoryGridView.setAdapter(categoryGridAdapter);
		setTitleBarNoticeAreaAutoDismiss(false);
		categoryGridView.setOnItemClickListener(new GiftCategoryGridClickListener(this));
		setTitleBarNoticeLayout(gridView);
		bindOrderButtons();
	}

	/**
	 * Direction of the next price sort; selectOrder flips it after each price load, and the hot
	 * and sell orders set it back to true.
	 */
	boolean priceAscending = true;

	/**
	 * Grid adapter over the shared categoryList; getItem and getItemId return placeholders, so
	 * click handling has to index the list directly.
	 */
	private class CategoryGridAdapter extends ViewAdapter {
		private boolean compactLayout = false;

		private BaseActivity activity;
		private ArrayList<GiftCategory> categories;

		public CategoryGridAdapter(BaseActivity activity,
				ArrayList<GiftCategory> categories) {
			this.activity = activity;
			this.categories = categories;
			if (App.screen_width < 480)
				compactLayout = true;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftCategoryItem view;
			if (convertView == null) {
				// Reuses a recycled GiftCategoryItem when given one, otherwise creates a new one.
				view = new GiftCategoryItem(activity);
			} else {
				view = (GiftCategoryItem) convertView;
			}

			if (position < categories.size()) {
				GiftCategory category = categories.get(position);
				if (position == 0) {
					// Clears the fileid of the entry at position 0 before it is shown.
					category.setFileid(null);
				}
				view.showGift(category);
			} else {
				view.showGift(null);
			}

			return view;
		}
	}

	/**
	 * Acts only when the chosen id differs from the current one. A real id loads that category in
	 * hot order and sets currentOrder to 3; choosing "all" clears the id and calls selectOrder(0).
	 * For example, choosing category A and then "all" gives 3 != 0, so the unfiltered hot list is
	 * reloaded.
	 */
	void selectCategory(final GiftCategory category) {
		if (TextUtils.isEmpty(currentCategoryId)
				|| !currentCategoryId.equals(category.getId())) {
			currentCategoryId = category.getId();
			setCenterTextViewMessage(category.getName());
			showText(categoryNameText, category.getName());
			if (!TextUtils.isEmpty(currentCategoryId)) {
				resetOrderColors();
				setTextColor(R.id.hot_selector_text, orderSelectedColor);
				setTextColor(R.id.sell_selector_text, orderNormalColor);
				setTextColor(R.id.value_selector_text, orderNormalColor);

				currentOrderKey = emptyString;
				new LoadSortedGiftsTask().execute(currentOrderKey);
				currentOrder = orderValueDownCode;
			} else {
				sortedGiftList.clear();
				currentCategoryId = null;
				selectOrder(0);
				showView(R.id.top);
			}
		}
	}

	/**
	 * Marks hot as the selected order label and the other two as normal.
	 */
	private void highlightHotOrder() {
		setTextColor(R.id.hot_selector_text, orderSelectedColor);
		setTextColor(R.id.sell_selector_text, orderNormalColor);
		setTextColor(R.id.value_selector_text, orderNormalColor);
	}

	private int currentOrder = 0;
	private final int orderHotCode = 0;
	private final int orderSellCode = 1;
	private final int orderValueUpCode = 2;
	private final int orderValueDownCode = 3;
	private final String orderSelectedColor = "#fffc0a";
	private final String orderNormalColor = "#b07638";

	private final int moneyTypeYuanbao = 602;
	private final int moneyTypeGold = 601;
	private final int errorCode608 = 608;
	private final int errorCode611 = 611;
	private final int errorCode612 = 612;
	/**
	 * Both balances start at -1 and are shown as text by refreshBalance.
	 */
	long goldBalance = -1L;
	long silverBalance = -1L;

	/**
	 * Order loads here are not filtered by category, unlike LoadSortedGiftsTask. Example: starting
	 * with priceAscending true, a first price tap loads PRICE_UP and flips it to false; a second
	 * tap passes the guard because orderCode is orderValueUpCode, loads PRICE_DOWN and flips it
	 * back. A repeated hot or sell tap does nothing.
	 */
	void selectOrder(final int orderCode) {
		// the price order toggles between ascending and descending on every selection
		if (currentOrder != orderCode || orderCode == orderValueUpCode) {
			switch (orderCode) {
			case orderHotCode:
				priceAscending = true;
				new LoadGiftsByOrderTask().execute(emptyString);
				setTextColor(R.id.hot_selector_text, orderSelectedColor);
				setTextColor(R.id.sell_selector_text, orderNormalColor);
				setTextColor(R.id.value_selector_text, orderNormalColor);
				break;
			case orderSellCode:
				priceAscending = true;
				new LoadGiftsByOrderTask().execute(orderBySellKey);
				if (giftListAdapter != null) {
					giftListAdapter.setSections(null);
				}
				setTextColor(R.id.hot_selector_text, orderNormalColor);
				setTextColor(R.id.sell_selector_text, orderSelectedColor);
				setTextColor(R.id.value_selector_text, orderNormalColor);
				break;
			case orderValueUpCode:
				if (priceAscending) {
					new LoadGiftsByOrderTask().execute(orderByPriceUpKey);
				} else {
					new LoadGiftsByOrderTask().execute(orderByPriceDownKey);
				}
				if (giftListAdapter != null) {
					giftListAdapter.setSections(null);
				}
				setTextColor(R.id.hot_selector_text, orderNormalColor);
				setTextColor(R.id.sell_selector_text, orderNormalColor);
				setTextColor(R.id.value_selector_text, orderSelectedColor);
				priceAscending = !priceAscending;
				break;
			default:
				break;
			}
			// Recorded after the switch so that the guard above compares against the order
			// actually shown.
			currentOrder = orderCode;
			categoryListView.setSelection(0);
		}
	}

	/**
	 * Maps an order key to a database query over all gifts; a key that matches no branch returns
	 * null.
	 */
	private ArrayList<Gifts> queryGiftsByOrder(final String orderBy) {
		ArrayList<Gifts> data = null;
		if (TextUtils.isEmpty(orderBy)) {
			data = App.dbUtil
					.loadCurGiftsListByCategory();
		} else if (orderBy.equals(orderBySellKey)) {
			data = App.dbUtil.loadCurGiftsListBySell();
		} else if (orderBy.equals(orderByPriceUpKey)) {
			data = App.dbUtil.loadCurGiftsListByValue(true);
		} else if (orderBy.equals(orderByPriceDownKey)) {
			data = App.dbUtil.loadCurGiftsListByValue(false);
		}
		return data;
	}

	/**
	 * Refills the list the adapter is bound to, so notifyDataSetChanged is enough to redraw.
	 */
	private void replaceGifts(final ArrayList<Gifts> giftsArrayList) {
		giftList.clear();
		giftList.addAll(giftsArrayList);
		giftListAdapter.notifyDataSetChanged();
	}

	private class LoadGiftsByOrderTask extends
			AsyncTask<String, String, ArrayList<Gifts>> {

		@Override
		protected ArrayList<Gifts> doInBackground(String... params) {
			return queryGiftsByOrder(params[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<Gifts> result) {
			super.onPostExecute(result);
			if (giftListAdapter == null) {
				return;
			}
			replaceGifts(result);
			// Safe to clear, since replaceGifts has already copied the elements into giftList.
			result.clear();
			giftListAdapter.setSections(null);
			categoryListView.setSelection(0);
			App.getApplication(AllMallMainActivity.this).getBitmapCache()
					.setCacheActive(false, AllMallMainActivity.this.getClass().getSimpleName());
		}
	}

	/**
	 * Shows one side and hides the other, swaps the title backgrounds and text colours, and
	 * toggles the square button and the category chooser icon. The props side also closes any open
	 * category notice.
	 */
	final void switchTitleTab() {
		switch (currentTitleTab) {
		case tabGiftId:
			showView(R.id.content_gift_layout);
			goneView(R.id.content_daoju_layout);
			setBackgroundRes(giftTitleLayout,
					R.drawable.underworld_bar_botton_left_press);
			setBackgroundRes(propsTitleText,
					R.drawable.org_botton_right_selector);
			giftTitleText.setTextColor(ColorUtils.getColor(
					AllMallMainActivity.this, R.color.tab_txt_selected));
			propsTitleText.setTextColor(ColorUtils.getColor(
					AllMallMainActivity.this, R.color.tab_txt_unselect));
			goneView(squareButton);
			showView(giftTitleChooseImage);
			break;
		case tabPropsId:
			goneView(R.id.content_gift_layout);
			showView(R.id.content_daoju_layout);
			setBackgroundRes(propsTitleText,
					R.drawable.underworld_bar_botton_right_press);
			setBackgroundRes(giftTitleLayout,
					R.drawable.org_botton_left_selector);
			propsTitleText.setTextColor(ColorUtils.getColor(
					AllMallMainActivity.this, R.color.tab_txt_selected));
			giftTitleText.setTextColor(ColorUtils.getColor(
					AllMallMainActivity.this, R.color.tab_txt_unselect));
			showView(squareButton);
			dismissTitleBarNotice();
			hideView(giftTitleChooseImage);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == NewThrowBallIndexActivity1.THROW_BALL_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (requestCode == requestCodeBuy && resultCode == RESULT_OK) {
			sendGiftFromResult(data);
		}
	}

	/**
	 * Expects "gift" in the result and uses its id, jid, notice and voclen with the returned
	 * fileid and txt. Nothing is sent when App.isSendDataEnable() is false.
	 */
	private void sendGiftFromResult(Intent data) {
		String fileid = data.getStringExtra("fileid");
		String txt = data.getStringExtra("txt");
		Gifts gift = (Gifts) data.getSerializableExtra("gift");
		LogcatUtil.log("fileid" + " " + fileid);
		LogcatUtil.log("txt" + " " + txt);
		if (App.isSendDataEnable()) {
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			i.putExtra("id", gift.getId());
			i.putExtra("jid", gift.getJid());
			i.putExtra("notice", gift.isNotice());
			i.putExtra("fileid", fileid);
			i.putExtra("txt", txt);

			i.putExtra("voclen", gift.getVoclen());
			sendBroadcast(i);
			// With the "close" extra set, the screen closes itself and NewFriendInfo when present;
			// otherwise it shows progress while the reply comes back through the receiver.
			if (fromUserCenterFlag) {
				finish();
				if (AllMallMainActivity.instance != null) {
					AllMallMainActivity.instance.finish();
				}
				if (NewFriendInfo.instance != null) {
					NewFriendInfo.instance.finish();
				}
			} else
				showLoadingProgress();
		}
	}

	@Override
	public void onShow() {
		titleNoticeShowing = true;
	}

	@Override
	public void onDismiss() {
		titleNoticeShowing = false;
	}

	final void updateTitleNotice() {
		if (titleNoticeShowing) {
			dismissTitleBarNotice();
		} else {
			showTitleBarNotice();
		}
	}

	/**
	 * Offers a retry through SendFailRetryListener after a failed gift send.
	 */
	final void showSendGiftFailDialog() {
		AlertDialogCreator dialog = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		dialog.setMessage(getString(R.string.TxtSendGiftFail844));
		dialog.setLeftButtonName(getString(R.string.TxtStartNow));
		dialog.setLeftKeyListener(new SendFailRetryListener(this));
		dialog.showDialog();
	}

	protected boolean isActive = false;

	@Override
	public void iwCallback(ImageWorkerParams params) {
		runOnUiThread(new ImageRefreshRunnable(this, params));
	}

	@Override
	protected void onActivityEnterBlur() {
		super.onActivityEnterBlur();
		if (titleNoticeShowing) {
			dismissTitleBarNotice();
		}
	}

	/**
	 * Read from the "isFromUserCenter" extra; it is separate from fromUserCenterFlag, which comes
	 * from "close".
	 */
	private boolean fromUserCenter = false;

	/**
	 * Formats the shortfall from getGoiddifference() into the message and uses the old or new
	 * dialog style depending on App.isUseNewDialog.
	 */
	final void showNoGoldDialog() {
		String confirmMessage = String
				.format(
						getResources()
								.getString(
										R.string.chat_main_sendgift_fail_nomoney_tips),
						getGoiddifference());

		if (!App.isUseNewDialog) {
			AlertDialogUtil dialogUtil = new AlertDialogUtil(
					AllMallMainActivity.this, false, false,
					getResources()
							.getString(
									R.string.chat_main_sendgift_fiall_dilog_title),
					confirmMessage, null);
			dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
			dialogUtil
					.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialogUtil.setRightKeyListener(new NoGoldCancelListener(this, dialogUtil));
			dialogUtil.setLeftKeyListener(new NoGoldRechargeListener(this, dialogUtil));
			dialogUtil.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator
					.createTwoButtonNormalDialog(AllMallMainActivity.this,
							false);
			dialog.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			dialog.setMessage(confirmMessage);
			dialog.setLeftKeyListener(new NoGoldDialogListener(this, dialog));
			dialog.showDialog();
		}
	}

	private boolean titleNoticeShowing = false;
	private int initialPropsPage = 0;

	/**
	 * Listeners are created with the instance, so they already exist when onCreate → initTitleBar
	 * attaches them.
	 */
	private NewPropItem.PropItemClickCallback propItemListener = new PropSelectedCallback(this);
	private NewPropItem.PropItemClickCallback propItemClickListener = new MyPropItemClickListener(this);

	private View.OnClickListener tabClickListener = new TabSwitchClickListener(this);
	private AdapterView.OnItemClickListener categoryItemListener = new CategoryItemClickListener(this);
	private boolean fromThrowBallMap = false;

	private void bindRechargeButton() {
		setViewOnclickListener(R.id.recharge, new RechargeClickListener(this));
	}

	/**
	 * Parses goidValue when it is all digits and subtracts goldBalance unless that is 0. Example:
	 * "500" with balance 120 gives 380; with balance 0 it gives 500; with the initial -1 it gives
	 * 501.
	 */
	public int getGoiddifference() {
		int num = 0;
		if (goidValue != null && goidValue.length() > 0
				&& goidValue.matches("\\d*")) {
			num = Integer.parseInt(goidValue);
			if (goldBalance != 0) {
				num = (int) (num - goldBalance);
			}
		}
		return num;
	}

	@Override
	public void onSendGiftButtonClickCallback(Gifts gift, boolean checked,
			boolean isPackage) {
		if (gift != null) {
			Intent intent = new Intent(this, SendGiftChooiceUserActivity.class);
			intent.putExtra("checked", checked);
			intent.putExtra("gift", gift);
			intent.putExtra("isPackage", isPackage);
			intent.putExtra("bagid", bagId);
			startMyActivity(intent);
		}
	}

	@Override
	public void onPopWindowClosed() {

	}

	@Override
	public void onBuyGiftToPackageCallBack(final Gifts gift,
			final ArrayList<Gifts> noticList, final int index) {
		// Price comes from getPriceOf(App.myVcard), falling back to getPrice when that is not a
		// number; for example, a non-numeric first value and getPrice "200" give 200. The price is
		// kept in goidValue for the shortfall dialog.
		if (gift != null && App.isSendDataEnable()) {
			try {
				try {
					int curPrice;
					try {
						curPrice = Integer.parseInt(gift.getPriceOf(App.myVcard));
					} catch (NumberFormatException e) {
						curPrice = Integer.parseInt(gift.getPrice());
					}
					goidValue = curPrice + "";
					String goldType = gift.getMoneyType();
					int propertyType = moneyTypeGold;
					boolean meetBuyCondition;
					// The gift's money type picks which balance check to run and which message the
					// shortfall dialog shows.
					if (goldType.equals(Gifts.MONEY_TYPE_YUANBAO)) {
						propertyType = moneyTypeYuanbao;
						meetBuyCondition = CoinConverter
								.hasEnoughYuanbao(curPrice);
					} else {
						meetBuyCondition = CoinConverter.hasEnoughGold(curPrice);
					}
					if (meetBuyCondition) {
						Intent i = new Intent();
						i.setAction(Events.ACTION_REQUEST_BUY_GIFT_TO_PACKAGE);
						i.putExtra("id", gift.getId());
						// Buying into the package broadcasts with jid "0" and notice false, then
						// asks again for the package list and shows progress until the reply
						// arrives.
						i.putExtra("jid", "0");
						i.putExtra("notice", false);
						i.putExtra("list", noticList);
						i.putExtra("index", index);
						i.putExtra("bagtype", "buy");
						sendBroadcast(i);
						sendBroadcast(new Intent(
								Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
						showLoadingProgress();
					} else {
						showNoMoneyDialog(propertyType);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	private void showNoMoneyDialog(int goldType) {// 没有黄金或元宝，弹框提示
		String tips = getResources().getString(
				R.string.chat_main_sendgift_fail_nomoney_tips);
		boolean isYuanbao;
		// Only moneyTypeYuanbao switches to the yuanbao text; any other value keeps the gold text.
		if (goldType == moneyTypeYuanbao) {
			tips = getResources().getString(
					R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			isYuanbao = true;
		} else {
			isYuanbao = false;
		}

		String confirmMessage = String.format(tips,
				getGoiddifference(isYuanbao));

		if (!App.isUseNewDialog) {
			AlertDialogUtil dialogUtil = new AlertDialogUtil(
					AllMallMainActivity.this, false, false,
					getResources()
							.getString(
									R.string.chat_main_sendgift_fiall_dilog_title),
					confirmMessage, null);
			dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
			dialogUtil
					.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialogUtil.setRightKeyListener(new NoMoneyCancelListener(this, dialogUtil));
			dialogUtil.setLeftKeyListener(new NoMoneyRechargeListener(this, dialogUtil));
			dialogUtil.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator
					.createTwoButtonNormalDialog(AllMallMainActivity.this,
							false);
			dialog.setMessage(confirmMessage);
			dialog.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			dialog.setLeftKeyListener(new NoMoneyDialogListener(this, dialog));
			dialog.showDialog();
		}
	}

	/**
	 * Converts goidValue into the missing gold or yuanbao through CoinConverter and returns the
	 * absolute value; a goidValue that is not all digits gives 0.
	 */
	public long getGoiddifference(boolean isYuanbao) {
		long num = 0;
		if (goidValue != null && goidValue.length() > 0
				&& goidValue.matches("\\d*")) {
			int goid = Integer.parseInt(goidValue);
			num = !isYuanbao ? CoinConverter.goldShortfall(goid)
					: CoinConverter.yuanbaoShortfall(goid);

		}

		return Math.abs(num);
	}

	/**
	 * Registers mallReceiver for gift, package, limit, my-props and info notifications; the three
	 * teardown paths unregister it.
	 */
	private void registerPropsReceivers() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
		intentFilter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
		intentFilter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
		intentFilter.addAction(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_MY_INFOMATION);

		registerReceiver(mallReceiver, intentFilter);
	}

	/**
	 * Writes the two balances into the gold and yinbi text views as plain numbers.
	 */
	final void refreshBalance() {
		showText(R.id.gold, "" + goldBalance);
		showText(R.id.yinbi, "" + silverBalance);
	}

	/**
	 * Creates the adapter only on the first non-empty load and afterwards just notifies it; an
	 * empty or null list hides the list view and shows the tips.
	 */
	public void fushMyPropsView() {
		myPropsLoading = true;
		if (myPropsList != null && myPropsList.size() > 0) {
			myPropsListView.setVisibility(View.VISIBLE);
			noMyPropsTips.setVisibility(View.GONE);
			if (myPropsAdapter == null) {
				myPropsAdapter = new PropsMallTypeItemGridAdapter(this,
						myPropsList, propItemClickListener);
				myPropsAdapter.setRecyleTag(this.getClass().getSimpleName());
				myPropsListView.setAdapter(myPropsAdapter);
			}
			myPropsAdapter.notifyDataSetChanged();
		} else {
			myPropsListView.setVisibility(View.GONE);
			noMyPropsTips.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Walks backwards from the last character and returns false at the first non-digit, or true
	 * once every character has passed. Example: "120" gives true, "12a" gives false.
	 */
	private boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0)
				return true;
		} while (str.charAt(i) >= '0' && str.charAt(i) <= '9');
		return false;
	}


	/**
	 * Holds the price of the last gift offered for purchase, as text; read by both
	 * getGoiddifference methods.
	 */
	private String goidValue = "0";

	private AnimationAdapter giftAnimListener = new GiftAnimationListener(
			this);

	private AnimationAdapter titleAnimListener = new HideOnAnimationEndListener(this);

	Handler refreshHandler = new RefreshHandler(this);

	public void onTimeout() {

	}

	/**
	 * One receiver instance, registered by registerPropsReceivers and unregistered by finish,
	 * myNoTranstionFinish and onDestroy.
	 */
	private BroadcastReceiver mallReceiver = new MallDataReceiver(this);

	private float touchDownX = 0;
	private float touchDownY = 0;

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
		BitmapRecycler.recycle(drawableCache);
	}

	@Override
	public void handleShowNewMessageAnimation(final ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this, messageHintImage);
		}
	}

	@Override
	public void handleGetPackageList(ALXmppEvent baseEvent) {
		super.handleGetPackageList(baseEvent);
		packageProxy.handleGetPackageList(baseEvent);
	}

	@Override
	public void handleGetExpansionPackagePrice(ALXmppEvent xmppEvent) {
		super.handleGetExpansionPackagePrice(xmppEvent);
		packageProxy.handleGetExpansionPackagePrice(xmppEvent);
	}

	@Override
	public void handleExpansionPackage(ALXmppEvent baseEvent) {
		super.handleExpansionPackage(baseEvent);
		packageProxy.handleExpansionPackage(baseEvent);
	}

	@Override
	public void handleDelPackageProps(ALXmppEvent baseEvent) {
		super.handleDelPackageProps(baseEvent);
		packageProxy.handleDelPackageProps(baseEvent);
	}

	@Override
	public void handleUsePackageGoods(ALXmppEvent baseEvent) {
		super.handleUsePackageGoods(baseEvent);
		packageProxy.handleUsePackageGoods(baseEvent);
	}

}
