package com.elvavan.cnmeach.module.personalinfo;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.MarriageAddDialog;
import com.elvavan.cnmeach.common.dialog.MasterDialog;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.dialog.ProtectorDialog;
import com.elvavan.cnmeach.common.dialog.SwornDialog;
import com.elvavan.cnmeach.common.dialog.VauthDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.CheckOtherMarryHomeActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.xazu.UserApprenticeActivity;
import java.util.ArrayList;
import net.dalrira.CustTitles;
import net.dalrira.Organization;
import net.dalrira.Prop;
import net.dalrira.Relation;
import net.dalrira.VersionConfig;
import net.dalrira.Voiceintro;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;

/**
 * Profile page for mUser. It routes clicks through one switch and acts as listener for option
 * dialogs and home scroll events.
 */
public class NewFriendInfo extends TitleBarActivity implements
		OptionDialog.ActionDialogListener, HomeScorllView.HomeScrollListener {
	private final int notifyRequestCode;
	private final int masterRequestCode;
	private final String sourceTag;
	private final int praiseRequestCode;
	private final int carRequestCode;
	String extraText;
	String lastPhotoUrl;
	PetShowFragment petFragment;

	private boolean isFollowing = false;
	private boolean isSelf = false;
	private Organization organization;

	private TextView charmView, fansView;

	private NetworkedCacheableImageView giftView2, fansView2, starView2,
			noneView2;

	private NetworkedCacheableImageView contributionView;
	private Relation relation;

	private final int menuIdBlackList;
	private LinearLayout kgeLayout;
	private ImageView imageIcon;
	private RelativeLayout popupLayout;
	private LinearLayout apprenticeLayout;
	private Voiceintro voiceIntro;
	private AnimationDrawable loadingAnimation;
	private RelativeLayout headPendantContainer;
	private NetworkedCacheableImageView avatarView;
	private ImageView sayButton;
	private LinearLayout baseInfoContainer;
	public User mUser;
	User friendUser;
	private LinearLayout contentLayout;

	int currentPage;
	boolean dataLoaded;
	boolean voicePlaying;
	boolean marryClicked;
	private int apprenticeNum;

	@Override
	public void onClick(View v) {
		// Any click hides the popup first, so it never stays open over a page or dialog that the
		// click opens.
		if (popupLayout != null) {
			popupLayout.setVisibility(View.GONE);
		}

		super.onClick(v);
		// Every click except finish, back and the voice-intro button stops voice playback before
		// it is handled, so the voice button can manage playback itself without being cut off
		// first.
		if (v.getId() != R.id.bt_finish && v.getId() != R.id.view_back
				&& v.getId() != R.id.voice_intro_buttom) {
			stopPlayback();
		}
		switch (v.getId()) {
		case R.id.view_back:
			this.finish();
			// The activity finishes first. The global wedding flag is set only when this page was
			// opened with isComeWed and the wedding6 animation has not yet completed.
			if (getIntent().getBooleanExtra("isComeWed", false)
					&& !App.wedding6AnimationIsFinish) {
				App.weddingAnimationIsShow = true;
			}
			break;

		case R.id.bt_finish:
			showMoreOperationDialog();
			break;

		case R.id.iv_master1: {
			User user = (User) v.getTag();
			// A missing tag or the viewer's own jid opens the apprentice list for mUser. Any other
			// user opens that user's profile in a new instance of this activity.
			if (user == null || App.myVcard.getJid().equals(user.getJid())) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			} else {
				Intent intent = new Intent(NewFriendInfo.this,
						NewFriendInfo.class);
				intent.putExtra("user", user);
				startMyActivity(intent);
			}
		}
			break;
		case R.id.iv_master2: {
			if (mUser != null) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			}
		}
			break;
		case R.id.iv_master3: {
			if (mUser != null) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			}
		}
			break;
		case R.id.iv_master4: {
			if (mUser != null) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			}
		}
			break;
		case R.id.btn_notify:
			toggleSubscription();
			break;
		case R.id.btn_dating:
			startDating();
			break;
		case R.id.btn_gift:
			// The click counters in App.settings start at 0 when the key is absent and grow by one
			// per click. For example, the third click stores 3. commit writes synchronously.
			App.settings.edit()
					.putInt("class_home_sendgift",
							App.settings.getInt("class_home_sendgift", 0) + 1)
					.commit();
			openGiftCategory();
			break;
		case R.id.square_button:
			openSquarePage();
			break;
		case R.id.honor_shitu_fl:
			if (((CustTitles) v.getTag()) == null) {
				break;
			}
			break;
		case R.id.honor_halloffame_fl:
			CustTitles custTitles10 = (CustTitles) v.getTag();
			break;

		case R.id.my_authentication_state:
			App.settings.edit()
					.putInt("class_home_auth",
							App.settings.getInt("class_home_auth", 0) + 1)
					.commit();
			VauthDialog dialog = new VauthDialog(NewFriendInfo.this);

			if (isSelf) {
				dialog.setSelf(true);
			}
			// Concatenation always yields a String. A null vAuthPicUrl becomes the text "null".
			dialog.setPicUrl("" + mUser.vAuthPicUrl);
			dialog.setTitleText(getString(R.string.string_new_vauth_title));
			dialog.show();
			break;
		case R.id.btn_buy_online_status_card: {
			Prop prop = new Prop();
			prop.setPropName(getString(R.string.online_status_card));
			prop.setProp("PROP_ONLINE_CARD");
			prop.setPropFileId("5399541c-5d29-412a-138b-1a41530bfb93");
			Intent propIntent = new Intent(getBaseContext(),
					PropsBuyPropActivity.class);
			propIntent.putExtra("prop", prop);
			propIntent.putExtra("data_from_db", true);
			startMyActivity(propIntent);
		}
			break;
		case R.id.collect_image:
		case R.id.guanzhu_txt:
			App.settings.edit()
					.putInt("class_home_head_follow",
							App.settings.getInt("class_home_head_follow", 0) + 1)
					.commit();
			toggleFavorite();
			break;

		case R.id.icon:
			onIconClicked();
			break;

		case R.id.voice_intro_buttom:
			// The button does nothing when the viewed user's voice file URL is null or empty.
			if (voiceIntro.getVoiceFileUrl() != null
					&& voiceIntro.getVoiceFileUrl().length() != 0) {
				// Own voice intro recorded: play the other user's intro
				if (App.myVcard.getVoiceintro() != null
						&& !StringUtil.isEmpty(App.myVcard.getVoiceintro()
								.getVoiceFileUrl())) {
					playVoiceIntro();
				} else {
					promptRecordVoiceIntro();
				}
			}
			break;

		case R.id.tv_intimacy:
			WebPageConfig config = new WebPageConfig();
			config.setTitle("对面乐园");
			config.setUrl(VersionConfig.PERSONAL_AIRTIGHT_RUL);

			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("config", config);
			startMyActivity(intent);
			break;

		case R.id.rl_org:
			Intent orgIntent = new Intent(this, OrganizationDetailActivity.class);
			// The id is passed as a String extra, built by concatenation.
			orgIntent.putExtra("id", mUser.getOrganization().getId() + "");
			startMyActivity(orgIntent);
			break;

		case R.id.btn_call_text_layout:
			App.settings.edit()
					.putInt("class_home_ait",
							App.settings.getInt("class_home_ait", 0) + 1)
					.commit();
			gotoPlaza();
			Intent plazaSendIntent = new Intent(this, PlazaSendActivity.class);
			// Without a jid the send screen still opens, just with no target extras. The avatar
			// extra is added only when a thumbnail exists.
			if (mUser.getJid() != null) {
				plazaSendIntent.putExtra("jid", mUser.getJid());
				plazaSendIntent.putExtra("nick", mUser.getNick());
				plazaSendIntent.putExtra("org", organization);
				if (mUser.getThumbAvatar() != null) {
					plazaSendIntent.putExtra("imagefileid",
							mUser.getThumbAvatar());
				}
			}
			startMyActivity(plazaSendIntent);
			break;

		case R.id.button_to_be_apprentice:
			if (mUser.getJid().equals(
					App.myVcard.getRelation().getMasterJid())) {
				showIsYourMasterDialog();
			} else if (App.myVcard.getApprenticeStatus().isMaster()) {
				showIAmMasterDialog();
			} else if (App.myVcard.getApprenticeStatus().isExistMaster()) {
				showExistMasterDialog();
			} else {
				Intent zhiyeIntent = new Intent(NewFriendInfo.this,
						InputActivity.class);
				zhiyeIntent.putExtra("editType", 114);
				zhiyeIntent.putExtra("jid", mUser.getJid());
				zhiyeIntent.putExtra("userNick", mUser.getNick());
				zhiyeIntent.putExtra("userHead", mUser.getImageFileId());
				startMyActivity(zhiyeIntent);
			}
			break;

		case R.id.button_cover_godness:
			WebViewManager.getInstance().gotoCoverGodnessWeb(this,
					getBareJid(mUser.getJid()));
			break;

		case R.id.base_info_layout:
			showBaseInfo();
			break;
		case R.id.fanscination_area:// 魅力
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 1);
			break;

		case R.id.invite_area:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 3);
			break;
		case R.id.honor_hot_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_hot_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_new_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_new_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_glamour_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_glamour_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_regal_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_regal_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.no_one_group_fl:
			CustTitles abc = (CustTitles) v.getTag();
			break;
		case R.id.iv_marray_to:
			App.settings.edit()
					.putInt("class_home_marry",
							App.settings.getInt("class_home_marry", 0) + 1)
					.commit();
			marryClicked = true;
			requestMarryInfo(mUser.getRelation().getMarryId(), true);
			break;
		case R.id.iv_marray_add:
			MarriageAddDialog addDialog = new MarriageAddDialog(this);
			addDialog.setUser(mUser);
			addDialog.show();
			break;
		case R.id.ll_photo_title:
			App.settings.edit()
					.putInt("class_home_albums",
							App.settings.getInt("class_home_albums", 0) + 1)
					.commit();
			// The gate checks the current user's own photo count, not mUser's. With zero photos an
			// upload prompt appears instead of the album.
			if (App.myVcard.getPhotos().size() > 0) {
				Intent i = new Intent(NewFriendInfo.this, PhotoActivity.class);
				i.putExtra("isMyIcon", false);
				i.putExtra("user", mUser);
				startMyActivity(i);
			} else {
				showUploadAvatarDialog();
			}
			break;
		case R.id.rl_protect_container:
			App.settings.edit()
					.putInt("class_home_protect",
							App.settings.getInt("class_home_protect", 0) + 1)
					.commit();
			ProtectorDialog proDialog = new ProtectorDialog(this);
			proDialog.setData(mUser, mUser.getRelation().getProtectorList());
			proDialog.show();
			break;
		case R.id.btn_praise:
			App.settings.edit()
					.putInt("class_home_judge",
							App.settings.getInt("class_home_judge", 0) + 1)
					.commit();
			openPraise();
			break;
		case R.id.rl_master_container:
			App.settings.edit()
					.putInt("class_home_master",
							App.settings.getInt("class_home_master", 0) + 1)
					.commit();
			// With a master or a non-empty apprentice list, the dialog is shown later from
			// handleGetOtherTudiList once the list arrives. Otherwise an empty MasterDialog opens
			// at once.
			if (mUser.getmMaster() != null
					|| (mUser.getmApprentice() != null && mUser
							.getmApprentice().size() != 0)) {
				requestApprenticeList();
			} else {
				MasterDialog masterDialog = new MasterDialog(this);
				masterDialog.setUser(mUser);
				masterDialog.show();
			}
			break;
		case R.id.rl_sworn_container:
			App.settings.edit()
					.putInt("class_home_sworn",
							App.settings.getInt("class_home_sworn", 0) + 1)
					.commit();
			// With no sworn info a blank SwornDialog opens. Otherwise the details are requested by
			// sworn id.
			if (mUser.getmSwornInfo() == null) {
				SwornDialog swornDialog = new SwornDialog(this);
				swornDialog.setData(null, null, mUser);
				swornDialog.show();
			} else {
				requestSwornDetails(mUser.getmSwornInfo().getId());
			}
			break;
		case R.id.rl_car_container:
			openCarPage();
			break;
		case R.id.btn_head_pendant_close:
			headPendantContainer.setVisibility(View.GONE);
			break;
		case R.id.rl_head_pendant:
			Intent pendantIntent = new Intent(this, AllMallMainActivity.class);
			pendantIntent.putExtra("page", 1);
			startMyActivity(pendantIntent);
			break;
		case R.id.home_page:
			// Home and relation tabs force the base info container visible. The achievement tab
			// leaves its visibility unchanged.
			baseInfoContainer.setVisibility(View.VISIBLE);
			selectTab(v.getId());
			break;
		case R.id.relation_page:
			baseInfoContainer.setVisibility(View.VISIBLE);
			selectTab(v.getId());
			showRelationInfo(mUser.getJid());
			break;
		case R.id.achievement_page:
			selectTab(v.getId());
			showAchievementInfo(mUser.getJid());
			break;
		case R.id.ll_favour_container:// 爱好
			App.settings.edit()
					.putInt("class_home_hobby",
							App.settings.getInt("class_home_hobby", 0) + 1)
					.commit();
			break;
		case R.id.ll_more_container:// 更多
			App.settings.edit()
					.putInt("class_home_more_info",
							App.settings.getInt("class_home_more_info", 0) + 1)
					.commit();
			break;
		case R.id.ll_charm_other:// 魅力
			App.settings.edit()
					.putInt("class_home_glamour",
							App.settings.getInt("class_home_glamour", 0) + 1)
					.commit();
			break;
		case R.id.ll_fans_other:// 粉丝
			App.settings.edit()
					.putInt("class_home_fans",
							App.settings.getInt("class_home_fans", 0) + 1).commit();
			break;
		case R.id.gift_layout:// 礼物
			App.settings.edit()
					.putInt("class_home_gift_more",
							App.settings.getInt("class_home_gift_more", 0) + 1)
					.commit();
			openReceivedGifts();
			break;
		case R.id.base_appraise_layout: {
			App.settings.edit()
					.putInt("class_home_get_judge",
							App.settings.getInt("class_home_get_judge", 0) + 1)
					.commit();
			openAppraise();
			break;
		}
		case R.id.ll_gift_other:// 礼物
			App.settings.edit()
					.putInt("class_home_gift",
							App.settings.getInt("class_home_gift", 0) + 1).commit();
			break;
		case R.id.base_kge_layout:
			openKgePage();
			break;
		case R.id.base_medals_layout:
			App.settings.edit()
					.putInt("class_home_honors",
							App.settings.getInt("class_home_honors", 0) + 1)
					.commit();
			// Effects are stopped and the medal badge cleared before the medal screen launches.
			stopEffects();
			clearMedalBadge();
			MedalActivity.launch(this, mUser);
			break;
		case R.id.ll_base_shitu_layout:
			// The apprentice list opens only when apprenticeNum is positive. At zero the click is
			// ignored.
			if (apprenticeNum > 0) {
				Intent apprenticeIntent = new Intent(this,
						UserApprenticeActivity.class);
				apprenticeIntent.putExtra("user", mUser);
				startActivityNoClearTop(apprenticeIntent);
			}
			break;
		case R.id.tv_no_shouhu:
			startEnableProtectActivity(mUser.getJid());
			break;
		case R.id.ll_base_marry:
			// If the lover in relation is the current user, this opens my own marriage home using
			// mUser's marry id. Any other user opens the other-home screen under the extra key
			// getMarryId.
			if (relation.getLoverJid().equals(App.myVcard.getJid())) {
				Intent marryIntent = new Intent(NewFriendInfo.this,
						CheckMyMarryHomeActivity.class);
				marryIntent.putExtra("marryId", mUser.getRelation()
						.getMarryId());
				startMyActivity(marryIntent);
			} else {
				Intent otherMarryHomeIntent = new Intent(NewFriendInfo.this,
						CheckOtherMarryHomeActivity.class);
				otherMarryHomeIntent.putExtra("getMarryId",
						relation.getMarryId());
				startMyActivity(otherMarryHomeIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the car web page only when the user has at least one car. The page receives the id
	 * taken from the jid and go-to type 3.
	 */
	final void openCarPage() {
		if (mUser != null && mUser.getCars() != null
				&& !mUser.getCars().isEmpty()) {
			WebPageConfig data = new WebPageConfig();
			data.setTitle(null);
			data.setUrl(VersionConfig.CAR_H5_URL);
			data.data = mUser.getIdFromJid();
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("config", data);
			intent.putExtra("UrlGoToType", 3);
			startMyActivity(intent);
		}
	}

	/**
	 * Asks for apprentices 0 to 100 of mUser by broadcast, and only when sending is enabled.
	 * Otherwise nothing is sent and no dialog follows. The reply is handled in
	 * handleGetOtherTudiList.
	 */
	private void requestApprenticeList() {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent(
					Events.ACTIONI_REQUEST_USER_APPRENTICE_LIST);
			intent.putExtra("jid", mUser.getJid());
			intent.putExtra("start", 0);
			intent.putExtra("end", 100);
			this.sendBroadcast(intent);
		}
	}

	/**
	 * Closes the loading indicator and shows MasterDialog filled with the received apprentice
	 * list. The event data is cast to ArrayList<User>.
	 */
	@Override
	public void handleGetOtherTudiList(ALXmppEvent event) {
		super.handleGetOtherTudiList(event);
		dismissLoadingProgress();
		int start = event.getIntData();
		int end = event.getIntData1();
		ArrayList<User> tuList = (ArrayList<User>) event.getData();
		MasterDialog masterDialog = new MasterDialog(this);
		masterDialog.setUser(mUser);
		masterDialog.setApprenticeList(tuList);
		masterDialog.show();
	}
}
