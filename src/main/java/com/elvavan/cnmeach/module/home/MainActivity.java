/*
 * Hosts the app's main screen. A bottom bar of five MainBottomItem tabs drives switchTab, which
 * hides every fragment and then, on a handler pass, looks the tab fragments up again by tag and
 * shows or adds the chosen one in a single transaction. The plaza tab has its own path:
 * advancePlazaTab works through a progress counter and a separate plazaTransaction, and a long
 * press on the tab toggles a per-user night mode. The activity also passes XMPP callbacks from the
 * base class to the fragment that shows that data, reacts to EventBus and RxBus events (login
 * award, recommendation chain, share results, voice live plugin) and keeps the badge dots current.
 * The static fields mainActivity, currentTab and plazaFragment are visible to other code and are
 * reset in onCreate; currentTab is reset again in onDestroy.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.ApprenticeDialogHelper;
import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.helper.ActivityHelper;
import com.elvavan.cnmeach.common.util.animation.MissionAwardAnimation;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.common.view.MainBottomItem;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.chat.ChatFriendFragment;
import com.elvavan.cnmeach.module.discover.NewFaXianFragment;
import com.elvavan.cnmeach.module.gameinteractiveapp.VoiceLiveIntent;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.mine.GengDuoFragment;
import com.elvavan.cnmeach.module.newfind.NewFindFragment;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.elvavan.cnmeach.module.show.activity.ShowZoneMainTempActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.bugtags.library.Bugtags;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.utils.RxBus;
import com.talrera.lib.utils.TimeMonitor;
import com.dralerio.droidplugin.pm.PluginManager;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.http.get.parser.base.TaskListLoader;
import net.dalrira.AppIconBean;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.LoginAwardGetInfoBean;
import net.dalrira.LoginAwardInfoBean;
import net.dalrira.LoginAwardMonthDay;
import net.dalrira.NewThrowBallNumEvent;
import net.dalrira.PhotoEditEvent;
import net.dalrira.TaskMenuInfo;
import net.dalrira.event.GetRewardProparerEvent;
import net.dalrira.event.LoginAwardEvent;
import net.dalrira.event.LoginAwardGetEvent;
import net.dalrira.event.LoginAwardRepairEvent;
import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.HttpDataHelper;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * Implements PlazaCallback, and every PlazaFragment created below is handed this activity through
 * setmInvokeMainButtom.
 */
public class MainActivity extends TitleBarActivity implements PlazaFragment.PlazaCallback {
	public static final String PET = "pet";

	/**
	 * Static handle that onCreate points at the newest instance.
	 */
	public static MainActivity mainActivity;

	public static TimeMonitor monitor;

	public static final int MSG_TYPE_CLOSE_RECOMMEND_WINDOW = 0x5;

	/**
	 * Shared static reference. onCreate resets it to null so a new activity never reuses an
	 * earlier instance's fragment. advancePlazaTab and showPlazaFragment replace it whenever it is
	 * null, detached or not added.
	 */
	public static PlazaFragment plazaFragment = null;

	public final static int TAB_NONE = -1;

	/**
	 * Tab indexes are also positions in bottomItems and tabTitles, and twice the index is the
	 * position in tabIcons, so their order must match those arrays.
	 */
	public static final int TAB_FAXIAN = 0;
	public static final int TAB_MEACH = 1;
	public static final int TAB_PLAZA = 2;
	public static final int TAB_MESSAGE = 3;
	public static final int TAB_MORE = 4;

	private Button signButton;
	private TextView openVipText;

	private ImageView closeImage;
	private ImageView boxTopImage;

	private ImageView boxBottomImage;
	private ImageView awardImage;
	private TextView awardDescText;
	Dialog loginAwardDialog;
	private PopupWindow recommendPopup;
	private LoginAwardInfoBean loginAwardInfo;

	PopupWindow dayRewardPopup;
	public static long onlineTime = 0;
	private ImageView newNumLeftImage;
	LeftMenuView leftMenu;
	Listen plazaGiftListener;

	/**
	 * Static, so other code can read which tab is visible. Because it is TAB_NONE after onCreate
	 * and onDestroy, the first switchTab call of an instance never returns early.
	 */
	public static int currentTab = TAB_NONE;

	TaskListLoader httpParser;

	FragmentTransaction fragmentTransaction;
	// fragments
	NewFaXianFragment faxianFragment;
	ChatFriendFragment messageFragment;
	NewFindFragment meachFragment;
	GengDuoFragment moreFragment;
	private FragmentTransaction plazaTransaction;

	// main bottom
	private LinearLayout bottomContentLayout;

	private MainBottomItem faxianTab;

	private MainBottomItem plazaTab;

	MainBottomItem meachTab;
	MainBottomItem messageTab;
	MainBottomItem myTab;
	private ProgressWheel progressWheel;
	private RelativeLayout rootLayout;
	PlazaGiftDialog mPlazaGiftDialog;
	String[] tabNames;
	/**
	 * Five titles, one per tab index. initBottomTabs creates one bottom item per entry, so the
	 * length of this array sets the number of tabs.
	 */
	private int[] tabTitles = { R.string.txt_home_duimian, R.string.txt_find_user,
			R.string.TxtBlank, R.string.string_offline_message,
			R.string.string_my_de };
	/**
	 * Holds a pair of icons per tab, read as [2*index] and [2*index+1]; for example, tab 3 uses
	 * entries 6 and 7. The plaza pair is 0,0, and its icon is drawn on loveImage by
	 * updatePlazaButton instead.
	 */
	private int[] tabIcons = { R.drawable.dm_xiadaohanglan_icon_duimian,
			R.drawable.dm_xiadaohanglan_icon_duimian_press,
			R.drawable.dm_xiadaohanglan_icon_faxian_press,
			R.drawable.dm_xiadaohanglan_icon_faxian, 0, 0,
			R.drawable.dm_xiadaohanglan_icon_xinxi,
			R.drawable.dm_xiadaohanglan_icon_xinxi_press,
			R.drawable.dm_xiadaohanglan_icon_wo,
			R.drawable.dm_xiadaohanglan_icon_wo_press };
	ArrayList<MainBottomItem> bottomItems = new ArrayList<MainBottomItem>();

	public final int START_SHAKE = 0x71;
	public final int STOP_SHAKE = 0x72;
	public final int SHOW_POPWINDOW_LOG = 0x13;

	long lastActivityTime = 0;
	private long lastOnlineTick = 0;
	int unreadCount = 0;
	boolean isFirstLaunch = true;
	private boolean isPlazaLoaded = true;

	boolean isNightMode = false;
	private boolean isFromRegister = false;
	ImageView plazaTipImage;

	boolean isCheckingVersion = false;
	AppIconBean appIconInfo = new AppIconBean();
	boolean isPluginReady = false;
	ImageView initImage;

	/**
	 * Carries the plaza progress runnables and the deferred fragment work of switchTab. onDestroy
	 * clears all of its callbacks and messages.
	 */
	Handler handler = new ShakeMessageHandler(this);

	private BroadcastReceiver uiEventReceiver = new MainActivityReceiver(this);

	int startMode = 1;

	ActionCallback actionCallback = new MainActionCallback(this);
	private View.OnLongClickListener plazaLongClickListener = new PlazaLongClickListener(this);
	Runnable plazaProgressRunnable = new PlazaProgressRunnable(this);
	/**
	 * Counter shared by two flows. The plaza-tab load adds 5 per pass up to 10, and the long-press
	 * night toggle adds 40 per pass up to 400. cancelPlazaProgress resets it to 0.
	 */
	private int progressValue = 0;
	private Runnable plazaTabRunnable = new PlazaTabRunnable(this);
	private DialogCallback dialogCallback = new MainDialogCallback(this);
	private int counter = 0;

	public void onEventMainThread(PhotoEditEvent event) {
		// With no codeText the event counts as a success, and its type picks the toast: add,
		// replace, or any other type shown as a delete. A non-empty codeText is shown as is
		// instead.
		if (TextUtils.isEmpty(event.codeText)) {
			if (event.type.equals("add")) {
				Toast.makeText(this, getResources().getString(R.string.up_photo_success),
						Toast.LENGTH_SHORT).show();
			} else if (event.type.equals("replace")) {
				Toast.makeText(this, getResources().getString(R.string.replace_photo_success),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, event.codeText, Toast.LENGTH_SHORT).show();
		}
	}

	public void onEventMainThread(DoTaskGotoUtil util) {
		// The home target selects the first tab and marks the bar items by hand, because switchTab
		// itself never changes the items' selected state.
		if (util.type == DoTaskGotoUtil.goto_home) {
			switchTab(TAB_FAXIAN, false);
			for (int i = 0; i < bottomItems.size(); i++) {
				if (TAB_FAXIAN == i) {
					bottomItems.get(i).setItemSelected(true, i);
				} else {
					bottomItems.get(i).setItemSelected(false, i);
				}
			}
		} else if (util.type == DoTaskGotoUtil.goto_friend) {
			// The friend and message targets both open the message tab, then run a follow-up
			// runnable 150 ms later, after switchTab has posted its fragment work.
			switchTab(TAB_MESSAGE, false);
			new Handler().postDelayed(new TaskTypeTwoRunnable(this), 150);
		} else if (util.type == DoTaskGotoUtil.goto_message) {
			switchTab(TAB_MESSAGE, false);
			new Handler().postDelayed(new TaskTypeThreeRunnable(this), 150);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.e("cbt onCreate" + System.currentTimeMillis());
		mainActivity = this;
		// currentTab is static, so a value left over from an earlier instance would make switchTab
		// skip the first tab. It must be reset before initViews runs.
		MainActivity.currentTab = TAB_NONE;
		// Marks the start of the session. onDestroy adds the time elapsed since this value to the
		// stored OnlineTotalTime.
		onlineTime = System.currentTimeMillis();
		httpParser = new TaskListLoader(this);
		// Drops any plaza fragment kept from a previous instance; advancePlazaTab builds a new one
		// when needed.
		plazaFragment = null;
		handleIntentExtras();
		Logger.e("--main---111-" + System.currentTimeMillis());
		Logger.e("--main---222-" + System.currentTimeMillis());
		Bugtags.setUserData("jid", App.myVcard.getJid());
		Bugtags.setUserData("name", App.myVcard.getNick());
		LogcatUtil.d("onCreate");

		getLocationClient();

		requestMyLocation();

		// setupView sets main_layout as the content, so it must run before initViews and every
		// findViewById below.
		setupView(null);
		// show the login award dialog when the award info arrives
		getWindow().getDecorView().post(() -> {
			// The filter passes only successful events that carry a bean, and only while no dialog
			// exists yet. loginAwardDialog is assigned here and never set back to null, so at most
			// one award dialog is built per activity and later events are dropped. onDestroy
			// unsubscribes this disposable.
			loginAwardSubscription = RxBus.getData(LoginAwardEvent.class)
					.filter(event -> event.code == 0 && event.awardInfoBean != null
							&& loginAwardDialog == null)
					.map(event -> event.awardInfoBean)
					.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bean -> {
						createLoginAwardDialog();
						showLoginAwardDialog(bean);
					});
		});
		initViews();
		enableSlidFinish(false);
		// Registers the broadcast receiver for UI notifications (version check result, login
		// award, organization info and others) before the version check below can produce a reply.
		registerUiReceiver();
		checkVersionUpdate();

		// The number of stored recommend entries decides where the recommendation chain resumes. 0
		// starts at ClickEvent through AlarmManager (first argument 3000), 1 runs the PayEvent
		// step at once, and 2 runs the NewUserEvent step at once. 3 or more starts nothing.
		int recommendNum = PreferenceUtils.getRecommendSharedPreferences()
				.getAll().size();
		if (recommendNum == 0) {
			AlarmManager.getInstance().register(3000,
					EventType.ClickEvent.class, true, true);
		} else if (recommendNum == 1) {
			onEventMainThread(new EventType.PayEvent());
		} else if (recommendNum == 2) {
			onEventMainThread(new EventType.NewUserEvent());
		}

		// The plaza gift alarm is registered only while the gift dialog has not been shown. Its
		// Listen handle is kept so advancePlazaTab can unregister it.
		boolean showPlazaGift = PreferenceUtils.getBooleanVal(
				"isShowPlazaGift", false);
		if (!showPlazaGift) {
			plazaGiftListener = AlarmManager.getInstance().register(
					60000, EventType.KickEvent.class, true, true);
		}

		// The organization recommendation runs once, because the JoinEvent handler clears
		// isFirstOrgRecommend.
		boolean isFirstOrgRecommend = PreferenceUtils.getBooleanVal(
				"isFirstOrgRecommend", true);
		if (isFirstOrgRecommend) {
			AlarmManager.getInstance().register(480000,
					EventType.JoinEvent.class, true, true);
		}

		// The new-user gift flag is keyed by the account username. The LocationEvent step is
		// scheduled only while that flag is still true and no point recommendation has been sent.
		boolean islaunchNewUserDialog = PreferenceUtils.getBooleanVal(
				App.myAccount.getUsername()
						+ MyConstants.NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG,
				true);
		boolean hasPointRecommend = PreferenceUtils.getBooleanVal(
				"has_point_recommend", false);
		if (islaunchNewUserDialog && !hasPointRecommend) {
			AlarmManager.getInstance().register(780000,
					EventType.LocationEvent.class, true, true);
		}

		newNumLeftImage.postDelayed(() -> {
		}, 23000);

		// Listens for the plain action string ShareBroadcast; the receiver is unregistered in
		// onDestroy.
		shareReceiver = new ShareBroadcast();
		IntentFilter shareFilter = new IntentFilter();
		shareFilter.addAction("ShareBroadcast");
		registerReceiver(shareReceiver, shareFilter);

		// Unregistering first keeps a single EventBus registration, so each event reaches this
		// instance once.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		EventBus.getDefault().register(this);

		getWindow().getDecorView().post(() -> {
		});
		newNumLeftImage.postDelayed(() -> {
		}, 300000);

		if (App.isFirstUse && App.isShowGuideActivity) {
			Intent intent = new Intent();
			intent.setClass(this, GuideActivity.class);
			intent.putExtra("forHelp", true);
			startMyActivity(intent);
		}

		// Checks for the recharge prompt shortly after startup, once the award dialog has had a
		// chance to appear.
		showLoginAwardLater();

		Logger.e("cbt Mainactivity onCreate end" + System.currentTimeMillis());
	}

	private void showLoginAwardLater() {
		// After 800 ms, if App.isChargeOut is set, the recharge dialog opens at once unless the
		// login award dialog is showing. In that case the dismiss listener of the award dialog
		// opens it later, so the two dialogs do not stack.
		new Handler().postDelayed(() -> {
			if (App.isChargeOut && (loginAwardDialog != null && !loginAwardDialog.isShowing()
					|| loginAwardDialog == null)) {
				faxianFragment.showRechargeDialog();
			}
		}, 800);
	}

	public void onEventMainThread(EventType.JoinEvent event) {
		// Asks for a new-user recommendation only when the user has no organization or its id is
		// empty. In every case the flag is cleared so onCreate will not schedule this again.
		if (App.myVcard.getOrganization() == null
				|| TextUtils.isEmpty(App.myVcard.getOrganization().getId())) {
			IqRequests.requestNewUserRecommend();
		}
		PreferenceUtils.saveBooleanVal("isFirstOrgRecommend", false);
	}

	public void onEventMainThread(EventType.KickEvent event) {
		// Reads the flag again when the event fires, because the gift dialog may have been shown
		// after the alarm was registered.
		if (!PreferenceUtils.getBooleanVal("isShowPlazaGift", false)) {
			IqRequests.requestNewUserReward();
		}
	}

	public void onEventMainThread(EventType.LocationEvent event) {
		boolean localRecommend = PreferenceUtils.getBooleanVal(
				"has_point_recommend", false);
		// Sends the point-system request at most once. The flag is saved only when sending is
		// enabled, so an attempt while offline leaves it unset for a later run.
		if (!localRecommend) {
			if (App.isSendDataEnable()) {
				IqRequests.requestPointSystemMsg();
				PreferenceUtils.saveBooleanVal("has_point_recommend", true);
			}
		}
	}

	public void onEventMainThread(GetRewardProparerEvent event) {
		int code = event.code;
		// On code 0 the gift dialog opens with the field list from the server. isShowPlazaGift is
		// saved right after show, so neither onCreate nor KickEvent requests the gift again.
		if (code == 0) {
			boolean showPlazaGift = PreferenceUtils.getBooleanVal(
					"isShowPlazaGift", false);
			if (!showPlazaGift) {
				mPlazaGiftDialog = new PlazaGiftDialog(this,
						event.fielidList, new PlazaClickListener(this));
				mPlazaGiftDialog.show();
				PreferenceUtils.saveBooleanVal("isShowPlazaGift", true);
			}
		}
	}

	public void onEventMainThread(EventType.ClickEvent event) {
		// First step of the recommendation chain: it sends request type 1 with empty ids, then
		// registers the PayEvent step with AlarmManager (first argument 120000).
		IqRequests.requestRecommendUser("1", "", "");
		AlarmManager.getInstance().register(120000,
				EventType.PayEvent.class, true, true);
	}

	public void onEventMainThread(EventType.PayEvent event) {
		// Second step. It uses the value of the first stored recommend entry, in the iteration
		// order of the preferences map, as the id for request type 2, then registers the third
		// step. With no stored entries it stops, and the third step is never scheduled.
		Set<? extends Map.Entry<String, ?>> es = PreferenceUtils.getRecommendSharedPreferences().getAll().entrySet();
		if (es.isEmpty()) {
			return;
		}
		Map.Entry<String, ?> en = es.iterator().next();
		IqRequests.requestRecommendUser("2", (String) en.getValue(), "");
		AlarmManager.getInstance().register(180000,
				EventType.NewUserEvent.class, true, true);
	}

	public void onEventMainThread(EventType.NewUserEvent event) {
		// Third step: the value of the same first entry is passed as both id arguments of request
		// type 3. onCreate reaches it directly only when exactly two entries are stored.
		Map<String, ?> recommend = PreferenceUtils
				.getRecommendSharedPreferences().getAll();
		Map.Entry<String, ?> en = recommend.entrySet().iterator().next();
		IqRequests.requestRecommendUser("3", (String) en.getValue(),
				(String) en.getValue());
	}

	private void handleIntentExtras() {
		// Only a launch marked from_register schedules NoticeEvent, which records a visit. It is
		// registered with both boolean flags false, unlike the other registrations here.
		isFromRegister = getIntent().getBooleanExtra("from_register", false);
		if (isFromRegister) {
			AlarmManager.getInstance().register(30000,
					EventType.NoticeEvent.class, false, false);
		}
		Log.e("test", "test App.downloadurl=" + App.downLoadUrl);
	}

	public void onEventMainThread(EventType.NoticeEvent event) {
		IqRequests.addVisit();
	}

	final void loadInitImage() {
		// Binds initImage before the AppIconLoadTask starts.
		initImage = (ImageView) this.findViewById(R.id.vv_init);
		new AppIconLoadTask(this).execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every badge source is refreshed on each return, because preferences, unread counts and
		// task flags can change while another screen is on top. The sensor is armed again here
		// because onStop unregisters it.
		refreshRedDot();
		isShowMeNotice();
		loadTaskNoticeState();
		setSoftInputAdjust();
		refreshMeachBadge();
		registerSensorIfNeeded();
	}

	private void setSoftInputAdjust() {
		// ADJUST_NOTHING keeps the layout, including the bottom bar, from being resized or panned
		// by the soft keyboard, and the keyboard starts hidden.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops any pending message 0 of hideHandler so it cannot fire while the activity is
		// stopped.
		hideHandler.removeMessages(0);
		unregisterSensor();
	}

	public void goneButtom() {
		// The Handler is bound to the calling thread's looper, so the bar is hidden on a later
		// pass of that loop. The null check covers calls made before initViews.
		new Handler().post(new Runnable() {
			public void run() {
				if (bottomContentLayout != null) {
					bottomContentLayout.setVisibility(View.GONE);
				}
			};
		});
	}

	public void showButtom() {
		// Counterpart of goneButtom; switchTab calls it at the end of every posted tab change.
		new Handler().post(new Runnable() {
			public void run() {
				if (bottomContentLayout != null) {
					bottomContentLayout.setVisibility(View.VISIBLE);
				}
			};
		});
	}

	@Override
	protected void setupView(View oldView) {
		super.setupView(oldView);

		// Sends the click-point report on a background task before the content layout is set.
		new ClickPointTask().execute();
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.main_layout);
		setFinishActivityRequest(false);
	}

	final void requestHallOfFameList() {
		// Asks, by broadcast, for the first 12 hall-of-fame group entries (start 0, count 12).
		Intent intent = new Intent(
				Events.ACTION_REQUEST_GET_HALL_OF_FAME_FOR_GROUP_LIST);
		intent.putExtra("start", "0");
		intent.putExtra("count", "12");
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.unSubscibe(LoginAwardEvent.class,loginAwardSubscription);
		// Resets the static tab so a later instance does not inherit it.
		MainActivity.currentTab = TAB_NONE;
		// Keeps a running sum in milliseconds across sessions. For example, a stored total of
		// 10000 and a session that lasted 5000 ms give 15000.
		long total = PreferenceUtils.getLongVal("OnlineTotalTime", 0);
		total += (System.currentTimeMillis() - onlineTime);
		PreferenceUtils.saveLongVal("OnlineTotalTime", total);
		AlarmManager.getInstance().stop();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		// Each receiver is unregistered inside its own try block, so a receiver that was never
		// registered does not stop the rest of the teardown.
		try {
			if(shareReceiver != null){
				unregisterReceiver(shareReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(uiEventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void registerUiReceiver() {
		IntentFilter intent = new IntentFilter();
		intent.addAction(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED);
		intent.addAction(Events.NOTIFY_UI_GET_LOGIN_AWARD);
		intent.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		intent.addAction("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION");
		intent.addAction(Events.NOTIFY_UI_ORGANIZATION_INFOR);
		intent.addAction("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR");

		// Unregistering first means the receiver is never registered twice. unregisterReceiver
		// throws IllegalArgumentException when the receiver is not registered, and that exception
		// is caught here.
		try {
			unregisterReceiver(uiEventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerReceiver(uiEventReceiver, intent);
	}

	// sensor
	private void registerSensorIfNeeded() {
		// Listens for shakes only while the message tab is visible and has unread messages. Each
		// call fetches the manager again and registers ShakeSensorListener on the default
		// accelerometer at SENSOR_DELAY_UI.
		if (messageTab != null && messageTab.getUnReadCount() > 0
				&& MainActivity.currentTab == MainActivity.TAB_MESSAGE) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// 获取传感器类型
			lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensorManager != null) {
				// 注册传感器监听器
				sensorManager.registerListener(sensorListener, lightSensor,
						SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	private void unregisterSensor() {
		// Nulling the manager makes repeated calls harmless and lets registerSensorIfNeeded fetch
		// the manager again.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
			sensorManager = null;
		}
	}

	private Sensor lightSensor;
	private SensorManager sensorManager;

	private SensorEventListener sensorListener = new ShakeSensorListener(this);

	private void initViews() {
		newNumLeftImage = (ImageView) this
				.findViewById(R.id.iv_new_num_left);

		rootLayout = new RelativeLayout(this);
		bottomContentLayout = (LinearLayout) findViewById(R.id.buttom_content_layout);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_bar_player);
		loveImage = (NetworkedCacheableImageView) findViewById(R.id.love_img);
		plazaText = (TextView) findViewById(R.id.tv_plaza);
		plazaTipImage = (ImageView) findViewById(R.id.iv_plaza_background_tip);

		initBottomTabs();
		// The left menu is added over the whole content area and starts hidden; showLeftView and
		// showAboveView toggle it.
		leftMenu = new LeftMenuView(this);
		leftMenu.setLeftMenuClickListener(new LeftMenuClickListener(this));
		leftMenu.setVisibility(View.GONE);
		((ViewGroup) findViewById(R.id.content)).addView(leftMenu, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Posted so that switchTab runs after layout. check=true makes the first faxian fragment
		// be created fresh. The first bottom item is marked selected at once, because switchTab
		// does not touch item state.
		plazaTipImage.post(() -> switchTab(TAB_FAXIAN, true));
		bottomItems.get(TAB_FAXIAN).setItemSelected(true, TAB_FAXIAN);
	}

	final void bindFragments() {
		// Reads the four tab fragments from the FragmentManager by tag, so the fields follow what
		// the manager holds, and opens a new transaction in fragmentTransaction for the
		// show*Fragment methods to add to. Call it before those methods and commit afterwards.
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		faxianFragment = (NewFaXianFragment) fragmentManager
				.findFragmentByTag("faxian");
		messageFragment = (ChatFriendFragment) fragmentManager
				.findFragmentByTag("message");
		meachFragment = (NewFindFragment) fragmentManager
				.findFragmentByTag("meach");
		moreFragment = (GengDuoFragment) fragmentManager
				.findFragmentByTag("more");

		fragmentTransaction = fragmentManager.beginTransaction();
	}

	private void initBottomTabs() {
		// Builds one equal-weight item per title. Item i gets tag i and icons tabIcons[2i] and
		// tabIcons[2i+1], and starts unselected.
		for (int index = 0; index < tabTitles.length; index++) {
			MainBottomItem mBottomItem = new MainBottomItem(this);
			mBottomItem.setItemText(tabTitles[index]);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.topMargin = 5;
			layoutParams.bottomMargin = 5;

			bottomContentLayout.addView(mBottomItem, layoutParams);

			mBottomItem.setSelectImgRes(tabIcons[2 * index],
					tabIcons[2 * index + 1]);
			mBottomItem.setItemSelected(false, index);
			bottomItems.add(mBottomItem);

			mBottomItem.setTag(index);
			// Bottom-tab taps use the same listener class as the left menu; the view tag carries
			// the tab index.
			mBottomItem.setOnClickListener(new LeftMenuClickListener(this));
		}
		// Each shortcut field is set only if that many items exist. With the five titles above,
		// all five are set.
		if (bottomItems.size() > TAB_MESSAGE)
			messageTab = bottomItems.get(TAB_MESSAGE);
		if (bottomItems.size() > TAB_MORE)
			myTab = bottomItems.get(TAB_MORE);
		if (bottomItems.size() > TAB_FAXIAN)
			faxianTab = bottomItems.get(TAB_FAXIAN);
		if (bottomItems.size() > TAB_PLAZA)
			plazaTab = bottomItems.get(TAB_PLAZA);
		if (bottomItems.size() > TAB_MEACH)
			meachTab = bottomItems.get(TAB_MEACH);
	}

	final void onPlazaLongPressProgress() {
		// Each pass adds 40, so ten passes reach 400. At that point it stops its runnable and, if
		// a plaza fragment exists, flips night mode, stores it in the db under the user's jid,
		// applies it and resets the counter. Below 400 it posts plazaProgressRunnable again 200 ms
		// later. If plazaFragment is null at 400, the counter is left as it is.
		try {
			progressValue += 40;
			if (progressValue >= 400) {
				handler.removeCallbacks(plazaProgressRunnable);
				if (plazaFragment != null) {
					isNightMode = !isNightMode;
					App.dbUtil.savePlazaLightSwitch(App.myVcard.getJid(),
							isNightMode); // save in db
					plazaFragment.changeNightType(isNightMode);
					progressValue = 0;
					progressWheel.setVisibility(View.GONE);
					updatePlazaButton(true);
				}
			} else {
				progressWheel.setVisibility(View.GONE);
				handler.postDelayed(plazaProgressRunnable, 200);
				progressWheel.setProgress(progressValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindPlazaFragment() {
		// The plaza counterpart of bindFragments: it finds the fragment tagged plaza and opens
		// plazaTransaction, which showPlazaFragment adds to.
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		plazaFragment = (PlazaFragment) fragmentManager
				.findFragmentByTag("plaza");
		plazaTransaction = fragmentManager.beginTransaction();
	}

	private void cancelPlazaProgress() {
		// Stops the pending plaza-tab load runnable and resets the shared counter, so a later
		// plaza switch starts again from 0.
		handler.removeCallbacks(plazaTabRunnable);
		progressValue = 0;
		progressWheel.setVisibility(View.GONE);
	}

	final void advancePlazaTab() {
		try {
			// First makes sure a plaza fragment is added, committing that at once.
			if (plazaFragment == null || plazaFragment.isDetached()
					|| !plazaFragment.isAdded()) {
				bindPlazaFragment();
				LogcatUtil.d("plazaFragment doChangeTab----");
				plazaFragment = new PlazaFragment();
				PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
				plazaFragment.setmInvokeMainButtom(this);
				plazaTransaction.add(R.id.realtabcontent, plazaFragment,
						"plaza");
				try {
					plazaTransaction.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each pass adds 5. After switchTab resets the counter to 0, the first pass gives 5
			// and reschedules, and the second gives 10 and finishes.
			progressValue += 5;

			// Commits the transaction that bindFragments opened during switchTab (the plaza case
			// there commits nothing), clears the progress, binds and shows the plaza fragment, and
			// enables the long press for night mode.
			if (progressValue >= 10) {
				try {
					fragmentTransaction.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				cancelPlazaProgress();
				bindPlazaFragment();
				showPlazaFragment();
				plazaFragment.setShowPlaza(true);
				plazaTab.setOnLongClickListener(plazaLongClickListener);
				updatePlazaButton(true);
				try {
					plazaTransaction.commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// For a new user, the timed gift alarm is replaced by an immediate KickEvent
				// request on the first plaza visit, unless the gift has already been shown.
				if (AlarmManager.getInstance().isNewUser()) {
					boolean showPlazaGift = PreferenceUtils
							.getSharedPreferences().getBoolean(
									"isShowPlazaGift", false);
					AlarmManager.getInstance().unRegister(plazaGiftListener);
					if (!showPlazaGift) {
						onEventMainThread(new EventType.KickEvent());
					}
				}
				progressWheel.setVisibility(View.GONE);

				handler.postDelayed(plazaTabRunnable, 10);
				progressWheel.setProgress(progressValue);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final int hideDelay = 2000;
	private Handler hideHandler = new HideHandler(this);

	private void updatePlazaButton(boolean isClick) {
		// Two flags give four looks: night or day icon and text colour, each pressed or normal.
		// switchTab sets the normal look after reloading night mode; advancePlazaTab and the long
		// press set the pressed look.
		if (isNightMode) {
			if (isClick) {
				loveImage
						.setBackgroundResource(R.drawable.dm_xiadaohanglan_icon_guangchang_press_ye);
				plazaText
						.setTextColor(getResources().getColor(R.color.c_6775D4));

			} else {
				loveImage
						.setBackgroundResource(R.drawable.dm_xiadaohanglan_icon_guangchang_ye);
				plazaText
						.setTextColor(getResources().getColor(R.color.c_3C447B));
			}
		} else {
			if (isClick) {
				loveImage
						.setBackgroundResource(R.drawable.dm_xiadaohanglan_icon_guangchang_press);
				plazaText.setTextColor(getResources().getColor(
						R.color.left_menu_tv_on));
			} else {
				loveImage
						.setBackgroundResource(R.drawable.dm_xiadaohanglan_icon_guangchang);
				plazaText.setTextColor(getResources().getColor(
						R.color.msg_org_main_txt_color));
			}
		}
	}

	void switchTab(int index, boolean check) {

		// Returns at once if the tab is already current. Otherwise it hides all fragments and
		// stops the plaza load immediately, then posts the real work.
		if (MainActivity.currentTab == index) {
			LogcatUtil.d("页卡一致");
			return;
		} else {
			hideAllFragments();
			cancelPlazaProgress();
			if (index == TAB_PLAZA) {
				// The plaza tab is loaded by advancePlazaTab through plazaTabRunnable rather than
				// by the switch below.
				handler.post(plazaTabRunnable);
			}

			// The db read runs off the UI thread, and only the button update goes back to it. The
			// long press is detached here and attached again only when the plaza tab finishes
			// loading.
			new Thread(() -> {
				isNightMode = App.dbUtil.loadPlazaLightSwitch(App.myVcard.getJid());
				runOnUiThread(() -> updatePlazaButton(false));
			}).start();
			plazaTab.setOnLongClickListener(null);
			MainActivity.currentTab = index;

			LogcatUtil.d("页卡切换到" + MainActivity.currentTab);

			// The shake sensor is only wanted on the message tab; leaving that tab always
			// unregisters it.
			if (MainActivity.currentTab == TAB_MESSAGE) {
				registerSensorIfNeeded();
			} else {
				unregisterSensor();
			}

			// Posted work: it binds the fragments by tag again, hides all four tab fragments in
			// the new transaction, counts the visit, and then shows or adds the chosen fragment.
			// currentTab is already updated, so a second call for the same tab returns early.
			handler.post(() -> {
				bindFragments();
				if (faxianFragment != null) {
					fragmentTransaction.hide(faxianFragment);
				}
				if (messageFragment != null) {
					fragmentTransaction.hide(messageFragment);
				}
				if (meachFragment != null) {
					fragmentTransaction.hide(meachFragment);
				}
				if (moreFragment != null) {
					fragmentTransaction.hide(moreFragment);
				}

				switch (index) {
				case TAB_FAXIAN:
					// Counts visits per tab in App.settings; for example, class_duimian goes 0, 1,
					// 2 on successive visits.
					App.settings.edit().putInt("class_duimian",
							App.settings.getInt("class_duimian", 0) + 1).apply();
					App.canEnableDragTouch = true;
					// check only matters here: true adds a new faxian fragment, while false shows
					// the existing fragment or adds one if missing.
					if (check) {
						faxianFragment = new NewFaXianFragment();
						fragmentTransaction.add(R.id.realtabcontent, faxianFragment,
								"faxian");
					} else {
						showFaxianFragment();
					}
					refreshRedDot();
					fragmentTransaction.commitAllowingStateLoss();
					break;
				case TAB_MEACH:
					App.settings.edit().putInt("class_find",
							App.settings.getInt("class_find", 0) + 1).apply();
					App.canEnableDragTouch = true;
					showMeachFragment();
					refreshRedDot();
					fragmentTransaction.commitAllowingStateLoss();
					break;
				case TAB_PLAZA:
					App.settings.edit().putInt("class_plaza",
							App.settings.getInt("class_plaza", 0) + 1).apply();
					App.canEnableDragTouch = true;
					// The first plaza visit of a new user shows a one-time guide image, and
					// isShowZhiyin is cleared so it never shows again. Neither branch commits
					// fragmentTransaction.
					if (PreferenceUtils.getBooleanVal("isShowZhiyin", true)
							&& AlarmManager.getInstance().isNewUser()) {
						PreferenceUtils.saveBooleanVal("isShowZhiyin", false);
						plazaTipImage.setVisibility(View.VISIBLE);
						zhiyinBitmap = BitmapUtil.readBitmap(this,
								R.drawable.guangchang_zhiyin);
						plazaTipImage.setImageBitmap(zhiyinBitmap);
						plazaTipImage.setOnClickListener(new PlazaTipClickListener(this));
						break;
					}
					plazaTipImage.setVisibility(View.GONE);
					break;
				case TAB_MESSAGE:
					App.settings.edit().putInt("class_message",
							App.settings.getInt("class_message", 0) + 1).apply();
					// Drag touch is turned off on the message and more tabs and on for the others.
					App.canEnableDragTouch = false;
					showMessageFragment();
					fragmentTransaction.commitAllowingStateLoss();
					break;
				case TAB_MORE:
					App.settings.edit().putInt("class_my",
							App.settings.getInt("class_my", 0) + 1).apply();
					App.canEnableDragTouch = false;
					PreferenceUtils.saveBooleanVal("click_me", true);
					// Asks for fresh profile data over XMPP when the adapter exists;
					// handleGetNewMyInfo passes the reply to moreFragment.
					if (TalreraService.adapter != null) {
						TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
					}
					showMoreFragment();
					refreshRedDot();
					// The flag defaults to true and markMyFragmentShown writes false, so this
					// block runs on the first visit only.
					if (App.settings.getBoolean(getString(R.string.string_sp_my_fragment), true)) {
						markMyFragmentShown();
					}
					fragmentTransaction.commitAllowingStateLoss();
					break;
				default:
					break;
				}
				showButtom();
				loadTaskNoticeState();
			});
		}
	}

	private void hideAllFragments() {

		// Uses its own transaction, committed here and separate from fragmentTransaction. The
		// plaza fragment is also told it is no longer shown.
		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();

		if (meachFragment != null) {
			fragmentTransaction.hide(meachFragment);
		}
		if (faxianFragment != null) {
			fragmentTransaction.hide(faxianFragment);
		}
		if (messageFragment != null) {
			fragmentTransaction.hide(messageFragment);
		}

		if (plazaFragment != null) {
			plazaFragment.setShowPlaza(false);
			fragmentTransaction.hide(plazaFragment);
		}

		if (moreFragment != null) {
			fragmentTransaction.hide(moreFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	final void showFaxianFragment() {
		// Adds the fragment under tag faxian when it is missing, so bindFragments finds it next
		// time; otherwise shows it. Needs fragmentTransaction from bindFragments.
		if (faxianFragment == null) {
			faxianFragment = new NewFaXianFragment();
			fragmentTransaction.add(R.id.realtabcontent, faxianFragment,
					"faxian");
		} else {
			fragmentTransaction.show(faxianFragment);
		}
	}

	final void showMessageFragment() {
		if (messageFragment == null) {
			messageFragment = new ChatFriendFragment();
			fragmentTransaction.add(R.id.realtabcontent, messageFragment,
					"message");
		} else {
			fragmentTransaction.show(messageFragment);
		}
	}

	private void showPlazaFragment() {
		// Replaces a fragment that is null, detached or not added. An existing fragment gets the
		// stored night mode applied again before it is shown. Adds to plazaTransaction, so
		// bindPlazaFragment must run first.
		if (plazaFragment == null || plazaFragment.isDetached()
				|| !plazaFragment.isAdded()) {
			LogcatUtil.d("plazaFragment new2");
			plazaFragment = new PlazaFragment();
			PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_PLAZA;
			plazaFragment.setmInvokeMainButtom(this);
			plazaTransaction.add(R.id.realtabcontent, plazaFragment,
					"plaza");
		} else {
			LogcatUtil.d("plazaFragment show");
			if (plazaFragment != null)
				plazaFragment.changeNightType(App.dbUtil
						.loadPlazaLightSwitch(App.myVcard.getJid()));
			plazaTransaction.show(plazaFragment);
		}
	}

	final void showMeachFragment() {

		if (meachFragment == null) {
			meachFragment = new NewFindFragment();
			fragmentTransaction.add(R.id.realtabcontent, meachFragment, "meach");
		} else {
			fragmentTransaction.show(meachFragment);
		}
	}

	final void showMoreFragment() {
		// When the fragment already exists, a badge runnable also runs 1000 ms after it is shown.
		if (moreFragment == null) {
			moreFragment = new GengDuoFragment();
			fragmentTransaction.add(R.id.realtabcontent, moreFragment, "more");
		} else {
			new Handler().postDelayed(new GengDuoBadgeRunnable(this), 1000);
			fragmentTransaction.show(moreFragment);
		}
	}

	@Override
	public void onBehindAdded() {
		super.onBehindAdded();
	}

	@Override
	public void handleRefreshXianghu() {
		super.handleRefreshXianghu();
		refreshXianghu();
	}

	/**
	 * Synchronized on the activity; passes the refresh to the message fragment if it has been
	 * created.
	 */
	private synchronized void refreshXianghu() {
		if (messageFragment != null) {
			messageFragment.onUpdateRequest();
		}
	}

	private void requestMyLocation() {
		// Asks for the user's own location by broadcast.
		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_MYSELF_LOCATION);
		sendBroadcast(intent);
	}

	public static MemoryCache memoryCache = new MemoryCache();
	private LocationClient locationClient;
	Disposable loginAwardSubscription;

	public void getLocationClient() {
		// Location tracking starts only in non-debug builds, using the client shared through App.
		if (!App.mVersionConfig.getDebugVersion()) {
			locationClient = App.mLocationClient;
			startLocation();
		}
	}

	public void startLocation() {
		// The isStarted check keeps repeated calls from restarting an active client; the options
		// are applied just before start.
		if (locationClient != null && !locationClient.isStarted()) {
			configureLocationOption();
			locationClient.start();
		}
	}

	private void configureLocationOption() {
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption
				.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		locationClientOption.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		locationClientOption.setScanSpan(500); // 设置发起定位请求的间隔时间为500ms
		locationClientOption.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		locationClientOption.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		locationClient.setLocOption(locationClientOption);
	}

	public class ShareBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A shareType of voice_live shares with code 23 and no image. Any other value,
			// including a missing one, shares the imagePath with code 15.
			String filePath = intent.getStringExtra("imagePath");
			String gameName = intent.getStringExtra("gameName");
			String roomId = intent.getStringExtra("userId");
			String shareType = intent.getStringExtra("shareType");
			if(!TextUtils.isEmpty(shareType) && "voice_live".equals(shareType)){
				ShareHelper2.share(23, MainActivity.this, null,
						null, null);
			}else {
				ShareHelper2.share(15, MainActivity.this, filePath, null, null);
			}
		}
	}
	ShareBroadcast shareReceiver;

	@Override
	public void handleGetRankData(ALXmppEvent event) {
		super.handleGetRankData(event);
	}

	/**
	 * The XMPP handlers below let the base class handle the event first, then pass it to the
	 * fragment that shows that data, skipping the fragment when it has not been created yet.
	 */
	@Override
	public void handleGetLookList(ALXmppEvent event) {
		super.handleGetLookList(event);
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleGetRecommendCharbar(ALXmppEvent event) {
		super.handleGetRecommendCharbar(event);
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleClickEnterChatbar(ALXmppEvent event) {
		super.handleClickEnterChatbar(event);
		// Closes the loading indicator that clickEnterChatbar opened.
		dismissLoadingProgress();
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleQuitChatbar(ALXmppEvent event) {
		super.handleQuitChatbar(event);
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleGetChatbarAdInfo(ALXmppEvent event) {
		super.handleGetChatbarAdInfo(event);
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleShakeEnterChatbar(ALXmppEvent event) {
		super.handleShakeEnterChatbar(event);
	}

	@Override
	public void handleChatbarHistoryList(ALXmppEvent event) {
		super.handleChatbarHistoryList(event);
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleHomeData(ALXmppEvent event) {
		super.handleHomeData(event);
	}

	@Override
	public void handleHelpVideo(ALXmppEvent event) {
		super.handleHelpVideo(event);
	}

	@Override
	public void handleCheckAdsWallEvent(ALXmppEvent event) {
		super.handleCheckAdsWallEvent(event);
		if (moreFragment != null)
			moreFragment.updateXmppEvent(event);
	}

	@Override
	public void handleGetUserCenterInfo(ALXmppEvent event) {
		super.handleGetUserCenterInfo(event);
		if (moreFragment != null)
			moreFragment.updateXmppEvent(event);
	}

	@Override
	public void handleGotoMeachFragment(ALXmppEvent event) {
		super.handleGotoMeachFragment(event);
	}

	@Override
	public void handleGotoMyFragment(ALXmppEvent event) {
		super.handleGotoMyFragment(event);
		// Switches to the More tab and marks its bar item by hand, as the goto_home task does for
		// the first tab.
		switchTab(TAB_MORE, false);
		for (int i = 0; i < bottomItems.size(); i++) {
			if (TAB_MORE == i) {
				bottomItems.get(i).setItemSelected(true, i);
			} else {
				bottomItems.get(i).setItemSelected(false, i);
			}
		}
	}

	@Override
	public void handleGetPizzaSuperBroadcast(ALXmppEvent event) {
		super.handleGetPizzaSuperBroadcast(event);
		Tweet pizza = (Tweet) event.getData();

	}

	@Override
	public void handleRecordChatHistory(ALXmppEvent event) {
		super.handleRecordChatHistory(event);
		refreshRedDot();
	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		// Sends the event to the fragment of the visible tab, chosen by the static currentTab;
		// TAB_NONE matches no case.
		switch (currentTab) {
		case TAB_FAXIAN:
			faxianFragment.updateXmppEvent(event);
			break;

		case TAB_MEACH:
			meachFragment.updateXmppEvent(event);
			break;

		case TAB_PLAZA:
			plazaFragment.updateXmppEvent(event);
			break;

		case TAB_MESSAGE:
			messageFragment.updateXmppEvent(event);
			break;

		case TAB_MORE:
			moreFragment.updateXmppEvent(event);
			break;

		default:
			break;
		}
	}

	@Override
	public void handleUseSkill(ALXmppEvent event) {
		super.handleUseSkill(event);
		if (plazaFragment != null)
			plazaFragment.updateXmppEvent(event);
	}

	@Override
	public void handleGetChatbarList(ALXmppEvent event) {
		super.handleGetChatbarList(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetMyChatbarInfo(ALXmppEvent event) {
		super.handleGetMyChatbarInfo(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetLiaobaTags(ALXmppEvent event) {
		super.handleGetLiaobaTags(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	final void loadTaskNoticeState() {
		// Runs an ImageLoadTask with an empty argument; the result is handled by
		// notifyTaskCallback.
		new ImageLoadTask(notifyTaskCallback).execute("");
	}

	final void refreshRedDot() {
		// Resets unreadCount to 0 before starting the task that reports through redDotCallback.
		unreadCount = 0;
		Logger.t("red").e("");
		new ImageLoadTask(redDotCallback).execute("");
	}

	private ImageLoadCallback notifyTaskCallback = new NotifyTaskCallback(this);

	private ImageLoadCallback redDotCallback = new RedDotCallback(this);

	@Override
	public void handleNewBallMessage(ALXmppEvent event) {
	}

	@Override
	public void handleChatbarInfoRefresh(ALXmppEvent event) {
		super.handleChatbarInfoRefresh(event);
	}

	public void showUnreadBallMessage() {
		new UnreadBallMessageTask(this).execute("");
	}

	@Override
	public void showLoginAward() {
		super.showLoginAward();
	}

	final void createLoginAwardDialog() {
		// Builds a full-screen dialog from a cached layout that is not cancelled by touching
		// outside, and keeps its views in fields for showLoginAwardDialog. Dismissing it opens the
		// recharge dialog when App.isChargeOut is set.
		View view = LayoutCache
				.getView(R.layout.dialog_login_award);

		loginAwardDialog = new Dialog(this, R.style.mydialog); // 创建自定义样式dialog
		loginAwardDialog.setContentView(view, new ViewGroup.LayoutParams(
				App.screen_width, App.screen_height));
		loginAwardDialog.setCanceledOnTouchOutside(false);
		loginAwardDialog.setOnDismissListener(dialog -> {
			if (App.isChargeOut) {
				faxianFragment.showRechargeDialog();
			}
		});
		closeImage = (ImageView) view.findViewById(R.id.iv_close);
		boxTopImage = (ImageView) view.findViewById(R.id.iv_box_top);
		boxBottomImage = (ImageView) view.findViewById(R.id.iv_box_bottom);
		awardDescText = (TextView) view.findViewById(R.id.tv_award_desc);
		openVipText = (TextView) view.findViewById(R.id.tv_open_vip);
		signButton = (Button) view.findViewById(R.id.btn_sign);

		closeImage.setOnClickListener(v -> dismissLoginAwardDialog());

		signButton.setOnClickListener(v -> {
			// The sign button sends the award request and closes the dialog only when sending is
			// enabled; otherwise the tap does nothing.
			if (App.isSendDataEnable()) {
				IqRequests.requestLoginAward();
				dismissLoginAwardDialog();
			}
		});

		openVipText.setOnClickListener(v -> startActivity(new Intent(this, AllMallMainActivity.class)));
	}

	private void showLoginAwardDialog(LoginAwardInfoBean bean) {
		// Looks for today's entry in the month list and styles the box from it. If that entry has
		// isBox "true", the box images and fixed box text are used; otherwise the coin images and
		// reward_jindou followed by the coin unit. Without a match, the views keep whatever they
		// showed last.
		loginAwardInfo = bean;
		ArrayList<LoginAwardMonthDay> dayList = bean.getDayList();
		if (dayList.size() > 0) {
			for (int i = 0; i < dayList.size(); i++) {
				if (dayList.get(i).getDay().equals(bean.getToday())) {
					if (TextUtils.equals(dayList.get(i).getIsBox(), "true")) {
						boxTopImage.setBackgroundResource(R.drawable.dm_home_tc_baoxiang1);
						boxBottomImage.setBackgroundResource(R.drawable.dm_home_tc_baoxiang2);
						awardDescText.setText("幸运宝箱");
					} else {
						boxTopImage.setBackgroundResource(R.drawable.dm_home_tc_yinbi1);
						boxBottomImage.setBackgroundResource(R.drawable.dm_home_tc_yinbi2);
						awardDescText.setText(bean.getReward_jindou() + "银币");
					}
					break;
				}
			}
		}
		if (loginAwardDialog != null) {
			loginAwardDialog.show();
		}
	}

	@Override
	public void handleDayLoginReward(ALXmppEvent event) {
		// A pending day-reward popup is closed first, and the recommend popup follows when
		// App.reconmendInfo is set.
		if (dayRewardPopup != null) {
			dayRewardPopup.dismiss();
			if (App.reconmendInfo != null) {
				showRecommendPopup();
			}
		}

		// Code 0 plays the mission award animation. Codes 101 to 105 map to fixed toasts, with 104
		// and 105 sharing one; any other code shows nothing.
		if (event.getResponseCode() == 0) {
			missionAwardResult = (GetMissionAwardResult) event.getData();
			showMissionAward();
		} else {
			switch (event.getResponseCode()) {
			case 101:
				ToastManager.getInstance().showToast(
						getString(R.string.string_had_got_award));
				break;
			case 102:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward4));
				break;
			case 103:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward2));
				break;
			case 104:
			case 105:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward1));
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void handlePraiseApp(ALXmppEvent event) {
		// A successful praise reply with a non-empty prize text opens the two-button dialog with
		// that text as its message.
		if (event.getResponseCode() == 0) {
			String prizepoint = event.getStrData1();
			if(!TextUtils.isEmpty(prizepoint)){
				showConfirmDialog(prizepoint);
			}
		}
	}

	GetMissionAwardResult missionAwardResult;

	/**
	 * 每日登陆 的奖励
	 */
	final void showMissionAward() {
		if (missionAwardResult != null) {
			MissionAwardAnimation.show(missionAwardResult);
		}

	}

	private void showRecommendPopup() {
		recommendPopup.showAtLocation((View) findViewById(R.id.content),
				Gravity.CENTER, 0, 0);
	}

	final void dismissRecommendPopup() {
		// Clearing App.reconmendInfo keeps handleDayLoginReward from showing the popup again.
		recommendPopup.dismiss();
		App.reconmendInfo = null;
	}

	@Override
	public void onLetfOpened() {
		super.onLetfOpened();
		ActivityHelper.onMenuOpened(this);
	}

	@Override
	public void onRightOpened() {
		super.onRightOpened();
		ActivityHelper.onMenuOpened(this);
	}

	final void markMyFragmentShown() {
		// commit writes synchronously, so the flag is stored before the next visit checks it.
		App.settings.edit()
				.putBoolean(getString(R.string.string_sp_my_fragment), false)
				.commit();
	}

	public void clickEnterChatbar(String id) {
		// Refuses with a network tip when sending is disabled. Otherwise it broadcasts the chat
		// bar id and shows loading until handleClickEnterChatbar closes it.
		if (!App.isSendDataEnable()) {
			ToastManager.getInstance().showTip(
					getString(R.string.string_network_error));
			return;
		}
		Intent intent = new Intent(Events.ACTION_REQUEST_TO_CLICK_ENTER_CHATBAR);
		intent.putExtra("barid", id);
		sendBroadcast(intent);
		showLoadingProgress();
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		// Maps clicked view ids to target activities; ids not listed start nothing.
		switch (v.getId()) {
		case R.id.my_info_layout:
			i = new Intent(this, NewPersonInfo.class);
			break;
		case R.id.my_org:
			// The organization detail screen is chosen only when an organization exists and is
			// valid, and its id is passed along; otherwise the organization list opens.
			if (TalreraService.instance.myOrganization == null
					|| !TalreraService.instance.myOrganization
							.isMyOrgAvalidate()) {
				i = new Intent(this, OrganizationActivity.class);
			} else {
				i = new Intent(this, OrganizationDetailActivity.class);
				i.putExtra("id", TalreraService.instance.myOrganization.getId());
			}
			break;
		case R.id.my_wallet_layout:
			i = new Intent(this, MyWallet.class);
			break;
		case R.id.famous_hall_layout:
			i = new Intent(this, HallOfFameActivity.class);
			break;
		case R.id.medal_shops_layout:
			i = new Intent(this, MedalActivity.class);
			i.putExtra("user", App.myVcard);
			break;
		case R.id.all_hall_layout: {
			i = new Intent(this, LiTangActivity.class);
			break;
		}
		case R.id.organization_layout: {
			i = new Intent(this, OrganizationActivity.class);
			break;
		}
		case R.id.to_my_wallet_layout:
			i = new Intent(this, MyWallet.class);
			break;
		case R.id.hydrangea_layout:
			i = new Intent(this, ThrowBallMapActivity.class);
			break;
		case R.id.show_layout:
			i = new Intent(this, ShowZoneMainTempActivity.class);
			break;
		default:
			break;
		}
		if (i != null) {
			startMyActivity(i);
		}
	}

	@Override
	public void showPlaza() {
		// Waits 1500 ms before ShowPlazaRunnable runs.
		loveImage.postDelayed(new ShowPlazaRunnable(this), 1500);

	}

	@Override
	public void showLeftView() {
		leftMenu.setVisibility(View.VISIBLE);
		leftMenu.onOpen();
	}

	@Override
	public void showAboveView() {
		if (leftMenu.getVisibility() == View.VISIBLE) {
			leftMenu.onClose();
			leftMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void clearPlazaOrgTrace() {
		super.clearPlazaOrgTrace();
		// The plaza's organization trace and the static view-org fields are cleared only when a
		// plaza fragment exists.
		if (plazaFragment != null) {
			plazaFragment.clearViewOrgTrace(false);
			PlazaFragment.viewOrg = null;
			PlazaFragment.viewOrgId = null;
		}
	}

	public void hideButtom() {

	}

	private void showConfirmDialog(String forwardPrice) {
		// forwardPrice becomes the message body. The left button gets the share selector and grey
		// text, the right one the ok selector and white text.
		AlertDialogCreator dialogCreator = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		dialogCreator.setLeftKeyListener(new EmptyDialogCallback(this));

		dialogCreator.setRightKeyListener(new ConfirmDialogCallback(this));

		dialogCreator.setLeftKeySelector(R.drawable.dialogbox_button_share_selector);
		dialogCreator.setRightKeySelector(R.drawable.dialogbox_button_ok_selector);

		dialogCreator.setLeftButtonTextColor(android.graphics.Color.parseColor("#8a8a8a"));
		dialogCreator.setRightButtonTextColor(android.graphics.Color.parseColor("#ffffff"));

		dialogCreator.setMessage(forwardPrice);

		dialogCreator.setTitle(getString(R.string.home_dialog_title));
		dialogCreator
				.setLeftButtonName(getString(R.string.to_ranking_negative));
		dialogCreator.setRightButtonName(getString(R.string.to_ranking_positive));

		dialogCreator.showDialog();
	}

	private void checkVersionUpdate() {
		long curTime = System.currentTimeMillis();
		long lastTime = App.settings.getLong("last_check_version_time",
				0);
		// Counts whole days since the last check, truncated. For example, 30 hours is 108000000
		// ms, divided by 86400000 that is 1.25, so days is 1 and a check is sent; 20 hours gives
		// 0. A first run with lastTime 0 always qualifies.
		int days = (int) ((curTime - lastTime) / 1000 / 60 / 60 / 24);
		LogcatUtil.i("test days======" + days + ",curTime=" + curTime
				+ ",lastTime=" + lastTime);
		if (App.isSendDataEnable() && days >= 1) {
			isCheckingVersion = true;
			LogcatUtil.v("检测版本信息");
			sendBroadcast(new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE));
			// The time is stored only when the request is actually broadcast, so a failed or
			// offline start is checked again next launch.
			App.settings.edit()
					.putLong("last_check_version_time", curTime).commit();
		}
	}

	void onUpdateAction(int newversion) {
		// Only the value 1 opens the update dialog; other values do nothing.
		switch (newversion) {
		case 1:
			showVersionUpdateDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCreateLiaobaSuccessCallback(ALXmppEvent event) {
		super.handleCreateLiaobaSuccessCallback(event);
		if (faxianFragment != null)
			faxianFragment.updateXmppEvent(event);
	}

	@Override
	public void handleBackToChatList(ALXmppEvent event) {
		super.handleBackToChatList(event);
	}

	@Override
	public void handleChatbarUserQuit(ALXmppEvent event) {
		super.handleChatbarUserQuit(event);
	}

	@Override
	public void handleGetNewMyInfo(ALXmppEvent event) {
		super.handleGetNewMyInfo(event);
		moreFragment.updateXmppEvent(event);
	}

	NetworkedCacheableImageView loveImage;
	private TextView plazaText;
	Bitmap zhiyinBitmap;

	final void loadMissionState() {
		new LoadReqCountTask(this).execute("");
	}

	public boolean showTaskNotice() {
		return App.isTaskCompletedNotify;
	}

	private boolean isFirstRegisterTaskTip() {
		return PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
				+ MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP, false);
	}

	public void isShowMeNotice() {
		// The dot is hidden only when there is no completed-task notice, no first-register task
		// tip, and the More tab has been opened (click_me is set in switchTab). Every other
		// combination shows it.
		boolean show_m = PreferenceUtils.getBooleanVal("click_me",
				false);
		if (!showTaskNotice() && !isFirstRegisterTaskTip() && show_m) {
			myTab.goneDotNotice();
		} else {
			myTab.showDotNotice();
		}
	}

	public void isShowNewFindNotice() {
		// The dot hides only when every source is off: no ball, no organization request, no new
		// honor light, and none of the tip flags set.
		if (App.ball == null && !hasOrgRequest() && !App.newHonorLight
				&& !isFirstInBallTip() && !isMarryTip() && !isThrowBallTip()
				&&!isFirstKtvTip()) {
			this.meachTab.goneDotNotice();
		} else {
			this.meachTab.showDotNotice();
		}
	}

	/**
	 * The tip flags are keyed by username. This one defaults to true, so it counts until something
	 * writes false.
	 */
	private boolean isFirstKtvTip() {
		return PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
				+ MyConstants.FIRST_REGISTER_USER_KTV_TIP, true);
	}

	/**
	 * True only while the flag is unset or true and App.curVersion equals the literal compared
	 * here.
	 */
	private boolean isFirstInBallTip() {
		return PreferenceUtils.getBooleanVal(
				"isShowFirstInBallTip", true) && "V5.6.0".equals(App.curVersion);
	}

	private boolean isMarryTip() {
		return PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
				+ MyConstants.FIRST_REGISTER_USER_MARRY_TIP, false);
	}

	private boolean isThrowBallTip() {
		return PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
				+ MyConstants.FIRST_REGISTER_USER_THROW_BALL_TIP, false);
	}

	private boolean hasOrgRequest() {
		// For example, a request count of "3" gives 3 and returns true. An empty count gives 0 and
		// returns true only when isOrgJoinSuccess is set. A missing service or missing info
		// returns false.
		if (null == TalreraService.instance
				|| null == TalreraService.instance.mOrganizationInfor) {
			return false;
		}
		String lastCount = TalreraService.instance.mOrganizationInfor.getReqcnt();
		int count = 0;
		if (!StringUtil.isEmpty(lastCount)) {
			count = Integer.parseInt(lastCount);
		}
		boolean isCountValid = (count > 0);
		if (!isCountValid && !TalreraService.instance.isOrgJoinSuccess) {
			return false;
		} else {
			return true;
		}
	}

	public static class ShareSuccessEvent {
	}

	interface ActionCallback {
		void onAction(int value);
	}

	public void onEventMainThread(ShareRespond event) {
		// Code 1 counts as success: a toast, a ShareSuccessEvent post, and a share-task report
		// with the platform name. Every event, successful or not, is logged afterwards.
		if (event != null && event.code == 1) {
			Toast.makeText(this,
					getResources().getString(R.string.share_success),
					Toast.LENGTH_LONG).show();
			EventBus.getDefault().post(new ShareSuccessEvent());
			reportShareTask(App.mTaskingId,
					getSharePlatformName(event.sharePlatform));
			Logger.e("第三方分享 ----------->>");
		}
		Logger.e("第三方分享 主界面回调：" + event.toString());
	}

	private String getSharePlatformName(ShareManager.SharePlatform sharePlatform) {
		// Only three platforms map to a name. Any other gives null, which makes reportShareTask
		// return without sending a request.
		String result = null;
		if (sharePlatform == ShareManager.SharePlatform.sinaweibo) {
			result = "WEIBO";
		} else if (sharePlatform == ShareManager.SharePlatform.qzone) {
			result = "QQ";
		} else if (sharePlatform == ShareManager.SharePlatform.wechat) {
			result = "WEIXIN";
		}
		return result;
	}

	private void reportShareTask(String taskid, String account) {
		// Needs both a task id and a platform name; otherwise nothing is sent.
		if (TextUtils.isEmpty(taskid) || TextUtils.isEmpty(account)) {
			return;
		}
		HttpDataAsynHelper.requestWithCallback(App.myAccount.getUsername(), App.myAccount.getToken(),
				App.mTaskingId, account, new ShareResultListener(this));
	}

	private class ClickPointTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the click-point request off the UI thread, with every V removed from
			// curVersion.
			HttpDataHelper.clickPointRequest(App.myAccount.getUsername(), App.curVersion
					.replace("V", ""), App.downLoadUrl);
			return null;
		}
	}

	public void onEventMainThread(NewThrowBallNumEvent event) {
		int code = event.code;
		// On code 0 the meach badge is refreshed and NEW_BALL_ACTION is broadcast to other
		// listeners.
		if (code == 0) {
			refreshMeachBadge();
			Intent itnent = new Intent();
			itnent.setAction("com.elvavan.cnmeach.NEW_BALL_ACTION");
			sendBroadcast(itnent);
		}
	}

	private void refreshMeachBadge() {
		// A positive read count shows the dot; for example, a stored "3" shows it. A count of zero
		// resets the badge and falls back to isShowNewFindNotice for the other sources.
		String readNum = App.settings.getString("throw_ball_new_read_num", "0");
		App.settings.getString("throw_ball_new_receive_num", "0");
		if (Integer.parseInt(readNum) > 0) {
			meachTab.showDotNotice();
		} else {
			meachTab.resetBadgeValue();
			isShowNewFindNotice();
		}

	}

	public void onEventMainThread(LoginAwardRepairEvent event) {
		// Loading is closed first. Code 0 closes the dialog and shows the repair-sign toast, 106
		// opens the apprentice dialog and leaves the award dialog open, and -2 shows an
		// already-signed tip. Other codes close the dialog and show the matching toast, or a
		// generic failure toast.
		dismissLoadingProgress();
		int code = event.code;
		if (code == 0) {
			dismissLoginAwardDialog();
			showLoginAwardToast(event.getInfoBean, "reqair_sign");
		} else if (code == 106) {
			ApprenticeDialogHelper.showDialog(this, "", "");
		} else if (code == -2) {
			ToastManager.getInstance().showTip("已经签到过了");
			dismissLoginAwardDialog();
		} else {
			dismissLoginAwardDialog();
			switch (code) {
			case 101:
				ToastManager.getInstance().showToast(
						getString(R.string.string_had_got_award));
				break;
			case 102:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward4));
				break;
			case 103:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward2));
				break;
			case 104:
			case 105:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward1));
				break;
			default:
				ToastManager.getInstance()
						.showToast("领取失败");
				break;
			}
		}

	}

	public void onEventMainThread(LoginAwardGetEvent event) {
		// Uses the same code table as the repair path, but the success toast has no type and the
		// award dialog is not touched.
		Logger.i("-----LoginAwardGetEvent");
		int code = event.code;
		if (code == 0) {
			showLoginAwardToast(event.getInfoBean, "");
		} else {
			switch (code) {
			case 101:
				ToastManager.getInstance().showToast(
						getString(R.string.string_had_got_award));
				break;
			case 102:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward4));
				break;
			case 103:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward2));
				break;
			case 104:
			case 105:
				ToastManager.getInstance()
						.showToast(getString(
								R.string.string_have_get_task_reward1));
				break;
			default:
				ToastManager.getInstance()
						.showToast("领取失败");
				break;
			}
		}
	}

	private void showLoginAwardToast(LoginAwardGetInfoBean bean, String type) {
		// The repair type only changes the leading sentence. For example, jindou 50 with
		// reward_type gold and value 2 gives the base message, then the box part with 2 and the
		// gold unit. An unknown or empty reward_type adds nothing.
		String success = "成功领取" + bean.getJindou() + "银币";
		if ("reqair_sign".equals(type)) {
			success = "补签成功，并成功领取" + bean.getJindou() + "银币";
		}
		if (!TextUtils.isEmpty(bean.getReward_type())) {
			if (bean.getReward_type().equals("glamour"))
				success += "，宝箱得" + bean.getValue() + "魅力";
			else if (bean.getReward_type().equals("props"))
				success += "，宝箱得" + bean.getValue();
			else if (bean.getReward_type().equals("jindou"))
				success += "，宝箱得" + bean.getValue() + "银币";
			else if (bean.getReward_type().equals("gold"))
				success += "，宝箱得" + bean.getValue() + "金币";
			else if (bean.getReward_type().equals("exp"))
				success += "，宝箱得" + bean.getValue() + "经验";
		}
		ToastManager.getInstance().showToast(success);
	}

	final void dismissLoginAwardDialog() {
		if (loginAwardDialog != null) {
			loginAwardDialog.dismiss();
			if (awardImage != null)
				awardImage.setBackground(null);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// moreFragment sees every touch first, and any exception it throws is printed and ignored.
		// The normal dispatch always runs afterwards.
		try {
			if (moreFragment != null) {
				moreFragment.dispatchTouchEvent(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onGetTaskMenu(TaskMenuInfo menu1, TaskMenuInfo menu2,
			TaskMenuInfo menu3, TaskMenuInfo menu4, int code) {
		super.onGetTaskMenu(menu1, menu2, menu3, menu4, code);
		// Only menu1 decides the task notice: status 1 or any positive receive count sets
		// App.isTaskCompletedNotify. isShowMeNotice then updates the More dot.
		if (menu1.getStatus() == 1 || menu1.getReceive() > 0) {
			App.isTaskCompletedNotify = true;
		} else {
			App.isTaskCompletedNotify = false;
		}
		isShowMeNotice();
	}

	public boolean isClickVoiceLive = false;
	public boolean isDownload = false;

	public void openVoiceLive() {
		// An installed plugin is launched directly, failures are only printed, and nothing else
		// happens.
		if (App.isInstallVoiceLive) {
			try {
				PackageManager packageManager = getPackageManager();
				startActivity(new VoiceLiveIntent(packageManager.getLaunchIntentForPackage("com.talrera.voicebroadcast")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		// When isDownload is set, only the progress dialog is shown.
		if (isDownload) {
			showVoiceLiveDialog();
			return;
		}
		
		// In every other case the click is remembered and loading is shown; the ChatEvent handler
		// finishes the launch.
		isClickVoiceLive = true;
		showLoadingProgress();
	}
	
	public void onEventMainThread(EventType.ChatEvent event) {
		// Completes a pending openVoiceLive: only when the click flag is set, it closes loading
		// and starts the package's launch intent in a new task.
		if (isClickVoiceLive) {
			dismissLoadingProgress();
			try {
				PackageManager packageManager = getPackageManager();
				VoiceLiveIntent intent = new VoiceLiveIntent(packageManager.getLaunchIntentForPackage("com.talrera.voicebroadcast"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onEventMainThread(EventType.PlazaEvent event) {
		openVoiceLive();
	}
	
	public void onEventMainThread(EventType.LoginEvent event) {
		faxianFragment.goToActivity();
	}
	
	public void onEventMainThread(EventType.LogoutEvent event) {
		// Counts recharge prompts under class_recharge_award before opening the recharge dialog.
		App.settings.edit().putInt("class_recharge_award", App.settings.getInt("class_recharge_award", 0) + 1).commit();
		
		faxianFragment.showRechargeDialog();
	}
	
	
	public void downVoiceLiveApk() {
		String httpUrl = "http://download.example/" + App.VOICELIVE_URL_NAME;
		// Saves the file to App.PLUGIN_APK_PATH under App.VOICELIVE_URL_NAME; progress and
		// completion are reported to VoiceLiveDownloadListener.
		TalreraHttp.createHttp().download(httpUrl,
				App.PLUGIN_APK_PATH, App.VOICELIVE_URL_NAME, true, false,
				new VoiceLiveDownloadListener(this));
	}
	
	public boolean isLoadVoiceLivePluginFinshe = false;
	
	final void installVoiceLivePlugin() {
		// Sends message 666 to voiceLiveHandler before installing. It then installs the downloaded
		// file through PluginManager and hands the integer result to a runnable on the UI thread;
		// failures are only printed.
		if (voiceLiveHandler != null) {
			voiceLiveHandler.sendEmptyMessage(666);
		}
		
		try {
			int result = PluginManager.getInstance().installPackage(App.PLUGIN_APK_PATH + App.VOICELIVE_URL_NAME, 2);
			runOnUiThread(new VoiceLiveInstallResultRunnable(this, result));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Dialog voicelive_dialog;
	public ProgressBar voicelive_progressBar;
	public TextView tv_voicelive_progress;
	public TextView tv_voicelive_tip;

	public void showVoiceLiveDialog() {
		// Builds a new screen-wide dialog on each call that closes when touched outside. Its
		// progress bar and text views are kept in public fields.
		voicelive_dialog = new Dialog(this, R.style.MyBallDialog);
		View contentView = View.inflate(this, R.layout.dialog_plugin_show_progress, null);
		voicelive_dialog.setContentView(contentView, new android.view.ViewGroup.LayoutParams(App.screen_width,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		voicelive_dialog.setCanceledOnTouchOutside(true);

		voicelive_progressBar = (ProgressBar) contentView
				.findViewById(R.id.progress_horizontal);
		tv_voicelive_progress = (TextView) contentView.findViewById(R.id.tv_progress);
		tv_voicelive_tip = (TextView) contentView.findViewById(R.id.tv_tip);
		tv_voicelive_tip.setText("语音直播加载中，请稍后...");
		voicelive_dialog.show();
	}

	public void downVoiceLive() {
		// Starts VoiceLiveDownloadRunnable 20 ms later on voiceLiveHandler.
		voiceLiveHandler.postDelayed(new VoiceLiveDownloadRunnable(this), 20);
	}
	
	public Handler voiceLiveHandler = new VoiceLiveProgressHandler(this);
	
	
}
