package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.image.AutoBgImageView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.DatingRecordViewPageAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ALNewBieGuideManager;
import com.elvavan.cnmeach.common.util.LogUtil2;
import com.elvavan.cnmeach.common.util.PlazaFragmentOtherOrgTimer;
import com.elvavan.cnmeach.common.util.PlazaLogoutTimer;
import com.elvavan.cnmeach.common.util.PlazaOrgLogoutTimer;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.image.AsyncImageParams;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.MyGameScrollView;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import net.dalrira.Organization;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.TalreraService;

public class PlazaFragment extends BaseFragment implements
        TuiJianOrgListAdapter.OnOrgItemClickListener, TalreraService.PlazaCallback {

    public interface MainButtonInvoker {
    }

    /**
     * One pending animation, queued in animActions or animQueue; finished starts false.
     */
    class AnimAction {
        private AnimAction() {
        }

        ANIMTYPE type;
        Object obj;
        String jid;
        String sendJid;

        @Override
        public String toString() {
            return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid
                    + ", sendJid=" + sendJid + "]";
        }

        int duration;
        boolean finished = false;
    }

    /**
     * Values of SHOW_TYPE, which is static and so shared by all instances.
     */
    public static final int TYPE_PLAZA = 0;
    public static final int TYPE_ORG = 1;
    public static final int TYPE_VIEW_ORG = 2;
    public static Tweet curTweet = null;
    public static PlazaSweetListItem curTweetItem = null;
    public static Tweet temClickTweet;
    public static Intent intentFromOther;
    FrameLayout audioButtonFrame;
    private static boolean firstLoad = true;

    public static String audioTime;
    public static PopupWindow flowerPopupWindow;

    public static boolean isClickHourse = false;
    public static boolean isClickFayian = false;

    /**
     * Static, so queued animations outlive a single fragment instance until onPause clears them.
     */
    static ArrayList<AnimAction> animActions = new ArrayList<AnimAction>();
    static ArrayList<AnimAction> animQueue = new ArrayList<AnimAction>();
    static boolean animRunning = false;

    private ImageView filterImage;
    private ImageButton actionButton;
    AutoBgImageView filterButton;
    LinearLayout mapLayout;
    private RelativeLayout superSkillContainer;

    public static ViewPager vPager;
    PlazaSweetListItem sweetItem;
    PlazaSweetListItem bottomSweetItem;
    LinearLayout plazaContainer;

    LinearLayout loadingLayout;
    TextView noDataText;
    ProgressBar loadingBar;
    LinearLayout mainContentLayout;
    LinearLayout layoutPropPanel;
    private LinearLayout layoutHorsePanel;
    private FrameLayout contentFrame;
    private FrameLayout rightFrame;
    public static int SHOW_TYPE = 0;

    TextView headerText;
    private TextView hintText;
    TextView orgTitleText;
    TextView orgTitle;
    TextView badgeText;
    LinearLayout headerLayout;
    private TextView createOrgText;
    private TextView addOrgText;
    Organization organization;
    RecommendOrgInfo recommendOrg;
    private AutoBgButton tuijianOrgIcon;
    private TextView tuijianOrgMoreText;
    MyGameScrollView gameScrollView;
    private TextView tuijianCreateOrgText;
    private LinearLayout canCreateOrgLayout;
    FrameLayout interactLayout;
    private LinearLayout diceLayout;
    private LinearLayout rpsLayout;
    private LinearLayout zhenxinhuaLayout;
    private ImageView interactGameClose;
    private LinearLayout adventureLayout;
    private LinearLayout starGameLayout;
    private LinearLayout treasureLayout;
    private ImageButton backButton;
    private FrameLayout leftLayout;
    private String invicationCode;
    String currentOrgId;
    private RelativeLayout myNoviceOrgLayout;
    private ImageView ivPlaying;
    private ImageView ivPause;

    private LinearLayout plazaSelectLayout;
    TextView newMessageText;
    private TextView titleText;
    private TextView myTitleText;
    private View titleLinePlaza;
    ImageView ivToBottom;
    PageIndicator pageIndicator;

    private final int imageSizeLarge = 0;
    private final int imageSizeSmall = 1;
    private final int itemHeight = 3;
    private final int itemSpacing = 4;
    private final int tweetLimit = 10;
    private final int listPadding = 300;
    private final int headerPadding = 301;
    private final int footerPadding = 302;
    private final int dividerPadding = 303;
    private final int iconPadding = 304;
    private final int itemSpacing2 = 305;
    private final int rowHeight = 306;
    private final int imageSize = 307;
    private final int maxColumns = 100;
    private DatingRecordViewPageAdapter hotPagerAdapter;
    private PlazaSweetListItem firstSweetItem;
    private PlazaSweetListItem secondSweetItem;
    private PlazaSweetListItem thirdSweetItem;

    PullToRefreshListView pullListView;
    ListView listTweets;
    PlazaTweetAdapter tweetAdapter;
    private AsyncImageParams imageLoader;

    private AutoBgButton horseIcon;
    private FrameLayout horseLayout;
    private AutoBgButton propIcon;
    private FrameLayout layoutProp;
    private MyListView listView;
    TuiJianOrgListAdapter orgListAdapter;
    private TextView joinHintText;
    private View lineView;
    public static String audioUrl = null;
    private View selectPopupView;

    private FrameLayout menuLayoutH;
    private FrameLayout menuLayoutI;
    private FrameLayout selectAllFrame;
    private FrameLayout selectSystemFrame;
    private FrameLayout selectUserFrame;
    private FrameLayout selectMyFrame;
    private FrameLayout selectMySendFrame;
    private FrameLayout menuTopFrame;
    private TextView selectSystemText;
    TextView selectAllBadge;
    TextView selectSystemBadge;
    TextView selectUserBadge;
    TextView atMeBadgeText;

    private TextView orgNameText;
    private LinearLayout menuBottomFrame;

    ImageButton audioButton;
    TextView audioLenText;
    ImageView audioImage;
    private String addedOrgName;

    PopupWindow flowerTipPopup;
    private int defaultRightMargin;
    private boolean horseShown;

    private boolean isSpecPending;

    private boolean hasLoaded = false;
    private TurnFrameAnimator animCallback;
    private ImageView messageHintIcon;
    private RelativeLayout carEnterLayout;
    private AutoBgButton carEnterButton;
    private AutoBgButton closeCarEnterButton;
    public static boolean isDisableMagic = true;

    private MainButtonInvoker mainButtomInvoker;

    private RelativeLayout plazaParent;

    private RelativeLayout titleBar;

    boolean nightType;

    private TextView haveOrgBenefitText;
    private TextView titleText8;
    private TextView recommendTitleText;
    AnimationDrawable audioAnimation;

    private View closeIconView;
    View orgTabIndicator;
    View rootView3;
    AutoBgButton actionButton2;
    protected PopupWindow selectPopup;
    FrameLayout contentFrame2;

    boolean isLoaded = false;

    private boolean isRefreshing = true;
    boolean hasMoreData = false;
    ArrayList<PlazaSweetListItem> sweetItems = new ArrayList<>();
    boolean isPlazaLoaded = false;
    public boolean isOpened = false;
    public static boolean isSend = false;

    boolean effectsEnabled = false;

    ArrayList<RecommendOrgInfo> recommendOrgs = new ArrayList<>();

    boolean hasRnd = false;

    int hotVoiceCount = 0;

    private boolean hasNewTweet = false;

    PopupWindow btnCtrlPopup = null;
    private boolean clickOpen = false;
    public static boolean isFirstOpen = true;
    private boolean inited = false;
    public static boolean isScrolling = false;
    boolean isLoadingMore = false;
    public static String viewOrgId = null;
    public static Organization viewOrg = null;

    private boolean carEnterHidden = false;
    public static List<View> listViews = new ArrayList<View>();
    public static String allOrgId = "0";
    static int lastVisiblePos = 0;
    boolean isOrgLoading = false;
    private boolean isForeground = false;

    private BroadcastReceiver orgReceiver = new PlazaReceiver(this);
    Handler uiHandler = new PlazaUiHandler(this);
    private View.OnClickListener plazaClickListener = new PlazaClickListener(this);
    private PlazaFragmentAudioCallbackManager.OnAudioListener audioListener = new PlazaAudioCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated before initUI so the views it looks up exist.
        rootView = inflater.inflate(R.layout.plaza_fragment_layout, container,
                false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();

        App.isFirstVPager = true;
        initUI();
        init();
        refreshTweetList();
        setListener();
        doFirstRun();
        // Set only after every setup step has returned, so isInited stays false if any of them
        // throws.
        inited = true;
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Announces a message event once the host activity has finished creating.
        EventBus.getDefault().post(new EventType.MessageEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The service may already be gone when the fragment is destroyed; the audio listener is
        // removed either way.
        if (TalreraService.instance != null) {
            TalreraService.instance.removePlazaCallBacks(this);
        }

        PlazaFragmentAudioCallbackManager.removeListener(audioListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.e("testzz", "testzz" + " plaza fragment onStart");
        BaseActivity activity = ActivityManager.getActivityManager()
                .getCurrentActivity();
        ALNewBieGuideManager.getManager().showPlazaTip(activity);

        // With no network the method ends here, so the filter is not re-enabled, the panels are
        // not switched and a pending special plaza intent stays queued until a later onStart.
        if (!App.isNetAviable()) {
            return;
        }

        // Tab index 2 marks the fragment as opened.
        if (MainActivity.currentTab == 2) {
            isOpened = true;
        }

        refreshPlazaData();
        updateTitleIcon();

        // When another organization is being viewed, its timer is stopped on start.
        if (viewOrg != null) {
            PlazaFragmentOtherOrgTimer.stopTimer();
        }

        // doFirstRun also runs from onCreateView, so on the first start it runs twice unless
        // clickOpen is set.
        if (!clickOpen) {
            doFirstRun();
        }

        filterButton.setEnabled(true);

        if (SHOW_TYPE == TYPE_PLAZA) {
            horseLayout.setVisibility(View.GONE);
            layoutProp.setVisibility(View.VISIBLE);
            GiftItemView.reset(carEnterLayout);
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);

        } else {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);

            horseLayout.setVisibility(View.VISIBLE);
            layoutProp.setVisibility(View.GONE);

            // The value 1 is TYPE_ORG; if the service is gone the method returns before
            // consumeSpecPlazaIntent, so the pending intent is kept for the next start.
            if (SHOW_TYPE == 1) {
                if (TalreraService.instance == null) {
                    return;
                }
                // without a valid organization the filter stays disabled
                if (TalreraService.instance.myOrganization == null
                        || !TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    filterButton.setEnabled(false);
                    filterButton
                            .setBackgroundResource(R.drawable.dm_guanchang_saixuan);
                }
            }
        }

        consumeSpecPlazaIntent();

    }

    @Override
    public void onResume() {
        super.onResume();

        isForeground = true;
        LogUtil2.log("test" + " plaza fragment onResume");

        // isDisableMagic is static: true while the fragment is paused, false while it is in the
        // foreground.
        isDisableMagic = false;
        // The resume check runs 2000 ms after onResume, posted on loadingLayout.
        loadingLayout.postDelayed(new ResumeCheckRunnable(this), 2000);
    }

    @Override
    public void onPause() {
        super.onPause();

        isForeground = false;
        isDisableMagic = true;

        // The animation lists are static and shared by every instance, so pausing drops queued
        // actions for all of them.
        animQueue.clear();
        animActions.clear();

        LogUtil2.log("test" + " plaza fragment onPause");
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Reads and writes the isLoadingMore flag.
     */
    public boolean isShowPlaza() {
        return isLoadingMore;
    }

    public void setShowPlaza(boolean isShow) {
        isLoadingMore = isShow;
    }

    private void refreshPlazaData() {
        // When viewing another organization the sweet animation is left running.
        if (SHOW_TYPE != TYPE_VIEW_ORG) {
            stopSweetAnim();
        }
    }

    static ALAudioPlayTask audioPlayTask = null;

    private void consumeSpecPlazaIntent() {

        if (App.mCheckSpecPlazaMsgIntent != null) {
            checkSpecPlazaMsg(App.mCheckSpecPlazaMsgIntent);
            // Cleared after handling, so each pending intent is processed once.
            App.mCheckSpecPlazaMsgIntent = null;
        }
    }

    public void doFirstRun() {
        try {
            // The outer try keeps a failure while setting titles from skipping the login and
            // reload steps below.
            if (SHOW_TYPE == TYPE_VIEW_ORG) {

                String orgName = "";

                // Inside the outer branch this test always holds, so the title comes from viewOrg,
                // or stays empty when viewOrg is null.
                if (SHOW_TYPE == TYPE_VIEW_ORG) {
                    if (viewOrg != null) {
                        orgName = viewOrg.getName();
                    }
                } else if (TalreraService.instance != null
                        && TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization
                        .isMyOrgAvalidate()) {
                    orgName = TalreraService.instance.myOrganization
                            .getName();
                } else {
                    orgName = mActivity
                            .getString(R.string.string_organization);
                }
                orgTitle.setText(orgName);
                orgTitleText.setText(orgName);

            } else {
                // getOrganization may have nothing to return for a user without an organization;
                // the exception is swallowed and the titles keep their previous text.
                try {
                    orgTitle.setText(App.myVcard.getOrganization().getName());
                    orgTitleText.setText(App.myVcard.getOrganization().getName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches first zero the service's paging cursor (reqtype 0, lastid -1) and the
        // three unread counters, then log in again, so the list is rebuilt from the start instead
        // of continuing from an old position.
        if (isFirstOpen) {
            if (SHOW_TYPE == TYPE_PLAZA) {
                // currentOrgId is null for the public plaza and "1" for org views.
                currentOrgId = null;
                PlazaLogoutTimer.stopTimer();
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;

                requestPlazaLogin();
                hasLoaded = false;

            } else if (SHOW_TYPE == TYPE_ORG) {
                currentOrgId = "1";
                PlazaOrgLogoutTimer.stopTimer();
                TalreraService.org_reqtype = 0;
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                TalreraService.ORG_PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
                hasLoaded = false;
                try {
                    // isClickHourse and isClickFayian are one-shot requests: each is cleared
                    // before it is acted on, so a later open does not repeat it.
                    if (isClickHourse) {
                        isClickHourse = false;
                        openRacetrack();
                    }
                    if (isClickFayian) {
                        isClickFayian = false;
                        // Opening the speak panel waits 2000 ms after the org login request is
                        // sent.
                        leftLayout.postDelayed(new OrgSpeakRunnable(this), 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SHOW_TYPE == TYPE_VIEW_ORG) {
                currentOrgId = "1";
                PlazaFragmentOtherOrgTimer.stopTimer();
                reloadViewOrgTweets();
                hasLoaded = true;
            }

        } else {
            flushForOpen();
        }
    }

    public void flushForOpen() {
        if (MainActivity.currentTab == 2) {
            isOpened = true;
        }
        refreshTopSweet();
        flushTitle();

        showTopSweet();

        flushPopSelectView();

        if (SHOW_TYPE == TYPE_PLAZA) {
            PlazaLogoutTimer.stopTimer();
            hasLoaded = false;
            // Unlike doFirstRun, the plaza cursor is only reset and login requested when the
            // session is not already logged in, so reopening keeps the current list.
            if (!App.isLoginPlaza) {
                currentOrgId = null;
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }
        } else if (SHOW_TYPE == TYPE_ORG) {
            hasLoaded = false;
            PlazaOrgLogoutTimer.stopTimer();
            // Org login also requires a valid own organization; without one only the logout timer
            // is stopped and the click handling below still runs.
            if (!App.isLoginOrgPlaza && TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization
                    .isMyOrgAvalidate()) {
                currentOrgId = "1";
                TalreraService.org_reqtype = 0;
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                TalreraService.ORG_PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }
            try {
                // Handles a click on contentFrame through the fragment's own onClick before the
                // pending racetrack and speak requests are run.
                onClick(contentFrame);
                if (isClickHourse) {
                    isClickHourse = false;
                    openRacetrack();
                }
                if (isClickFayian) {
                    isClickFayian = false;
                    new Handler().postDelayed(new OpenOrgSpeakRunnable(this), 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hasLoaded = true;
            reloadViewOrgTweets();
            PlazaFragmentOtherOrgTimer.stopTimer();
        }
    }

    /**
     * Clickable text span that starts organization creation when tapped.
     */
    private class CreateOrgSpan extends ClickableSpan {

        private String label;

        CreateOrgSpan(String label) {
            this.label = label;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first to keep the default link styling; only the color is replaced.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0386b4"));
        }

        @Override
        public void onClick(View widget) {
            // The tapped widget is not used; every tap starts the same creation flow.
            OrganizationActivity.createOrg();
        }

    }

}
