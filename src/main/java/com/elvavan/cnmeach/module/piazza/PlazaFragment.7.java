package com.elvavan.cnmeach.module.piazza;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alstudio.view.image.AutoBgImageView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.PlazaFreeTimer;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.game.RacetrackActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.organization.OrgKnowledgeActivity;
import com.elvavan.cnmeach.module.organization.OrgMaoXianActivity;
import com.elvavan.cnmeach.module.organization.OrgNoneFragment;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import net.dalrira.Organization;
import net.calnovan.TalreraService;

/**
 * SHOW_TYPE and the view-org fields are static, so every instance of this fragment shares one
 * display mode and one viewed organization.
 */
public class PlazaFragment extends BaseFragment implements
		TuiJianOrgListAdapter.OnOrgItemClickListener, TalreraService.ServiceListener {

	public static Tweet curTweet;
	public static PlazaSweetListItem curTweetItem;
	/**
	 * Holds one of H_SHOW_TYPE_PER (0), H_SHOW_TYPE_ORG (1) or H_SHOW_TYPE_VIEW (2); the switches
	 * below compare against those constants.
	 */
	public static int SHOW_TYPE = 0;
	public static String viewOrgId = null;
	public static Organization viewOrg = null;
	/**
	 * Pages for the hot-tweet pager, rebuilt by refreshHotSweets and holding at most three items.
	 */
	public static List<View> listViews = new ArrayList<View>();

	final static int H_SHOW_TYPE_PER = 0;
	final static int H_SHOW_TYPE_ORG = 1;
	final static int H_SHOW_TYPE_VIEW = 2;

	private ImageView filterImage;
	private ImageButton actionButton;
	AutoBgImageView filterButton;
	LinearLayout contentLayout;
	private RelativeLayout topRelativeLayout;
	PlazaSweetListItem sweetItem;
	PlazaSweetListItem bottomSweetItem;
	LinearLayout plazaContainer;
	LinearLayout loadingLayout;
	TextView noDataText;
	ProgressBar loadingBar;
	LinearLayout defaultContentLayout;
	LinearLayout mainContentLayout;
	private LinearLayout layoutHorsePanel;
	private FrameLayout contentFrame;
	TextView headerText;
	LinearLayout headerLayout;
	MyGameScrollView gameScrollView;
	String currentOrgId;
	ImageView ivToBottom;
	private DatingRecordViewPageAdapter hotPagerAdapter;
	private PlazaSweetListItem firstSweetItem;
	private PlazaSweetListItem secondSweetItem;
	private PlazaSweetListItem thirdSweetItem;
	PullToRefreshListView pullListView;
	ListView listTweets;
	PlazaTweetAdapter tweetAdapter;
	private View selectPopupView;
	private TextView orgNameText;
	FrameLayout audioButtonFrame;
	ImageButton audioButton;
	private String addedOrgName;
	PopupWindow flowerTipPopup;
	private ImageView messageHintIcon;
	View contentView;
	protected PopupWindow selectPopup;
	boolean isLoaded = false;
	private boolean hasLoaded = false;
	private final int imageSizeSmall;
	private final int imageSizeLarge;
	private boolean isDattingSend;
	boolean hasMoreData;
	ArrayList<PlazaSweetListItem> sweetItems;
	boolean isPlazaLoaded;
	public boolean isOpened;
	private boolean isRefreshing;
	boolean isFilterOpen;
	Handler uiHandler;

	public interface PlazaCallback {

	}

	class AnimAction {
		ANIMTYPE type;
		Object obj;
		String jid;
		String sendJid;

		int duration;

		boolean finished = false;

		/**
		 * Private, so only code inside the fragment creates actions. toString leaves out duration
		 * and finished.
		 */
		private AnimAction() {
		}

		@Override
		public String toString() {
			return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid
					+ ", sendJid=" + sendJid + "]";
		}
	}

	private class CreateOrgSpan extends ClickableSpan {

		private String label;

		CreateOrgSpan(String label) {
			this.label = label;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The default link drawing is applied first so that only the colour is replaced
			// afterwards.
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#0386b4"));
		}

		@Override
		public void onClick(View widget) {

			OrganizationActivity.createOrg();
		}
	}

	private void updateOrgTitle() {
		// In mode 1 the title comes from viewOrg, and the text is left unchanged when viewOrg is
		// null.
		if (PlazaFragment.SHOW_TYPE == 1) {
			if (PlazaFragment.viewOrg != null) {
				String groupName = PlazaFragment.viewOrg.getName();
				orgNameText.setText(groupName);
			}
		} else if (TalreraService.instance != null
				&& TalreraService.instance.myOrganization != null
				&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
			String groupName = TalreraService.instance.myOrganization.getName();
			orgNameText.setText(groupName);
		} else {
			orgNameText.setText(mActivity.getString(R.string.string_organization));
		}
	}

	private void updateTitleIcon() {
		// Only the view-org mode changes the icon. Other modes keep whatever icon is already set.
		switch (PlazaFragment.SHOW_TYPE) {
		default:
			break;
		case 2:
			filterImage.setImageResource(R.drawable.plaza_icon_group_ke);
			break;
		}
	}

	final void setTopRightBackground(int resourceId) {
		audioButton.setBackgroundResource(resourceId);
	}

	private void startGameActivity(String type) {
		boolean isTop = false;
		boolean isFree = false;

		// The game is free only while free plays remain and the current group is "1".
		if (PlazaFreeTimer.TEMP_TATOLCOUNT > 0
				&& !StringUtil.isEmpty(currentOrgId) && currentOrgId.equals("1")) {
			isFree = true;
		}

		// default price when the server has not sent a price list
		long groupprice = 200L;

		if (TalreraService.instance != null
				&& TalreraService.instance != null
				&& TalreraService.instance.mPlazaOrgPriceList != null) {
			groupprice = TalreraService.instance.mPlazaOrgPriceList.getNjd();
		}

		// The coin check runs before the mode switch. In personal mode a shortfall still shows the
		// dialog, while a sufficient balance returns below without starting anything. The
		// shortfall is price minus balance, for example 200 - 150 = 50.
		if (!CoinConverter.isEnough(groupprice) && !isFree) {
			showSendFailDialog(CoinConverter.getCurrentMoney() + "",
					groupprice + "", (groupprice - CoinConverter.getCurrentMoney())
							+ "");
			return;
		}

		Intent intent = new Intent(mActivity, GameGIfRunActivity.class);
		intent.putExtra("type", type);

		intent.putExtra("isTop", isTop);
		intent.putExtra("group", currentOrgId);

		Organization org = null;
		switch (PlazaFragment.SHOW_TYPE) {
		case PlazaFragment.H_SHOW_TYPE_PER:
			return;
		case PlazaFragment.H_SHOW_TYPE_ORG:
			if (TalreraService.instance != null) {
				org = TalreraService.instance.myOrganization;
			}
			break;
		case PlazaFragment.H_SHOW_TYPE_VIEW:
			org = PlazaFragment.viewOrg;
			break;
		}

		try {
			// The "org" extra is only added when an organization with a non-empty id is known.
			if (org != null && !TextUtils.isEmpty(org.getId())) {
				intent.putExtra("org", org.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mActivity.startActivity(intent);

	}

	final void openTruewordSend() {
		boolean isTop = false;

		Organization org = null;
		// Personal mode never opens trueword sending.
		switch (PlazaFragment.SHOW_TYPE) {
		case PlazaFragment.H_SHOW_TYPE_PER:
			return;
		case PlazaFragment.H_SHOW_TYPE_ORG:
			if (TalreraService.instance != null) {
				org = TalreraService.instance.myOrganization;
			}
			break;
		case PlazaFragment.H_SHOW_TYPE_VIEW:
			org = PlazaFragment.viewOrg;
			break;
		}

		// Proceeds when the selected organization has an id, or when the user's own organization
		// is valid.
		if ((org != null && !TextUtils.isEmpty(org.getId()))
				|| (TalreraService.instance != null
						&& TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization
						.isMyOrgAvalidate())) {

			String currentUserOrgId = null;

			if (TalreraService.instance != null
					&& TalreraService.instance.myOrganization != null) {
				currentUserOrgId = TalreraService.instance.myOrganization
						.getId();
			}

			// the novice organization cannot play trueword
			if (org != null && "1000".equals(org.getId())) {
				ToastManager
						.getInstance()
						.showToast(getString(
								R.string.novice_org_no_play_trueword));
				return;
			}

			Intent intent = new Intent(mActivity, PlazasendSelectUserForOrgMembersActivity.class);
			// This "id" is the user's own organization and is replaced below by the selected
			// organization's id when one is known.
			intent.putExtra("id", currentUserOrgId);
			intent.putExtra("isTop", isTop);
			intent.putExtra("group", currentOrgId);
			intent.putExtra("isTrueword", true);
			intent.putExtra("isSend", true);
			try {
				if (org != null && !TextUtils.isEmpty(org.getId())) {
					intent.putExtra("org", org.getId());
					intent.putExtra("id", org.getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mActivity.startActivity(intent);
		} else {

			// Reached when there is neither a selected organization with an id nor a valid own
			// organization.
			ToastManager
					.getInstance()
					.showToast(mActivity
							.getString(R.string.string_organization_relieve_tip));
		}
	}

	final void openMaoXianActivity() {
		String orgId = null;
		switch (PlazaFragment.SHOW_TYPE) {
		case PlazaFragment.H_SHOW_TYPE_ORG:
			if (TalreraService.instance != null
					&& TalreraService.instance.myOrganization != null
					&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				orgId = TalreraService.instance.myOrganization.getId();
			}
			break;
		case PlazaFragment.H_SHOW_TYPE_VIEW:
			if (viewOrg != null) {
				orgId = viewOrg.getId();
			}
			break;
		default:
			break;
		}

		// The intent is built first but only started when an id was found. Personal mode always
		// ends in the notice toast.
		Intent intent = new Intent(mActivity, OrgMaoXianActivity.class);
		intent.putExtra("orgid", orgId);
		if(TextUtils.isEmpty(orgId)) {
			ToastManager.getInstance().showNoticeToast(mActivity.getString(R.string.string_maoxian_no_org));
		} else {
			mActivity.startActivity(intent);
		}
	}
	
	final void openKnowledgeActivity() {
		String orgId = null;
		// Unlike the adventure screen, this ignores SHOW_TYPE and always uses the user's own valid
		// organization.
		if (TalreraService.instance != null
				&& TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
			orgId = TalreraService.instance.myOrganization.getId();
		}
		
		Intent intent = new Intent(mActivity, OrgKnowledgeActivity.class);
		intent.putExtra("orgid", orgId);
		if(TextUtils.isEmpty(orgId)) {
			ToastManager.getInstance().showNoticeToast(mActivity.getString(R.string.string_knowledge_no_org));
		} else {
			mActivity.startActivity(intent);
		}
	}

	public void changeSpecView() {
		refreshTopSweet();

		flushTitle();

		flushPopSelectView();

		App.getApplication(mActivity).getBitmapCache()
				.clearCache(false, "PlazaFragment");

		// Organization mode only hides the header. The other modes reload the list through
		// resetOrgView.
		if (PlazaFragment.SHOW_TYPE == PlazaFragment.H_SHOW_TYPE_ORG) {
			headerText.setVisibility(View.GONE);
		} else {
			resetOrgView();

		}

	}

	private void resetOrgView() {
		headerText.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		gameScrollView.setVisibility(View.GONE);
		// Group "1" is the id that startGameActivity checks for free plays.
		currentOrgId = "1";
		flushView(-1, true, true);
		showTopSweet();

		if (viewOrg != null) {

			viewOrgId = viewOrg.getId();
			viewOrg.getName();

		}
	}

	final void refreshHotSweets() {

		try {
			int count = 0;
			switch (SHOW_TYPE) {
			case H_SHOW_TYPE_PER:
				if (TalreraService.instance != null
						&& TalreraService.instance.hotVoiceTweets != null) {
					count = TalreraService.instance.hotVoiceTweets.size();
				}

				break;
			case H_SHOW_TYPE_ORG:
				if (TalreraService.instance != null
						&& TalreraService.instance.org_HotVoiceTweets != null) {
					count = TalreraService.instance.org_HotVoiceTweets.size();
				}
				break;
			case H_SHOW_TYPE_VIEW:

				if (TalreraService.instance != null
						&& TalreraService.instance.view_Org_HotVoiceTweets != null) {
					count = TalreraService.instance.view_Org_HotVoiceTweets
							.size();
				}
				break;

			default:
				break;
			}

			// A count of zero leaves the previous pages in place. A count above three is capped at
			// three pages, so 5 hot tweets give 3 pages.
			if (count > 0) {
				listViews.clear();
				if (count == 1) {
					listViews.add(firstSweetItem);
				} else if (count == 2) {
					listViews.add(firstSweetItem);
					listViews.add(secondSweetItem);

				} else {
					listViews.add(firstSweetItem);
					listViews.add(secondSweetItem);
					listViews.add(thirdSweetItem);
				}
				hotPagerAdapter.resetListView(listViews);
				hotPagerAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void flushViewOrgTweets(int selection, boolean firstLaunch,
			boolean needUpdate) {
		// Marked loaded even when nothing is redrawn. The list only changes when both firstLaunch
		// and needUpdate are true.
		isLoaded = true;
		if (firstLaunch && needUpdate) {
			if (TalreraService.view_org_tweets.size() > 0) {
				plazaContainer.setVisibility(View.VISIBLE);
				pullListView.setVisibility(View.VISIBLE);
				listTweets.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				// The adapter gets its own Vector, so later changes to the service list do not
				// alter the adapter's data until the next flush.
				Vector<Tweet> tweets = new Vector<Tweet>();
				addAllToVector(tweets, TalreraService.view_org_tweets);

				tweetAdapter.setDataSet(tweets);
				if (isOpened) {
					tweetAdapter.notifyDataSetChanged();
				} else {
					if (tweetAdapter != null) {
						tweetAdapter.notifyDataSetChanged();
					}
				}
				pullListView.requestFocus();
				// A positive selection scrolls to that row 25 px from the top. Otherwise the
				// selection is set to the list size, which scrolls to the end.
				if (selection > 0) {
					listTweets.setSelectionFromTop(selection, 25);
				} else {
					if (isPlazaLoaded) {
						listTweets.setSelection(TalreraService.view_org_tweets
								.size());

					} else {
						listTweets.setSelection(TalreraService.view_org_tweets
								.size());
					}
				}
				ivToBottom.setVisibility(View.VISIBLE);
			} else {
				// An empty list hides the list views and shows the no-data text instead of the
				// spinner.
				plazaContainer.setVisibility(View.GONE);
				if (isOpened) {
					tweetAdapter.notifyDataSetChanged();
				} else {
					if (tweetAdapter != null) {
						tweetAdapter.notifyDataSetChanged();
					}
				}
				pullListView.setVisibility(View.GONE);
				listTweets.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				noDataText.setText(mActivity.getString(R.string.string_plaza_org_no_data));
				ivToBottom.setVisibility(View.GONE);
			}
		}
	}

	final void stopSweetAnim() {
		GiftItemView.stopAnimation(filterButton);
	}

	final void showNoOrgView() {
		currentOrgId = "1";
		mainContentLayout.setVisibility(View.VISIBLE);
		defaultContentLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		gameScrollView.setVisibility(View.GONE);
	}

	final void refreshViewOrgSweets() {
		Vector<Tweet> tweets = new Vector<Tweet>();
		addAllToVector(tweets, TalreraService.view_org_tweets);

		tweetAdapter.setDataSet(tweets);

		if (TalreraService.instance != null
				&& TalreraService.instance.view_Org_HotVoiceTweets != null) {
			// sweetItems must hold at least as many items as there are hot tweets, because each
			// index is used directly.
			for (int i = 0; i < TalreraService.instance.view_Org_HotVoiceTweets
					.size(); i++) {
				sweetItems.get(i).showSweet(mActivity,
						TalreraService.instance.view_Org_HotVoiceTweets.get(i));
			}
		}

		tweetAdapter.notifyDataSetChanged();
	}

	private void resetViewOrgPage() {

		headerText.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		gameScrollView.setVisibility(View.GONE);
		currentOrgId = "1";

		// -1 means the viewed organization's tweets were never loaded
		if (TalreraService.view_org_lastid == -1) {

			// With nothing loaded and no viewOrg set, nothing is reloaded or redrawn.
			if (viewOrg != null) {
				viewOrgId = viewOrg.getId();
				viewOrg.getName();

				reloadViewOrgTweets();
			}
		} else {
			flushView(-1, true, true);

			showTopSweet();

		}
	}

	private void showFlowerTip() {
		// The flag is saved after the first display, so the tip appears only once per install.
		// curTweetItem must already be set.
		if (App.settings.getBoolean("isFirstToListenAudio", true)) {
			flowerTipPopup = PopUtil.getPlazaSuperTrips(
					mActivity,
					mActivity.getString(R.string.string_send_flower_alert));

			flowerTipPopup.showAsDropDown(curTweetItem.sender_flower_layout,
					10, 0);

			App.settings.edit()
					.putBoolean("isFirstToListenAudio", false)
					.commit();
		}
	}

	private void saveCurTweet(Tweet tweet) {

		// Only the id, the audio length and the audio URL are copied into a new Tweet, so later
		// changes to the passed tweet object do not affect curTweet.
		curTweet = new Tweet();
		curTweet.setId(tweet.getId());
		curTweet.setAudioLen(tweet.getAudioLen());
		curTweet.setAudioUrl(tweet.getAudioUrl());
	}

	/**
	 * The mode is switched back to organization only when isRelieve is true. The no-argument form
	 * below always switches.
	 */
	public void clearViewOrgTrace(boolean isRelieve) {
		viewOrg = null;
		viewOrgId = null;

		resetViewOrgRequestState();

		clearRemainTweets();

		if (isRelieve) {
			SHOW_TYPE = H_SHOW_TYPE_ORG;
			setShowType(SHOW_TYPE);
			updateTitleIcon();
		}
	}

	public void clearViewOrgTrace() {
		viewOrg = null;
		viewOrgId = null;

		resetViewOrgRequestState();

		clearRemainTweets();

		SHOW_TYPE = H_SHOW_TYPE_ORG;
		setShowType(SHOW_TYPE);
		updateTitleIcon();
	}

	private void clearRemainTweets() {
		TalreraService.clearAllRemainTweetForViewOrg();
	}

	/**
	 * Only moneyFlag2, the shortfall, is shown in the message. The other two values are not used
	 * in the text.
	 */
	private void showSendFailDialog(String moneyFlag, String groupprice,
			String moneyFlag2) {

		String leftButtonName = null;

		String content = null;

		String title = getResources().getString(R.string.string_no_money_alert);

		content = String
				.format(getResources().getString(
						R.string.string_plaza_send_fail_content),
						moneyFlag2 + "");
		AlertDialogUtil alert = new AlertDialogUtil(mActivity, false, false, title,
				content, leftButtonName);

		alert.setRightButtonName(mActivity.getString(R.string.dialog_cancel));
		alert.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

		alert.setRightKeyListener(new SendFailRightKeyListener(this, alert));
		alert.setLeftKeyListener(new SendFailLeftKeyListener(this, alert));

		alert.showDialog();
	}

	/**
	 * On success the no-organization screen is told. Otherwise the request-sent message is shown,
	 * with the organization name filled in when it is known.
	 */
	private void showAddOrgResult(boolean isOk) {
		if (isOk) {

			OrgNoneFragment.onOrgAdded();
		} else {
			String content = getResources().getString(
					R.string.string_organization_req_add_suc);

			if (addedOrgName != null) {
				content = String.format(content, addedOrgName);
			}

			// App.isUseNewDialog chooses between the two dialog styles, and the message is the
			// same in both.
			if (!App.isUseNewDialog) {
				AlertDialogUtil alert = new AlertDialogUtil(mActivity, false, false,
						mActivity.getResources().getString(
								R.string.home_dialog_title), content, null);
				alert.setCancelable(false);
				alert.setLeftKeyListener(new AddOrgResultListener(this, alert));
				alert.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(
								mActivity, false);
				creator.setTitle(mActivity
						.getString(R.string.home_dialog_title));
				creator.setMessage(content);
				creator.showDialog();
			}
		}
	}

	public void gotoSend(String jid, String nick, String imagefileid) {
		if (SHOW_TYPE == H_SHOW_TYPE_PER) {

			Intent intent = new Intent(mActivity, PlazaSendActivity.class);
			intent.putExtra("isPlaza", true);
			// nick and imagefileid are only passed along with a jid. Without a jid the send screen
			// opens with no preset receiver.
			if (jid != null) {
				intent.putExtra("jid", jid);
				intent.putExtra("nick", nick);

				if (imagefileid != null) {
					intent.putExtra("imagefileid", imagefileid);
				}
			}
			intent.putExtra("isPlaza", true);
			GiftItemView.clearAnimation(audioButtonFrame);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(0, 0);
		} else {

			ActivityManager.getActivityManager().getCurrentActivity();

			if (PlazaFragment.SHOW_TYPE == PlazaFragment.H_SHOW_TYPE_ORG) {

				// Organization mode needs a valid own organization, otherwise only a toast is
				// shown.
				if (TalreraService.instance != null
						&& TalreraService.instance.myOrganization != null
						&& TalreraService.instance.myOrganization
								.isMyOrgAvalidate()) {
					Intent intent = new Intent(mActivity, PlazaSendActivity.class);
					intent.putExtra("isPlaza", true);
					intent.putExtra("group", "1");

					GiftItemView.clearAnimation(audioButtonFrame);
					mActivity.startMyActivity(intent);
				} else {

					ToastManager
							.getInstance()
							.showToast(mActivity
									.getString(R.string.string_plaza_org_cannot_send));
				}
			} else if (PlazaFragment.SHOW_TYPE == H_SHOW_TYPE_VIEW) {

				// View mode does nothing when no organization is being viewed.
				if (PlazaFragment.viewOrg != null) {

					Intent intent = new Intent(mActivity, PlazaSendActivity.class);
					intent.putExtra("org", PlazaFragment.viewOrg);
					intent.putExtra("isPlaza", true);
					intent.putExtra("group", "1");

					GiftItemView.clearAnimation(audioButtonFrame);
					mActivity.startMyActivity(intent);
				}
			}
		}
	}

	private void openMallMain() {
		// Counts how often the mall is opened from the plaza, keeping the total in settings.
		App.settings.edit()
				.putInt("class_dm_plaza_prop",
						App.settings.getInt("class_dm_plaza_prop", 0) + 1)
				.commit();

		Intent intent = new Intent(mActivity, AllMallMainActivity.class);
		mActivity.startActivity(intent);
	}

	private void openRacetrack() {

		String orgId = null;
		switch (PlazaFragment.SHOW_TYPE) {
		case PlazaFragment.H_SHOW_TYPE_ORG:
			if (TalreraService.instance != null
					&& TalreraService.instance.myOrganization != null
					&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				orgId = TalreraService.instance.myOrganization.getId();
			}
			break;
		case PlazaFragment.H_SHOW_TYPE_VIEW:
			if (viewOrg != null) {
				orgId = viewOrg.getId();
			}
			break;
		default:
			break;
		}

		Intent intent = new Intent(mActivity, RacetrackActivity.class);
		intent.putExtra("orgid", orgId);
		if(TextUtils.isEmpty(orgId)) {
			ToastManager.getInstance().showNoticeToast(mActivity.getString(R.string.TxtRaceTrackAddOrgFirst));
		} else {
			mActivity.startActivity(intent);
		}
	}

	private void showSelectPopup() {
		// With no viewed organization the popup needs a valid own organization. The analytics
		// event is only sent from the organization-mode branch.
		if (PlazaFragment.viewOrg == null) {
			if (TalreraService.instance != null && TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				initSelectPopup();
				selectPopup = PopUtil.getPlazaSelectPopupWindowWithView(
						uiHandler, mActivity, selectPopupView);
				selectPopup.showAsDropDown(layoutHorsePanel, 10, 3);
			}
		} else if (PlazaFragment.SHOW_TYPE == PlazaFragment.H_SHOW_TYPE_ORG) {
			if (TalreraService.instance != null
					&& TalreraService.instance.myOrganization != null
					&& TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				initSelectPopup();
				selectPopup = PopUtil.getPlazaSelectPopupWindowWithView(
						uiHandler, mActivity, selectPopupView);
				selectPopup.showAsDropDown(layoutHorsePanel, 10, 3);
				UmengUtils.onEvent(
						mActivity,
						"SEACH_PLAZA_MSG_SELECT", null, null);
			}
		} else {
			initSelectPopup();
			selectPopup = PopUtil.getPlazaSelectPopupWindowWithView(uiHandler,
					mActivity, selectPopupView);
			selectPopup.showAsDropDown(layoutHorsePanel, 10, 3);
		}
	}

	private void setRightMargin(View view) {
		// The view's layout params must be MarginLayoutParams, or this cast throws. The margin is
		// 6 dp, converted to pixels.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		lp.rightMargin = App.dip2px(6.0F);
		view.setLayoutParams(lp);
	}
}
