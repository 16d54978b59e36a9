/*
 * Shows a game center screen made of a banner header over a sectioned game list. setupView
 * requests the game center data twice through TalreraHttp, first from cache only and then with the
 * default cache mode, and hands each response to GameCenterResponseListener. refreshGameList
 * reorders gameList into a my-games section followed by an other-games section and gives each item
 * a display state. The QuickAdapter built in setupBannerAndAdapter turns that state into button
 * text, style and click action. A package receiver posts to handler on install or removal, which
 * reruns refreshGameList so button states follow what is installed on the device.
 */
package com.elvavan.cnmeach.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.talrera.lib.http.TalreraCacheMode;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.RequestListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dalrira.GameCenter;
import net.dalrira.GameCenterBannerBean;
import net.dalrira.GameCenterListBean;
import net.dalrira.GameNotifyBean;
import net.dalrira.GameNotifyReadBean;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class GameCenterActivity extends TitleBarActivity {


	private ListView gameListView;

	private QuickAdapter gameAdapter;
	boolean isReady = false;
	List<GameCenterListBean> gameList = new ArrayList<GameCenterListBean>();
	List<GameCenterBannerBean> bannerList = new ArrayList<GameCenterBannerBean>();
	HashMap<String, String> downloadingMap = new HashMap<String, String>();
	private ConvenientBanner banner;
	
	private GameNotifyBean notifyBean;
	
	/**
	 * Static, so every instance of this activity uses the one download queue created when the
	 * class loads.
	 */
	public static DownloadQueue downloadQueue = NoHttp.newDownloadQueue();
	private View bannerHeader;
	private LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		// setupView, called with a null view, does all layout, requests and receiver registration.
		setupView(null);
		enableSlidFinish(false);
	}
	
	@Override
	protected void onResume() {

		super.onResume();
	}
	

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		App.registerActivity(this, getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.activity_game_center);
		setCenterTextViewMessage(R.string.txt_game_center);
		leftUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		initViews();
		initEmptyState();
		// Progress is shown before the two list requests start.
		showLoadingProgress();
		// read the cached list first, then refresh it
		requestGameCenter(0);
		// Called with the cache-only mode first and the default mode second, so cached data can be
		// shown before fresh data arrives.
		requestGameCenter(1);
		// Registered once per setupView call and unregistered in onDestroy.
		registerPackageReceiver();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(packageReceiver != null){
			unregisterReceiver(packageReceiver);
		}
	}
	
	private void initViews(){
		inflater = LayoutInflater.from(this);
		gameListView = (ListView) findViewById(R.id.lv_game);
		gameListView.setDivider(getResources().getDrawable(R.drawable.shape_line_color));
		gameListView.setDividerHeight(1);
		
		bannerHeader = inflater.inflate(R.layout.gamecenter_banner_layout, null);
		// Added as a list header, so the banner scrolls together with the games.
		gameListView.addHeaderView(bannerHeader);
		banner = (ConvenientBanner) bannerHeader.findViewById(R.id.convenientBanner);
		
		// A notification bean passed in the launching intent is reported as read; when none is
		// present the request is skipped.
		notifyBean = (GameNotifyBean) getIntent().getSerializableExtra("GameNotifyBean");
		markNotifyRead(notifyBean);
	}
	
	private void registerPackageReceiver(){
		IntentFilter filter = new IntentFilter();
		// Package broadcasts carry a package: data URI, so the filter needs this data scheme to
		// match them.
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");
		this.registerReceiver(packageReceiver, filter);
	}

	private void initEmptyState(){

	}
	
	/**
	 * Builds both views from the current bannerList and gameList. The banner turns pages every
	 * 3000 ms with dot indicators, and the adapter binds each game row by its real game type.
	 */
	final void setupBannerAndAdapter(){
		banner.setPages(new CBViewHolderCreator() {
			@Override
			public Holder createHolder() {
				return new GameCenterBannerHolder();
			}
		}, bannerList).setPointViewVisible(true)
		
		.setPageIndicator(new int[]{R.drawable.vip_dian_moren,R.drawable.vip_dian_xuanzhong})
		.startTurning(3000L)
		.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The web banner type opens its URL in a web view and the native type opens the
				// pet detail screen; other types do nothing.
				GameCenterBannerBean bean = bannerList.get(position);
				String banner_type = bean.getBanner_type();
				if(banner_type.equals(GameCenterBannerBean.GAME_WEB)){
					WebPageConfig config = new WebPageConfig();
					config.setTitle(bean.getBanner_name());
					config.setUrl(bean.getBanner_url());
					Intent intent = new Intent();
					intent.setClass(GameCenterActivity.this, WebViewActivity.class);
					intent.putExtra("config", config);
					startMyActivity(intent);
				}else if(banner_type.equals(GameCenterBannerBean.NATIVE_GAME_INFO)){
					Intent intent = new Intent();
					intent.setClass(GameCenterActivity.this, CutePetActivity.class);
					startMyActivity(intent);
				}
			}
		});
		gameAdapter = new QuickAdapter<GameCenterListBean>(this,R.layout.item_gamecenter_list, gameList) {

			@Override
			protected void convert(final BaseAdapterHelper helper,
					final GameCenterListBean item) {
				helper.setText(R.id.title_text, item.getTitle());
				// refreshGameList titles only the first item of each section, so the header text
				// shows only on that row.
				if(item.getTitle() == null ){
					helper.setVisible(R.id.title_text, false);
				}else{
					helper.setVisible(R.id.title_text, true);
				}
				final NetworkedCacheableImageView gameIcon = helper.getView(R.id.game_icon_iv);
				gameIcon.loadImage(App.getBareFileId(item.getLogo()), false, 0, "");
				helper.setText(R.id.game_name,item.getGame_name());
				helper.setText(R.id.game_desc, item.getGame_desc());
				Button playBtn = helper.getView(R.id.play_btn);
				// Each state sets its own label, enabled flag, text color and background; only the
				// installed state disables and greys out the button. States 1 to 3 also hide the
				// download progress text.
				if(item.getReal_game_type().equals("0")){
					playBtn.setText(R.string.start_game);
					playBtn.setEnabled(true);
					playBtn.setTextColor(getResources().getColor(R.color.white));
					playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gamecenter_play_btn_selector));
				}else if(item.getReal_game_type().equals("1")){
					playBtn.setText(R.string.download_game);
					playBtn.setEnabled(true);
					View downloadProgressText = helper.getView(R.id.game_download_progress);
					downloadProgressText.setVisibility(View.GONE);
					playBtn.setTextColor(getResources().getColor(R.color.white));
					playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gamecenter_download_selector));
				}else if(item.getReal_game_type().equals("2")){
					playBtn.setText(R.string.start_install);
					playBtn.setEnabled(true);
					View downloadProgressText = helper.getView(R.id.game_download_progress);
					downloadProgressText.setVisibility(View.GONE);
					playBtn.setTextColor(getResources().getColor(R.color.white));
					playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gamecenter_download_selector));
				}else if(item.getReal_game_type().equals("3")){
					playBtn.setText(R.string.has_install);
					playBtn.setEnabled(false);
					playBtn.setTextColor(getResources().getColor(R.color.mm_tab_normal_color));
					playBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gamecenter_gray_btn_selector));
					View downloadProgressText = helper.getView(R.id.game_download_progress);
					downloadProgressText.setVisibility(View.GONE);
				}
				
				helper.setVisible(R.id.game_status_text, false);
				
				helper.setOnClickListener(R.id.play_btn, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// State 0 opens the event URL in a web view. State 1 forwards to the row
						// click, which opens the detail screen. State 2 asks the system to install
						// the APK at file_path. The disabled state 3 button has no action here.
						if(item.getReal_game_type().equals("0")){
							WebPageConfig config = new WebPageConfig();
							config.setTitle(item.getGame_name());
							config.setUrl(item.getEvent_url());
							Intent intent = new Intent();
							intent.setClass(GameCenterActivity.this, WebViewActivity.class);
							intent.putExtra("config", config);
							startMyActivity(intent);
						}else if(item.getReal_game_type().equals("1")){
							helper.getView(R.id.rl_root).performClick();
						}else if(item.getReal_game_type().equals("2")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// refreshGameList sets file_path in the same step that assigns state
							// 2, from the APK found in the download directory.
							intent.setDataAndType(Uri.fromFile(new File(item.getFile_path())),
									"application/vnd.android.package-archive");
							startActivity(intent);
						}
					}
				});
				
				helper.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The item and its current icon drawable go into App statics for the
						// detail screen, and a GameNotifyBean built from the item's fields travels
						// in the intent.
						App.gameCenterItem = item;
						App.gameCenterItemLogo = gameIcon.getCurrentDrawable();
						GameNotifyBean gameNotifyBean = new GameNotifyBean();
						gameNotifyBean.setGame_id(item.getId());
						gameNotifyBean.setEvent_url(item.getEvent_url());
						gameNotifyBean.setGame_name(item.getGame_name());
						gameNotifyBean.setLogo(item.getLogo());
						gameNotifyBean.setShare_desc(item.getShare_desc());
						gameNotifyBean.setGame_version(item.getGame_version());
						gameNotifyBean.setPackage_name(item.getPackage_name());
						gameNotifyBean.setGame_type(item.getGame_type());
						gameNotifyBean.setGame_desc(item.getGame_desc());
						Intent intent = new Intent();
						intent.putExtra("GameNotifyBean", gameNotifyBean);
						intent.setClass(GameCenterActivity.this, GameCenterInfoActivity.class);
						startMyActivity(intent);
					}
					
					
				});
			}

		};
		gameListView.setAdapter(gameAdapter);
	}
	
	// real game types: "0" start, "1" download, "2" install, "3" installed
	final void refreshGameList(){
		// Works on a copy so gameList can be cleared and refilled in section order: type 0 and
		// installed type 1 games first, then type 1 games not installed.
		ArrayList<GameCenterListBean> cloneArray = new ArrayList<GameCenterListBean>();
		cloneArray.addAll(gameList);
		gameList.clear();
		// Titles are cleared first so a header left from an earlier refresh doesn't stay on an
		// item that is no longer first in its section.
		for (GameCenterListBean item : cloneArray) {
			item.setTitle(null);
		}
		// Each counter stays 0 until its section's first item, which takes the section title. With
		// two type 0 games and one installed game, only the first type 0 game gets the my-games
		// title.
		int myGameHeaderCount=0,otherGameHeaderCount = 0;
		for (GameCenterListBean item : cloneArray) {
			String tag = item.getGame_name() +":"+item.getPackage_name();;
			// Type 0 always joins my games in state 0, and type 1 joins only when its package is
			// installed, in state 3. Items of any other game type are left out of gameList.
			if(item.getGame_type().equals("0")){
				item.setReal_game_type("0");
				if(myGameHeaderCount == 0){
					item.setTitle(getString(R.string.my_game));
					myGameHeaderCount ++;
				}else{
					item.setTitle(null);
				}
				gameList.add(item);
			}else if(item.getGame_type().equals("1")){
				if(isAppInstalled(this, item.getPackage_name())){
					//已安装
					item.setReal_game_type("3");
					if(myGameHeaderCount == 0){
						item.setTitle(getString(R.string.my_game));
						myGameHeaderCount ++;
					}else{
						item.setTitle(null);
					}
					gameList.add(item);
				}
			}
		}
		
		// Second pass: appends not-installed type 1 games under the other-games title. The APK
		// name is the last path segment of event_url, so a URL ending in "/files/game.apk" is
		// looked up as DOWNLOAD_OTHER_APK_PATH + "game.apk".
		for (GameCenterListBean item : cloneArray) {
			String tag = item.getGame_name() +":"+item.getPackage_name();;
			if(item.getGame_type().equals("1")){
				if(!isAppInstalled(this, item.getPackage_name())){
					String event_url = item.getEvent_url();
					String[] fileNames = event_url.split("/");
					String fileName = fileNames[fileNames.length - 1];
					File file = new File(App.DOWNLOAD_OTHER_APK_PATH+ fileName);
					if(file.exists()){
						// 已下载但未安装
						item.setFile_path(file.getAbsolutePath());
						item.setReal_game_type("2");
					}else{
						item.setFile_path(null);
						item.setReal_game_type("1"); 
					}
					if(otherGameHeaderCount == 0){
						item.setTitle(getString(R.string.other_game));
						otherGameHeaderCount ++;
					}else{
						item.setTitle(null);
					}
					gameList.add(item);
				}
			}
			
		}
		// If the adapter hasn't been built yet, gameList is still reordered and is used once the
		// adapter is created.
		if(gameAdapter != null){
			gameAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Scans every installed package for an exact name match; an empty or null name returns false
	 * without querying the package manager.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean installed = false;
		if (TextUtils.isEmpty(packageName))
			return false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> installedList = pm
				.getInstalledPackages(0);
		if (installedList != null) {
			for (int i = 0; i < installedList.size(); i++) {
				PackageInfo packageInfo = installedList.get(i);
				if (packageInfo.packageName.equals(packageName)) {
					installed = true;
					break;
				}
			}
		}
		return installed;
	}

	@Override
	public void onClick(View v) {

		 super.onClick(v);
		switch (v.getId()) {
		// After the base class handles the click, only the points layout opens a web page; other
		// ids do nothing more.
		case R.id.jifen_layout:{
			WebPageConfig config = new WebPageConfig();
			config.setTitle(getString(R.string.string_jifen_choujiang));
			config.setUrl(VersionConfig.JIFEN_CHOUJIANG_URL);
			Intent intent = new Intent();
			intent.setClass(GameCenterActivity.this, WebViewActivity.class);
			intent.putExtra("config", config);
			startMyActivity(intent);
			break;
		}
		default:
			break;
		}
	}


	private void requestGameCenter(final int mode) { 

			// Mode 0 reads only the cache; mode 1 and any other value use the default mode. Every
			// request sends the same identity headers, with each "V" removed from the version
			// string.
			TalreraRequestParams params = new TalreraRequestParams(VersionConfig.GAMECENTER_REQUEST_URL );
			if(mode == 0){
				params.setCacheMode(TalreraCacheMode.ONLY_READ_CACHE);
			}else if(mode == 1){
				params.setCacheMode(TalreraCacheMode.DEFAULT);
			}else{
				params.setCacheMode(TalreraCacheMode.DEFAULT);
			}
			params.addHeader("username", App.myAccount.getUsername());
			params.addHeader("version",App.curVersion.replace("V", ""));
			params.addHeader("downfrom", App.downLoadUrl);
			params.addHeader("os", "android");
			TalreraHttp.createHttp().get(params, GameCenter.class, new GameCenterResponseListener(this));
	}    
	

	
	/**
	 * Does nothing without a notification bean; success and failure both dismiss the loading
	 * progress.
	 */
	private void markNotifyRead(final GameNotifyBean bean){
		if(bean == null)
			return;
		
		TalreraRequestParams params = new TalreraRequestParams(VersionConfig.GAMECENTER_REQUEST_NOTIFY_READ_URL);
		params.setCacheMode(TalreraCacheMode.DEFAULT);
		params.addHeader("username", App.myAccount.getUsername());
		params.addHeader("version",App.curVersion.replace("V", ""));
		params.addHeader("downfrom", App.downLoadUrl);
		params.addHeader("os", "android");
		params.add("notify_id", bean.getNotify_id());
		TalreraHttp.createHttp().get(params, GameNotifyReadBean.class, new RequestListener<GameNotifyReadBean>() {

			@Override
			public void onFailure(int code, String msg, GameNotifyReadBean data) {
				dismissLoadingProgress();
			}

			@Override
			public void onSuccess(int code, String msg, GameNotifyReadBean data) {
				dismissLoadingProgress();
			}
		});
	}
	
	/**
	 * Reports a game click with its id and act code as query parameters; a null bean sends
	 * nothing, and both callbacks ignore the response.
	 */
	final void recordGameClick(final GameCenterListBean bean,int act){
		if(bean == null){
			return;
		}else{
			TalreraRequestParams params = new TalreraRequestParams(VersionConfig.GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL);
			params.setCacheMode(TalreraCacheMode.DEFAULT);
			params.addHeader("username", App.myAccount.getUsername());
			params.addHeader("version",App.curVersion.replace("V", ""));
			params.addHeader("downfrom", App.downLoadUrl);
			params.addHeader("os", "android");
			params.add("game_id", bean.getId());
			params.add("act", String.valueOf(act));
			TalreraHttp.createHttp().get(params, GameNotifyReadBean.class, new RequestListener<GameNotifyReadBean>() {

				@Override
				public void onFailure(int code, String msg, GameNotifyReadBean data) {
				}

				@Override
				public void onSuccess(int code, String msg, GameNotifyReadBean data) {
				}
			});
		}
	}
	
	
	
	
	/**
	 * Install and removal both post message 1, so the list is rebuilt on the handler's thread
	 * rather than inside onReceive.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String status = intent.getAction();
			if (status.equals("android.intent.action.PACKAGE_ADDED")) {
				handler.sendEmptyMessage(1);
			} else if (status.equals("android.intent.action.PACKAGE_REMOVED")) {
				handler.sendEmptyMessage(1);
			}
		}

	};
	
	/**
	 * Created with the activity on its thread, so refreshGameList and the adapter refresh run
	 * there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				refreshGameList();
				break;
			}
			default:
				break;
			}
		}
	};
}
