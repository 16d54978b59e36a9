package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.ActionDialog;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.LogUtil2;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.elvavan.cnmeach.common.view.FlowLayout;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.groupview.GroupView;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.talrera.lib.http.TalreraHttp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.Random;
import net.dalrira.DateRecords;
import net.dalrira.MarryInfo;
import net.dalrira.UserPraise;
import net.dalrira.Voiceintro;
import net.calnovan.TalreraService;

import pl.droidsonroids.gif.GifImageView;

/**
 * Profile screen for another user. It implements the action-dialog and scroll callbacks so both
 * can be handled here, and it owns voice-intro playback state, favorite and subscription requests,
 * and entry into chat.
 */
public class NewFriendInfo extends TitleBarActivity implements
									ActionDialog.ActionDialogListener, 
									HomeScorllView.HomeScrollListener {

	private final int masterRequestCode;

	private final int notifyRequestCode;

	private final int menuIdBlackList;

	private final int menuIdSubscribe;

	private final int menuIdCancel;

	GroupView groupView;
	
	private ArrayList<UserPraise> praiseList;

	public User mUser;
	
	boolean flagAd;
	boolean flagAb;
	
	boolean favoriteRequestSent;
	private String audioPath;

	MarryInfo marryInfo;

	/**
	 * Voice intro state: 0 idle, 1 waiting for the file download, 2 playing. Only these three
	 * values are handled by the code that reads it.
	 */
	int playState;

	private final String sourceTag;

	private Voiceintro voiceIntro;

	private AnimationDrawable voiceAnimationDrawable;

	private DisplayImageOptions displayOptions;

	private final Handler localHandler;

	boolean effectsStopped;

	boolean flagFn;

	private Runnable progressRunnable;

	private Runnable hideRunnable;

	View contentView;

	String extraText;

	private LinearLayout avatarLayout;
	private LinearLayout baseAppraiseLayout;
	private ImageButton backButton;
	private NetworkedCacheableImageView avatarImage2;
	private ImageButton backButton2;
	private ImageView coverImage2;
	private LinearLayout giftLayout;
	private NetworkedCacheableImageView giftIcon2;
	private NetworkedCacheableImageView giftIcon3;
	private NetworkedCacheableImageView giftIcon4;
	private NetworkedCacheableImageView coverImage;
	private NetworkedCacheableImageView bannerImage;
	private NetworkedCacheableImageView giftIcon6;
	private NetworkedCacheableImageView giftIcon7;
	private NetworkedCacheableImageView followImage;
	private TextView callButtonText;
	private LinearLayout datingLayout;
	private LinearLayout contactLayout;
	private ImageView loadingIcon;
	private AutoBgButton favoriteButton;
	private TextView voiceScoreText;
	TextView favoriteText;
	private TextView achievementTab;
	private TextView infoTextTwo;
	private TextView homePageTab;
	private TextView marryAddText;
	private TextView heightText;
	private TextView ageText;
	private TextView durationText;
	private TextView apprenticeText;
	TextView activityTitleText;
	private ImageView apprenticeButtonImage;
	private ImageView badgeImage4;
	private LinearLayout callLayout;
	private LinearLayout layoutI;
	private FlowLayout favourFlowLayout;
	private LinearLayout favourContainer;
	private LinearLayout charmOtherContainer;
	private LinearLayout fansOtherContainer;
	ProgressWheel playerProgressWheel;

	PetShowFragment petFragment;
	GifImageView activityAnimView;

	private void emptyHook() {

	}

	/**
	 * Most views route clicks to this activity. The "more" button and the teacher image get their
	 * own listeners, so their clicks never reach the shared handler.
	 */
	private void bindClickListeners() {
		findViewById(R.id.view_back).setOnClickListener(this);
		findViewById(R.id.bt_finish).setOnClickListener(this);
		findViewById(R.id.user_icon).setOnClickListener(this);
		findViewById(R.id.base_info_layout).setOnClickListener(this);
		baseAppraiseLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		findViewById(R.id.collect_image).setOnClickListener(this);
		findViewById(R.id.btn_dating).setOnClickListener(this);
		findViewById(R.id.btn_gift).setOnClickListener(this);
		findViewById(R.id.btn_praise).setOnClickListener(this);
		findViewById(R.id.btn_call_text_layout).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(
				new ToggleMoreMenuClickListener(this));
		avatarLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		apprenticeButtonImage.setOnClickListener(this);
		findViewById(R.id.button_cover_godness).setOnClickListener(this);
		findViewById(R.id.baishi_img).setOnClickListener(new TeacherDialogClickListener(this));
	
		setViewOnclickListener(homePageTab, this);
		setViewOnclickListener(infoTextTwo, this);
		setViewOnclickListener(achievementTab, this);
	
		contactLayout.setOnClickListener(this);
		datingLayout.setOnClickListener(this);
		fansOtherContainer.setOnClickListener(this);
		charmOtherContainer.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		favourContainer.setOnClickListener(this);

	}

	final void refreshFavoriteState() {
		String text = "";
		// Any favoured count above 0 shows the "already following" label. The button and the text
		// view always get the same label.
		if (mUser.getFavoured() > 0) {
			text = getString(R.string.string_already_guanzhu);
		} else {
			text = getString(R.string.string_guanzhu);
		}
		favoriteButton.setText(text);
		favoriteText.setText(text);
		// Keeps a cached dating record in step with the follow state. It reads isFavorite rather
		// than the favoured count used for the label.
		setDatingFavour(mUser.isFavorite());
	}
	
	private void setDatingFavour(boolean isfavor){
		DateRecords record = App.getDatingRecordFromTaskList(mUser.getJid());
		if(record!=null){
			record.setFavour(isfavor);
		}
	}
	
	private void setupVoteView(User mUser){
		// Does nothing for a null user or a user without vote data.
		if(mUser!=null && mUser.getVote()!=null){
			String type = mUser.getVote().getType();
			String fileId = mUser.getVote().getFileId();   //动画资源Id 
			if(!TextUtils.isEmpty(fileId)){
				showView(activityAnimView);
				downloadVoteFile(fileId);
			}
			if(!TextUtils.isEmpty(mUser.getVote().getTitle())){
				// Unparseable type strings count as 0. The vote number replaces the title text
				// only for type 2, and only when a title is present.
				if(NumberUtil.parseInt(type, 0) == 2){
					showView(activityTitleText);
					activityTitleText.setText(mUser.getVote().getNumber());  //把活动标题设置为 活动票数
				}
					
			}
			// The click listeners read the user back from this tag, so it is set before any of
			// them.
			activityAnimView.setTag(mUser);
			// An empty type leaves the animation view without a click listener.
			if(!TextUtils.isEmpty(type)){
				
				if(NumberUtil.parseInt(type, 0) == 1){
					activityAnimView.setOnClickListener(new NewFriendInfoVoteClickListener(this));
				}else if(NumberUtil.parseInt(type, 0) == 2){
					activityAnimView.setOnClickListener(new NewFriendInfoVoteDialogListener(this));
				}else{
					activityAnimView.setOnClickListener(this);
				}
				
			}
		}
	}
	
	private void downloadVoteFile(String resId){
		// The download URL is the picture base URL plus the file id. The file is stored under
		// IMAGE_PATH using the file id as its name.
		TalreraHttp.createHttp().download(App.getPicDownloadUrl(false)+resId, App.IMAGE_PATH, resId, true, false, new VoteDownloadCallback(this,resId));
	}
	
	final void openReceivedGifts() {
		stopEffects();
		this.clearEffects();
		Intent giftIntent = new Intent(this, RecieveGiftsAcivity.class);
		giftIntent.putExtra("jid", mUser.getJid());
		startMyActivity(giftIntent);
	}

	private void openAppraise() {
		stopEffects();
		this.clearEffects();
		// Finishes any AppraiseInfo already open, so only one instance is on the stack.
		if (AppraiseInfo.instance != null) {
			AppraiseInfo.instance.finish();
		}
		Intent appraiseIntent = new Intent(NewFriendInfo.this,
				AppraiseInfo.class);
		appraiseIntent.putExtra("jid", mUser.getJid());
		appraiseIntent.putExtra("ishow", false);
		startMyActivity(appraiseIntent);
	}

	private void dispatchVoiceState() {
		// A tap while in state 1 (still loading) is ignored, so repeated taps do not start a
		// second download.
		switch (this.playState) {
		case 0:
			playVoiceIntro();
			break;
		case 2:
			stopPlayback();
			break;
		case 1:
			break;
		}
	}

	private void toggleFavorite() {
		if(!flagAb){
			return;
		}
		// Blocks a second add or remove broadcast. The flag is set before the broadcast, so a
		// double tap sends only one request.
		if(favoriteRequestSent){
			return;
		}
		this.favoriteRequestSent = true;
		if (mUser.getFavoured() > 0) {
			Intent removeFavoriteIntent = new Intent(
					Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
			removeFavoriteIntent.putExtra("jid", mUser.getJid());
			sendBroadcast(removeFavoriteIntent);
			// Unfollowing also clears the special focus, but only when it is flagged "1".
			if(!StringUtil.isEmpty(mUser.getSpecial_focus()) && "1".equals(mUser.getSpecial_focus())){
				sendDelSpecial();
			}
		} else {
			Intent addFavoriteIntent = new Intent(
					Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
			addFavoriteIntent.putExtra("jid", mUser.getJid());
			sendBroadcast(addFavoriteIntent);
		}
	}

	private void playVoiceIntro() {
		if (!flagAb) {
			return;
		}
		// A non-null result means the file is already cached locally, and it plays at once.
		extraText = App.getLocalFileByFileId(App.AUDIO_PATH, voiceIntro.getVoiceFileUrl());

		if(extraText != null){
			startPlayback(extraText);
		}else{
			// not cached locally yet: request the download and show the loading state
			Intent getSongIntent = new Intent(
					Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
			getSongIntent.putExtra("fileUrl", App.getBareFileId(voiceIntro
					.getVoiceFileUrl()));
			getSongIntent.putExtra("filePath", App.AUDIO_PATH);
			sendBroadcast(getSongIntent);
			playState = 1;
			backButton.setBackgroundResource(R.drawable.personal_button_none);
			loadingIcon.setVisibility(View.VISIBLE);
			voiceAnimationDrawable.start();
		}
		
		// Shown on every play attempt while the ring mode is off, whether or not the file was
		// cached.
		if(!App.isRingModeEnable){
			ToastManager.getInstance().showToast(getString(R.string.TxtSlientModeNotice));
		}

	}

	final void updateProgress() {
		try {
			// Scales playback progress to degrees. For example, 50 becomes 50 * 0.1 * 360 / 10 =
			// 180, which is half the wheel.
			int progress = (int) ((getPlayProgress() * 0.1 * 360) / 10);
			switch (playState) {
			case 2:
				// Re-posts itself every 10 ms while playing. Once the state returns to 0, the
				// pending callback is removed and the loop stops.
				localHandler.postDelayed(progressRunnable, 10L);
				playerProgressWheel.setProgress(progress);
				break;
			case 0:
				localHandler.removeCallbacks(progressRunnable);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void updateTimer() {
		try{
			int remainingSeconds = getRemainingSeconds();
			// Splits the remaining seconds for the format string held in audioPath. For example,
			// 75 seconds gives mm = 1 and ss = 15.
			int mm = remainingSeconds / 60;
			int ss = remainingSeconds % 60;
			String time = String.format(this.audioPath, mm, ss);
			switch (playState) {
			case 2:
				// Ticks once per second while playing and stops when the state returns to 0.
				localHandler.postDelayed(hideRunnable, 1000L);
				voiceScoreText.setText(time);
				break;
			case 0:
				localHandler.removeCallbacks(hideRunnable);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void openGiftCategory() {
		stopEffects();
		clearEffects();
		Intent openGiftIntent = new Intent(this, GiftCategoryActivity.class);
		openGiftIntent.putExtra("user", mUser);
		openGiftIntent.putExtra("direct", true);
		startMyActivity(openGiftIntent);
	}

	private void openPraise() {

		LogUtil2.log("--------Blackme:" + mUser.isBlackme());
		LogUtil2.log("--------blacklist:" + mUser.isInblacklist());

		// The check for being blocked by this user runs first, so its message wins when both block
		// flags are set.
		if (mUser.isBlackme()) {

			String message = getString(R.string.TxtPraisegFailForBlack);
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setMessage(message);
			creator.showDialog();

		} else if (mUser.isInblacklist()) {

			String message = getString(R.string.TxtPraisegFailForBlack1);
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setMessage(message);
			creator.showDialog();
		} else {

			Intent intent = new Intent(this, SendPraiseActivity.class);
			intent.putExtra("user", mUser);

			// Request code 111 identifies the praise result when it comes back.
			this.startMyActivityForResult(intent, 111);

		}

	}

	final void toggleSubscription() {
		if (App.isSendDataEnable()) {
			// A subscription of exactly "to" sends an unsubscribe request; any other value sends a
			// subscribe request. getSubscription must not return null here.
			if (mUser.getSubscription().equals("to")) {
				Intent intent = new Intent(
						Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
				intent.putExtra("jid", mUser.getJid());
				sendBroadcast(intent);
			} else {
				Intent intent = new Intent(
						Events.ACTION_REQUEST_SUBSCRIBE_USER);

				intent.putExtra("jid", mUser.getJid());
				sendBroadcast(intent);
			}
		}
	}
	
	private void checkUploadAvatar(){
		// A user with no photos has nothing to preview, so a tap does nothing.
		if(mUser.getPhotos().size()==0){
			return;
		}
		// The viewer must have at least one photo of their own to preview this user's avatar.
		// Otherwise they are asked to upload one.
		if(App.myVcard.getPhotos().size()>0){
			previewAvatar();
		}else{
			showUploadAvatarDialog();
		}
	}
	
	final void showUploadAvatarDialog(){
		if(!App.isUseNewDialog){
			AlertDialogUtil dialog = new AlertDialogUtil(NewFriendInfo.this, false, false,
					getString(R.string.home_dialog_title),
					getString(R.string.string_please_upload_your_icon));
			dialog.setLeftButtonName(getString(R.string.dialog_accp));
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setLeftKeyListener(new UploadAvatarConfirmListener(this, dialog));
			dialog.setRightKeyListener(new UploadAvatarCancelListener(this, dialog));
			dialog.showDialog();
		}else{
			AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(NewFriendInfo.this, false);
			creator.setTitle(getString(R.string.home_dialog_title));
			creator.setMessage(getString(R.string.string_please_upload_your_icon));
			creator.setLeftKeyListener(new DatingDialogListener(this, creator));
			creator.showDialog();
			
		}
	}
	
	private void previewAvatar() {
		stopEffects();
		clearEffects();
		Intent previewAvatarIntent = new Intent(this,
				PreviewAvatorActivity.class);
		previewAvatarIntent
				.putExtra("imageBigUrl", mUser.getLarge_avatar());
		previewAvatarIntent.putExtra("isMyAvatar", false);
		startActivity(previewAvatarIntent);
	}
	
	@Override
	protected void onDestroy() {
		// Drawables are unbound while contentView is still set. Reversing these two lines would
		// pass null.
		unbindDrawables(contentView);
		mUser = null;
		contentView = null;
		super.onDestroy();
		if (BlurBuilder.manager != null) {
			BlurBuilder.manager = null;
		}
		destroyBitmapDrawable();
		// Clears only the bitmap cache entries kept under the "NewFriendInfo" key.
		App.getApplication(NewFriendInfo.this).getBitmapCache().clear(true, "NewFriendInfo");

	}
	
	@Override
	public void loadBitmapDrawable()
    {
            super.loadBitmapDrawable();
    }
  
	@Override
    public void destroyBitmapDrawable()
    {
            super.destroyBitmapDrawable();
            // Recycles mDrawable after the superclass has released its own drawables.
            BitmapRecycler.recycle(mDrawable);
    }
	
	private DateRecords buildDateRecord(User user){
		DateRecords record = new DateRecords();
		// The scene is a random value from "0" to "3".
		record.setScene(new Random().nextInt(4)+"");
		record.setCreateType(0);
		record.setJid(user.getJid());
		record.setNick(user.getNick());
		record.setImageFileId(user.getThumbAvatar());
		record.setSex(user.getSex());
		record.setViplevel(user.getViplevel() + "");
		record.setVauthed(user.getVauthed() + "");
		if(user.getOrganization()!=null){
			record.setOrgName(user.getOrganization().getName());
		}
		// Overrides the numeric string set above with "true" for verified users.
		if(user.getVauthed()==1){
			record.setVauthed("true");
		}
		record.setBrotherType(user.getBrotherType());
		record.setIsfriend(user.getIsfriend());
		record.setGlobalGlmour(user.getGlobalGlmour());
		record.setGlobalGreet(user.getGlobalGreet());
		record.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
		record.setAreaGlobalGreet(user.getAreaGlobalGreet());
		record.setHalloffame(user.getHalloffame());
		record.setStarState(user.getStarState());
		record.setDateTime(System.currentTimeMillis());
		return record;
	}
	
	private boolean hasChatPermission(){
		boolean hasPermis = true;
		// Chat is refused only when the limit is enabled and all of these hold: no VIP level, no
		// famous level, not a favorite, and experience below chatLimitMinexp.
		if(App.chatLimitEnable){
			int myviplevel = App.myVcard.getViplevel();
			NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0);
			int famousLevel = App.myVcard.getFamouslevel();
			int myExpCur = NumberUtil.parseInt(App.myVcard.getExperience().getCur(), 0);
			if(myviplevel<=0 && famousLevel<=0  //不是vip 不是名人
					&& App.dbUtil.getFavoriteForMyByJid(mUser.getJid())==null   //不在关注列表内
					&& myExpCur<App.chatLimitMinexp){  //经验值小于最小经验值限制
				hasPermis = false;
			}
		}
		return hasPermis;
	}
	
	private void showChatErrorDialog(){
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		creator.setRightButtonName(getString(R.string.personal_view_detail_txt));
		creator.setMessage(getString(R.string.TxtChatErrorInfo));
		creator.setRightButtonTextColor("#ffa900");
		creator.setRightKeyListener(new ChatErrorDialogListener(this));
		creator.showDialog();
	}
	
	private void startDating(){
		User user = mUser;
		if (user.isBlackme()) {
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			String message = getString(R.string.TxtDatingFailForBlack);
			creator.setMessage(message);
			creator.showDialog();
			return;
		}
		if(!hasChatPermission()){
			showChatErrorDialog();
			return;
		}
		DateRecords record = App.getDatingRecordFromTaskList(user.getJid());
		// Builds a new record and registers it when none exists, so one record per jid is reused.
		if(record==null){
			record = buildDateRecord(user);
			ChatManager.getInstance().addDateRecord(record);
		}
		
		if(record!=null){
			
			// return to an already open chat instead of opening a new one
			boolean showOrNot = false;
			// The entry at size - 2 is the activity just below this one. When that is ChatMain,
			// finishing returns straight to it.
			int myActiviesSize = App.myActivities.size();
			if (myActiviesSize > 1) {
				BaseActivity baseActi = App.myActivities.get(myActiviesSize - 2);
				if (baseActi != null && baseActi.name.equals("ChatMain")) {
					showOrNot = true;
				}
			}
			if (showOrNot) {
				finish();
			} else {
				stopEffects();
				this.clearEffects();
				ChatMain.isClearAllBmCache = false;
				Intent chatIntent = new Intent(this, ChatMain.class);
				// CLEAR_TOP removes any activities stacked above an existing ChatMain instead of
				// adding another one on top.
				chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				chatIntent.putExtra("info", record);
				startMyActivity(chatIntent);
			}
			
		}else{
			String undisturbedstatus = user.getUndisturbedstatus();
			String isfriend = user.getIsfriend();
			if(isfriend!=null && isfriend.equals("true")){
				if(App.isSendDataEnable()){
					stopEffects();
					this.clearEffects();
					TalreraService.handlerUIEnterChatRoomRequestWithJid(user.getJid());
				}
			}else if(undisturbedstatus!=null){
				if (undisturbedstatus.equals("2")) {
					ToastManager.getInstance().showToast(getString(R.string.string_dating_user_notdating));
				} else if (undisturbedstatus.equals("1")) {
					ToastManager.getInstance().showToast(getString(R.string.string_dating_user_notdating));
				}
			}
		}
	}

}
