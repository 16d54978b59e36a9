package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.image.AsyncImageParams;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import java.util.ArrayList;
import java.util.Vector;
import net.dalrira.Organization;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.TalreraService;

public class PlazaFragment extends BaseFragment implements
        TuiJianOrgListAdapter.OnOrgItemClickListener, TalreraService.PlazaCallback {
    /**
     * Which plaza is shown: 0 is the general plaza, 1 the user's own organization, 2 the
     * organization held in viewOrg and viewOrgId. It is static, so the value outlives this
     * fragment instance and is shared by every instance.
     */
    public static int SHOW_TYPE = 0;
    /**
     * Used only while SHOW_TYPE is 2. resetPlazaRequest moves to that mode only when viewOrg is
     * non-null.
     */
    public static String viewOrgId = null;
    public static Organization viewOrg = null;

    /**
     * Audio playback state is static and shared. clearAudioEnv resets all four fields together.
     */
    public static String audioTime = null;
    public static String audioUrl = null;
    public static PlazaSweetListItem curTweetItem;
    public static Tweet curTweet;

    private ImageView filterImage;
    Organization joinOrg;
    private ImageView titleArrowImage;
    private ImageView titleIconImage;
    TextView newMessageText;
    private TextView titleText;
    private TextView myTitleText;

    ImageView ivToBottom;
    PageIndicator pageIndicator;
    private DatingRecordViewPageAdapter hotPagerAdapter;
    private PlazaSweetListItem firstSweetItem, secondSweetItem;
    PlazaTweetAdapter tweetAdapter;
    private AsyncImageParams imageLoader;

    private FrameLayout horseLayout;
    private AutoBgButton propIcon;
    private FrameLayout layoutProp;
    private View selectPopupView;

    private FrameLayout menuLayoutH;
    private FrameLayout menuLayoutI;
    private FrameLayout selectAllFrame, selectSystemFrame, selectUserFrame, selectMyFrame,
            selectMySendFrame, menuTopFrame;
    private TextView selectSystemText;
    TextView selectAllBadge, selectSystemBadge, selectUserBadge, atMeBadgeText;
    private TextView orgNameText;
    private LinearLayout menuBottomFrame;
    FrameLayout audioButtonFrame;
    TextView audioLenText;
    ImageButton audioButton;
    ImageView audioImage;
    private String addedOrgName;
    AnimationDrawable audioAnimation;

    private View closeIconView;
    View rootView3;
    AutoBgButton sendButton;
    protected PopupWindow selectPopup;

    FrameLayout contentFrame2;

    private boolean isInited = false;
    private final int audioButtonInAnim;
    private final int audioButtonOutAnim;
    private final int audioButtonPlay;
    private final int refreshTweetAnim;
    private final int scrollToTopAnim;
    private final int topSweetAnim;
    private boolean isLoading;
    boolean isScrolling;
    ArrayList<PlazaSweetListItem> sweetItems;
    boolean isAnimating;
    private boolean hasNewTweet;

    class AnimAction {
        int duration;
        Object obj;
        ANIMTYPE type;

        boolean finished = false;
        String jid;
        String sendJid;

        private AnimAction() {
        }

        @Override
        public String toString() {
            return "AnimAction [type=" + type + ", obj=" + obj + ", jid="
                    + jid + ", sendJid=" + sendJid + "]";
        }

    }

    /**
     * Inflates the filter popup with no parent and wires its listeners. It ends with
     * flushPopSelectView so the badges match the current state as soon as the popup is built.
     */
    final void initSelectPopup() {
        selectPopupView = App.layoutinflater.inflate(
                R.layout.plaza_select_popup, null);

        menuLayoutH = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_org_fl);
        contentFrame2 = (FrameLayout) selectPopupView
                .findViewById(R.id.org_home);
        contentFrame2.setOnClickListener(new OrgHomeClickListener(this));

        menuLayoutI = (FrameLayout) selectPopupView
                .findViewById(R.id.select_recent_org_fl);

        menuLayoutH.setOnClickListener(new MyOrgClickListener(this));

        menuLayoutI.setOnClickListener(new RecentOrgClickListener(this));
        // select_all
        selectAllFrame = (FrameLayout) selectPopupView
                .findViewById(R.id.select_all_fl);
        selectSystemFrame = (FrameLayout) selectPopupView
                .findViewById(R.id.select_system_fl);
        selectUserFrame = (FrameLayout) selectPopupView
                .findViewById(R.id.select_user_fl);
        selectMyFrame = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_fl);
        selectMySendFrame = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_send_fl);
        menuTopFrame = (FrameLayout) selectPopupView
                .findViewById(R.id.select_audio_fl);
        selectSystemText = (TextView) selectPopupView
                .findViewById(R.id.select_system);

        selectAllBadge = (TextView) selectPopupView
                .findViewById(R.id.select_all_newmessage_tv);
        selectSystemBadge = (TextView) selectPopupView
                .findViewById(R.id.select_system_newmessage_tv);
        selectUserBadge = (TextView) selectPopupView
                .findViewById(R.id.select_user_newmessage_tv);
        atMeBadgeText = (TextView) selectPopupView
                .findViewById(R.id.select_my_newmessage_tv);
        orgNameText = (TextView) selectPopupView
                .findViewById(R.id.org_name);

        menuBottomFrame = (LinearLayout) selectPopupView
                .findViewById(R.id.select_org_or_view_org_fl);
        menuBottomFrame.setOnClickListener(new SelectOrgClickListener(this));

        TextView selectMyText = (TextView) selectPopupView
                .findViewById(R.id.select_my);
        // The spaces around "@" are part of the label text.
        selectMyText.setText(" @ " + mActivity.getString(R.string.string_plaza_select_my));
        // The system filter row is shown only on the general plaza. Both organization modes hide
        // it and use the organization wording instead.
        if (SHOW_TYPE == 0) {
            selectSystemFrame.setVisibility(View.VISIBLE);
            selectSystemText.setText(mActivity.getString(R.string.string_plaza_select_system));
        } else if (SHOW_TYPE == 1) {
            selectSystemFrame.setVisibility(View.GONE);
            selectSystemText.setText(mActivity.getString(R.string.string_plaza_org_select_system));
        } else {
            // 查看某工会的广场
            selectSystemFrame.setVisibility(View.GONE);
            selectSystemText.setText(mActivity.getString(R.string.string_plaza_org_select_system));
        }
        selectAllFrame.setOnClickListener(new SelectAllClickListener(this));
        selectSystemFrame.setOnClickListener(new SelectSystemClickListener(this));
        selectUserFrame.setOnClickListener(new SelectUserClickListener(this));
        selectMyFrame.setOnClickListener(new SelectMyClickListener(this));
        selectMySendFrame.setOnClickListener(new SelectMySendClickListener(this));
        menuTopFrame.setOnClickListener(new SelectAudioClickListener(this));

        flushPopSelectView();

    }

    /**
     * Runs only when the user has a valid organization and a current activity exists. If the
     * organization detail screen is on top, it is re-pointed at the user's organization and
     * reloaded only when its orgId differs, so the same organization is not loaded twice.
     * Otherwise mode 1 reloads its own tweets and mode 2 switches back through resetPlazaRequest.
     * Mode 0 does nothing.
     */
    final void refreshMyOrgTweets() {
        if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            BaseActivity ac = ActivityManager.getActivityManager()
                    .getCurrentActivity();
            if (ac != null) {
                if ("OrganizationDetailActivity".equals(ac.name)
                        && OrganizationDetailActivity.detailinstance != null) {
                    // getId() of a valid organization is dereferenced here, so it must not be
                    // null.
                    if (!TalreraService.instance.myOrganization.getId()
                            .equals(
                                    OrganizationDetailActivity.detailinstance.orgId)) {
                        OrganizationDetailActivity.detailinstance.orgId = TalreraService.instance.myOrganization
                                .getId();
                        OrganizationDetailActivity.detailinstance
                                .initData(TalreraService.instance.myOrganization
                                        .getId());
                    }
                } else {
                    if (SHOW_TYPE == 1) {
                        requestSpecOrgTweetList(true, TalreraService.instance.myOrganization.getId(), true);
                    } else if (SHOW_TYPE == 2) {
                        resetPlazaRequest();
                    }
                }
            }

        }
    }

    // 查看公会的详情
    final void openMyOrgDetail() {
        BaseActivity ac = ActivityManager.getActivityManager()
                .getCurrentActivity();
        // In mode 1 nothing happens unless the user has a valid organization. Mode 0 never opens a
        // detail screen.
        if (SHOW_TYPE == 1) {

            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                if (ac == null)
                    return;
                if ("OrganizationDetailActivity".equals(ac.name)
                        && OrganizationDetailActivity.detailinstance != null) {
                    if (!TalreraService.instance.myOrganization.getId()
                            .equals(
                                    OrganizationDetailActivity.detailinstance.orgId)) {
                        OrganizationDetailActivity.detailinstance.orgId = TalreraService.instance.myOrganization
                                .getId();
                        OrganizationDetailActivity.detailinstance
                                .initData(TalreraService.instance.myOrganization
                                        .getId());
                    }
                } else {
                    Intent intent = new Intent(ac,
                            OrganizationDetailActivity.class);
                    intent.putExtra("id",
                            TalreraService.instance.myOrganization.getId());
                    ac.startMyActivity(intent);
                }
            }
        }
        // Mode 2 passes viewOrgId as it is, with no null check.
        if (SHOW_TYPE == 2 && ac != null) {
            if ("OrganizationDetailActivity".equals(ac.name)
                    && OrganizationDetailActivity.detailinstance != null) {
                OrganizationDetailActivity.detailinstance.orgId = viewOrgId;
                OrganizationDetailActivity.detailinstance.initData(viewOrgId);
            } else {
                Intent intent = new Intent(ac, OrganizationDetailActivity.class);
                intent.putExtra("id", viewOrgId);
                ac.startMyActivity(intent);
            }
        }
    }

    // 切换广场
    final void resetPlazaRequest() {
        if (SHOW_TYPE == 1) {
            if (viewOrg != null) {
                setShowType(2);
                reloadViewOrgTweets();
            }
        } else {
            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            }
            // These resets must come before requestPlazaLogin, so the request starts with lastid
            // -1 and zeroed counters.
            TalreraService.org_reqtype = 0;
            TalreraService.org_lastid = -1;
            TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
            TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
            TalreraService.ORG_PLAZA_OTHER_USER = 0;
            requestPlazaLogin();
            setShowType(1);
        }
        // These run in every branch, after SHOW_TYPE has been updated.
        changeView();
        updateOrgTitle();
        updateTitleIcon();

    }

    public static void clearAudioEnv() {
        curTweetItem = null;
        PlazaFragment.audioUrl = null;
        PlazaFragment.audioTime = null;
        PlazaFragment.curTweet = null;
    }

    // 底部语音条
    public void initAudioButtom() {

        audioButtonFrame = (FrameLayout) findViewById(R.id.audio_buttom_new);
        audioLenText = (TextView) findViewById(R.id.audio_len_new);

        audioButton = (ImageButton) findViewById(R.id.voice_intro_buttom_new);

        audioImage = (ImageView) findViewById(R.id.loading_new);

        audioAnimation = (AnimationDrawable) audioImage.getBackground();

        closeIconView = findViewById(R.id.icon_close);

        closeIconView.setOnClickListener(new CloseAudioClickListener(this));

        audioButtonFrame.setOnClickListener(new AudioBarClickListener(this));

        if (isPlaying()) {
            GiftItemView.hideView(audioImage);
            audioButton.setVisibility(View.VISIBLE);
            setTopRightBackground(R.drawable.plaza_icon_stop);
        } else if (isPause()) {
            audioLenText.setText(audioTime);
            audioButton.setVisibility(View.VISIBLE);
            setTopRightBackground(R.drawable.plaza_icon_playing);
        }
    }

    // 推荐公会中加入并创建的回调
    @Override
    public void onClickCreateOrgBtn(RecommendOrgInfo org) {
        // Set before the send check, so the chosen id is recorded even when sending is disabled.
        App.orgId = org.getOrgId();
        if (App.isSendDataEnable()) {
            // getCurrentActivity() is used without a null check, both here and for the broadcast
            // below.
            ActivityManager.getActivityManager().getCurrentActivity()
                    .showLoadingProgress();
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_JION);
            intent.putExtra("id", org.getOrgId());
            addedOrgName = org.getOrgName();
            ActivityManager.getActivityManager().getCurrentActivity()
                    .sendBroadcast(intent);
        }

    }

    final void sendJoinOrgRequest() {
        if (App.isSendDataEnable() && joinOrg != null) {
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_JION);
            // The concatenation always yields a String; a null id is sent as "null".
            intent.putExtra("id", "" + joinOrg.getId());
            mActivity.sendBroadcast(intent);

        }
    }

    /**
     * The reset must come first because it sets view_org_reqtype back to 0. viewOrg must be
     * non-null.
     */
    private void requestViewOrgTweets(int reqtype) {

        resetViewOrgRequestState();
        TalreraService.view_org_reqtype = reqtype;
        requestSpecOrgTweetList(true, viewOrg.getId(), false);

    }

    private void resetViewOrgRequestState() {
        TalreraService.view_org_lastid = -1;
        TalreraService.view_org_reqtype = 0;
        TalreraService.view_org_lastid = -1;
        TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_USER = 0;
    }

    public void showGiftView(final BaseActivity ac, PlazaGift gift) {
        // A null or unavailable gift is ignored silently. Otherwise the window is anchored on
        // rootView.
        if (gift == null || !gift.isAvaliable()) {
            return;
        }
        GiftPopupHelper.getInstance().createPlazaGiftDisplayWindow(ac, rootView, gift, PlazaFragment.class.getSimpleName(), null);
    }

    /**
     * Does nothing when viewOrg is null. nick and audioid are added only when jid is non-null. The
     * audio bar is hidden before the send screen starts.
     */
    private void openPlazaSend(BaseActivity ac, String jid, String nick, String audioid) {
        if (viewOrg != null) {
            Intent intent = new Intent(mActivity, PlazaSendActivity.class);
            intent.putExtra("isPlaza", true);
            if (jid != null) {
                intent.putExtra("jid", jid);
                intent.putExtra("nick", nick);
                if (audioid != null) {
                    intent.putExtra("imagefileid", audioid);
                }
            }
            intent.putExtra("org", viewOrg);
            intent.putExtra("group", "1");
            GiftItemView.hideView(audioButtonFrame);
            ac.startMyActivity(intent);
        }
    }

    public void showTopSweet() {
        // Skipped when the fragment has no activity. The other methods that post to the UI thread
        // dereference mActivity without this check.
        if (mActivity != null) {
            mActivity.runOnUiThread(new ShowTopSweetTask(this));
        }
    }

    // 单条追加推文用
    public void addView(final Tweet tweet) {
        mActivity.runOnUiThread(new AddTweetTask(this, tweet));
    }

    /**
     * A null or empty source adds nothing. Items are copied in index order. If the source shrinks
     * during the loop, the out-of-range error is logged, and items already copied stay in place.
     */
    private void addAllToVector(Vector vector, Vector anotherVec) {
        if (anotherVec == null || anotherVec.size() == 0) {
            return;
        } else {
            if (vector == null) {
                vector = new Vector();
            }
            try {
                for (int i = 0; i < anotherVec.size(); i++) {
                    vector.add(anotherVec.get(i));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("addAllToVector", "数组越界了");
            }
        }
    }

    public void flushView(final int pos, final boolean is_delete,
                          final boolean is_all) {
        // May be called off the UI thread; the work is posted to it.
        mActivity.runOnUiThread(new FlushViewTask(this, is_delete, is_all, pos));

    }

    private void setTitleMargin(int margin) {
    }

    /**
     * Both title views always get the same text. In mode 0, reqtype 0, 1, 2, 3, 4 and 10 select
     * the plaza, system, user, @-me, my-sent and audio titles; any other value leaves the title
     * unchanged. Mode 2 is handled by flushViewOrgTitle.
     */
    public void flushTitle() {
        if (SHOW_TYPE == 0) {
            if (TalreraService.reqtype == 0) {
                titleText.setText(mActivity.getString(R.string.string_plaza));
                myTitleText.setText(mActivity.getString(R.string.string_plaza));
                setTitleMargin(35);
            } else if (TalreraService.reqtype == 1) {
                titleText.setText(mActivity.getString(R.string.string_plaza_select_system));
                myTitleText.setText(mActivity.getString(R.string.string_plaza_select_system));
                setTitleMargin(70);
            } else if (TalreraService.reqtype == 2) {
                titleText.setText(mActivity.getString(R.string.string_plaza_select_user));
                myTitleText.setText(mActivity.getString(R.string.string_plaza_select_user));
                setTitleMargin(70);
            } else if (TalreraService.reqtype == 3) {
                titleText.setText("@" + mActivity.getString(R.string.string_plaza_select_my));
                myTitleText.setText("@" + mActivity.getString(R.string.string_plaza_select_my));
                setTitleMargin(50);
            } else if (TalreraService.reqtype == 4) {
                titleText.setText(mActivity.getString(R.string.string_plaza_select_my_send));
                myTitleText.setText(mActivity.getString(R.string.string_plaza_select_my_send));
                setTitleMargin(70);
            } else if (TalreraService.reqtype == 10) {
                titleText.setText(mActivity.getString(R.string.string_plaza_select_audio));
                myTitleText.setText(mActivity.getString(R.string.string_plaza_select_audio));
                setTitleMargin(70);
            }
        } else if (SHOW_TYPE == 1) {
            if (TalreraService.org_reqtype == 0) {
                if (TalreraService.instance != null
                        && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    TalreraService.instance.myOrganization.getName();
                }
            } else if (TalreraService.org_reqtype == 1) {
            } else if (TalreraService.org_reqtype == 2) {
            } else if (TalreraService.org_reqtype == 3) {
            } else if (TalreraService.org_reqtype == 4) {
            } else if (TalreraService.org_reqtype == 10) {
            } else if (TalreraService.org_reqtype == 11) {
            }
        } else {
            flushViewOrgTitle();
        }
    }

    final void flushViewOrgTitle() {
        if (viewOrg != null) {
            if (TalreraService.view_org_reqtype == 0) {
                viewOrg.getName();
            } else if (TalreraService.view_org_reqtype == 1) {
            } else if (TalreraService.view_org_reqtype == 2) {
            } else if (TalreraService.view_org_reqtype == 3) {
            } else if (TalreraService.view_org_reqtype == 4) {
            } else if (TalreraService.view_org_reqtype == 10) {
            } else if (TalreraService.view_org_reqtype == 11) {
            }
        }
    }

    final void refreshTopSweet() {
        mActivity.runOnUiThread(new RefreshTopSweetTask(this));
    }

    public void hideTopSweet(int height) {
        mActivity.runOnUiThread(new HideTopSweetTask(this, height));
    }

    public void topTweetChange() {
        mActivity.runOnUiThread(new TopTweetChangeTask(this));
    }

    private void updateHasNewTweet(Tweet tempTweet) {
        // Cleared first, so a null adapter or tweet leaves it false. It becomes true only when the
        // tweet is not already in the adapter (indexOf returns -1).
        hasNewTweet = false;

        if (tweetAdapter == null || tempTweet == null) {
            return;
        }
        if (tweetAdapter.indexOf(tempTweet) == -1) {
            hasNewTweet = true;
        }
    }

}
