/*
 * Shows the signed-in user's master-and-apprentice standing: their own header, a master or
 * apprentice progress panel, rows of photos for their master, fellow apprentices and apprentices,
 * and a list of recommended users. onCreate builds the views, registers one broadcast receiver for
 * three status actions, and broadcasts a status request. handleStatus then rebuilds the whole
 * screen from the static App.myMasterAndApprenticeStatus and App.myVcard objects, and
 * refreshStatus updates only the header and panel. The statusPending flag links the request to
 * these two paths, and hasRelations links the three row updaters to the status layout. The
 * recommend list is one ArrayList shared with the adapter and changed in place by updateRecommend
 * and the two onEventMainThread handlers.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ALNewBieGuideManager;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.MaAndAppRecommendBean;
import net.dalrira.event.MaAndAppRecommendEvent;
import net.dalrira.event.SendMasterAndApprenticeEvent;

/**
 * Most view fields are assigned in initViews and initPhotoIcons, so any method that touches them
 * depends on onCreate having run first. The data shown is read from App's static status objects
 * each time and is not cached in fields here.
 */
public class MasterAndApprenticeActivity extends TitleBarActivity {
	private View msgLayout;
	private ImageView apprenticeButton;
	private TextView msgContent, recommendTip, awardDesc, awardTip;
	private LinearLayout recommendLayout, refreshLayout;
	/**
	 * requestStatus sets statusPending when it sends a request, and handleStatus clears it only
	 * when a status object is present, so refreshStatus is skipped in between. handleStatus resets
	 * hasRelations on each pass, and any of the three row updaters can set it.
	 */
	private boolean statusPending = false, hasRelations = false;

	/**
	 * Five image slots per row, filled by index from the matching list in the update methods.
	 */
	private NetworkedCacheableImageView famousIcon1, famousIcon2, famousIcon3, famousIcon4, famousIcon5;
	private NetworkedCacheableImageView commradeIcon1, commradeIcon2, commradeIcon3, commradeIcon4, commradeIcon5;
	private NetworkedCacheableImageView apprenticeIcon1, apprenticeIcon2, apprenticeIcon3, apprenticeIcon4, apprenticeIcon5;
	/**
	 * TAG serves as the activity registration key and as the cache tag for every loadImage and
	 * releaseBitmaps call, which ties this screen's cached bitmaps together.
	 */
	public static final String TAG = "MasterAndApprenticeActivity";
	private View myInfoLayout, statusLayout, masterLayout, apprenticeLayout, buttonsLayout;
	private NetworkedCacheableImageView myAvatar, masterIcon;
	private ImageView infoImage, masterButton;
	private TextView myNickname, myTitle, statusTitle;
	private TextView masterLevel, masterNextLevel, myApprenticeCount, myMinApprenticeCount, myNextApprenticeCount;
	private ProgressBar masterLevelBar;
	private TextView apprenticeLevel, apprenticeGoalLevel, apprenticeGlamour, apprenticeGoalGlamour, apprenticeSpend, apprenticeGoalSpend;
	private ProgressBar apprenticeLevelBar, apprenticeGlamourBar, apprenticeSpendBar;
	private ScrollView scrollParent;
	private RecyclerView recommendList;
	private RelativeLayout topBgLayout;
	private LinearLayout informationLayout;
	private MaAndApRecommendRvAdapter recommendAdapter;
	/**
	 * The adapter gets this exact list instance, so updates clear and refill it in place and then
	 * notify the adapter. Assigning a new list to the field would leave the adapter showing the
	 * old one.
	 */
	ArrayList<MaAndAppRecommendBean> recommendItems = new ArrayList<MaAndAppRecommendBean>();
	/**
	 * When true, the next onResume sends one status request and clears the flag, so a single
	 * resume triggers at most one request.
	 */
	boolean needsRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFinishAllActivityStackRequest();
		App.registerActivity(this, TAG);
		this.setTitleBarActivityContentView(R.layout.master_and_apprentice_activity);
		this.loadBitmapDrawable();
		// 设置导航栏的文字
		setCenterTextViewMessage(R.string.master_and_apprentice);
		String key = this.getResources().getString(R.string.sp_key_master);
		String guild_title = this.getResources().getString(
				R.string.guild_title_master);
		String masageText = this.getResources().getString(
				R.string.message_master);
		ALNewBieGuideManager.showGuildDialoge(key, this, guild_title,
				masageText, R.drawable.guide_icon_master, 10);
		initViews();
		registerStatusReceiver();
		initRecommendList();
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(false);
		setRightButtonName("名师榜");
		// Clicks on the right button reach onClick below, which opens the apprentice manager.
		setRightBtnClickListener(this);
		requestStatus();
		// Opening this screen resets the stored count of new apprentice requests to zero.
		PreferenceUtils.saveIntVal(MyConstants.APPRENTICEBEG_NEW_COUNT_NUM, 0);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_right:
		case R.id.img_button_right:// 导航栏右侧名师榜被点击
			openApprenticeManager();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
	}
	
	@Override
	protected void onResume() {
		// The request goes out before super.onResume, and the flag is cleared right after sending,
		// so it is not retried if App.isSendDataEnable was false.
		if (needsRefresh) {
			requestStatus();
			needsRefresh = false;
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void finish() {
		// The receiver is unregistered before the base finish runs.
		unregisterStatusReceiver();
		super.finish();
	}
	
	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		// Here the receiver is unregistered after the base call, the reverse of finish.
		unregisterStatusReceiver();
	}

	private void unregisterStatusReceiver() {
		// finish, myNoTranstionFinish and onDestroy unregister the receiver. Whichever runs later finds
		// it already unregistered, which throws. The catch keeps the finish going.
		try {
			unregisterReceiver(statusReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// Releases this screen's cached bitmaps under TAG on every stop. onDestroy releases them
		// again with true.
		super.onStop();
		App.getApplication(MasterAndApprenticeActivity.this).getBitmapCache()
				.releaseBitmaps(false, TAG);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		this.destroyBitmapDrawable();
		unregisterStatusReceiver();
		super.onDestroy();
		App.getApplication(MasterAndApprenticeActivity.this).getBitmapCache()
				.releaseBitmaps(true, TAG);
		recycleBitmap(myAvatar);
		if (scrollParent != null) {
			scrollParent.setBackground(null);
		}
		if (topBgLayout != null)
			topBgLayout.setBackground(null);
		if (informationLayout != null)
			informationLayout.setBackground(null);
	}

	/**
	 * The refresh row, info image, message row and the two big buttons share one clickListener.
	 * The status layout starts hidden until a reply shows some relation.
	 */
	private void initViews() {
		myInfoLayout = findViewById(R.id.layout_my_information);
		myAvatar = (NetworkedCacheableImageView) findViewById(R.id.image_my_avatar);
		infoImage = (ImageView) findViewById(R.id.image_info);
		myNickname = (TextView) findViewById(R.id.text_my_nickname);
		myTitle = (TextView) findViewById(R.id.text_my_title);
		statusLayout = findViewById(R.id.layout_status);
		statusTitle = (TextView) findViewById(R.id.text_status_title);

		// master layout =======================
		masterLayout = findViewById(R.id.layout_master);
		masterLevel = (TextView) findViewById(R.id.text_master_level);
		masterNextLevel = (TextView) findViewById(R.id.text_master_next_level);
		myApprenticeCount = (TextView) findViewById(R.id.text_my_apprentice_count);
		myMinApprenticeCount = (TextView) findViewById(R.id.text_my_min_apprentice_count);
		myNextApprenticeCount = (TextView) findViewById(R.id.text_my_next_apprentice_count);
		masterLevelBar = (ProgressBar) findViewById(R.id.progress_bar_master_level);

		// apprentice layout ======================
		apprenticeLayout = findViewById(R.id.layout_apprentice);
		apprenticeLevel = (TextView) findViewById(R.id.text_apprentice_level);
		apprenticeGoalLevel = (TextView) findViewById(R.id.text_apprentice_goal_level);
		apprenticeGlamour = (TextView) findViewById(R.id.text_apprentice_glamour);
		apprenticeGoalGlamour = (TextView) findViewById(R.id.text_apprentice_goal_glamour);
		apprenticeSpend = (TextView) findViewById(R.id.text_apprentice_spend);
		apprenticeGoalSpend = (TextView) findViewById(R.id.text_apprentice_goal_spend);
		apprenticeLevelBar = (ProgressBar) findViewById(R.id.progress_bar_apprentice_level);
		apprenticeGlamourBar = (ProgressBar) findViewById(R.id.progress_bar_apprentice_glamour);
		apprenticeSpendBar = (ProgressBar) findViewById(R.id.progress_bar_apprentice_spend);

		// buttons
		buttonsLayout = findViewById(R.id.layout_buttons);
		masterButton = (ImageView) findViewById(R.id.button_my_master);
		apprenticeButton = (ImageView) findViewById(R.id.button_my_apprentice);

		msgLayout = findViewById(R.id.layout_msg);
		msgContent = (TextView) findViewById(R.id.text_msg_content);
		
		scrollParent = (ScrollView) findViewById(R.id.parent);
		topBgLayout = (RelativeLayout) findViewById(R.id.rl_top_bg);
		informationLayout = (LinearLayout) findViewById(R.id.layout_information);
		awardTip = (TextView) findViewById(R.id.tv_award_tip);
		awardDesc = (TextView) findViewById(R.id.tv_award_desc);
		recommendTip = (TextView) findViewById(R.id.tv_recommend_tip);
		recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
		refreshLayout = (LinearLayout) findViewById(R.id.ll_refresh);
		recommendList = (RecyclerView) findViewById(R.id.rv_recommend);

		refreshLayout.setOnClickListener(clickListener);
		infoImage.setOnClickListener(clickListener);
		msgLayout.setOnClickListener(clickListener);
		masterButton.setOnClickListener(clickListener);
		apprenticeButton.setOnClickListener(clickListener);

		statusLayout.setVisibility(View.GONE);
		
		initPhotoIcons();
	}

	/**
	 * All three actions go to the same receiver instance, so one registration covers status
	 * replies, apprentice request counts and graduation notices.
	 */
	private void registerStatusReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_MASTER_AND_APPRENTICE_STATUS);
		filter.addAction(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED);
		filter.addAction(Events.NOTIFY_UI_MASTER_ALLOW_APPRENTICE_TO_GRADUATE);

		this.registerReceiver(statusReceiver, filter);
	}

	/**
	 * Assigned when the activity is constructed, before onCreate, so register and every unregister
	 * path use the same instance.
	 */
	private BroadcastReceiver statusReceiver = new StatusReceiver(this);

	/**
	 * The adapter starts on the empty shared list; rows appear only after updateRecommend or the
	 * recommend event refills it.
	 */
	private void initRecommendList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recommendList.setLayoutManager(layoutManager);
		recommendAdapter = new MaAndApRecommendRvAdapter(this, recommendItems);
		recommendList.setAdapter(recommendAdapter);
		recommendAdapter.notifyDataSetChanged();
		recommendAdapter.setClickListener(new RecommendItemListener(this));
	}
	
	/**
	 * With sending disabled nothing happens: no spinner, no broadcast, and statusPending keeps its
	 * previous value.
	 */
	private void requestStatus() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			statusPending = true;
			Intent intent = new Intent(
					Events.ACTION_REQEUST_MASTER_AND_APPRENTICE_STATUS);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * The spinner is dismissed even when no status exists. In that case statusPending stays set,
	 * so refreshStatus keeps skipping. A master gets the master panel and status 1 gets the
	 * apprentice panel. Any other status leaves both panels as they were.
	 */
	void handleStatus(Intent intent) {
		dismissLoadingProgress();
		if (App.myMasterAndApprenticeStatus != null) {
			updateMyInfo();
			if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.isMaster()) {
				showMasterView();
			} else if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.getStatus() == 1) {
				showApprenticeView();
			}
			// Reset before the three updaters so each can only turn it on. For example, a user
			// with no master, no fellows and two apprentices ends with true from
			// updateApprenticeSection, so updateStatusLayout shows the status layout.
			hasRelations = false;
			updateMasterSection();
			updateCommradeSection();
			updateApprenticeSection();

			statusPending = false;
			updateStatusLayout();

			updateRecommend();
			// The graduation dialog opens only after the screen has been rebuilt, and only when
			// the intent carries graduateNotice=true.
			if (intent.getBooleanExtra("graduateNotice", false)) {
				showTipDialog(
						DIALOG_GRADUATE_NOTICE,
						getString(R.string.string_i_am_graduate));
			}
		}
	}

	/**
	 * Status 0 or 1 gets the 出师/拜师 labels and any other status the 收徒 ones. Status 1 also hides
	 * the recommend section. For example, status 2 shows 收徒奖励 and 收徒推荐, keeps the list visible and
	 * gives the adapter relation type 2.
	 */
	private void updateRecommend() {
		int status = App.myMasterAndApprenticeStatus.getMyApprenticeStatus().getStatus();
		if (0 == status || 1 == status) {
			awardTip.setText("出师奖励：");
			recommendTip.setText("拜师推荐");
		} else {
			awardTip.setText("收徒奖励：");
			recommendTip.setText("收徒推荐");
		}
		awardDesc.setText(App.myMasterAndApprenticeStatus.getAwarddesc());
		if(1 == status){
			recommendLayout.setVisibility(View.GONE);
		}else{
			recommendLayout.setVisibility(View.VISIBLE);
			// The catch covers a missing recommend list, which would make addAll throw. In that
			// case the old items have already been cleared, so the adapter is told of it there too.
			try{
				recommendItems.clear();
				recommendItems.addAll(App.myMasterAndApprenticeStatus.getRecommendList());
				recommendAdapter.setRelationType(App.myMasterAndApprenticeStatus.getMyApprenticeStatus().getStatus());
				recommendAdapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
				recommendAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Reads hasRelations as last computed by handleStatus. refreshStatus does not recompute it, so
	 * that path only reapplies the previous value.
	 */
	private void updateStatusLayout() {
		if (hasRelations) {
			statusLayout.setVisibility(View.VISIBLE);
		} else {
			statusLayout.setVisibility(View.GONE);
		}
	}

	final void onIntentIgnored(Intent intent) {

	}

	/**
	 * Unlike handleStatus, this uses isApprentice rather than status 1 and leaves the photo rows
	 * and recommend list untouched. It does nothing while a request is pending or before any
	 * status has arrived.
	 */
	final void refreshStatus(Intent intent) {
		if (!statusPending && App.myMasterAndApprenticeStatus != null) {
			if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.isMaster()) {
				updateMyInfo();
				showMasterView();
			} else if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.isApprentice()) {
				updateMyInfo();
				showApprenticeView();
			}
			updateStatusLayout();
		}
	}

	final void openBegActivity() {
		Intent intent = new Intent(this, TheApprenticeBegActivity.class);
		startMyActivity(intent);
	}

	/**
	 * A null status does nothing. Status 0 and status 3 each show their own tip, and any other
	 * status opens the details screen in master mode.
	 */
	final void openMasterDetails() {
		// 判定我是否有师傅 有就跳转 没有就弹框
		if (App.myMasterAndApprenticeStatus != null) {
			if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.getStatus() == 0) {
				showTipDialog(
						DIALOG_CHECK_MY_MASTER_DIALOG,
						getString(R.string.string_my_status_no_master_tip));
			} else if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.getStatus() == 3) {
				showTipDialog(
						DIALOG_CHECK_MASTER_SELF_EDUCATION_DIALOG,
						getString(R.string.string_my_status_no_master_self_education_tip));
			} else {
				Intent intent = new Intent(this,
						MasterAndApprenticeDetailsActivity.class);
				intent.putExtra("view_type", MasterAndApprenticeDetailsActivity.VIEW_TYPE_MASTER);
				startMyActivity(intent);
			}
			
		}
	}

	/**
	 * Apprentices get a tip dialog instead of the list. Everyone else, including users with no
	 * relation at all, opens MyApprenticesActivity.
	 */
	final void openMyApprentices() {
		// 自己仍是学徒时弹框提示，否则打开徒弟列表
		if (App.myMasterAndApprenticeStatus != null) {

			if (App.myMasterAndApprenticeStatus.getMyApprenticeStatus()
					.isApprentice()) {
				showTipDialog(
						DIALOG_CHECK_NO_GRADUATE_APPRENTICE_DIALOG,
						getString(R.string.string_my_status_ungraduate_tip));
			} else {
				Intent intent = new Intent(this, MyApprenticesActivity.class);
				startMyActivity(intent);
			}

		}
	}

	/**
	 * A null or empty URL shows the default male avatar. Otherwise the image loads by its bare
	 * file id under TAG.
	 */
	private void loadAvatar(String smallUrl,
			NetworkedCacheableImageView avatarImage) {
		if (TextUtils.isEmpty(smallUrl)) {
			avatarImage.setImageResource(R.drawable.person_center_male);
		} else {
			avatarImage.loadImage(App.getBareFileId(smallUrl), false, 100.0F,
					TAG);
		}
	}

	/**
	 * The case is chosen from App.myVcard's apprentice status, but the master name comes from
	 * App.myMasterAndApprenticeStatus. If the vcard has no apprentice status, the title and its
	 * listener stay as they were. A value outside 0–3 sets a null title.
	 */
	private void updateMyInfo() {
		loadAvatar(App.myVcard.getSmall_avatar(), myAvatar);
		myNickname.setText(App.myVcard.getNick());
		SpannableString highLight = null;
		String content = "";
		if (App.myVcard.getApprenticeStatus() != null) {
			switch (App.myVcard.getApprenticeStatus().getStatus()) {
			case 0:
				content = getString(R.string.string_new_master_self_study_and_leaning);
				highLight = new SpannableString(content);
				break;
			case 1:
				content = getString(R.string.string_new_master_study_with_and_leaning) + App.myMasterAndApprenticeStatus.getMasterName();
				highLight = new SpannableString(content);
				// The orange span starts at index 2 and runs for the name's length, so it covers
				// exactly the name only when the prefix string is two characters. For example, a
				// two-character prefix plus "Lee" colours indices 2 to 4.
				highLight.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f00")), 2, App.myMasterAndApprenticeStatus.getMasterName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 2:
				content = getString(R.string.string_new_master_study_with) + App.myMasterAndApprenticeStatus.getMasterName();
				highLight = new SpannableString(content);
				highLight.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f00")), 2, App.myMasterAndApprenticeStatus.getMasterName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 3:
				content = getString(R.string.string_new_master_self_study);
				highLight = new SpannableString(content);
				break;
			}
			myTitle.setText(highLight);
			setViewOnclickListener(myTitle, new TitleClickListener(this));
		}
	}
	
	/**
	 * The next-level count is blanked when there is no next title. updateMasterLevelStyle runs
	 * after the texts are set because for a top master it hides that count.
	 */
	private void showMasterView() {
		statusTitle.setVisibility(View.GONE);
		masterLevel.setText(App.myMasterAndApprenticeStatus.getMasterTitle());
		myMinApprenticeCount.setText(""
				+ App.myMasterAndApprenticeStatus
						.getMyMinApprenticeCount());
		String myApprenticeCountText = String.format(
				getString(R.string.string_my_apprentice_count),
				App.myMasterAndApprenticeStatus
						.getMyApprenticeCount());
		myApprenticeCount.setText(myApprenticeCountText);
		masterNextLevel.setText(App.myMasterAndApprenticeStatus
				.getMasterNextTitle());
		if (TextUtils.isEmpty(App.myMasterAndApprenticeStatus
				.getMasterNextTitle())) {
			myNextApprenticeCount.setText("");
		} else {
			myNextApprenticeCount.setText(""
					+ App.myMasterAndApprenticeStatus
							.getMyNextApprenticeCount());
		}
		
		updateMasterLevelStyle();
		// A max of 100 makes getMyMasterProgress act as a percentage; for example, 45 fills 45% of
		// the bar.
		masterLevelBar.setMax(100);
		masterLevelBar.setProgress(App.myMasterAndApprenticeStatus
				.getMyMasterProgress());
		masterLayout.setVisibility(View.VISIBLE);
		apprenticeLayout.setVisibility(View.GONE);
	}

	/**
	 * Each bar takes the goal as its max and the current value as its progress, so level 3 with
	 * goal level 10 fills 30%. The level, glamour and spend fields end up showing plain numbers.
	 */
	private void showApprenticeView() {
		String statusText = getString(R.string.string_apprentice_status);
		statusTitle.setText(statusText);
		String levelText = getString(R.string.string_level);
		String levelText2 = String.format(getString(R.string.string_level),
				String.format(levelText, App.myMasterAndApprenticeStatus
						.getApprenticeLevel()));
		String levelValue = "" + App.myMasterAndApprenticeStatus.getApprenticeLevel();
		apprenticeLevel.setText(levelValue);

		levelText2 = String.format(levelText,
				App.myMasterAndApprenticeStatus.getApprenticeGoalLevel());
		levelValue = "" + App.myMasterAndApprenticeStatus.getApprenticeGoalLevel();
		apprenticeGoalLevel.setText(levelValue);

		apprenticeLevelBar.setMax(App.myMasterAndApprenticeStatus
				.getApprenticeGoalLevel());
		apprenticeLevelBar.setProgress(App.myMasterAndApprenticeStatus
				.getApprenticeLevel());

		String glamourText = String.format(
				getString(R.string.string_apprentice_glamour),
				App.myMasterAndApprenticeStatus
						.getApprenticeGlamour());
		glamourText = "" 
				+ App.myMasterAndApprenticeStatus
				.getApprenticeGlamour();
		apprenticeGlamour.setText(glamourText);
		apprenticeGoalGlamour.setText(""+App.myMasterAndApprenticeStatus
				.getApprenticeGoalGlamour());
		apprenticeGlamourBar.setMax(App.myMasterAndApprenticeStatus
				.getApprenticeGoalGlamour());
		apprenticeGlamourBar.setProgress(App.myMasterAndApprenticeStatus
				.getApprenticeGlamour());

		String spendText = String.format(
				getString(R.string.string_apprentice_spend),
				App.myMasterAndApprenticeStatus
						.getApprenticeSpend());
		spendText = ""
				+ App.myMasterAndApprenticeStatus
				.getApprenticeSpend();
		apprenticeSpend.setText(spendText);
		// Only the goal spend has the yuanbao unit appended; the current spend is a bare number.
		apprenticeGoalSpend.setText(App.myMasterAndApprenticeStatus
				.getApprenticeGoalSpend() + getString(R.string.string_yuanbao));
		apprenticeSpendBar.setMax(App.myMasterAndApprenticeStatus
				.getApprenticeGoalSpend());
		apprenticeSpendBar.setProgress(App.myMasterAndApprenticeStatus
				.getApprenticeSpend());
		masterLayout.setVisibility(View.GONE);
		apprenticeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only DIALOG_GRADUATE_NOTICE gets its own button text. Every id is also passed to the key
	 * listener for that dialog.
	 */
	private static final int DIALOG_GRADUATE_NOTICE = 0x04,
			DIALOG_CHECK_MY_MASTER_DIALOG = 0x01,
			DIALOG_CHECK_MASTER_SELF_EDUCATION_DIALOG = 0x02,
			DIALOG_CHECK_NO_GRADUATE_APPRENTICE_DIALOG = 0x03;

	/**
	 * Does nothing while App.isUIDialogShowing is set. App.isUseNewDialog chooses the builder: the
	 * old one uses its left button and blanks the right button's name, and the new one uses a
	 * single centre button.
	 */
	private void showTipDialog(int tipId, String content) {
		if (!App.isUIDialogShowing) {
			String alertAndroidTip = getString(R.string.string_reminder);
			String positiveButtonText;
			switch (tipId) {
			case DIALOG_GRADUATE_NOTICE:
				positiveButtonText = getString(R.string.string_i_am_graduate_button_text);
				break;
			default:
				positiveButtonText = getString(R.string.dialog_know);
				break;
			}

			if (!App.isUseNewDialog) {
				AlertDialogUtil util = new AlertDialogUtil(
						MasterAndApprenticeActivity.this, false, false,
						alertAndroidTip, content);
				util.setLeftButtonName(positiveButtonText);
				util.setLeftKeyListener(new AlertLeftKeyListener(this, util,
						tipId));
				util.setRightButtonName("");
				util.showDialog();
			} else {
				final AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(this, false);
				creator.setCentralButtonName(positiveButtonText);
				creator.setTitle(alertAndroidTip);
				creator.setMessage(content);
				creator.setCenterKeyListener(new AlertCenterKeyListener(this,
						tipId, creator));
				creator.showDialog();
			}

		}
	}

	/**
	 * Shared by the five views wired in initViews.
	 */
	private View.OnClickListener clickListener = new ViewClickListener(this);

	/**
	 * Shared by the four section containers wired at the end of initPhotoIcons.
	 */
	private View.OnClickListener buttonClickListener = new SectionClickListener(this);

	private void squareLayouts(ArrayList<Integer> arrayList) {
		// The cast truncates only after the multiply, so density 1.5 gives 18px. For
		// example, a 1080px screen at density 3 gives 1080/5 - 36 = 180px squares. One
		// LayoutParams instance is shared by all five views.
		int w = App.screen_width / 5 - (int) (App.density * 12);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		lp.gravity = Gravity.CENTER;
		for (int id : arrayList) {
			// Each id is tried separately, so a view that is not in the layout, where findViewById
			// gives null, skips only that container.
			try {
				findViewById(id).setLayoutParams(lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Sizes four rows of five containers as squares, one list reused and cleared between rows. The
	 * four section containers get buttonClickListener.
	 */
	private void initPhotoIcons() {
		famousIcon1 = (NetworkedCacheableImageView) findViewById(R.id.famous_photos_icon1);
		famousIcon2 = (NetworkedCacheableImageView) findViewById(R.id.famous_photos_icon2);
		famousIcon3 = (NetworkedCacheableImageView) findViewById(R.id.famous_photos_icon3);
		famousIcon4 = (NetworkedCacheableImageView) findViewById(R.id.famous_photos_icon4);
		famousIcon5 = (NetworkedCacheableImageView) findViewById(R.id.famous_photos_icon5);

		commradeIcon1 = (NetworkedCacheableImageView) findViewById(R.id.commrade_photos_icon1);
		commradeIcon2 = (NetworkedCacheableImageView) findViewById(R.id.commrade_photos_icon2);
		commradeIcon3 = (NetworkedCacheableImageView) findViewById(R.id.commrade_photos_icon3);
		commradeIcon4 = (NetworkedCacheableImageView) findViewById(R.id.commrade_photos_icon4);
		commradeIcon5 = (NetworkedCacheableImageView) findViewById(R.id.commrade_photos_icon5);

		apprenticeIcon1 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon1);
		apprenticeIcon2 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon2);
		apprenticeIcon3 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon3);
		apprenticeIcon4 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon4);
		apprenticeIcon5 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon5);

		masterIcon = (NetworkedCacheableImageView) findViewById(R.id.master_photos_icon1);
		
		ArrayList<Integer> arrayList = new ArrayList<Integer>();
		arrayList.add(R.id.commrade_photos_layout1);
		arrayList.add(R.id.commrade_photos_layout2);
		arrayList.add(R.id.commrade_photos_layout3);
		arrayList.add(R.id.commrade_photos_layout4);
		arrayList.add(R.id.commrade_photos_layout5);
		squareLayouts(arrayList);

		arrayList.clear();
		arrayList.add(R.id.photos_layout1);
		arrayList.add(R.id.photos_layout2);
		arrayList.add(R.id.photos_layout3);
		arrayList.add(R.id.photos_layout4);
		arrayList.add(R.id.photos_layout5);
		squareLayouts(arrayList);

		arrayList.clear();
		arrayList.add(R.id.famous_photos_layout1);
		arrayList.add(R.id.famous_photos_layout2);
		arrayList.add(R.id.famous_photos_layout3);
		arrayList.add(R.id.famous_photos_layout4);
		arrayList.add(R.id.famous_photos_layout5);
		squareLayouts(arrayList);
		
		arrayList.clear();
		arrayList.add(R.id.master_photos_layout1);
		arrayList.add(R.id.master_photos_layout2);
		arrayList.add(R.id.master_photos_layout3);
		arrayList.add(R.id.master_photos_layout4);
		arrayList.add(R.id.master_photos_layout5);
		squareLayouts(arrayList);
		
		setViewOnclickListener(R.id.famous_master, buttonClickListener);
		setViewOnclickListener(R.id.my_commrades, buttonClickListener);
		setViewOnclickListener(R.id.my_apprentices, buttonClickListener);
		setViewOnclickListener(R.id.ll_my_master, buttonClickListener);
		
	}
	
	/**
	 * Both the master jid and the icon must be non-empty. For example, a jid with an empty icon
	 * hides the row and leaves hasRelations unchanged.
	 */
	private void updateMasterSection() {
		String masterJid = App.myMasterAndApprenticeStatus.getMasterJid();
		String masterIconString = App.myMasterAndApprenticeStatus.getMasterIcon();
		if (!TextUtils.isEmpty(masterJid) && !TextUtils.isEmpty(masterIconString)) {
			hasRelations = true;
			showView(R.id.ll_my_master);
			loadPhoto(masterIconString, masterIcon);
		} else {
			hideView(R.id.ll_my_master);
		}
	}

	/**
	 * The count label comes from getBrotherCount rather than the list size.
	 */
	private void updateCommradeSection() {
		if (App.myMasterAndApprenticeStatus.getBrotherList() != null && App.myMasterAndApprenticeStatus.getBrotherList().size() > 0) {
			hasRelations = true;
			showView(R.id.my_commrades);
			showText(
					R.id.my_brother_count,
					String.format(getString(R.string.string_my_apprentice_partner_new),
									App.myMasterAndApprenticeStatus.getBrotherCount()));

			// All five slots are hidden first so a shorter list leaves no old photos behind.
			// loadPhoto shows each slot it fills, so with three fellows slots 1–3 are shown and
			// slots 4–5 stay hidden.
			inVisibleView(commradeIcon1);
			inVisibleView(commradeIcon2);
			inVisibleView(commradeIcon3);
			inVisibleView(commradeIcon4);
			inVisibleView(commradeIcon5);

			NetworkedCacheableImageView icon = null;

			for (int i = 0; i < App.myMasterAndApprenticeStatus
					.getBrotherList().size(); i++) {
				// For index 5 and up no case matches, so icon keeps the fifth slot and each later
				// entry's photo is loaded into it in turn.
				switch (i) {
				case 0:
					icon = commradeIcon1;
					break;
				case 1:
					icon = commradeIcon2;
					break;
				case 2:
					icon = commradeIcon3;
					break;
				case 3:
					icon = commradeIcon4;
					break;
				case 4:
					icon = commradeIcon5;
					break;
				}

				loadPhoto(App.myMasterAndApprenticeStatus
						.getBrotherList().get(i).getImageFileId(), icon);
			}
		} else {
			hideView(R.id.my_commrades);
		}
	}

	/**
	 * Same pattern as the fellow row, with its count label from getApprenticeCount.
	 */
	private void updateApprenticeSection() {
		if (App.myMasterAndApprenticeStatus.getApprenticeList() != null
				&& App.myMasterAndApprenticeStatus.getApprenticeList().size() > 0) {
			hasRelations = true;
			showView(R.id.my_apprentices);
			showText(R.id.my_apprentices_count, String.format(
							getString(R.string.string_my_apprentice_new),
							App.myMasterAndApprenticeStatus
									.getApprenticeCount()));

			inVisibleView(apprenticeIcon1);
			inVisibleView(apprenticeIcon2);
			inVisibleView(apprenticeIcon3);
			inVisibleView(apprenticeIcon4);
			inVisibleView(apprenticeIcon5);

			NetworkedCacheableImageView icon = null;

			for (int i = 0; i < App.myMasterAndApprenticeStatus
					.getApprenticeList().size(); i++) {
				// As in the fellow row, entries past the fifth reuse the fifth slot.
				switch (i) {
				case 0:
					icon = apprenticeIcon1;
					break;
				case 1:
					icon = apprenticeIcon2;
					break;
				case 2:
					icon = apprenticeIcon3;
					break;
				case 3:
					icon = apprenticeIcon4;
					break;
				case 4:
					icon = apprenticeIcon5;
					break;
				}

				loadPhoto(App.myMasterAndApprenticeStatus
						.getApprenticeList().get(i).getImageFileId(), icon);
			}
		} else {
			hideView(R.id.my_apprentices);
		}
	}
	
	/**
	 * The placeholder is set first so an empty id keeps it, and it shows until a load replaces it.
	 * A null slot does nothing.
	 */
	private void loadPhoto(String imageString, NetworkedCacheableImageView icon) {
		if (icon != null) {
			icon.setImageResource(R.drawable.yuanliangwo);
			if (!StringUtil.isEmpty(imageString)) {
				icon.loadImage(App.getBareFileId(imageString), false, 100.0F, TAG);
			}
			showView(icon);
		}
	}
	
	/**
	 * Passes a User holding only the master's jid, flagged isViewMyMates. The screen starts
	 * without clearing the top of the stack, and the click is logged as CLICK_MY_MATES.
	 */
	final void openMyMates() {
		User tempM = new User();
		tempM.setJid(App.myMasterAndApprenticeStatus.getMasterJid());
		Intent apprentice = new Intent(MasterAndApprenticeActivity.this, UserApprenticeActivity.class);
		apprentice.putExtra("isViewMyMates", true);
		apprentice.putExtra("user", tempM);
		startActivityNoClearTop(apprentice);
		UmengUtils.onEvent(MasterAndApprenticeActivity.this,
				"CLICK_MY_MATES", null, null);
	}
	
	/**
	 * Opens the same list as openApprenticeManager but without the viewMyApprentice extra, after
	 * logging SELECT_STUTEND.
	 */
	final void openMyApprenticesTracked() {
		//追踪我的学艺者
		UmengUtils.onEvent(MasterAndApprenticeActivity.this,
				"SELECT_STUTEND", null, null);
		Intent intent = new Intent(this, MyApprenticesActivity.class);
		startMyActivity(intent);
	}
	
	final void openApprenticeManager() {
		Intent intent = new Intent(this, MyApprenticesActivity.class);
		intent.putExtra("viewMyApprentice", false);
		startMyActivity(intent);
	}

	/**
	 * A top master gets the highlighted next-level background and a hidden next count. The text
	 * colour is white either way.
	 */
	private void updateMasterLevelStyle() {
		if (App.myMasterAndApprenticeStatus.isTopMaster()) {
			masterNextLevel
					.setBackgroundResource(R.drawable.apprentice_title_next_bg_o);
			inVisibleView(myNextApprenticeCount);
			masterNextLevel.setTextColor(Color.parseColor("#ffffff"));
		} else {
			masterNextLevel
					.setBackgroundResource(R.drawable.mentoring_gray_bg);
			masterNextLevel.setTextColor(Color.parseColor("#ffffff"));
		}

		// The local masterLayout is a drawable id and shadows the view field of the same name.
		// Levels 4, 5 and 6 map to the grade 5, 6 and 7 backgrounds, and any other level uses
		// grade 1.
		int masterLayout = R.drawable.mentoring_grade1_bg;
		switch (App.myMasterAndApprenticeStatus.getMyLevel()) {
		case 4:
			masterLayout = R.drawable.mentoring_grade5_bg;
			break;
		case 5:
			masterLayout = R.drawable.mentoring_grade6_bg;
			break;
		case 6:
			masterLayout = R.drawable.mentoring_grade7_bg;
			break;
		default:
			break;
		}

		masterLevel.setBackgroundResource(masterLayout);
	}
	
	/**
	 * Dismisses the spinner whatever the result. Only code 0 replaces the list and sets the
	 * adapter's relation type from the current status.
	 */
	public void onEventMainThread(MaAndAppRecommendEvent event){
		dismissLoadingProgress();
		if(event.code == 0){
			recommendItems.clear();
			recommendItems.addAll(event.list);
			recommendAdapter.setRelationType(App.myMasterAndApprenticeStatus.getMyApprenticeStatus().getStatus());
			recommendAdapter.notifyDataSetChanged();
		}
	}
	
	public void onEventMainThread(SendMasterAndApprenticeEvent event){
		// 标记已发送请求的推荐用户
		if(recommendItems.size() > 0){
			for(int i=0; i<recommendItems.size(); i++){
				if((recommendItems.get(i).username+"@mk").equals(event.jid)){
					recommendItems.get(i).sendStatu = 1;
				}
			}
			recommendAdapter.notifyDataSetChanged();
		}
	}
}
