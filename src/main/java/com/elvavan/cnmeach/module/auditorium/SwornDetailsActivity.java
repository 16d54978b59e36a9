/*
 * Shows one sworn group's details: title, level badges, experience bar and two to five member
 * avatars. From there the user can open a member's profile, send a congratulation gift, or edit or
 * break the group. Every server request goes out as a broadcast intent, is sent only when
 * App.isSendDataEnable() allows it, and shows a loading indicator. Replies arrive as broadcasts
 * caught by a SwornEventReceiver built with this activity, registered in onCreate and unregistered
 * in onDestroy. The package-private fields fellows, intimate, intimateId, ownerJid and swornName
 * are never assigned in this class, so refreshView, showEditMenu and the requests that send
 * intimateId depend on them being set first.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.CallbackGroup;
import com.elvavan.cnmeach.common.view.NewTitleView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.Intimate;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Serves as its own click listener for the buttons and avatar views, and as the gift-send callback
 * handed to the gift popup in onClick.
 */
public class SwornDetailsActivity extends TitleBarActivity implements
		android.view.View.OnClickListener,
		CallbackGroup.DialogStateListener, GiftPopWindow.SendGiftCallback  {
	
	/**
	 * Group id read from the launching intent; only requestSwornDetails sends it, while the
	 * jinlanpu, broken and gift requests send intimateId instead.
	 */
	private String swornId;
	private NewTitleView titleView;
	/**
	 * Defaults to true when the launching intent lacks the extra, which makes initViews show the
	 * edit button rather than the congratulate controls.
	 */
	boolean isMyPage;
	private View parentsView;
	private ImageButton editButton;
	private GiftPopWindow.SendGiftCallback giftPopCallback;
	private CallbackGroup.DialogStateListener giftSendCallback;
	private ArrayList<Gifts> giftList;
	
	String swornName;
	private NetworkedCacheableImageView swornIcon1;
	private NetworkedCacheableImageView swornIcon2;
	private NetworkedCacheableImageView swornIcon3;
	private NetworkedCacheableImageView swornIcon4;
	private NetworkedCacheableImageView swornIcon5;
	
	private TextView swornIcon1Text;
	private TextView swornIcon2Text;
	private TextView swornIcon3Text;
	private TextView swornIcon4Text;
	private TextView swornIcon5Text;
	private TextView levelName;
	private TextView levelNum;
	private LinearLayout levelImageLayout;
	private ProgressBar experienceProgressBar;
	private TextView experienceNum;
	/**
	 * Members in display order; refreshView and openFellowInfo act only when it holds two to five
	 * entries, and indexes 0 to 4 map to the five avatar slots.
	 */
	ArrayList<Fellow> fellows;
	String intimateId;
	/**
	 * Compared with the current user's jid in showEditMenu to pick the owner menu or the member
	 * menu; when it is empty no menu opens.
	 */
	String ownerJid;
	Intimate intimate;
	
	private ImageView newMessageHintView;
	
	/**
	 * Key under which this screen registers itself, loads its avatars and releases its bitmap
	 * cache entries in onStop and onDestroy.
	 */
	private final String tag = "SwornDetailsActivity";
	
	/**
	 * Being final and initialised from constants, these are compile-time constants, which is what
	 * lets refreshView use them as switch case labels.
	 */
	private final int minMembers = 2;
	private final int threeMembers = 3;
	private final int fourMembers = 4;
	private final int fiveMembers = 5;
	/**
	 * Divisors for showLevelIcons: each full 16 levels gives one level_1 icon, and each full 4 of
	 * the remainder gives one level_3 icon.
	 */
	private final int levelIconStep = 16;
	private final int levelSubStep = 4;
	private final int levelIconOne = 1;
	
	private final int typeNone = 0;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	private final int typeFour = 4;
	/**
	 * Response code that showGiftFailDialog treats as lacking yuanbao; any other code gets the
	 * coin message.
	 */
	private final int noYuanbaoCode = 602;
	private final int noMoneyCode = 601;
	
	/**
	 * Views and the receiver are set up before requestSwornDetails, so an early reply already
	 * finds the receiver listening. eventReceiver is non-null here because field initializers run
	 * when the instance is constructed, before onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.sworndetails_layout);
		hideTitleBar();

		titleView = (NewTitleView) findViewById(R.id.view_title);
		titleView.setTitleBackground(com.elvavan.cnmeach.R.color.transparent);
		titleView.setBackOnListener(view -> finish());
		
		swornId = getIntent().getStringExtra("swornId");
		isMyPage = getIntent().getBooleanExtra("isMyPage", true);

		newMessageHintView = (ImageView) findViewById(R.id.iv_message_hint);
		
		loadBitmapDrawable();
		
		registerEventReceiver();
		
		requestSwornDetails();
	}
	
	/**
	 * When sending is disabled it does nothing, not even the loading indicator, so the screen
	 * keeps whatever it last showed.
	 */
	private void requestSwornDetails(){
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_SWORN_DETAILS);
			i.putExtra("swornId", swornId);
			sendBroadcast(i);
		}
	}
	
	/**
	 * Sends intimateId under the swornId key, so intimateId must be set before this runs;
	 * requestSwornBroken below does the same.
	 */
	final void requestJinlanpu(){
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_GET_JINLANPU);
			i.putExtra("swornId", intimateId);
			sendBroadcast(i);
		}
	}
	
	final void requestSwornBroken(){
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_SWORN_BROKEN);
			i.putExtra("swornId", intimateId);
			sendBroadcast(i);
		}
	}

	/**
	 * Covers every reply this screen reacts to: details, break-up, jinlanpu, red packet, gift
	 * success and failure, and the recharge package list. The same receiver object is the one
	 * passed to unregisterReceiver in onDestroy.
	 */
	private void registerEventReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
		filter.addAction(Events.NOTIFY_UI_SWORN_BROKEN);
		filter.addAction(Events.NOTIFY_UI_GET_JINLANPU);
		filter.addAction(Events.NOTIFY_UI_SWORN_RED_PACKET);
		filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
		filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		registerReceiver(eventReceiver, filter);
	}
	
	private BroadcastReceiver eventReceiver = new SwornEventReceiver(SwornDetailsActivity.this);
	
	@Override
	public void loadBitmapDrawable() {
			super.loadBitmapDrawable();
	}

	@Override
	public void destroyBitmapDrawable() {
			super.destroyBitmapDrawable();
	}
	
	/**
	 * Reloads the details each time the screen comes back from the background, then clears the
	 * shared App fields for sworn name, id and member list.
	 */
	@Override
	protected void onRestart() {
			super.onRestart();
			requestSwornDetails();
			App.swornNameData = null;
			App.swornIdData = null;
			App.fellowListData = null;
	}
	
	/**
	 * Releases this tag's cached bitmaps on every stop; onDestroy releases them again with the
	 * flag set to true.
	 */
	@Override
	protected void onStop() {
			super.onStop();
			App.getApplication(this).getBitmapCache().releaseCache(false, tag);
	}
	
	/**
	 * Pairs with registerEventReceiver in onCreate, so reply broadcasts stop reaching this
	 * activity once it is destroyed.
	 */
	@Override
	protected void onDestroy() {
			super.onDestroy();
			destroyBitmapDrawable();
			App.getApplication(this).getBitmapCache().releaseCache(true, tag);
			unregisterReceiver(eventReceiver);
	}
	
	/**
	 * Looks up every view refreshView writes to, so it must run before refreshView. The isMyPage
	 * branch picks the edit button or the congratulate controls; refreshView later redoes the same
	 * choice from its own flag.
	 */
	final void initViews() {
		showView(R.id.center_layout);
		editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
		editButton.setImageResource(R.drawable.icon_edit_phote);
		
		swornIcon1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		swornIcon2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		swornIcon3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		swornIcon4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		swornIcon5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);
		
		swornIcon1Text = (TextView) findViewById(R.id.sworn_icon1_text);
		swornIcon2Text = (TextView) findViewById(R.id.sworn_icon2_text);
		swornIcon3Text = (TextView) findViewById(R.id.sworn_icon3_text);
		swornIcon4Text = (TextView) findViewById(R.id.sworn_icon4_text);
		swornIcon5Text = (TextView) findViewById(R.id.sworn_icon5_text);
		levelName = (TextView) findViewById(R.id.sworn_level_name);
		levelNum = (TextView) findViewById(R.id.sworn_level_num);
		levelImageLayout = (LinearLayout) findViewById(R.id.sworn_level_image_layout);
		experienceProgressBar = (ProgressBar) findViewById(R.id.experience_progressBar);
		experienceNum = (TextView) findViewById(R.id.experience_num);
				
		parentsView = findViewById(R.id.parents);
		
		if (isMyPage) {
			showView(editButton);
			hideView(R.id.congratulate_attetion);
			hideView(R.id.congratulate_btn);
		} else {
			showView(R.id.congratulate_attetion);
			showView(R.id.congratulate_btn);
			hideView(editButton);
		}
		
		bindClickListeners();
	}
	
	/**
	 * Binds only the edit and congratulate buttons, the experience row and the five avatars; the
	 * back arrow is handled by the title view listener set in onCreate.
	 */
	private void bindClickListeners() {
		editButton.setOnClickListener(this);
		findViewById(R.id.congratulate_btn).setOnClickListener(this);
		findViewById(R.id.sworn_experience).setOnClickListener(this);
		swornIcon1.setOnClickListener(this);
		swornIcon2.setOnClickListener(this);
		swornIcon3.setOnClickListener(this);
		swornIcon4.setOnClickListener(this);
		swornIcon5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.congratulate_btn://点击贺礼，弹出礼物选择框
		    // Keeps, in list order, the gifts whose id is one of three fixed ids, and stops
		    // scanning once three are found; the popup is shown with only that list.
		    giftList = App.dbUtil.loadCurGiftsListByCategory();
		    ArrayList<Gifts> displayList = new ArrayList<Gifts>();
		    for (int i = 0; i < giftList.size(); i++) {
		    	if(giftList.get(i).getId().equals("482")||giftList.get(i).getId().equals("483")||giftList.get(i).getId().equals("484")){
		           displayList.add(giftList.get(i));
		           if(displayList.size()==3){
		    		   break;
		    	}
		   }
	     }
		    String usage = getResources().getString(R.string.string_send_gift__sworn_congratulate);
			// Must come before the popup call, because showSwornGiftListPopup receives the
			// giftPopCallback field rather than this.
			setGiftPopCallback(this);
		    GiftPopupHelper.getInstance().showSwornGiftListPopup(App.ctx, parentsView, displayList, 0, giftPopCallback, tag, giftSendCallback, false, fellows, usage);
			break;
		case R.id.btn_edit_or_save:
			showEditMenu();
			break;
		// Each avatar slot opens the member at the same index, 0 to 4.
		case R.id.sworn_icon1:{
			openFellowInfo(0);
			}break;
		case R.id.sworn_icon2:{
			openFellowInfo(1);
			}break;
		case R.id.sworn_icon3:{
			openFellowInfo(2);
			}break;
		case R.id.sworn_icon4:{
			openFellowInfo(3);
			}break;
		case R.id.sworn_icon5:{
			openFellowInfo(4);
			}break;
		case R.id.sworn_experience:{
			WebViewManager.getInstance().gotoRenownValueActivity(this, getString(R.string.string_url_sworn_experience));
			}break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a User carrying only the member's jid and opens NewFriendInfo with it. The 2-to-5
	 * size check matches refreshView, which hides the slots beyond the member count, so a visible
	 * slot has a member behind it.
	 */
	private void openFellowInfo(int index){
		if(fellows!=null && fellows.size()>=minMembers && fellows.size()<=fiveMembers){
			String fromJID = fellows.get(index).getUsername();
			User f = new User();
			f.setJid(fromJID);
			Intent i = new Intent(this, NewFriendInfo.class);
			i.putExtra("user", f);
			startMyActivity(i);
		}
	}
	
	/**
	 * Redraws everything from fellows and intimate, but changes nothing when fellows is null or
	 * holds fewer than two or more than five members. isYuanbao picks between the edit button and
	 * the congratulate controls, exactly as isMyPage does in initViews.
	 */
	void refreshView(boolean isYuanbao){
		if(fellows!=null){
			int size = fellows.size();
			if(size>=minMembers && size<=fiveMembers){
				if (isYuanbao) {
					showView(editButton);
					hideView(R.id.congratulate_attetion);
					hideView(R.id.congratulate_btn);
				} else {
					showView(R.id.congratulate_attetion);
					showView(R.id.congratulate_btn);
					hideView(editButton);
				}
				
				titleView.setTitleText(swornName);
				
				levelName.setText(intimate.getLevelName());
				String levelFormat = getResources().getString(R.string.string_dating_matches_free_talk_level);
				String levelNumNext = String.format(levelFormat, intimate.getLevel());
				levelNum.setText(levelNumNext);
				int iconNums = NumberUtil.toInt(intimate.getLevel(), 0);
				showLevelIcons(levelImageLayout,iconNums);
				
				
				// Percentage by integer division; for example, tache 350 and upTache 1000 give
				// 35000 / 1000 = 35. If either value is empty the result is 0, and the ProgressBar
				// clamps any ratio above 100 to its max.
				int progress = 0;
				if(StringUtil.isEmpty(intimate.getTache()) || StringUtil.isEmpty(intimate.getUpTache())){
					progress = 0;
				}else{
					progress = (int) (Long.parseLong(intimate.getTache()) * 100 / Long.parseLong(intimate.getUpTache()));
				}
				experienceProgressBar.setProgress(progress);
				experienceProgressBar.setMax(100);
				
				// Shows the raw values, for example "350/1000"; a null value prints as "null"
				// through string concatenation.
				String tache = intimate.getTache() + "/" + intimate.getUpTache();
				experienceNum.setText(tache);
				
				// The first two slots are always filled because size is at least two. The switch
				// fills slots three to five as the size requires and hides the rest, so a
				// shrinking group leaves no stale avatars visible.
				showView(R.id.sworn_icon1_layout);
				showView(R.id.sworn_icon2_layout);
				swornIcon1.loadImage(App.getBareFileId(fellows.get(0).getAvatar()),false,100,tag);
				swornIcon2.loadImage(App.getBareFileId(fellows.get(1).getAvatar()),false,100,tag);
				swornIcon1Text.setText(fellows.get(0).getSeniority());
				swornIcon2Text.setText(fellows.get(1).getSeniority());
				switch(size){
				case minMembers:{
					hideView(R.id.sworn_icon3_layout);
					hideView(R.id.sworn_icon4_layout);
					hideView(R.id.sworn_icon5_layout);
				}break;
				case threeMembers:{
					swornIcon3.loadImage(App.getBareFileId(fellows.get(2).getAvatar()),false,100,tag);
					swornIcon3Text.setText(fellows.get(2).getSeniority());
					showView(R.id.sworn_icon3_layout);
					hideView(R.id.sworn_icon4_layout);
					hideView(R.id.sworn_icon5_layout);
				}break;
				case fourMembers:{
					swornIcon3.loadImage(App.getBareFileId(fellows.get(2).getAvatar()),false,100,tag);
					swornIcon4.loadImage(App.getBareFileId(fellows.get(3).getAvatar()),false,100,tag);
					swornIcon3Text.setText(fellows.get(2).getSeniority());
					swornIcon4Text.setText(fellows.get(3).getSeniority());
					showView(R.id.sworn_icon3_layout);
					showView(R.id.sworn_icon4_layout);
					hideView(R.id.sworn_icon5_layout);
				}break;
				case fiveMembers:{
					swornIcon3.loadImage(App.getBareFileId(fellows.get(2).getAvatar()),false,100,tag);
					swornIcon4.loadImage(App.getBareFileId(fellows.get(3).getAvatar()),false,100,tag);
					swornIcon5.loadImage(App.getBareFileId(fellows.get(4).getAvatar()),false,100,tag);
					swornIcon3Text.setText(fellows.get(2).getSeniority());
					swornIcon4Text.setText(fellows.get(3).getSeniority());
					swornIcon5Text.setText(fellows.get(4).getSeniority());
					showView(R.id.sworn_icon3_layout);
					showView(R.id.sworn_icon4_layout);
					showView(R.id.sworn_icon5_layout);
				}break;
				}
			}
		}
	}
	
	/**
	 * The group owner, matched by jid, gets three items (edit info, sever, cancel) and isYuanbao
	 * true; anyone else gets two (broken, cancel) and false. EditMenuItemListener receives the
	 * flag with the dialog, so it knows which of the two lists was shown.
	 */
	private void showEditMenu() {
		if(!TextUtils.isEmpty(ownerJid)){
			boolean isYuanbao = true;
			String[] items = null;
			if (ownerJid.equals(App.myVcard.getJid())) {
				items = new String[] { getString(R.string.string_edit_sworn_info), getString(R.string.string_sever),getString(R.string.dialog_cancel) };
			} else {
				items = new String[] {getString(R.string.string_broken),getString(R.string.dialog_cancel)};
				isYuanbao = false;
			}
			
			AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(this,false,items);
			dialog.setTitle(getString(R.string.string_handle));
			dialog.setItemClickListener(new EditMenuItemListener(this,dialog,isYuanbao));
			dialog.showDialog();
		}
	}

	/**
	 * Inserts the fixed text "100000" into the edit confirmation message; only the left button
	 * gets a listener here, and showBrokenDialog below follows the same pattern with "10000".
	 */
	final void showEditJinlanpuDialog() {
		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		String message = getResources().getString(R.string.message_jinlanpu_edit);
		message = String.format(message, "100000");
		dialog.setMessage(message);
		dialog.setLeftKeyListener(new EditJinlanpuListener(this));
		dialog.showDialog();
	}

	final void showBrokenDialog() {
		AlertDialogCreator alertDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		String message = getResources().getString(R.string.message_sworn_broken_edit);
		message = String.format(message, "10000");
		alertDialogCreator.setMessage(message);
		alertDialogCreator.setLeftKeyListener(new BrokenConfirmListener(this));
		alertDialogCreator.showDialog();
	}

	// One level_1 icon per 16 levels, then one level_3 icon per 4 of the rest, the remainder as level_4 icons
	private void showLevelIcons(LinearLayout layout,int iconNums){
		// Clears earlier icons first so repeated refreshes do not stack them. For example, 23
		// gives 23 / 16 = 1 level_1 icon and 23 % 16 = 7, then 7 / 4 = 1 level_3 icon and 7 % 4 =
		// 3 level_4 icons, five in all. A negative count leaves the layout empty.
		showView(layout);
		layout.removeAllViews();
		if(iconNums==0){
			ImageView iv = new ImageView(this);
			iv.setPadding(5, 0, 5, 0);
			iv.setImageResource(R.drawable.underworld_level_0);
			layout.addView(iv);
		}else{
			int oneLevel = iconNums / levelIconStep;
			if(oneLevel>0){
				for(int i=0;i<oneLevel;i++){
					ImageView iv = new ImageView(this);
					iv.setPadding(5, 0, 5, 0);
					iv.setImageResource(R.drawable.underworld_level_1);
					layout.addView(iv);
				}
			}
			
			int threeLevel = iconNums % levelIconStep;
			if(threeLevel>0){
				int twoLevel = threeLevel / levelSubStep;
				if(twoLevel>0){
					for(int i=0;i<twoLevel;i++){
						ImageView iv = new ImageView(this);
						iv.setPadding(5, 0, 5, 0);
						iv.setImageResource(R.drawable.underworld_level_3);
						layout.addView(iv);
					}
				}
				int fourLevel = threeLevel % levelSubStep;
				if(fourLevel>0){
					for(int i=0;i<fourLevel;i++){
						ImageView iv = new ImageView(this);
						iv.setPadding(5, 0, 5, 0);
						iv.setImageResource(R.drawable.underworld_level_4);
						layout.addView(iv);
					}
				}
			}
		}
	}
	
	/**
	 * Stores the callback that onClick passes to the gift popup; onClick sets it to this activity
	 * every time.
	 */
	public void setGiftPopCallback(
			GiftPopWindow.SendGiftCallback mGiftPopCallback) {
		giftPopCallback = mGiftPopCallback;
	}

	@Override
	public void onPopWindowClosed() {
	}

	/**
	 * -1 marks baseAmount as unset, because getGiftAmount subtracts it only when it is positive.
	 */
	long baseAmount = -1;
	long lastAmount = -1;
	
	/**
	 * Requests the gift for App.swornGiftReceiverJid, tagged with intimateId. The price is
	 * recorded in giftAmountText before broadcasting so a later failure dialog can quote it. It
	 * first tries the price for the current user's vcard and falls back to the plain price if that
	 * text is not an integer, then clears App.isChooiceSwornGiftTo.
	 */
	@Override
	public void onSendGiftButtonClickCallback(Gifts g, boolean checking,
			boolean notification) {
		Intent i = new Intent();
		i.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
		i.putExtra("id", g.getId());
		i.putExtra("jid", App.swornGiftReceiverJid);
		i.putExtra("notice", checking);
		i.putExtra("intimate", intimateId);
		int nowPrice = -1;
		try {
			nowPrice = Integer.parseInt(g.getPriceOf(App.myVcard));
		} catch (NumberFormatException e) {
			nowPrice = Integer.parseInt(g.getPrice());
		}
		giftAmountText = "" + nowPrice;
		sendBroadcast(i);
		App.isChooiceSwornGiftTo = false;
	}
	
	/**
	 * Quotes getGiftAmount in the message. App.isUseNewDialog picks the dialog style: the old
	 * style relabels its right button as cancel and sets listeners on both buttons, while the new
	 * style sets only the left one.
	 */
	final void showNoMoneyDialog() {
		String messageNew = null;
		String messageFormat = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
		messageNew = String.format(messageFormat,getGiftAmount());
		
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(SwornDetailsActivity.this, false, false,
					getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
					messageNew, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setRightKeyListener(new NoMoneyRightListener(this,dialog));
			dialog.setLeftKeyListener(new NoMoneyCancelListener(this,dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(SwornDetailsActivity.this,false);
			dialog.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			dialog.setMessage(messageNew);
			dialog.setLeftKeyListener(new NoMoneyDialogListener(SwornDetailsActivity.this,dialog));
			dialog.showDialog();
		}
	}
	
	/**
	 * Code 602 switches to the yuanbao message and yuanbao conversion; any other code, 601
	 * included, uses the coin message. For example, code 602 with giftAmountText "500" quotes the
	 * absolute value of CoinConverter.convertToYuanbao(500).
	 */
	void showGiftFailDialog(int code) {
		boolean noYuanbao = false;
		String messageFormat = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
		if (code == noYuanbaoCode) {
			messageFormat = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			noYuanbao = true;
		}
		
		long amount = getCoinsByType(noYuanbao);
		String messageNew = String.format(messageFormat, amount);
		if (!App.isUseNewDialog) {

			AlertDialogUtil dialog = new AlertDialogUtil(SwornDetailsActivity.this, false, false,
					getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
					messageNew, null);
			
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setRightKeyListener(new GiftFailRightListener(this,dialog));
			dialog.setLeftKeyListener(new NoMoneyLeftListener(this,dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(SwornDetailsActivity.this,false);
			dialog.setMessage(messageNew);
			dialog.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			dialog.setLeftKeyListener(new NoMoneyCreatorListener(SwornDetailsActivity.this,dialog));
			dialog.showDialog();
		}
	}
	
	/**
	 * Price of the last gift sent, as text; it starts at "0", so getGiftAmount returns 0 before
	 * any gift is chosen.
	 */
	private String giftAmountText = "" + 0;

	/**
	 * Returns 0 unless the text is all digits. The length check is needed because \d* also matches
	 * the empty string, which parseInt rejects, and a minus sign fails the pattern, so a negative
	 * price also yields 0. For example, "500" with baseAmount 200 gives 300, and with baseAmount
	 * unset it gives 500.
	 */
	public int getGiftAmount() {
		int amount = 0;
		if (giftAmountText != null && giftAmountText.length() > 0
				&& giftAmountText.matches("\\d*")) {
			amount = Integer.parseInt(giftAmountText);
			if (baseAmount > 0)
				amount -= baseAmount;
		}
		return amount;
	}

	/**
	 * Uses the same digit guard as getGiftAmount but ignores baseAmount. It converts to yuanbao or
	 * coin units and returns the absolute value, so a negative conversion result is shown as
	 * positive.
	 */
	public long getCoinsByType(boolean yuanbao) {
		long amount = 0;
		if (giftAmountText != null && giftAmountText.length() > 0
				&& giftAmountText.matches("\\d*")) {
			int am = Integer.parseInt(giftAmountText);
			if (yuanbao)
				amount = CoinConverter.convertToYuanbao(am);
			else
				amount = CoinConverter.convertToCoin(am);
		}
		return Math.abs(amount);
	}

	/**
	 * Scans from the last character backwards, returning false at the first non-digit and true
	 * once the index drops below zero, so the empty string counts as digits. For example, "12a"
	 * fails at index 2.
	 */
	private boolean isDigits(String str) {
		int i = str.length();
		do {
			if (--i < 0)
				return true;
		} while (str.charAt(i) >= '0' && str.charAt(i) <= '9');
		return false;
	}
	
	/**
	 * Keeps the base handling and, only for SHOW_NEW_MESSAGE_HINT events, animates this screen's
	 * new-message hint icon.
	 */
	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(SwornDetailsActivity.this,
					newMessageHintView);
		}
	}
	
    /**
     * Built with this activity when the instance is constructed, before onCreate, just like
     * eventReceiver.
     */
    Handler handler = new SwornDetailsHandler(this);

	
}
