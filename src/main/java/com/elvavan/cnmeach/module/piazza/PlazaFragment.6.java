package com.elvavan.cnmeach.module.piazza;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.alstudio.view.image.AutoBgImageView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.PlazaLogoutTimer;
import com.elvavan.cnmeach.common.util.PlazaOrgLogoutTimer;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.organization.OrgBoxActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import java.util.ArrayList;
import net.dalrira.GoldEgg;
import net.dalrira.OrgHonor;
import net.dalrira.Organization;
import net.calnovan.TalreraService;

/**
 * Plaza screen. It shows the public plaza, the user's own organization plaza, or another
 * organization's plaza, depending on SHOW_TYPE. It also handles audio playback, animations and the
 * filter badges.
 */
public class PlazaFragment extends BaseFragment implements TuiJianOrgListAdapter.OnOrgItemClickListener, TalreraService.PlazaEventListener {
    /**
     * Static and shared by every instance. 0 is the public plaza, 1 is the user's own organization
     * plaza, and any other value (2 is set here) is another organization described by viewOrgId
     * and viewOrg.
     */
    public static int SHOW_TYPE = 0;

    /**
     * One queued animation. duration is a flag, not a time: 1 for items with a group, 0 otherwise.
     * finished is set only for red packet and gold egg entries.
     */
    class AnimAction {
        ANIMTYPE type;
        Object obj;
        int duration;
        String jid;
        String sendJid;
        boolean finished = false;

        private AnimAction() {
        }

		@Override
		public String toString() {
			return "AnimAction [type=" + type + ", obj=" + obj + ", jid="
					+ jid + ", sendJid=" + sendJid + "]";
		}
        
        
    };
    
    // Clickable text that opens organization creation
    private class CreateOrgSpan extends ClickableSpan{
    	
    	private String txt = null;
    	
    	CreateOrgSpan(String txt){
    		this.txt = txt;
    	}
    	
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Link colour for the clickable span. The base call keeps the default underline.
			ds.setColor(Color.parseColor("#0386b4"));
		}
    	
		@Override
		public void onClick(View widget) {
			OrganizationActivity.createOrg();
		}
    	
     }

    static ALAudioPlayTask audioPlayTask;
    public static Tweet curTweet;
    public static PlazaSweetListItem curTweetItem;

    public static String viewOrgId = null;
    public static Organization viewOrg = null;
    public static String allOrgId = "0";
    /**
     * Ordinary animations go here. Red packet and gold egg animations go to animQueue instead.
     */
    static ArrayList<AnimAction> animActions = new ArrayList<PlazaFragment.AnimAction>();
    static ArrayList<AnimAction> animQueue = new ArrayList<PlazaFragment.AnimAction>();

    private static boolean firstLoad = true;
    public static boolean isDisableMagic = true;

    public interface PlazaCallback {
    }

    AutoBgImageView filterButton;
    TextView badgeText;
    LinearLayout plazaContainer;
    LinearLayout loadingLayout;
    ProgressBar loadingBar;
    TextView noDataText;

    private ImageView upButton;
    boolean isLoaded = false;
    private boolean hasLoaded = false;

    TextView headerText;
    private TextView hintText;

    LinearLayout headerLayout;
    MyGameScrollView gameScrollView;
    String currentOrgId = null;

    private FrameLayout menuMiddleFrame;
    private FrameLayout menuLowerFrame;
    private FrameLayout menuTopFrame;
    TextView selectAllBadge;
    TextView selectSystemBadge;
    TextView selectUserBadge;
    TextView atMeBadgeText;
    private LinearLayout menuBottomFrame;
    FrameLayout audioButtonFrame;
    TextView audioLenText;
    private String addedOrgName;
    PopupWindow flowerTipPopup;
    private int defaultRightMargin;
    private boolean horseShown;
    private boolean isSpecPending;
    private TurnFrameAnimator animCallback;
    View rootView3;
    protected PopupWindow selectPopup;
    FrameLayout contentFrame2;

    private final int listPadding;

    final private int itemSpacing2;

    final private int rowHeight;

    final private int imageSize;

    final private int maxColumns;

    private boolean isRefreshing;

    boolean hasMoreData;

    boolean isPlazaLoaded;

    public boolean isOpened;
    private boolean clickOpen;

    Handler uiHandler;

    /**
     * Rebuilds the screen for the current SHOW_TYPE. If that plaza is already logged in, it
     * refreshes from local data. Otherwise it resets paging and asks the service to log in again.
     */
    public void changeView() {
        refreshTopSweet();
        flushTitle();
        flushPopSelectView();
        filterButton.setEnabled(true);
        if (SHOW_TYPE == 0) {
            hintText.setVisibility(View.GONE);
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            if (App.isLoginPlaza) {
                PlazaLogoutTimer.stopTimer();

                // Message 13 with addMoreSize -1 and group false is the full refresh for the
                // public plaza. It reuses the session, so the logout timer is stopped first.
                Message message1 = new Message();
                message1.what = 13;
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("isHasTop", true);
                bundle1.putBoolean("isChange", true);
                bundle1.putInt("addMoreSize", -1);
                bundle1.putBoolean("group", false);
                message1.setData(bundle1);
                // dispatchMessage runs the handler on this thread before returning, so the refresh
                // is finished before changeView continues.
                uiHandler.dispatchMessage(message1);
            } else {
                // A null currentOrgId makes requestPlaza target the public plaza. lastid -1
                // restarts paging from the newest item, and the three unread counters start again
                // at zero.
                currentOrgId = null;
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }
        } else if (SHOW_TYPE == 1) {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            headerText.setVisibility(View.GONE);
            if (App.isLoginOrgPlaza) {
                PlazaOrgLogoutTimer.stopTimer();

                Message message2 = new Message();
                message2.what = 13;
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isHasTop", true);
                bundle2.putBoolean("isChange", true);
                bundle2.putInt("addMoreSize", -1);
                bundle2.putBoolean("group", true);
                message2.setData(bundle2);
                uiHandler.dispatchMessage(message2);
            } else if (TalreraService.instance != null) {
                // The organization plaza can only be entered with a valid own organization.
                // Without one, the game view is shown and the filter stays disabled.
                if (TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    headerLayout.setVisibility(View.GONE);
                    gameScrollView.setVisibility(View.GONE);

                    // A non-null currentOrgId makes requestPlaza target the organization plaza
                    // rather than the public one.
                    currentOrgId = "1";
                    PlazaOrgLogoutTimer.stopTimer();
                    TalreraService.org_reqtype = 0;
                    TalreraService.org_lastid = -1;
                    TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                    TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.ORG_PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();
                } else {
                    plazaContainer.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    gameScrollView.setVisibility(View.VISIBLE);
                    if (NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0) < 3) {
                    }
                    filterButton.setEnabled(false);
                    filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
                    showTopSweet();
                }
            }
        } else {
            resetViewOrgPage();
        }
    }
    
    public void showOrgHonorView(OrgHonor honor){
    	GiftPopupHelper.getInstance().showOrgHonorPopup(mActivity, rootView, honor, "PlazaFragment", null);
    }

    private void onPlazaUpdated(Message msg) {
        // The following helpers may be called off the main thread. They always post their view
        // work through runOnUiThread.
        mActivity.runOnUiThread(new PlazaUpdatedTask(this));
    }

    private void setFilterBusy(boolean busy) {
        mActivity.runOnUiThread(new FilterBusyTask(this, busy));
    }

	private void refreshFromMessage(Message msg) {
        mActivity.runOnUiThread(new RefreshFromMessageTask(this));
    }

    public void doStop(Message msg) {
        mActivity.runOnUiThread(new DoStopTask(this));
    }

    /**
     * Toggles playback for the tapped item. On the same audio URL: playing stops, paused resumes,
     * and idle replays unless a download is in progress. On a different item, the old one is
     * stopped first. This relies on curTweet and audioPlayTask being set whenever curTweetItem is.
     */
    private synchronized void togglePlayFromMessage(Message msg) {
        PlazaSweetListItem item = (PlazaSweetListItem)msg.obj;
        if (curTweetItem != null) {
            if (curTweet.getAudioUrl().equals(item.mTweet.getAudioUrl())) {
                if (isPlaying()) {
                    stopPlay(true);
                    return;
                } else if (isPause()) {
                    resumePlay();
                    return;
                } else if (!audioPlayTask.isDownloading()) {
                    playAudio(curTweet.getAudioUrl());
                }
                return;
            } else {
                curTweetItem.doStop();
                stopPlay();
            }
        }
        curTweetItem = item;
        showFlowerTip();
        curTweetItem.showPlayCount();
        setCurTweet(item.mTweet);
        // A missing or unparsable length is treated as 0 before it is formatted.
        this.audioLenText.setText(DateUtil.formatDuration(NumberUtil.parseLong(curTweet.getAudioLen(), 0)));
        playAudio(curTweet.getAudioUrl());
    }

    private void updateSweetText(Message msg) {
        String jid = (String)msg.obj;
        mActivity.runOnUiThread(new UpdateSweetTextTask(this, jid));
    }

    final void updateTabStatus(int testMode) {
        mActivity.runOnUiThread(new UpdateTabStatusTask(this, testMode));
    }

    final void updateTabBadge(int badge) {
        mActivity.runOnUiThread(new UpdateTabBadgeTask(this, badge));
    }

    /**
     * Opens a specific message from the intent extras. Defaults when an extra is missing or bad:
     * reqtype 10, reqcount 1, msgid -1. Only a group of exactly "0" means the public plaza.
     * Anything else, including null, takes the organization path.
     */
    public void checkSpecPlazaMsg(Intent intent) {

        String plazaMsgId = intent.getStringExtra("msgid");
        String organizationID = intent.getStringExtra("orgid");
        String reqType_str = intent.getStringExtra("reqtype");
        String orgName = intent.getStringExtra("orgname");
        String group = intent.getStringExtra("group");
        String reqCount = intent.getStringExtra("reqcount");
        GiftItemView.hideView(audioButtonFrame);
        if ("0".equals(group)) {
            TalreraService.reqtype = NumberUtil.parseInt(reqType_str, 10);
            TalreraService.lastid = -1;
            TalreraService.PLAZA_OTHER_ANDME = 0;
            
            int msgIdI = NumberUtil.parseInt(plazaMsgId, -1);
            
            if (SHOW_TYPE != 0) {
                SHOW_TYPE = 0;
                setShowType(0);
            }
            
            // requestSpecType 0 marks a public plaza request and 1 an organization request.
            // requestSpecCount keeps the requested count.
            App.requestSpecType = 0;
            App.requestSpecCount = NumberUtil.parseInt(reqCount, 1);
            
            runAnimation();
            requestTweetList2(null, NumberUtil.parseInt(reqType_str, 10),
                    NumberUtil.parseInt(reqCount, 1), msgIdI);
            
        } else {
            if (TalreraService.instance == null
                    || TalreraService.instance.myOrganization == null
                    || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                // Here hasLoaded means "show as another organization". That is the case when there
                // is no valid own organization or the ids differ.
                hasLoaded = true;
            } else {
                // allOrgId is overwritten with the user's own organization id before the
                // comparison.
                allOrgId = TalreraService.instance.myOrganization.getId();
                if (allOrgId.equals(organizationID)) {
                    hasLoaded = false;
                } else {
                    hasLoaded = true;
                }
            }

            int msgIdJ = -1;
            
            if (hasLoaded) {
                viewOrgId = organizationID;
                viewOrg = null;
                // A new Organization is built from only the id and name in the intent.
                viewOrg = new Organization();
                viewOrg.setId(organizationID);
                viewOrg.setName(orgName);
                SHOW_TYPE = 2;
                setShowType(2);
                resetViewOrgRequestState();
                TalreraService.view_org_reqtype = NumberUtil.parseInt(reqType_str, 10);
                TalreraService.view_org_lastid = -1;
                msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
            } else {
                SHOW_TYPE = 1;
                setShowType(1);
                TalreraService.org_reqtype = NumberUtil.parseInt(reqType_str, 10);
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
            }
            updateTitleIcon();
            changeSpecView();
            runAnimation();
            
            App.requestSpecType = 1;
            App.requestSpecCount = NumberUtil.parseInt(reqCount, 1);
            
            requestTweetList2(organizationID, NumberUtil.parseInt(reqType_str, 10),
                    NumberUtil.parseInt(reqCount, 1), msgIdJ);
        }
    }

    /**
     * The same organization flow as checkSpecPlazaMsg, but the group extra is not checked. msg.obj
     * must be an Intent.
     */
    private void openSpecFromIntent(Message msg) {
        Intent intent = (Intent)msg.obj;
        String plazaMsgId = intent.getStringExtra("msgid");
        String organizationID = intent.getStringExtra("orgid");
        String reqType_str = intent.getStringExtra("reqtype");
        String orgName = intent.getStringExtra("orgname");
        String reqCount = intent.getStringExtra("reqcount");
        GiftItemView.hideView(audioButtonFrame);
        if (TalreraService.instance == null
                || TalreraService.instance.myOrganization == null
                || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            hasLoaded = true;
        } else {
            allOrgId = TalreraService.instance.myOrganization.getId();
            if (allOrgId.equals(organizationID)) {
                hasLoaded = false;
            } else {
                hasLoaded = true;
            }
        }

        int msgIdJ = -1;
        if (hasLoaded) {
            viewOrgId = organizationID;
            viewOrg = null;
            viewOrg = new Organization();
            viewOrg.setId(organizationID);
            viewOrg.setName(orgName);
            SHOW_TYPE = 2;
            setShowType(2);
            resetViewOrgRequestState();
            TalreraService.view_org_reqtype = NumberUtil.parseInt(reqType_str, 10);
            TalreraService.view_org_lastid = -1;
            msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
        } else {
            SHOW_TYPE = 1;
            setShowType(1);
            TalreraService.org_reqtype = NumberUtil.parseInt(reqType_str, 10);
            TalreraService.org_lastid = -1;
            TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
            msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
        }
        updateTitleIcon();
        changeSpecView();
        runAnimation();
        
        App.requestSpecType = 1;
        App.requestSpecCount = NumberUtil.parseInt(reqCount, 1);
        
        requestTweetList2(organizationID, NumberUtil.parseInt(reqType_str, 10),
                NumberUtil.parseInt(reqCount, 1), msgIdJ);
    }

    public void runAnimation() {
        if (!isDisableMagic) {
            mActivity.runOnUiThread(new RunAnimationTask(this));
        }
    }
    
    /**
     * Does nothing while magic is disabled. Red packet and gold egg entries need obj to be a
     * GoldEgg, because of the cast. They count as finished when getAni() is "1".
     */
    private void enqueueAnimation(ANIMTYPE type, Object obj, String jid,
			String sendJid) {
		if (isDisableMagic) {
			return;
		}
		if (type == ANIMTYPE.REDPACKET || type == ANIMTYPE.GOLDEGG) {

			boolean finished = "1".equals(((GoldEgg) obj).getAni());

			AnimAction action = new AnimAction();

			action.finished = finished;
			action.type = type;
			action.obj = obj;
			action.jid = jid;
			action.sendJid = sendJid;

			animQueue.add(action);

			runAnimation();
		} else {
			AnimAction action = new AnimAction();

			action.type = type;
			action.obj = obj;
			action.jid = jid;
			action.sendJid = sendJid;

			// group items get 1, the rest 0
			if (obj instanceof Tweet) {
				if (!TextUtils.isEmpty(((Tweet) obj).getGroup())) {
					action.duration = 1;
				} else {
					action.duration = 0;
				}
			} else if (obj instanceof MagicItem) {
				if (!TextUtils.isEmpty(((MagicItem) obj).getGroup())) {
					action.duration = 1;
				} else {
					action.duration = 0;
				}
			} else {
				action.duration = 0;
			}
			animActions.add(action);

			runAnimation();
		}
	}
    
    /**
     * Returns silently when offline, logged off or not logged in, and leaves the loading views as
     * they were. A null or empty orgId requests the public plaza, and any other value requests
     * that organization's plaza.
     */
    private void requestTweetList2(final String orgId, final int reqType, final int reqCount, final int msgId) {

        if (!App.isNetAviable()) {
            return;
        }
        if (App.isUserLogoff) {
            return;
        }
        if (!App.isLogined()) {
            return;
        }

        isPlazaLoaded = true;
			// The adapter's view cache is cleared before new data arrives.
			PlazaTweetAdapter.clearViewCache();

			loadingLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
	
			// Tab index 2 marks the plaza as opened.
			if (MainActivity.currentTab == 2) {
				isOpened = true;
			}
	
			if (TextUtils.isEmpty(orgId)) {
				if (TalreraService.instance != null) {
					TalreraService.instance.requestTweet(msgId, reqType, reqCount);
				}
			} else {
				if (TalreraService.instance != null) {
					TalreraService.instance.requestTweet(msgId, orgId, reqType,
							reqCount);
				}
			}

    }

    final void openCardChooser() {
        Intent intent = new Intent(mActivity, ChooiceCardActivity.class);
        mActivity.startMyActivity(intent);
    }

    final void openOrgBox() {
        String organizationID = null;
        if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            organizationID = TalreraService.instance.myOrganization.getId();
        }
        // Covers both null (no valid organization) and an empty id.
        if (TextUtils.isEmpty(organizationID)) {
            ToastManager.getInstance().showToast(App.ctx.getString(R.string.TxtRaceTrackAddOrgFirst));
        } else {
            Intent it = new Intent(mActivity, OrgBoxActivity.class);
            it.putExtra("orgid", organizationID);
            mActivity.startActivity(it);
        }
    }

    /**
     * Four menu layouts. Viewing another organization while owning a valid one shows all frames,
     * with the bottom frame styled last. Owning one only hides the bottom frame, and the lower
     * frame takes the bottom style. Viewing only hides the middle frame as well. With neither, the
     * menus are hidden.
     */
    final void updateOrgMenuBackground() {
        if (viewOrg != null
                && TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            menuTopFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuBottomFrame.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            menuMiddleFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuLowerFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            GiftItemView.showView(menuMiddleFrame);
            GiftItemView.showView(menuLowerFrame);
            GiftItemView.showView(menuBottomFrame);
            updateOrgTitle();
        } else if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            menuTopFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuBottomFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuMiddleFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuLowerFrame.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            GiftItemView.showView(menuMiddleFrame);
            GiftItemView.showView(menuLowerFrame);
            GiftItemView.hideView(menuBottomFrame);
        } else if (viewOrg != null) {
            menuTopFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuBottomFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuMiddleFrame.setBackgroundResource(R.drawable.square_menu_bg_middles);
            menuLowerFrame.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            GiftItemView.hideView(menuMiddleFrame);
            GiftItemView.showView(menuLowerFrame);
            GiftItemView.hideView(menuBottomFrame);
        } else {
            hideMenuViews();
        }
    }

    /**
     * The total is the sum of the raw counters, capped at 99 for display. For example, 60 + 30 +
     * 20 = 110 shows as 99.
     */
    final void updateBadgeCounts() {
        updateOrgMenuBackground();
        int total = (TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME
                + TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM + TalreraService.VIEW_ORG_PLAZA_OTHER_USER);

        if (total > 99) {
            total = 99;
        }
        if (total > 0) {
            badgeText.setText("" + total);
            selectAllBadge.setText("" + total);
        } else {
            badgeText.setVisibility(View.GONE);
            selectAllBadge.setVisibility(View.GONE);
        }
        if (TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM > 0) {
        	// The clamp is written back into the shared TalreraService counter. After this, the
        	// stored value never exceeds 99.
        	TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM > 99 ? 99
                    : TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM;
            selectSystemBadge.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM);
        } else {
            selectSystemBadge.setVisibility(View.GONE);
        }

        if (TalreraService.VIEW_ORG_PLAZA_OTHER_USER > 0) {
        	TalreraService.VIEW_ORG_PLAZA_OTHER_USER = TalreraService.VIEW_ORG_PLAZA_OTHER_USER > 99 ? 99
                    : TalreraService.VIEW_ORG_PLAZA_OTHER_USER;
            selectUserBadge.setVisibility(View.VISIBLE);
            selectUserBadge.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_USER);
        } else {
            selectUserBadge.setVisibility(View.GONE);
        }

        if (TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME > 0) {
        	TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME > 99 ? 99
                    : TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME;
            atMeBadgeText.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME);
        } else {
            atMeBadgeText.setVisibility(View.GONE);
        }
    }

    private void updateAudioButton(int maxProgress, int progress) {

        // The audio button views are prepared on the calling thread before the progress update is
        // posted.
        initAudioButtom();
        mActivity.runOnUiThread(new UpdateAudioButtonTask(this, maxProgress, progress));
    }

    private void reloadViewOrgTweets() {
        // The view-organization paging state is reset before the request, so the list starts over.
        resetViewOrgRequestState();
        requestSpecOrgTweetList(true, viewOrgId, false);
    }


    /**
     * Uses the same guards as requestTweetList2. The session requested is the public plaza or an
     * organization plaza, chosen by currentOrgId.
     */
    public void requestPlazaLogin() {

        if (!App.isNetAviable()) {
            return;
        }
        if (App.isUserLogoff) {
            return;
        }
        if (!App.isLogined()) {
            return;
        }

        if (MainActivity.currentTab == 2) {
            isOpened = true;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);

        if (TalreraService.instance != null) {
            TalreraService.instance.requestPlaza(currentOrgId);
        }
    }
}
