/*
 * Hosts a configurable web page inside the app and connects it to native features. onCreate reads
 * intent extras, then init builds a WebPageConfig with request headers, sets up the WebView and
 * loads the URL, and the two inner client classes handle navigation, file picking and fullscreen
 * views. The page calls into native code through the JavaScript object registered as "client", and
 * native code answers by loading javascript: URLs such as app.share_callback, app.audio_callback
 * and app.shake. mConfig, mWebShareParam, backCount and the static startFromLeftMenu flag are
 * shared across these paths. init must run after the content view is set because it looks up views
 * by id.
 */
package com.elvavan.cnmeach.module.browser;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.alibaba.fastjson.JSONObject;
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
import com.elvavan.cnmeach.common.util.audio.record.RecordFinishListener;
import com.elvavan.cnmeach.common.util.audio.record.RecordPopupWindow;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.JidUtil;
import com.elvavan.cnmeach.common.util.DeviceInfoUtils;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.common.util.share.ShareHelper2.ShareListener;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.OnUploadListener;
import com.talrera.lib.upload.Type;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.ALCelebrity;
import net.dalrira.RechargeItem;
import net.dalrira.RecordCall;
import net.dalrira.VersionConfig;
import net.dalrira.WebCallAndroid;
import net.dalrira.WebPageConfig;
import net.dalrira.WebShareParam;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;

public class WebViewActivity extends TitleBarActivity implements ShareListener,
        WebCallAndroid.WebCallAndroidListener {

	private final String	TAG				= WebViewActivity.class.getSimpleName();

	/**
	 * Static, so it is shared by every instance; it is cleared in onCreate, finish,
	 * myNoTranstionFinish and onDestroy, and set from the intent only in initShowMode.
	 */
	public static boolean	startFromLeftMenu	= false;

	/**
	 * Assigned in initView; the lifecycle callbacks, sensor listener, receivers and share
	 * callbacks all act on this one view.
	 */
	WebView					mWebView;

	private WebPageConfig	mConfig;

	/**
	 * Pending file-chooser callback from the older single-Uri API, held until onActivityResult
	 * with FILECHOOSER_RESULTCODE answers it and clears it.
	 */
	private ValueCallback<Uri>	mUploadMessage;

	private static final int	FILECHOOSER_RESULTCODE	= 1;

	/**
	 * Pending callback for the array-based chooser used by onShowFileChooser, answered and cleared
	 * in onActivityResult.
	 */
	public ValueCallback<Uri[]>	mUploadMessageForAndroid5;

	public final static int		FILECHOOSER_RESULTCODE_FOR_ANDROID_5	= 2;

	/**
	 * Non-null while a fullscreen custom view replaces the WebView; onBackPressed uses this to
	 * hide it instead of leaving.
	 */
	private View	myView		= null;

	private WebChromeClient.CustomViewCallback	myCallback	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// hardware acceleration
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); 
		super.onCreate(savedInstanceState);

		// Cleared first so a value left by an earlier instance does not carry over; initShowMode
		// sets it again from the intent.
		startFromLeftMenu = false;
		mJumpUtils = new ALIapJumpUtils(this);

		mWebCallAndroid = new WebCallAndroid(this);
		mWebCallAndroid.setWebCallAndroidListener(this);
		mWebShareParam = new WebShareParam();

		// Read before init() because initShowMode passes it to setDefaultHeads to choose the extra
		// headers.
		FROM_TYPE = getIntent().getIntExtra("UrlGoToType", FROM_NOMAL);

		isNeedSensor = getIntent().getBooleanExtra("need_sensor", false);

		isFromShowDmLive = getIntent().getBooleanExtra("FromShowDmLive", false);
		isFromShowChannel = getIntent().getBooleanExtra("FromShowChannel", false);

		// Stores false under a key made from the username plus the tip constant, so the stored
		// flag is per account.
		if (isFromShowDmLive) {
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()
					+ MyConstants.FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP, false);
		}

		if (isFromShowChannel) {
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()
					+ MyConstants.FIRST_REGISTER_USER_HEART_CHANNEL_TIP, false);
		}

		// The matching unregisterReceiver calls are in finish and myNoTranstionFinish.
		registerBroadcast();

		isFromAd = getIntent().getBooleanExtra("fromAd", false);

		firstClass = getIntent().getBooleanExtra("first", false);

		// firstClass also decides, in initShowMode, whether the right share button is shown.
		setFinishActivityRequest(!firstClass);

		if (!firstClass) {
			setSligConfig(SligConfig.NON);
		}

		App.registerActivity(this, "WebViewActivity");

		// Must come before init(), which finds the WebView and other views by id in this layout.
		setTitleBarActivityContentView(R.layout.webview_layout);

		init();

		// Secondary close button that finishes regardless of history; it is only made visible
		// after two in-page back steps.
		findViewById(R.id.button_left_2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		sharePopWindowView = findViewById(R.id.parent);

		enableSlidFinish(false);
		rightUseImageButton(true);
		setRightButtonImageSrc(R.drawable.home_share_btn);
		// The right image button goes to this activity's onClick, which asks the page for share
		// data.
		setRightBtnClickListener(this);

		// Placed after init() because mConfig is only assigned there; these two pages never show
		// the share button.
		if (VersionConfig.GOTO_CASH_WITHDRAW_URL.equals(mConfig.getUrl())
				|| VersionConfig.OPEN_YUEBA_URL.equals(mConfig.getUrl())) {
			hideRightButton(true);
		}

	}

	/**
	 * Type 0 adds no extra headers, because setDefaultHeads only has cases 1 to 3.
	 */
	private final int FROM_NOMAL = 0;

	private int FROM_TYPE = FROM_NOMAL;

	private boolean isFromAd = false;
	boolean isNeedSensor = false;
	private boolean isFromShowDmLive = false;
	private boolean isFromShowChannel = false;

	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.ACTION_PLAZA_PUBLISH);
		// The receiver reloads the page when this action arrives.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		setupView(findViewById(R.id.webView));

		// Calls WebView.onResume through reflection; any failure, including a null mWebView, is
		// ignored.
		try {
			Class.forName("android.webkit.WebView")
			.getMethod("onResume", new Class[] {})
			.invoke(mWebView, new Object[] {});
		} catch (Exception e) {
		}

		// Registers the accelerometer only when the intent asked for it; onStop unregisters it.
		startSensor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Same reflective pattern as onResume, with every exception swallowed.
		try {
			Class.forName("android.webkit.WebView")
			.getMethod("onPause", new Class[] {})
			.invoke(mWebView, new Object[] {});
		} catch (Exception e) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The WebView is hidden and emptied right away, but destroy() is posted to run after the
		// zoom-controls timeout instead of being called at once.
		if (mWebView != null) {

			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.setVisibility(View.GONE);
			mWebView.removeAllViews();

			try {
				long timeout = ViewConfiguration.getZoomControlsTimeout();

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mWebView.destroy();
					}

				}, timeout);
			} catch (Exception e) {
			}
		}
		// Cleared here as well, since finish may be skipped when the system destroys the activity.
		startFromLeftMenu = false;
	}

	@Override
	public void finish() {
		// On this one device model the whole decor view is emptied before finishing.
		if (android.os.Build.MODEL.equals("SM-G9200")) {
			ViewGroup view = (ViewGroup) getWindow().getDecorView();
			view.removeAllViews();
		}
		// Lets a caller that started this page from an ad receive RESULT_OK.
		if (isFromAd) {
			setResult(RESULT_OK);
		}
		super.finish();
		startFromLeftMenu = false;
		dismissProgress();
		// Both finish paths may run, and a second unregisterReceiver throws
		// IllegalArgumentException, which this catch swallows.
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();

		startFromLeftMenu = false;
		dismissProgress();
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {

		}
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webView);

		// Goes back in page history when the config allows it and history exists, otherwise
		// closes. After two such back steps the close button appears, because backCount is never
		// reset.
		setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mConfig.isGoBackEnable() && mWebView.canGoBack()) {
					showProgess();
					mWebView.goBack();
					backCount++;

					if (backCount >= 2) {
						findViewById(R.id.button_left_2).setVisibility(
								View.VISIBLE);
					}
					// 展示退出activity选项
				} else {
					finish();
				}

			}
		});
	}

	private void initShowMode() {
		// Falls back to a default config when the extra is missing. mConfig must be set before
		// setDefaultHeads, which reads mConfig.data.
		mConfig = (WebPageConfig) getIntent().getSerializableExtra("config");

		if (mConfig == null)
			mConfig = new WebPageConfig();

		setDefaultHeads(FROM_TYPE);
		// Pages not opened as firstClass get a text left button and no right button. Otherwise the
		// right image button is forced visible.
		if (!firstClass) {
			leftUseImageButton(false);
			mConfig.hideRightButton(true);
		} else {
			mConfig.rightUseImageButton(true);
			mConfig.hideRightButton(false);
		}

		setConfig(mConfig);
		// Only this extra can set the flag to true.
		startFromLeftMenu = getIntent().getBooleanExtra("startFromLeftMenu",
				false);
	}

	/**
	 * Builds the headers sent with the first page load. The version header drops the first
	 * character of curVersion, so "v3.2.0" becomes "3.2.0". The type of mConfig.data must match
	 * FROM_TYPE, or the cast throws ClassCastException: 1 needs ALCelebrity, 2 needs RechargeItem,
	 * 3 needs String.
	 */
	private void setDefaultHeads(int FROM_TYPE) {
		Map<String, String> headers = new HashMap<String, String>();
		// Request id generated with length parameter 10.
		headers.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
		headers.put("username", App.myAccount.getUsername());
		headers.put("token", App.myAccount.getToken());
		headers.put("language", App.getCurrentLanguage());
		headers.put("os", "android");
		headers.put("version",
				App.curVersion.substring(1, App.curVersion.length()));

		switch (FROM_TYPE) {
			case 1:
				ALCelebrity celebrity = (ALCelebrity) mConfig.data;
				headers.put("level", "" + celebrity.getFamouslevel());
				headers.put("nick", celebrity.getNick());
				headers.put("avatar", celebrity.getAvatar());
				headers.put("glamour", celebrity.getGlory());
				// For type 1 the username header is overwritten with the celebrity's username
				// taken from the jid.
				headers.put("username", JidUtil.getUsernameFromJid(celebrity.getJid()));
				break;
			case 2:
				RechargeItem item = (RechargeItem) mConfig.data;
				// For type 2 the username comes from the current vcard's jid instead of the
				// account.
				headers.put("username", JidUtil.getUsernameFromJid(App.myVcard.getJid()));
				headers.put("rmb", item.getRmb());
				headers.put("paytype", item.chargeType);
				headers.put("channer", "wap");
				break;
			case 3:
				String key = (String) mConfig.data;
				headers.put("caruser", key);
				break;
		}

		mConfig.setHeaders(headers);
	}

	/**
	 * Bridge object exposed to page JavaScript; its listener is this activity, so page calls
	 * arrive in webCallAndroid.
	 */
	private WebCallAndroid mWebCallAndroid;
	/**
	 * Share content. It is first filled from the page title in onReceivedTitle, then replaced by
	 * page-supplied JSON in webCallAndroid.
	 */
	private WebShareParam mWebShareParam;
	/**
	 * Kept so onBackPressed can call onHideCustomView on the same client that showed the custom
	 * view.
	 */
	private WebChromeClient chromeClient;

	private void showWebView() {

		// True only with a config, a network connection and a non-empty URL. Otherwise the
		// no-content layout is shown.
		if (isShowRequested()) {
			if (StringUtil.isEmpty(getCenterTextView().getText().toString()))
				mWebView.setWebChromeClient(new mWebChromeClient());
			
			// Replaces any client set just above; this instance is the one kept in chromeClient.
			chromeClient = new mWebChromeClient();
			mWebView.setWebChromeClient(chromeClient);
			mWebView.setWebViewClient(new myWebViewClient());

			mWebView.getSettings().setDomStorageEnabled(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); 
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// On API 21 and up, pages are allowed to mix secure and plain content in
				// compatibility mode.
				mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			// Suffix appended after a space to the default user agent, for example "/MeachSE/3.2.0
			// NetTye/wifi Language/zh" when curVersion is "v3.2.0".
			String v = "/"
					+ WebViewActivity.USER_AGENT
					+ "/"
					+ App.curVersion.substring(1,
							App.curVersion.length())
					+ " NetTye/" + DeviceInfoUtils.getNetworkType(WebViewActivity.this)
					+ " Language/" + DeviceInfoUtils.getLanguage();
			String ua = mWebView.getSettings().getUserAgentString() + " " + v;
			mWebView.getSettings().setUserAgentString(ua);

			// Page scripts reach the bridge as window.client.
			mWebView.addJavascriptInterface(mWebCallAndroid, "client");
			setWebViewDownloadListener();

			WebSettings webSettings = mWebView.getSettings();

			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setSupportMultipleWindows(false);
			webSettings.setDefaultTextEncodingName("UTF-8"); 
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

			int sdk_int = Build.VERSION.SDK_INT;
			// Later calls override earlier ones, so zoom and zoom controls end up disabled. An
			// exception here skips the remaining settings in the block.
			try {

				webSettings.setAllowFileAccess(true);
				if (sdk_int >= 5) {
					webSettings.setDatabaseEnabled(true);
					webSettings.setGeolocationEnabled(true);
				}
				if (sdk_int >= 7) {
					webSettings.setAppCacheEnabled(true); 
					webSettings.setDomStorageEnabled(true);
					webSettings.setUseWideViewPort(true);
					webSettings.setLoadWithOverviewMode(true);
				}

				if (sdk_int >= 8) {
					webSettings.setPluginState(WebSettings.PluginState.ON);
				} 
				webSettings.setBuiltInZoomControls(false);
				webSettings.setSupportZoom(false);

				webSettings.setAppCachePath(this.getCacheDir().getAbsolutePath());
			} catch (Exception e1) {

			}
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			LogcatUtil.log("webview url=" + mConfig.getUrl());
			// Headers passed to loadUrl apply only to this load. Links followed later do not carry
			// them.
			if (mConfig.getHeaders() != null) {
				mWebView.loadUrl(mConfig.getUrl(), mConfig.getHeaders());
			} else {
				mWebView.loadUrl(mConfig.getUrl());
			}
			showLoadingProgress();

		} else {
			mWebView.setVisibility(View.GONE);
			findViewById(R.id.no_content_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text_tips)).setText(mConfig
					.getNocontentTips());
			// When the offline case still has a URL, the loading indicator is shown over the
			// no-content layout.
			if (!StringUtil.isEmpty(mConfig.getUrl())) {
				showLoadingProgress();
			}
		}
	}

	private void showProgess() {
		showLoadingProgress();
	}

	private void dismissProgress() {
		dismissLoadingProgress();
	}

	/**
	 * Besides answering, shows the loading indicator whenever it returns true.
	 */
	private boolean isShowRequested() {
		if (mConfig == null || !App.isNetAviable() || StringUtil.isEmpty(mConfig.getUrl())) {
			return false;
		} else {
			showLoadingProgress();
			return true;
		}

	}

	/**
	 * Order matters: mConfig must exist before initView's listeners use it, and mWebView must be
	 * found before showWebView configures it.
	 */
	private void init() {
		initShowMode();
		initView();
		showWebView();
	}

	/**
	 * Counts in-page back steps from the left button and the back key. It is never reset.
	 */
	private int backCount = 0;

	@Override
	public void onBackPressed() {
		// While a fullscreen view is showing, back restores the WebView instead of leaving.
		// onKeyDown handles the back key first when page history exists.
		if (myView == null)
			super.onBackPressed();
		else
			chromeClient.onHideCustomView();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Uri result;
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			// A cancelled picker or missing data yields null, so the page sees no file. The
			// callback is cleared so the next chooser can register.
			result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			// The array API gets an empty array on cancel rather than null.
			Uri resultFile = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			if (null != resultFile) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { resultFile });
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { });
			}
			mUploadMessageForAndroid5 = null;

		} else if (requestCode == 50) {
			if (resultCode == RESULT_OK && intent != null) {
				User user = (User) intent
						.getSerializableExtra("user");
				String usercarId = intent.getStringExtra("usercar_id");
				if (user != null) {
					IqRequests.setCarCopilot(usercarId, user.getIdFromJid());
				}
			}
		} else if (requestCode == 111) {
			mWebView.reload();
		}

	}

	// Android 5.0 JS文件选择处理
	private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		mUploadMessageForAndroid5 = uploadMsg;
		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}

	private class mWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// If a callback is still pending, the new show request only hides the old view and
			// does not show the new one.
			if (myCallback != null) {

				myCallback.onCustomViewHidden();
				myCallback = null;

			} else {

				// Swaps the WebView out of its parent and puts the custom view in the same parent.
				// onHideCustomView reverses this.
				ViewGroup parent = (ViewGroup) mWebView.getParent();

				parent.removeView(mWebView);

				parent.addView(view);

				myView = view;

				myCallback = callback;

			}

		}

		@Override
		public void onHideCustomView() {

			if (myView != null) {

				if (myCallback != null) {
					myCallback.onCustomViewHidden();

					myCallback = null;

				}

				// Restores the WebView into whatever parent currently holds the custom view.
				ViewGroup parent = (ViewGroup) myView.getParent();

				parent.removeView(myView);

				parent.addView(mWebView);

				myView = null;

			}

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The title becomes the default share title and text. Concatenating with "" turns a
			// null title into "null". The link is the configured start URL, not the current page
			// URL.
			setCenterTextViewMessage(title);
			mWebShareParam.setContent("" + title);
			mWebShareParam.setTitle("" + title);
			mWebShareParam.setLinkurl("" + mConfig.getUrl());
			mWebShareParam.setPicurl(ShareParamsFactory.getShareImageUrl());
			LogcatUtil.log("test onReceivedTitle");
			super.onReceivedTitle(view, title);
		}

		// Legacy file chooser callbacks, called by older WebView versions
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			mUploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			WebViewActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback,
				String acceptType, String capture) {
			mUploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			WebViewActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

		}

		public void openFileChooser(ValueCallback<Uri> valueCallback,
				String acceptType) {
			mUploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			WebViewActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}

		//Android 5.0+ 调用这个方法
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			openFileChooserImplForAndroid5(filePathCallback);
			// Returning true takes ownership of filePathCallback, which onActivityResult answers.
			return true;
		}

	}

	class myWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissProgress();
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so the page does not open.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith(SCHEME_WTAI)) {
				if (url.startsWith(SCHEME_WTAI_MC)) {
					Intent it = new Intent(Intent.ACTION_VIEW,
							Uri.parse("tel:" + url.substring(SCHEME_WTAI_MC.length())));
					startActivity(it);
					return true;
				}
				if (url.startsWith(SCHEME_WTAI_SD) || url.startsWith(SCHEME_WTAI_AP)) {
					return false;
				}
			} else {
				// Any URL starting with "app" is handed to InnerGotoManager for in-app navigation
				// and never loaded by the WebView.
				if (url.startsWith("app")) {
					InnerGotoManager.getInstance()
							.gotoInner(WebViewActivity.this, mJumpUtils.getJumpHandler(), url, "app", false);
					return true;
				} else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
			}

			// The "http" test already matches https URLs. Any other scheme reaches return true and
			// is ignored.
			if (url.startsWith("http") || url.startsWith("https")) {
				showLoadingProgress();
				return false;
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			dismissProgress();
		};
	}

	/**
	 * Reloads the page when the plaza publish broadcast arrives.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Events.ACTION_PLAZA_PUBLISH)) {
				mWebView.reload();
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same history rule as the left button: the back key steps back only if the config allows
		// it and history exists.
		if (keyCode == KeyEvent.KEYCODE_BACK && mConfig.isGoBackEnable()
				&& mWebView.canGoBack()) {

			showLoadingProgress();

			mWebView.goBack();

			backCount++;

			if (backCount >= 2) {
				findViewById(R.id.button_left_2).setVisibility(View.VISIBLE);
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every download is handed to ACTION_VIEW on its URL, so another app handles it.
	 */
	private void setWebViewDownloadListener() {
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url,
					String userAgent,
					String contentDisposition,
					String mimetype,
					long contentLength) {
				Intent downloadIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(downloadIntent);
			}
		});
	}

	final String	SCHEME_WTAI		= "wtai://wp/";
	final String	SCHEME_WTAI_MC	= "wtai://wp/mc;";
	final String	SCHEME_WTAI_SD	= "wtai://wp/sd;";
	final String	SCHEME_WTAI_AP	= "wtai://wp/ap;";

	/**
	 * Product token placed in the user-agent suffix built in showWebView.
	 */
	public static final String	USER_AGENT		= "MeachSE";

	@Override
	public void handleRemoveCopilot(ALXmppEvent event) {
		super.handleRemoveCopilot(event);
		// A response code of 0 counts as success. In both cases the page reloads to show the new
		// state.
		if (event.getType() == ALXmppEventType.REMOVE_COPILOT) {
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
		// Same pattern as handleRemoveCopilot for the add event.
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
	 * Starts or stops the accelerometer on START_SHAKE or STOP_SHAKE messages.
	 */
	Handler webViewHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
				case START_SHAKE:
					startSensor();
					break;
				case STOP_SHAKE:
					stopSensor();
					break;
			}
		};
	};
	/**
	 * Shake state: 1 waits for the first strong movement, 2 is entered once and never left.
	 */
	int				initialMode			= 1;
	private Sensor	mSensor;
	private SensorManager	mSensorManager;

	@Override
	protected void onStop() {
		super.onStop();
		stopSensor();
	}

	private void startSensor() {
		if (isNeedSensor) {
			mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (mSensorManager != null) {
				mSensorManager.registerListener(sensorEventListener, mSensor,
						SensorManager.SENSOR_DELAY_UI);
			}
		}

	}

	/**
	 * Nulling the manager makes startSensor fetch it again and lets repeated stops do nothing.
	 */
	private void stopSensor() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(sensorEventListener);
			mSensorManager = null;
		}
	}

	private SensorEventListener	sensorEventListener	= new SensorEventListener() {
														@Override
														public void onAccuracyChanged(Sensor sensor,
																int accuracy) {

														}

														@Override
														public void onSensorChanged(SensorEvent event) {
															float x = event.values[0];
															float y = event.values[1];
															float z = event.values[2];
															switch (initialMode) {
																case 1:
																	if ((Math.abs(x) + Math.abs(y) + Math.abs(z)) > 17) {
																		initialMode = 2;
																		startTime = System.currentTimeMillis();
																		mWebView.loadUrl("javascript:app.shake('up')");
																	}

																	break;
																case 2:
																	boolean bad = System.currentTimeMillis()
																			- startTime > 5000;
																	if (bad) {
																		startTime = System.currentTimeMillis();
																		mWebView.loadUrl("javascript:app.shake('down')");
																	}
																	break;
															}
														}
													};

	@Override
	public void onClick(View v) {
		// The share button asks the page for its share data. If webCallAndroid does not answer
		// within 800 ms, message 1 shows a failure toast.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_button_right:
				mWebView.loadUrl("javascript:app.share_top('android')");
				handler.sendEmptyMessageDelayed(1, 800);
				break;
		}
	}

	long	startTime	= 0;
	public final int	START_SHAKE	= 0x71;
	public final int	STOP_SHAKE	= 0x72;

	/**
	 * Message 1 is the share timeout; webCallAndroid removes it once the page answers.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			handler.removeMessages(1);
			switch (msg.what) {
				case 1:
					ToastManager.getInstance().show("分享失败");
					break;
			}
		}
	};

	/**
	 * Last chosen platform key, reported back to the page in app.share_callback.
	 */
	public String	platform;

	@Override
	public void onShareQzone() {
		platform = "qzone";
		ShareParams params = new ShareParams();
		params.setTitle(mWebShareParam.getTitle());
		params.setText(mWebShareParam.getContent());
		params.setSiteUrl(mWebShareParam.getLinkurl());
		params.setImageUrl(mWebShareParam.getPicurl());
		// Each share method copies the current mWebShareParam into fresh ShareParams.
		ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, this, params);
	}

	@Override
	public void onShareQQFri() {
		platform = "qq";
		ShareParams params = new ShareParams();
		params.setTitle(mWebShareParam.getTitle());
		params.setText(mWebShareParam.getContent());
		params.setSiteUrl(mWebShareParam.getLinkurl());
		params.setImageUrl(mWebShareParam.getPicurl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.qq, this, params);
	}

	@Override
	public void onShareWechat() {
		platform = "weixin";
		ShareParams params = new ShareParams();
		params.setTitle(mWebShareParam.getTitle());
		params.setText(mWebShareParam.getContent());
		params.setSiteUrl(mWebShareParam.getLinkurl());
		// Only the chat share sets this scene flag. The moment share uses the same platform
		// without it.
		params.setFlag(SendMessageToWX.Req.WXSceneSession);

		params.setImageUrl(mWebShareParam.getPicurl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
	}

	@Override
	public void onShareWechatMoment() {
		platform = "weixin_friend";
		ShareParams params = new ShareParams();
		params.setTitle(mWebShareParam.getTitle());
		params.setText(mWebShareParam.getContent());
		params.setSiteUrl(mWebShareParam.getLinkurl());
		params.setImageUrl(mWebShareParam.getPicurl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
	}

	@Override
	public void onShareSina() {
		platform = "sina_weibo";
		ShareParams params = new ShareParams();
		// This platform gets text made of the content followed directly by the link, with no title
		// or site URL.
		params.setText(mWebShareParam.getContent() + mWebShareParam.getLinkurl());

		params.setImageUrl(mWebShareParam.getPicurl());
		ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, this, params);
	}

	@Override
	public void webCallAndroid(String json) {
		handler.removeMessages(1);
		WebShareParam share = JSON.parseObject(json, WebShareParam.class);
		mWebShareParam.setTitle(share.getTitle());
		mWebShareParam.setContent(share.getContent());
		mWebShareParam.setLinkurl(share.getLinkurl());
		mWebShareParam.setPicurl(share.getPicurl());
		ShareHelper2.showSharePanel(13, this, this, share.getSharelist());

		LogcatUtil.log("test webCallAndroid");
	}

	public void onEventMainThread(ShareRespond event) {
		// Code 1 reports success as "1". Anything else reports "0" with the event's string as the
		// error message.
		if (event != null && event.code == 1) {
			completeShareTask("1", platform, "");
		} else {
			completeShareTask("0", platform, event.toString() + "");
		}
	}

	/**
	 * Maps a platform to a channel key. The qzone platform maps to "qq", a null platform gives "",
	 * and any unlisted platform gives null.
	 */
	private String getShareChannel(ShareManager.SharePlatform platform) {
		String shareChannel = null;
		if (platform == null) {
			shareChannel = "";
		} else if (platform == ShareManager.SharePlatform.sinaweibo) {
			shareChannel = "sina_weibo";
		} else if (platform == ShareManager.SharePlatform.qzone) {
			shareChannel = "qq";
		} else if (platform == ShareManager.SharePlatform.wechat) {
			shareChannel = "weixin";
		}
		return shareChannel;
	}

	private void completeShareTask(String platformType, String channel, String errorMsg) {
		// For example, a success on "qq" produces app.share_callback('1','qq','').
		String param = "'" + platformType + "','" + channel + "','" + errorMsg + "'";
		if (mWebView != null) {
			mWebView.loadUrl("javascript:app.share_callback(" + param + ")");
		}
	}

	private RecordPopupWindow	recordTask;

	private ALIapJumpUtils		mJumpUtils;

	/**
	 * The popup is created once and reused. Each showing allows up to 60 seconds of recording and
	 * cannot be cancelled by touching outside.
	 */
	private void showRecordWindow() {
		if (recordTask == null)
			recordTask = new RecordPopupWindow(WebViewActivity.this, new RecordFinishListener() {

				@Override
				public void onRecordFinish(int maxTime, int userTime, final String path) {
					uploadAudio(path, userTime);
				}

				@Override
				public void onRecordFailed(int id) {

				}

				@Override
				public void onRecordCancel() {

				}
			});
		recordTask.setMaxDuration(60 * 1000);
		recordTask.setCancelable(false);
		recordTask.show(findViewById(R.id.webView));
	}

	/**
	 * Shows the recorder whenever a RecordCall event is delivered on the main thread.
	 */
	public void onEventMainThread(RecordCall recordCall) {
		showRecordWindow();
	}

	/**
	 * Uploads the recorded file as aac. On success it reads "url" from the JSON reply and passes
	 * it with the recorded time to the page, for example app.audio_callback('<url>','12') for a 12
	 * recording. On failure it shows an error tip.
	 */
	final void uploadAudio(final String path, final int userTime) {

		Type type = new Type("AudioServlet", "aac", "imeach");

		TalreraUploadManager uploadManager = TalreraUploadManager.createQiniuUpload(
				App.serverInfo.getUploadUrl(), type);

		uploadManager.upload(null, path, new OnUploadListener() {
							@Override
							public void onUploadSuccess(String filePath, String jsonResult) {

								String url = JSONObject.parseObject(jsonResult).getString("url");
								mWebView.loadUrl("javascript:app.audio_callback('" + url + "','"
										+ userTime + "')");

							}

							@Override
							public void onUploadFailed(String filePath) {

								showErrorTip(R.string.audio_upload_failed);

							}
						});

	}
}
