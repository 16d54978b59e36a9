/*
 * Holds process-wide state in static fields that onCreate fills in a fixed order. It sets up
 * screen metrics and input services, then SharedPreferences and paths, then image loader options.
 * After these come the database objects and the saved user, then plugins, the connection service
 * and background start-up tasks. Many fields are aliases of one object (the DBManager, the
 * signed-in User, the smiley parser, the display options), so a change through one name shows
 * through all until one of them is reassigned. The static helpers read these fields and depend on
 * onCreate having run. The open-activity list and the dating-task list are guarded by synchronized
 * blocks on the lists themselves.
 */
package com.elvavan.cnmeach;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SmileyUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.account.SystemSettings;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.wallet.ChargeComfirmActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.utils.TimeMonitor;

import java.io.File;
import java.io.FileFilter;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.calnovan.HttpDataAsynHelper;
import net.calnovan.TalreraService;
import net.dalrira.Account;
import net.dalrira.BarRoom;
import net.dalrira.BarUser;
import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.ChatMessage;
import net.dalrira.DateRecords;
import net.dalrira.Fellow;
import net.dalrira.GameCenterListBean;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.RechargeItem;
import net.dalrira.ServerInfo;
import net.dalrira.VersionConfig;

/**
 * The application: created by the manifest before any screen. It holds the state every screen
 * shares (the signed-in user and account, settings, the local database, server addresses, the
 * open activities, the dating-task list) and the small helpers the screens call through it.
 */
public class App extends Application {

    // ---- context, screen and input ----
    public static App ctx;
    public static Context context;
    public static Context appContext;
    public static LayoutInflater layoutinflater;
    public static LayoutInflater inflater;
    public static View inflate;
    public static InputMethodManager imm;
    public static InputMethodManager inputMethodManager;
    /**
     * Defaults hold until onCreate reads the real DisplayMetrics; density 1.0 means one dp is one
     * pixel.
     */
    public static float density = 1.0f;
    public static float dip = 1.0f;
    /**
     * screen_width and screenWidth (and the two heights) are set together in onCreate; 480x800
     * applies only before that.
     */
    public static int screen_width = 480;
    public static int screen_height = 800;
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    // ---- signed-in user, account and settings ----
    public static User myVcard = new User();
    /**
     * myself, currentUser, currentAccount and userInfo are set by setCurrentUser to the same User
     * as myVcard. Assigning myVcard without calling it leaves them on the old object.
     */
    public static User myself;
    public static User currentUser;
    public static User currentAccount;
    public static User userInfo;
    /**
     * Rebuilt by onSignedIn as a new object each time, so later changes to myVcard do not reach
     * it.
     */
    public static UserProfile myProfile;
    public static Account myAccount = new Account();
    public static Account session;
    public static Account account;
    public static SystemSettings sysSettings;
    public static SharedPreferences settings;
    /**
     * Wraps the same SharedPreferences object as settings.
     */
    public static BarPreferences preferences;
    public static MasterApprenticeStatus myMasterAndApprenticeStatus;
    public static String myCustomName;
    public static boolean isVip;
    public static boolean loginIsPhone;
    public static boolean isLoginWithId;
    public static boolean isThreeLoginSet;
    public static String weixinHeadUrl;

    // ---- local database ----
    public static DBUtil dbUtil;
    /**
     * dbManager, database and dataStore, plus giftCache and giftManager, all hold the one
     * DBManager made in onCreate.
     */
    public static DBManager dbManager;
    public static DBManager database;
    public static DBManager dataStore;

    // ---- servers and versions ----
    public static VersionConfig mVersionConfig;
    /**
     * Filled by loadServerConfigure. mediaBase and toUserJid have their own fallback while it is
     * null.
     */
    public static ServerInfo serverInfo;
    /**
     * mediaServer and propsServer end up as the same URI, built from the media host and port.
     */
    public static URI mediaServer;
    public static URI propsServer;
    /**
     * Taken from the build; requestAppIcons sends it with every 'V' removed.
     */
    public static String curVersion = BuildConfig.VERSION_NAME;
    /**
     * downLoadUrl and downloadurl both start as the build's default channel, which
     * isHuaweiOrOppoDownload inspects.
     */
    public static String downLoadUrl = BuildConfig.DEFAULT_CHANNEL;
    public static String downloadurl = BuildConfig.DEFAULT_CHANNEL;
    public static int channelId;
    public static int areaVersion;
    /**
     * socketIp and socketPort are copied from iMServerIP and iMSocketPort in loadServerConfigure.
     * They are copies, so later changes to the IM fields do not reach them.
     */
    public static String socketIp;
    public static String socketPort;
    public static String iMServerIP;
    public static String iMSocketPort;
    public static String mediaServerIp;
    public static String mediaServerPort;
    public static String newMediaServerIp;
    public static String extendChargeUrl;
    public static String token;
    public static String nick;
    public static String sex;
    public static String avatar;
    public static String voice_live_url;
    public static String voice_live_im;
    /**
     * File name of the voice-live package inside PLUGIN_APK_PATH, checked by installVoiceLive.
     */
    public static final String VOICELIVE_URL_NAME = "voicelive.apk";
    public static Installation mInstallation = new Installation();
    public static LocationClient mLocationClient;

    // ---- paths ----
    public static String MOLOVE_PATH;
    /**
     * MOLOVE_PATH is the external files directory, or the internal one when that is unavailable.
     * Every path below sits under it except the plugin and cache directories.
     */
    public static String ICON_PATH;
    public static String IMAGE_PATH;
    public static String AUDIO_PATH;
    public static String GIFTS_PATH;
    public static String LOG_PATH;
    /**
     * Ends with a slash so a file name can be appended directly, as PLUGIN_APK_PATH does too.
     */
    public static String DOWNLOAD_OTHER_APK_PATH;
    /** Plugin packages: in the app's own storage, where no other app can place one. */
    public static String PLUGIN_APK_PATH;
    public static String SHARE_IMAGE_SAVE_PATH;
    /**
     * imageCacheDir and voiceCacheDir are under the cache directory, which the system may clear.
     * imageDir and audioCacheDir are copies of IMAGE_PATH and voiceCacheDir.
     */
    public static String imageCacheDir;
    public static String imageDir;
    public static String voiceCacheDir;
    public static String audioCacheDir;

    // ---- image options ----
    public static DisplayImageOptions normalImageDisplayOptions;
    /**
     * Set in initImageLoader. Most of these names share one cached RGB_565 options object, the
     * round ones share a rounded displayer, and two are separate objects.
     */
    public static DisplayImageOptions commonImageDisplayOpt;
    public static DisplayImageOptions commonImageWithoutCacheMemoryDisplayOpt;
    public static DisplayImageOptions roundImageAndNotEmptyUriDisplayOptions;
    public static DisplayImageOptions roundImageDisplayOptions;
    public static DisplayImageOptions cycleImageDisplayOptions;
    public static DisplayImageOptions displayOptions;
    public static DisplayImageOptions imageOptions;
    public static DisplayImageOptions avatarLoadOption;
    public static DisplayImageOptions personalTitleImageDisplayOptions;
    public static DisplayImageOptions giftImageIconDisplayOption;
    public static DisplayImageOptions photoDisplayOptions;
    public static DisplayImageOptions iconDisplayOptions;
    public static DisplayImageOptions smallIconDisplayOptions;
    public static DisplayImageOptions appUpdateImageDisplayOptions;
    public static Bitmap adBitmap;

    // ---- smileys ----
    public static SmileyUtil smileyUtil;
    /**
     * These four names receive the same SmileyUtil instance in onCreate. smileyUtil is not
     * assigned in this class.
     */
    public static SmileyUtil smileyParser;
    public static SmileyUtil emojiParser;
    public static SmileyUtil emoticonParser;
    public static SmileyUtil expressionParser;

    // ---- activities ----
    public static final ArrayList<BaseActivity> myActivities = new ArrayList<BaseActivity>();
    /**
     * Cleared by notifyServiceUIdialogDismiss.
     */
    public static boolean isUIDialogShowing;
    public static boolean isUICancelEnterChatroomRequest;
    public static boolean isInLoginActivity;
    public static boolean menuShowed;

    // ---- state flags ----
    public static boolean isUserLogoff;
    public static boolean isAlreadyLogoff;
    /**
     * isFirstUse and isFirstEnterRank default to true and are then overwritten from settings by
     * readSettings.
     */
    public static boolean isFirstUse = true;
    public static boolean isFirstEnterRank = true;
    public static boolean isShowGuideActivity;
    /**
     * Written by every isNetAviable call, so it holds the last check rather than the live state.
     */
    public static boolean isNetWorkAviable = true;
    public static boolean isDatabaseUpdate;
    public static boolean isTaskCompletedNotify;
    public static boolean isUseNewDialog = true;
    public static boolean useNewDialog = true;
    public static boolean useSimpleDialog;
    public static boolean isEmulator;
    public static boolean isNeedCleanCache = true;
    public static boolean isNeedEnableGpsModule;
    public static boolean isNewVersionAlert;
    public static boolean isSecondVersionAlert;
    public static boolean isChargeOut;
    public static int isCharge;
    public static String isChargeImageUrl = "";
    public static boolean isPlayMeachWithInnerWeb;
    public static boolean isHuaweiOrOppo;
    public static boolean isRingModeEnable = true;
    public static boolean soundOn = true;
    public static boolean soundEffectsOn = true;
    public static boolean silentMode;
    public static boolean isMuted;
    public static boolean audioSettings = true;
    public static boolean isLoginPlaza;
    public static boolean isLoginOrgPlaza;
    public static boolean isReleasing;
    public static boolean isInstallVoiceLive;
    public static boolean isInitSecretary;
    public static boolean isExistRightNewNum;
    public static boolean newHonorLight;
    public static boolean isFirstVPager;
    public static boolean isRankComplete;
    public static boolean isSwornNameAndRankEdit;
    public static boolean isFromNoAgainSworn;
    public static boolean isChooiceMarryGiftTo;
    public static boolean isChooiceSwornGiftTo;
    public static boolean isChatBarInBackground;
    public static boolean isShowBackGift;
    public static boolean isSHowJiaNianHua;
    public static boolean isZoneWeekToLocationClick;
    public static boolean isNewInvateTask;
    public static boolean isShareToQQ;
    public static boolean isShareToQzone;
    public static boolean isShareFacebook;
    public static boolean canEnableDragTouch = true;
    public static boolean chatStopped;
    public static boolean chatLimitEnable;
    public static int chatLimitMinexp;
    public static boolean appendDownloadHint;
    public static boolean shoufaRequest = BuildConfig.Is_shoufa;
    public static boolean showRoomFlag;
    public static boolean weddingAnimationIsShow;
    public static boolean weddingGiftAnimationIsShou;
    public static boolean wedding6AnimationIsFinish;
    public static int runStartAnimationCount;
    public static int joinOrgIndex;
    public static int requestSpecType;
    public static int requestSpecCount;
    public static Intent mCheckSpecPlazaMsgIntent;

    // ---- versions of server-side lists ----
    public static String FAVORITE_FORMY_VERSION = "0";
    /**
     * Each version starts as "0"; readSettings restores the two FAVORITE ones from settings.
     */
    public static String FAVORITE_TOMY_VERSION = "0";
    public static String chatsencesversion = "0";
    public static String forbiddentVersio = "0";
    public static String giftVersion = "0";
    public static String propsVersion = "0";

    // ---- words, lists and values the server sends ----
    public static ArrayList<String> forbiddentList = new ArrayList<String>();
    /**
     * forbiddenKeywords and sensitiveWords are the very list object forbiddentList holds. Adding
     * to one adds to all, but reassigning one name breaks the link.
     */
    public static ArrayList<String> forbiddenKeywords = forbiddentList;
    public static ArrayList<String> sensitiveWords = forbiddentList;
    public static ArrayList<String> plazaSecs = new ArrayList<String>();
    public static ArrayList<String> newFansJid = new ArrayList<String>();
    public static ArrayList<Object> shopItems = new ArrayList<Object>();
    public static String onetime = "";
    public static String perday = "";
    public static int knowledgeOneTime;
    public static int knowledgeTimuNmu;
    public static int knowledgeRewardJindou;
    public static int knowledgeRewardGlory;
    public static final int COUNT_MAX_VALUE = 5;
    public static final long FAST_DATING_START_TIME = 60L;
    public static long mFastDatingTick;
    public static final int PROTECT_YINGBI_MIN = 0;
    public static final int PROTECT_YINGBI_MAX = 1;
    public static final int PAY_SELECT_ICON = 0;
    public static final int PAY_SELECT_RECHARGE = 1;

    // ---- shared between screens ----
    public static final ArrayList<DateRecords> myDatingTask = new ArrayList<DateRecords>();
    public static DateRecords kickUser;
    public static ArrayList<Fellow> fellowListData;
    public static ArrayList<Fellow> canWithMeSworn = new ArrayList<Fellow>();
    public static String swornNameData;
    public static String swornIdData;
    public static List swornCompleteList;
    public static String swornCompleteName;
    public static String swornGiftReceiverJid;
    public static String marryGiftReceiverJid;
    public static String sceneName = "";
    public static String inviteText;
    public static String payTitle;
    public static String mTaskingId;
    public static String orgId;
    public static MissionInfo taskMsGmission;
    public static GameCenterListBean gameCenterItem;
    public static Drawable gameCenterItemLogo;
    public static BarUser selectedBarUser;
    public static Object reconmendInfo;
    public static Object ball;
    public static Object wedding;
    public static LinearLayout layout_limit_money;
    public static Object chatBarMsgUtil;
    public static int locationOrganizationX;
    public static int locationOrganizationY;
    public static int locationMyInfoY;
    public static int organizationWidth;
    public static int organizationHeight;
    public static int giftGuildMarginTop;

    // ---- chat bar users and gifts kept in memory ----
    public static final BarUserCache barManager = new BarUserCache();
    /**
     * The same BarUserCache object as barManager.
     */
    public static final BarUserCache messageStore = barManager;
    /**
     * giftCache and giftManager are both set to dbManager in onCreate.
     */
    public static DBManager giftCache;
    public static DBManager giftManager;

    // ---- instance state ----
    public TimeMonitor timeMonitor;
    /**
     * splashInitTask is started in onCreate; startupTask is only created there.
     */
    public SplashInitTask splashInitTask;
    public StartupTask startupTask;
    private BitmapCache bitmapCache;
    private PageTracker pageTracker;
    /**
     * Filled by loadPraiseTexts, one entry per non-empty saved line.
     */
    private ArrayList<String> praiseTexts = new ArrayList<String>();
    private static final HashSet<String> tipShown = new HashSet<String>();
    private static final HashMap<String, Boolean> unreadFlags = new HashMap<String, Boolean>();

    public App() {
        // ctx is set as soon as the object exists and set again in onCreate.
        ctx = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        context = this;
        appContext = getApplicationContext();
        // Hands the HTTP library the application before any request is made further down.
        com.talrera.lib.http.TalreraHttp.application = this;
        timeMonitor = new TimeMonitor("App");
        timeMonitor.recodingTimeTag("--aaa---start-");
        layoutinflater = LayoutInflater.from(this);
        inflater = layoutinflater;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager = imm;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        dip = metrics.density;
        screen_width = metrics.widthPixels;
        screen_height = metrics.heightPixels;
        screenWidth = screen_width;
        screenHeight = screen_height;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = new BarPreferences(settings);
        // initPaths and readSettings run after settings is created and before the image loader and
        // database are set up.
        initPaths();
        // readSettings reads settings from two lines up; moving it above that line would throw a
        // NullPointerException.
        readSettings();
        initImageLoader();
        dbUtil = new DBUtil(this);
        dbManager = new DBManager(this);
        database = dbManager;
        dataStore = dbManager;
        giftCache = dbManager;
        giftManager = dbManager;
        // The saved vcard replaces the empty User made at class load, and setCurrentUser points
        // the other names at it.
        myVcard = AccountManager.loadMyVcard();
        setCurrentUser(myVcard);
        bitmapCache = new BitmapCache();
        pageTracker = new PageTracker();
        // Sets isNetWorkAviable for the first time; the return value is not used here.
        isNetAviable();
        com.framgia.android.emulator.EmulatorDetector.with(this).detect(EmulatorListener.getInstance());
        com.dralerio.droidplugin.pm.PluginManager.getInstance().init(this, AppSucceedCallback.create(this));
        plugin.PluginManager.init(this);
        // AppInitTask runs on this thread and finishes before the smiley parsers are set and the
        // service starts.
        new AppInitTask(this).run();
        // the chat screens' text parsers all read the one smiley table
        smileyParser = SmileyUtil.getInstance();
        emojiParser = smileyParser;
        emoticonParser = smileyParser;
        expressionParser = smileyParser;
        // The connection service lives as long as the app; the screens ask it to log in.
        startService(new Intent(this, TalreraService.class));
        // InflateLayoutTask runs on its own thread, and onCreate does not wait for it.
        new Thread(new InflateLayoutTask(this)).start();
        if (isNeedCleanCache) {
            new CacheCleanTask(this).start();
        }
        startupTask = new StartupTask(this);
        splashInitTask = new SplashInitTask(this);
        splashInitTask.execute();
    }

    /**
     * After login: my vcard holds the signed-in jid (and the account's username when it has none
     * yet), the other names of me point at it, and myProfile is me as the chat bars show me.
     */
    public static void onSignedIn(String jid) {
        // A null vcard is replaced by an empty User so the jid has somewhere to go.
        if (myVcard == null) {
            myVcard = new User();
        }
        myVcard.setJid(jid);
        session = myAccount;
        // The account name is copied only when the vcard has none; an existing name is kept.
        if (TextUtils.isEmpty(myVcard.getUsername()) && myAccount != null) {
            myVcard.setUsername(myAccount.getUsername());
        }
        setCurrentUser(myVcard);
        // Built after the username step, so the profile's three name fields carry the same name as
        // the vcard.
        UserProfile profile = new UserProfile(jid, myVcard.getNick());
        profile.setUsername(myVcard.getUsername());
        profile.setUserName(myVcard.getUsername());
        profile.setUserId(myVcard.getUsername());
        profile.setGender(myVcard.getSex());
        profile.setAvatar(myVcard.getAvatar());
        myProfile = profile;
    }

    /** Points the other names of the signed-in user at the one User object. */
    private static void setCurrentUser(User user) {
        myself = user;
        currentUser = user;
        currentAccount = user;
        userInfo = user;
    }

    private void initPaths() {
        File base = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used then.
        if (base == null) {
            base = getFilesDir();
        }
        MOLOVE_PATH = base.getAbsolutePath();
        ICON_PATH = MOLOVE_PATH + "/icon";
        IMAGE_PATH = MOLOVE_PATH + "/image";
        AUDIO_PATH = MOLOVE_PATH + "/audio";
        GIFTS_PATH = MOLOVE_PATH + "/gifts";
        LOG_PATH = MOLOVE_PATH + "/log";
        DOWNLOAD_OTHER_APK_PATH = MOLOVE_PATH + "/apk/";
        // The plugin directory is always under internal storage, whatever base was chosen above.
        PLUGIN_APK_PATH = getFilesDir().getAbsolutePath() + "/apk/";
        SHARE_IMAGE_SAVE_PATH = MOLOVE_PATH + "/temp/share.png";
        imageCacheDir = getCacheDir().getAbsolutePath() + "/image";
        imageDir = IMAGE_PATH;
        voiceCacheDir = getCacheDir().getAbsolutePath() + "/voice";
        audioCacheDir = voiceCacheDir;
        String[] dirs = { ICON_PATH, IMAGE_PATH, AUDIO_PATH, GIFTS_PATH, LOG_PATH, DOWNLOAD_OTHER_APK_PATH, PLUGIN_APK_PATH,
                MOLOVE_PATH + "/temp", imageCacheDir, voiceCacheDir };
        // mkdirs does nothing for directories that already exist, and its false result on failure
        // is not checked.
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }

    private void readSettings() {
        // Each value falls back to the given default when its key was never saved: a fresh install
        // reads isFirstUse as true and runStartAnimationCount as 0.
        isUserLogoff = settings.getBoolean("isUserLogoff", false);
        isFirstUse = settings.getBoolean("first", true);
        isFirstEnterRank = settings.getBoolean("first_enter_rank", true);
        FAVORITE_FORMY_VERSION = settings.getString("FAVORITE_FORMY_VERSION", "0");
        FAVORITE_TOMY_VERSION = settings.getString("FAVORITE_TOMY_VERSION", "0");
        runStartAnimationCount = settings.getInt("runStartAnimationCount", 0);
    }

    private void initImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is configured once per process; if it is already set up, init is skipped.
        if (!loader.isInited()) {
            loader.init(NetworkedCacheableImageView.loaderConfiguration(this));
        }
        // RGB_565 stores 2 bytes a pixel instead of 4, so a 100x100 bitmap takes 20,000 bytes
        // instead of 40,000, with no transparency.
        normalImageDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        commonImageDisplayOpt = normalImageDisplayOptions;
        imageOptions = normalImageDisplayOptions;
        displayOptions = normalImageDisplayOptions;
        photoDisplayOptions = normalImageDisplayOptions;
        iconDisplayOptions = normalImageDisplayOptions;
        smallIconDisplayOptions = normalImageDisplayOptions;
        giftImageIconDisplayOption = normalImageDisplayOptions;
        personalTitleImageDisplayOptions = normalImageDisplayOptions;
        appUpdateImageDisplayOptions = normalImageDisplayOptions;
        commonImageWithoutCacheMemoryDisplayOpt = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true).build();
        // A corner radius of 1000 pixels is more than half the side of any image up to 2000
        // pixels, so square images come out round.
        roundImageDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(1000)).build();
        cycleImageDisplayOptions = roundImageDisplayOptions;
        avatarLoadOption = roundImageDisplayOptions;
        // resetViewBeforeLoading clears a reused view's old picture before the new one loads.
        roundImageAndNotEmptyUriDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(1000)).build();
    }

    // ---- startup steps (AppInitTask, SplashInitTask) ----

    /** Builds the version config and takes the server addresses from it. */
    void loadServerConfigure() {
        mVersionConfig = new VersionConfig(BuildConfig.DEBUG);
        mVersionConfig.loadServerInfo();
        serverInfo = mVersionConfig.getServerInfo();
        mediaServerIp = serverInfo.getMediaServerIp();
        mediaServerPort = serverInfo.getMediaServerPort();
        newMediaServerIp = serverInfo.newMediaServerIp;
        iMServerIP = serverInfo.getIMServerIP();
        iMSocketPort = serverInfo.getIMSocketPort();
        socketIp = iMServerIP;
        socketPort = iMSocketPort;
        extendChargeUrl = serverInfo.getExtendChargeUrl();
        // Any exception while building the URI is printed and leaves mediaServer and propsServer
        // as they were.
        try {
            mediaServer = new URI("http://" + mediaServerIp + ":" + mediaServerPort);
            propsServer = mediaServer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The praise texts shown on the praise dialog: stored by the server's last answer. */
    void loadPraiseTexts() {
        // Cleared first, so repeated calls do not duplicate entries.
        praiseTexts.clear();
        String saved = settings.getString("praise_texts", "");
        if (!TextUtils.isEmpty(saved)) {
            // One text per line, with blank lines skipped: "a\n\nb" gives two texts.
            for (String text : saved.split("\n")) {
                if (text.length() > 0) {
                    praiseTexts.add(text);
                }
            }
        }
    }

    /** The values handed to the voice-live plugin: taken from the signed-in user. */
    void getStringInfo() {
        // Each field keeps its old value when its source object is null.
        if (myAccount != null) {
            token = myAccount.getToken();
        }
        if (myVcard != null) {
            nick = myVcard.getNick();
            sex = myVcard.getSex();
            avatar = myVcard.getAvatar();
        }
    }

    /** Asks the server for the app icon configuration (TalreraResponseListener handles the answer). */
    void requestAppIcons() {
        TalreraRequestParams params = new TalreraRequestParams(VersionConfig.REQUEST_APP_ICON_URL);
        // The version header is curVersion with every 'V' removed.
        params.addHeader("version", curVersion.replace("V", ""));
        params.addHeader("os", "android");
        TalreraHttp.createHttp().get(params, org.json.JSONObject.class, new TalreraResponseListener(this));
    }

    /** Downloads every icon of the given configuration map into ICON_PATH. */
    void downloadAppIcons(HashMap map) {
        if (map == null) {
            return;
        }
        // Only JSONObject values with a non-empty "icon" string are downloaded; other entries are
        // skipped.
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (!(value instanceof org.json.JSONObject)) {
                continue;
            }
            String url = ((org.json.JSONObject) value).optString("icon");
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The file is saved under the url's bare file id, so a "...?fileid=ID" url is stored
            // as ID.
            String name = getBareFileId(url);
            // Anything starting with "http", https included, is used as is. Other values are
            // treated as paths under APP_ICON_DOWN_URL.
            TalreraHttp.createHttp().download(url.startsWith("http") ? url : VersionConfig.APP_ICON_DOWN_URL + "/" + url,
                    ICON_PATH, name, true, false, new AppIconDownloadListener(this));
        }
    }

    /**
     * Creates the location client the home screen sets up and starts; what it finds is kept and
     * uploaded (MyLocationListener).
     */
    public void registerGetLocation() {
        // This only creates the client and registers the listener; nothing here starts it. A
        // failure is printed, not rethrown.
        try {
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(new com.elvavan.cnmeach.common.util.MyLocationListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Low memory: the screens give back what they can (BaseActivity.trimMemory). */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The broadcast reaches every receiver registered for ACTION_MEMORY_LOW.
        sendBroadcast(new Intent(Events.ACTION_MEMORY_LOW));
    }

    /**
     * Once the plugin manager is ready: installs the voice-live plugin from its downloaded package,
     * when that package is there and the plugin is not installed yet.
     */
    void installVoiceLive() {
        // Once an install has succeeded, or found the plugin already present, later calls return
        // at once.
        if (isInstallVoiceLive) {
            return;
        }
        File apk = new File(PLUGIN_APK_PATH + VOICELIVE_URL_NAME);
        if (!apk.exists()) {
            return;
        }
        try {
            int result = com.dralerio.droidplugin.pm.PluginManager.getInstance().installPackage(
                    apk.getAbsolutePath(), com.dralerio.droidplugin.pm.PluginManager.INSTALL_REPLACE_EXISTING);
            // Already-exists counts as installed, so the flag is set on a repeat. Any other result
            // leaves it false, so a later call tries again.
            isInstallVoiceLive = result == com.dralerio.droidplugin.pm.PluginManager.INSTALL_SUCCEEDED
                    || result == com.dralerio.droidplugin.pm.PluginManager.INSTALL_FAILED_ALREADY_EXISTS;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The files the cache clean deletes: those not touched for seven days. */
    class CacheFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // Seven days is 7*24*3600*1000 = 604,800,000 ms. Directories are never accepted.
            return file.isFile() && System.currentTimeMillis() - file.lastModified() > 7L * 24 * 3600 * 1000;
        }
    }

    // ---- instance access ----

    public static App getApplication(Context context) {
        // Works from any Context of this process because the application context is the App
        // instance; the cast fails if the manifest names another Application class.
        return (App) context.getApplicationContext();
    }

    public static App getInstance(Context context) {
        return getApplication(context);
    }

    public BitmapCache getBitmapCache() {
        if (bitmapCache == null) {
            bitmapCache = new BitmapCache();
        }
        return bitmapCache;
    }

    public PageTracker getTracker() {
        if (pageTracker == null) {
            pageTracker = new PageTracker();
        }
        return pageTracker;
    }

    public PageTracker getActivityTracker() {
        return getTracker();
    }

    public PageTracker getActivityStateTracker() {
        return getTracker();
    }

    public static void trackEvent(Context context, String page) {
        getInstance(context).getTracker().trackPage(true, page);
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isLogEnable() {
        // False until loadServerConfigure has built the config.
        return mVersionConfig != null && mVersionConfig.isShowLog();
    }

    // ---- activities ----

    public static void registerActivity(Activity activity, String name) {
        // Only BaseActivity screens are tracked; others are ignored.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.name = name;
        synchronized (myActivities) {
            // Removing first keeps one entry per activity and moves a re-registered one to the
            // end, which isActivityOnTop treats as the top.
            myActivities.remove(baseActivity);
            myActivities.add(baseActivity);
        }
    }

    /** Finishes the open activities before this one (all of them with clearOthers). */
    public static void finishActivitiesBefore(BaseActivity activity, boolean clearOthers) {
        // ActivityFinishTask runs later on the main thread, so the finishing happens after the
        // caller returns.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new ActivityFinishTask(activity, clearOthers));
    }

    public static void addActivity(Activity activity, String name) {
        registerActivity(activity, name);
    }

    public static void unregisterActivity(Activity activity) {
        synchronized (myActivities) {
            myActivities.remove(activity);
        }
    }

    /** The index of the activity in the open-activity list, or -1. */
    public static int checkSpecActivityPosition(BaseActivity activity) {
        synchronized (myActivities) {
            return myActivities.indexOf(activity);
        }
    }

    public static boolean isActivityOnTop(BaseActivity activity) {
        synchronized (myActivities) {
            // The last entry is the most recently registered activity; an empty list gives false.
            return !myActivities.isEmpty() && myActivities.get(myActivities.size() - 1) == activity;
        }
    }

    public static void killAllActivities() {
        ArrayList<BaseActivity> activities;
        synchronized (myActivities) {
            // Copies and clears under the lock, then finishes outside it, so calls that unregister
            // during finish do not change the list being walked.
            activities = new ArrayList<BaseActivity>(myActivities);
            myActivities.clear();
        }
        for (BaseActivity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity but the bottom one. */
    public static void killTopActivities() {
        ArrayList<BaseActivity> activities;
        synchronized (myActivities) {
            activities = new ArrayList<BaseActivity>(myActivities);
        }
        // Walks from the top down to index 1, so index 0 survives; with one activity or none,
        // nothing happens.
        for (int i = activities.size() - 1; i > 0; i--) {
            BaseActivity activity = activities.get(i);
            if (activity != null) {
                activity.finish();
            }
            // Also runs for a null entry, which removes that null from the list.
            unregisterActivity(activity);
        }
    }

    // ---- connection state ----

    public static boolean isNetAviable() {
        boolean available = false;
        try {
            // Needs ctx, which the constructor sets. Any exception here counts as offline.
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            available = info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is stored in isNetWorkAviable every time, false on failure.
        isNetWorkAviable = available;
        return available;
    }

    public static boolean isNetworkAvailable() {
        return isNetAviable();
    }

    /** Signed in: the connection service has logged in (its state 5). */
    public static boolean isLogined() {
        return TalreraService.instance != null && TalreraService.instance.xmppCheckLoginState() == 5;
    }

    public static boolean isLoggedIn() {
        return isLogined();
    }

    /** The connection to the server is open (state 3 and on). */
    public static boolean isConnected() {
        return isNetAviable() && TalreraService.instance != null && TalreraService.instance.xmppCheckLoginState() >= 3;
    }

    public static boolean isOnline() {
        return isNetAviable() && isLogined();
    }

    /** Requests may be sent only while the network is up and the user is signed in. */
    public static boolean isSendDataEnable() {
        return isNetAviable() && isLogined();
    }

    public static boolean isHuaweiOrOppoDownload() {
        // A null channel counts as empty. Lower-casing with Locale.US makes the match ignore case.
        String channel = downLoadUrl == null ? "" : downLoadUrl.toLowerCase(Locale.US);
        return channel.contains("huawei") || channel.contains("oppo");
    }

    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Chinese is split by country: TW and HK give zh_TW, and any other country, or none, gives
        // zh_CN. Other languages return only their code, such as "en".
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "TW".equals(country) || "HK".equals(country) ? "zh_TW" : "zh_CN";
        }
        return language;
    }

    /** The area the account is bound to, as stored with the account. */
    public static String getBindErea() {
        // Empty when settings is not loaded yet or the key was never saved.
        return settings == null ? "" : settings.getString("bind_area", "");
    }

    // ---- file ids, jids and urls ----

    /** The bare file id of a media server url ("...?fileid=ID" or ".../ID"); other values unchanged. */
    public static String getBareFileId(String fileId) {
        if (fileId == null) {
            return null;
        }
        int index = fileId.indexOf("fileid=");
        if (index >= 0) {
            return fileId.substring(index + "fileid=".length());
        }
        // Media server urls without fileid= give their last path segment. Other strings, bare ids
        // included, pass through unchanged.
        if (fileId.startsWith("http") && fileId.contains("/MediaServerMblove/")) {
            return fileId.substring(fileId.lastIndexOf('/') + 1);
        }
        return fileId;
    }

    public static String getBareJid(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        // Drops the resource part: "u@s/phone" gives "u@s".
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    /** The jid of a user name: the name with the server name appended, unless it has one. */
    public static String toUserJid(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        // A value containing '@' is taken as a jid and only has its resource removed.
        if (userName.contains("@")) {
            return getBareJid(userName);
        }
        // Falls back to "mk" when no server name is known, so "u123" becomes "u123@mk".
        String server = serverInfo == null || TextUtils.isEmpty(serverInfo.getServerName()) ? "mk"
                : serverInfo.getServerName();
        return userName + "@" + server;
    }

    private static String mediaBase() {
        String host = mediaServerIp;
        String port = mediaServerPort;
        if (serverInfo != null) {
            host = serverInfo.getMediaServerIp();
            port = serverInfo.getMediaServerPort();
        }
        // Every media url starts with this prefix; the callers below append FileServlet/ or
        // PhotoServlet/.
        return "http://" + host + ":" + port + "/MediaServerMblove/servlet/Proxy/";
    }

    /** The media server address a bare picture id is put behind (original: the full file). */
    public static String getPicDownloadUrl(boolean original) {
        return mediaBase() + (original ? "FileServlet/" : "PhotoServlet/");
    }

    public static String getImageServer(boolean original) {
        return getPicDownloadUrl(original);
    }

    private static String toUrl(String prefix, String fileId) {
        // null and empty ids come back unchanged.
        if (fileId == null || fileId.length() == 0) {
            return fileId;
        }
        // Values that are already a url or a local reference pass through. Anything else is an id
        // put behind the prefix, so "abc" becomes prefix + "abc".
        if (fileId.startsWith("http") || fileId.startsWith("file:") || fileId.startsWith("drawable:")) {
            return fileId;
        }
        return prefix + fileId;
    }

    public static String buildFileUrl(String fileId) {
        return toUrl(mediaBase() + "FileServlet/", fileId);
    }

    public static String getFullUrl(String fileId) {
        return buildFileUrl(fileId);
    }

    public static String buildImageUrl(String fileId) {
        return toUrl(getPicDownloadUrl(false), fileId);
    }

    public static String getImageUrl(String fileId) {
        return buildImageUrl(fileId);
    }

    public static String getNetImgPath(String fileId) {
        return buildImageUrl(fileId);
    }

    public static String toImagePath(String icon) {
        return getBareFileId(icon);
    }

    /** The local file of a file id in dir, or null when it was not downloaded. */
    public static String getLocalFileByFileId(String dir, String fileId) {
        if (dir == null || TextUtils.isEmpty(fileId)) {
            return null;
        }
        File file = new File(dir, localName(fileId));
        // Uses the same name mapping as getCachedFilePath, so a file saved at that path is found
        // here.
        return file.exists() ? file.getAbsolutePath() : null;
    }

    private static String localName(String fileId) {
        String bare = getBareFileId(fileId);
        // Turns url characters into '_' so the id becomes a single file name: "a/b?c=d" becomes
        // "a_b_c_d".
        return bare.replace('/', '_').replace(':', '_').replace('?', '_').replace('=', '_');
    }

    public static String getCachedPath(String dir, String fileId) {
        return getLocalFileByFileId(dir, fileId);
    }

    /** Where a file id is (or would be) kept in dir. */
    public static String getCachedFilePath(String dir, String fileId) {
        if (dir == null || TextUtils.isEmpty(fileId)) {
            return null;
        }
        // Returns the path whether or not the file exists, unlike getLocalFileByFileId.
        return new File(dir, localName(fileId)).getAbsolutePath();
    }

    // ---- images ----

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, normalImageDisplayOptions);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options,
            ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    public static void displayImageWithoutPlugin(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /** Shows the car badge of a user, hidden when there is none. */
    public static void showCarIcon(String carFileId, NetworkedCacheableImageView view) {
        if (view == null) {
            return;
        }
        // An empty id hides the view instead of loading anything.
        if (TextUtils.isEmpty(carFileId)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.loadImage(getBareFileId(carFileId), false, 0.0F, "car");
    }

    /** Runs the frame animation set as the view's drawable or background. */
    public static void starFrameAnimation(ImageView view) {
        if (view == null) {
            return;
        }
        // The drawable is used first; the background is tried only when there is no drawable.
        Drawable drawable = view.getDrawable() != null ? view.getDrawable() : view.getBackground();
        // Stopping before starting restarts a running animation from its first frame, since start
        // alone does nothing while it runs.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).start();
        }
    }

    /** Shows the plaza audio bubble of a tweet: the bubble's picture as the layout's background. */
    public static void setAudioBubble(final View layout, String bubble) {
        if (layout == null) {
            return;
        }
        if (TextUtils.isEmpty(bubble)) {
            // A null tag marks the layout as having no bubble.
            layout.setTag(null);
            return;
        }
        // The layout is tagged with the requested bubble before the load starts, and the listener
        // receives the same value.
        layout.setTag(bubble);
        // The bubble is reduced to its bare id and put behind the photo servlet address.
        ImageLoader.getInstance().loadImage(buildImageUrl(getBareFileId(bubble)), normalImageDisplayOptions,
                new BubbleLoadListener(layout, bubble));
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, which becomes
        // 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dip2px(float dip) {
        return dipToPx(ctx, dip);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dpToPx(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static void cancelNotification(int id) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public static void notifyServiceUIdialogDismiss() {
        isUIDialogShowing = false;
    }

    // ---- dating tasks ----

    public static void addNewDatingTask(DateRecords record) {
        if (record == null) {
            return;
        }
        synchronized (myDatingTask) {
            // contains uses DateRecords.equals, so a record equal to one already listed is neither
            // added again nor moved. New records go to the top, at index 0.
            if (!myDatingTask.contains(record)) {
                myDatingTask.add(0, record);
            }
        }
    }

    public static void removeDatingTask(DateRecords record) {
        if (record == null) {
            return;
        }
        synchronized (myDatingTask) {
            myDatingTask.remove(record);
        }
    }

    public static void removeAllDatingTask(boolean clearAll) {
        // The clearing runs on its own thread, so the list may still hold records when this
        // returns.
        new DatingTaskClearer(clearAll).start();
    }

    public static void removeAllInvitingRequest() {
        new DatingTaskRemoveAll().start();
    }

    public static void updateDatingTaskIsShowPhoto(boolean photoType) {
        new DatingPhotoTypeUpdater(photoType).start();
    }

    public static DateRecords getDatingRecordFromTaskList(String jid) {
        if (jid == null) {
            return null;
        }
        // Jids are compared in bare form, so "u@s/a" finds a record stored as "u@s". Records with
        // a null jid never match.
        String bare = getBareJid(jid);
        synchronized (myDatingTask) {
            for (DateRecords record : myDatingTask) {
                if (record != null && bare.equals(getBareJid(record.getJid()))) {
                    return record;
                }
            }
        }
        return null;
    }

    /** Moves the record to the top of the list with the message as its last one. */
    public static void reorderDatingTaskByLastMsg(DateRecords record, Message message) {
        if (record == null) {
            return;
        }
        // The time is the device clock at this call, not the message's own time.
        record.setLastMsgTime(System.currentTimeMillis());
        if (message != null) {
            record.setLastMsg(message.getBody());
        }
        synchronized (myDatingTask) {
            // Removing and then inserting at 0 moves an existing record to the top; a record not
            // yet in the list is simply added there.
            myDatingTask.remove(record);
            myDatingTask.add(0, record);
        }
        // Saved after the list change, outside the lock.
        dbUtil.saveDateRecord(record);
    }

    public static void reorderDatingTaskIsFast(DateRecords record, boolean isFast) {
        if (record == null) {
            return;
        }
        record.setFast(isFast);
        synchronized (myDatingTask) {
            // The same move to the top, but this record is not saved to the database.
            myDatingTask.remove(record);
            myDatingTask.add(0, record);
        }
    }

    public static void setDatingTaskUnreadMsg(String jid, boolean unread) {
        DateRecords record = getDatingRecordFromTaskList(jid);
        if (record != null) {
            // Only a record already in the task list is changed, and nothing is saved.
            record.setIsExistUnreadMsg(unread);
        }
    }

    /** The partner ChatMain opens: it replaces its entry of the task list, or heads the list. */
    public static void onDatingUserChanged(DateRecords record) {
        if (record == null) {
            return;
        }
        DateRecords inList = getDatingRecordFromTaskList(record.getJid());
        synchronized (myDatingTask) {
            if (inList != null) {
                // The new record takes the old one's place and keeps its position in the list.
                int index = myDatingTask.indexOf(inList);
                myDatingTask.set(index, record);
            } else if (record.getJid() != null && record.getJid().length() > 0) {
                // a chat opened with a new partner becomes a task of the list
                myDatingTask.add(0, record);
            }
        }
        // Saved whether it replaced an entry, was added, or was skipped for an empty jid.
        dbUtil.saveDateRecord(record);
    }

    public static void updateDatingCustomScene(DateRecords record, String sceneId) {
        if (record == null) {
            return;
        }
        record.setCustomScene(sceneId);
        // The list may hold a different object for the same jid. Both get the scene, and the
        // list's object is the one saved when there is one.
        DateRecords inList = getDatingRecordFromTaskList(record.getJid());
        if (inList != null) {
            inList.setCustomScene(sceneId);
        }
        dbUtil.saveDateRecord(inList != null ? inList : record);
    }

    // ---- chat bar users ----

    public static BarUser findBarUser(String id) {
        // findBarUser, findUser and getCachedUser all call barManager.find.
        return barManager.find(id);
    }

    public static BarUser findUser(String id) {
        return barManager.find(id);
    }

    public static BarUser getCachedUser(String id) {
        return barManager.find(id);
    }

    public static void cacheUser(BarUser user) {
        barManager.put(user);
    }

    public static void updateUser(BarUser user, boolean save) {
        // The cache is always updated; the database is written only when save is true.
        barManager.put(user);
        if (save) {
            dbManager.saveUser(user);
        }
    }

    public static void saveChatScene(BarUser user, String sceneId) {
        if (user != null) {
            dbManager.saveChatScene(user.getJid(), sceneId);
        }
    }

    public static void setUnreadFlag(String jid, boolean unread) {
        synchronized (unreadFlags) {
            unreadFlags.put(jid, unread);
        }
    }

    public static void setTipShown(boolean shown) {
        synchronized (tipShown) {
            if (shown) {
                tipShown.add("chatbar");
            } else {
                tipShown.remove("chatbar");
            }
        }
    }

    public static void updateRecentChat(BarUser user, ChatMessage message) {
        barManager.put(user);
        if (message != null) {
            // The user is cached even when there is no message.
            barManager.addMessage(message);
        }
    }

    // ---- small actions shared by screens ----

    public static void saveGiftInfoToChatTab(Gifts gift, String jid) {
        dbUtil.saveMyLikeGift(gift, jid);
    }

    public static void saveBuyProp(String propType) {
        // commit writes before returning; the key is "buy_prop_" plus the type, so type "x" gives
        // "buy_prop_x".
        settings.edit().putBoolean("buy_prop_" + propType, true).commit();
    }

    public static void setSwornStyle(String style) {
        settings.edit().putString("sworn_style", style).commit();
    }

    /** Takes the audio focus, so other players pause while the app plays music. */
    public static void startMusicControlService() {
        android.media.AudioManager manager = (android.media.AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            // With a null listener the app is not told when it loses focus.
            // AUDIOFOCUS_GAIN_TRANSIENT asks for a short hold.
            manager.requestAudioFocus(null, android.media.AudioManager.STREAM_MUSIC,
                    android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /** Gives the audio focus back. */
    public static void stopMusicControlService() {
        android.media.AudioManager manager = (android.media.AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            // Abandons with the same null listener the request used.
            manager.abandonAudioFocus(null);
        }
    }

    /** Opens the charge confirmation for one recharge item. */
    public static void toChargeConfirmAc(Activity activity, String id, String rmb, String gold, String award) {
        RechargeItem item = new RechargeItem();
        item.setId(id);
        item.setRmb(rmb);
        item.setGold(gold);
        item.setAwarddesc(award);
        Intent intent = new Intent(activity, ChargeComfirmActivity.class);
        // The item travels to the confirmation screen as the "item" extra.
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    /** Opens the chat with a user. */
    public static void toChatMain(Activity activity, String userName, String nick, String avatar) {
        // The user name becomes a jid through toUserJid, which gives null for an empty name.
        DateRecords record = new DateRecords(toUserJid(userName), nick);
        record.setImageFileId(avatar);
        // ChatMain shows the chat of the record it finds in the task list under the jid
        addNewDatingTask(record);
        Intent intent = new Intent(activity, ChatMain.class);
        intent.putExtra("info", record);
        activity.startActivity(intent);
    }

    /** Buys a privilege (billing stand-in answers unpaid through the callback). */
    public static void buyPrivilege(String id, String type, String copilot,
            HttpDataAsynHelper.HttpDataCallback callback) {
        BuyPrivilegeHttpRqWrap wrap = new BuyPrivilegeHttpRqWrap();
        wrap.setId(id);
        wrap.setType(type);
        wrap.setCopilot(copilot);
        HttpDataAsynHelper.buyPrivilege(wrap, callback);
    }

    /** Opens the purchase of VIP level 1, 2 or 3 (the VIP props "vip1".."vip3"). */
    private static void buyVip(Activity activity, int level, int requestCode) {
        Intent intent = new Intent(activity, com.elvavan.cnmeach.module.mall.PropsBuyPropActivity.class);
        // "vip" plus the level: level 2 gives "vip2".
        intent.putExtra("propsid", "vip" + level);
        // A request code of 0 or less opens the screen without waiting for a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void buyVip1Intent(Activity activity, int requestCode) {
        buyVip(activity, 1, requestCode);
    }

    public static void buyVip2Intent(Activity activity, int requestCode) {
        buyVip(activity, 2, requestCode);
    }

    public static void buyVip3Intent(Activity activity, int requestCode) {
        buyVip(activity, 3, requestCode);
    }

    /** Shows the hall of fame, where the famous users are. */
    public static void showRichPeople(Activity activity) {
        activity.startActivity(new Intent(activity, HallOfFameActivity.class));
    }

    // ---- share popups ----

    /** Publishes the share text to the plaza. */
    public static void sendPlazaPublish(BaseActivity activity, String text, boolean flagged) {
        if (isSendDataEnable() && !TextUtils.isEmpty(text)) {
            Intent intent = new Intent(Events.ACTION_PLAZA_PUBLISH_REQ);
            intent.putExtra("text", text);
            intent.putExtra("istop", flagged);
            activity.sendBroadcast(intent);
        }
    }

    /** Shares text to the platform of the code (2222 WeChat, 2223 moments, 2224 QQ, 2225 Weibo). */
    public static void shareActiveOutside(BaseActivity activity, String text, int code, String imagePath) {
        ShareParams params = new ShareParams();
        params.setText(text);
        // With an empty image path only the text is shared.
        if (!TextUtils.isEmpty(imagePath)) {
            params.setImagePath(imagePath);
        }
        ShareManager.getInstance().share(platformOf(code), activity, params);
    }

    /** Shares the screen's share content with its text and link to the platform of the code. */
    public static void shareRecommendBG(BaseActivity activity, ShareContentParam param, int code, String text,
            String url) {
        ShareParams params = new ShareParams();
        // An explicit text or url wins. Otherwise the param's field is used, and with no param the
        // value is null.
        params.setText(!TextUtils.isEmpty(text) ? text : param == null ? null : param.shareContent);
        params.setSiteUrl(!TextUtils.isEmpty(url) ? url : param == null ? null : param.weiXinToUrl);
        ShareManager.getInstance().share(platformOf(code), activity, params);
    }

    private static ShareManager.SharePlatform platformOf(int code) {
        // Any code other than 2223, 2224 or 2225 gets the default platform, so 2222 and unknown
        // codes land in the same place.
        switch (code) {
            case 2223:
                return ShareManager.SharePlatform.wechat_fri;
            case 2224:
                return ShareManager.SharePlatform.qq;
            case 2225:
                return ShareManager.SharePlatform.sinaweibo;
            default:
                return ShareManager.SharePlatform.wechat;
        }
    }

    /**
     * The share menu: one row a platform; each row shares the screen's content (its text and link)
     * with the given text. statId names the share for the server's statistics.
     */
    public static void createSharePopupWindow_new(BaseActivity activity, ShareContentParam param, String text,
            String statId, boolean withPlaza, boolean plazaFlagged, boolean withDownload) {
        // url is null for every row listener built below.
        String url = null;
        View view = LayoutInflater.from(activity).inflate(R.layout.share_popup_window, null);
        // focusable true lets the popup take touches and the back key.
        PopupWindow popup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // withDownload switches the four platform rows to a different set of listeners; the plaza
        // and cancel rows are the same either way.
        if (withDownload) {
            // The text goes out with the app's download address.
            view.findViewById(R.id.ll_share_wechat).setOnClickListener(
                    new ShareDownloadOutsideListener(popup, text, activity));
            view.findViewById(R.id.ll_share_wechat_moment).setOnClickListener(
                    new ShareWeiboDownloadListener(popup, text, activity));
            view.findViewById(R.id.ll_share_qq).setOnClickListener(
                    new ShareActiveOutside2224Listener(popup, text, activity));
            view.findViewById(R.id.ll_share_sina).setOnClickListener(
                    new ShareActiveOutside2225Listener(popup, text, activity));
        } else {
            view.findViewById(R.id.ll_share_wechat).setOnClickListener(
                    new ShareRecommendBgFirstListener(popup, activity, param, text, url));
            view.findViewById(R.id.ll_share_wechat_moment).setOnClickListener(
                    new ShareRecommendBgSecondListener(popup, activity, param, text, url));
            view.findViewById(R.id.ll_share_qq).setOnClickListener(
                    new ShareRecommendBgThirdListener(popup, activity, param, text, url));
            view.findViewById(R.id.ll_share_sina).setOnClickListener(
                    new ShareRecommendBgFourthListener(popup, activity, param, text, url));
        }
        // The plaza row shows only with withPlaza, and plazaFlagged goes to its listener.
        View plaza = view.findViewById(R.id.ll_duimian_square_share);
        if (withPlaza) {
            plaza.setVisibility(View.VISIBLE);
            plaza.setOnClickListener(new ShareDatingListener(popup, activity, text, plazaFlagged));
        } else {
            plaza.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_cancel_share).setOnClickListener(new PopupDismissClickListener(popup));
        view.setOnClickListener(new PopupDismissListener(popup));
        // Falls back to the window's decor view when the screen set no anchor. Gravity.BOTTOM puts
        // the menu at the bottom of that window.
        View anchor = activity.sharePopWindowView != null ? activity.sharePopWindowView
                : activity.getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
