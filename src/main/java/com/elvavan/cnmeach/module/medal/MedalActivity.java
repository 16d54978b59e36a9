/*
 * Shows a user's medals in a three-column grid and, for the signed-in user's own medals, lets them
 * light or upgrade a medal level from a popup. onCreate reads the target user from the launching
 * intent, builds the grid over the shared medals list and broadcasts a medal-list request.
 * handleGetMedalList then refills that list and refreshes the adapter. Tapping a cell opens a
 * popup whose paged view steps through the medal's levels; showLevel recomputes the canLight,
 * canUpdate and isMaxLevel flags that set the action button and decide what lightClickListener
 * sends. Activation results arrive through handleActiveMedalResult or the broadcast receiver,
 * which toast the outcome, close the popup and, when the medal id is found, re-request the list.
 */
package com.elvavan.cnmeach.module.medal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.CallbackHost;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.MedalLevelView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.MedalLevel;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Implements TimeoutListener so a stalled request only hides the loading indicator, and
 * DialogStateListener so closing the level popup resets isMaxLevel and releases its bitmaps.
 */
public class MedalActivity extends TitleBarActivity implements
		BaseActivity.TimeoutListener, CallbackHost.CallbackGroup.DialogStateListener {

	/**
	 * Serves both as the name given to App.registerActivity and as the bitmap-cache recycle tag
	 * that grid cells and popup pages register under, so onStop, onDestroy and onPopWindowClosed
	 * release bitmaps by this tag.
	 */
	private final String tag = "MedalActivity";
	
	/**
	 * Level number of the popup page last shown, set by showLevel. It is sent as the level of an
	 * activation request, and showActiveSuccess uses it to choose the wording: 1 means activation,
	 * anything else means upgrade.
	 */
	private int currentLevel;

	/**
	 * The same list instance is handed to MedalGridAdapter, so clear and addAll in
	 * handleGetMedalList reach the grid without rebinding the adapter.
	 */
	ArrayList<ALMedal> medals = new ArrayList<ALMedal>();
	/**
	 * True only when the intent's user equals App.myVcard. It gates the base animations, the
	 * progress bars and the popup's action button.
	 */
	boolean isOwnMedal;

	private User user;
	/**
	 * Medal whose popup was built last by createLevelView. Its id is what lightClickListener
	 * sends, and its medalType drives the celebrity check in handleActiveMedalResult.
	 */
	ALMedal currentMedal;
	private final int initialIndex = 0;
	GridView medalGrid;
	private MedalGridAdapter gridAdapter;
	/**
	 * Becomes true only once a list response has reached an existing adapter, so onStart skips the
	 * refresh before the first load.
	 */
	private boolean dataLoaded;

	/**
	 * Reassigned on every getView call, so it holds the cell bound most recently rather than the
	 * tapped one. startLightAnimation and lightClickListener act on it.
	 */
	private MedalItemView currentItemView;
	/**
	 * Set to the tapped cell in onItemClick, where it is only checked for null.
	 */
	MedalItemView spareItemView;

    /**
     * Holds the popup from the latest showMedalPopup. Both result paths dismiss it on success.
     */
    PopupWindow popupWindow;
    /**
     * Built lazily by the first popup, reused by later popups and recycled in
     * destroyBitmapDrawable.
     */
    private BitmapDrawable levelBackground;
    /**
     * Levels paged in the popup. Page index i shows entry i, and entry 0 is lv "1" once
     * createLevelView has run.
     */
    ArrayList<MedalLevel> levelList;
    PagedView levelPager;
    int pageIndex;
    /**
     * 控制左右两边按钮
     */
    Button leftButton;
    Button rightButton;

    private TextView medalNameView;

    private TextView medalLevelView;

    private TextView medalDesView;

    private TextView medalLevelInfoView;


    private boolean pendingFlag = false;

    /**
     * 处于可点亮状态
     */
    boolean canLight = false;
    /**
     * 处于可升级状态
     */
    boolean canUpdate = false;

    /**
     * 是否处于最大等级
     */
    private boolean isMaxLevel = false;
	
	/**
	 * Replaces the empty default list. initGridView later hands whichever list is held here to the
	 * adapter.
	 */
	public MedalActivity(ArrayList<ALMedal> medals) {
		super();
		this.medals = medals;
	}

	public MedalActivity() {
		super();
	}

	/**
	 * The order matters: user must be read before setupView because updateTitle and
	 * requestActivityData use it, and the grid must exist before the request so the response can
	 * refresh the adapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSligConfig(SligConfig.NON);
		initLastIntentData();
		loadBitmapDrawable();
		setupView(null);
		requestActivityData();
		App.newHonorLight = false;

        enableSlidFinish(true);
	}

	protected void initLastIntentData() {
		super.initLastIntentData();
		// Expects the extra put by startMedalActivity. isOwnMedal relies on User.equals against
		// App.myVcard.
		user = (User)this.getIntent().getSerializableExtra("user");
		if(null != user && user.equals(App.myVcard)) {
			isOwnMedal = true;
		} 		
	}

	protected void setupView(View savedInstanceState) {
		super.setupView(savedInstanceState);
		App.registerActivity(this, tag);
		
		setTitleBarActivityContentView(R.layout.medal_layout);
		leftUseImageButton(false);
		hideRightButton(true);
		updateTitle();
		registerBroadcaset();
		initGridView();
	}

	/**
	 * Paired with unRegisterBroadcaset, which runs from finish.
	 */
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter filter = new IntentFilter();
		
		this.registerReceiver(resultReceiver, filter);
	}

	protected void unRegisterBroadcaset() {
		super.unRegisterBroadcaset();
		// unregisterReceiver throws when the receiver is not registered, so a repeated call is
		// logged instead of crashing the activity.
		try {
			this.unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing while App.isSendDataEnable() is false. Otherwise it shows progress and
	 * broadcasts a list request for the viewed user's jid; the reply is handled in
	 * handleGetMedalList and a stall ends in onTimeout.
	 */
	protected void requestActivityData() {
		super.requestActivityData();
		
		if(App.isSendDataEnable()) {
			showLoadingProgress();

			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_GET_MEDAL_LIST);
			intent.putExtra("jid", user.getJid());
			sendBroadcast(intent);
			showLoading();
		}
	}

	public void finish() {
		super.finish();
		// Posts SHOW_NEI_PAGER on the EventBus, cancels any pending timeout and unregisters the
		// receiver once the activity is finishing.
		ALXmppEvent event = new ALXmppEvent();
		event.setType(ALXmppEventType.SHOW_NEI_PAGER);
		EventBus.getDefault().post(event);
		cancelTimeoutEvent();
		unRegisterBroadcaset();
	}

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
        // mDrawable is an inherited field. It is recycled in destroyBitmapDrawable together with
        // levelBackground.
        mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.medal_bg);
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        BitmapRecycler.recycle(mDrawable);
        BitmapRecycler.recycle(levelBackground);
    }

    protected void onStart() {
		super.onStart();
		// After the first load, returning to the screen redraws the cells, since onStop released
		// bitmaps under this tag.
		if(null != gridAdapter && dataLoaded) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	protected void onDestroy() {
        // Drops this activity's drawables first, then clears every cached bitmap registered under
        // tag.
        destroyBitmapDrawable();
        super.onDestroy();
        App.getApplication(this).getBitmapCache().recycleByTag(true, tag);
    }

	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache().recycleByTag(false, tag);
	}

	public static void startMedalActivity(BaseActivity context, User user) {
		// A null user starts nothing, so this path never opens the screen without a user extra.
		if(null != user) {
			Intent intent = new Intent(context, MedalActivity.class);
			intent.putExtra("user", user);
			context.startMyActivity(intent);
		}
	}

	private void updateTitle() {
		String format = getString(R.string.string_medals_detail_title);
		// The title format receives either the "me" string resource or the viewed user's nick.
		setCenterTextViewMessage(isOwnMedal?String.format(format, getString(R.string.string_me)):String.format(format, user.getNick()));
	}

	/*
	 * 勋章点亮结果添加提示
	 */
	void showActiveSuccess(String id) {
		// An empty id does nothing and shows no toast.
		if(!TextUtils.isEmpty(id)) {
			String message;
			if(currentLevel == 1) {
				message = getString(R.string.string_active_medal_success);
			} else
				message = getString(R.string.string_update_medal_success);
			// The probe carries only the id, so the lookup matches only if ALMedal.equals treats
			// two medals with the same id as equal.
			ALMedal temp = new ALMedal();
			temp.setId(id);
			if (medals.contains(temp)) {
				int index = medals.indexOf(temp);
				ALMedal result = medals.get(index);
				if(null != result) {
					// Re-requests the list so the grid picks up the new state. The toast uses the
					// name from the current, still unrefreshed entry.
					requestActivityData();
					message = String.format(message, result.getName());
					
					ToastManager.getInstance().showSuccess(message);
				}
			}
		}
	}

	@Override
	public void handleGetMedalList(ALXmppEvent event) {
		super.handleGetMedalList(event);
		dismissLoadingProgress();
		ArrayList<ALMedal> data = (ArrayList<ALMedal>) event.getData();
		
		if(data != null && data.size() > 0) {
			medals.clear();
			medals.addAll(data);
		}
		
		if(null != gridAdapter) {
			gridAdapter.notifyDataSetChanged();
			dataLoaded = true;
		}
	}

	private void showLoading() {
		showLoadingProgress();
	}

	final void hideLoading() {
		dismissLoadingProgress();
	}
	
	private void initGridView() {
		medalGrid = (GridView) this.findViewById(R.id.medal_gridview);
		gridAdapter = new MedalGridAdapter(this, medals);
		gridAdapter.setRecyleTag(tag);
		medalGrid.setAdapter(gridAdapter);
		medalGrid.setOnItemClickListener(itemClickListener);		
		setAbsListViewOnScrollListener2(medalGrid);
	}
	
	private class MedalGridAdapter extends ViewAdapter {
		private ArrayList<ALMedal> medals = null;
		private BaseActivity context = null;
		private boolean smallScreen = false;
		public MedalGridAdapter(BaseActivity context, ArrayList<ALMedal> medals) {
			this.medals = medals;
			this.context = context;
			// Screens narrower than 480 px get 100 dp icons. Only newly created cells are resized,
			// and recycled cells keep their creation size.
			if(App.screen_width < 480) {
				smallScreen = true;
			}
		}
		
		
		@Override
		public int getCount() {
			// Pads the count up to a multiple of three so the last row is full. For example, 7
			// medals gives 7 % 3 = 1, then 3 - 1 + 7 = 9 cells, two of them blank; 9 medals stays
			// 9.
			return medals.size()%3==0?medals.size():(3-medals.size()%3+medals.size());//补齐为3的倍数
		}
		
		@Override
		public Object getItem(int item) {
			// The click listener reads medals by position directly, so no item object is needed.
			return null;
		}
		
		@Override
		public long getItemId(int id) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {		
			// Whichever cell is bound here becomes currentItemView, which startLightAnimation
			// reads inside bindItemView.
			currentItemView = null;
			if(convertView == null) {
				currentItemView = new MedalItemView(context);
				if(smallScreen) {
					currentItemView.iconView.setLayoutParams(new FrameLayout.LayoutParams(App.dip2px(context, 100), App.dip2px(context, 100), Gravity.CENTER));
				}
				
			} else {
				currentItemView = (MedalItemView) convertView;
			}
			bindItemView(currentItemView, position);
			
			return currentItemView;
		}
		
		
		/**
		 * Positions at or beyond medals.size() are padding cells and have every part hidden. Real
		 * cells first reset all visibilities because a recycled view may come from a padding cell
		 * or from another medal.
		 */
		private MedalItemView bindItemView(MedalItemView convertView, int position) {
			if(position < medals.size()) {//数据存在的才绑定
				ALMedal medal = medals.get(position);
				String curFileId = medal.getCurfileid();
				boolean actived = medal.isActived();
				boolean canLight = medal.isCanLight();
				boolean isUpdate = medal.isUpdate();
				
				convertView.iconView.setVisibility(View.VISIBLE);
				convertView.activeAlertLight.setVisibility(View.INVISIBLE);
				convertView.activeAlertUpdate.setVisibility(View.INVISIBLE);
				convertView.lvAndNameLayout.setVisibility(View.VISIBLE);
				convertView.progressBar.setVisibility(View.VISIBLE);
				convertView.medalTypeImage.setVisibility(View.VISIBLE);
				convertView.dizuoImage.setVisibility(View.VISIBLE);
				// Clearing the bitmap first stops a recycled cell from keeping the previous
				// medal's image while the new one loads, or when there is no key at all.
				convertView.iconView.setImageBitmap(null);
				String realKey = App.getBareFileId(curFileId);
				// Active medals use curfileid and hide the bar. On own medals the base animates
				// when isUpdate is set. Inactive own medals animate when canLight is set;
				// otherwise they get the static base and a bar at medalProcess.
				if (actived) {
					goneView(convertView.progressBar);
					if (!TextUtils.isEmpty(realKey))
						convertView.iconView.loadImage(realKey, 0,
                                false, App.commonImageDisplayOpt);
					if (isOwnMedal) {
						if (isUpdate) {
							convertView.dizuoImage
									.setBackgroundResource(R.anim.medal_dizuo);
							// currentItemView is the cell being bound here, because getView
							// assigned it just before calling bindItemView. The animated
							// background just set is what startLightAnimation casts.
							startLightAnimation();
						} else {
                            convertView.dizuoImage
                                    .setBackgroundResource(R.drawable.medal_lampstand);
						}
					}
				} else {
					// Inactive medals show avatar2 instead of the current-level file.
					if(!TextUtils.isEmpty(medal.getAvatar2())) {
						String avatar2 = medal.getAvatar2();
						convertView.iconView.loadImage(avatar2,
								0,
                                false,
								App.commonImageDisplayOpt);
					}
					if (isOwnMedal) {
						if (canLight) {
							goneView(convertView.progressBar);
							convertView.dizuoImage
									.setBackgroundResource(R.anim.medal_dizuo);
							startLightAnimation();
						} else {
							convertView.dizuoImage
									.setBackgroundResource(R.drawable.medal_lampstand);
							showView(convertView.progressBar);
							int progress = medal.medalProcess;
							convertView.progressBar.setProgress(progress);
						}
					}
				}
				// Shows curlevel through the string_level format.
				convertView.lvText.setText(String.format(getString(R.string.string_level), medal.getCurlevel()));
				
				convertView.nameText.setText(medal.getName());
	
				// Only types 1 and 2 have badges. The badge is hidden first, so a recycled cell
				// loses a stale badge for any other type.
				int type = medal.medalType;
				goneView(convertView.medalTypeImage);
				switch (type) {
					case 1 :
						showView(convertView.medalTypeImage);
						convertView.medalTypeImage.setImageResource(R.drawable.medal_icon_ming);
						break;
					case 2 :
						showView(convertView.medalTypeImage);
						convertView.medalTypeImage.setImageResource(R.drawable.medal_icon_huo);
						break;
	
					default :
						break;
				}
			}else{//隐藏所有view
                // A padding cell keeps its slot in the row while showing nothing.
                convertView.iconView.setVisibility(View.GONE);
                convertView.activeAlertLight.setVisibility(View.INVISIBLE);
                convertView.activeAlertUpdate.setVisibility(View.INVISIBLE);
                convertView.lvAndNameLayout.setVisibility(View.INVISIBLE);
                convertView.progressBar.setVisibility(View.INVISIBLE);
                convertView.medalTypeImage.setVisibility(View.INVISIBLE);
                convertView.processZeroImage.setVisibility(View.INVISIBLE);
                convertView.dizuoImage.setVisibility(View.INVISIBLE);
            }

			return convertView;
		}	
	}
	
	/**
	 * Inflates medal_item_layout into itself. The enclosing activity reads its private fields
	 * directly, which Java allows for inner classes.
	 */
	class MedalItemView extends LinearLayout {
		private ImageView activeAlertLight;
		private ImageView activeAlertUpdate;
		private NetworkedCacheableImageView iconView;
		private LinearLayout lvAndNameLayout;
		private TextView lvText;
		private TextView nameText;
		private ImageView medalTypeImage;
		private ProgressBar progressBar;
		private ImageView processZeroImage;
		private View parentView;
		ImageView dizuoImage;
		public MedalItemView (Context context) {
			super(context);
			
			App.layoutinflater.inflate(R.layout.medal_item_layout, this);
			iconView = (NetworkedCacheableImageView) this.findViewById(R.id.icon);
			activeAlertLight = (ImageView) this.findViewById(R.id.active_alert_light);
			activeAlertUpdate = (ImageView) this.findViewById(R.id.active_alert_update);
			parentView = this.findViewById(R.id.parent);
			lvAndNameLayout =(LinearLayout) this. findViewById(R.id.lv_and_name_layout);
			lvText = (TextView) this. findViewById(R.id.medal_lv_txt);
			nameText = (TextView) this.findViewById(R.id.medal_name_txt);
			progressBar = (ProgressBar) this.findViewById(R.id.progressBar_medal);
			medalTypeImage = (ImageView) this.findViewById(R.id.medal_type_img);
			processZeroImage = (ImageView) this.findViewById(R.id.process_zero_img);
			dizuoImage = (ImageView) this.findViewById(R.id.dizuo_img);
		}
	}
	
	
	
	/**
	 * level is passed as decimal text. The reply reaches handleActiveMedalResult or
	 * MedalActivityReceiver; when sending is disabled nothing is sent, though the caller has
	 * already started the animation.
	 */
	private void requestActiveMedal(String id, String level) {
		if(App.isSendDataEnable()) {
			showLoadingProgress();

			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_ACTIVE_MEDAL);
			intent.putExtra("id", id);
			intent.putExtra("level", level);
			sendBroadcast(intent);
			showLoading();
		}
	}
	
	
	/**
	 * Holds a reference to this activity. It is registered in setupView and unregistered in
	 * finish.
	 */
	private BroadcastReceiver resultReceiver = new MedalActivityReceiver(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Padding cells are MedalItemViews too, so the cast holds for every position. The
			// bounds check is what skips them.
			spareItemView = (MedalItemView) view;
			if(position < medals.size() && spareItemView != null) {
				ALMedal medal = medals.get(position);
				if(null != medal) {
					showMedalPopup(medal);
				}
			}
		}		
	};



    @Override
    public void onTimeout() {
		// Only hides the indicator and does not retry.
		hideLoading();
	}

    /**
     * page_login_copy is the popup's content and createLevelView supplies the level view. Passing
     * this as the listener makes onPopWindowClosed run when the popup closes.
     */
    public void showMedalPopup (ALMedal medal) {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactInfo = mInflater.inflate(R.layout.page_login_copy, null);
        CallbackHost.MedalPopupHelper helper = new CallbackHost.MedalPopupHelper(this);
        helper.setDialogStateListener(this); //set dialog state listener
        popupWindow = CallbackHost.CallbackGroup.showPopup(contactInfo, createLevelView(medal), helper);
    }

    /**
     * Rebinds every popup field view to this new popup, so later showLevel calls update it. An
     * empty curlevel is written back to the medal as "1", and curlevel must be decimal text
     * because parseInt throws NumberFormatException otherwise.
     */
    public View createLevelView(ALMedal medal) {
        currentMedal = medal;
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View levelView = mInflater.inflate(R.layout.new_medal_level, null);
        if (levelBackground == null) {
            levelBackground = BitmapUtil.createBitmapDrawable(R.drawable.gift_bomb_bg);
        }
        levelView.findViewById(R.id.level_title_layout).setBackgroundDrawable(levelBackground);
        medalNameView = (TextView) levelView.findViewById(R.id.medal_name);
        medalLevelView = (TextView) levelView.findViewById(R.id.medal_level);
        medalDesView = (TextView) levelView.findViewById(R.id.medal_des);
        medalLevelInfoView = (TextView) levelView.findViewById(R.id.medal_level_info);
        leftButton = (Button)levelView.findViewById(R.id.btn_show_left);
        leftButton.setOnClickListener(leftClickListener);
        rightButton = (Button)levelView.findViewById(R.id.btn_show_right);
        rightButton.setOnClickListener(rightClickListener);
        activeButton= (Button)levelView.findViewById(R.id.btn_light_medal);
        activeButton.setOnClickListener(lightClickListener);
        levelPager = (PagedView)levelView.findViewById(R.id.medal_pageView);
        String message = getString(R.string.string_medal_leve_detail);
        String message1 = getString(R.string.string_medal_leve_detail1);
        if (isOwnMedal)
            activeButton.setVisibility(View.VISIBLE);
        else
            activeButton.setVisibility(View.GONE);
        if (StringUtil.isEmpty(medal.getCurlevel())) {
            medal.setCurlevel("1");
        }
        // Level 1 uses the string_medal_leve_detail1 template and other levels use
        // string_medal_leve_detail; both are filled with exp and glamour.
        if (Integer.parseInt(medal.getCurlevel()) == 1) {
            message = String.format(message1, medal.getExp(), medal.getGlmour());
            medalLevelInfoView.setText(message);
        }else{
            message = String.format(message, medal.getExp(), medal.getGlmour());
            medalLevelInfoView.setText(message);
        }
        medalNameView.setText(medal.getName());
        medalLevelView.setText("(LV."+medal.getCurlevel()+")");
        medalDesView.setText(medal.getCondition());
        medalLevelInfoView.setText(message);
        // These flags are provisional. When canlight is set it wins over actived, and showLevel
        // overwrites both flags whenever it runs for a page.
        if (medal.isActived()) {
            canLight = false;
            activeButton.setText(getString(R.string.string_medal_actived));
        }
        if (medal.isCanLight()) {
            canLight = true;
            activeButton.setText(getString(R.string.string_active_medal));
            activeButton.setBackgroundResource(R.drawable.button_default_orange);
        }
        // A synthetic level 1 built from the medal's own fields is prepended when the list is
        // empty or its first entry is not lv "1". For example, [lv2, lv3] becomes [lv1, lv2, lv3];
        // if the getter returns the same list object, reopening finds "1" first and adds nothing
        // more.
        levelList = medal.getLevelList();
        MedalLevel level = new MedalLevel();
        level.setCanlight(medal.isConditionMet());
        level.setDesc(medal.getCondition());
        level.setExp(medal.getExp());
        level.setFileid(medal.getAvatar());
        level.setGlamour(medal.getGlmour());
        level.setLighten(medal.isActived());
        level.setLv("1");
        if(levelList.size() == 0) {
            levelList.add(0,level);
            // With a single level there is nowhere to page, so both arrows get their off artwork.
            rightButton.setBackgroundResource(R.drawable.medal_bomb_arrow_right_off);
            leftButton.setBackgroundResource(R.drawable.medal_bomb_arrow_left_off);
        }else{
            if(!levelList.get(0).getLv().equals("1")){
                levelList.add(0,level);
            }
        }
        levelPager.setAdapter(new MedalLevelAdapter(levelList));
        levelPager.setOnPageChangeListener(pageChangeListener);
        // curlevel - 1 is the zero-based page of the current level. An own medal with isUpdate set
        // opens one page further, on the level to upgrade to: curlevel 2 opens page 1 normally and
        // page 2 when upgradable.
        if (isOwnMedal) {
            if (medal.isUpdate()) {
                levelPager.setCurrentPage(Integer.parseInt(medal.getCurlevel()));
            }else
                levelPager.setCurrentPage(Integer.parseInt(medal.getCurlevel()) - 1);
        }else{
            levelPager.setCurrentPage(Integer.parseInt(medal.getCurlevel()) - 1);
        }

        return levelView;
    }

    View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops at page 0. Otherwise it turns the page and refreshes the text and button
            // through showLevel.
            int index = levelPager.getCurrentPage() - 1;
            if (index<0) {
                return;
            }
            levelPager.setCurrentPage(index);
            showLevel(index);
        }
    };

    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = levelPager.getCurrentPage() + 1;
            // Stops at the last page, getPageCount() - 1.
            if (index>= levelPager.getPageCount()) {
                return;
            }
            levelPager.setCurrentPage(index);
            showLevel(index);
        }
    };

    /**
     * Rebound to the new popup's button each time createLevelView runs.
     */
    private Button activeButton;

    /**
     * Wraps levelList by reference, one page per entry. Pages differ only by image; the text
     * around them comes from showLevel.
     */
    private class MedalLevelAdapter extends PagedAdapter{

        private ArrayList<MedalLevel> levels = new ArrayList<MedalLevel>();

        public MedalLevelAdapter(ArrayList<MedalLevel> levels){
            this.levels = levels;
        }

        @Override
        public int getCount() {
            return levels.size();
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
            MedalLevel level = levels.get(position);
            MedalLevelView levelView = null;
            if (convertView == null) {
                levelView = new MedalLevelView(MedalActivity.this);
            }else{
                levelView = (MedalLevelView)convertView;
            }
            // Tagging the page ties its bitmap to tag, so onPopWindowClosed can release it.
            levelView.setRecycleTag(tag);
            levelView.loadMedalImage(level.getFileid());
            return  levelView;
        }
    }

    PagedView.OnPageChangeListener pageChangeListener = new PagedView.OnPageChangeListener() {
        @Override
        public void onPageChanged(int index) {
            showLevel(index);
        }
    };

    /**
     * level is a page index, and the level number is read from lv. For example, in [lv1, lv2, lv3]
     * index 2 gives currentLevel 3, which equals the size 3 and sets isMaxLevel.
     */
    public void showLevel(int level) {
        MedalLevel medalLevel = levelList.get(level);
        String message = getString(R.string.string_medal_leve_detail);
        String message1 = getString(R.string.string_medal_leve_detail1);
        medalLevelView.setText("(LV." + medalLevel.getLv() + ")");
        medalDesView.setText(medalLevel.getDesc());
        currentLevel = Integer.parseInt(medalLevel.getLv());
        if (isOwnMedal)
            activeButton.setVisibility(View.VISIBLE);
        else
            activeButton.setVisibility(View.GONE);
        if (currentLevel == 1) {
            message1 = String.format(message1, medalLevel.getExp(), medalLevel.getGlamour());
            medalLevelInfoView.setText(message1);
        } else {
            message = String.format(message, medalLevel.getExp(), medalLevel.getGlamour());
            medalLevelInfoView.setText(message);
        }
        // A single level hides the level label and both arrows.
        if (levelList.size() <= 1) {
            medalLevelView.setVisibility(View.INVISIBLE);
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            medalLevelView.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
        if(currentLevel == levelList.size()){
            isMaxLevel = true;
        }
        // Lit single level or lit max level: no action, with activated or upgraded text. Lit below
        // max: canUpdate. Unlit but canlight: canLight, with activate or upgrade text. Otherwise
        // neither flag is set and the locked text is shown.
        if (medalLevel.isLighten()) {
            canLight = false;
            if (levelList.size() == 1) {
                canUpdate = false;
                activeButton.setBackgroundResource(R.drawable.botton_unopened_big);
                activeButton.setTextColor(Color.WHITE);
                activeButton.setText(getString(R.string.string_medal_actived));
            }else{
                canLight = false;
                if(isMaxLevel) {
                    canUpdate = false;
                    switch (currentLevel) {
                        case 1:
                            activeButton.setBackgroundResource(R.drawable.botton_unopened_big);
                            activeButton.setTextColor(Color.WHITE);
                            activeButton.setText(getString(R.string.string_medal_actived));
                            break;
                        default:
                            activeButton.setBackgroundResource(R.drawable.botton_unopened_big);
                            activeButton.setTextColor(Color.WHITE);
                            activeButton.setText(getString(R.string.string_medal_updated));
                            break;
                    }
                }else{
                    canUpdate = true;
                    activeButton.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
                    switch (currentLevel) {
                        case 1:
                            activeButton.setText(getString(R.string.string_medal_actived_canupdate));
                            break;
                        default:
                            activeButton.setText(getString(R.string.string_medal_updated_canupdate));
                            break;
                    }
                }
            }
        } else if (medalLevel.isCanlight()) {
            canLight = true;
            canUpdate = false;
            activeButton.setBackgroundResource(R.drawable.yellow_button_selector);
            activeButton.setTextColor(Color.WHITE);
            switch (currentLevel) {
                case 1:
                    activeButton.setText(getString(R.string.string_active_medal));
                    break;
                default:
                    activeButton.setText(getString(R.string.string_upgrade_medal));
                    break;
            }
        } else {
            canLight = false;
            canUpdate = false;
            activeButton.setBackgroundResource(R.drawable.botton_unopened_big);
            activeButton.setTextColor(Color.WHITE);
            switch (currentLevel) {
                case 1:
                    activeButton.setText(getString(R.string.string_unupdrade_medal));
                    break;
                default:
                    activeButton.setText(getString(R.string.string_unupdate_medal));
                    break;
            }
        }
    }

    @Override
    public void onPopWindowClosed() {
        // Resets the sticky max-level flag for the next popup and releases bitmaps under tag,
        // including the pages.
        isMaxLevel = false;
        App.getApplication(this).getBitmapCache().recycleByTag(false, tag);
    }

    View.OnClickListener lightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends a request only when exactly one flag is set; with both false the tap does
            // nothing. Lighting and upgrading send the same payload: the medal id and the level of
            // the page shown.
            if(canLight&&!canUpdate) {//点亮勋章
                if(currentItemView != null) {
                    currentItemView.dizuoImage.setBackgroundResource(R.anim.medal_dizuo);
                    startLightAnimation();
                }
                requestActiveMedal(currentMedal.getId(), String.valueOf(currentLevel));
            }else if (canUpdate && !canLight) {//升级勋章
                if(currentItemView != null) {
                    currentItemView.dizuoImage.setBackgroundResource(R.anim.medal_dizuo);
                    startLightAnimation();
                }
                requestActiveMedal(currentMedal.getId(), String.valueOf(currentLevel));
            }
        }
    };



    private void startLightAnimation() {
        // The cast needs the background to be an AnimationDrawable, which holds because every
        // caller sets R.anim.medal_dizuo on this same view just before. A running animation is not
        // restarted.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable)currentItemView.dizuoImage.getBackground();
        if (!mAnimationDrawable.isRunning())
            mAnimationDrawable.start();
    }

    /**
     * Code 0 means success: toast and re-request, close the popup, then the celebrity check. Any
     * other code shows the failure toast.
     */
    @Override
    public void handleActiveMedalResult(ALXmppEvent event) {
        super.handleActiveMedalResult(event);
        dismissLoadingProgress();
        int code = event.getResponseCode();
        String medalID = event.getStrData1();
        event.getStrData2();
        MedalLevel level = (MedalLevel)event.getData();
        switch (code) {
            case 0 :
                showActiveSuccess(medalID);
                if(null != popupWindow) popupWindow.dismiss();
                // Scans the list from before the refresh, since showActiveSuccess only broadcasts
                // the request. The dialog therefore appears only when no type-1 medal in that list
                // is marked active; the first celebrity medal lit passes, while upgrading an
                // already active one does not.
                if(currentMedal.medalType == 1) {
                    boolean flag = true;
                    for(ALMedal tempMedal:medals) {
                        if(tempMedal.medalType == 1) {
                            if(tempMedal.isActived()){
                                flag = false;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        // The left button only closes the dialog. The right one opens
                        // App.showRichPeople and then closes it.
                        final AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false ,"","恭喜点亮了名人勋章的其中一个勋章，\n点亮所有的名人勋章可以成为无比荣耀\n的对面名人。");
                        dialogUtil.setLeftButtonName("以后再说");
                        dialogUtil.setLeftKeyListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogUtil.cancel();
                            }
                        });
                        dialogUtil.setRightButtonName("体验名人");
                        dialogUtil.setRightKeyListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                App.showRichPeople(MedalActivity.this);
                                dialogUtil.cancel();
                            }
                        });
                        dialogUtil.showDialog();
                    }
                }
                break;

            default :
                ToastManager.getInstance().showError(getString(R.string.string_active_medal_failed));
                break;
        }
    }
}
