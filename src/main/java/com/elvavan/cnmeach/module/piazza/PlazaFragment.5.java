package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.VoiceFlowerAnimation;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import net.dalrira.ALMedal;
import net.dalrira.Gifts;
import net.calnovan.TalreraService;

public class PlazaFragment extends BaseFragment implements
		TuiJianOrgListAdapter.OrgListCallback, TalreraService.ServiceCallback {
	public static Tweet curTweet;
	/**
	 * Static, so the static stop and state queries act on whatever task the last playAudio call
	 * created.
	 */
	static ALAudioPlayTask audioPlayTask;
	public static PlazaSweetListItem curTweetItem;
	private FrameLayout horseLayout;
	private FrameLayout frameLayout;
	public static int SHOW_TYPE = 0;
	/**
	 * Sent as the org id in the play broadcast.
	 */
	public static String allOrgId = "0";

	private MyListView listView;

	TuiJianOrgListAdapter orgListAdapter;

	static int lastVisiblePos = 0;

	private boolean hasLoaded = false;
	private FrameLayout layoutProp;
	protected PopupWindow selectPopup;
	public static String audioUrl = null;
	private boolean hasNewTweet;
	private RelativeLayout carEnterLayout;
	View plazaView;

	public interface PlazaCallback {

	}

	class AnimAction {
		ANIMTYPE type;
		Object obj;
		String jid;
		String sendJid;
		boolean finished = false;
		int duration;

		private AnimAction() {
		}

		/**
		 * finished and duration are left out of the text.
		 */
		@Override
		public String toString() {
			return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid
					+ ", sendJid=" + sendJid + "]";
		}

	}

	/**
	 * Maps the magic item id to an animation. Ids are compared as exact strings, so "01" does not
	 * match "1", and unknown ids play nothing. Ids 1-8, 23, 24, 32 and 100-103 queue the magic
	 * item itself. Ids 9-17, 22, 25, 26, 30 and 31 queue the tweet with no jids. Ids 33-47, 61-77,
	 * 104 and 105 queue the tweet together with the magic item's jid and the tweet's username.
	 */
	private void playMagicAnimation(Tweet tweet) {

		if (tweet == null) {
			return;
		}

		MagicItem magicItem = tweet.getMagicItem();
		// The tweet's group is copied onto the magic item before dispatch, so an item queued below
		// carries it.
		magicItem.setGroup(tweet.getGroup());

		// A null or empty id queues nothing.
		if (magicItem != null && !StringUtil.isEmpty(magicItem.getId())) {
			if (magicItem.getId().equals("1")) {
				enqueueAnimation(ANIMTYPE.MAGIC_1, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("2")) {
				enqueueAnimation(ANIMTYPE.MAGIC_2, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("3")) {
				enqueueAnimation(ANIMTYPE.MAGIC_3, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("4")) {
				enqueueAnimation(ANIMTYPE.MAGIC_4, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("5")) {
				enqueueAnimation(ANIMTYPE.MAGIC_5, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("6")) {
				enqueueAnimation(ANIMTYPE.MAGIC_6, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("7")) {
				enqueueAnimation(ANIMTYPE.MERRY_CHRISMAS, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("8")) {
				enqueueAnimation(ANIMTYPE.HAPPY_NEW_YEAR, magicItem,
						magicItem.getJid(), tweet.getUsername());
			} else if (magicItem.getId().equals("9")) {
				enqueueAnimation(ANIMTYPE.VIP_NUMBER_ONE, tweet, null, null);
			} else if (magicItem.getId().equals("10")) {
				enqueueAnimation(ANIMTYPE.VIP_COMING, tweet, null, null);
			} else if (magicItem.getId().equals("11")) {
				enqueueAnimation(ANIMTYPE.NEW_PEOPLE_KING, tweet, null, null);
			} else if (magicItem.getId().equals("12")) {
				enqueueAnimation(ANIMTYPE.RICH_PEOPLE_KING, tweet, null, null);
			} else if (magicItem.getId().equals("13")) {
				enqueueAnimation(ANIMTYPE.GODDESS_COMING, tweet, null, null);
			} else if (magicItem.getId().equals("14")) {
				enqueueAnimation(ANIMTYPE.MEILI_KING, tweet, null, null);
			} else if (magicItem.getId().equals("15")) {
				enqueueAnimation(ANIMTYPE.SUPER_MINGREN, tweet, null, null);
			} else if (magicItem.getId().equals("16")) {
				enqueueAnimation(ANIMTYPE.ZHIZUN_MINGREN, tweet, null, null);
			} else if(magicItem.getId().equals("17")){
				enqueueAnimation(ANIMTYPE.PUTONG_MINGREN, tweet, null, null);
			}else if(magicItem.getId().equals("18")){
				// Nothing is queued when the tweet has no gift id. The gift is loaded from the
				// local database, not taken from the tweet.
				String giftid = tweet.getGiftid();
				if(giftid != null){
					Gifts g = App.dbUtil.loadCurGiftById(giftid);
					enqueueAnimation(ANIMTYPE.UFO, g, null, null);
				}
			} else if(magicItem.getId().equals("19")){
				// Ids 19 and 20 play at once through VoiceFlowerAnimation rather than going
				// through enqueueAnimation.
				String senfid = tweet.getVoiceFlowers().getSenderFileId();
				String recid = tweet.getVoiceFlowers().getReceiverFileId();
				String flowers = tweet.getVoiceFlowers().getFlowers();
				VoiceFlowerAnimation.playGiveFlowersVoice(senfid, recid, flowers);
			}else if(magicItem.getId().equals("20")){
				String voiceSenderFileId = tweet.getVoiceFlowers().getSenderFileId();
				String voiceReceiverFileId = tweet.getVoiceFlowers().getReceiverFileId();
				String voiceFlowers = tweet.getVoiceFlowers().getFlowers();
				VoiceFlowerAnimation.playBlowRose(voiceSenderFileId, voiceReceiverFileId, voiceFlowers);
			}else if(magicItem.getId().equals("21")){
				// These App fields are assigned before the animation is queued. Each sworn tweet
				// overwrites the values left by the previous one.
				App.swornCompleteList = tweet.getSwornCompleteList();
				App.swornCompleteName = tweet.getTeamName();
				enqueueAnimation(ANIMTYPE.SWORN_COMPLETE, tweet.getSwornComplete(), null, null);
			}else if(magicItem.getId().equals("22")){
				enqueueAnimation(ANIMTYPE.SUPER_PALACE, tweet, null, null);
			}else if (magicItem.getId().equals("23")) {
				enqueueAnimation(ANIMTYPE.MAGIC_7, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if (magicItem.getId().equals("24")) {
				enqueueAnimation(ANIMTYPE.MAGIC_8, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if (magicItem.getId().equals("25")) {
				enqueueAnimation(ANIMTYPE.QIXI_WELCOME, tweet, null, null);
			}else if(magicItem.getId().equals("26")){
				 enqueueAnimation(ANIMTYPE.KONG_MING_DENG, tweet, null, null);
			}else if(magicItem.getId().equals("30")){
				enqueueAnimation(ANIMTYPE.FLY_PIG, tweet, null, null);
			}else if(magicItem.getId().equals("31")){
				enqueueAnimation(ANIMTYPE.FLY_HORSE, tweet, null, null);
			}else if (magicItem.getId().equals("32")) {
				enqueueAnimation(ANIMTYPE.MAGIC_9, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if("33".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_BYD, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("34".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_QQ, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("35".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_XL, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("36".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_XMAO, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("37".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_BENBEN, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("38".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_ENZO, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("39".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_KONE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("40".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_LP, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("41".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_BSJ, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("42".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_WEIHANG, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("43".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_REGAL_GS, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("44".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_CC, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("45".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_CAMRY, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("46".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_MONDEO, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("47".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_MALIBU, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("61".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.FLY_PIG_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("62".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.FLY_HORSE_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("63".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_BYD_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("64".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_QQ_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("65".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_XL_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("66".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_XMAO_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("67".equals(magicItem.getId())){
				System.out.println("----------长安奔奔");
				enqueueAnimation(ANIMTYPE.CAR_BENBEN_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("68".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_ENZO_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("69".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_KONE_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("70".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_LP_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("71".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_BSJ_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("72".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_WEIHANG_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("73".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_REGAL_GS_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("74".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_CC_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("75".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_CAMRY_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("76".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_MONDEO_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("77".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.CAR_MALIBU_UPGRADE, tweet,magicItem.getJid(), tweet.getUsername());
			}else if("100".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.MAGIC_10, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if("101".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.MAGIC_11, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if("102".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.MAGIC_12, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if("103".equals(magicItem.getId())){
				enqueueAnimation(ANIMTYPE.MAGIC_13, magicItem,
						magicItem.getJid(), tweet.getUsername());
			}else if ("104".equals(magicItem.getId()))
			{
				enqueueAnimation(ANIMTYPE.CAR_SLEIGH, tweet, magicItem.getJid(), tweet.getUsername());
			}else if ("105".equals(magicItem.getId())) {
				enqueueAnimation(ANIMTYPE.sleigh_car, tweet, magicItem.getJid(), tweet.getUsername());
			}
		}
	}

	/**
	 * Replaces the shared static task. Whatever was playing on the old task is not stopped here,
	 * so playAudio stops it first. The id comes from App.getBareFileId(audioUrl) and the audio is
	 * read from App.AUDIO_PATH.
	 */
	private void prepareAudio(String audioUrl) {

		audioPlayTask = null;

		audioPlayTask = new ALAudioPlayTask(mActivity,
				App.getBareFileId(audioUrl), App.AUDIO_PATH, null);
		audioPlayTask.isNet = true;
		audioPlayTask.setCountDownRequest(true);

	}

	/**
	 * Playback is stopped only when a plaza item is marked current. Otherwise any running task is
	 * left playing.
	 */
	public static void stopPlazaAudioPlay() {
		if (curTweetItem != null) {
			stopPlay();

		}
	}

	public static void stopPlay() {
		if (audioPlayTask != null) {
			audioPlayTask.stop();
		}
	}

	/**
	 * pause true keeps the task so resumePlay can continue it. false stops it.
	 */
	public void stopPlay(boolean pause) {
		if (audioPlayTask != null) {
			if (!pause) {
				audioPlayTask.stop();
			} else {
				audioPlayTask.pause();
			}
		}
	}

	/**
	 * false when no task has been created yet, and the same holds for isPause and isDownloading.
	 */
	public static boolean isPlaying() {
		return audioPlayTask != null && audioPlayTask.isPlaying();
	}

	public static boolean isPause() {
		return audioPlayTask != null && audioPlayTask.isPause();
	}

	public static boolean isDownloading() {
		return audioPlayTask != null && audioPlayTask.isDownloading();
	}

	/**
	 * Does nothing when no task exists.
	 */
	final void resumePlay() {
		if (audioPlayTask != null) {
			audioPlayTask.resume();
		}
	}
	
	/**
	 * Synchronized so two taps cannot interleave the stop, replace and play steps on the shared
	 * static task. The broadcast goes out first and reads curTweet, so curTweet must be set before
	 * this is called.
	 */
	private synchronized void playAudio(String recordUUID) {

		sendPlayBroadcast();

		// A task that is still playing is stopped before prepareAudio drops the reference, so two
		// clips never play at once.
		if (audioPlayTask != null && audioPlayTask.isPlaying()) {

			audioPlayTask.stop();
		}

		prepareAudio(recordUUID);

		// The callback is attached before Play() so that it sees every event from this playback.
		audioPlayTask
				.setAudioPlayCallback(PlazaFragmentAudioCallbackManager.audioPlayTaskCallback);
		audioPlayTask.Play();

		// audioUrl is recorded only after playback has been started.
		audioUrl = recordUUID;

		// Playback still goes ahead in silent mode. The toast only tells the user.
		if (!App.isRingModeEnable) {
			ToastManager.getInstance().showToast(
					mActivity
							.getString(R.string.TxtSlientModeNotice));
		}
	}

	private void sendPlayBroadcast() {

		// The tweet id is turned into a string by concatenation, and orgid defaults to "0" until
		// allOrgId is changed.
		Intent broadCastIntent = new Intent(
				Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
		broadCastIntent.putExtra("msgid", curTweet.getId() + "");
		broadCastIntent.putExtra("orgid", allOrgId);
		broadCastIntent.putExtra("receiver", curTweet.getUsername());
		mActivity.sendBroadcast(broadCastIntent);

	}

	/**
	 * Four items in this order. showGrandFunctionMenu builds the same list without the copy entry.
	 */
	private void showGrandFunctionDialog(final String orgid,
			final String fromJid, final String msgId) {
		String title = String.format(mActivity
				.getString(R.string.string_organization_plaza_grand_funcation_title), fromJid);
		String[] items = new String[] {
				mActivity.getString(R.string.string_organization_plaza_grand_funcation_number_one),
				mActivity.getString(R.string.string_organization_plaza_grand_funcation_number_two),
				mActivity.getString(R.string.chatmain_menu_copy),
				mActivity.getString(R.string.dialog_cancel) };
		final AlertDialogCreator dialog = AlertDialogCreator
				.createNoButtonWithListItemDialog(mActivity, false, title,
						items);
		dialog.showDialog();
		dialog.setItemClickListener(new GrandFunctionDialogItemListener(this, dialog, orgid, msgId));
	}

	private void showConfirmDialog(final String msgId, final String title,
			final String message, final boolean needFinish) {
		final AlertDialogCreator reportDialog = AlertDialogCreator
				.createTwoButtonNormalDialog(mActivity, false);
		reportDialog.setMessage(message);
		reportDialog.setTitle(title);
		reportDialog.setLeftKeyListener(new ConfirmDialogLeftKeyListener(this, needFinish, msgId));
		reportDialog.showDialog();

	}

	private void showGrandFunctionMenu(final String orgid, final String fromJid) {
		String reportUser = String
				.format(mActivity
						.getString(R.string.string_organization_plaza_grand_funcation_title),
						fromJid);
		String[] items = new String[] {
				mActivity.getString(R.string.string_organization_plaza_grand_funcation_number_one),
				mActivity.getString(R.string.string_organization_plaza_grand_funcation_number_two),
				mActivity.getString(R.string.dialog_cancel) };

		// The dialog is shown before its click listener is attached.
		final AlertDialogCreator dialog = AlertDialogCreator
				.createNoButtonWithListItemDialog(mActivity, false, reportUser,
						items);
		dialog.showDialog();
		dialog.setItemClickListener(new GrandFunctionMenuItemListener(this, dialog, orgid));
	}

	/**
	 * Shows the item menu of a tweet; the items depend on the user's famous
	 * level, the organization role and the tweet's sender.
	 */
	private void showTweetMenu(final String jid, final Tweet tweet) {
		String[] items = new String[] { mActivity
				.getString(R.string.chatmain_menu_copy) };

		if (App.myVcard.getFamouslevel() == 3
				&& !"system@mk".equals(tweet.getUsername())
				&& !"100000@mk".equals(tweet.getUsername())
				&& !"200000@mk".equals(tweet.getUsername())
				&& SHOW_TYPE == 0) {
			if (TalreraService.instance != null
					&& TalreraService.instance.myOrganization != null
					&& (TalreraService.instance.myOrganization.getMyorg() == 1 || TalreraService.instance.myOrganization.getMyorg() == 2)
					) {
				items = new String[] {
						mActivity.getString(R.string.string_banned_talk),
						mActivity.getString(R.string.chatmain_menu_copy),
						mActivity.getString(R.string.string_invite_add_organization)			
				};
			} else {
				items = new String[] {
						mActivity.getString(R.string.string_banned_talk),
						mActivity.getString(R.string.chatmain_menu_copy) };
			}
		}

		// This cannot overwrite the level 3 list, because it requires a famous level other than 3.
		if(TalreraService.instance != null
				&& TalreraService.instance.myOrganization != null
				&& (TalreraService.instance.myOrganization.getMyorg() == 1 || TalreraService.instance.myOrganization.getMyorg() == 2) && SHOW_TYPE == 0
				&& !"system@mk".equals(tweet.getUsername())
				&& !"100000@mk".equals(tweet.getUsername())
				&& !"200000@mk".equals(tweet.getUsername())
				&& App.myVcard.getFamouslevel() != 3){
			items = new String[] {
					mActivity.getString(R.string.chatmain_menu_copy),
					mActivity.getString(R.string.string_invite_add_organization)
			};
		}
		final AlertDialogCreator dialog = AlertDialogCreator
				.createNoButtonWithListItemDialog(mActivity, false, items);
		dialog.setItemClickListener(new TweetMenuItemListener(this, tweet, jid));
		dialog.showDialog();
	}

	/**
	 * Nothing is sent while App.isSendDataEnable() is false.
	 */
	private void sendOrgInvite(String jid) {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION);
			intent.putExtra("jid", jid);
			mActivity.sendBroadcast(intent);
		}
	}

	public void showMedalView(ALMedal medal) {

		GiftPopupHelper.getInstance().showMedalPopup(mActivity,
				rootView, medal, "PlazaFragment", null);
	}

	/**
	 * SHOW_TYPE is static, so the mode set here also applies to other instances and to
	 * showTweetMenu. The layouts must already be assigned before this is called. Values other than
	 * 0, 1 and 2 are stored, but they leave the layouts unchanged.
	 */
	final void setShowType(int showType) {
		SHOW_TYPE = showType;

		switch (SHOW_TYPE) {
		// Only mode 0 restarts the car enter animation. It leaves hasLoaded as it is.
		case 0:
			carEnterLayout.setVisibility(View.VISIBLE);
			horseLayout.setVisibility(View.GONE);
			layoutProp.setVisibility(View.VISIBLE);
			GiftItemView.startEnterAnimation(carEnterLayout);
			break;
		// Modes 1 and 2 show the same layouts and differ only in the hasLoaded flag they set.
		case 1:
			hasLoaded =false;
			horseLayout.setVisibility(View.VISIBLE);
			layoutProp.setVisibility(View.GONE);
			break;
		case 2:
			hasLoaded =true;
			horseLayout.setVisibility(View.VISIBLE);
			layoutProp.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
