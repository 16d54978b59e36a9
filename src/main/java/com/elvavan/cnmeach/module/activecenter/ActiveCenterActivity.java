/*
 * Shows an activity center screen with up to three tabs over a ViewPager: an optional web page
 * given by the "url" intent extra, a server-fetched list of activities, and a blog web page. Tab
 * clicks go through onClick and switchTab, which turn a tab constant into a pager index and then
 * call selectTab. Page swipes come back through the page change listener and TabSelectRunnable,
 * which turn the index back into a tab before calling selectTab. selectTab records currentTab,
 * recolors the tabs and loads that tab's content. The activity list is fetched asynchronously and
 * lands in the shared activitys list via ActivitysResultCallback and UpdateActivitysRunnable.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RankAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.Activitys;
import net.dalrira.MissionHttpRqWrap;
import net.calnovan.HttpDataAsynHelper;

public class ActiveCenterActivity extends TitleBarActivity{
	/**
	 * These values equal pager indices only when the day page exists; switchTab and
	 * TabSelectRunnable translate between tab and page and rely on these exact numbers.
	 */
	static final int ACTIVE_TAB = 1, BLOG_TAB = 2, DAY_TAB = 0;

	/**
	 * Web address from the launching intent. When it is empty or absent, the day tab is hidden and
	 * its page is never created, which shifts the other pages down by one.
	 */
	String url;
	private RelativeLayout nearbyTab, onlineTab, dayTab;
	private TextView nearbyTabText, onlineTabText, messageText, dayTabText;
	private ImageView nearbyTabLine, onlineTabLine, dayTabLine;

	private ViewPager pager;
	private List<View> pages = new ArrayList<View>();
	private RankAdapter pagerAdapter;
	LinearLayout emptyNotice;
	private ProgressBar listProgressBar, webProgressBar, dayProgressBar;
	private WebView blogWebView, dayWebView;
	ListView activityList;
	/**
	 * Shared by reference with activitysAdapter. UpdateActivitysRunnable refills it in place and
	 * ActivityItemClickListener reads it by position, so it must stay the same list instance.
	 */
	ArrayList<Activitys> activitys = new ArrayList<Activitys>();
	ActivitysAdapter activitysAdapter = null;

	/**
	 * Starts on the activities tab; onStart only loads the list while this is still the current
	 * tab.
	 */
	private int currentTab = ACTIVE_TAB;
	private ALIapJumpUtils jumpUtils;

	private AdapterView.OnItemClickListener itemClickListener = new ActivityItemClickListener(
			this);
	/**
	 * Gets message 1 when a request starts and message 0 from the result callback on both success
	 * and error.
	 */
	Handler handler = new ActivitysHandler(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	private DisplayImageOptions imageOptions = null;

	/**
	 * Builds cached image options that stretch to the view and show the same placeholder while
	 * loading, for an empty URI and on failure. Images fade in over 200 ms and decode as RGB_565.
	 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.activity_default)
				.showImageForEmptyUri(R.drawable.activity_default)
				.showImageOnFail(R.drawable.activity_default)
				.displayer(new FadeInBitmapDisplayer(200, true, true, false))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setupView, because initTabs and initViews decide from it whether the day tab
		// and page exist.
		url = getIntent().getStringExtra("url");
		setupView(null);
		enableSlidFinish(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When setupView has already picked the day tab, currentTab is DAY_TAB here and the list
		// is not fetched. Each later start on the activities tab fetches the list again.
		if (currentTab == ACTIVE_TAB) {
			loadActivitys();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Attached only on resume, so the setCurrentItem call made by the initial day tab click
		// during onCreate does not also reach the listener.
		pager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		App.registerActivity(this, this.getClass().getSimpleName());
		
		this.setSligConfig(SligConfig.NON);
		this.setTitleBarActivityContentView(R.layout.new_activities_layout);
		setCenterTextViewMessage(R.string.TxtActivity);
		leftUseImageButton(false);
		this.hideRightButton(true);
		this.setLeftButtonClickListener(this);
		initViews();
		// The simulated click must come after initViews so the tab views, pager and day page
		// exist. It runs through onClick and switchTab to show page 0 and load the url.
		if (!TextUtils.isEmpty(url)) {
			dayTab.performClick();
		}
	}

	private void initViews() {
		initTabs();

		pager = (ViewPager) this.findViewById(R.id.vPager);

		if (!TextUtils.isEmpty(url)) {
			pages.add(createDayPage());
		}

		pages.add(createActivitysPage());
		pages.add(createBlogPage());

		// Page order is day (if present), activities, blog; RankAdapter receives the already
		// inflated views.
		pagerAdapter = new RankAdapter(pages);
		pager.setAdapter(pagerAdapter);

		jumpUtils = new ALIapJumpUtils(this);
		initImageOptions();
	}

	/**
	 * The "online" views drive BLOG_TAB, the "nearby" views ACTIVE_TAB and the "day" views
	 * DAY_TAB; every tab click lands in onClick.
	 */
	private void initTabs() {
		onlineTab = (RelativeLayout) this.findViewById(R.id.tab_online);
		onlineTabText = (TextView) this.findViewById(R.id.tab_online_text);
		onlineTabLine = (ImageView) this.findViewById(R.id.tab_online_line);
		onlineTab.setOnClickListener(this);

		nearbyTab = (RelativeLayout) this.findViewById(R.id.tab_nearby);
		nearbyTabText = (TextView) this.findViewById(R.id.tab_nearby_text);
		nearbyTabLine = (ImageView) this.findViewById(R.id.tab_nearby_line);
		nearbyTab.setOnClickListener(this);

		dayTab = (RelativeLayout) findViewById(R.id.tab_day);
		dayTabText = (TextView) findViewById(R.id.tab_day_text);
		dayTabLine = (ImageView) findViewById(R.id.tab_day_line);
		dayTab.setOnClickListener(this);

		// Without a url the day tab is removed and the activities tab is forced to be current.
		if (TextUtils.isEmpty(url)) {
			dayTab.setVisibility(View.GONE);
			currentTab = ACTIVE_TAB;
		} else {
			dayTab.setVisibility(View.VISIBLE);
		}
	}

	private View createActivitysPage() {
		View rank0 = App.layoutinflater.inflate(R.layout.activity_page,
				null);
		listProgressBar = (ProgressBar) rank0
				.findViewById(R.id.progressBar);
		activityList = (ListView) rank0
				.findViewById(R.id.activity_listview);
		// The adapter holds this same activitys list, so in-place changes appear after
		// notifyDataSetChanged.
		activitysAdapter = new ActivitysAdapter(this, activitys);
		activitysAdapter.setRecyleTag("TitleBarActivity");
		activityList.setAdapter(activitysAdapter);
		activityList.setOnItemClickListener(itemClickListener);
		emptyNotice = (LinearLayout) rank0.findViewById(R.id.no_system_notice);
		messageText = (TextView) rank0.findViewById(R.id.message_text);

		return rank0;
	}

	private View createBlogPage() {
		View rank1 = App.layoutinflater.inflate(R.layout.webview_layout,
				null);
		blogWebView = (WebView) rank1.findViewById(R.id.webView);
		webProgressBar = (ProgressBar) rank1.findViewById(R.id.progressBar);

		return rank1;
	}

	private View createDayPage() {
		View rank0 = App.layoutinflater.inflate(R.layout.webview_layout,
				null);
		dayWebView = (WebView) rank0.findViewById(R.id.webView);
		dayProgressBar = (ProgressBar) rank0.findViewById(R.id.progressBar);
		// ActivityWebViewClient only ever hides the blog page's progress bar, so the day page's
		// bar is hidden up front.
		dayProgressBar.setVisibility(View.GONE);

		return rank0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each case does nothing when its tab is already current, so repeated taps do not reload
		// the list or the web page.
		switch (v.getId()) {
		case R.id.tab_online:
			if (currentTab != BLOG_TAB) {
				switchTab(BLOG_TAB);
			}
			break;
		case R.id.tab_nearby:
			if (currentTab != ACTIVE_TAB) {
				switchTab(ACTIVE_TAB);
			}
			break;
		case R.id.tab_day:
			if (currentTab != DAY_TAB) {
				switchTab(DAY_TAB);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the pager first, then selects the tab. Without a url, BLOG_TAB (2) becomes page 1 and
	 * ACTIVE_TAB (1) becomes page 0; with a url the tab value is used as is.
	 */
	private void switchTab(int tab) {
		if (pager != null) {
			// without the day page every page index is one lower than its tab
			int page = tab;
			if (tab == BLOG_TAB && TextUtils.isEmpty(url)) {
				page = ACTIVE_TAB;
			}
			if (tab == ACTIVE_TAB && TextUtils.isEmpty(url)) {
				page = DAY_TAB;
			}
			pager.setCurrentItem(page);
		}
		selectTab(tab);
	}

	private void loadActivitys() {
		// Fetches only when App.isSendDataEnable() allows it; otherwise the list is hidden and the
		// empty notice shows a network error.
		if (App.isSendDataEnable()) {
			requestActivitys();
			// The no-activity text is set before the response arrives, so an empty result shown by
			// UpdateActivitysRunnable carries it.
			messageText.setText(getResources().getString(
					R.string.string_no_activity));
			handler.sendEmptyMessage(1);
			UmengUtils.onEvent(this, "VIEW_ACTIVITYS", null, null);
		} else {
			activityList.setVisibility(View.GONE);
			messageText.setText(getResources().getString(
					R.string.string_network_error));
			emptyNotice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The request carries the app version, language, the user's jid and the account token. Its
	 * result arrives later on ActivitysResultCallback.
	 */
	private void requestActivitys() {
		MissionHttpRqWrap wrap = new MissionHttpRqWrap();
		wrap.setVersion(App.curVersion);
		wrap.setLanguage(App.getCurrentLanguage());
		wrap.setUsername(App.myVcard.getJid());
		wrap.setToken(App.myAccount.getToken());
		HttpDataAsynHelper.requestMission(wrap, new ActivitysResultCallback(
				this));
	}

	/**
	 * Package-visible so TabSelectRunnable can call it after a swipe. Every call reloads the tab's
	 * content: the list is fetched again or the web page is loaded again.
	 */
	final void selectTab(int tab) {

		currentTab = tab;
		updateTabColors();
		switch (tab) {
		case ACTIVE_TAB:
			loadActivitys();
			break;
		case BLOG_TAB:
			setupWebView(blogWebView);
			blogWebView.loadUrl(App.mVersionConfig.MEACH_BLOG);
			break;
		case DAY_TAB:
			// The day web view exists only when url is set, so this check keeps a null view from
			// being used.
			if (!TextUtils.isEmpty(url)) {
				setupWebView(dayWebView);
				dayWebView.loadUrl(url);
			}
			break;
		default:
			break;
		}
	}

	private void hideView2(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Resets all three tabs to the unchecked colors, then marks only currentTab. Any value other
	 * than DAY_TAB or BLOG_TAB highlights the activities tab.
	 */
	private void updateTabColors() {
		nearbyTabText.setTextColor(getResources().getColor(
				R.color.new_tab_unchecked));
		onlineTabText.setTextColor(getResources().getColor(
				R.color.new_tab_unchecked));
		dayTabText.setTextColor(getResources().getColor(
				R.color.new_tab_unchecked));
		nearbyTabLine.setBackgroundColor(getResources().getColor(
				R.color.new_tab_line_unchecked));
		onlineTabLine.setBackgroundColor(getResources().getColor(
				R.color.new_tab_line_unchecked));
		dayTabLine.setBackgroundColor(getResources().getColor(
				R.color.new_tab_line_unchecked));

		if (currentTab == DAY_TAB) {
			dayTabText.setTextColor(getResources().getColor(
					R.color.new_tab_checked));
			dayTabLine.setBackgroundColor(getResources().getColor(
					R.color.new_tab_checked));
		} else if (currentTab == BLOG_TAB) {
			onlineTabText.setTextColor(getResources().getColor(
					R.color.new_tab_checked));
			onlineTabLine.setBackgroundColor(getResources().getColor(
					R.color.new_tab_checked));
		} else {
			nearbyTabText.setTextColor(getResources().getColor(
					R.color.new_tab_checked));
			nearbyTabLine.setBackgroundColor(getResources().getColor(
					R.color.new_tab_checked));
		}
	}

	/**
	 * Applied on every selection before loading. It routes links through ActivityWebViewClient and
	 * turns on JavaScript, zoom controls, wide viewport and overview mode.
	 */
	private void setupWebView(WebView webView) {
		webView.setWebViewClient(new ActivityWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (blogWebView != null) {
			blogWebView.getSettings().setBuiltInZoomControls(true);
			blogWebView.setVisibility(View.GONE);
		}

		if (dayWebView != null) {
			dayWebView.getSettings().setBuiltInZoomControls(true);
			dayWebView.setVisibility(View.GONE);
		}
	}

	/**
	 * Used by both web views, but its progress handling only touches the blog page's bar.
	 */
	class ActivityWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideView2(webProgressBar);
		}

		final String wtaiPrefix = "wtai://wp/";
		final String telPrefix = "wtai://wp/mc;";
		final String smsPrefix = "wtai://wp/sd;";
		final String apPrefix = "wtai://wp/ap;";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent;
			boolean flag = false;
			// 判断wtai后，拿其后面的电话号码来简单判断是否电话链接
			if (url.startsWith(wtaiPrefix)) {
				if (url.startsWith(telPrefix)) {
					String phoneNo = url.substring(telPrefix.length());

					intent = new Intent("android.intent.action.VIEW",
							Uri.parse("tel:" + phoneNo));
					ActiveCenterActivity.this.startActivity(intent);
					flag = true;

				} else if (url.startsWith(smsPrefix) || url.startsWith(apPrefix)) {
					flag = false;
				} else {
					flag = super.shouldOverrideUrlLoading(view, url);
				}
			} else if (url.startsWith("app")) {
				InnerGotoManager.getInstance().gotoInner(
						ActiveCenterActivity.this, jumpUtils.getJumpHandler(),
						url, "app", false);
				flag = true;
			} else {
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			hideView2(webProgressBar);
		}

		@Override
		public void onReceivedSslError(WebView view,
									   SslErrorHandler handler, SslError error) {
			// Cancels the load on any certificate error, so such pages are never shown.
			handler.cancel();
		}
	}

}
