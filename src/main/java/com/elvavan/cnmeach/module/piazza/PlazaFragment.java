/*
 * Runs the plaza screen: a pull-to-refresh tweet list fed by TalreraService, a pager of up to
 * three hot voice tweets, filter dialogs and a popup with unread badges, organization entry
 * points, a bottom audio bar and a queue of tweet animations. onCreateView calls initUI, init,
 * refreshTweetList, setListener and doFirstRun in that order, and init registers the fragment with
 * the service and the audio callback manager. Service callbacks turn results into Messages (what
 * 12, 13, 14, 19, 305, 306, 307) and hand them to uiHandler, often through dispatchMessage, so
 * they run on the calling thread. The static SHOW_TYPE picks one of three parallel request and
 * list sets in TalreraService: the public plaza, the user's own organization, or a viewed
 * organization. Animations are queued in static lists by enqueueAnimation, started by runAnimation
 * and advanced by plazaMagicsAnimationEnd. onPause and onHiddenChanged empty the queues and block
 * new entries through isDisableMagic.
 */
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
import com.elvavan.cnmeach.common.util.LogcatUtil;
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
import android.content.IntentFilter;
import android.os.Message;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.car.CarRankActivity;
import com.elvavan.cnmeach.module.organization.OrganizationCreateActivity;
import com.elvavan.cnmeach.module.organization.RecentVisitOrgActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.AbsListView;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import java.util.Vector;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.VoiceFlowerAnimation;
import net.dalrira.ALMedal;
import net.dalrira.Gifts;
import android.text.TextUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.organization.OrgBoxActivity;
import net.dalrira.GoldEgg;
import net.dalrira.OrgHonor;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.PlazaFreeTimer;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.game.RacetrackActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.organization.OrgKnowledgeActivity;
import com.elvavan.cnmeach.module.organization.OrgMaoXianActivity;
import com.elvavan.cnmeach.module.organization.OrgNoneFragment;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimationUtil;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import com.elvavan.cnmeach.common.util.DataUtils;


/**
 * Implements both the org-list click listener and the plaza callback; init() registers it with the
 * running TalreraService when there is one.
 *
 * Plaza screen. It shows the public plaza, the user's own organization plaza, or another
 * organization's plaza, depending on SHOW_TYPE. It also handles audio playback, animations and the
 * filter badges.
 *
 * SHOW_TYPE and the view-org fields are static, so every instance of this fragment shares one
 * display mode and one viewed organization.
 */
public class PlazaFragment extends BaseFragment implements
        TuiJianOrgListAdapter.OnOrgItemClickListener, TalreraService.PlazaCallback {

    /**
     * One pending animation, queued in animActions or animQueue; finished starts false.
     *
     * Private constructor, so only the enclosing fragment creates actions.
     *
     * Holds the data for one animation step. The outer class can still create it through the
     * private constructor. finished starts false. toString leaves out finished and duration.
     *
     * One queued animation. duration is a flag, not a time: 1 for items with a group, 0 otherwise.
     * finished is set only for red packet and gold egg entries.
     */
    class AnimAction {
        /**
         * Private, so only code inside the fragment creates actions. toString leaves out duration
         * and finished.
         *
         * The private constructor means instances are created only from inside PlazaFragment. As
         * an inner class, each one also holds a reference to its fragment.
         */
        private AnimAction() {
        }

        /**
         * The animation kind. enqueueAnimation uses it to choose between animQueue (REDPACKET,
         * GOLDEGG) and animActions (all others).
         */
        ANIMTYPE type;
        /**
         * The payload for the runner. Depending on the caller it is a Tweet, a MagicItem, a Gifts
         * row, a GoldEgg or the tweet's sworn-complete value.
         */
        Object obj;
        /**
         * The magic item's jid for magic and car entries, and null for entries built from animate
         * codes, red packets and gold eggs.
         */
        String jid;
        /**
         * The sending tweet's username when the entry comes from a magic item, and null otherwise.
         */
        String sendJid;

        @Override
        public String toString() {
            return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid + ", sendJid="
                    + sendJid + "]";
        }

        int duration;
        boolean finished = false;
    }

    /**
     * Values stored in SHOW_TYPE. They equal H_SHOW_TYPE_PER, H_SHOW_TYPE_ORG and
     * H_SHOW_TYPE_VIEW, so switches written against either set select the same mode.
     */
    public static final int TYPE_PLAZA = 0;
    public static final int TYPE_ORG = 1;
    public static final int TYPE_VIEW_ORG = 2;
    /**
     * The tweet whose voice is current. saveCurTweet builds it as a new Tweet that copies only the
     * id, audio length and audio URL. togglePlayFromMessage compares its URL, and
     * sendPlayBroadcast reads it, so it must be set before playAudio runs.
     */
    public static Tweet curTweet = null;
    /**
     * The hot voice item whose audio is selected; null means nothing is selected.
     * stopPlazaAudioPlay stops only while it is set, and clearAudioEnv resets it together with
     * curTweet, audioUrl and audioTime.
     */
    public static PlazaSweetListItem curTweetItem = null;
    /**
     * Reset to null in init, so a tweet click remembered by an earlier view does not carry over.
     */
    public static Tweet temClickTweet;
    public static Intent intentFromOther;
    FrameLayout audioButtonFrame;
    /**
     * Static and true from the start. While it stays true, addViewForScroll neither re-attaches
     * the list nor redraws it.
     */
    private static boolean firstLoad = true;

    /**
     * The formatted length shown in the audio bar when initAudioButtom finds the task paused.
     * clearAudioEnv sets it back to null.
     */
    public static String audioTime = null;
    public static PopupWindow flowerPopupWindow;

    /**
     * A one-shot request, consumed by doFirstRun or flushForOpen in organization mode. It is
     * cleared before openRacetrack runs, so each request opens the racetrack once.
     */
    public static boolean isClickHourse = false;
    /**
     * A one-shot request, consumed the same way. It is cleared before the speak runnable is posted
     * with a 2000 ms delay.
     */
    public static boolean isClickFayian = false;
    /**
     * Ordinary animations go here. Red packet and gold egg animations go to animQueue instead.
     *
     * Static, so queued animations outlive a single fragment instance until onPause clears them.
     *
     * animActions and animQueue are static and shared across instances; init() clears both
     * together with animRunning.
     *
     * The queue and the running flag are static, so every instance of this fragment shares them.
     */
    static ArrayList<AnimAction> animActions = new ArrayList<PlazaFragment.AnimAction>();
    static ArrayList<AnimAction> animQueue = new ArrayList<PlazaFragment.AnimAction>();
    /**
     * True while an animation from the queues is playing. init and plazaMagicsAnimationEnd clear
     * it, and flower animations are skipped while it is set.
     */
    static boolean animRunning = false;

    private ImageView filterImage;
    private ImageButton actionButton;
    AutoBgImageView filterButton;
    LinearLayout mapLayout;
    private RelativeLayout superSkillContainer;

    /**
     * Static so that other classes in this package can reach the hot voice pager. initViewPager
     * reassigns it on every view creation.
     */
    public static ViewPager vPager;
    PlazaSweetListItem sweetItem;
    PlazaSweetListItem bottomSweetItem;
    LinearLayout plazaContainer;

    // 加载的loding和没有
    LinearLayout loadingLayout;
    TextView noDataText;
    ProgressBar loadingBar;
    LinearLayout mainContentLayout;
    LinearLayout layoutPropPanel;
    private LinearLayout layoutHorsePanel;
    private FrameLayout contentFrame;
    private FrameLayout rightFrame;
    /**
     * Static, so shared by every instance. 0 is the plaza, 1 is the organization tab before
     * hasLoaded, 2 is the organization tab after it; any other value is treated like 2 when
     * picking the tweet list.
     *
     * Selects which hot list showSweetItem reads: 0 is hotVoiceTweets, 1 is org_HotVoiceTweets, 2
     * is view_Org_HotVoiceTweets. It is static, so every instance shares it. It is read only when
     * initUI or showSweetItem runs.
     *
     * Which plaza is shown: 0 is the general plaza, 1 the user's own organization, 2 the
     * organization held in viewOrg and viewOrgId. It is static, so the value outlives this
     * fragment instance and is shared by every instance.
     *
     * Static and shared by every instance. 0 is the public plaza, 1 is the user's own organization
     * plaza, and any other value (2 is set here) is another organization described by viewOrgId
     * and viewOrg.
     *
     * Holds one of H_SHOW_TYPE_PER (0), H_SHOW_TYPE_ORG (1) or H_SHOW_TYPE_VIEW (2); the switches
     * below compare against those constants.
     *
     * Main-plaza callbacks animate only when this is 0, and org callbacks only when it is not 0.
     *
     * These static flags are shared by every PlazaFragment instance and outlive any single view.
     */
    public static int SHOW_TYPE = TYPE_PLAZA;

    TextView headerText;
    private TextView hintText;
    /**
     * org title
     */
    TextView orgTitleText;
    TextView orgTitle;
    /**
     * 新消息 count..
     */
    TextView badgeText;
    LinearLayout headerLayout;
    // 创建组织,加入组织按钮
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
    String currentOrgId = null;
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
    // 第一组, 第二组 第三组
    private PlazaSweetListItem firstSweetItem;
    private PlazaSweetListItem secondSweetItem;
    /**
     * The three hot voice pages. initUI creates them and gives them uiHandler; refreshHotSweets
     * chooses how many of them the pager shows.
     */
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
    /**
     * Saved right margin of horseLayout, read when the horse panel opens and restored by
     * restoreMargin when it closes.
     */
    private int defaultRightMargin;
    /**
     * Whether the horse panel is open. horse_icon toggles it: the first tap opens the panel, the
     * second closes it through handleHorseClick.
     */
    private boolean horseShown;

    /**
     * Whether the prop panel is open. When true, setMarginOffset gives layoutProp a right margin
     * of 0; when false it pulls the panel 40 dp past the right edge.
     */
    private boolean isSpecPending;

    /**
     * Chooses which organization mode a tap on the organization tab enters: true goes to
     * TYPE_VIEW_ORG and false to TYPE_ORG. setShowType writes false for TYPE_ORG and true for
     * TYPE_VIEW_ORG, and the spec-message paths set it by comparing organization ids.
     */
    private boolean hasLoaded = false;
    private TurnFrameAnimator animCallback;
    private ImageView messageHintIcon;
    private RelativeLayout carEnterLayout;
    private AutoBgButton carEnterButton;
    private AutoBgButton closeCarEnterButton;
    /**
     * Gate for the animation queues. While it is true, enqueueAnimation drops new entries and
     * runAnimation posts nothing. onResume sets it false, onPause sets it true, and
     * onHiddenChanged copies the hidden flag into it.
     */
    public static boolean isDisableMagic = true;

    private PlazaCallback mainButtomInvoker;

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

    /**
     * Starts true, so the first call to init refreshes the list once and then sets it false; later
     * calls to init skip that refresh.
     */
    private boolean isRefreshing = true;
    boolean hasMoreData = false;
    ArrayList<PlazaSweetListItem> sweetItems = new ArrayList<>();
    boolean isPlazaLoaded = false;
    /**
     * True while the plaza tab is current. Several callbacks read it: it allows flower animations
     * and trimming of cached tweets, and the organization list callbacks do nothing while it is
     * false. onStop, onDestroyView and onHiddenChanged(true) reset it.
     */
    public boolean isOpened = false;
    public static boolean isSend = false;

    /**
     * Set true by addViewForScroll, which init calls. Flower animations need it in addition to
     * isOpened.
     */
    boolean effectsEnabled = false;

    ArrayList<RecommendOrgInfo> recommendOrgs = new ArrayList<>();

    boolean hasRnd = false;

    /**
     * The newest count reported by onGetHotVoiceMessageToPlaza with result code 0.
     */
    int hotVoiceCount = 0;

    /**
     * Set by updateHasNewTweet when a tweet is not yet in the adapter. plazaMagicsAnimationEnd
     * reads it to decide on the start animation and then clears it.
     */
    private boolean hasNewTweet = false;

    PopupWindow btnCtrlPopup = null;
    /**
     * When true, onStart skips doFirstRun. onDestroyView clears it.
     */
    private boolean clickOpen = false;
    /**
     * Static, and true until the first tweet list reaches a list callback. While it is true, the
     * new message, hide and top change callbacks return early, and doFirstRun does a full login
     * instead of flushForOpen.
     */
    public static boolean isFirstOpen = true;
    private boolean inited = false;
    /**
     * Cached tweets are never trimmed by the new message callbacks while this is true.
     */
    public static boolean isScrolling = false;
    /**
     * The flag read by isShowPlaza and written by setShowPlaza.
     */
    boolean isLoadingMore = false;
    /**
     * Used only while SHOW_TYPE is TYPE_VIEW_ORG. resetPlazaRequest moves to that mode only when
     * viewOrg is non-null.
     */
    public static String viewOrgId = null;
    /**
     * Together with viewOrgId, identifies the organization shown in TYPE_VIEW_ORG. The
     * spec-message paths rebuild it from an intent's id and name, and clearViewOrgTrace sets both
     * fields to null.
     */
    public static Organization viewOrg = null; // 当前查看的帮会

    private boolean carEnterHidden = false;
    public static List<View> listViews = new ArrayList<View>();
    /**
     * "0" means no organization filter; it is reset to "0" whenever the plaza tab is shown again.
     *
     * Sent as the org id in the play broadcast.
     */
    public static String allOrgId = "0";
    /**
     * Compared with the trim threshold in the new message callbacks. A value past the threshold
     * lets the cached tweets be trimmed.
     */
    static int lastVisiblePos = 0;
    boolean isOrgLoading = false;
    private boolean isForeground = false;

    /**
     * Registered in registerReceivers for four actions and unregistered in onDestroyView, so each
     * view creation pairs one registration with one unregistration.
     */
    private BroadcastReceiver orgReceiver = new PlazaReceiver(this);
    /**
     * Receives every UI message this class builds. Bundles with what 12 carry isTop and mTweet;
     * bundles with what 13 carry isHasTop, isChange, addMoreSize and group; 14 and 306 carry the
     * hide result in obj; 305 carries the error text; 307 carries the flower id. The filter
     * dialogs send empty messages 0 to 4.
     */
    Handler uiHandler = new PlazaUiHandler(this);
    private View.OnClickListener plazaClickListener = new PlazaClickListener(this);
    /**
     * Added to PlazaFragmentAudioCallbackManager in init and removed in onDestroy.
     */
    private PlazaFragmentAudioCallbackManager.OnAudioListener audioListener = new PlazaAudioCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The call order below matters. initUI binds every view that init, refreshTweetList and
        // doFirstRun use (listTweets, horseLayout, orgTitle and others), so it must run first;
        // inited becomes true only after all of them finish.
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
        inited = true;
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts a MessageEvent on the default EventBus once the host activity has been created.
        EventBus.getDefault().post(new EventType.MessageEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in init. A null service instance leaves nothing to remove.
        if (TalreraService.instance != null) {
            TalreraService.instance.removePlazaCallBacks(this);
        }

        PlazaFragmentAudioCallbackManager.removeListener(audioListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.e("testzz", "testzz" + " plaza fragment onStart");
        // The newbie tip is shown on the current activity before the network check, so it appears
        // even when offline.
        BaseActivity activity = ActivityManager.getActivityManager()
                .getCurrentActivity();
        ALNewBieGuideManager.getManager().showPlazaTip(activity);

        // Offline, onStart stops here. Filter button state, the first run and any pending
        // spec-plaza intent are then left for a later start.
        if (!App.isNetAviable()) {
            return;
        }

        // The plaza tab marks the fragment as opened.
        if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
            isOpened = true;
        }

        refreshPlazaData();
        updateTitleIcon();

        if (viewOrg != null) {
            PlazaFragmentOtherOrgTimer.stopTimer();
        }

        // clickOpen set through setClickOpen means the caller has already started the load, so
        // doFirstRun is skipped.
        if (!clickOpen) {
            doFirstRun();
        }

        // The filter is enabled first, and only an organization mode without a valid organization
        // disables it again below.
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

            if (SHOW_TYPE == TYPE_ORG) {
                // Returning here also skips consumeSpecPlazaIntent for this start.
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

        // Runs last, so a pending spec message switches modes after the default state for this
        // start is in place.
        consumeSpecPlazaIntent();

    }

    @Override
    public void onResume() {
        super.onResume();

        isForeground = true;
        LogcatUtil.log("test" + " plaza fragment onResume");

        isDisableMagic = false;
        // ResumeCheckRunnable runs 2000 ms after resume, posted through loadingLayout's message
        // queue.
        loadingLayout.postDelayed(new ResumeCheckRunnable(this), 2000);
    }

    @Override
    public void onPause() {
        super.onPause();

        isForeground = false;
        isDisableMagic = true;

        // Entries queued before the pause are dropped rather than played after resume. New entries
        // are already blocked because isDisableMagic is true.
        animQueue.clear();
        animActions.clear();

        LogcatUtil.log("test" + " plaza fragment onPause");
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isShowPlaza() {
        return isLoadingMore;
    }

    public void setShowPlaza(boolean isShow) {
        isLoadingMore = isShow;
    }

    /**
     * Stops the filter button's animation in the plaza and own-organization modes; TYPE_VIEW_ORG
     * leaves it running.
     */
    private void refreshPlazaData() {
        if (SHOW_TYPE != TYPE_VIEW_ORG) {
            stopSweetAnim();
        }
    }

    /**
     * The single shared playback task. prepareAudio replaces it on every play, and the static
     * isPlaying, isPause and isDownloading all read it, returning false while it is null.
     */
    static ALAudioPlayTask audioPlayTask = null;

    /**
     * The application keeps at most one pending spec-plaza intent. It is handled once and then
     * cleared, so a later onStart does not repeat it.
     */
    private void consumeSpecPlazaIntent() {

        if (App.mCheckSpecPlazaMsgIntent != null) {
            checkSpecPlazaMsg(App.mCheckSpecPlazaMsgIntent);
            App.mCheckSpecPlazaMsgIntent = null;
        }
    }

    /**
     * Sets the title views first, then loads data. A first open resets the request cursor of the
     * current mode and logs in; any later call goes through flushForOpen.
     */
    public void doFirstRun() {
        try {
            if (SHOW_TYPE == TYPE_VIEW_ORG) {

                String orgName = "";

                if (SHOW_TYPE == TYPE_VIEW_ORG) {
                    if (viewOrg != null) {
                        // In view mode the title is the viewed organization's name, or the empty
                        // string when viewOrg is null.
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
                // Any exception here, such as a vcard without an organization, is printed and both
                // titles keep their previous text.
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

        if (isFirstOpen) {
            if (SHOW_TYPE == TYPE_PLAZA) {
                // currentOrgId is what requestPlazaLogin and requestTweetList pass to the service:
                // null in plaza mode and "1" in both organization modes.
                currentOrgId = null;
                // Each plaza reset returns the shared cursor to its starting state: reqtype 0,
                // lastid -1 and all three unread counters at 0. It stops the logout timer before
                // requestPlazaLogin.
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
                    // Each flag is cleared before its action, so an exception thrown by the action
                    // cannot make it run again.
                    if (isClickHourse) {
                        isClickHourse = false;
                        openRacetrack();
                    }
                    if (isClickFayian) {
                        isClickFayian = false;
                        leftLayout.postDelayed(new OrgSpeakRunnable(this), 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SHOW_TYPE == TYPE_VIEW_ORG) {
                currentOrgId = "1";
                PlazaFragmentOtherOrgTimer.stopTimer();
                // Resets the view-organization cursor and requests viewOrgId with a full reload
                // and no loading dialog. hasLoaded becomes true to match TYPE_VIEW_ORG.
                reloadViewOrgTweets();
                hasLoaded = true;
            }

        } else {
            flushForOpen();
        }
    }

    /**
     * The path taken when the fragment is opened again. The top sweet, title, top sweet views and
     * badges are refreshed first; a new login is requested only when the current mode's session is
     * no longer logged in.
     */
    public void flushForOpen() {
        if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
            isOpened = true;
        }
        refreshTopSweet();
        flushTitle();

        showTopSweet();

        flushPopSelectView();

        if (SHOW_TYPE == TYPE_PLAZA) {
            PlazaLogoutTimer.stopTimer();
            hasLoaded = false;
            // While App.isLoginPlaza is true, the existing cursor and data are kept and nothing is
            // requested.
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
            // The organization login happens only with a valid own organization; otherwise only
            // the organization tab switch below runs.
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
                // Simulates a tap on the organization tab, since contentFrame is plaza_org_fl.
                // hasLoaded was just set to false, so that case records the tap, sets allOrgId,
                // switches to TYPE_ORG, refreshes the list and starts animations.
                onClick(contentFrame);
                if (isClickHourse) {
                    isClickHourse = false;
                    openRacetrack();
                }
                if (isClickFayian) {
                    isClickFayian = false;
                    // The delayed runnable is posted on a Handler bound to the calling thread's
                    // looper.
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
    // Clickable text that opens organization creation
    private class CreateOrgSpan extends ClickableSpan {

        /**
         * Holds the URL of the URLSpan this span replaced; onClick does not read it.
         */
        private String label;

        CreateOrgSpan(String label) {
            this.label = label;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Sets only the color; underline and the rest of the link style come from
            // super.updateDrawState.
            ds.setColor(Color.parseColor("#0386b4"));
        }

        @Override
        public void onClick(View widget) {
            // Every replaced link in the text starts the same creation flow, whatever its URL.
            OrganizationActivity.createOrg();
        }
    }
    TextView topTitleText;
    protected PopupWindow popupWindow;
    private FrameLayout topFrame;

    /**
     * Handles every view that registers this fragment as its listener in initUI and setListener.
     * Cases that toggle a panel return early on their second tap instead of breaking.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_tv:
                // With no service instance the tap on the create text does nothing.
                if (TalreraService.instance != null) {
                    Integer.parseInt(TalreraService.instance.mOrganizationInfor.getExplevel());
                    if (App.myVcard.getExperience() != null) {
                        String exp = App.myVcard.getExperience().getLevel();
                        if (!(StringUtil.isEmpty(exp))) {
                            Integer.parseInt(exp);
                        }
                    }

                    mActivity.startActivity(new Intent(mActivity,
                            OrganizationCreateActivity.class));
                }
                break;

            case R.id.add_tv:
                mActivity.startActivity(new Intent(mActivity, OrganizationActivity.class));
                break;

            case R.id.to_bottom:
                // The jump button hides itself after one use and comes back when
                // flushViewOrgTweets shows a non-empty list.
                ivToBottom.setVisibility(View.GONE);// 执行一次后就消失
                ivToBottom.setImageResource(R.drawable.square_button_down);
                if (SHOW_TYPE == TYPE_PLAZA) {
                    if (TalreraService.tweets.size() > 0) {
                        // Jumps to the end of whichever list matches SHOW_TYPE: tweets for
                        // TYPE_PLAZA, org_tweets for TYPE_ORG, view_org_tweets otherwise. An empty
                        // list leaves the position unchanged.
                        listTweets.setSelection(TalreraService.tweets.size());
                    }
                } else if (SHOW_TYPE == TYPE_ORG) {
                    if (TalreraService.org_tweets.size() > 0) {
                        listTweets.setSelection(TalreraService.org_tweets.size());
                    }
                } else {
                    if (TalreraService.view_org_tweets.size() > 0) {
                        listTweets.setSelection(TalreraService.view_org_tweets
                                .size());
                    }
                }
                break;
            case R.id.prop_icon:
                // The prop icon toggles: the first tap opens the panel, and the second closes it
                // through the same path as the back button.
                if (isSpecPending) {
                    handleBackClick();
                    return;
                }

                isSpecPending = true;
                setMarginOffset(layoutProp, isSpecPending);
                break;
            case R.id.prop_close:
                isSpecPending = false;
                setMarginOffset(layoutProp, isSpecPending);
                break;
            case R.id.horse_icon:
                if (horseShown) {
                    handleHorseClick();
                    return;
                }
                // The margin is read before setRightMargin changes it to 6 dp, so restoreMargin
                // can put back the layout's own value.
                defaultRightMargin = ((FrameLayout.LayoutParams) horseLayout.getLayoutParams()).rightMargin;
                setRightMargin(horseLayout);
                horseShown = true;
                break;
            case R.id.horse_close:
                restoreMargin(horseLayout);
                horseShown = false;
                break;
            case R.id.btn_car_enter:
                // A tap after the close button only re-arms the entry; the rank screen opens on
                // the next tap.
                if (carEnterHidden) {
                    carEnterHidden = false;
                    return;
                }
                Intent intent = new Intent(mActivity, CarRankActivity.class);
                startMyActivity(intent);
                break;
            case R.id.btn_close_car_enter:
                carEnterHidden = true;
                break;
            case R.id.ib_back:
                handleBackClick();
                break;
            case R.id.dice_layout:
                // The two game entries differ only in the type extra, "1" or "2", that
                // startGameActivity passes on.
                startGameActivity("1");
                break;
            case R.id.caiquan_layout:
                startGameActivity("2");
                break;
            case R.id.zhenxinhua_layout:
                openTruewordSend();
                break;
            case R.id.maoxian_layout:
                openMaoXianActivity();
                break;
            case R.id.baoxiang_layout:
                openOrgBox();
                break;
            case R.id.plaza_org_fl: {
                // Counts taps on this tab in the shared settings; the stored value is only
                // incremented here.
                int clickNum = App.settings.getInt("class_org_tab_top", 0);
                App.settings.edit().putInt("class_org_tab_top", ++clickNum).commit();
                GiftItemView.show(audioButtonFrame);
                GiftItemView.hide(orgTabIndicator);
                GiftItemView.hide(rootView3);
                GiftItemView.show(backButton);

                // allOrgId becomes the user's own organization id only when that organization is
                // valid; otherwise it keeps its previous value, "0" after the plaza tab.
                if (TalreraService.instance != null && TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    allOrgId = TalreraService.instance.myOrganization.getId();
                }
                // hasLoaded decides between the viewed organization and the user's own. SHOW_TYPE
                // is written directly and again by setShowType, which also updates the panels and
                // hasLoaded.
                if (hasLoaded) {
                    SHOW_TYPE = TYPE_VIEW_ORG;
                    setShowType(TYPE_VIEW_ORG);
                } else {
                    SHOW_TYPE = TYPE_ORG;
                    setShowType(TYPE_ORG);
                }
                // The order is list first, then mode views and login state through changeView,
                // then queued animations.
                refreshTweetList();
                changeView();
                runAnimation();
            }
            break;
            case R.id.org_plaza_fl: {
                int clickNum = App.settings.getInt("class_plaza_tab_top", 0);
                App.settings.edit().putInt("class_plaza_tab_top", ++clickNum).commit();
                // A tap while already in plaza mode only records the tap; it reloads nothing.
                if (SHOW_TYPE != TYPE_PLAZA) {
                    GiftItemView.show(audioButtonFrame);
                    GiftItemView.show(orgTabIndicator);
                    GiftItemView.show(rootView3);
                    GiftItemView.hide(backButton);
                    allOrgId = "0";
                    SHOW_TYPE = TYPE_PLAZA;
                    setShowType(TYPE_PLAZA);
                    changeView();
                    runAnimation();
                }
            }
            break;
            case R.id.btn_top_select:
                showSelectPopup();
                break;
            case R.id.btn_top_write:
                // Without a viewed organization or a valid own organization, the dialog lacks the
                // entry that goes to a named organization. Which of the two shorter dialogs
                // appears depends on the mode.
                if (viewOrg == null || TalreraService.instance == null || TalreraService.instance.myOrganization == null || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    if (SHOW_TYPE == TYPE_ORG) {
                        int dmOrgShaiXuanNum = App.settings.getInt("class_dm_org_shaixuan", 0);
                        App.settings.edit().putInt("class_dm_org_shaixuan", ++dmOrgShaiXuanNum).commit();
                        // Entry positions map to onOrgTabFilterSelected: 0 to 3 send the list
                        // filters, 4 opens organization details, 5 reloads own tweets, 6 opens
                        // recent organizations and 7 cancels.
                        AlertDialogCreator.createOrgInvateCheckDialog(mActivity, false, "选择类型", new String[]{"全部广播", "@我的", "我的广播",
                                        "语音广播", "帮会主页", "我的帮会",
                                        "最近帮会", "取消"},
                                which -> onOrgTabFilterSelected(this, which)).showDialog();
                    } else {
                        int dmPlazaShaiXuanNum = App.settings.getInt("class_dm_plaza_shaixuan", 0);
                        App.settings.edit().putInt("class_dm_plaza_shaixuan", ++dmPlazaShaiXuanNum).commit();
                        /**
                         * 微吧筛选
                         */
                        AlertDialogCreator
                                .createOrgInvateCheckDialog(mActivity, false, "选择类型",
                                        new String[]{"全部广播", "系统广播", "@我的",
                                                "我的广播", "语音广播", "取消"},
                                        which -> onPlazaFilterSelected(this, which))
                                .showDialog();
                    }
                } else {
                    // The extra entry is labelled with the viewed organization's name in TYPE_ORG.
                    // In any other mode it uses the own organization's name or the generic
                    // organization string.
                    String title = "";
                    if (SHOW_TYPE == TYPE_ORG) {
                        if (viewOrg != null) {
                            title = viewOrg.getName();
                        }
                    } else {
                        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                            title = TalreraService.instance.myOrganization.getName();
                        } else {
                            title = mActivity.getString(R.string.string_organization);
                        }
                    }
                    final String orgName = title;
                    /**
                     * 帮会页筛选
                     */
                    AlertDialogCreator.createOrgInvateCheckDialog(mActivity, false, "选择类型",
                            new String[]{
                                    "全部广播", "@我的", "我的广播",
                                    "语音广播", "帮会主页", "我的帮会",
                                    "最近帮会", "前往>" + orgName, "取消"
                            }, which -> onOrgFilterSelected(this, orgName, which)).showDialog();
                }
                // The popup view is inflated again after every filter tap, so its badge views are
                // new afterwards.
                initSelectPopup();
                break;
            default:
                break;
        }
    }

    // Choice in the organization page filter dialog; entry 7 goes to the named organization.
    static void onOrgFilterSelected(PlazaFragment fragment, String orgName, int which) {
        switch (which) {
            case 0: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(3);
                break;
            }
            case 2: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(2);
                break;
            }
            case 3: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(4);
                break;
            }
            case 4:
                fragment.openMyOrgDetail();
                break;
            case 5:
                fragment.refreshMyOrgTweets();
                break;
            case 6: {
                Intent intent = new Intent(fragment.mActivity, RecentVisitOrgActivity.class);
                fragment.mActivity.startMyActivity(intent);
                break;
            }
            case 7:
                // Entry 7 writes the name to both title views before resetPlazaRequest changes
                // mode.
                fragment.topTitleText.setText(orgName);
                fragment.orgTitleText.setText(orgName);
                fragment.resetPlazaRequest();
                break;
            default:
                break;
        }
    }

    // Choice in the filter dialog shown on the organization tab.
    static void onOrgTabFilterSelected(PlazaFragment fragment, int which) {
        switch (which) {
            case 0: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(3);
                break;
            }
            case 2: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(2);
                break;
            }
            case 3: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(4);
                break;
            }
            case 4:
                fragment.openMyOrgDetail();
                break;
            case 5:
                fragment.refreshMyOrgTweets();
                break;
            case 6: {
                Intent intent = new Intent(fragment.mActivity, RecentVisitOrgActivity.class);
                fragment.mActivity.startMyActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    // Choice in the plaza filter dialog.
    static void onPlazaFilterSelected(PlazaFragment fragment, int which) {
        switch (which) {
            case 0: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(1);
                break;
            }
            case 2: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(3);
                break;
            }
            case 3: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(2);
                break;
            }
            case 4: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(4);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void init() {
        temClickTweet = null;
        animRunning = false;
        animActions.clear();
        animQueue.clear();
        addViewForScroll();
        if (TalreraService.instance != null) {
            TalreraService.instance.addPlazaCallBacks(this);
        }
        PlazaFragmentAudioCallbackManager.addListener(audioListener);
        // Resets the service's new-message flag each time the view is initialised.
        TalreraService.ISNEWMESSAGE = false;
        registerReceivers();
        if (isRefreshing) {
            isRefreshing = false;
            refreshTweetList();

        }
    }

    /**
     * Reattaches the adapter and redraws the list from the cached tweets of the current mode
     * through message 13. In plaza mode the group flag is false and the prop panel shows; in both
     * organization modes it is true and the horse panel shows. Any other SHOW_TYPE sends no group
     * key.
     */
    private void refreshTweetList() {
        listTweets.setAdapter(tweetAdapter);
        Message msg = new Message();
        msg.what = 13;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHasTop", true);
        bundle.putBoolean("isChange", true);
        bundle.putInt("addMoreSize", -1);
        if (SHOW_TYPE == TYPE_PLAZA) {
            bundle.putBoolean("group", false);
            horseLayout.setVisibility(View.GONE);
            layoutProp.setVisibility(View.VISIBLE);
            GiftItemView.hide(carEnterLayout);
        } else if (SHOW_TYPE == TYPE_ORG || SHOW_TYPE == TYPE_VIEW_ORG) {
            bundle.putBoolean("group", true);
            horseLayout.setVisibility(View.VISIBLE);
            layoutProp.setVisibility(View.GONE);
        }
        msg.setData(bundle);
        // dispatchMessage runs the handler at once on the calling thread, so the redraw finishes
        // before this method returns.
        uiHandler.dispatchMessage(msg);

    }
        private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
        filter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
        filter.addAction(Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        // Registered on the host activity, so the same activity must unregister it; onDestroyView
        // does.
        mActivity.registerReceiver(orgReceiver, filter);
    }

    @Override
    public void setListener() {
        // This runs after initUI gave the back button clickListener, so the fragment's own
        // onClick, which leads to handleBackClick, is the listener that stays.
        backButton.setOnClickListener(this);

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public String getFragmentTag() {
        // The fragment reports no tag.
        return null;
    }

    View writeLineView;
    View gameEntryView;
    AutoBgButton publishButton;
    /**
     * 组织广场frame
     */
    private FrameLayout orgPlazaFrame;

    boolean hasShown = false;
    private int firstMessageCode;
    private int secondMessageCode;
    private int thirdMessageCode;
    private int fourthMessageCode;
    /**
     * Takes its value from plazaClickListener. Instance field initialisers run in textual order,
     * and that field is declared earlier, so this is never null.
     */
    private View.OnClickListener clickListener = plazaClickListener;

    private FrameLayout firstMenuFrame;
    FrameLayout secondMenuFrame;
    private FrameLayout thirdMenuFrame;
    private LinearLayout buttomFrame;
    private TextView youCanText;

    @Override
    public void initUI() {
        mActivity.hideTitleBar();
        writeLineView = findViewById(R.id.writem_line);
        gameEntryView = findViewById(R.id.ab_game);
        plazaParent = (RelativeLayout) findViewById(R.id.plaza_parent);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        layoutHorsePanel = (LinearLayout) findViewById(R.id.org_plaza_select_ll);
        contentFrame = (FrameLayout) findViewById(R.id.plaza_org_fl);

        mapLayout = (LinearLayout) findViewById(R.id.tweet_top);
        superSkillContainer = (RelativeLayout) findViewById(R.id.rl_super_skill_container);

        ((AutoBgImageView) findViewById(R.id.ab_game)).setOnClickListener(new PlazaGameClickListener(this));

        publishButton = (AutoBgButton) findViewById(R.id.fabiao);
        publishButton.setOnClickListener(new PlazaPublishClickListener(this));
        backButton = (ImageButton) findViewById(R.id.ib_back);
        filterImage = (ImageView) findViewById(R.id.org_img);
        actionButton = (ImageButton) findViewById(R.id.btn_top_select);
        filterButton = (AutoBgImageView) findViewById(R.id.btn_top_write);
        actionButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);
        // Both branches show the same image and enable the filter. It is disabled only when
        // SHOW_TYPE is TYPE_ORG and there is no organization or isMyOrgAvalidate() is false.
        if (SHOW_TYPE == TYPE_PLAZA) {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            filterButton.setEnabled(true);
        } else {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            filterButton.setEnabled(true);
            if (SHOW_TYPE == TYPE_ORG) {
                // Without a service instance the filter stays enabled and the rest of initUI still
                // runs.
                if (TalreraService.instance != null
                        && (TalreraService.instance.myOrganization == null
                        || !TalreraService.instance.myOrganization.isMyOrgAvalidate())) {
                    filterButton.setEnabled(false);
                    filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
                }
            }
        }

        sweetItem = (PlazaSweetListItem) findViewById(R.id.user_top_item);
        bottomSweetItem = (PlazaSweetListItem) findViewById(R.id.system_top_item);
        plazaContainer = (LinearLayout) findViewById(R.id.showdata_ll);
        loadingLayout = (LinearLayout) findViewById(R.id.other_ll);
        noDataText = (TextView) findViewById(R.id.nodata_tv);
        loadingBar = (ProgressBar) findViewById(R.id.plaza_progressBar);
        mainContentLayout = (LinearLayout) findViewById(R.id.plaza_ll);
        layoutPropPanel = (LinearLayout) findViewById(R.id.org_plaza_ll);
        haveOrgBenefitText = (TextView) findViewById(R.id.txt_hava_org_haochu);
        recommendTitleText = (TextView) findViewById(R.id.txt_tuijian_org_title);
        // titleText8 and youCanText name the same view.
        titleText8 = youCanText = (TextView) findViewById(R.id.tv_you_can);
        joinHintText = (TextView) findViewById(R.id.tv_join_hint);
        lineView = findViewById(R.id.rl_novice_view);
        orgPlazaFrame = (FrameLayout) findViewById(R.id.org_plaza_fl);
        headerText = (TextView) findViewById(R.id.plaza_org_num);
        hintText = (TextView) findViewById(R.id.org_plaza_num);
        orgTitleText = (TextView) findViewById(R.id.org_title_tv);
        // topTitleText and orgTitle name the same view.
        topTitleText = orgTitle = (TextView) findViewById(R.id.org_title);
        try {
            orgTitle.setText(App.myVcard.getOrganization().getName());
            orgTitleText.setText(App.myVcard.getOrganization().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        badgeText = (TextView) findViewById(R.id.org_newmessage_iv);
        headerLayout = (LinearLayout) findViewById(R.id.no_org_ll);

        createOrgText = (TextView) findViewById(R.id.create_tv);
        addOrgText = (TextView) findViewById(R.id.add_tv);
        createOrgText.setText(Html.fromHtml("<u>"
                + mActivity.getString(R.string.string_organization_create)
                + "</u>"));
        addOrgText.setText(Html.fromHtml("<u>"
                + mActivity.getString(R.string.string_add_organization)
                + "</u>"));
        ivPlaying = (ImageView) findViewById(R.id.plaza_tab);
        // orgTabIndicator and ivPause name the same image, and rootView3 and titleLinePlaza name
        // the same line view.
        orgTabIndicator = ivPause = (ImageView) findViewById(R.id.org_tab);
        plazaSelectLayout = (LinearLayout) findViewById(R.id.plaza_select_ll);
        newMessageText = (TextView) findViewById(R.id.newmessage_iv);
        titleText = (TextView) findViewById(R.id.title_tv);
        myTitleText = (TextView) findViewById(R.id.my_title_tv);
        rootView3 = titleLinePlaza = findViewById(R.id.line_title_plaza);

        ivToBottom = (ImageView) findViewById(R.id.to_bottom);
        ivToBottom.setOnClickListener(this);

        plazaSelectLayout.setOnClickListener(this);
        orgPlazaFrame.setOnClickListener(this);
        contentFrame.setOnClickListener(this);
        layoutHorsePanel.setOnClickListener(this);
        initViewPager();
        firstSweetItem = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        secondSweetItem = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());
        thirdSweetItem = new PlazaSweetListItem(mActivity,
                mActivity.getLayoutInflater());

        // Taps on the hot pages arrive as messages on uiHandler, where togglePlayFromMessage reads
        // the item from msg.obj.
        firstSweetItem.setHandler(uiHandler);
        secondSweetItem.setHandler(uiHandler);
        thirdSweetItem.setHandler(uiHandler);

        // listViews is static, so it is emptied before these three pages are added.
        listViews.clear();
        listViews.add(firstSweetItem);
        listViews.add(secondSweetItem);
        listViews.add(thirdSweetItem);

        sweetItems.clear();
        sweetItems.add(firstSweetItem);
        sweetItems.add(secondSweetItem);
        sweetItems.add(thirdSweetItem);

        createOrgText.setOnClickListener(this);
        addOrgText.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        pullListView.setChatView(false);
        pullListView.setPlazaFragment(true);
        listTweets = pullListView.getRefreshableView();
        listTweets.setCacheColorHint(Color.TRANSPARENT);
        listTweets.setDividerHeight(0);
        listTweets.setDivider(null);
        listTweets.setDrawingCacheEnabled(true);

        // The adapter is kept across view recreation while the fragment instance lives; only its
        // views are rebound.
        if (tweetAdapter == null) {
            tweetAdapter = new PlazaTweetAdapter(mActivity, uiHandler);
        }


        initAudioButtom();
        tweetAdapter.setImageWorker(ImageWorkerManager.getInstance());
        tweetAdapter.setImageWorkerParams(imageLoader);
        bindScrollListener(listTweets);
        // Pull-to-refresh and scroll events are handled by helper listeners that hold this
        // fragment.
        pullListView.setOnRefreshListener(new PlazaRefreshListener(this));


        initSelectPopup();
        horseIcon = (AutoBgButton) findViewById(R.id.horse_icon);
        horseLayout = (FrameLayout) findViewById(R.id.horse_layout);
        horseIcon.setOnClickListener(this);
        findViewById(R.id.horse_close).setOnClickListener(this);
        propIcon = (AutoBgButton) findViewById(R.id.prop_icon);
        layoutProp = (FrameLayout) findViewById(R.id.prop_layout);
        propIcon.setOnClickListener(this);
        findViewById(R.id.prop_close).setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.tuijian_org_list);
        // The adapter shows recommendOrgs and reports join and create taps back through
        // onClickCreateOrgBtn.
        orgListAdapter = new TuiJianOrgListAdapter(getActivity(), recommendOrgs, "PlazaFragment", this, false);
        listView.setOnItemClickListener(new RecommendOrgItemClickListener(this));
        listView.setAdapter(orgListAdapter);

        tuijianOrgIcon = (AutoBgButton) findViewById(R.id.tuijian_orgicon_i_org_img);
        tuijianOrgIcon.setOnClickListener(clickListener);
        tuijianOrgMoreText = (TextView) findViewById(R.id.tuijian_org_more);
        tuijianOrgMoreText.setOnClickListener(clickListener);
        findViewById(R.id.btn_novice_org_help).setOnClickListener(clickListener);
        findViewById(R.id.rl_my_novice_org).setOnClickListener(clickListener);


        tuijianCreateOrgText = (TextView) findViewById(R.id.tuijian_txt_create_org);
        canCreateOrgLayout = (LinearLayout) findViewById(R.id.ll_can_create_org);

        tuijianCreateOrgText.setOnClickListener(clickListener);

        // Replace the text's URL spans with spans that open org creation
        CharSequence text = tuijianCreateOrgText.getText();
        // Replaces each link in the text with a CreateOrgSpan over the same range. For example, a
        // URLSpan covering characters 5 to 9 becomes a CreateOrgSpan covering 5 to 9, and the text
        // keeps no other spans. Text that is not Spannable is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tuijianCreateOrgText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                CreateOrgSpan myURLSpan = new CreateOrgSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tuijianCreateOrgText.setText(style);
        }
        gameScrollView = (MyGameScrollView) findViewById(R.id.no_org_details_activity);
        myNoviceOrgLayout = (RelativeLayout) findViewById(R.id.rl_my_novice_org);
        interactLayout = (FrameLayout) findViewById(R.id.hudong_layout);
        diceLayout = (LinearLayout) findViewById(R.id.dice_layout);
        rpsLayout = (LinearLayout) findViewById(R.id.caiquan_layout);
        zhenxinhuaLayout = (LinearLayout) findViewById(R.id.zhenxinhua_layout);
        interactGameClose = (ImageView) findViewById(R.id.hudong_game_close);
        interactGameClose.setOnClickListener(clickListener);
        rpsLayout.setOnClickListener(clickListener);
        zhenxinhuaLayout.setOnClickListener(clickListener);
        diceLayout.setOnClickListener(clickListener);
        findViewById(R.id.plaza_main).setOnClickListener(clickListener);
        adventureLayout = (LinearLayout) findViewById(R.id.maoxian_layout);
        starGameLayout = (LinearLayout) findViewById(R.id.star_game_layout);
        treasureLayout = (LinearLayout) findViewById(R.id.baoxiang_layout);
        adventureLayout.setOnClickListener(clickListener);
        starGameLayout.setOnClickListener(clickListener);
        treasureLayout.setOnClickListener(clickListener);
        // The back button is looked up again; setListener later swaps its listener for the
        // fragment.
        backButton = (ImageButton) findViewById(R.id.ib_back);
        leftLayout = (FrameLayout) findViewById(R.id.left_ll);
        backButton.setOnClickListener(clickListener);
        leftLayout.setOnClickListener(clickListener);
        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
        }


        carEnterLayout = (RelativeLayout) findViewById(R.id.rl_car_enter);
        carEnterButton = (AutoBgButton) findViewById(R.id.btn_car_enter);
        closeCarEnterButton = (AutoBgButton) findViewById(R.id.btn_close_car_enter);
        carEnterLayout.setOnClickListener(this);
        carEnterButton.setOnClickListener(this);
        closeCarEnterButton.setOnClickListener(this);
        // The stored night setting, false when never saved, is applied at the end, after every
        // view it touches exists.
        changeNightType(App.settings.getBoolean("is_night_type", false));

    }




    /**
     * Asks for recommended organizations by broadcast. The receiver registered in
     * registerReceivers listens for NOTIFY_UI_GET_RECOMMEND_ORG, and nothing is sent while
     * App.isSendDataEnable() is false.
     */
    private void requestRecommendOrgs() {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GET_RECOMMEND_ORG);
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Binds the hot voice pager to the static listViews through an adapter created once per
     * fragment instance.
     */
    private void initViewPager() {
        vPager = (ViewPager) findViewById(R.id.vPager);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotDrawable(getResources().getDrawable(
                R.drawable.plaza_point_selector));
        if (hotPagerAdapter == null) {
            hotPagerAdapter = new DatingRecordViewPageAdapter(listViews);
        }
        vPager.setAdapter(hotPagerAdapter);
        vPager.setOnPageChangeListener(new PlazaPageChangeListener(this));
        vPager.setOnTouchListener(new PlazaPagerTouchListener(this));
    }

    /**
     * position indexes both sweetItems (three entries) and the hot tweet list picked by SHOW_TYPE.
     * Any exception, such as an index past either list or a null list, is printed and the item is
     * left unchanged. SHOW_TYPE values other than the three types do nothing.
     */
    void showSweetItem(int position) {
        try {
            if (TalreraService.instance == null) {
                return;
            }
            switch (SHOW_TYPE) {
                case TYPE_PLAZA:
                    sweetItems
                            .get(position)
                            .showSweet(mActivity, TalreraService.instance.hotVoiceTweets.get(position));
                    break;
                case TYPE_ORG:
                    sweetItems
                            .get(position)
                            .showSweet(mActivity, TalreraService.instance.org_HotVoiceTweets.get(position));
                    break;
                case TYPE_VIEW_ORG:
                    sweetItems
                            .get(position)
                            .showSweet(mActivity, TalreraService.instance.view_Org_HotVoiceTweets.get(position));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求广场的内容
     */
    public void requestTweetList(boolean isReload) {
        // Sends nothing offline, after logoff or before login. A reload also shows the loading
        // views and clears cached row views before the request.
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            if (isReload) {
                isPlazaLoaded = true;
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                PlazaTweetAdapter.clearViewCache();
            }
            // isOpened is only ever set to true here, never reset, and only while
            // MainActivity.currentTab is TAB_PLAZA.
            if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
                isOpened = true;
            }
            flushPopSelectView();
            if (TalreraService.instance != null) {
                // currentOrgId selects the plaza or the organization request on the service side.
                TalreraService.instance.requestTweet(currentOrgId);

            }
        }

    }

    /**
     * Badge views may be touched from service callbacks, so the update is posted to the UI thread.
     */
    public void flushPopSelectView() {
        mActivity.runOnUiThread(new FlushPopSelectRunnable(this));
    }

    /**
     * Needs initSelectPopup to have run, since topFrame and the menu frames come from the popup
     * layout.
     */
    final void hideMenuViews() {
        topFrame.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(buttomFrame);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(firstMenuFrame);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(secondMenuFrame);
        com.elvavan.cnmeach.common.view.MenuAnimHelper.hide(thirdMenuFrame);
    }

    public void setClickOpen(boolean value) {
        clickOpen = value;
    }

    /**
     * A null list is ignored. Otherwise scroll state goes to PlazaScrollListener, and
     * isFirstVPager is set again.
     */
    protected void bindScrollListener(AbsListView listView) {

        if (listView != null) {
            listView.setOnScrollListener(new PlazaScrollListener(this));
            App.isFirstVPager = true;
        }
    }

    /**
     * Set when requestSpecOrgTweetList shows the loading dialog.
     */
    boolean showingLoadTips;

    /**
     * @param isReload       是否重新加载数据
     * @param specOrgId      指定组织id
     * @param isShowLoadTips 是否显示"正在加载"
     */
    public void requestSpecOrgTweetList(boolean isReload, String specOrgId,
                                        boolean isShowLoadTips) {
        // Same gates as requestTweetList. The service gets both currentOrgId and the organization
        // to load.
        if (App.isNetAviable() && !App.isUserLogoff && App.isLogined()) {
            if (isReload) {
                isPlazaLoaded = true;
                PlazaTweetAdapter.clearViewCache();
                loadingLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
            if (isShowLoadTips) {
                showingLoadTips = true;
                mActivity.showLoadingProgress();
            }
            if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
                isOpened = true;
            }
            flushPopSelectView();
            if (TalreraService.instance != null) {
                TalreraService.instance.requestSpecOrgTweet(currentOrgId,
                        specOrgId);
            }
        }

    }
    Organization joinOrg;
    private ImageView titleArrowImage;
    private ImageView titleIconImage;
    AutoBgButton sendButton;

    private boolean isInited = false;
    private int audioButtonInAnim;
    private int audioButtonOutAnim;
    private int audioButtonPlay;
    private int refreshTweetAnim;
    private int scrollToTopAnim;
    private int topSweetAnim;
    private boolean isLoading;
    boolean isAnimating;

    final void initSelectPopup() {
        // Inflates the select popup again on each call, so fields bound here always point at the
        // newest popup. Listeners and the mode-dependent system entry are set up again, and the
        // badges are refreshed at the end.
        selectPopupView = App.layoutinflater.inflate(
                R.layout.plaza_select_popup, null);

        // Several fields name the same frames: firstMenuFrame, menuMiddleFrame and menuLayoutH;
        // secondMenuFrame and contentFrame2; thirdMenuFrame, menuLowerFrame and menuLayoutI;
        // topFrame and menuTopFrame; buttomFrame and menuBottomFrame.
        firstMenuFrame = menuMiddleFrame = menuLayoutH = (FrameLayout) selectPopupView
                .findViewById(R.id.select_my_org_fl);
        secondMenuFrame = contentFrame2 = (FrameLayout) selectPopupView
                .findViewById(R.id.org_home);
        contentFrame2.setOnClickListener(new OrgHomeClickListener(this));

        thirdMenuFrame = menuLowerFrame = menuLayoutI = (FrameLayout) selectPopupView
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
        topFrame = menuTopFrame = (FrameLayout) selectPopupView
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

        buttomFrame = menuBottomFrame = (LinearLayout) selectPopupView
                .findViewById(R.id.select_org_or_view_org_fl);
        menuBottomFrame.setOnClickListener(new SelectOrgClickListener(this));

        TextView selectMyText = (TextView) selectPopupView
                .findViewById(R.id.select_my);
        selectMyText.setText(" @ " + mActivity.getString(R.string.string_plaza_select_my));
        // Only the public plaza offers the system filter; both organization modes hide it and use
        // the organization wording.
        if (SHOW_TYPE == TYPE_PLAZA) {
            selectSystemFrame.setVisibility(View.VISIBLE);
            selectSystemText.setText(mActivity.getString(R.string.string_plaza_select_system));
        } else if (SHOW_TYPE == TYPE_ORG) {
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
     * Otherwise TYPE_ORG reloads its own tweets and TYPE_VIEW_ORG switches back through
     * resetPlazaRequest. TYPE_PLAZA does nothing.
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
                    if (SHOW_TYPE == TYPE_ORG) {
                        requestSpecOrgTweetList(true, TalreraService.instance.myOrganization.getId(), true);
                    } else if (SHOW_TYPE == TYPE_VIEW_ORG) {
                        resetPlazaRequest();
                    }
                }
            }

        }
    }

    // 查看公会的详情
    final void openMyOrgDetail() {
        // The current activity is read once and used by both mode branches below.
        BaseActivity ac = ActivityManager.getActivityManager()
                .getCurrentActivity();
        // In TYPE_ORG nothing happens unless the user has a valid organization. TYPE_PLAZA never
        // opens a detail screen.
        if (SHOW_TYPE == TYPE_ORG) {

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
        // TYPE_VIEW_ORG passes viewOrgId as it is, with no null check.
        if (SHOW_TYPE == TYPE_VIEW_ORG && ac != null) {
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
        if (SHOW_TYPE == TYPE_ORG) {
            if (viewOrg != null) {
                setShowType(TYPE_VIEW_ORG);
                reloadViewOrgTweets();
            }
        } else {
            if (TalreraService.instance != null
                    && TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            }
            TalreraService.org_reqtype = 0;
            TalreraService.org_lastid = -1;
            TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
            TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
            TalreraService.ORG_PLAZA_OTHER_USER = 0;
            requestPlazaLogin();
            setShowType(TYPE_ORG);
        }
        changeView();
        updateOrgTitle();
        updateTitleIcon();

    }

    /**
     * Clears the selection and its saved values. The playback task itself is left alone, so a stop
     * must be requested separately.
     */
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

        // The loading image's background must be an AnimationDrawable, or this cast throws.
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
        // Remembers the organization id and name before the join broadcast, so that
        // showAddOrgResult can name the organization in its message.
        App.orgId = org.getOrgId();
        if (App.isSendDataEnable()) {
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
        // Sends nothing without joinOrg or while sending is disabled; the id is sent as a string.
        if (App.isSendDataEnable() && joinOrg != null) {
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_ORGANIZATION_JION);
            intent.putExtra("id", "" + joinOrg.getId());
            mActivity.sendBroadcast(intent);

        }
    }

    void requestViewOrgTweets(int reqtype) {

        resetViewOrgRequestState();
        TalreraService.view_org_reqtype = reqtype;
        requestSpecOrgTweetList(true, viewOrg.getId(), false);

    }

    private void resetViewOrgRequestState() {
        // lastid -1 marks the viewed organization as not yet loaded, which resetViewOrgPage checks
        // before choosing between a request and a redraw.
        TalreraService.view_org_lastid = -1;
        TalreraService.view_org_reqtype = 0;
        TalreraService.view_org_lastid = -1;
        TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
        TalreraService.VIEW_ORG_PLAZA_OTHER_USER = 0;
    }

    public void showGiftView(final BaseActivity ac, PlazaGift gift) {
        // A null or unavailable gift shows nothing.
        if (gift == null || !gift.isAvaliable()) {
            return;
        }
        GiftPopupHelper.getInstance().showPlazaGiftDisplayPopup(ac, rootView, gift, PlazaFragment.class.getSimpleName(), null);
    }

    private void openPlazaSend(BaseActivity ac, String jid, String nick, String audioid) {
        // Does nothing without a viewed organization. Reply extras are added only when a jid is
        // given, and the voice id only when it is also non-null.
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
        // Skipped while the fragment has no activity; otherwise the work runs on the UI thread.
        if (mActivity != null) {
            mActivity.runOnUiThread(new ShowTopSweetTask(this));
        }
    }

    // 单条追加推文用
    public void addView(final Tweet tweet) {
        // Appends one tweet on the UI thread through AddTweetTask.
        mActivity.runOnUiThread(new AddTweetTask(this, tweet));
    }

    private void addAllToVector(Vector vector, Vector anotherVec) {
        // Copies the source elements in order into the target. A null or empty source copies
        // nothing. If the source shrinks during the loop, the index exception is logged and the
        // copy stops partway.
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
        // Redraws the list on the UI thread; callers pass pos -1 with is_delete and is_all set for
        // a full redraw.
        mActivity.runOnUiThread(new FlushViewTask(this, is_delete, is_all, pos));

    }

    private void setTitleMargin(int margin) {
    }

    /**
     * Both title views always get the same text. In TYPE_PLAZA, reqtype 0, 1, 2, 3, 4 and 10 select
     * the plaza, system, user, @-me, my-sent and audio titles; any other value leaves the title
     * unchanged. TYPE_VIEW_ORG is handled by flushViewOrgTitle.
     */
    public void flushTitle() {
        if (SHOW_TYPE == TYPE_PLAZA) {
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
        } else if (SHOW_TYPE == TYPE_ORG) {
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
        // hasNewTweet ends up true only for a non-null tweet that the adapter does not hold; a
        // null adapter or tweet leaves it false.
        hasNewTweet = false;

        if (tweetAdapter == null || tempTweet == null) {
            return;
        }
        if (tweetAdapter.indexOf(tempTweet) == -1) {
            hasNewTweet = true;
        }
    }
	private FrameLayout frameLayout;
	View plazaView;

	/**
	 * The type of the invoker stored by setmInvokeMainButtom.
	 */
	public interface PlazaCallback {
	}

	/**
	 * Maps the magic item's id string to an animation entry. Ids 1 to 8, 23, 24, 32 and 100 to 103
	 * queue the MagicItem with its jid and the sender. Ids 9 to 17, 22, 25, 26, 30 and 31 queue
	 * the tweet with no jids. Ids 33 to 47, 61 to 77, 104 and 105 queue the tweet with jids. Any
	 * other id queues nothing.
	 */
	private void playMagicAnimation(Tweet tweet) {

		if (tweet == null) {
			return;
		}

		MagicItem magicItem = tweet.getMagicItem();
		// Copying the tweet's group onto the magic item lets enqueueAnimation set duration to 1
		// for grouped MagicItem entries.
		magicItem.setGroup(tweet.getGroup());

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
				String giftid = tweet.getGiftid();
				// Without a gift id nothing is queued; otherwise the gift row is loaded from the
				// local database and queued as the payload.
				if(giftid != null){
					Gifts g = App.dbUtil.loadCurGiftById(giftid);
					enqueueAnimation(ANIMTYPE.UFO, g, null, null);
				}
			} else if(magicItem.getId().equals("19")){
				// Ids 19 and 20 play their flower voice directly, outside the queue and regardless
				// of isDisableMagic.
				String senfid = tweet.getVoiceFlowers().getSenderFileId();
				String recid = tweet.getVoiceFlowers().getReceiverFileId();
				String flowers = String.valueOf(tweet.getVoiceFlowers().getFlowers());
				VoiceFlowerAnimation.playGiveFlowersVoice(senfid, recid, flowers);
			}else if(magicItem.getId().equals("20")){
				String voiceSenderFileId = tweet.getVoiceFlowers().getSenderFileId();
				String voiceReceiverFileId = tweet.getVoiceFlowers().getReceiverFileId();
				String voiceFlowers = String.valueOf(tweet.getVoiceFlowers().getFlowers());
				VoiceFlowerAnimation.playBlowRose(voiceSenderFileId, voiceReceiverFileId, voiceFlowers);
			}else if(magicItem.getId().equals("21")){
				// The application-wide sworn fields are set before the entry is queued, so the
				// animation can read the list and team name.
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

	private void prepareAudio(String audioUrl) {

		audioPlayTask = null;

		audioPlayTask = new ALAudioPlayTask(mActivity,
				App.getBareFileId(audioUrl), App.AUDIO_PATH, null);
		audioPlayTask.isNet = true;
		audioPlayTask.setCountDownRequest(true);

	}

	public static void stopPlazaAudioPlay() {
		if (curTweetItem != null) {
			stopPlay();

		}
	}

	/**
	 * Stops the shared task whatever item it belongs to; a null task is ignored.
	 */
	public static void stopPlay() {
		if (audioPlayTask != null) {
			audioPlayTask.stop();
		}
	}

	/**
	 * pause true keeps the position so resumePlay can continue; false stops the task.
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

	public static boolean isPlaying() {
		return audioPlayTask != null && audioPlayTask.isPlaying();
	}

	public static boolean isPause() {
		return audioPlayTask != null && audioPlayTask.isPause();
	}

	public static boolean isDownloading() {
		return audioPlayTask != null && audioPlayTask.isDownloading();
	}

	final void resumePlay() {
		if (audioPlayTask != null) {
			audioPlayTask.resume();
		}
	}
	
	/**
	 * Synchronized on the fragment so that two toggles cannot build tasks at the same time. The
	 * order is: count the play, stop any playing task, build a new one, attach the shared
	 * callback, play, announce the start, then remember the URL.
	 */
	private synchronized void playAudio(String recordUUID) {

		// Reads curTweet, so saveCurTweet must have run first; togglePlayFromMessage makes sure it
		// does.
		sendPlayBroadcast();

		if (audioPlayTask != null && audioPlayTask.isPlaying()) {

			audioPlayTask.stop();
		}

		prepareAudio(recordUUID);

		audioPlayTask
				.setAudioPlayCallback(PlazaFragmentAudioCallbackManager.audioPlayTaskCallback);
		audioPlayTask.Play();
		// the other screens stop their own playback (TitleBarActivity.onPlazaAudioStartPlay)
		mActivity.sendBroadcast(new Intent(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY));

		audioUrl = recordUUID;

		// With ring mode off, the user is told through a toast that sound is muted, but playback
		// still starts.
		if (!App.isRingModeEnable) {
			ToastManager.getInstance().showToast(
					mActivity
							.getString(R.string.TxtSlientModeNotice));
		}
	}

	private void sendPlayBroadcast() {

		Intent broadCastIntent = new Intent(
				Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
		broadCastIntent.putExtra("msgid", curTweet.getId() + "");
		// allOrgId tells the server which plaza the play belongs to; "0" means none.
		broadCastIntent.putExtra("orgid", allOrgId);
		broadCastIntent.putExtra("receiver", curTweet.getUsername());
		mActivity.sendBroadcast(broadCastIntent);

	}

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

	void showConfirmDialog(final String msgId, final String title,
			final String message, final boolean needFinish) {
		final AlertDialogCreator reportDialog = AlertDialogCreator
				.createTwoButtonNormalDialog(mActivity, false);
		reportDialog.setMessage(message);
		reportDialog.setTitle(title);
		reportDialog.setLeftKeyListener(new ConfirmDialogLeftKeyListener(this, needFinish, msgId));
		reportDialog.showDialog();

	}

	private void showGrandFunctionMenu(final String orgid, final String fromJid) {
		// The same title as showGrandFunctionDialog, but with three items and no copy entry; the
		// listener gets only the organization id.
		String reportUser = String
				.format(mActivity
						.getString(R.string.string_organization_plaza_grand_funcation_title),
						fromJid);
		String[] items = new String[] {
				mActivity.getString(R.string.string_organization_plaza_grand_funcation_number_one),
				mActivity.getString(R.string.string_organization_plaza_grand_funcation_number_two),
				mActivity.getString(R.string.dialog_cancel) };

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

		// Sender checks exclude the three system accounts. In the public plaza, famous level 3
		// adds the ban entry first, and an organization role of 1 or 2 adds the invite entry last.
		// For example, level 3 with role 2 gives ban, copy, invite.
		if (App.myVcard.getFamouslevel() == 3
				&& !"system@mk".equals(tweet.getUsername())
				&& !"100000@mk".equals(tweet.getUsername())
				&& !"200000@mk".equals(tweet.getUsername())
				&& SHOW_TYPE == TYPE_PLAZA) {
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

		// Role 1 or 2 without famous level 3 gives copy and invite; every other case keeps copy
		// only.
		if(TalreraService.instance != null
				&& TalreraService.instance.myOrganization != null
				&& (TalreraService.instance.myOrganization.getMyorg() == 1 || TalreraService.instance.myOrganization.getMyorg() == 2) && SHOW_TYPE == TYPE_PLAZA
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

	void sendOrgInvite(String jid) {
		// The invite goes out as a broadcast carrying the jid, and is skipped while sending is
		// disabled.
		if (App.isSendDataEnable()) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION);
			intent.putExtra("jid", jid);
			mActivity.sendBroadcast(intent);
		}
	}

	public void showMedalView(ALMedal medal) {

		// Shown over rootView with the "PlazaFragment" tag.
		GiftPopupHelper.getInstance().showMedalPopup(mActivity,
				rootView, medal, "PlazaFragment", null);
	}

	/**
	 * SHOW_TYPE is static, so the mode set here also applies to other instances and to
	 * showTweetMenu. The layouts must already be assigned before this is called. Values other than
	 * the three types are stored, but they leave the layouts unchanged.
	 */
	final void setShowType(int showType) {
		SHOW_TYPE = showType;

		switch (SHOW_TYPE) {
		// Only TYPE_PLAZA restarts the car enter animation. It leaves hasLoaded as it is.
		case TYPE_PLAZA:
			carEnterLayout.setVisibility(View.VISIBLE);
			horseLayout.setVisibility(View.GONE);
			layoutProp.setVisibility(View.VISIBLE);
			GiftItemView.startEnterAnimation(carEnterLayout);
			break;
		// TYPE_ORG and TYPE_VIEW_ORG show the same layouts and differ only in the hasLoaded flag
		// they set.
		case TYPE_ORG:
			hasLoaded =false;
			horseLayout.setVisibility(View.VISIBLE);
			layoutProp.setVisibility(View.GONE);
			break;
		case TYPE_VIEW_ORG:
			hasLoaded =true;
			horseLayout.setVisibility(View.VISIBLE);
			layoutProp.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	};

    private ImageView upButton;

    private FrameLayout menuMiddleFrame;
    private FrameLayout menuLowerFrame;

    public void changeView() {
        // Refreshes the views that depend on the mode after a switch, then either redraws from the
        // cached data or logs in again. A logged-in session only stops its logout timer and
        // redraws through message 13; a logged-out one resets its cursor and logs in.
        refreshTopSweet();
        flushTitle();
        flushPopSelectView();
        filterButton.setEnabled(true);
        if (SHOW_TYPE == TYPE_PLAZA) {
            hintText.setVisibility(View.GONE);
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            if (App.isLoginPlaza) {
                PlazaLogoutTimer.stopTimer();

                Message msg = new Message();
                msg.what = 13;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHasTop", true);
                bundle.putBoolean("isChange", true);
                bundle.putInt("addMoreSize", -1);
                bundle.putBoolean("group", false);
                msg.setData(bundle);
                uiHandler.dispatchMessage(msg);
            } else {
                currentOrgId = null;
                TalreraService.reqtype = 0;
                TalreraService.lastid = -1;
                TalreraService.PLAZA_OTHER_ANDME = 0;
                TalreraService.PLAZA_OTHER_SYSTEM = 0;
                TalreraService.PLAZA_OTHER_USER = 0;
                requestPlazaLogin();
            }
        } else if (SHOW_TYPE == TYPE_ORG) {
            filterButton.setImageResource(R.drawable.dm_guanchang_saixuan);
            headerText.setVisibility(View.GONE);
            if (App.isLoginOrgPlaza) {
                PlazaOrgLogoutTimer.stopTimer();

                Message msg = new Message();
                msg.what = 13;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHasTop", true);
                bundle.putBoolean("isChange", true);
                bundle.putInt("addMoreSize", -1);
                bundle.putBoolean("group", true);
                msg.setData(bundle);
                uiHandler.dispatchMessage(msg);
            } else if (TalreraService.instance != null) {
                if (TalreraService.instance.myOrganization != null
                        && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    headerLayout.setVisibility(View.GONE);
                    gameScrollView.setVisibility(View.GONE);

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
            // Any other mode, in practice TYPE_VIEW_ORG, goes through resetViewOrgPage.
            resetViewOrgPage();
        }
    }
    
    public void showOrgHonorView(OrgHonor honor){
    	GiftPopupHelper.getInstance().showOrgHonorPopup(mActivity, rootView, honor, "PlazaFragment", null);
    }

    private void onPlazaUpdated(Message msg) {
        // The message is not read; the UI work runs on the UI thread.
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
     * msg.obj must be the tapped PlazaSweetListItem. For the same audio URL, playing pauses,
     * paused resumes, idle replays and downloading does nothing. For a different URL, the old item
     * and task stop before the new item is selected, its tip and play count are shown, its tweet
     * is saved and its audio plays.
     */
    synchronized void togglePlayFromMessage(Message msg) {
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
        saveCurTweet(item.mTweet);
        // An audio length that does not parse is shown as 0.
        this.audioLenText.setText(DateUtil.formatDuration(NumberUtil.parseLong(curTweet.getAudioLen(), 0)));
        playAudio(curTweet.getAudioUrl());
    }

    private void updateSweetText(Message msg) {
        String jid = (String)msg.obj;
        mActivity.runOnUiThread(new UpdateSweetTextTask(this, jid));
    }

    final void updateTabStatus(int testMode) {
        // Tab state changes run on the UI thread.
        mActivity.runOnUiThread(new UpdateTabStatusTask(this, testMode));
    }

    final void updateTabBadge(int badge) {
        mActivity.runOnUiThread(new UpdateTabBadgeTask(this, badge));
    }

    /**
     * Reads msgid, orgid, reqtype, orgname, group and reqcount from the intent. Group "0" opens
     * the public plaza; any other group opens the user's own organization when orgid matches it,
     * and otherwise views that organization. Missing values default to reqtype 10, reqcount 1 and
     * msgid -1.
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
            // A missing or unparsable reqtype becomes 10, which flushTitle shows as the audio
            // filter title.
            TalreraService.reqtype = NumberUtil.parseInt(reqType_str, 10);
            TalreraService.lastid = -1;
            TalreraService.PLAZA_OTHER_ANDME = 0;
            
            int msgIdI = NumberUtil.parseInt(plazaMsgId, -1);
            
            if (SHOW_TYPE != TYPE_PLAZA) {
                SHOW_TYPE = TYPE_PLAZA;
                setShowType(TYPE_PLAZA);
            }
            
            App.requestSpecType = 0;
            App.requestSpecCount = NumberUtil.parseInt(reqCount, 1);
            
            runAnimation();
            requestTweetList2(null, NumberUtil.parseInt(reqType_str, 10),
                    NumberUtil.parseInt(reqCount, 1), msgIdI);
            
        } else {
            // Without a valid own organization, any organization id is treated as another
            // organization and viewed. For example, with own organization "55", orgid "55" opens
            // TYPE_ORG and orgid "60" views organization 60.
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
                // The viewed organization is rebuilt with only the id and name carried by the
                // intent.
                viewOrg = null;
                viewOrg = new Organization();
                viewOrg.setId(organizationID);
                viewOrg.setName(orgName);
                SHOW_TYPE = TYPE_VIEW_ORG;
                setShowType(TYPE_VIEW_ORG);
                resetViewOrgRequestState();
                TalreraService.view_org_reqtype = NumberUtil.parseInt(reqType_str, 10);
                TalreraService.view_org_lastid = -1;
                msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
            } else {
                SHOW_TYPE = TYPE_ORG;
                setShowType(TYPE_ORG);
                TalreraService.org_reqtype = NumberUtil.parseInt(reqType_str, 10);
                TalreraService.org_lastid = -1;
                TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
            }
            updateTitleIcon();
            changeSpecView();
            runAnimation();
            
            // App.requestSpecType is 0 for a plaza spec request and 1 for an organization one,
            // with the requested count beside it.
            App.requestSpecType = 1;
            App.requestSpecCount = NumberUtil.parseInt(reqCount, 1);
            
            requestTweetList2(organizationID, NumberUtil.parseInt(reqType_str, 10),
                    NumberUtil.parseInt(reqCount, 1), msgIdJ);
        }
    }

    void openSpecFromIntent(Message msg) {
        // Follows the organization branch of checkSpecPlazaMsg for an intent carried in msg.obj;
        // the group extra is not read, so this path never opens the public plaza.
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
            SHOW_TYPE = TYPE_VIEW_ORG;
            setShowType(TYPE_VIEW_ORG);
            resetViewOrgRequestState();
            TalreraService.view_org_reqtype = NumberUtil.parseInt(reqType_str, 10);
            TalreraService.view_org_lastid = -1;
            msgIdJ = NumberUtil.parseInt(plazaMsgId, -1);
        } else {
            SHOW_TYPE = TYPE_ORG;
            setShowType(TYPE_ORG);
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
        // Posts a step of the queue runner on the UI thread unless animations are blocked.
        if (!isDisableMagic) {
            mActivity.runOnUiThread(new RunAnimationTask(this));
        }
    }
    
    private void enqueueAnimation(ANIMTYPE type, Object obj, String jid,
			String sendJid) {
		if (isDisableMagic) {
			return;
		}
		if (type == ANIMTYPE.REDPACKET || type == ANIMTYPE.GOLDEGG) {

			// obj must be a GoldEgg. finished is true only when its ani value is "1", and any
			// other value, null included, gives false.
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
    
    void requestTweetList2(final String orgId, final int reqType, final int reqCount, final int msgId) {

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
			PlazaTweetAdapter.clearViewCache();

			loadingLayout.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
	
			// The plaza tab marks the plaza as opened.
			if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
				isOpened = true;
			}
	
			// An empty orgId uses the plaza overload; otherwise the organization id is passed
			// along with the message id, type and count.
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
        // Needs a valid own organization id; without one the user gets a toast and nothing opens.
        String organizationID = null;
        if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null
                && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
            organizationID = TalreraService.instance.myOrganization.getId();
        }
        if (TextUtils.isEmpty(organizationID)) {
            ToastManager.getInstance().showToast(App.ctx.getString(R.string.TxtRaceTrackAddOrgFirst));
        } else {
            Intent it = new Intent(mActivity, OrgBoxActivity.class);
            it.putExtra("orgid", organizationID);
            mActivity.startActivity(it);
        }
    }

    final void updateOrgMenuBackground() {
        // Picks which rows of the select popup are shown and which one carries the bottom
        // background. With a viewed and a valid own organization, all three rows show and the
        // bottom row is last. With only the own organization, the bottom row hides and the lower
        // row is last. With only a viewed organization, just the lower row shows. With neither,
        // hideMenuViews runs.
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

    final void updateBadgeCounts() {
        updateOrgMenuBackground();
        // The total is the sum of the three view-organization counters, capped at 99. For example,
        // 60, 30 and 20 add up to 110, and the badge shows "99".
        int total = (TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME
                + TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM + TalreraService.VIEW_ORG_PLAZA_OTHER_USER);

        if (total > 99) {
            total = 99;
        }
        if (total > 0) {
            badgeText.setVisibility(View.VISIBLE);
            selectAllBadge.setVisibility(View.VISIBLE);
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
            selectSystemBadge.setVisibility(View.VISIBLE);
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
            atMeBadgeText.setVisibility(View.VISIBLE);
            atMeBadgeText.setText("" + TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME);
        } else {
            atMeBadgeText.setVisibility(View.GONE);
        }
    }

    void updateAudioButton(int maxProgress, int progress) {

        initAudioButtom();
        mActivity.runOnUiThread(new UpdateAudioButtonTask(this, maxProgress, progress));
    }

    private void reloadViewOrgTweets() {
        // Reads the static viewOrgId, so a null id is passed through as it is.
        resetViewOrgRequestState();
        requestSpecOrgTweetList(true, viewOrgId, false);
    }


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

        if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
            isOpened = true;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);

        if (TalreraService.instance != null) {
            TalreraService.instance.requestPlaza(currentOrgId);
        }
    }

	/**
	 * Same values as TYPE_PLAZA, TYPE_ORG and TYPE_VIEW_ORG; several methods switch on these names
	 * instead.
	 */
	final static int H_SHOW_TYPE_PER = 0;
	final static int H_SHOW_TYPE_ORG = 1;
	final static int H_SHOW_TYPE_VIEW = 2;
	LinearLayout contentLayout;
	private RelativeLayout topRelativeLayout;
	LinearLayout defaultContentLayout;
	View contentView;
	private boolean isDattingSend;
	boolean isFilterOpen;

	/**
	 * Writes the popup's name view, so initSelectPopup must have run first.
	 */
	private void updateOrgTitle() {
		// In TYPE_ORG the title comes from viewOrg, and the text is left unchanged when viewOrg is
		// null.
		if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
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
		// Only view mode sets the guest icon; the other modes leave whatever image the view
		// already shows.
		switch (PlazaFragment.SHOW_TYPE) {
		default:
			break;
		case TYPE_VIEW_ORG:
			filterImage.setImageResource(R.drawable.plaza_icon_group_ke);
			break;
		}
	}

	final void setTopRightBackground(int resourceId) {
		// The play and stop state is shown through the audio button's background.
		audioButton.setBackgroundResource(resourceId);
	}

	private void startGameActivity(String type) {
		// The game is free while PlazaFreeTimer reports remaining free uses and currentOrgId is
		// "1". Otherwise the price, 200 unless the price list supplies a parsable value, must be
		// covered by the balance. isTop is always false.
		boolean isTop = false;
		boolean isFree = false;

		if (PlazaFreeTimer.TEMP_TATOLCOUNT > 0
				&& !StringUtil.isEmpty(currentOrgId) && currentOrgId.equals("1")) {
			isFree = true;
		}

		// default price when the server has not sent a price list
		long groupprice = 200L;

		if (TalreraService.instance != null
				&& TalreraService.instance != null
				&& TalreraService.instance.mPlazaOrgPriceList != null) {
			groupprice = NumberUtil.parseLong(TalreraService.instance.mPlazaOrgPriceList.getNjd(), groupprice);
		}

		// Without enough coins, the dialog gets the balance, the price and the shortfall. For
		// example, a balance of 150 against a price of 200 gives a shortfall of "50".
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
		// In plaza mode the method returns after the price check without starting the game.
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
			if (org != null && !TextUtils.isEmpty(org.getId())) {
				intent.putExtra("org", org.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mActivity.startActivity(intent);

	}

	final void openTruewordSend() {
		// Plaza mode returns at once. Otherwise the send screen opens when the chosen organization
		// has an id or the own organization is valid, and a toast is shown when neither holds.
		boolean isTop = false;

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
			// The id extra is first the own organization's id, then replaced by the chosen
			// organization's id when there is one. For example, viewing organization 77 while
			// belonging to 12 sends 77.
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

			ToastManager
					.getInstance()
					.showToast(mActivity
							.getString(R.string.string_organization_relieve_tip));
		}
	}

	final void openMaoXianActivity() {
		// The organization id comes from the own organization in TYPE_ORG and from viewOrg in
		// TYPE_VIEW_ORG. Plaza mode, or a missing organization, leaves it null and shows a toast
		// instead of opening.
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

		Intent intent = new Intent(mActivity, OrgMaoXianActivity.class);
		intent.putExtra("orgid", orgId);
		if(TextUtils.isEmpty(orgId)) {
			ToastManager.getInstance().showNoticeToast(mActivity.getString(R.string.string_maoxian_no_org));
		} else {
			mActivity.startActivity(intent);
		}
	}
	
	final void openKnowledgeActivity() {
		// Always uses the own organization, whatever mode is shown; without a valid one a toast is
		// shown.
		String orgId = null;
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
		// Refreshes the mode views after a spec-message switch and drops cached bitmaps tagged
		// "PlazaFragment". TYPE_ORG only hides the header count; every other mode goes through
		// resetOrgView.
		refreshTopSweet();

		flushTitle();

		flushPopSelectView();

		App.getApplication(mActivity).getBitmapCache()
				.clearCache(false, "PlazaFragment");

		if (PlazaFragment.SHOW_TYPE == PlazaFragment.H_SHOW_TYPE_ORG) {
			headerText.setVisibility(View.GONE);
		} else {
			resetOrgView();

		}

	}

	private void resetOrgView() {
		// Hides the no-organization views, sets currentOrgId to "1", redraws the whole list and
		// the top sweets, then syncs viewOrgId from viewOrg when one is set.
		headerText.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		gameScrollView.setVisibility(View.GONE);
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

	void flushViewOrgTweets(int selection, boolean firstLaunch,
			boolean needUpdate) {
		isLoaded = true;
		if (firstLaunch && needUpdate) {
			if (TalreraService.view_org_tweets.size() > 0) {
				plazaContainer.setVisibility(View.VISIBLE);
				pullListView.setVisibility(View.VISIBLE);
				listTweets.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				// The adapter gets a new Vector holding the same Tweet objects, so later changes
				// to TalreraService.view_org_tweets do not change its rows until the next copy.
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
				// A positive selection places that row 25 pixels below the top. Otherwise the list
				// jumps to its end, whichever way isPlazaLoaded is set.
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
		// Stops the animation running on the filter button.
		GiftItemView.stopAnimation(filterButton);
	}

	final void showNoOrgView() {
		// Switches to the main content and hides the no-organization views, using "1" as the
		// organization marker.
		currentOrgId = "1";
		mainContentLayout.setVisibility(View.VISIBLE);
		defaultContentLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		gameScrollView.setVisibility(View.GONE);
	}

	final void refreshViewOrgSweets() {
		// The adapter gets a fresh copy of the cached tweets. The hot pages are filled in order,
		// stopping at whichever runs out first, the hot list or the three pages.
		Vector<Tweet> tweets = new Vector<Tweet>();
		addAllToVector(tweets, TalreraService.view_org_tweets);

		tweetAdapter.setDataSet(tweets);

		if (TalreraService.instance != null
				&& TalreraService.instance.view_Org_HotVoiceTweets != null) {
			// Only as many hot tweets are shown as there are sweet items.
			for (int i = 0; i < TalreraService.instance.view_Org_HotVoiceTweets
					.size() && i < sweetItems.size(); i++) {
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
		// Shown once per install: the settings flag is cleared after the first showing. It anchors
		// to curTweetItem, which must already be set; togglePlayFromMessage assigns it first.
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

		curTweet = new Tweet();
		curTweet.setId(tweet.getId());
		curTweet.setAudioLen(tweet.getAudioLen());
		curTweet.setAudioUrl(tweet.getAudioUrl());
	}

	/**
	 * Forgets the viewed organization and its cached tweets; the mode moves to TYPE_ORG only when
	 * isRelieve is true.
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

	/**
	 * Same as clearViewOrgTrace(true), so it always ends in TYPE_ORG.
	 */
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
				content);

		alert.setRightButtonName(mActivity.getString(R.string.dialog_cancel));
		alert.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

		alert.setRightKeyListener(new SendFailRightKeyListener(this, alert));
		alert.setLeftKeyListener(new SendFailLeftKeyListener(this, alert));

		alert.showDialog();
	}

	void showAddOrgResult(boolean isOk) {
		// Success shows the join dialog. Otherwise the request-sent message is formatted with
		// addedOrgName when known, and App.isUseNewDialog picks the dialog style; the older style
		// cannot be cancelled.
		if (isOk) {

			OrgNoneFragment.showJoinSuccessDialog();
		} else {
			String content = getResources().getString(
					R.string.string_organization_req_add_suc);

			if (addedOrgName != null) {
				content = String.format(content, addedOrgName);
			}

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
		// Plaza mode opens the send screen with optional reply extras and no transition animation.
		// TYPE_ORG needs a valid own organization and sends group "1". View mode passes viewOrg
		// and does nothing without it.
		if (SHOW_TYPE == H_SHOW_TYPE_PER) {

			Intent intent = new Intent(mActivity, PlazaSendActivity.class);
			intent.putExtra("isPlaza", true);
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
		// Counts mall opens in the shared settings before opening the mall.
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
		// Without a viewed organization, the popup needs a valid own organization. With one in
		// TYPE_ORG, the same check applies and the open is also logged as an event. In any other
		// case it always opens. The popup view is rebuilt each time and anchored 10 and 3 pixels
		// from layoutHorsePanel.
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
		// Sets a 6 dp right margin, converted to pixels through App.dip2px.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		lp.rightMargin = App.dip2px(6.0F);
		view.setLayoutParams(lp);
	}
	
	
	
	@Override
	public void onPlazaJxaGetTweetlistFail(String error) {
		Message msg = new Message();// 发送消息通知ui
		msg.what = 305;
		msg.obj = error;
		uiHandler.dispatchMessage(msg);
	}

	@Override
	public void onPlazaJxaTweetlist(ArrayList<Tweet> tweetList, int current, boolean isFlush,boolean isHasTop){
		((BaseActivity)getActivity()).dismissLoadingProgress();
		isFirstOpen = false;
		Message msg=new Message();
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

		if (isTop) {
			postSuperBroadcast(tweet);
		}

		tweet.getTeamName();

		if (isFirstOpen) {
			return;
		}

		// Trims cached tweets once the cache exceeds PLAZACOUNT. For example, with PLAZACOUNT at
		// 100 and 120 cached, deleteCount is 120 - 50 = 70, so trimming happens when the user has
		// scrolled past row 70 or the plaza is not open, and never while scrolling.
		int realyCount = TalreraService.tweets.size() - TalreraService.PLAZACOUNT;

		if (realyCount > 0) {
			int deleteCount = TalreraService.tweets.size()
					- TalreraService.PLAZACOUNT / 2;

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
		// A top tweet with a magic item is posted 350 ms later through the queue; any other tweet
		// is handled at once.
		if (tweet.getMagicItem() != null && isTop) {
			uiHandler.sendMessageDelayed(msg, 350);
		} else {
			uiHandler.dispatchMessage(msg);
		}

		if (tweet == null) {
			return;
		}
		
		// Main-plaza animations run only while SHOW_TYPE is TYPE_PLAZA. When it is TYPE_ORG, only
		// tab 0 is refreshed.
		if (SHOW_TYPE != TYPE_PLAZA) {
			if (SHOW_TYPE == TYPE_ORG) {
				runAnimationOnUi(0);
			}
			return;
		}

		// Flower effects bypass the queue: exactly 99 flowers plays the small one, and 999 or more
		// plays the large one. A tweet without flowers but with a team name or sworn list queues
		// the sworn animation. Top tweets skip this block but still reach dispatchTweetAnimation.
		if (!isTop) {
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
				App.swornCompleteList = tweet.getSwornCompleteList();
				App.swornCompleteName = tweet.getTeamName();
				enqueueAnimation(ANIMTYPE.SWORN_COMPLETE,
						tweet.getSwornComplete(), null, null);
			}
		}
		dispatchTweetAnimation(tweet);
		if (SHOW_TYPE == TYPE_ORG) {
			runAnimationOnUi(0);
		}

	}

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

		mActivity.runOnUiThread(new PlazaTabRunnable(this, tabType));
	}

	

	public void onPlazaJxaExit(){}

	@Override
	public void onPlazaJxaHide(int ret) {

		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		// The result is boxed into msg.obj and handled at once with what 14.
		msg.what     = 14;
		msg.obj      = ret;
		uiHandler.dispatchMessage(msg);

	}

	@Override
	public void onOtherNewMessage() {
		if (isFirstOpen) {
			return;
		}

		// Unread badges change, so the popup counts are refreshed.
		flushPopSelectView();
		
		if (SHOW_TYPE == TYPE_ORG) {
			runAnimationOnUi(0);
		}
	}

	@Override
	public void onTopMessageChange() {
		if (isFirstOpen) {
			return;
		}

		Message msg  = new Message();
		// What 19 refreshes the top tweets at once; the organization and view variants send the
		// same code.
		msg.what     = 19;
		uiHandler.dispatchMessage(msg);
	}
	
	
	public void onGoldEgg(GoldEgg goldEgg){
	}
	
	@Override
	public void onRedPacket(GoldEgg redPacket) {
		// Only a typed packet is queued, as GOLDEGG or REDPACKET; any other type is ignored.
		if (redPacket != null && redPacket.getType() != null) {
			if (redPacket.getType().equals(GoldEgg.EGGTYPE.GOLDEGG)) {
				enqueueAnimation(ANIMTYPE.GOLDEGG, redPacket,null,null);
			} else if (redPacket.getType().equals(GoldEgg.EGGTYPE.REDPACKET)) {
				enqueueAnimation(ANIMTYPE.REDPACKET, redPacket,null,null);

			}
		}
	}
	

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
	


	private void restoreMargin(View v) {

		ViewGroup.MarginLayoutParams paddingParams = (ViewGroup.MarginLayoutParams) v
				.getLayoutParams();
		paddingParams.rightMargin = defaultRightMargin;
		v.setLayoutParams(paddingParams);
	}

	/**
	 * A second tap on the open horse panel closes it, as the horse_close button does.
	 */
	private void handleHorseClick() {
		restoreMargin(horseLayout);
		horseShown = false;
	}

	/**
	 * Back: an open prop panel is closed first, as prop_close does; otherwise the host activity
	 * handles the back press.
	 */
	private void handleBackClick() {
		if (isSpecPending) {
			isSpecPending = false;
			setMarginOffset(layoutProp, isSpecPending);
			return;
		}
		mActivity.onBackPressed();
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
		// Same trimming rule as the plaza callback, applied to the organization cache.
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
		// Same 350 ms delay for top tweets with a magic item.
		if (tweet.getMagicItem() != null && isTop) {
			uiHandler.sendMessageDelayed(msg, 350);
		} else {
			uiHandler.dispatchMessage(msg);
		}
		// Org tweets animate only while SHOW_TYPE is not TYPE_PLAZA. Otherwise only tab 1 is
		// refreshed.
		if (SHOW_TYPE == TYPE_PLAZA) {
			runAnimationOnUi(1);
			return;
		}
		// Same flower and sworn handling as the plaza callback for non-top tweets; the sworn
		// application fields are not updated here.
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
		
		if (SHOW_TYPE == TYPE_PLAZA) {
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

		if (SHOW_TYPE == TYPE_PLAZA) {
			runAnimationOnUi(1);
			return;
		}

		// All flower conditions are checked at once here; a tweet without flowers queues nothing
		// in this block.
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
		// Uses what 306 instead of 14, so the handler can tell the viewed organization's hide
		// result apart.
		msg.what     = 306;
		msg.obj      = ret;
		uiHandler.dispatchMessage(msg);

	}

	public void onOtherNewViewMessageForOrg() {
		if (isFirstOpen) {
			return;
		}
		flushPopSelectView();
		// Tab 1 is refreshed for SHOW_TYPE TYPE_PLAZA or TYPE_ORG. Any other value refreshes
		// nothing.
		if (SHOW_TYPE == TYPE_PLAZA || SHOW_TYPE == TYPE_ORG) {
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
		hasNewTweet = false;
		runAnimation();
	}
	// The start animation is shown at most 100 times in total.
	private void runStartAnimation(View view) {
		// The counter increases and is saved on every call, past 100 as well. For example, a
		// stored 99 plays and saves 100, and the next call plays nothing and saves 101.
		App.runStartAnimationCount = App.settings.getInt("runStartAnimationCount", 0);
		if(App.runStartAnimationCount < 100){
			startCountdown(view);
		}
		App.runStartAnimationCount++;
		App.settings.edit().putInt("runStartAnimationCount", App.runStartAnimationCount).commit();
	}
	private void startCountdown(final View view) {

		cancelCountdown();

		animCallback = new TurnFrameAnimator(6000, 200, view);
		animCallback.start();
	}

	private void cancelCountdown() {

		if (animCallback != null) {
			animCallback.stop();
		}
	}
    private boolean needFirstRun;

    @Override
    public void onSendFlowerSuccess(int id, Tweet tweet) {
        Message msg = new Message();
        msg.what = 307;
        msg.obj = id;
        uiHandler.dispatchMessage(msg);
    }

    @Override
    public void onGetHotVoiceMessageToPlaza(int resCode, int oldCount, int newCount) {
        // Only result code 0 updates the count and the hot views.
        if (resCode == 0) {
            this.hotVoiceCount = newCount;
            mActivity.runOnUiThread(new HotVoiceRunnable(this));
        }
    }

    @Override
    public void onOrganizationShutUp(int resCode, String errorMsg) {
        // Callbacks from TalreraService hand their UI work to runOnUiThread. That runs at once when
        // already on the main thread and is queued otherwise.
        mActivity.runOnUiThread(new ShutUpResultRunnable(this, resCode));
    }

    @Override
    public void onAddOrganizationBlackList(int resCode, String errorMsg) {
        mActivity.runOnUiThread(new BlackListResultRunnable(this, resCode));
    }

    @Override
    public void onPlazaPraiseVoiceResult(int resCode, String voice, String transcript) {
        // Hands the result to the synchronized method, which posts the UI work.
        onPlazaPraiseVoice(resCode, voice, transcript);
    }

    /**
     * Synchronized on the fragment; the UI work is posted through runOnUiThread.
     */
    private synchronized void onPlazaPraiseVoice(final int resCode, String voice, String transcript) {
        mActivity.runOnUiThread(new PraiseVoiceResultRunnable(this, resCode));
    }

    public void onGetInvicationResult(int resCode) {
        // The result is shown on the UI thread.
        mActivity.runOnUiThread(new InvicationResultRunnable(this, resCode));
    }

    final void showInvicationDialog() {
        // The code is URL-decoded before it is formatted into the message.
        String content = String.format(mActivity
                .getString(R.string.string_get_invication_success_content), Uri
                .decode(invicationCode));
        AlertDialogCreator alertDialogCreator = AlertDialogCreator
                .createOneButtonNormalDialog(mActivity, false);
        alertDialogCreator.setTitle(mActivity.getString(R.string.string_please_invication));
        alertDialogCreator.setMessage(content);
        alertDialogCreator.showDialog();
    }

    public void doPause() {
        // Pausing the audio bar runs on the UI thread.
        mActivity.runOnUiThread(new PauseRunnable(this));
    }

    final void showResultOnUi(int resCode) {
        // Result toasts and dialogs run on the UI thread.
        mActivity.runOnUiThread(new UiResultRunnable(this, resCode));
    }

    final void startAudioLoading() {
        // Views are bound first. The drawable is read again after setBackgroundResource because
        // the new background replaces the old AnimationDrawable.
        initAudioButtom();
        audioImage.setBackgroundResource(R.anim.plaza_audio_loading);
        audioImage.setVisibility(View.VISIBLE);
        audioAnimation = (AnimationDrawable) audioImage.getBackground();
        audioAnimation.start();
        audioButton.setVisibility(View.GONE);
        mActivity.runOnUiThread(new AudioLoadingRunnable(this));
    }

    public void addViewForScroll() {
        // Marks effects as allowed and the plaza as not loaded. Once firstLoad is false, it
        // re-attaches the list when onDestroyView emptied the container, using -1 for width and
        // height, which is MATCH_PARENT, and then redraws.
        effectsEnabled = true;
        isPlazaLoaded = false;
        if (!firstLoad) {
            if (plazaContainer.getChildCount() == 0) {
                plazaContainer.addView(pullListView, -1, -1);
            }
            flushView(-1, true, false);
            showTopSweet();
        }

        // Queued animations resume only after the first list has arrived and while the plaza is
        // open.
        if (!isFirstOpen && isOpened) {
            runAnimation();
        }

        // While open, a logged-out session resets its cursor and logs in again; a logged-in one
        // only stops its logout timer.
        if (SHOW_TYPE == TYPE_PLAZA) {
            if (isOpened) {
                PlazaLogoutTimer.stopTimer();
                if (!App.isLoginPlaza) {
                    currentOrgId = null;
                    TalreraService.reqtype = 0;
                    TalreraService.lastid = -1;
                    TalreraService.PLAZA_OTHER_ANDME = 0;
                    TalreraService.PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();
                }
            }
        } else if (SHOW_TYPE == TYPE_ORG) {
            if (isOpened) {
                PlazaOrgLogoutTimer.stopTimer();
                if (!App.isLoginOrgPlaza) {
                    TalreraService.org_reqtype = 0;
                    TalreraService.org_lastid = -1;
                    TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
                    TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
                    TalreraService.ORG_PLAZA_OTHER_USER = 0;
                    requestPlazaLogin();
                }
            }
        }
    }

    private void checkViewOrgLastId() {
        if (TalreraService.view_org_lastid != -1) {
        }
    }

    private void resetRemainTweets() {
        clearAudioEnv();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in registerReceivers, drops cached bitmaps and any
        // pending spec intent, and announces the page closing by broadcast.
        mActivity.unregisterReceiver(orgReceiver);
        App.getApplication(mActivity).getBitmapCache().clear(true, "PlazaFragment");
        App.mCheckSpecPlazaMsgIntent = null;
        Intent intent = new Intent(Events.ACTION_PAGE_CLOSED);
        mActivity.sendBroadcast(intent);
        // Detaching the list here is what lets addViewForScroll re-attach it to an empty container
        // later.
        if (isOpened && !isFirstOpen) {
            plazaContainer.removeAllViews();
            plazaContainer.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
        // These tweet caches and top tweets live in static TalreraService fields and would outlive
        // this view. Clearing them here makes the next open reload from the server.
        TalreraService.clearRemainTweet();
        TalreraService.clearRemainTweetForOrg();
        TalreraService.clearAllRemainTweetForViewOrg();
        TalreraService.systemTopTweet = null;
        TalreraService.userTopTweet = null;
        TalreraService.org_userTopTweet = null;
        TalreraService.org_systemTopTweet = null;
        Log.e("testzz", "testzz  广场停止");
        checkViewOrgLastId();

        // Resets the open state, the click-open flag and the audio selection, so the next view
        // starts from the defaults.
        isOpened = false;
        clickOpen = false;
        isLoaded = false;
        resetRemainTweets();
        GiftItemView.release(audioButtonFrame);
    }


    @Override
    public void onStop() {
        super.onStop();
        // The plaza no longer counts as open once stopped.
        isOpened = false;
        Log.e("testzz", "testzz plaza fragment onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding blocks animations and drops the queued ones. Logged-in sessions start their
        // logout timers, and the plaza stops counting as open.
        PlazaFragment.isDisableMagic = hidden;
        if (hidden) {
            animQueue.clear();
            animActions.clear();
            if (App.isLoginPlaza) {
                PlazaLogoutTimer.startTimer();
            }

            if (App.isLoginOrgPlaza) {
                PlazaOrgLogoutTimer.startTimer();
            }
            isOpened = false;
        } else {
            // Only the plaza tab counts as open. Becoming visible on any other tab leaves isOpened
            // false.
            if (MainActivity.currentTab == MainActivity.TAB_PLAZA) {
                isOpened = true;
            }
            PlazaLogoutTimer.stopTimer();
            PlazaOrgLogoutTimer.stopTimer();
            // Both timers stop. doFirstRun then runs only when needFirstRun is set and at least
            // one of the two sessions is logged out.
            if (!App.isLoginPlaza && needFirstRun ||
                    (!App.isLoginOrgPlaza && needFirstRun)) {
                doFirstRun();
            }
        }
    }

    @Override
    public void updateXmppEvent(ALXmppEvent ae) {
        super.updateXmppEvent(ae);
        if (ae.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity, messageHintIcon);
        } else if (ae.getType() == ALXmppEventType.USE_SKILL) {
            String msg = ae.getStrData5();
            int resCode = ae.getResponseCode();
            if (resCode == 0) {
                String bbs_id = ae.getStrData3();
                ToastManager.getInstance().show(bbs_id);
            } else {
                switch (resCode) {
                    case 10001:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.gold_freeze_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    case 10002:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.silver_freeze_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    case 10003:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.score_freeze_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    case 10004:
                        if (TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().show(getResources().getString(R.string.balance_not_enough_tip));
                        } else {
                            ToastManager.getInstance().show(msg);
                        }
                        break;
                    default:
                        ToastManager.getInstance().show(msg);
                        break;
                }
            }
        }
    }

    final void showNoviceOrg() {
        // An unparsable level counts as 0. Below level 3, with a recommendation present, one
        // recommendation row replaces the novice view's content with its number and glory hidden;
        // otherwise the novice layout is hidden.
        int level = NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0);
        if (level < 3 && recommendOrg != null) {
            myNoviceOrgLayout.setVisibility(View.VISIBLE);
            RelativeLayout rl_novice_org = (RelativeLayout) findViewById(R.id.rl_novice_view);
            rl_novice_org.removeAllViews();
            View view = orgListAdapter.setContentView(recommendOrg, null);
            TuiJianOrgListAdapter.RankViewHolder holder = (TuiJianOrgListAdapter.RankViewHolder) view.getTag();
            holder.tuijian_org_num.setVisibility(View.GONE);
            holder.tuijian_org_glory.setVisibility(View.GONE);
            rl_novice_org.addView(view);
        } else {
            myNoviceOrgLayout.setVisibility(View.GONE);
        }
    }

    public void setmInvokeMainButtom(PlazaCallback m) {
        // Stores the invoker as it is; the fragment does not call it.
        mainButtomInvoker = m;
    }

    public void changeNightType(boolean nightType) {
        // Saves the mode, counts switches to night in the settings, swaps backgrounds and text
        // colors, then redraws the top sweets and the list rows in the new mode.
        this.nightType = nightType;
        if (nightType) {
            App.settings
                    .edit()
                    .putInt("class_dm_plaza_night_type",
                            App.settings.getInt("class_dm_plaza_night_type", 0) + 1)
                    .commit();
            plazaParent.setBackgroundResource(R.drawable.guangc_bg_night);
            titleBar.setBackgroundResource(R.drawable.plaza_title_bg_night);
            mapLayout.setBackgroundResource(R.drawable.guangc_map_night);
            layoutHorsePanel = (LinearLayout) findViewById(R.id.org_plaza_select_ll);
            contentFrame = (FrameLayout) findViewById(R.id.plaza_org_fl);
            haveOrgBenefitText.setTextColor(getResources().getColor(R.color.white));
            titleText8.setTextColor(getResources().getColor(R.color.white));
            joinHintText.setTextColor(getResources().getColor(R.color.white));
            lineView.setBackgroundResource(R.drawable.guangc_bg_night_no);
        } else {
            plazaParent.setBackgroundDrawable(null);
            plazaParent.setBackgroundColor(mainActivity.getResources().getColor(
                    R.color.plaza_background_color));
            titleBar.setBackgroundResource(R.color.white);
            mapLayout.setBackgroundResource(R.drawable.guangc_map);
            haveOrgBenefitText.setTextColor(getResources().getColor(R.color.tweet_default));
            titleText8.setTextColor(getResources().getColor(R.color.tweet_default));
            joinHintText.setTextColor(getResources().getColor(R.color.tweet_default));
        }
        // The four title lines get the same visibility in both modes.
        findViewById(R.id.line_title_plaza).setVisibility(View.VISIBLE);
        findViewById(R.id.line_title_org).setVisibility(View.GONE);
        findViewById(R.id.line_title_plaza_1).setVisibility(View.GONE);
        findViewById(R.id.line_title_org_1).setVisibility(View.VISIBLE);
        showTopSweet();
        // The adapter is told the mode and notified, so every visible row redraws.
        tweetAdapter.setNight(nightType);
        tweetAdapter.notifyDataSetChanged();
        applyNightColors(nightType);
    }


    private void applyNightColors(boolean night) {
        // Colors the recommendation area: night uses the night background, white titles and
        // translucent panels; day uses white panels and the default text color. The adapter is
        // told last.
        if (night) {
            App.settings
                    .edit()
                    .putInt("class_dm_plaza_night_type",
                            App.settings.getInt("class_dm_plaza_night_type", 0) + 1)
                    .commit();
            gameScrollView.setBackgroundResource(R.drawable.guangc_bg_night);
            recommendTitleText.setTextColor(getResources().getColor(R.color.white));
            listView.setDivider(new ColorDrawable(getResources().getColor(
                    R.color.recommend_org_item_div_night)));
            listView.setDividerHeight(1);
            findViewById(R.id.my_line_1).setBackgroundColor(
                    getResources().getColor(R.color.recommend_org_item_div_night));
        } else {
            gameScrollView.setBackgroundColor(getResources().getColor(R.color.white));
            recommendTitleText.setTextColor(getResources().getColor(R.color.tweet_default));
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.item_diver_line)));
            listView.setDividerHeight(1);
            findViewById(R.id.my_line_1).setBackgroundColor(
                    getResources().getColor(R.color.item_diver_line));
        }

        if (night) {
            listView.setBackgroundColor(getResources().getColor(R.color.white_translucent));
            findViewById(R.id.tuijian_have_org_intro_layout).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
            findViewById(R.id.rl_tuijian_org_all).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
            findViewById(R.id.ll_can_create_org).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
            findViewById(R.id.rl_my_novice_org).setBackgroundColor(
                    getResources().getColor(R.color.white_translucent));
        } else {
            listView.setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.tuijian_have_org_intro_layout).setBackgroundColor(
                    getResources().getColor(R.color.white));
            findViewById(R.id.rl_tuijian_org_all).setBackgroundColor(
                    getResources().getColor(R.color.white));
            findViewById(R.id.ll_can_create_org).setBackgroundColor(
                    getResources().getColor(R.color.white));
            findViewById(R.id.rl_my_novice_org).setBackgroundColor(
                    getResources().getColor(R.color.white));
        }
        /** 更改背景色 */
        orgListAdapter.setNightMode(night);
    }

    /**
     * 逐帧切换视图背景的旋转动画，播放完后恢复默认背景
     */
    class TurnFrameAnimator {
        /**
         * Picks the next frame, 0 to 9. Reaching 10 ends the run.
         */
        private int frameIndex = 0;
        /**
         * Milliseconds between frames.
         */
        private final int frameDelay = 100;
        private boolean running = true;
        /**
         * Created without a looper argument, so it runs on the looper of the thread that built the
         * animator.
         */
        private Handler handler;
        private View frameView;

        public TurnFrameAnimator(long startTime, long turnInterval, View frameView) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (running) {
                        nextFrame();
                    }
                }
            };
            this.frameView = frameView;
        }

        public void start() {
            // The first frame is shown through the handler at once, without a delay.
            handler.sendEmptyMessage(0);
        }

        public void stop() {
            // Removes pending frames. A stopped animator is not reused: startCountdown builds a
            // new one, which starts again at frame 0.
            handler.removeMessages(0);
        }

        private void showDefaultFrame() {
            if (frameView != null) {
                frameView.setBackgroundResource(R.drawable.guangc_icon_huifdi);
            }
        }

        final void nextFrame() {
            // Shows one frame and schedules the next 100 ms later. On the tenth frame the index
            // reaches 10, so the default background replaces it in the same call; frames 1 to 9
            // are each visible for about 100 ms.
            if (frameView != null) {
                switch (frameIndex) {
                    case 0:
                        frameView.setBackgroundResource(R.drawable.playback_turn_1);
                        break;
                    case 1:
                        frameView.setBackgroundResource(R.drawable.playback_turn_2);
                        break;
                    case 2:
                        frameView.setBackgroundResource(R.drawable.playback_turn_3);
                        break;
                    case 3:
                        frameView.setBackgroundResource(R.drawable.playback_turn_4);
                        break;
                    case 4:
                        frameView.setBackgroundResource(R.drawable.playback_turn_5);
                        break;
                    case 5:
                        frameView.setBackgroundResource(R.drawable.playback_turn_6);
                        break;
                    case 6:
                        frameView.setBackgroundResource(R.drawable.playback_turn_7);
                        break;
                    case 7:
                        frameView.setBackgroundResource(R.drawable.playback_turn_8);
                        break;
                    case 8:
                        frameView.setBackgroundResource(R.drawable.playback_turn_9);
                        break;
                    case 9:
                        frameView.setBackgroundResource(R.drawable.playback_turn_10);
                        break;
                    default:
                        break;
                }

                frameIndex++;
                if (frameIndex == 10) {
                    handler.removeMessages(0);
                    showDefaultFrame();
                } else {
                    handler.sendEmptyMessageDelayed(0, frameDelay);
                }
            }
        }
    }

    /**
     * The animation kinds. REDPACKET and GOLDEGG entries go to animQueue, and every other kind
     * goes to animActions.
     */
    enum ANIMTYPE {
        REDPACKET,
        GOLDEGG,
        COMING,
        MAGIC_1,
        MAGIC_2,
        MAGIC_3,
        MAGIC_4,
        MAGIC_5,
        MAGIC_6,
        UFO,
        SWORN_COMPLETE,
        MERRY_CHRISTMAS_PWOPLE_COME,
        MERRY_CHRISMAS,
        HAPPY_NEW_YEAR,
        NEW_PEOPLE_KING,
        RICH_PEOPLE_KING,
        GODDESS_COMING,
        MEILI_KING,
        SUPER_MINGREN,
        ZHIZUN_MINGREN,
        PUTONG_MINGREN,
        VIP_NUMBER_ONE,
        VIP_COMING,
        SUPER_PALACE,
        MAGIC_7,
        MAGIC_8,
        MAGIC_9,
        KONG_MING_DENG,
        QIXI_WELCOME,
        FLY_PIG,
        FLY_HORSE,
        CAR_BYD,
        CAR_QQ,
        CAR_XL,
        CAR_XMAO,
        CAR_BENBEN,
        CAR_ENZO,
        CAR_KONE,
        CAR_LP,
        CAR_BSJ,
        CAR_WEIHANG,
        CAR_REGAL_GS,
        CAR_CC,
        CAR_CAMRY,
        CAR_MONDEO,
        CAR_MALIBU,
        FLY_PIG_UPGRADE,
        FLY_HORSE_UPGRADE,
        CAR_BYD_UPGRADE,
        CAR_QQ_UPGRADE,
        CAR_XL_UPGRADE,
        CAR_XMAO_UPGRADE,
        CAR_BENBEN_UPGRADE,
        CAR_ENZO_UPGRADE,
        CAR_KONE_UPGRADE,
        CAR_LP_UPGRADE,
        CAR_BSJ_UPGRADE,
        CAR_WEIHANG_UPGRADE,
        CAR_REGAL_GS_UPGRADE,
        CAR_CC_UPGRADE,
        CAR_CAMRY_UPGRADE,
        CAR_MONDEO_UPGRADE,
        CAR_MALIBU_UPGRADE,
        MAGIC_10,
        MAGIC_11,
        MAGIC_12,
        MAGIC_13,
        Car_dan,
        Car_shuang,
        Car_pao,
        Car_hao,
        CAR_SLEIGH,
        sleigh_car,
        ORG_MASTER,
        DOWNLOAD
    }
        }
