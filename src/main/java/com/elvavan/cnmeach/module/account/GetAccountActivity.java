/*
 * Entry screen shown before anyone is signed in. onCreate clears leftover session state (plaza
 * paging, wedding and animation flags, cached bitmaps, the stored vcard and several settings),
 * builds a five-page guide pager with a dot indicator, and offers a normal login button and a QQ
 * button. The QQ path registers thirdPartLoginReceiver and launches RegisterByQQActivity; the
 * result arrives in onEventMainThread, which fills the thirdPart* fields and broadcasts a
 * third-party login request through SendThirdPartLogin. Progress and timing run through handler
 * messages, which cancelPendingMessages clears, and onActivityFinished unregisters both receivers.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.audio.record.AudioRecordHelper;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.FriendCheckManager;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

import sina.WeiboShare;
import tencent.ITencent;

public class GetAccountActivity extends BaseActivity implements
		View.OnClickListener {

	public static final int CHECKNEARBYICON = 1010333;

	/**
	 * Static reference set in onCreate and cleared in onActivityFinished; the toasts in
	 * dispatchTouchEvent use it as their context.
	 */
	public static GetAccountActivity instance;
	ViewPager pageView;
	private Button qqLoginButton, loginButton;
	private WeixinUtil weixinUtil;
	private WeiboShare weiboShare;
	private ITencent tencentApi;
	private PageIndicator pageIndicator;
	ArrayList<User> userList = new ArrayList<>();
	private String thirdPartAvatar = "";
	/**
	 * The same instance is registered twice, by registerDownloadReceiver and by
	 * registerAppEventReceiver, each with its own action filter.
	 */
	private BroadcastReceiver appEventReceiver = new AppEventReceiver(this);
	Handler handler = new LoginHandler(this);
	/**
	 * True from onStop until the next onStart; showMessageDialog shows nothing while it is set.
	 */
	boolean activityOff = false;
	private BroadcastReceiver thirdPartLoginReceiver = new ThirdPartLoginReceiver(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 疑似模拟器环境时提示并拦截触摸事件
		if (App.isEmulator || getFilesDir() == null || TextUtils.isEmpty(getFilesDir().getAbsolutePath())) {
			Toast.makeText(instance, "禁止使用模拟器运行！", Toast.LENGTH_SHORT).show();
			return true;// 拦截事件传递
		}

		// A second check blocks touches too when the files path lacks the data/data/<package>
		// segment and fewer than 9 packages are installed; with 9 or more installed, touches pass
		// through.
		if (!getFilesDir().getAbsolutePath().contains("data/data/" + getPackageName())) {
			int size = getPackageManager().getInstalledPackages(0).size();
			if (size < 9) {
				Toast.makeText(instance, "禁止使用模拟器运行！", Toast.LENGTH_SHORT).show();
				return true;// 拦截事件传递
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlazaFragment.stopPlazaAudioPlay();
		PlazaFragment.clearAudioEnv();
		setFinishAllActivityStackRequest();
		App.registerActivity(this, "GetAccountActivity");
		setContentRes(R.layout.get_account);
		loadBitmapDrawable();

		NewShareCropMagicViewActivity.instance = null;
		App.getApplication(this).getBitmapCache().clear();

		resetPlazaState();

		initEmpty();

		// The static instance is assigned after the state resets above and before initViews wires
		// the click listeners.
		instance = this;

		initViews();

		initAccountState();

		registerDownloadReceiver();

		App.settings.edit().putBoolean("360reward", false).commit();
		App.settings.edit().putBoolean("viewwallet", false).commit();
		AccountManager.setCheckUserFriends(false);
		AccountManager.setIntimateFriend(false);
		App.menuShowed = false;
		this.registerAppEventReceiver(true);

		AccountManager.setIntimateFriend(false);

		// The ImageLoader memory cache is cleared only after the loader reports it is initialised.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}

		this.enableSldFinish(false);

		// TalreraService.instance may be null, so the organisation is cleared only when the
		// instance exists.
		if (TalreraService.instance != null) {
			TalreraService.instance.myOrganization = null;
		}
		FriendCheckManager.getInstance().resetRequesting();
		// 限免金币，重新登录时，要给他置空
		App.settings.edit().putLong("wallet_free_gold_stamp", 0).commit();
		// 每天任务第一次标记值清空
		App.settings.edit().putLong(
				getString(R.string.string_come_task_page), 0).commit();
		// 进主页面后检查版本更新
		this.checkVersionUpdate();

	}

	private void initEmpty() {
	}


	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();

		// The list is set to null after recycling, so a later call skips this block and does not
		// recycle twice.
		if (bitmapDrawables != null) {
			for (BitmapDrawable drawable : bitmapDrawables) {
				BitmapRecycler.recycle(drawable);
			}
			bitmapDrawables.clear();
			bitmapDrawables = null;
		}

	}

	@Override
	protected void onDestroy() {
		// Bitmaps are recycled before the base class tears the activity down.
		destroyBitmapDrawable();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		App.isLoginWithId = false;
		activityOff = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityOff = true;
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		// The try/catch blocks below absorb the IllegalArgumentException that unregisterReceiver
		// throws for a receiver that is not registered, for example thirdPartLoginReceiver when
		// the QQ button was never pressed.
		instance = null;
		if (weixinUtil != null) {
			weixinUtil.release();
			weixinUtil = null;
		}
		try {
			unregisterAppEventReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (thirdPartLoginReceiver != null) {
				unregisterReceiver(thirdPartLoginReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the home screen instead of finishing, so this screen stays in place.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Authorization results are forwarded to whichever of the Weibo and Tencent helpers is
		// non-null.
		if (weiboShare != null) {
			weiboShare.authorizeCallBack(requestCode, resultCode, data);
		}
		if (tencentApi != null) {
			tencentApi.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void registerDownloadReceiver() {
		IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_NETWORK_AVAILABLE);
		registerReceiver(appEventReceiver, filter);
	}

	private void registerAppEventReceiver(final boolean register) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
		filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		filter.addAction(Events.NOTIFY_UI_REGISTER_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(appEventReceiver, filter);
	}

	private void unregisterAppEventReceiver() {
		try {
			unregisterReceiver(appEventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		findViewById(R.id.tv_xieyi).setOnClickListener(this);

		qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
		loginButton = (Button) findViewById(R.id.btn_login);
		qqLoginButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		setLoadingProgressCancelAble(false);
		// pageCount becomes bgImageRes.length, which is 2.
		pageCount = bgImageRes.length;
		pageView = (ViewPager) findViewById(R.id.pageView);
		pageView.addOnPageChangeListener(pageChangeListener);
		MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		pageView.setAdapter(pagerAdapter);
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		// The dot count comes from the adapter, so the indicator shows 5 dots.
		pageIndicator.setDotCount(pageView.getAdapter().getCount());
		pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.login_dot_selector));
		hideView(R.id.layout_login);
	}

	/**
	 * Marks the dot at the given page index as active.
	 */
	void updateDotIndicator(int position){
		pageIndicator.setActiveDot(position);
	}
	private void initAccountState() {
		new InitThread(this).start();
		// The current vcard is replaced by a new empty User and saved, so the previous profile is
		// dropped.
		App.myVcard = new User();
		AccountManager.saveMyVcard(App.myVcard);
		AudioRecordHelper.setRecordPath("");
		App.removeAllInvitingRequest();
		initHook();
		setLoadingProgressCancelAble(false);

		WeddingHallActivity.isCdEnd = true;
		WeddingHallActivity.isHeliCdEnd = true;
		App.wedding6AnimationIsFinish = false;
		AnimationUtils.resetAnimationState();
		App.settings.edit().putInt("currentAnimation", 0).commit();
		App.weddingGiftAnimationIsShou = false;
		App.weddingAnimationIsShow = false;
		App.settings.edit().putInt("currenrMarryId", 0).commit();
		WeddingHallActivity.shiYanVoiceIsAudioPlay = false;
	}

	final void initHook() {
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_login:
				intent.setClass(this, PageLogin.class);
				startMyActivity(intent);
				// After switching to PageLogin the third-party receiver is removed; the catch
				// covers the case where it was never registered.
				try {
					if (thirdPartLoginReceiver != null) {
						unregisterReceiver(thirdPartLoginReceiver);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_qq_login:
				// When isQQInstalled fails, nothing is registered or shown.
				if (ShareHelper.isQQInstalled(this, true)) {
					// The receiver is registered before the QQ activity starts so that no result
					// is missed; the progress cannot be cancelled (set in initViews) until
					// onEventMainThread dismisses it.
					registerThirdPartReceiver();
					showLoadingProgress();
					updateRegisterStep("qq", "0");
					startActivity(new Intent(this, RegisterByQQActivity.class));
				}
				break;
			case R.id.tv_xieyi:
				showAgreement();
				break;
		}
	}

	private void showAgreement() {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		WebPageConfig config = new WebPageConfig();
		config.setTitle(getString(R.string.string_use_protocol));
		// The agreement URL is the configured base with the current language code appended.
		config.setUrl(App.mVersionConfig.USING_AGREEMENT + App.getCurrentLanguage());
		intent.putExtra("config", config);
		startMyActivity(intent);
	}

	void showMessageDialog(final String msgId) {
		if (!activityOff) {
			final AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setMessage(msgId);
			creator.showDialog();
		}
	}

	final void cancelPendingMessages() {

		// Removes queued messages by code, including the msgCode5 that SendThirdPartLogin posts 30
		// s ahead; codes 3, 8 and 9 are not removed.
		handler.removeMessages(msgCode1);
		handler.removeMessages(msgCode5);
		handler.removeMessages(msgCode0);
		handler.removeMessages(msgCode2);
		handler.removeMessages(msgCode4);
		handler.removeMessages(msgCode6);
		handler.removeMessages(msgCode7);

	}

	/**
	 * Resets the last id to -1 and the counters to 0. SHOW_TYPE TYPE_VIEW_ORG becomes TYPE_ORG;
	 * other values are kept.
	 */
	private void resetPlazaState() {
		PlazaFragment.viewOrg = null;
		PlazaFragment.viewOrgId = null;
		TalreraService.view_org_lastid = -1;
		TalreraService.view_org_reqtype = 0;
		TalreraService.view_org_lastid = -1;
		TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = 0;
		TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
		TalreraService.VIEW_ORG_PLAZA_OTHER_USER = 0;
		TalreraService.clearAllRemainTweetForViewOrg();
		TalreraService.view_org_systemTopTweet = null;
		TalreraService.view_org_userTopTweet = null;

		if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
			PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_ORG;
		}
	}

	/**
	 * 绑定微博
	 */
	@Override
	public void handleBindWeiboStatus(ALXmppEvent event) {
		super.handleBindWeiboStatus(event);
		int result = event.getIntData();
		// Only 0 marks Weibo as bound, using the stored third-party nickname and uid; 801 and
		// every other value show the same error toast.
		if (result == 801) {
			ToastManager.getInstance().showToast(
					getString(R.string.string_weibo_bind_error));
		} else if (result == 0) {
			App.myVcard.setWeiBoIsBind(1);
			App.myVcard.setWeibo_nick(thirdPartNickname);
			App.myVcard.setWeibo_uid(thirdPartUid);
			ToastManager.getInstance().showToast(
					getString(R.string.string_weibo_bind_succueed));
		} else {
			ToastManager.getInstance().showToast(
					getString(R.string.string_weibo_bind_error));
		}
	}

	private void checkVersionUpdate() {
		final long last_time = App.settings.getLong("last_check_version_time",
				0);
		final long cur_time = System.currentTimeMillis();
		// Counts whole days since the last check, truncated. For example, 36 h gives 129,600,000
		// ms, then 1.5, then 1, so a request is sent; 23 h gives 0 and nothing is sent. With no
		// stored time the default 0 makes interval the full day count since the epoch.
		int interval = (int) ((cur_time - last_time) / 1000 / 60 / 60 / 24);
		if (App.isNetAviable() && interval >= 1) {
			final Intent intent = new Intent(
					Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
			sendBroadcast(intent);
		}
	}

	void handleUpdateResult(final int ret) {
		// Any other ret, such as 0, shows no dialog.
		switch (ret) {
			case -1: // 获取版本信息失败
				showUpdateFailedDialog();
				break;
			case 1: // 有升级信息，需要更新
				showVersionUpdateDialog();
				break;
		}
	}

	private void showUpdateFailedDialog() {

		// App.isUseNewDialog selects between two dialog implementations; in both, the single
		// button only dismisses the dialog.
		if (!App.isUseNewDialog) {
			final AlertDialogUtil util = new AlertDialogUtil(this, true, false,
					getString(R.string.string_error),
					getString(R.string.string_check_update_connect_server_fail),
					null);
			util.setPostiveButtonName(getString(R.string.dialog_accp));
			util.setPostiveButtonListener(new AlertDialogUtil.OnClickListener() {

				@Override
				public void onClick(View v) {
					util.dismissDialog();
				}
			});
			util.showDialog();
		} else {
			final AlertDialogCreator _creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			_creator.setTitle(getString(R.string.string_error));
			_creator.setMessage(getString(R.string.string_check_update_connect_server_fail));
			_creator.setCenterKeyListener(new AlertDialogCreator.AlertDialogCenterKeyListener() {

				@Override
				public void onClick() {
					_creator.dismissDialog();
				}
			});
			_creator.showDialog();

		}
	}

	private void registerThirdPartReceiver() {
		// Unregistering first keeps a second QQ tap from registering the same receiver twice; the
		// catch absorbs the error when it is not yet registered.
		if (thirdPartLoginReceiver != null) {
			try {
				unregisterReceiver(thirdPartLoginReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		final IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		filter.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		registerReceiver(thirdPartLoginReceiver, filter);
	}

	/**
	 * 设置基本信息
	 */
	void openPersonInfoPage(String pwd) {
		// Every stored thirdPart* value and the password go to EnterPersonInfoActivity. These
		// fields are filled only in onEventMainThread, so an earlier call sends the empty defaults
		// and type 1.
		Intent intent = new Intent();
		intent.setClass(this, EnterPersonInfoActivity.class);
		intent.putExtra("third_part_type", thirdPartType);
		intent.putExtra("third_part_token", thirdPartToken);
		intent.putExtra("third_part_uid", thirdPartUid);
		intent.putExtra("third_part_ackey", thirdPartAckey);
		intent.putExtra("third_part_unionid", thirdPartUnionId);
		intent.putExtra("third_part_nickname", thirdPartNickname);
		intent.putExtra("third_part_gender", thirdPartGender);
		intent.putExtra("third_part_head", thirdPartAvatar);
		intent.putExtra("register_pwd", pwd);
		startMyActivity(intent);
		// Type 4 also sets App.isShareFacebook; WeChat (6) and QQ (5) do not.
		if (thirdPartType == 4) {
			App.isShareFacebook = true;
		}
	}

	/**
	 * Platform code sent with login and registration: 1 by default, 6 after a WeChat result, 5
	 * after a QQ result.
	 */
	int thirdPartType = 1;

	private String thirdPartToken = "";
	String thirdPartUid = "";
	private String thirdPartAckey = "";
	String thirdPartNickname = "";
	private String thirdPartGender = "";
	private String thirdPartUnionId = "";

	public void onEventMainThread(ThirdPartyRespond event) {
		// Results that arrive while another activity is on top are ignored here.
		if (!App.isActivityOnTop(this))
			return;
		dismissLoadingProgress();
		String thirdInfo = event.toString();
		Logger.t("login", 2).i("第三方登录 主界面回调：" + thirdInfo);

		// Any code other than 1 is logged and dropped; the progress is already dismissed and the
		// thirdPart* fields keep their previous values.
		if (event.getCode() != 1) {
			Logger.i("login 登录失败");
			return;
		}
		switch (event.getPlatform()) {
			case wechat:
				thirdPartNickname = event.getUser().getNick();
				thirdPartUid = event.getUser().getOpenId();
				thirdPartAckey = event.getUser().getAccessToken();
				// Sex 1 maps to male; every other value maps to female.
				thirdPartGender = event.getUser().getSex() == 1 ? "male" : "female";
				thirdPartAvatar = event.getUser().getAvatar();
				thirdPartType = 6;

				thirdPartUnionId = event.getUser().getUnionId();
				User user = new User();
				user.setNick(event.getUser().getNick());
				user.setSex(thirdPartGender);
				App.weixinHeadUrl = event.getUser().getAvatar();
				App.myAccount.setLoginType(thirdPartType);
				// WeChat uses the three-argument overload so that the union id travels with the
				// request.
				SendThirdPartLogin(6, thirdPartUid, thirdPartUnionId);
				updateRegisterStep("weixin", "7");
				break;
			case qq:
				thirdPartNickname = event.getUser().getNick();
				thirdPartUid = event.getUser().getOpenId();
				thirdPartAckey = event.getUser().getAccessToken();
				thirdPartType = 5;
				thirdPartGender = event.getUser().getSex() == 1 ? "男" : "女";
				// The value passes through the Chinese labels and back, so it ends up like
				// WeChat's: 1 becomes 男 and then male, any other value becomes female.
				thirdPartGender = "男".equals(thirdPartGender) ? "male" : "female";
				String avatar = event.getUser().getAvatar();
				if (!TextUtils.isEmpty(avatar)) {
					avatar = avatar.replace("\\", "");
				}
				thirdPartAvatar = avatar;
				App.weixinHeadUrl = avatar;
				SendThirdPartLogin(5, thirdPartUid);
				break;
		}

	}

	public void SendThirdPartLogin(int i, String thirdPartUid) {
		// msgCode4 is delivered right away and msgCode5 after 30 000 ms, unless
		// cancelPendingMessages removes it first.
		handler.sendEmptyMessage(msgCode4);
		handler.sendEmptyMessageDelayed(msgCode5,
				30000L);
		final Intent loginIntent = new Intent(
				Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		loginIntent.putExtra("third_part_type", i);
		loginIntent.putExtra("third_part_uid", thirdPartUid);
		loginIntent.putExtra("third_part_uid", thirdPartUid);
		sendBroadcast(loginIntent);
	}

	/**
	 * Same as the two-argument form, but also puts third_part_unionid into the broadcast.
	 */
	public void SendThirdPartLogin(int i, String thirdPartUid,
			String thirdPartUnionId) {
		handler.sendEmptyMessage(msgCode4);
		handler.sendEmptyMessageDelayed(msgCode5,
				30000L);
		final Intent loginIntent = new Intent(
				Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		loginIntent.putExtra("third_part_type", i);
		loginIntent.putExtra("third_part_uid", thirdPartUid);
		loginIntent.putExtra("third_part_unionid", thirdPartUnionId);
		sendBroadcast(loginIntent);
	}

	private final String retryFailedTag = "retryfailed";
	private final int msgCode0 = 0;
	private final int msgCode1 = 1;
	private final int msgCode2 = 2;
	private final int msgCode3 = 3;
	private final int msgCode4 = 4;
	private final int msgCode5 = 5;
	private final int msgCode6 = 6;
	private final int msgCode7 = 7;
	private final int msgCode8 = 8;
	private final int msgCode9 = 9;

	private int pageCount = 2;
	private int[] bgImageRes = new int[]{R.drawable.get_account_bg1, R.drawable.get_account_bg2};
	private int[] wordsImageRes = new int[]{R.drawable.guidepage_words1, R.drawable.guidepage_words2};
	/**
	 * Recycled and then set to null by destroyBitmapDrawable.
	 */
	private ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();

	/**
	 * All five fragments are created in the constructor, and getItem returns the same instance
	 * each time, so a position must be between 0 and 4.
	 */
	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		ArrayList<Fragment> fragments = new ArrayList<>();
		public MyFragmentPagerAdapter (FragmentManager fm){
			super(fm);
			fragments.add(new GuideFragment1());
			fragments.add(new GuideFragment2());
			fragments.add(new GuideFragment3());
			fragments.add(new FourFragment());
			fragments.add(new FiveFragment());
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/* ******************************ViewPager changeListener****************/
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

}
