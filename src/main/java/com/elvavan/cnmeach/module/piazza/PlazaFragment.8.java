package com.elvavan.cnmeach.module.piazza;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimationUtil;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import net.dalrira.GoldEgg;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class PlazaFragment extends BaseFragment implements
		TuiJianOrgListAdapter.OnOrgItemClickListener,TalreraService.PlazaCallback{
	boolean effectsEnabled;

	/**
	 * Main-plaza callbacks animate only when this is 0, and org callbacks only when it is not 0.
	 */
	public static int SHOW_TYPE = 0;
	Handler uiHandler;
	public boolean isOpened = false;
	PlazaSweetListItem sweetItem;
	/**
	 * While true, trimming of stored tweets is put off.
	 */
	public static boolean isScrolling = false;
	class AnimAction{
		ANIMTYPE type;
		Object obj;
		String jid;
		String sendJid;
		int duration;
		boolean finished = false;

		private AnimAction() {
		}

		@Override
		public String toString() {
			return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid
					+ ", sendJid=" + sendJid + "]";
		}
	}
	/**
	 * The queue and the running flag are static, so every instance of this fragment shares them.
	 */
	static ArrayList<AnimAction> animActions = new ArrayList<AnimAction>();

	static boolean animRunning = false;
	
	/**
	 * This is compared with deleteCount to decide whether older tweets can be dropped.
	 */
	static int lastVisiblePos = 0;
	public static boolean isFirstOpen = true;
	private TurnFrameAnimator animCallback;
	private boolean hasNewTweet;
	
	public interface PlazaListener {
	}
	
	
	@Override
	public void onPlazaJxaGetTweetlistFail(String error) {
		// Code 305 carries the error text as obj.
		Message msg = new Message();// 发送消息通知ui
		msg.what = 305;
		msg.obj = error;
		uiHandler.dispatchMessage(msg);
	}

	@Override
	public void onPlazaJxaTweetlist(ArrayList<Tweet> tweetList, int current, boolean isFlush,boolean isHasTop){
		((BaseActivity)getActivity()).dismissLoadingProgress();
		// From now on, new-message, hide and top-change callbacks are handled.
		isFirstOpen = false;
		Message msg=new Message();
		// Code 13 carries the list flags in a Bundle. "group" tells the main list apart from the
		// org list.
		msg.what=13;
		Bundle data=new Bundle();
		data.putBoolean("isHasTop",isHasTop);
		data.putBoolean("isChange",isFlush);
		data.putInt("addMoreSize",current);
		data.putBoolean("group", false);
		msg.setData(data);
		uiHandler.dispatchMessage(msg);
	}

	public void onPlazaJxaPublish(boolean ret, String error){}

	@Override
	public void onPlazaJxaNewmessage(Tweet tweet, boolean isTop) {

		// The broadcast is posted before the isFirstOpen check, so it goes out even before the
		// first list arrives.
		if (isTop) {
			postSuperBroadcast(tweet);
		}

		tweet.getTeamName();

		// Live updates are ignored until a full tweet list has been received, which clears this
		// flag.
		if (isFirstOpen) {
			return;
		}

		// Trimming starts only once the shared list is over PLAZACOUNT. Say PLAZACOUNT is 100 and
		// 120 tweets are held: realyCount is 20 and deleteCount is 120 - 50 = 70, with PLAZACOUNT
		// / 2 rounding down.
		int realyCount = TalreraService.tweets.size() - TalreraService.PLAZACOUNT;

		if (realyCount > 0) {
			int deleteCount = TalreraService.tweets.size()
					- TalreraService.PLAZACOUNT / 2;

			// Trim only if the user has scrolled past deleteCount or the fragment is closed. While
			// a scroll is in progress nothing is removed, so the next tweet that arrives retries.
			if (lastVisiblePos > deleteCount || !isOpened) {
				if (!isScrolling) {
					TalreraService.clearRemainTweet();
					App.getApplication(mActivity).getBitmapCache().recycle(false, "PlazaFragment");
				}
			}
		}
		Message msg  = new Message();
		msg.what     = 12;
		Bundle data  = new Bundle();
		data.putBoolean("isTop", isTop);
		data.putSerializable("mTweet", tweet);
		msg.setData(data);
		// A top tweet with a magic item reaches the handler 350 ms later. Every other tweet goes
		// through dispatchMessage, which runs handleMessage on the calling thread before this
		// method continues.
		if (tweet.getMagicItem() != null && isTop) {
			uiHandler.sendMessageDelayed(msg, 350);
		} else {
			uiHandler.dispatchMessage(msg);
		}

		if (tweet == null) {
			return;
		}
		
		// Main-plaza animations run only while SHOW_TYPE is 0. When it is 1, only tab 0 is
		// refreshed.
		if (SHOW_TYPE != 0) {
			if (SHOW_TYPE == 1) {
				runAnimationOnUi(0);
			}
			return;
		}

		if (!isTop) {
			// Only exactly 99 flowers plays the small animation and 999 or more the large one.
			// Other counts play nothing and also skip the sworn branch, because voice flowers are
			// present.
			if (tweet.getVoiceFlowers() != null && isOpened && effectsEnabled && !animRunning) {
				if(tweet.getVoiceFlowers().getFlowers() == 99){
					PlazaAnimationUtil.playSmallFlowerAnimation(
							tweet.getVoiceFlowers()
							.getSenderFileId(),
							tweet.getVoiceFlowers()
							.getReceiverFileId(),
							tweet.getVoiceFlowers().getFlowers());
				}
				else if (tweet.getVoiceFlowers().getFlowers() >= 999) {
						if (isOpened && effectsEnabled && !animRunning) {
							PlazaAnimationUtil.playLargeFlowerAnimation(
									tweet.getVoiceFlowers()
									.getSenderFileId(),
									tweet.getVoiceFlowers()
									.getReceiverFileId(),
									tweet.getVoiceFlowers().getFlowers());
						}
					}
			} else if (!TextUtils.isEmpty(tweet.getTeamName())
					|| (tweet.getSwornCompleteList() != null && tweet
									.getSwornCompleteList().size() > 0)) {
				// The sworn list and team name go into static App fields before the SWORN_COMPLETE
				// action is queued.
				App.swornCompleteList = tweet.getSwornCompleteList();
				App.swornCompleteName = tweet.getTeamName();
				enqueueAnimation(ANIMTYPE.SWORN_COMPLETE,
						tweet.getSwornComplete(), null, null);
			}
		}
		dispatchTweetAnimation(tweet);
		if (SHOW_TYPE == 1) {
			runAnimationOnUi(0);
		}

	}

	/**
	 * A magic item with an id takes precedence and skips the animate code entirely. Code 0 means
	 * no animation.
	 */
	private void dispatchTweetAnimation(Tweet tweet) {

		if (tweet == null) {

			return;
		}
		
		if (tweet.getMagicItem() != null && tweet.getMagicItem().getId() != null) {
			playMagicAnimation(tweet);
			return;
		}
		
		if (tweet.getAnimate() != 0) {
			switch (tweet.getAnimate()) {
			case -2:
				// The avatar animation plays at once and never enters animActions.
				PlazaAnimationUtil.playAvatarAnimation(tweet.getNick(), tweet.getAvatar());
				break;
			case -1:

				break;
			case 1:
				enqueueAnimation(ANIMTYPE.NEW_PEOPLE_KING, tweet, null, null);

				break;
			case 2:
				enqueueAnimation(ANIMTYPE.RICH_PEOPLE_KING, tweet, null, null);

				break;
			case 3:
				enqueueAnimation(ANIMTYPE.GODDESS_COMING, tweet, null, null);

				break;
			case 4:
				enqueueAnimation(ANIMTYPE.MEILI_KING, tweet, null, null);

				break;
			case 5:

				enqueueAnimation(ANIMTYPE.SUPER_MINGREN, tweet, null, null);

				break;
			case 6:
				enqueueAnimation(ANIMTYPE.ZHIZUN_MINGREN, tweet, null, null);

				break;
			case 7:
				enqueueAnimation(ANIMTYPE.PUTONG_MINGREN, tweet, null, null);

				break;
			case 8:
				enqueueAnimation(ANIMTYPE.QIXI_WELCOME, tweet, null, null);
				break;
			case 9:
				enqueueAnimation(ANIMTYPE.FLY_PIG, tweet, null, null);
				break;
			case 10:
				enqueueAnimation(ANIMTYPE.FLY_HORSE, tweet, null, null);

				break;
			case 33:
				enqueueAnimation(ANIMTYPE.CAR_BYD, tweet, null, null);
				break;
			case 34:
				enqueueAnimation(ANIMTYPE.CAR_QQ, tweet, null, null);
				break;
			case 35:
				enqueueAnimation(ANIMTYPE.CAR_XL, tweet, null, null);
				break;
			case 36:
				enqueueAnimation(ANIMTYPE.CAR_XMAO, tweet, null, null);
				break;
			case 37:
				enqueueAnimation(ANIMTYPE.CAR_BENBEN, tweet, null, null);
				break;
			case 38:
				enqueueAnimation(ANIMTYPE.CAR_ENZO, tweet, null, null);
				break;
			case 39:
				enqueueAnimation(ANIMTYPE.CAR_KONE, tweet, null, null);
				break;
			case 40:
				enqueueAnimation(ANIMTYPE.CAR_LP, tweet, null, null);
				break;
			case 41:
				enqueueAnimation(ANIMTYPE.CAR_BSJ, tweet, null, null);
				break;
			case 42:
				enqueueAnimation(ANIMTYPE.CAR_WEIHANG, tweet, null, null);
				break;
			case 43:
				enqueueAnimation(ANIMTYPE.CAR_REGAL_GS, tweet, null, null);
				break;
			case 44:
				enqueueAnimation(ANIMTYPE.CAR_CC, tweet, null, null);
				break;
			case 45:
				enqueueAnimation(ANIMTYPE.CAR_CAMRY, tweet, null, null);
				break;
			case 46:
				enqueueAnimation(ANIMTYPE.CAR_MONDEO, tweet, null, null);
				break;
			case 47:
				enqueueAnimation(ANIMTYPE.CAR_MALIBU, tweet, null, null);
				break;
			case 61:
				enqueueAnimation(ANIMTYPE.FLY_PIG_UPGRADE, tweet, null, null);
				break;
			case 62:
				enqueueAnimation(ANIMTYPE.FLY_HORSE_UPGRADE, tweet, null, null);
				break;
			case 63:
				enqueueAnimation(ANIMTYPE.CAR_BYD_UPGRADE, tweet, null, null);
				break;
			case 64:
				enqueueAnimation(ANIMTYPE.CAR_QQ_UPGRADE, tweet, null, null);
				break;
			case 65:
				enqueueAnimation(ANIMTYPE.CAR_XL_UPGRADE, tweet, null, null);
				break;
			case 66:
				enqueueAnimation(ANIMTYPE.CAR_XMAO_UPGRADE, tweet, null, null);
				break;
			case 67:
				enqueueAnimation(ANIMTYPE.CAR_BENBEN_UPGRADE, tweet, null, null);
				break;
			case 68:
				enqueueAnimation(ANIMTYPE.CAR_ENZO_UPGRADE, tweet, null, null);
				break;
			case 69:
				enqueueAnimation(ANIMTYPE.CAR_KONE_UPGRADE, tweet, null, null);
				break;
			case 70:
				enqueueAnimation(ANIMTYPE.CAR_LP_UPGRADE, tweet, null, null);
				break;
			case 71:
				enqueueAnimation(ANIMTYPE.CAR_BSJ_UPGRADE, tweet, null, null);
				break;
			case 72:
				enqueueAnimation(ANIMTYPE.CAR_WEIHANG_UPGRADE, tweet, null,
						null);
				break;
			case 73:
				enqueueAnimation(ANIMTYPE.CAR_REGAL_GS_UPGRADE, tweet, null,
						null);
				break;
			case 74:
				enqueueAnimation(ANIMTYPE.CAR_CC_UPGRADE, tweet, null, null);
				break;
			case 75:
				enqueueAnimation(ANIMTYPE.CAR_CAMRY_UPGRADE, tweet, null, null);
				break;
			case 76:
				enqueueAnimation(ANIMTYPE.CAR_MONDEO_UPGRADE, tweet, null,
						null);
				break;
			case 77:
				enqueueAnimation(ANIMTYPE.CAR_MALIBU_UPGRADE, tweet, null,
						null);
				break;
			case 100:
				enqueueAnimation(ANIMTYPE.Car_dan, tweet, null, null);
				break;
			case 104:
				enqueueAnimation(ANIMTYPE.CAR_SLEIGH, tweet, null, null);
				break;
			case 105:
				enqueueAnimation(ANIMTYPE.sleigh_car, tweet, null, null);
				break;
			// Codes 301 to 307 all share the ORG_MASTER animation.
			case 301:
			case 302:
			case 303:
			case 304:
			case 305:
			case 306:
			case 307:
				enqueueAnimation(ANIMTYPE.ORG_MASTER, tweet, null, null);
				break;

			default:
				// Any code not listed above, including new server codes, falls back to DOWNLOAD.
				enqueueAnimation(ANIMTYPE.DOWNLOAD, tweet, null, null);
				break;
			}
		}
	}

	private void postSuperBroadcast(Tweet tweet) {

		ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_PIAZZA_SUPER_BROADCAST);
		event.setData(tweet);
		EventBus.getDefault().post(event);
	}

	private void runAnimationOnUi(final int tabType) {

		// Callbacks may arrive off the UI thread, so the tab refresh is posted to it.
		mActivity.runOnUiThread(new PlazaTabRunnable(this, tabType));
	}

	

	public void onPlazaJxaExit(){}

	@Override
	public void onPlazaJxaHide(int ret) {

		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		msg.what     = 14;
		msg.obj      = ret;
		uiHandler.dispatchMessage(msg);

	}

	@Override
	public void onOtherNewMessage() {
		if (isFirstOpen) {
			return;
		}

		flushPopSelectView();
		
		if (SHOW_TYPE == 1) {
			runAnimationOnUi(0);
		}
	}

	@Override
	public void onTopMessageChange() {
		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		msg.what     = 19;
		uiHandler.dispatchMessage(msg);
	}
	
	
	public void onGoldEgg(GoldEgg goldEgg){
	}
	
	@Override
	public void onRedPacket(GoldEgg redPacket) {
		// Packets with a null type or any other type are ignored.
		if (redPacket != null && redPacket.getType() != null) {
			if (redPacket.getType().equals(GoldEgg.EGGTYPE.GOLDEGG)) {
				enqueueAnimation(ANIMTYPE.GOLDEGG, redPacket,null,null);
			} else if (redPacket.getType().equals(GoldEgg.EGGTYPE.REDPACKET)) {
				enqueueAnimation(ANIMTYPE.REDPACKET, redPacket,null,null);

			}
		}
	}

	View rootView3;
	AutoBgButton actionButton2;
	private AutoBgButton closeCarEnterButton;
	private AutoBgButton carEnterButton;
	protected PopupWindow selectPopup;
	View orgTabIndicator;
	private final int imageSizeLarge;
	private boolean carEnterHidden;
	private int defaultRightMargin;
	private FrameLayout frameLayout;
	private class CreateOrgSpan extends ClickableSpan {

		private String label;

		CreateOrgSpan(String label) {
			this.label = label;
		}

		@Override
		public void updateDrawState(TextPaint paint) {
			super.updateDrawState(paint);
			paint.setColor(Color.parseColor("#0386b4"));
		}

		@Override
		public void onClick(View view) {
			OrganizationActivity.createOrg();

		}

	}
	

	/**
	 * true clears the right margin. false pulls the view 40 dp past the right edge.
	 */
	private void setMarginOffset(View v, boolean isRight) {

		if (isRight) {
			ViewGroup.MarginLayoutParams paddingParams = (ViewGroup.MarginLayoutParams) v
					.getLayoutParams();
			paddingParams.rightMargin = 0;
			v.setLayoutParams(paddingParams);

		} else {
			ViewGroup.MarginLayoutParams paddingParams = (ViewGroup.MarginLayoutParams) v
					.getLayoutParams();
			paddingParams.rightMargin = -App.dip2px(getContext(), 40);
			v.setLayoutParams(paddingParams);
		}

	}
	


	/**
	 * This puts back defaultRightMargin, undoing setMarginOffset.
	 */
	private void restoreMargin(View v) {

		ViewGroup.MarginLayoutParams paddingParams = (ViewGroup.MarginLayoutParams) v
				.getLayoutParams();
		paddingParams.rightMargin = defaultRightMargin;
		v.setLayoutParams(paddingParams);
	}
	
	
	@Override
	public void onOrganizationIsNull() {
		mActivity.runOnUiThread(new OrganizationNullRunnable(this));

	}

	@Override
	public void onOrganizationJoinSuccess() {

		mActivity.runOnUiThread(new OrganizationJoinRunnable(this));

	}

	@Override
	public void onPlazaJxaTweetlistForOrg(ArrayList<Tweet> tweetList,
			int addMoreSize, boolean isFlush, boolean isHasTop) {
		// Org lists are applied only while the plaza is open. When it is closed, isFirstOpen is
		// left unchanged.
		if (isOpened) {
			isFirstOpen = false;
			Message msg=new Message();
			msg.what=13;
			Bundle data=new Bundle();
			data.putBoolean("isHasTop",isHasTop);
			data.putBoolean("isChange",isFlush);
			data.putInt("addMoreSize",addMoreSize);
			data.putBoolean("group", true);
			msg.setData(data);
			uiHandler.dispatchMessage(msg);
			
		}
	}

	public void onPlazaJxaPublishForOrg(boolean ret, String error) {

	}

	@Override
	public void onPlazaJxaNewmessageForOrg(Tweet tweet, boolean isTop) {
		if (isFirstOpen) {
			return;
		}
		// Same trimming rule as the main plaza, but applied to org_tweets.
		int realyCount = TalreraService.org_tweets.size() - TalreraService.PLAZACOUNT;

		if (realyCount > 0) {
			int deleteCount = TalreraService.org_tweets.size()
					- TalreraService.PLAZACOUNT / 2;

			if (lastVisiblePos > deleteCount || !isOpened) {
				if (!isScrolling) {
					TalreraService.clearRemainTweetForOrg();// 清除多余的数据
					App.getApplication(mActivity).getBitmapCache().recycle(false, "PlazaFragment");
				}
			}
		}

		Message msg  = new Message();
		msg.what     = 12;
		Bundle data  = new Bundle();
		data.putBoolean("isTop", isTop);
		data.putSerializable("mTweet", tweet);
		msg.setData(data);
		if (tweet.getMagicItem() != null && isTop) {
			uiHandler.sendMessageDelayed(msg, 350);
		} else {
			uiHandler.dispatchMessage(msg);
		}
		// Org tweets animate only while SHOW_TYPE is not 0. Otherwise only tab 1 is refreshed.
		if (SHOW_TYPE == 0) {
			runAnimationOnUi(1);
			return;
		}
		if (tweet != null && !isTop) {
			if (tweet.getVoiceFlowers() != null && isOpened && effectsEnabled && !animRunning) {
				if(tweet.getVoiceFlowers().getFlowers() == 99){
					PlazaAnimationUtil.playSmallFlowerAnimation(
							tweet.getVoiceFlowers()
							.getSenderFileId(),
							tweet.getVoiceFlowers()
							.getReceiverFileId(),
							tweet.getVoiceFlowers().getFlowers());
				}
				else if (tweet.getVoiceFlowers().getFlowers() >= 999 ) {
					if (isOpened && effectsEnabled && !animRunning) {
						PlazaAnimationUtil.playLargeFlowerAnimation(tweet.getVoiceFlowers()
								.getSenderFileId(), tweet
								.getVoiceFlowers()
								.getReceiverFileId(), tweet
								.getVoiceFlowers().getFlowers());
					}
				}
			} else if (!TextUtils.isEmpty(tweet.getTeamName())
					|| (tweet.getSwornCompleteList() != null && tweet
									.getSwornCompleteList().size() > 0)) {
				enqueueAnimation(ANIMTYPE.SWORN_COMPLETE, tweet.getSwornComplete(), null, null);
			}
		}
		dispatchTweetAnimation(tweet);
	}

	public void onPlazaJxaExitForOrg() {

	}

	@Override
	public void onPlazaJxaHideForOrg(int ret) {

		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		msg.what     = 14;
		msg.obj      = ret;
		uiHandler.dispatchMessage(msg);
	}

	@Override
	public void onOtherNewMessageForOrg() {
		if (isFirstOpen) {
			return;
		}
		
		flushPopSelectView();
		
		if (SHOW_TYPE == 0) {
			runAnimationOnUi(1);
		}

	}

	@Override
	public void onTopMessageChangeForOrg() {
		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		msg.what     = 19;
		uiHandler.dispatchMessage(msg);
	}

	public void onPlazaJxaViewTweetlistForOrg(ArrayList<Tweet> tweetList,
			int addMoreSize, boolean isFlush, boolean isHasTop) {
		if (isOpened) {
			isFirstOpen = false;
			Message msg=new Message();
			msg.what=13;
			Bundle data=new Bundle();
			data.putBoolean("isHasTop",isHasTop);
			data.putBoolean("isChange",isFlush);
			data.putInt("addMoreSize",addMoreSize);
			data.putBoolean("group", true);
			msg.setData(data);
			uiHandler.dispatchMessage(msg);
		}
	}

	public void onPlazaJxaViewPublishForOrg(boolean ret, String error) {

	}

	@Override
	public void onPlazaJxaViewNewmessageForOrg(Tweet tweet, boolean isTop) {
		// Unlike the other new-message paths, this one never trims stored tweets.
		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		msg.what     = 12;
		Bundle data  = new Bundle();
		data.putBoolean("isTop", isTop);
		data.putSerializable("mTweet", tweet);
		msg.setData(data);
		if (tweet.getMagicItem() != null && isTop) {
			uiHandler.sendMessageDelayed(msg, 350);
		} else {
			uiHandler.dispatchMessage(msg);
		}

		if (SHOW_TYPE == 0) {
			runAnimationOnUi(1);
			return;
		}

		if (tweet != null && !isTop && tweet.getVoiceFlowers() != null
				&& isOpened && effectsEnabled && !animRunning) {
			if(tweet.getVoiceFlowers().getFlowers() == 99){
				PlazaAnimationUtil.playSmallFlowerAnimation(
						tweet.getVoiceFlowers()
						.getSenderFileId(),
						tweet.getVoiceFlowers()
						.getReceiverFileId(),
						tweet.getVoiceFlowers().getFlowers());
			}
			else if (tweet.getVoiceFlowers().getFlowers() >= 999) {
				if (isOpened && effectsEnabled && !animRunning) {
					PlazaAnimationUtil.playLargeFlowerAnimation(
							tweet.getVoiceFlowers()
							.getSenderFileId(),
							tweet.getVoiceFlowers()
							.getReceiverFileId(),
							tweet.getVoiceFlowers().getFlowers());
				}
			}
		}
		dispatchTweetAnimation(tweet);
	}

	public void onPlazaJxaViewExitForOrg() {

	}

	@Override
	public void onPlazaJxaViewHideForOrg(int ret) {

		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		// The view-org hide uses code 306, while the other hide callbacks use 14.
		msg.what     = 306;
		msg.obj      = ret;
		uiHandler.dispatchMessage(msg);

	}

	public void onOtherNewViewMessageForOrg() {
		if (isFirstOpen) {
			return;
		}
		flushPopSelectView();
		// Tab 1 is refreshed for SHOW_TYPE 0 or 1. Any other value refreshes nothing.
		if (SHOW_TYPE == 0 || SHOW_TYPE == 1) {
			runAnimationOnUi(1);
		}
	}

	@Override
	public void onTopMessageChangeForViewOrg() {
		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		msg.what     = 19;
		uiHandler.dispatchMessage(msg);
	}

	public void onOrganizationViewIsNull() {

	}
	
	/**
	 * animRunning is cleared before runAnimation so the next queued action can start. The start
	 * animation plays only when the queue is empty, the user's top tweet has not animated yet, and
	 * a new tweet arrived. It is marked as run first, so it plays once per top tweet.
	 */
	@Override
	public void plazaMagicsAnimationEnd() {
		animRunning = false;
		if(animActions.size()==0){
			if(TalreraService.userTopTweet != null){
				if(!TalreraService.userTopTweet.isAnimationRun() && hasNewTweet){
					TalreraService.userTopTweet.setAnimationRun(true);
					runStartAnimation(sweetItem.play_back_layout);
				}
			}
		}
		// The flag is reset on every end event, whether or not the start animation played.
		hasNewTweet = false;
		runAnimation();
	}
	// The start animation is shown at most 100 times in total.
	private void runStartAnimation(View view) {
		// The count is re-read from settings on each call. It keeps increasing past 100 and is
		// committed synchronously.
		App.runStartAnimationCount = App.settings.getInt("runStartAnimationCount", 0);
		if(App.runStartAnimationCount < 100){
			startCountdown(view);
		}
		App.runStartAnimationCount++;
		App.settings.edit().putInt("runStartAnimationCount", App.runStartAnimationCount).commit();
	}
	private void startCountdown(final View view) {

		// Any running animator is stopped first, so at most one is active.
		cancelCountdown();

		animCallback = new TurnFrameAnimator(6000, 200, view);
		animCallback.start();
	}

	private void cancelCountdown() {

		if (animCallback != null) {
			animCallback.stop();
		}
	}
}
