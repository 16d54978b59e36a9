/*
 * Shows a web page whose address comes from a signed server request made in onCreate, inside a
 * WebView with extra headers, an extended user agent and a JavaScript bridge. The request's
 * success callback stores the url in mConfig and calls init, which builds headers (initShowMode,
 * setDefaultHeads) before showWebView configures and loads the page. Page titles and messages from
 * the page's bridge fill mWebShareParam, which each share callback turns into ShareParams; the
 * share result is sent back to the page as a javascript: call. When the need_sensor extra is set,
 * an accelerometer listener registered in onResume and removed in onStop calls the page's
 * noticeshake() on strong motion.
 */
package com.elvavan.cnmeach.module.browser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PackactIdGenerator;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.DeviceInfoUtils;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.common.share.core.WechatShare;
import com.talrera.lib.http.TalreraCacheMode;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraHttpException;
import com.talrera.lib.http.TalreraHttpResponse;
import com.talrera.lib.http.TalreraRequestCallback;
import com.talrera.lib.http.TalreraRequestParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.dalrira.ALCelebrity;
import net.dalrira.RechargeItem;
import net.dalrira.VersionConfig;
import net.dalrira.WebCallAndroid;
import net.dalrira.WebPageConfig;
import net.dalrira.WebShareParam;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;
import net.calnovan.IqRequests;
import net.calnovan.DesCipherUtil;

import org.json.JSONObject;

/**
 * Acts as the ShareHelper2 listener for the title-bar share button and as the WebCallAndroid
 * listener through which the page supplies share content.
 */
public class DmLiveWebViewActivity extends TitleBarActivity implements ShareHelper2.ShareListener, WebCallAndroid.WebCallAndroidListener{

	/**
	 * Key under which onCreate registers this activity with App.
	 */
	private final String TAG = "WebViewActivity";

	private WebCallAndroid mWebCallAndroid;
	private WebShareParam mWebShareParam;

	WebPageConfig mConfig;
	WebView mWebView;
	/**
	 * Non-null while a full-screen custom view from the chrome client replaces the WebView;
	 * onBackPressed checks it to decide whether back leaves the activity.
	 */
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallback = null;

	// 正常打开webview视图
	private final int FROM_NOMAL = 0x0000;
	/**
	 * Read from the "UrlGoToType" extra; setDefaultHeads uses 1, 2 and 3 to add extra header
	 * fields, and any other value adds none.
	 */
	private int FROM_TYPE = FROM_NOMAL;
	
	/**
	 * From the "fromAd" extra; when true, finish reports RESULT_OK to the caller.
	 */
	private boolean isFromAd = false;
	/**
	 * Pending file-chooser callback set by openFileChooser; onActivityResult delivers one result
	 * to it and clears it, so it is used once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private static final int FILECHOOSER_RESULTCODE = 1;
	private WebChromeClient chromeClient;
	private ALIapJumpUtils mJumpUtils;
	// 是否开启摇一摇检测
	boolean isNeedSensor = false;

	/**
	 * Set from intent extras; each one, when true, makes onCreate clear a per-account tip
	 * preference.
	 */
	private boolean isFromShowDmLive = false;
	private boolean isFromShowChannel = false;
	
	long startTime = 0;
	
	
	
	/**
	 * Static, so it is shared by every instance; reset on create and on each teardown path, and
	 * read from the intent only in initShowMode.
	 */
	public static boolean startFromLeftMenu = false;

	private SensorManager mSensorManager;
	private Sensor mSensor;

	public static final String USER_AGENT = "MeachSE";

	
	
	
	/**
	 * Message codes that webViewHandler maps to startSensor and stopSensor.
	 */
	public final int START_SHAKE = 0x71;
	public final int STOP_SHAKE = 0x72;

	/**
	 * WTAI prefixes tested in shouldOverrideUrlLoading; the three longer ones all start with this
	 * base prefix, so it is tested first.
	 */
	final String SCHEME_WTAI = "wtai://wp/";
	final String SCHEME_WTAI_MC = "wtai://wp/mc;";
	final String SCHEME_WTAI_SD = "wtai://wp/sd;";
	final String SCHEME_WTAI_AP = "wtai://wp/ap;";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware acceleration is requested on the window before any content is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		startFromLeftMenu = false;

		mJumpUtils = new ALIapJumpUtils(this);
		mWebCallAndroid = new WebCallAndroid(this);
		mWebCallAndroid.setWebCallAndroidListener(this);
		mWebShareParam = new WebShareParam();
		
		// Intent extras decide the header fields, sensor use and which tip preferences get
		// cleared.
		FROM_TYPE = getIntent().getIntExtra("UrlGoToType", FROM_NOMAL);
		isNeedSensor = getIntent().getBooleanExtra("need_sensor", false);
		isFromShowDmLive = getIntent().getBooleanExtra("FromShowDmLive", false);
		isFromShowChannel=getIntent().getBooleanExtra("FromShowChannel", false);
		// The preference key is the username plus a constant, so clearing it affects only the
		// current account.
		if(isFromShowDmLive){
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()+MyConstants.FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP, false);
		}
		
		if(isFromShowChannel){
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()+MyConstants.FIRST_REGISTER_USER_HEART_CHANNEL_TIP, false);
		}

		registerBroadcast();

		isFromAd = getIntent().getBooleanExtra("fromAd", false);
		firstClass = getIntent().getBooleanExtra("first", false);
		// A non-first screen asks the base class to finish it and turns off its slide config.
		setFinishActivityRequest(firstClass ? false : true);
		if (!firstClass) {
			setSligConfig(SligConfig.NON);
		}



		App.registerActivity(this, TAG);
		setTitleBarActivityContentView(R.layout.webview_layout);

		leftUseImageButton(false);
		
		//获取兑免直播的URL
		requestDmLiveUrl();
		
		// mConfig starts with no url; initShowMode and showWebView run only when the request
		// callback supplies one.
		mConfig = new WebPageConfig();
		initView();

		// This second left button finishes at once, unlike the main left button, which first walks
		// back through page history.
		findViewById(R.id.button_left_2).setVisibility(View.VISIBLE);
		findViewById(R.id.button_left_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sharePopWindowView = findViewById(R.id.parent);

		enableSlidFinish(false);
		rightUseImageButton(true);
		
		setRightButtonImageSrc(R.drawable.home_share_btn);

		// The right share button lands in onClick, which opens the share chooser.
		setRightBtnClickListener(this);
		
		if(VersionConfig.GOTO_CASH_WITHDRAW_URL.equals(mConfig.getUrl())){
			hideRightButton(true);
		}

	}

	/**
	 * Builds the request address from the server's extend address plus a suffix, or a fixed
	 * address when server info is missing or empty, then sends a signed GET.
	 */
	private void requestDmLiveUrl() {
		
		String url="";
		if(App.serverInfo != null && !TextUtils.isEmpty(App.serverInfo.getExtendOther())){
			String glorywarAddress = App.serverInfo.getExtendOther();
			url=glorywarAddress+VersionConfig.REQUEST_DUIMIAN_LIVE_URL_SUFIX;
		}else {
			url=VersionConfig.REQUEST_DUIMIAN_LIVE_URL;
		}
		
		TalreraRequestParams params =new TalreraRequestParams(url);
		params.setCacheMode(TalreraCacheMode.DEFAULT);

		// The signature concatenates the timestamp in seconds, a fixed salt, the username and the
		// salt again, and hashes the result with MD5; the server can recompute it from the two
		// sent values.
		long timestramp =System.currentTimeMillis()/1000;
		String username="";
		try {
			// The username is DES-encrypted with the value from TalreraService.getUsbPort(); if
			// encryption throws, the plain username is sent and signed instead.
			username = DesCipherUtil.encrypt(App.myAccount.getUsername(), TalreraService.getUsbPort());
		} catch (Exception e1) {
			e1.printStackTrace();
			username=App.myAccount.getUsername();
		}
		
		// Only the sent value is URL-encoded; the signature is computed over the unencoded
		// username.
		params.add("username", URLEncoder.encode(username));
		params.add("timestamp", String.valueOf(timestramp));
		params.add("sign",Md5Util.md5(timestramp+"SIGN_SALT_PLACEHOLDER"+username+"SIGN_SALT_PLACEHOLDER"));

		TalreraHttp.createHttp().get(params, JSONObject.class, new TalreraRequestCallback<JSONObject>() {
			@Override
			public void onSuccess(TalreraHttpResponse<JSONObject> response) {
				super.onSuccess(response);
				JSONObject obj = response.result;
				// Nothing loads unless the response has "urls"; onFail only calls super, so a
				// failed request leaves the page empty.
				if (obj.has("urls")) {
					try {
						// expired_time is in hours; 3600L promotes the product to long before the
						// multiplication. For "2" this stores 2 * 3600 * 1000 = 7,200,000 ms after
						// now as a decimal string. A non-numeric value throws
						// NumberFormatException, which skips both saves, but the url is still set
						// and loaded.
						String dmUrl = Integer.parseInt(obj.optString("expired_time")) * 3600L * 1000 + System.currentTimeMillis() + "";
						if (!TextUtils.isEmpty(dmUrl)) {
							PreferenceUtils.saveStringVal(MyConstants.DUIMIAN_LIVE_URL_ENDTIME, dmUrl, App.ctx);
						}
						PreferenceUtils.saveStringVal(MyConstants.DUIMIAN_LIVE_URL, obj.optString("urls"), App.ctx);
					} catch (NumberFormatException e) {
					}
					mConfig.setUrl(obj.optString("urls"));
					init();
				}
			}

			@Override
			public void onFail(TalreraHttpException e) {
				super.onFail(e);
			}
		});
	}

	/**
	 * Either registered action makes the receiver set RESULT_OK and finish.
	 */
	private void registerBroadcast() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.ACTION_PLAZA_PUBLISH);
		intentFilter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
		registerReceiver(receiver, intentFilter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// setupView and the WebView resume run on every resume, not only the first.
		setupView(findViewById(R.id.webView));

		try {
			// WebView.onResume is called by reflection; any failure is swallowed.
			Class.forName("android.webkit.WebView").getMethod("onResume", new Class[] {}).invoke(mWebView, (Object[]) null);
		} catch (Exception e) {

		}

		// Registered here and removed in onStop, so shake detection runs only while the activity
		// is visible.
		startSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			Class.forName("android.webkit.WebView").getMethod("onPause", new Class[] {}).invoke(mWebView, (Object[]) null);
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The WebView is hidden and emptied now; destroy is posted on a new Handler to run after
		// ViewConfiguration.getZoomControlsTimeout() milliseconds.
		if (mWebView != null) {
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();
			try {
				long timeout = ViewConfiguration.getZoomControlsTimeout();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mWebView.destroy();
					}
				}, timeout);
			} catch (Exception e) {

			}

		}

		startFromLeftMenu = false;

		// finish, myNoTranstionFinish and onDestroy each unregister the receiver; a repeat call
		// throws IllegalArgumentException, which the empty catch absorbs.
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {

		}

	}

	@Override
	public void finish() {

		// On one specific device model, the decor view's children are removed before finishing.
		if (Build.MODEL.equals("SM-G9200")) {
			ViewGroup view = (ViewGroup) getWindow().getDecorView();
			view.removeAllViews();
		}

		if(isFromAd){
			setResult(RESULT_OK);
		}

		super.finish();
		startFromLeftMenu = false;

		dismissProgress();

		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {

		}

	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		startFromLeftMenu = false;
		dismissProgress();

		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webView);
		// Back in page history while there is history, showing progress until the page finishes;
		// otherwise finish.
		setLeftButtonClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					showProgess();
					mWebView.goBack();
					return;
				}
				finish();
			}

		});
	}

	/**
	 * Builds headers first, then sets right-button options by firstClass before handing the config
	 * to the base class.
	 */
	private void initShowMode() {

		setDefaultHeads(FROM_TYPE);
		if(!firstClass) {
			leftUseImageButton(false);
			mConfig.hideRightButton(false);
		}else {
			mConfig.rightUseImageButton(true);
			mConfig.hideRightButton(false);
		}
		setConfig(mConfig);
		// Read here, so the flag takes effect only after the url request has succeeded.
		startFromLeftMenu = getIntent().getBooleanExtra("startFromLeftMenu",
				false);
	}

	/**
	 * Builds the headers sent with the first page load; the base fields are always present and
	 * FromType adds more.
	 */
	private void setDefaultHeads(int FromType) {
		Map<String, String> map = new HashMap<String, String>();
		String pId = PackactIdGenerator.getPackactIdGenerator().getPackactId(10);
		map.put("id", pId);
		map.put("username", App.myAccount.getUsername());
		map.put("token", App.myAccount.getToken());
		map.put("language", App.getCurrentLanguage());
		map.put("os", "android");
		// substring(1) drops the first character, so a version "v1.0" becomes "1.0".
		map.put("version", App.curVersion.substring(1));

		// mConfig.data must hold the type each case casts to, otherwise a ClassCastException is
		// thrown. Case 1 replaces the username with the celebrity's bare JID; case 2 uses the bare
		// JID from the user's own vCard.
		switch (FromType) {

			case 1:// 达人榜点击
				ALCelebrity mALCelebrity = (ALCelebrity) mConfig.data;
				map.put("level", "" + mALCelebrity.getFamouslevel());
				map.put("nick", mALCelebrity.getNick());
				map.put("avatar", mALCelebrity.getAvatar());
				map.put("glamour", mALCelebrity.getGlory());
				String username = ArrayUtil.getBareJid(mALCelebrity.getJid());
				map.put("username", username);
				break;
			case 2:// 充值
				username = ArrayUtil.getBareJid(App.myVcard.getJid());
				RechargeItem mRechargeItem = (RechargeItem) mConfig.data;
				map.put("username", username);
				map.put("rmb", mRechargeItem.getRmb());
				map.put("paytype", mRechargeItem.chargeType);
				map.put("channer", "wap");
				break;
			case 3:
				map.put("caruser", (String) mConfig.data);
				break;
		}
		mConfig.setHeaders(map);
	}

	private void showWebView() {

		if (isShowRequested()) {

			if (StringUtil.isEmpty(getCenterTextView().getText().toString())) {
				mWebView.setWebChromeClient(new CustomWebChromeClient());
			}

			// Kept in a field so onBackPressed can call onHideCustomView on the client the WebView
			// actually uses.
			chromeClient = new CustomWebChromeClient();
			mWebView.setWebChromeClient(chromeClient);
			mWebView.setWebViewClient(new CustomWebViewClient());

			/**
			 * 设置支持dom
			 */
			mWebView.getSettings().setDomStorageEnabled(true);
			// Zoom is enabled here but turned off again in the block below; the later calls win.
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

			// Lollipop and later block mixed content by default; compatibility mode allows some of
			// it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			//兑免直播的USERAGENT
			String dmUserAgent="/"+USER_AGENT+"/" + App.curVersion.substring(1) + " NetTye/"
					+ DeviceInfoUtils.getNetType(this) + " Language/" + DeviceInfoUtils.getLanguage();

			// Appends a token of the form "/MeachSE/<version> NetTye/<net> Language/<lang>" to the
			// default user agent so the page can detect the app.
			mWebView.getSettings().setUserAgentString(
					mWebView.getSettings().getUserAgentString() + " " + dmUserAgent);

			// Exposes JsChargeInterface to page scripts under the name "openApp".
			mWebView.addJavascriptInterface(new JsChargeInterface(this),
					"openApp");
			setWebViewDownloadListener();

			WebSettings settings = mWebView.getSettings();
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			settings.setSupportMultipleWindows(false);
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

			// Each version gate is an early API level; the surrounding try means a failing setter
			// silently skips the ones after it.
			int sysVersion = Build.VERSION.SDK_INT;
			try {
				settings.setAllowFileAccess(true);
				if (sysVersion >= Build.VERSION_CODES.ECLAIR) {
					settings.setDatabaseEnabled(true);
					settings.setGeolocationEnabled(true);
				}
				if (sysVersion >= Build.VERSION_CODES.ECLAIR_MR1) {
					settings.setAppCacheEnabled(true);
					settings.setDomStorageEnabled(true);
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
				}
				if (sysVersion >= Build.VERSION_CODES.FROYO) {
					settings.setPluginState(WebSettings.PluginState.ON);
				}
				settings.setBuiltInZoomControls(false);
				settings.setSupportZoom(false);
				settings.setAppCachePath(getCacheDir().getAbsolutePath());
			} catch (Exception e) {
			}

			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			LogcatUtil.log("webview url=" + mConfig.getUrl());
			// Headers go only with this first load; later navigations within the page do not carry
			// them.
			if (null != mConfig.getHeaders()) {
				mWebView.loadUrl(mConfig.getUrl(), mConfig.getHeaders());
			} else {
				mWebView.loadUrl(mConfig.getUrl());
			}
			showProgess();

		} else {
			// Without a url, the WebView is hidden and the config's no-content tip is shown.
			mWebView.setVisibility(View.GONE);
			findViewById(R.id.no_content_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text_tips))
					.setText(mConfig.getNocontentTips());
			if (!StringUtil.isEmpty(mConfig.getUrl()))
				showProgess();
		}

	}

	final void showProgess() {
		showLoadingProgress();
	}

	private void dismissProgress() {
		dismissLoadingProgress();
	}

	/**
	 * Besides answering, it shows the loading progress whenever it returns true.
	 */
	private boolean isShowRequested() {

		if (mConfig != null && !StringUtil.isEmpty(mConfig.getUrl())) {
			showProgess();
			return true;
		}

		return false;
	}

	/**
	 * Headers must be built before showWebView, which sends them with the first load.
	 */
	final void init() {
		initShowMode();
		showWebView();
	}

	@Override
	public void onBackPressed() {
		// While a full-screen custom view is up, back closes it instead of leaving the activity.
		if (myView == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();

		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled or failed pick delivers null, so the page's upload callback always gets an
		// answer.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) {
				return;
			}
			Uri result = null;
			if (intent != null && resultCode == RESULT_OK) {
				result = intent.getData();
			}
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == 50) {
			if (resultCode == RESULT_OK && null != intent) {
				User user = (User) intent.getSerializableExtra("user");
				String usercar_id = intent.getStringExtra("usercar_id");
				if (user != null) {
					IqRequests.setCarCopilot(usercar_id, user.getIdFromJid());
				}
			}
		} else if (requestCode == 111) {
			mWebView.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		// Runs before onBackPressed; when the config allows going back and history exists, the key
		// is consumed here and onBackPressed is not reached.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mConfig.isGoBackEnable()
				&& mWebView.canGoBack()) {
			showProgess();
			mWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, keyEvent);
	}

	private void setWebViewDownloadListener() {

		// The listener body is empty, so downloads started by the page do nothing.
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
												String contentDisposition, String mimetype, long contentLength) {
			}
		});
	}

	@Override
	public void handleRemoveCopilot(ALXmppEvent event) {
		super.handleRemoveCopilot(event);
		if (event.getType() == ALXmppEventType.REMOVE_COPILOT) {
			// A response code of 0 means success; the page is reloaded either way so it shows the
			// current state.
			if (event.getResponseCode() == 0) {
				ToastManager.getInstance().show("解除成功");
			} else {
				ToastManager.getInstance().show("解除失败");
			}
			mWebView.reload();
		}
	}

	@Override
	public void handleAddCopilot(ALXmppEvent event) {
		super.handleAddCopilot(event);
		if (event.getType() == ALXmppEventType.ADD_COPILOT) {
			if (event.getResponseCode() == 0) {
				ToastManager.getInstance().show("添加成功");
			} else {
				ToastManager.getInstance().show("添加失败");
			}
			mWebView.reload();
		}
	}

	/**
	 * Both actions set RESULT_OK and close the page.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Events.ACTION_PLAZA_PUBLISH)) {
				DmLiveWebViewActivity.this.setResult(RESULT_OK);
				finish();
			} else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
				DmLiveWebViewActivity.this.setResult(RESULT_OK);
				finish();
			}

		}

	};

	
	
	@Override
	protected void onStop() {
		super.onStop();

		// Pairs with startSensor in onResume.
		stopSensor();
	}

	/**
	 * Does nothing unless the need_sensor extra was set; the manager is fetched again on each
	 * start because stopSensor clears it.
	 */
	private void startSensor() {
		if (isNeedSensor) {
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (mSensorManager != null) {
				mSensorManager.registerListener(sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	private void stopSensor() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(sensorEventListener);
			// Clearing the manager makes a second stop a no-op.
			mSensorManager = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_button_right:

				// Opens the share chooser; the platform the user picks calls back into one of the
				// onShare methods below.
				ShareHelper2.share(22, this, "", null, null, "");

				break;
		}
	}
	
	@Override
	public void onShareQzone() {
		ShareParams shareParams = new ShareParams();

		// The QQ and Qzone shares use title, content, link and picture unchanged.
		shareParams.setTitle(mWebShareParam.getTitle());
		shareParams.setText(mWebShareParam.getContent());
		shareParams.setSiteUrl(mWebShareParam.getLinkurl());
		shareParams.setImageUrl(mWebShareParam.getPicurl());

		ShareManager.getInstance().share(SharePlatform.qzone, this, shareParams);
	}
	
	@Override
	public void onShareQQFri() {
		ShareParams shareParams = new ShareParams();

		shareParams.setTitle(mWebShareParam.getTitle());
		shareParams.setText(mWebShareParam.getContent());
		shareParams.setSiteUrl(mWebShareParam.getLinkurl());
		shareParams.setImageUrl(mWebShareParam.getPicurl());

		ShareManager.getInstance().share(SharePlatform.qq, this, shareParams);
	}
	
	@Override
	public void onShareWechat() {

		ShareParams shareParams = new ShareParams();

		// Title and text are swapped relative to the QQ shares; since onReceivedTitle sets both to
		// the page title, the swap shows only after the page bridge sets different values. The
		// image is always the launcher icon.
		shareParams.setTitle(mWebShareParam.getContent());
		shareParams.setText(mWebShareParam.getTitle());
		shareParams.setSiteUrl(mWebShareParam.getLinkurl());
		shareParams.setFlag(SendMessageToWX.Req.WXSceneSession);

		shareParams.setImageData(WechatShare.bmpToByteArray(
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true));

		ShareManager.getInstance().share(SharePlatform.wechat, this, shareParams);
	}

	@Override
	public void onShareWechatMoment() {

		ShareParams shareParams = new ShareParams();

		// Unlike onShareWechat, no scene flag is set, so ShareParams keeps its default.
		shareParams.setTitle(mWebShareParam.getContent());
		shareParams.setText(mWebShareParam.getTitle());
		shareParams.setSiteUrl(mWebShareParam.getLinkurl());

		shareParams.setImageData(WechatShare.bmpToByteArray(
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true));

		ShareManager.getInstance().share(SharePlatform.wechat, this, shareParams);
	}
	
	@Override
	public void onShareSina() {

		ShareParams shareParams = new ShareParams();

		// Content and link are joined with no separator, so content "Live now" and link "L" give
		// "Live nowL".
		shareParams.setText(mWebShareParam.getContent() + mWebShareParam.getLinkurl());
		shareParams.setImageUrl(mWebShareParam.getPicurl());

		ShareManager.getInstance().share(SharePlatform.sinaweibo, this, shareParams);
	}

	@Override
	public void webCallAndroid(String msgStr){
		// The page's JSON is parsed with fastjson and all four fields are overwritten; the next
		// received title overwrites them again.
		WebShareParam mShareParam = JSON.parseObject(msgStr, WebShareParam.class);

		mWebShareParam.setTitle(mShareParam.getTitle());
		mWebShareParam.setContent(mShareParam.getContent());
		mWebShareParam.setLinkurl(mShareParam.getLinkurl());
		mWebShareParam.setPicurl(mShareParam.getPicurl());
		LogcatUtil.log("test webCallAndroid");
	}

	/**
	 * 分享回调
	 *
	 * @param shareRespond
	 */
	public void onEventMainThread(ShareRespond shareRespond) {

		// Code 1 reports status "1" with an empty description; any other code reports "0" with the
		// response's string form.
		if(shareRespond != null && shareRespond.code == 1)
			completeShareTask("1", getShareChannel(shareRespond.sharePlatform), "");
		else
			completeShareTask("0", getShareChannel(shareRespond.sharePlatform), shareRespond.toString() + "");
	}

	/**
	 * A null platform gives "", an unmatched platform gives null; SharePlatform.qq therefore
	 * becomes the text "null" in the JavaScript call.
	 */
	private String getShareChannel(SharePlatform sharePlatform) {
		String shareChannel = "";

		if(sharePlatform == null)
			return shareChannel;
		// 未识别的平台返回null
		shareChannel = null;
		if(sharePlatform == SharePlatform.sinaweibo)
			shareChannel = "sina_weibo";
		else if(sharePlatform == SharePlatform.qzone)
			shareChannel = "qq";
		else if(sharePlatform == SharePlatform.wechat || sharePlatform == SharePlatform.wechat_fri)
			shareChannel = "weixin";

		return shareChannel;
	}

	// 把分享结果通知给网页
	private void completeShareTask(String status, String channel, String stateDescription) {
		// Each value is wrapped in single quotes; status 1, channel weixin and an empty
		// description produce app.share_callback('1','weixin','').
		String params = "'" + status + "','" + channel + "','" + stateDescription + "'";

		if (mWebView != null) {
			mWebView.loadUrl("javascript:app.share_callback(" + params + ")");
		}
	}

	private class CustomWebChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// When a callback is already held, it is told its view is hidden and cleared, and the
			// new view is not shown.
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}
			// The custom view takes the WebView's place in the same parent; onHideCustomView does
			// the reverse swap.
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			parent.removeView(mWebView);
			parent.addView(view);
			myView = view;
			myCallback = callback;
		}

		@Override
		public void onHideCustomView() {
			// With no custom view shown this is a no-op, so a repeated hide is harmless.
			if (myView != null) {

				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}

				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				parent.addView(mWebView);
				myView = null;
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Each received title resets the share fields; the link is the url from mConfig, not
			// the address of the page now shown.
			setCenterTextViewMessage(title);

			mWebShareParam.setContent(""+title);
			mWebShareParam.setTitle(""+title);
			mWebShareParam.setLinkurl(""+mConfig.getUrl());
			mWebShareParam.setPicurl(ShareParamsFactory.getShareImageUrl());
			LogcatUtil.log("test onReceivedTitle");
			super.onReceivedTitle(view, title);

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);

		}

	}

	class CustomWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Every end of a load, success or error, dismisses the progress started by a
			// navigation.
			dismissProgress();
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// The default handling in super cancels the load; progress is dismissed since no
			// finished callback follows.
			super.onReceivedSslError(view, handler, error);
			dismissProgress();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith(SCHEME_WTAI)) {
				if (url.startsWith(SCHEME_WTAI_MC)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("tel:" + url.substring(SCHEME_WTAI_MC.length())));
					startActivity(intent);
					return true;
				} else if (url.startsWith(SCHEME_WTAI_SD) || url.startsWith(SCHEME_WTAI_AP)) {
					// wtai://wp/sd;
					// wtai://wp/ap;
					return false;
				}
			}else if(url.startsWith("app")){
				// Any url starting with "app" is handed to InnerGotoManager for in-app navigation
				// and not loaded.
				InnerGotoManager.getInstance().gotoInner(DmLiveWebViewActivity.this, mJumpUtils.getJumpHandler(), url, "app", false);
				return true;
			}

			// Other urls load in this WebView with progress shown until onPageFinished or an
			// error.
			showProgess();
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
											String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			dismissProgress();
		}

	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {

			if (isNeedSensor) {
				float[] values = event.values;

				float x = values[0]; // x轴方向的重力加速度，向右为正
				float y = values[1]; // y轴方向的重力加速度，向前为正
				float z = values[2]; // z轴方向的重力加速度，向上为正

				int value = 6;

				// Subtracts gravity from the acceleration magnitude, so a still phone gives about
				// 0; x=0, y=0, z=16.8 gives 16.8 - 9.81 = 6.99, above the threshold of 6. Each
				// event above it calls noticeshake() again.
				double accel = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;

				if (accel > value) {

					mWebView.loadUrl("javascript:noticeshake()");

				}
			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	/**
	 * Lets START_SHAKE and STOP_SHAKE messages toggle shake detection; starting still requires the
	 * need_sensor extra.
	 */
	Handler webViewHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

				case START_SHAKE:
					startSensor();
					break;

				case STOP_SHAKE:
					stopSensor();
					break;
			}

		}
	};

	int FIRST_REGISTER_WEB_STARTRECHARGE = 0x01;

}
