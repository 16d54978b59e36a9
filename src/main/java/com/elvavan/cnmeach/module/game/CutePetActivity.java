/*
 * Shows one pet game's detail page. After setup it asks HttpDataAsynHelper for a vcard payload,
 * and onDataLoaded parses it into a CutePetBean. It then passes rendering to loadHandler, which
 * fills the text fields, up to four tags, a horizontal strip of tappable pictures and an ad pager.
 * The pager's auto-scroll is driven by autoScrollHandler re-posting autoScrollTask every 3000 ms.
 * The pager, its adapter and the page indicator share ads and pageViews, which setupAdPager
 * rebuilds before the adapter is attached. Both buttons either open the installed game with the
 * pet's openid or send the user to its market listing.
 */
package com.elvavan.cnmeach.module.game;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.app.AppUtils;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.CutePetAdsBean;
import net.dalrira.CutePetBean;
import net.calnovan.HttpDataAsynHelper;

public class CutePetActivity extends TitleBarActivity implements net.calnovan.DataCallbacks.VcardLoadListener {

	private ImageView petImage;
	private TextView nameText;
	private TextView descText;
	private TextView tipsText;
	private TextView gameDescText;
	private Button centerButton;
	private Button bottomCenterButton;
	private LinearLayout galleryLayout;
	private TextView tag1Text;
	private TextView tag2Text;
	private TextView tag3Text;
	private TextView tag4Text;
	PageIndicator pageIndicator;
	private CutePetBean pet;
	/**
	 * Delay in milliseconds before the first automatic page advance after startAutoScroll, and
	 * between later advances.
	 */
	private final int autoScrollDelay = 3000;
	/**
	 * Page index the auto-scroll last moved toward; startAutoScroll resets it to 0, and each tick
	 * recomputes it from the pager's current item.
	 */
	int scrollIndex = 0;
	ViewPager adsPager;
	/**
	 * Banner entries parsed from the pet's banner JSON; fillData replaces the whole list, and the
	 * adapter and auto-scroll index into it by page position.
	 */
	private List<CutePetAdsBean> ads = new ArrayList<CutePetAdsBean>();
	private LayoutInflater inflater;
	private PetAdsPagerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.activity_cute_pet);
		setCenterTextViewMessage(R.string.cute_pet_title);
		leftUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		// Marking the game as clicked comes before any view or data work, so the flag and
		// broadcast go out even when the vcard request is skipped.
		markGameClicked();
		initViews();
		bindListeners();
		enableSlidFinish(false);
		// The request is made only when the App-level send flag allows it; otherwise pet stays
		// null and the layout is left unfilled.
		if (App.isSendDataEnable()) {
			requestVcard();
		}
	}
	private void markGameClicked(){
	
		// Stores the flag with commit, which writes synchronously, then broadcasts the click
		// action so registered receivers can react.
		App.settings.edit().putBoolean("isclickgame", true).commit();
		this.sendBroadcast(new Intent("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION"));
		

	}
	private void initViews(){
		inflater = LayoutInflater.from(this);
		adsPager = (ViewPager) findViewById(R.id.cute_pet_viewpager);
		petImage = (ImageView) findViewById(R.id.iv_cute_pet);
		nameText = (TextView) findViewById(R.id.tv_cute_pet_name);
		descText = (TextView) findViewById(R.id.tv_cute_pet_desc);
		tipsText = (TextView) findViewById(R.id.tv_game_tips);
		gameDescText = (TextView) findViewById(R.id.tv_game_desc);
		centerButton = (Button) findViewById(R.id.btn_center);
		bottomCenterButton = (Button) findViewById(R.id.btn_bottom_center);
		galleryLayout = (LinearLayout) findViewById(R.id.id_gallery);
		tag1Text = (TextView)findViewById(R.id.tv_tag_1);
		tag2Text = (TextView)findViewById(R.id.tv_tag_2);
		tag3Text = (TextView)findViewById(R.id.tv_tag_3);
		tag4Text = (TextView)findViewById(R.id.tv_tag_4);
		pageIndicator = (PageIndicator) findViewById(R.id.cpageindicator);
		pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.faxian2_ads_point_selector));
		
	}
	
	private void bindListeners(){
		centerButton.setOnClickListener(this);
		bottomCenterButton.setOnClickListener(this);
		
		// Returning false means the listener never consumes a touch, so the pager still handles
		// swipes itself.
		adsPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
	}
	/**
	 * Bound to the thread that created the activity, so fillData updates views there even when
	 * onDataLoaded is called from elsewhere; only message 1 does anything.
	 */
	private Handler loadHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				fillData();
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Returns early until onDataLoaded has set pet. ads must be parsed before setupAdPager,
	 * because it builds one page view per entry.
	 */
	final void fillData(){
		if(pet == null){
			return;
		}
		ads = JSON.parseArray(pet.getBanner(), CutePetAdsBean.class);
		setupAdPager();
		nameText.setText(pet.getTitle());
		descText.setText(pet.getTitle_desc());
		tipsText.setText(pet.getDesc_name());
		gameDescText.setText(pet.getDesc_content());
		String tab = pet.getTab();
		// A comma-separated tab string fills tags left to right: "a,b,c" shows tags 1 to 3, and
		// entries past the fourth are ignored. A tab with no comma goes to tag 1 alone.
		if(tab.contains(",")){
			String[] tabs = tab.split(",");
			for(int i = 0; i < tabs.length; i++){
				if(i == 0){
					tag1Text.setVisibility(View.VISIBLE);
					tag1Text.setText(tabs[i]);
				}
				if(i == 1){
					tag2Text.setVisibility(View.VISIBLE);
					tag2Text.setText(tabs[i]);
				}
				if(i == 2){
					tag3Text.setVisibility(View.VISIBLE);
					tag3Text.setText(tabs[i]);
				}
				if(i == 3){
					tag4Text.setVisibility(View.VISIBLE);
					tag4Text.setText(tabs[i]);
				}
			}
		}else{
			tag1Text.setVisibility(View.VISIBLE);
			tag1Text.setText(tab);
		}
		
		String pic_array = pet.getPic_list();
		JSONArray picArray = JSON.parseArray(pic_array);
		// Each picture id becomes its own image view appended to galleryLayout, 20px from the
		// previous one.
		for(int i =0; i < picArray.size(); i++){
			// Kept final so each click listener opens the picture it was built for.
			final String fileid = picArray.get(i).toString();
			NetworkedCacheableImageView imageView = new NetworkedCacheableImageView(this);
			
			imageView.loadImage(fileid, false, 1, "");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// the last picture also gets a right margin
			if(i == picArray.size()-1){
				params.setMargins(20, 0, 20, 0);
			}else{
				params.setMargins(20, 0, 0, 0);
			}
			imageView.setLayoutParams(params);
			galleryLayout.addView(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The larger-picture screen receives the bare file id, with owner_id passed
					// empty.
					String qust = App.getBareFileId(fileid);
					Intent intent = new Intent();
					intent.setClass(CutePetActivity.this,
							com.elvavan.cnmeach.module.album.ViewLargerPic.class);
					intent.putExtra("fileid", qust);
					intent.putExtra("owner_id", "");
					CutePetActivity.this.startActivity(intent);
				}
			});
		}
		
		
		
		
		
	}
	/**
	 * Pages 0 and 2 stop auto-scrolling and pages 1 and 3 restart it; any other index leaves the
	 * current state as it is.
	 */
	private void updateAutoScroll(int i) {
		switch (i) {
		case 0:
		case 2:
			stopAutoScroll();
			break;
		case 1:
		case 3:
			startAutoScroll();
			break;
		}
	}
	/**
	 * Removing the pending task first keeps at most one autoScrollTask queued, so repeated calls
	 * restart the 3000 ms wait instead of speeding up scrolling.
	 */
	public void startAutoScroll() {
		autoScrollHandler.removeCallbacks(autoScrollTask);
		autoScrollHandler.postDelayed(autoScrollTask, autoScrollDelay);
		scrollIndex = 0;
	}

	public void stopAutoScroll() {
		autoScrollHandler.removeCallbacks(autoScrollTask);
	}

	@Override
	protected void onDestroy() {
		// Stopping before super.onDestroy keeps the handler from advancing a pager after the
		// activity is gone.
		stopAutoScroll();
		super.onDestroy();
	}
	Handler autoScrollHandler = new Handler();
	private Runnable autoScrollTask = new Runnable() {
		public void run() {
			if (adsPager == null){
				stopAutoScroll();
				return;
			}
			if(ads != null){
				int totalSize = ads.size();
				// Advances one page and wraps with modulo: with 3 ads and the pager on page 2,
				// scrollIndex becomes 3 and the pager moves to page 0.
				scrollIndex = adsPager.getCurrentItem() + 1;
				adsPager.setCurrentItem(scrollIndex % totalSize);
			}
			// Re-posting itself keeps the loop going until stopAutoScroll removes it.
			autoScrollHandler.postDelayed(this, autoScrollDelay);
		}
	};
	
	/**
	 * Adapter over the prebuilt page views; each page is filled when instantiated with the banner
	 * image at the same position in ads.
	 */
	class PetAdsPagerAdapter extends PagerAdapter {

		private List<View> views;
		
		public PetAdsPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the views themselves, so identity comparison matches a page to its key
			// object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);

			NetworkedCacheableImageView img = (NetworkedCacheableImageView) view
					.findViewById(R.id.image);
			CutePetAdsBean flashPic = ads.get(position);
			img.loadImage(App.getBareFileId(flashPic.getFileid()),false, 1, "TitleBarActivity");
			view.setTag(flashPic);
			// The view is inserted at index 0 of the container and returned as the page key that
			// isViewFromObject compares.
			container.addView(view, 0);
			return view;
		}

	}
	
	/**
	 * Replaces pageChangeListener on the pager once bound. It forwards scroll-state and selection
	 * events to that listener, moves the indicator dot, and records in App whether the first page
	 * is showing.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			pageChangeListener.onPageScrollStateChanged(state);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int arg0) {
			adsPager.setCurrentItem(arg0);
			pageChangeListener.onPageSelected(arg0);
			pageIndicator.setActiveDot(arg0);
			if (arg0 == 0) {
				App.isFirstVPager = true;
			} else {
				App.isFirstVPager = false;
			}
		}
	}

	
	/**
	 * One inflated page view per ad; setupAdPager clears and refills this same list, which the
	 * adapter holds.
	 */
	private List<View> pageViews = new ArrayList<View>();

	private void requestVcard(){
		HttpDataAsynHelper.loadVcard(this, App.myVcard.getJid());			
	}
	
	@Override
	public void onDataLoaded(String jsonStr){
		if (!TextUtils.isEmpty(jsonStr)) {
			// An empty payload is ignored, leaving pet unchanged, so no render message is sent.
			pet = JSON.parseObject(jsonStr, CutePetBean.class);
			loadHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * With no ads, the whole pager setup is skipped, so no adapter is set and auto-scroll never
	 * starts.
	 */
	private void setupAdPager(){
		if(ads == null || ads.isEmpty()){
			return;
		}
		pageViews.clear();
		for (int i = 0; i < ads.size(); i++) {
			View itemView = inflater.inflate(R.layout.viewpager_item, null);
			pageViews.add(itemView);
		}
		// The adapter is created once around pageViews; later calls reuse it because the list it
		// holds is the one just refilled.
		if (adapter == null) {
			adapter = new PetAdsPagerAdapter(pageViews);
		}
		adsPager.setAdapter(adapter);
		pageIndicator.setDotCount(pageViews.size());
		// This listener is set first and then replaced by MyOnPageChangeListener in
		// bindPageChangeListener, which forwards to it.
		adsPager.setOnPageChangeListener(pageChangeListener);
		if (pageViews != null && pageViews.size() > 0) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
		bindPageChangeListener();
	}
	
	/**
	 * Ties auto-scroll to user interaction; once MyOnPageChangeListener is bound, it receives
	 * events only through that wrapper.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int i) {
			updateAutoScroll(i);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (adsPager == null){
				return;
			}
			// Auto-scroll pauses while the user drags and restarts once the pager settles.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				stopAutoScroll();
			} else if (state == ViewPager.SCROLL_STATE_IDLE){
				startAutoScroll();
			}
		}
	};
	
	private void bindPageChangeListener() {
		adsPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_center:{
			launchGameOrMarket();
			break;
		}
		case R.id.btn_bottom_center:{
			launchGameOrMarket();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * If the game package is installed, launches its main activity explicitly, adding the pet's
	 * openid when pet is loaded; otherwise opens the market details page for that package.
	 */
	private void launchGameOrMarket(){
		if (AppUtils.isAppInstalled(this, "com.qiyun.game.app")) {
			Intent intent = new Intent(Intent.ACTION_MAIN); 
			intent.addCategory(Intent.CATEGORY_LAUNCHER); 
			ComponentName cn = new ComponentName("com.qiyun.game.app","com.qiyun.game.app.MainActivityGame"); 
			intent.setComponent(cn);
			if (pet != null) {
				intent.putExtra("openid", pet.getOpenid());
			}
			startActivity(intent);
		}else{
			Uri uri = Uri.parse("market://details?id="+"com.qiyun.game.app");  
			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(it);
        }
	}
}
