package com.elvavan.cnmeach.module.liaoba;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.image.AutoBgImageButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.net.http.RequestCallback;
import com.elvavan.cnmeach.common.util.AudioPlayer;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.MusicManager;
import com.elvavan.cnmeach.common.util.VoiceFileManager;
import com.elvavan.cnmeach.common.util.alutils.event.EventManager;
import com.elvavan.cnmeach.common.util.image.cache.disk.impl.ImageDiskCache;
import com.elvavan.cnmeach.common.util.image.loader.ImageLoadListener;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.ChatBarCallback;
import com.elvavan.cnmeach.common.view.HorizontalListView2;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.SkillFireworks;
import com.elvavan.cnmeach.common.view.SkillKiss;
import com.elvavan.cnmeach.common.view.SkillMeteorShower;
import com.elvavan.cnmeach.common.view.SkillRose;
import com.elvavan.cnmeach.common.view.SkillSayHello;
import com.elvavan.cnmeach.common.view.SkillThrowEgg;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.adapter.ChatUserAdapter;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemManager;
import com.elvavan.cnmeach.module.personalinfo.io;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import net.dalrira.BarRoom;
import net.dalrira.BarSkill;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;
import net.dalrira.GiftInfo;
import net.dalrira.SkillRequest;

public class ChatBarActivity extends TitleBarActivity implements BarEventListener,
		ImageLoadListener, ChatBarCallback, ChatBarItemListener {
	/**
	 * Published in onCreate so other code can reach the live screen. It keeps pointing at the most
	 * recently created instance until something else overwrites it.
	 */
	public static ChatBarActivity instance;
	public static BarRoom currentChatMessage;
	public static int screenWidth;
	public static int recordCount;
	private static final String pendingTag = null;
	public static int pageSize = 20;
	/**
	 * Static flags like this one outlive a single screen within the process, so resetPlayer clears
	 * it again on every creation.
	 */
	public static boolean isLoading = false;
	public static boolean firstPlay = true;
	static String pendingBarId = "";
	public static boolean autoScroll = true;
	private static String lastInput = "";
	private static ArrayList selectedItems = new ArrayList<>();
	public static int unreadCount = 0;
	private MusicManager audioHelper;
	FrameLayout chatFrame;
	private FrameLayout chatServicesFrame;
	private LinearLayout inputBar;
	File photoFile;
	TextView tipText;
	LinearLayout userInfoLayout;
	LinearLayout addContainer;
	LinearLayout bottomContainer;
	Button sendButton;
	ImageButton addButton;
	private ImageButton addButton2;
	private ImageButton addButton3;
	private ImageButton keyboardButton;
	private ImageButton backButton;
	private ImageButton personInfoButton;
	private ImageView avatarImage;
	private TextView disturbTextView;
	PullToRefreshScrollView refreshScrollView;
	private ScrollView contentScroll;
	ChatBarMsgUtil msgUtil;
	private RelativeLayout headerLayout;
	RelativeLayout chairLayout;
	RelativeLayout distanceView;
	RelativeLayout avatarContainer;
	RelativeLayout avatarView;
	private ResizeLayout resizeLayout;
	private ImageView coverView;
	RelativeLayout bottomPanelLayout;
	RelativeLayout menuLayout;
	private RelativeLayout infoBgLayout;
	private RelativeLayout shareLayout;
	FrameLayout emoticonLayout;
	FrameLayout editLayout;
	LinearLayout listPanel;
	EditText inputEdit;
	private TextView countText;
	private ImageView avatarView2;
	private ImageView badgeView;
	private ImageView iconImage3;
	private ImageView avatarImage2;
	private ImageView coverImage;
	private ImageView iconImage6;
	private ImageView arrowView;
	FrameLayout cameraFrame;
	TextView nameText;
	ImageView avatarImage3;
	private ImageView badgeImage1;
	private ImageView badgeImage2;
	private ImageView badgeImage3;
	private NetworkedCacheableImageView avatarView3;
	private RelativeLayout toastLayout;
	private RelativeLayout bottomRow;
	BarUser creatorInfo;
	private ChatHandler chatHandler;
	ChatListener chatListener;
	private InputListener inputListener;
	private Animation alphaAnim;
	AnimationDrawable leftAnim;
	AnimationDrawable rightAnim;
	String bottomText;
	private Timer refreshTimer;
	private TimerTask refreshTask;
	TextView autoExitHint;
	private PopupWindow menuPopup;
	PopupWindow popupWindow;
	PopupWindow emojiPopup;
	private PopupWindow sharePopup;
	private PopupWindow chatPopup;
	PopupWindow morePopup;
	private PopupWindow tipPopup;
	ImageButton closeButton;
	private Animation hideAnim;
	Intent resultIntent;
	private LayoutInflater layoutInflater;
	LinearLayout endLayout;
	private TextView plazaNumText;
	boolean backgroundSet;
	private BitmapDrawable backgroundDrawable;
	private LinearLayout giftLayout;
	private LinearLayout giftListLayout;
	private LinearLayout skillLayout;
	private LinearLayout skillListLayout;
	private TextView giftTitleText;
	private LinearLayout redPacketLayout;
	private AutoBgButton redPacketButton;
	BarInfo barInfo;
	ImageView guideImage;
	private TextView guideTitleText;
	private TextView guideContentText;
	MemberPanel memberPanel;
	SkillPanel skillPanel;
	private ImageButton voiceButton;
	private TextView voiceHintText;
	ImageView voiceAnimImage;
	private AutoBgImageButton emojiButton;
	private AutoBgImageButton moreButton;
	LinearLayout morePanel;
	private LinearLayout photoItem;
	private LinearLayout cameraItem;
	private LinearLayout morraItem;
	private LinearLayout diceItem;
	private LinearLayout redPacketItem;
	private LinearLayout giftItem;
	private LinearLayout skillItem;
	private LinearLayout shareItem;
	private ArrayList giftList;
	private ImageView bgImage;
	boolean sceneShown;
	private BaseSceneView sceneView;
	private GiftInfo giftInfo;
	AutoBgButton sendGiftButton;
	PopupWindow giftPopup;
	PopupWindow skillPopup;
	LinearLayout popupContent;
	LinearLayout popupList;
	private LinearLayout settingLayout;
	private LinearLayout reportLayout;
	private LinearLayout favoriteLayout;
	private LinearLayout shareOptionLayout;
	private LinearLayout exitLayout;
	private LinearLayout clearLayout;
	private TextView detailText1;
	private TextView detailText2;
	private TextView detailText3;
	private TextView detailText4;
	TextView detailText5;
	private TextView detailText6;
	private ImageButton detailCloseButton;
	private ImageView detailIcon1;
	private ImageView detailIcon2;
	private ImageView detailIcon3;
	private ImageView detailIcon4;
	private ImageView detailIcon5;
	private ImageView detailIcon6;
	private ImageView detailIcon7;
	private ImageView detailIcon8;
	private ImageView detailIcon9;
	private ImageView detailIcon10;
	ImageView detailIcon11;
	private NetworkedCacheableImageView seatAvatar1;
	private NetworkedCacheableImageView seatAvatar2;
	private NetworkedCacheableImageView seatAvatar3;
	private NetworkedCacheableImageView seatAvatar4;
	private NetworkedCacheableImageView seatAvatar5;
	private NetworkedCacheableImageView seatAvatar6;
	private NetworkedCacheableImageView seatAvatar7;
	private NetworkedCacheableImageView seatAvatar8;
	private LinearLayout detailRow1;
	private LinearLayout detailRow2;
	private LinearLayout detailRow3;
	private RelativeLayout diceLayout;
	private RelativeLayout morraLayout;
	private RelativeLayout redPacketEntryLayout;
	private TextView detailText7;
	private TextView detailText8;
	private TextView detailText9;
	private TextView detailText10;
	private TextView detailText11;
	private TextView detailText12;
	private TextView detailText13;
	private TextView detailText14;
	private TextView detailText15;
	private TextView detailText16;
	private TextView detailText17;
	private TextView detailText18;
	private TextView detailText19;
	private TextView detailText20;
	private TextView detailText21;
	private TextView detailText22;
	private TextView detailText23;
	TextView detailText24;
	private TextView detailText25;
	private TextView detailText26;
	private ChatBarItemManager itemManager;
	ArrayList seatUsers;
	String currentSkillId;
	RelativeLayout skillAnimLayout;
	BarSkill firstSkill;
	BarSkill secondSkill;
	private NetworkedCacheableImageView seatAvatar9;
	private NetworkedCacheableImageView seatAvatar10;
	private ImageButton prevPageButton;
	private ImageButton nextPageButton;
	private ChatMessage lastSentMessage;
	private HorizontalListView2 userListView;
	private ChatUserAdapter userAdapter;
	private boolean userListShown;
	TextView userCountText;
	io personalInfo;
	private PopupWindow userPopup;
	private SkillFireworks fireworksView;
	private SkillMeteorShower meteorShowerView;
	SkillSayHello sayHelloView;
	private SkillRose roseView;
	private SkillThrowEgg throwEggView;
	private SkillKiss kissView;
	private LinearLayout skillEffectLayout;
	VoiceFileManager voiceFileManager;
	private LayoutInflater inflater;
	private View footerView;
	LinearLayout loadingLayout;
	LinearLayout loadMoreLayout;
	ProgressBar loadingProgress;
	private View headerView;
	private TextView loadingText;
	ChatMessage pendingMessage;
	private BarSkill currentSkill;
	private ImageDiskCache imageDiskCache;
	Bitmap shareBitmap;
	AnimationDrawable leftVoiceAnim;
	AnimationDrawable rightVoiceAnim;
	AudioPlayer audioPlayer;
	ChatMessage playingMessage;
	private SkillRequest skillRequest;
	private int historyPage = 0;
	private ChatMessage lastMessage = null;
	MediaPlayer mediaPlayer = null;
	long recordStartTime = 0L;
	long recordEndTime = 0L;
	MediaPlayer voicePlayer = null;
	/**
	 * 180 seconds is three minutes, the same span as idleTimeoutMillis (180000 ms).
	 */
	int countdownSeconds = 180;
	int messageCount = 0;
	private boolean isRecording = false;
	boolean canSpeak = true;
	boolean isMuted = false;
	private boolean isAdmin = false;
	boolean isCreator = false;
	boolean isSeated = false;
	boolean isHost = false;
	boolean isPlaying = false;
	private boolean isPaused = false;
	boolean isExiting = false;
	private BarUser selectedUser = null;
	private boolean emojiShown = false;
	boolean moreShown = false;
	private boolean keyboardShown = false;
	public boolean started = false;
	private boolean joined = false;
	ArrayList messageList = new ArrayList<>();
	private ArrayList historyList = new ArrayList<>();
	private boolean historyLoaded = false;
	/**
	 * Starts at "0", the same start id that onCreate passes to broadcastLoadHistory.
	 */
	String lastMessageId = "0";
	public BarUser chatUser = null;
	private HashSet messageIds = new HashSet<>();
	boolean scrolledToBottom = false;
	private int scrollY = 0;
	int layoutWidth = 0;
	int layoutHeight = 0;
	int keyboardHeight = 0;
	int inputHeight = 0;
	private int seatWidth = 0;
	private int seatHeight = 0;
	int avatarSize = 0;
	private int itemSpacing = 0;
	boolean showSeats = true;
	boolean showTips = true;
	boolean isFullScreen = false;
	boolean isKeyboardUp = false;
	boolean soundEnabled = true;
	private boolean isRefreshing = false;
	boolean scrollEnabled = true;
	private boolean isClosing = false;
	private final int payRequestCode;
	private int tickMillis;
	int secondMillis;
	int tipDurationMillis;
	private int refreshDelayMillis;
	int requestTimeoutMillis;
	private int recordLimitMillis;
	private int recordWarnMillis;
	int idleTimeoutMillis;
	private int kickTimeoutMillis;
	private int maleMessageDelay;
	private int toastDurationMillis;
	boolean voiceMode;
	private boolean inputLocked;
	long lastSendTime;
	long lastSkillTime;
	private boolean firstResume;
	boolean enterAnimEnabled;
	boolean paused;
	private boolean destroyed;
	private boolean seatsLoaded;
	boolean userInfoLoaded;
	boolean showWelcome;
	private ArrayList queuedMessages;
	BarUser targetUser;
	private boolean gameRunning;
	private boolean redPacketRunning;
	private Runnable scrollRunnable;
	private final int scrollDelayMillis;
	private String skillName;
	private String skillIcon;
	private String skillTarget;
	private boolean skillPlaying;
	boolean guideShown;
	boolean guideClosed;
	private ChatMessage draftMessage;
	int loadCount;
	private int giftCount;
	private ArrayList giftItems;
	ArrayList skillItems;
	int skillIndex;
	private ArrayList onlineUsers;
	private ArrayList seatList;
	private boolean returning;
	private boolean autoStarted;
	private boolean reEntry;
	private long enterTime;
	private boolean skillListLoaded;
	private boolean giftListLoaded;
	private boolean exitRequested;
	private View.OnClickListener seatClickListener;
	private View.OnClickListener avatarClickListener;
	boolean emotionPanelOpen;
	boolean morePanelOpen;
	View.OnTouchListener contentTouchListener;
	boolean touchHandled;
	private boolean longPressed;
	private View.OnClickListener skillClickListener;
	private View.OnClickListener giftClickListener;
	ArrayList moreItems;
	private int[] moreIcons;
	private int[] moreTitles;
	private List moreMenu;
	private RequestCallback requestCallback;
	private String uploadPath;
	private Handler uploadHandler;
	public Handler uiHandler;
	int retryCount;
	private ArrayList bannerList;
	private final int requestCodeGift;
	private boolean giftPanelShown;
	Handler refreshHandler;
	Handler delayedHandler;
	public boolean inBackground;
	BarUser hostUser;
	private final int loadStep;
	private final int loadMax;
	private final int loadDefault;
	private final int loadLimit;
	Handler messageHandler;
	private Handler seatHandler;
	private Handler skillHandler;
	private BroadcastReceiver chatBarReceiver;
	/**
	 * These message codes are assigned in the constructor. Keep every value distinct so a handler
	 * that switches on them cannot match two cases.
	 */
	private final int JOIN_ROOM_SUCCESS;
	private final int JOIN_ROOM_FAILED;
	private final int REQUEST_PRIZE;
	private final int ENTER_USERS;
	private final int MSGTYPE_SPEAK_FREE;
	private final int MSGTYPE_UNSPEAK;
	private final int MSGTYPE_KICKOFFUSER;
	private final int MSGTYPE_SET_ADMINS;
	private final int MSGTYPE_SET_BG;
	private final int MSGTYPE_SET_TOP;
	private final int MSGTYPE_SET_NAME;
	private final int MSGTYPE_SET_DESC;
	private final int MSGTYPE_UPDATE_SETTINGS;
	private final int MSGTYPE_CHANGE_ROOM_TYPE;
	private final int MSGTYPE_FLOW_ROOM;
	private final int MSGTYPE_EXIT_ROOM;
	private final int MSGTYPE_SEND_MESSAGE;
	private final int MSGTYPE_BIRD_MESSAGE_CLICK;
	private final int MSGTYPE_SYSTEM_NOTICE;
	Handler pushHandler;
	private int selectedSeat;
	private Handler seatActionHandler;
	private String filterWord;
	// 60 seconds in milliseconds
	private final int minuteMillis;
	PopupWindow guidePopup;
	public boolean guideShowing;
	private final int maxSeatCount;
	private final int maxMessageCount;
	private com.f.a.b.f.a_2 imageLoadingListener;
	View.OnClickListener moreItemClickListener;
	Handler voiceHandler;
	boolean voiceAutoPlay;
	private Html.ImageGetter emojiImageGetter;
	private boolean uploading;
	ArrayList voiceQueue;
	Handler playHandler;
	boolean recordCanceled;
	private final int NORMAL_USER;
	private final int CHAIR_USER;
	Handler statusHandler;

	/**
	 * Every final field without an initializer must get its value here or the class will not
	 * compile. The handlers, listeners and receiver built here hold this activity, and they exist
	 * before onCreate has found any views.
	 */
	public ChatBarActivity() {
		payRequestCode = 10086;
		tickMillis = 100;
		secondMillis = 1000;
		tipDurationMillis = 2000;
		refreshDelayMillis = 5000;
		requestTimeoutMillis = 10000;
		// The warning fires 5 s before the cutoff: 40000 - 35000 = 5000 ms.
		recordLimitMillis = 40000;
		recordWarnMillis = 35000;
		idleTimeoutMillis = 180000;
		// 600000 ms is ten minutes.
		kickTimeoutMillis = 600000;
		// 10 s. onCreate uses it as the delay for message 601, which only male profiles get.
		maleMessageDelay = 10000;
		toastDurationMillis = 3000;
		voiceMode = false;
		inputLocked = false;
		// -1 marks that nothing has been sent yet, so any real timestamp compares as later.
		lastSendTime = -1L;
		lastSkillTime = -1L;
		firstResume = true;
		enterAnimEnabled = true;
		paused = false;
		destroyed = false;
		seatsLoaded = false;
		userInfoLoaded = false;
		showWelcome = true;
		queuedMessages = new ArrayList<>();
		targetUser = null;
		gameRunning = false;
		redPacketRunning = false;
		scrollRunnable = new ScrollRunnable(this);
		scrollDelayMillis = 5000;
		skillName = null;
		skillIcon = null;
		skillTarget = null;
		skillPlaying = false;
		guideShown = false;
		guideClosed = false;
		draftMessage = new ChatMessage();
		loadCount = 10;
		giftCount = 0;
		giftItems = new ArrayList<>();
		skillItems = new ArrayList<>();
		skillIndex = 0;
		onlineUsers = new ArrayList<>();
		seatList = new ArrayList<>();
		returning = false;
		autoStarted = false;
		reEntry = false;
		enterTime = 0L;
		skillListLoaded = false;
		giftListLoaded = false;
		exitRequested = false;
		seatClickListener = new SeatClickListener(this);
		avatarClickListener = new AvatarClickListener(this);
		emotionPanelOpen = false;
		morePanelOpen = false;
		contentTouchListener = new ContentTouchListener(this);
		touchHandled = false;
		longPressed = false;
		skillClickListener = new SkillClickListener(this);
		giftClickListener = new GiftClickListener(this);
		moreItems = new ArrayList<>();
		// moreIcons and moreTitles are parallel arrays: entry i of one pairs with entry i of the
		// other. Both hold five entries, so add, remove or reorder them together.
		moreIcons = new int[]{com.elvavan.duimianjiaoyou.R.drawable.talk_icon_photo,
				com.elvavan.duimianjiaoyou.R.drawable.talk_icon_camera,
				com.elvavan.duimianjiaoyou.R.drawable.talk_icon_caiquan,
				com.elvavan.duimianjiaoyou.R.drawable.talk_icon_shaizi,
				com.elvavan.duimianjiaoyou.R.drawable.talk_icon_fahongbao};
		moreTitles = new int[]{com.elvavan.duimianjiaoyou.R.string.TxtPhotos,
				com.elvavan.duimianjiaoyou.R.string.string_take_photo,
				com.elvavan.duimianjiaoyou.R.string.string_game_morra,
				com.elvavan.duimianjiaoyou.R.string.string_game_dice,
				com.elvavan.duimianjiaoyou.R.string.string_chat_bar_more_fahongbao};
		moreMenu = new ArrayList<>();
		requestCallback = new ChatBarRequestCallback(this);
		uploadPath = "";
		uploadHandler = new UploadHandler(this);
		uiHandler = new UiHandler(this);
		retryCount = 0;
		bannerList = new ArrayList<>();
		requestCodeGift = 10010;
		giftPanelShown = false;
		refreshHandler = new RefreshHandler(this);
		delayedHandler = new DelayedHandler(this);
		inBackground = false;
		hostUser = null;
		// Load sizes in steps of 5, with 10 as the default, 20 as the maximum and 30 as the hard
		// limit.
		loadStep = 5;
		loadMax = 20;
		loadDefault = 10;
		loadLimit = 30;
		messageHandler = new MessageHandler(this);
		seatHandler = new SeatHandler(this);
		skillHandler = new SkillHandler(this);
		chatBarReceiver = new ChatBarReceiver(this);
		JOIN_ROOM_SUCCESS = 1;
		JOIN_ROOM_FAILED = 2;
		REQUEST_PRIZE = 3;
		ENTER_USERS = 4;
		MSGTYPE_SPEAK_FREE = 5;
		MSGTYPE_UNSPEAK = 6;
		MSGTYPE_KICKOFFUSER = 7;
		MSGTYPE_SET_ADMINS = 8;
		MSGTYPE_SET_BG = 19;
		MSGTYPE_SET_TOP = 10;
		MSGTYPE_SET_NAME = 11;
		MSGTYPE_SET_DESC = 12;
		MSGTYPE_UPDATE_SETTINGS = 13;
		MSGTYPE_CHANGE_ROOM_TYPE = 14;
		MSGTYPE_FLOW_ROOM = 15;
		MSGTYPE_EXIT_ROOM = 16;
		MSGTYPE_SEND_MESSAGE = 18;
		MSGTYPE_BIRD_MESSAGE_CLICK = 20;
		MSGTYPE_SYSTEM_NOTICE = 21;
		pushHandler = new PushHandler(this);
		// -1 means no seat is selected; real seat indexes are never negative.
		selectedSeat = -1;
		seatActionHandler = new SeatActionHandler(this);
		filterWord = "";
		minuteMillis = 60000;
		guidePopup = null;
		guideShowing = false;
		// Nine seats at most, and at most thirty messages kept per the max message count.
		maxSeatCount = 9;
		maxMessageCount = 30;
		imageLoadingListener = new AvatarLoadingListener(this);
		moreItemClickListener = new MoreItemClickListener(this);
		voiceHandler = new VoiceHandler(this);
		voiceAutoPlay = true;
		emojiImageGetter = new EmojiImageGetter(this);
		uploading = false;
		voiceQueue = new ArrayList<>();
		playHandler = new PlayHandler(this);
		recordCanceled = false;
		NORMAL_USER = 1;
		CHAIR_USER = 2;
		statusHandler = new StatusHandler(this);
	}

	/**
	 * Order matters here. The update broadcast goes out and instance is published before
	 * super.onCreate runs. Views can only be looked up after inflateLayout, and barInfo must be
	 * usable by the time the first-visit check reads it.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		sendUpdateBroadcast();
		instance = this;
		started = false;
		super.onCreate(bundle);
		// A missing extra counts as a normal first entry (false).
		reEntry = getIntent().getBooleanExtra("re_entry", false);
		App.trackEvent(this, "LiaobaDetail");
		inflateLayout(com.elvavan.duimianjiaoyou.R.layout.chat_liaoba);
		screenWidth = getScreenSize(this)[0];
		recordCount = dpToPx(this, screenWidth);
		initState();
		findViews();
		// What 19 means is decided by delayedHandler; here it is simply posted 500 ms after
		// creation.
		delayedHandler.sendEmptyMessageDelayed(19, 500L);
		bindPlazaCount(null, plazaNumText);
		registerListeners();
		initAnimations();
		resetPlayer();
		initMediaPlayer();
		loadHistory();
		loadChatBarData();
		loadMessageCount();
		startLoadTask();
		messageCount = 0;
		// A profile that is not loaded, a null gender or any value other than exactly "male" skips
		// the delayed message. The comparison is case-sensitive.
		if (App.myProfile != null) {
			String gender = App.myProfile.getGender();
			if (gender != null && gender.equals("male")) {
				delayedHandler.sendEmptyMessageDelayed(601, maleMessageDelay);
			}
		}
		initPopups();
		initEmotionalPanel();
		showInputPanel(false);
		// From this point the screen receives events from EventManager.
		EventManager.getInstance().register(this);
		// Asks for history from id "0" with a count of 10, matching the default loadCount set just
		// below.
		broadcastLoadHistory("0", 10);
		sendStartBarBroadcast("1");
		loadCount = 10;
		// Auto start and re-entry both start the countdown (true) and set loadCount to 0. A plain
		// first entry keeps loadCount at 10 and passes false.
		if (shouldAutoStart()) {
			autoStarted = true;
			loadCount = 0;
			updateSpeakCountdown(true);
		} else {
			autoStarted = false;
			if (reEntry) {
				updateSpeakCountdown(true);
				loadCount = 0;
			} else {
				updateSpeakCountdown(false);
			}
		}
		// The entry guide is shown only on the first visit to this bar
		if (App.preferences.isFirstEnterBar(barInfo.getId())) {
			App.preferences.markBarEntered(barInfo.getId());
			// Both handlers are created on the main thread and post there. The guide appears after
			// 1 s and is hidden at 6 s, so it stays visible for about 5 s.
			new Handler().postDelayed(new ShowGuideRunnable(this), 1000L);
			new Handler().postDelayed(new HideGuideRunnable(this), 6000L);
		}
		// The skill list is requested last, after every view and handler above exists.
		requestSkillList();
	}

	/**
	 * A new task object is built on every call, so repeated refreshes never reuse one instance.
	 */
	public void refreshChatBar() {
		new RefreshTask(this).execute();
	}

	private void sendRefreshBroadcast() {
		sendBroadcast(new Intent(IntentActions.ACTION_CHAT_BAR_REFRESH));
	}

	private void sendUpdateBroadcast() {
		sendBroadcast(new Intent(IntentActions.ACTION_CHAT_BAR_UPDATE));
	}

	/**
	 * Resets the shared bar manager and the static loading flag, because both survive from any
	 * earlier instance of this screen.
	 */
	private void resetPlayer() {
		App.barManager.reset();
		isLoading = false;
	}
}
