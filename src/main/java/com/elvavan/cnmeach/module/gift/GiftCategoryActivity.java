/*
 * Runs the gift picker screen, with five tabbed gift pages in a ViewPager plus a category list,
 * and turns a gift chosen in a page's pop window into a send request. When a gift is chosen,
 * onSendGiftButtonClickCallback checks blocks and balance, then does one of three things: it
 * broadcasts a give-gift request, it opens EditGiftAcitivty (whose OK result comes back through
 * onActivityResult into sendCustomGift), or in throw-ball mode it hands the gift back as this
 * activity's result. The price of the last attempted gift is kept in priceText, and the
 * insufficient-balance dialogs later read it to compute the shortage. A static instance reference
 * and giftResultReceiver are set up in onCreate and torn down in finish and again in onDestroy.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationAdapter;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.task.TabStyleConfig;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class GiftCategoryActivity extends TitleBarActivity implements BaseActivity.NoticeAreaListener,
		CallbackHost.Notice.DialogStateListener, GiftPopWindow.SendGiftCallback {
	/**
	 * Set in onCreate and cleared in finish or onDestroy, so it is non-null only while a created
	 * screen has not yet been finished or destroyed.
	 */
	public static GiftCategoryActivity instance = null;

	/**
	 * Holds the last non-custom gift whose give request was broadcast.
	 */
	private Gifts pendingGift;

	/**
	 * Read from the "close" extra. When true, a send or a block toast ends this screen and any
	 * open NewFriendInfo instead of waiting with a progress indicator.
	 */
	private boolean closeOnSend = false;
	private boolean showMenu = true;

	/**
	 * Read from the "isThrowBall" extra. It lets the screen open without a user, and a chosen gift
	 * is then returned to the caller instead of being sent.
	 */
	private boolean isThrowBall = false;
	private ArrayList<Gifts> giftList = new ArrayList<Gifts>();
	/**
	 * The gift target from the "user" extra. readIntentExtras rejects a null user unless
	 * throw-ball mode is on.
	 */
	User user;

	private GiftCategoryAdapter adapter;

	private ListView categoryListView;

	List<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<Gifts> recentGifts = new ArrayList<Gifts>();

	private ArrayList<GiftCategory> categories = new ArrayList<GiftCategory>();

	private ImageView messageHintImage;

	private View backView;
	private TextView titleTextView;
	private TextView goldTextView;
	private TextView yinbiTextView;

	View titleLayout;

	private Animation bottomDownAnim, bottomUpAnim;
	private Animation titleDownAnim, titleUpAnim;

	private boolean loading = false;

	private boolean directOpen;
	private ArrayList<Gifts> cachedGifts = new ArrayList<Gifts>();
	/**
	 * Request code that links the custom-gift editor launch to the send performed in
	 * onActivityResult.
	 */
	private final int EDIT_GIFT_REQUEST_CODE = 100;

	View balanceLayout;

	ScrollIndicatorView indicatorView;
	com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager;
	ViewPager viewPager;

	View topView;

	private final int SORT_TYPE_DEFAULT = 0;
	private final int SORT_TYPE_SELL = 1;
	private final int SORT_TYPE_PRICE_UP = 2;
	private final int SORT_TYPE_PRICE_DOWN = 3;
	private int sortType = 0;
	private boolean priceAscending = true;
	private final String COLOR_NORMAL = "#ffffff";
	private final String COLOR_SELECTED = "#ff9a17";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. readIntentExtras runs first so a missing user throws before any view
		// work, and initTitleBar must run before initBroadcastAndScroll because it assigns
		// categoryListView, which that method passes on.
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "GiftCategoryActivity");
		setTitleBarActivityContentView(R.layout.gift_category_activity);
		enableSlidFinish(false);
		instance = this;
		readIntentExtras();
		initAnimations();
		loadBitmapDrawable();
		initTitleBar();
		initBroadcastAndScroll();

		// Five pages are built, indices 0 to 4. TabPagerAdapter looks fragments up by tab position
		// against its five titles, so the two counts must stay equal.
		fragments.add(GiftPageFragment.getFragment(getIntent(), 0));
		fragments.add(GiftPageFragment.getFragment(getIntent(), 1));
		fragments.add(GiftPageFragment.getFragment(getIntent(), 2));
		fragments.add(GiftPageFragment.getFragment(getIntent(), 3));
		fragments.add(GiftPageFragment.getFragment(getIntent(), 4));

		indicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		indicatorView.setOnTransitionListener(new TabStyleConfig() // 设置滚动监听以及Tab配置
		.setColor(0xffffa607, 0xff303030)// 字体选中变换的颜色
				.setSize(15.0F, 14.0F));// 字体选中变换的大小

		com.shizhefei.view.indicator.slidebar.ColorBar slidebar = new com.shizhefei.view.indicator.slidebar.ColorBar(this,
				0xffffa607, 4);

		indicatorView.setScrollBar(slidebar);// 设置底部滑动条
		indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager);
		// A limit of 4 keeps every other page alive alongside the current one, so switching tabs
		// does not rebuild any of the five fragments.
		indicatorViewPager.setPageOffscreenLimit(4);
		indicatorViewPager.setOnIndicatorPageChangeListener(new TabPageChangeListener(this));
		indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks again for the recharge package list each time the screen returns. The answer
		// arrives as NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST in giftResultReceiver.
		sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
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
	protected void onStop() {
		super.onStop();
		// Stopping passes false to the bitmap cache release, while onDestroy passes true for the
		// final release under the same tag.
		App.getApplication(this).getBitmapCache().release(false, "GiftCategoryActivity");
	}

	@Override
	public void finish() {
		super.finish();
		instance = null;
		// Unregistering happens both here and in onDestroy. Android throws
		// IllegalArgumentException for a receiver that is no longer registered, so whichever call
		// runs second lands in the catch.
		try {
			unregisterReceiver(giftResultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyBitmapDrawable();
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
		if (instance == this) {
			instance = null;
		}
		try {
			unregisterReceiver(giftResultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		App.getApplication(this).getBitmapCache().release(true, "GiftCategoryActivity");
	}

	/**
	 * Copies the launch extras into fields, using defaults when extras are absent. Without
	 * throw-ball mode, a null user raises IllegalArgumentException and aborts onCreate.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		user = (User) intent.getSerializableExtra("user");
		closeOnSend = intent.getBooleanExtra("close", false);
		showMenu = intent.getBooleanExtra("showMenu", true);
		isThrowBall = intent.getBooleanExtra("isThrowBall", false);
		directOpen = intent.getBooleanExtra("direct", false);
		if (!isThrowBall && user == null) {
			throw new IllegalArgumentException("user can't be empty");
		}
	}

	private void initTitleBar() {
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		View view = App.layoutinflater.inflate(R.layout.send_gift_cutom_title, null);
		goldTextView = (TextView) findViewById(R.id.gold);
		yinbiTextView = (TextView) findViewById(R.id.yinbi);
		titleTextView = (TextView) view.findViewById(R.id.title);
		titleLayout = view.findViewById(R.id.layout_title);
		backView = view.findViewById(R.id.view_back);
		setViewOnclickListener(backView, new BackClickListener(this));
		setViewOnclickListener(titleLayout, new TitleClickListener(this));
		setCustomTitleBar(view);
		setCenterTextViewMessage(R.string.string_choose_gift);
		setCenterMsgDrawable(R.drawable.gift_bar_icon_arrow, RIGHT);
		leftUseImageButton(false);
		setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
		setLeftButtonClickListener(leftButtonListener);
		messageHintImage = (ImageView) findViewById(R.id.iv_message_hint);

		categoryListView = (ListView) findViewById(R.id.list_gift_category);
		categoryListView.setCacheColorHint(Color.TRANSPARENT);
		categoryListView.setOnItemClickListener(itemClickListener);
		categoryListView.setVisibility(View.VISIBLE);
		categoryListView.setOnTouchListener(new CategoryTouchListener(this));

		initListScroll();
		initRechargeButton();
		// The listener receives the inflated title view so it can act once that view has been laid
		// out.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this, view));
	}

	private void initBroadcastAndScroll() {
		registerGiftReceivers();
		setAbsListViewOnScrollListener2(categoryListView);
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
	}

	int tabIndex = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful throw-ball result is forwarded unchanged to this activity's caller before
		// closing. An OK from the gift editor triggers the actual custom send.
		if (requestCode == NewThrowBallIndexActivity1.THROW_BALL_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
		} else if (requestCode == EDIT_GIFT_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				sendCustomGift(data);
			}
		}
	}

	/**
	 * Gives the shortage for the current priceText in the chosen currency, taken from
	 * CoinConverter with its sign dropped. If priceText is not a non-empty digit string, the
	 * result is 0. For example, "500" with isYuanbaoType false returns the absolute value of
	 * getGoldShortage(500).
	 */
	public long getGoiddifference(boolean isYuanbaoType) {
		long result = 0;
		if (priceText != null && priceText.length() > 0 && priceText.matches("\\d*")) {
			int price = Integer.parseInt(priceText);
			result = (!isYuanbaoType ? CoinConverter.getGoldShortage(price) : CoinConverter.getYuanbaoShortage(price));
		}
		return Math.abs(result);
	}

	/**
	 * Computes price minus goldBalance, skipping the subtraction when the balance is exactly 0.
	 * With priceText "500", a balance of 120 gives 380, while the initial balance of -1 gives 501.
	 */
	public int getGoiddifference() {
		int result = 0;
		if (priceText != null && priceText.length() > 0 && priceText.matches("\\d*")) {
			result = Integer.parseInt(priceText);
			if (goldBalance != 0) {
				result -= goldBalance;
			}
		}
		return result;
	}

	/**
	 * 送礼按钮点击回调
	 */
	@Override
	public void onSendGiftButtonClickCallback(Gifts gift, boolean notice, boolean onFriendList) {

		// Every non-null gift is logged to analytics with its id, whether it is free, and whether
		// it is announced. Nothing else happens unless App.isSendDataEnable() allows sending.
		if (gift != null) {
			UmengUtils.onEvent(this, "SEND_GIFT", new String[] { "礼物ID", "是否免费", "是否全站通告" }, new String[] { gift.getId(), "free".equals(gift.getType()) ? "是" : "否", notice ? "是" : "否" });
			if (App.isSendDataEnable()) {
				try {
					// Applies only when there is a target with a jid. Being blocked by the target
					// or having the target in one's own blacklist shows a toast and stops the
					// send.
					if (user != null && !TextUtils.isEmpty(user.getJid())) {
						if (user != null) {
							if (user.isBlackme()) {
								ToastManager.getInstance().showToast(getString(R.string.TxtBlockChat));
								if (closeOnSend) {
									finish();
									if (instance != null) {
										instance.finish();
									}
									if (NewFriendInfo.instance != null) {
										NewFriendInfo.instance.finish();
									}
								}
								return;
							}
							if (user.isInblacklist()) {
								ToastManager.getInstance().showToast(getString(R.string.TxtBlockChat2));
								if (closeOnSend) {
									finish();
									if (instance != null) {
										instance.finish();
									}
									if (NewFriendInfo.instance != null) {
										NewFriendInfo.instance.finish();
									}
								}
								return;
							}
						}
						// Uses the price for the current user's vcard, falling back to the plain
						// price. If the fallback is not numeric either, the outer catch swallows
						// the NumberFormatException and nothing is sent.
						int getPriceOfInt = 0;
						try {
							getPriceOfInt = Integer.parseInt(gift.getPriceOf(App.myVcard));
						} catch (NumberFormatException e) {
							getPriceOfInt = Integer.parseInt(gift.getPrice());
						}
						// Saved so the shortage dialogs can compute how much is missing for this
						// gift.
						priceText = getPriceOfInt + "";
						boolean flag;
						int tag;
						// The tag chooses the wording in showInsufficientDialog. Only
						// YUANBAO_MONEY_TYPE selects the yuanbao text, and any other tag, such as
						// 821 here, gets the gold text.
						if (gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
							tag = YUANBAO_MONEY_TYPE;
							flag = CoinConverter.hasEnoughYuanbao(getPriceOfInt);
						} else {
							tag = 821;
							flag = CoinConverter.hasEnoughGold(getPriceOfInt);
						}
						if (flag) {
							// A custom gift is not sent here. Notice and jid are stored on the
							// gift, and it goes to the editor; sendCustomGift does the send after
							// the editor returns OK.
							if (gift.isCustomGift()) {
								Intent intent = new Intent(this, EditGiftAcitivty.class);
								gift.setNotice(notice);
								gift.setJid(user.getJid());
								gift.setNotice(notice);
								intent.putExtra("gift", gift);
								startMyActivityForResult(intent, EDIT_GIFT_REQUEST_CODE);
							} else {
								// The give request goes out as a broadcast carrying id, jid and
								// notice. The recharge list is requested again so balances can
								// refresh.
								Intent intent = new Intent();
								intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
								intent.putExtra("id", gift.getId());
								intent.putExtra("jid", user.getJid());
								intent.putExtra("notice", notice);
								sendBroadcast(intent);
								pendingGift = gift;
								sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
								// When closing on send, result code 102 is set and the profile
								// screen is closed too. Otherwise a progress indicator stays up
								// until giftResultReceiver hears the outcome.
								if (closeOnSend) {
									setResult(102);
									finish();
									if (instance != null) {
										instance.finish();
									}
									if (NewFriendInfo.instance != null) {
										NewFriendInfo.instance.finish();
									}
									ChatMain.isGoToCateGoryAc = true;
								} else {
									showLoadingProgress();
								}
							}
						} else {
							showInsufficientDialog(tag);
						}
					} else {
						// Without a target jid, a normal send just shows a toast. In throw-ball
						// mode, custom gifts are refused, and any other gift is returned with
						// RESULT_OK along with a category that carries only the gift's category
						// id.
						if (!isThrowBall) {
							Toast.makeText(this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
						} else {
							if (gift.isCustomGift()) {
								ToastManager.getInstance().showWarning("不能抛出定制礼物");
							} else {
								Intent intent = new Intent();
								intent.putExtra("gift", gift);
								GiftCategory category = new GiftCategory();
								category.setId(gift.getCategoryId());
								intent.putExtra("category", category);
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					}

				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				} catch (Resources.NotFoundException exx) {
					exx.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the failure tip from the tag's currency and the matching shortage. App.isUseNewDialog
	 * decides whether the older AlertDialogUtil or AlertDialogCreator shows it, and each has its
	 * own listener classes.
	 */
	private void showInsufficientDialog(int tag) {
		boolean isYuanbao = false;
		String tipString = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
		if (tag == YUANBAO_MONEY_TYPE) {
			tipString = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			isYuanbao = true;
		}
		String tip = String.format(tipString, getGoiddifference(isYuanbao));
		if (!App.isUseNewDialog) {
			AlertDialogUtil adu = new AlertDialogUtil(this, false, false, getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), tip, null);
			adu.setRightButtonName(getString(R.string.dialog_cancel));
			adu.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			adu.setRightKeyListener(new InsufficientCancelListener(this, adu));
			adu.setLeftKeyListener(new InsufficientRechargeListener(this, adu));
			adu.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			creator.setMessage(tip);
			creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			creator.setLeftKeyListener(new InsufficientDialogListener(this, creator));
			creator.showDialog();
		}
	}

	private final int YUANBAO_MONEY_TYPE = 602;
	private final int COIN_MONEY_TYPE = 608;
	/**
	 * A balance of -1 means no balance has been received yet. refreshBalanceText shows such values
	 * as 0.
	 */
	long goldBalance = -1;
	long yinbiBalance = -1;
	private String priceText = "0";

	/**
	 * Created with a reference to this activity. It is registered in onCreate and unregistered in
	 * finish and onDestroy.
	 */
	private BroadcastReceiver giftResultReceiver = new GiftResultReceiver(this);

	private void registerGiftReceivers() {
		// Covers send success and failure, the recharge package list, timed-gift results, receive
		// errors and limit-gift counts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
		filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
		filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
		filter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
		registerReceiver(giftResultReceiver, filter);
	}

	/**
	 * Scans the string from the end and accepts only the code points 48 to 57, which are ASCII '0'
	 * to '9'. An empty string passes.
	 */
	private boolean isDigits(String str) {
		for (int i = str.length(); --i >= 0;) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57)
				return false;
		}
		return true;
	}

	private float downX = 0;
	private float downY = 0;

	/**
	 * Always uses gold wording, and takes its shortage from the int getGoiddifference, which
	 * subtracts goldBalance directly. It is package-visible so helper listener classes can call
	 * it.
	 */
	final void showNoMoneyDialog() {
		String tip = String.format(getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips), getGoiddifference());
		if (!App.isUseNewDialog) {
			AlertDialogUtil adu = new AlertDialogUtil(this, false, false, getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), tip, null);
			adu.setRightButtonName(getString(R.string.dialog_cancel));
			adu.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			adu.setRightKeyListener(new NoMoneyCancelListener(this, adu));
			adu.setLeftKeyListener(new NoMoneyRechargeListener(this, adu));
			adu.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			creator.setMessage(tip);
			creator.setLeftKeyListener(new NoMoneyDialogListener(this, creator));
			creator.showDialog();
		}
	}

	private boolean popWindowShowing = false;

	@Override
	public void onShow() {
		// Tracks whether the gift pop window is open, so onActivityEnterBlur knows whether to
		// dismiss the title bar notice.
		popWindowShowing = true;
	}

	@Override
	public void onDismiss() {
		popWindowShowing = false;
		// Puts the title's selector background back when the pop window closes.
		setBackgroundRes(R.id.layout_title, R.drawable.send_gift_title_selector);
	}

	public void onTimeout() {
	}

	@Override
	protected void onActivityEnterBlur() {
		super.onActivityEnterBlur();
		if (popWindowShowing) {
			dismissTitleBarNotice();
		} 
	}

	@Override
	public void onPopWindowClosed() {

	}

	private View.OnClickListener leftButtonListener = new LeftButtonClickListener(this);

	private void initRechargeButton() {
		setViewOnclickListener(R.id.recharge, new RechargeClickListener(this));
	}

	final void refreshBalanceText() {
		// Values below 1, including the initial -1, are shown as 0.
		showText(goldTextView, (goldBalance < 1 ? 0 : goldBalance) + "");
		showText(yinbiTextView, (yinbiBalance < 1 ? 0 : yinbiBalance) + "");
	}

	private void initListScroll() {
		categoryListView.setOnScrollListener(new CategoryScrollListener(this));
	}

	private void initAnimations() {
		// These views are looked up here, before initTitleBar. Only bottomDownAnim and titleUpAnim
		// get listeners, so only the end of those two animations triggers follow-up work.
		balanceLayout = findViewById(R.id.my_balance_layout);
		topView = findViewById(R.id.top);
		bottomDownAnim = AnimationUtils.loadAnimation(this, R.anim.gift_bottom_down);
		bottomUpAnim = AnimationUtils.loadAnimation(this, R.anim.gift_bottom_up);
		titleDownAnim = AnimationUtils.loadAnimation(this, R.anim.gift_title_down);
		titleUpAnim = AnimationUtils.loadAnimation(this, R.anim.gift_title_up);
		bottomDownAnim.setAnimationListener(bottomAnimListener);
		titleUpAnim.setAnimationListener(titleAnimListener);
	}

	private AnimationAdapter bottomAnimListener = new BottomAnimationListener(this);

	private AnimationAdapter titleAnimListener = new TitleAnimationListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

	private final String DEFAULT_SORT = "";
	private final String SORT_SELL = "ORDER_BY_SELL";
	private final String SORT_PRICE_UP = "ORDER_BY_PRICE_UP";
	private final String SORT_PRICE_DOWN = "ORDER_BY_PRICE_DOWN";
	private final String SORT_PRICE = "ORDER_BY_PRICE";
	private String sortOrder = DEFAULT_SORT;

	private void sendCustomGift(Intent intent) {
		// Builds the give request from the editor's result: fileid, txt and the voice length, plus
		// jid and notice taken from the returned gift rather than from user. The same
		// close-or-wait choice as a plain send follows.
		String fileId = intent.getStringExtra("fileid");
		String txt = intent.getStringExtra("txt");
		Gifts gift = (Gifts) intent.getSerializableExtra("gift");
		LogcatUtil.debug("fileid " + fileId);
		LogcatUtil.debug("txt " + txt);
		if (App.isSendDataEnable()) {
			Intent tmpintent = new Intent();
			tmpintent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			tmpintent.putExtra("id", gift.getId());
			tmpintent.putExtra("jid", gift.getJid());
			tmpintent.putExtra("notice", gift.isNotice());
			tmpintent.putExtra("fileid", fileId);
			tmpintent.putExtra("txt", txt);
			tmpintent.putExtra("voclen", gift.getVoclen());
			sendBroadcast(tmpintent);
			if (closeOnSend) {
				finish();
				if (instance != null) {
					instance.finish();
				}
				if (NewFriendInfo.instance != null) {
					NewFriendInfo.instance.finish();
				}
			} else {
				showLoadingProgress();
			}
		}
	}

	/**
	 * The left button leads to the VIP purchase screen through OpenVipListener.
	 */
	final void showSendFailDialog() {
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		creator.setTitle(getString(R.string.string_send_gift_fail));
		creator.setMessage(getString(R.string.TxtSendGiftFail844));
		creator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
		creator.setLeftKeyListener(new OpenVipListener(this));
		creator.showDialog();
	}

	final void openVipPropPurchase() {
		// Builds a Prop with fixed name, key and file id, and opens PropsBuyPropActivity with it.
		Prop prop = new Prop();
		prop.setPropName("VIP2");
		prop.setProp("VIP_VIP2");
		prop.setPropFileId("8ff801a7-693b-4838-0097-733e2fdcaccb");
		Intent intent = new Intent(getBaseContext(), PropsBuyPropActivity.class);
		intent.putExtra("prop", prop);
		startMyActivity(intent);
	}
	
	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		// On top of the base handling, only SHOW_NEW_MESSAGE_HINT animates the title bar's message
		// hint image.
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(GiftCategoryActivity.this, messageHintImage);
		} 
	}
	
	/**
	 * Supplies the five tab labels and maps each tab position to the fragment built in onCreate at
	 * the same index.
	 */
	private class TabPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String[] titles = { "推荐", "道具", "勋章礼物", "金币礼物", "银币礼物" };

		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// Reuses a recycled tab view when one is given, and inflates a new one only otherwise.
			if (convertView == null) {
				convertView = GiftCategoryActivity.this.getLayoutInflater().inflate(R.layout.tab_top_divid_line, container, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
			textView.setText(titles[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			return fragments.get(position);
		}

		// 页面位置总是重新计算
		@Override
		public int getItemPosition(Object object) {
			// Telling ViewPager that no page keeps its position makes notifyDataSetChanged
			// reattach every page, not only the new ones.
			return PagerAdapter.POSITION_NONE;
		}

	}

}
