/*
 * Runs the screen of one chat bar room. onCreate finds and aliases the views, reads the bar from
 * the "chatbar" intent extra into barInfo, registers receivers, and asks for history, skills and
 * red packet counts through broadcasts and RequestSender. Answers come back through the overridden
 * on...Result callbacks. These merge messages into messageList and hand the whole list to msgUtil,
 * the ChatBarMsgUtil built in createChatView, for display; they merge members into the one list
 * shared as chatUsers, userList and enterUserList. Outgoing text, voice, image, game and notice
 * messages are built as ChatMessage objects, appended locally and broadcast with
 * ACTION_CHATBAR_SEND_MESSAGE. Teardown goes through finish or cleanupOnFinish and then onDestroy,
 * which all call releaseResources, whose shared part runs once behind the released flag.
 */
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
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.RequestCallbacks.ResultListener;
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
import android.content.IntentFilter;
import android.view.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.UriUtil;
import com.elvavan.cnmeach.common.view.ViewCallback;
import com.elvavan.cnmeach.module.piazza.PiazzaVoiceManager;
import com.elvavan.cnmeach.module.show.control.ShowDanmuManager;
import com.elvavan.duimianjiaoyou.R;
import com.elvavan.cnmeach.module.liaoba.adapter.EnterUserListAdapter;
import net.dalrira.ChatBarData;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.EventTracker;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeGate;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.common.util.alutils.player.PlayerManager;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.ViewActionListener;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.chat.ChatAddAdapter;
import com.elvavan.cnmeach.module.liaoba.adapter.SceneGridAdapter;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import java.io.IOException;
import java.util.Random;
import net.dalrira.AddMenuItem;
import net.dalrira.WeddingInfo;
import net.calnovan.NetResult;
import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.view.KeyEvent;
import com.elvavan.cnmeach.common.util.IdGenerator;
import com.elvavan.cnmeach.common.util.ImageUtil;
import com.elvavan.cnmeach.common.util.PhotoPickerUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.task.listener.TaskListener;
import net.dalrira.BarNotice;
import java.util.Date;
import java.util.Iterator;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.elvavan.cnmeach.common.util.ConfirmDialog;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.module.liaoba.bean.GrabInfo;
import com.elvavan.cnmeach.module.liaoba.bean.RedPacketDetail;
import com.elvavan.cnmeach.module.liaoba.dialog.GrabRedPacketDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.HashMap;
import net.dalrira.CommonPhrase;
import net.calnovan.RequestSender;
import android.database.Cursor;
import android.media.ExifInterface;
import com.elvavan.cnmeach.common.util.AvatarLoader;
import com.elvavan.cnmeach.common.util.LevelImageUtil;
import com.elvavan.cnmeach.common.util.RecentContacts;
import com.elvavan.cnmeach.common.util.UserCardHelper;
import com.elvavan.cnmeach.common.util.media.player.PlayerCallback;
import com.elvavan.cnmeach.module.account.AccountHelper;
import com.elvavan.cnmeach.module.chat.ChatFaceAdapter;
import com.elvavan.cnmeach.module.piazza.PiazzaPlayer;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import net.dalrira.ChatBroadCast;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout.LayoutParams;
import com.elvavan.cnmeach.common.util.audio.receipt.AudioErrorType;
import com.elvavan.cnmeach.common.util.audio.receipt.Receipt;
import com.elvavan.cnmeach.common.util.audio.receipt.ReceiptListener;
import com.elvavan.cnmeach.common.view.SceneLoadListener;
import com.elvavan.cnmeach.module.album.SendPhotoActivity;
import com.elvavan.cnmeach.module.liaoba.adapter.ChatMessageAdapter;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.report.ReportUserActivity;
import net.dalrira.BarEvent;
import net.dalrira.ShareMessage;
import net.calnovan.TalreraService;
import android.text.Editable;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.DateFormatter;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ViewBinder;
import com.elvavan.cnmeach.common.view.ViewEventListener;
import java.util.Collections;
import net.calnovan.ResponseCode;
import com.elvavan.cnmeach.common.util.BarUserCache;
import com.elvavan.cnmeach.module.pay.PayInfo;
import com.elvavan.cnmeach.module.pay.PayManager;


/**
 * The chat bar screen. Because it implements the util, callback, view and chat bar callback
 * interfaces, it is the object that receives those callbacks. It is also passed directly as the
 * click listener for the cancel-share button.
 *
 * Screen for a single chat bar. Server events are handled only when their bar id matches barInfo,
 * so barInfo must be set before any event arrives. The static instance field exposes the screen to
 * other code.
 */
public class ChatBarActivity extends TitleBarActivity implements BarEventListener,
		ImageLoadListener, ChatBarCallback, ChatBarItemListener, ViewCallback, com.elvavan.cnmeach.common.util.UtilListener, com.elvavan.cnmeach.common.util.callback.listener.CallbackListener, ViewActionListener, TaskListener, PlayerCallback, ReceiptListener, SceneLoadListener, ViewEventListener {
	/**
	 * Set in onCreate before super.onCreate and cleared in the one-time part of releaseResources;
	 * onUserJoin reads it to ask whether this screen is the top task.
	 */
	public static ChatBarActivity instance;
	/**
	 * The gift last sent from this screen: onMessageReceived(BarRoom) stores it when the send
	 * broadcast goes out, and onGiftSent plays its animation when the answer is 200.
	 */
	public static BarRoom currentChatMessage;
	/**
	 * Pixel width of the default display, filled in onCreate from getScreenSize.
	 */
	public static int screenWidth;
	/**
	 * onCreate stores here the pixel screen width passed through dpToPx, so a 720 px width at
	 * density 2.0 gives 1440.
	 */
	public static int recordCount = 0;
	private static final String pendingTag = null;
	public static int pageSize = 20;
	/**
	 * Background music switch: resumeMusic sets it, pauseMusic and resetPlayer clear it, and
	 * resumeMusicIfAllowed and onChatBarSelected start the player only while it is true.
	 */
	public static boolean isLoading = false;
	/**
	 * Cleared the first time onChatBarSelected starts playback; being static, it keeps its value
	 * for later instances of the screen.
	 */
	public static boolean firstPlay = true;
	static String pendingBarId = "";
	/**
	 * onDestroy puts this back to true.
	 */
	public static boolean autoScroll = true;
	private static String lastInput = "";
	private static ArrayList selectedItems = new ArrayList<>();

	/**
	 * showVoiceMessage stores the pinned voice length here in milliseconds, so a length of "12"
	 * seconds gives 12000; clearState sets it to 0 on every onResume.
	 */
	public static int unreadCount = 0;
    private MusicManager audioHelper;
    FrameLayout chatFrame;
    private FrameLayout chatServicesFrame;
    private LinearLayout inputBar;

    File photoFile;
    private TextView tipText;
    LinearLayout userInfoLayout;
	LinearLayout addContainer;
	LinearLayout bottomContainer;
    AutoBgButton sendButton;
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
    /**
     * Built in createChatView during initViews and used by the send and load paths;
     * releaseResources("onDestroy") releases and nulls it, which is why later uses check it for
     * null.
     */
    ChatBarMsgUtil msgUtil;
	private RelativeLayout headerLayout;
    RelativeLayout chairLayout;
	RelativeLayout distanceView;
    RelativeLayout avatarContainer;
    private NetworkedCacheableImageView avatarView;
	private ResizeLayout resizeLayout;
	private ImageView coverView;
    RelativeLayout bottomPanelLayout;
    RelativeLayout menuLayout;
	private RelativeLayout infoBgLayout;
    private RelativeLayout shareLayout;
    FrameLayout emoticonLayout;
    FrameLayout editLayout;
	LinearLayout listPanel;
    //input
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
	/**
	 * Created in onResume when missing and started there while its started flag is false; stopped
	 * in the one-time part of releaseResources.
	 */
	private BarTaskController chatHandler;
    /**
     * Created, registered and started in registerReceivers, and kept in broadcastSet so
     * unregisterChatBroadcasts can undo the registration.
     */
    VoiceRecorder chatListener;
    private PlaybackHelper inputListener;
    private Animation alphaAnim;
    AnimationDrawable leftAnim;
    AnimationDrawable rightAnim;
	String bottomText;
	/**
	 * Timer of the three-minute auto-exit countdown: startAutoExitCountdown creates it, and
	 * cancelAutoExitCountdown and finish cancel it.
	 */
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

	/**
	 * After loadChatBarData this is the same object as chatBarInfo; its bar id tags outgoing
	 * messages and filters incoming leave and info events.
	 */
	ChatBarInfo barInfo;
	ImageView guideImage;
	private TextView guideTitleText;
	private TextView guideContentText;
	ChatBarPanel memberPanel;
	ChatBarPanel skillPanel;
	private ImageButton voiceButton;
	private TextView voiceHintText;
	ImageView voiceAnimImage;
	private ImageButton emojiButton;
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
	UserProfile personalInfo;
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
	private AudioPlayer audioPlayer;
	ChatMessage playingMessage;
	private SkillRequest skillRequest;
	private int historyPage = 0;
	private ChatMessage lastMessage = null;
    MediaPlayer mediaPlayer = null;
	long recordStartTime = 0L;
	long recordEndTime = 0L;
	MediaPlayer voicePlayer = null;
	/**
	 * Seconds left in the auto-exit countdown: 180 is three minutes, matching the "3'00\"" text
	 * shown with it; both countdown methods reset it to 180.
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
	/**
	 * Every message on screen. onHistoryLoaded sorts it by time, and each send path appends to it
	 * and passes the whole list to msgUtil.loadMessages.
	 */
	ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
	private ArrayList historyList = new ArrayList<>();
	private boolean historyLoaded = false;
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
	private boolean paused = false;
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
	private ResultListener requestCallback;
	private String uploadPath;
	private Handler uploadHandler;
	public Handler uiHandler;
	private int retryCount = 0;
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
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener;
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

	public ChatBarActivity() {
		// Request codes and timings. The *Millis fields are milliseconds: recordLimitMillis 40000
		// is 40 s, idleTimeoutMillis 180000 is 3 minutes and kickTimeoutMillis 600000 is 10
		// minutes.
		payRequestCode = 10086;
		tickMillis = 100;
		secondMillis = 1000;
		tipDurationMillis = 2000;
		refreshDelayMillis = 5000;
		requestTimeoutMillis = 10000;
		recordLimitMillis = 40000;
		recordWarnMillis = 35000;
		idleTimeoutMillis = 180000;
		kickTimeoutMillis = 600000;
		maleMessageDelay = 10000;
		toastDurationMillis = 3000;
		voiceMode = false;
		inputLocked = false;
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
		// Each runnable, listener and handler made here is given the activity and exists before
		// onCreate runs, so initViews and bindClickListeners can hand it to the views.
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
		redPacketClickListener = new RedPacketControlClickListener(this);
		avatarClickListener = new AvatarClickListener(this);
		emotionPanelOpen = false;
		morePanelOpen = false;
		contentTouchListener = new ContentTouchListener(this);
		speakTouchListener = new SpeakTouchListener(this);
		touchHandled = false;
		longPressed = false;
		skillClickListener = new SkillClickListener(this);
		giftClickListener = new GiftClickListener(this);
		moreItems = new ArrayList<>();
		// moreIcons and moreTitles pair up by index, five pairs here; initAddMenuItems makes one
		// menu entry per pair, and only when both arrays have the same length.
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
		loadStep = 5;
		loadMax = 20;
		loadDefault = 10;
		loadLimit = 30;
		messageHandler = new MessageHandler(this);
		seatHandler = new SeatHandler(this);
		skillHandler = new SkillHandler(this);
		chatBarReceiver = new ChatBarReceiver(this);
		// Message codes fixed per instance: 1 to 8, then 10 to 16, 18, 19 for MSGTYPE_SET_BG, 20
		// and 21.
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
		selectedSeat = -1;
		seatActionHandler = new SeatActionHandler(this);
		filterWord = "";
		minuteMillis = 60000;
		guidePopup = null;
		guideShowing = false;
		// Upper bounds held for the screen: nine seats and thirty messages.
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
		// The handlers, listeners and lists above under the other names the screen reads them by.
		msgHandler = mainHandler = handler = messageHandler;
		delayHandler = heartbeatHandler = timerHandler = delayedHandler;
		msgUtilHandler = voiceHandler;
		skillHideHandler = servicesHandler = skillHandler;
		sendHandler = uiHandler;
		chatInputClickListener = moreItemClickListener;
		userInfoClickListener = userIconClickListener = avatarClickListener;
		effectClickListener = skillClickListener;
		// One list object stands for enterUserList, userList and chatUsers. A removal in
		// onUserLeft, an insert in onUserJoin and a merge in mergeOnlineUsers therefore all change
		// the list the member strip shows.
		enterUserList = userList = chatUsers = new ArrayList<UserProfile>();
		// This first adapter is replaced in initViews by an EnterUserListAdapter over the same
		// list.
		adapter = new ChatUserAdapter(this, chatUsers);
		joinedUsers = new ArrayList<UserProfile>();
		atUsers = new ArrayList<UserProfile>();
		mentionedUsers = new ArrayList<UserProfile>();
		pendingQueue = new ArrayList();
		pendingMessages = new ArrayList();
		chatAdapters = new ArrayList();
		sceneList = new ArrayList();
		addMenuItems = new ArrayList();
		skillList = new ArrayList();
		chatItems = new ArrayList();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The update broadcast goes out, and instance is assigned, before super.onCreate runs.
		sendUpdateBroadcast();
		instance = this;
		started = false;
		super.onCreate(bundle);
		App.registerActivity(this, "LiaobaDetail");
		// The "re_entry" extra, false when absent, later hides the speak countdown the same way
		// the owner case does.
		reEntry = getIntent().getBooleanExtra("re_entry", false);
		App.trackEvent(this, "LiaobaDetail");
		setTitleBarActivityContentView(com.elvavan.duimianjiaoyou.R.layout.chat_liaoba);
		screenWidth = getScreenSize(this)[0];
		recordCount = dpToPx(this, screenWidth);
		// Order matters here. initViews builds msgUtil through createChatView and looks up the
		// badge images, which initAnimations and loadChatBarData then use. loadChatBarData must
		// set barInfo before the history and start broadcasts below read it.
		initState();
		initViews();
		// Message 19 reaches DelayedHandler half a second after creation.
		delayedHandler.sendEmptyMessageDelayed(19, 500L);
		initRefreshNewNum(null, plazaNumText);
		bindClickListeners();
		registerReceivers();
		initAnimations();
		resetPlayer();
		initMediaPlayer();
		loadChatBarData();
		loadHistory();
		loadMessageCount();
		startLoadTask();
		messageCount = 0;
		if (App.myProfile != null) {
			String gender = App.myProfile.getGender();
			if (gender != null && gender.equals("male")) {
				// For a male profile, message 601 goes to DelayedHandler after maleMessageDelay,
				// 10000 ms.
				delayedHandler.sendEmptyMessageDelayed(601, maleMessageDelay);
			}
		}
		initPopups();
		initEmotionalPanel();
		closeInputPanel();
		EventManager.getInstance().register(this);
		// First page of history: start id "0" and ten messages; the answer is handled in
		// onHistoryLoaded.
		broadcastLoadHistory("0", 10);
		sendStartBarBroadcast("1");
		loadCount = 10;
		// The bar owner may speak at once and loadCount drops to 0, and a re-entry does the same.
		// Anyone else sees the countdown from speakSeconds, ticked by message 801.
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
			// Shown after 1 s and hidden at 6 s, so the guide stays about five seconds.
			new Handler().postDelayed(new ShowGuideRunnable(this), 1000L);
			new Handler().postDelayed(new HideGuideRunnable(this), 6000L);
		}
		// The answer is handled in onSkillListResult, which fills the six skill slots.
		requestSkillList();
	}

	public void refreshChatBar() {
		// Each call starts a new RefreshTask.
		new RefreshTask(this).execute();
	}

	private void sendRefreshBroadcast() {
		// onSceneResult sends this after scenes are unlocked.
		sendBroadcast(new Intent(IntentActions.ACTION_CHAT_BAR_REFRESH));
	}

	private void sendUpdateBroadcast() {
		sendBroadcast(new Intent(IntentActions.ACTION_CHAT_BAR_UPDATE));
	}

	private void resetPlayer() {
		// The shared bar manager is reset and the music flag cleared, so music does not start
		// until resumeMusic sets the flag again.
		App.barManager.reset();
		isLoading = false;
	}

	/**
	 * 聊吧数据类
	 */
	ChatBarInfo chatBarInfo;
	int status = 0;
	private int mode;
	/**
	 * Helper receivers made in registerReceivers; unregisterChatBroadcasts walks this set on
	 * release.
	 */
	private HashSet broadcastSet = new HashSet<>();
    private int runState = 0;

    private void initAnimations(){
        // The two badge images must already be found (onViewsReady does this), and their
        // backgrounds must be AnimationDrawables, or the casts fail.
        alphaAnim = AnimationUtils.loadAnimation(this, R.anim.chat_main_alpha);
        leftAnim = (AnimationDrawable) badgeImage1.getBackground();
        rightAnim = (AnimationDrawable) badgeImage2.getBackground();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the bar as in front again for code that reads App.isChatBarInBackground.
		App.isChatBarInBackground = false;
	}

	/**
	 * Runs as the last step of initViews. Many fields used by bindClickListeners and the handlers
	 * are only second names for views found there, so this must run before bindClickListeners. It
	 * also finds the two badge images that initAnimations needs.
	 */
	final void onViewsReady() {
		// The views initViews found, under the names the rest of the screen reads them by.
		actionLayout1 = friendShareLayout;
		actionLayout2 = squareShareLayout;
		actionLayout3 = orgSquareShareLayout;
		actionLayout4 = weixinShareLayout;
		actionLayout5 = weixinFriendShareLayout;
		actionLayout6 = qqShareLayout;
		actionLayout7 = qzoneShareLayout;
		userIcon = interactHeadImage;
		stickText = toStickText;
		headerText = toStickText2;
		actionButton = closeInteractButton;
		secondActionButton = closeSpeakAtButton;
		interactSkillRelLayout = interactSkillPanel;
		// showNoticeImage serves both as the clickable action icon and as the arrow that
		// toggleNotice flips.
		actionIcon = noticeArrow = showNoticeImage;
		noticeText = topNoticeText;
		nameText = toNickText;
		// Each skill row gets two names. The effect* one receives effectClickListener in
		// bindClickListeners; the skill* one receives its SkillRequest tag in bindSkillItems.
		effectLayout1 = skillLayout1 = sayHiLayout;
		effectLayout2 = skillLayout2 = sendRoseLayout;
		effectLayout3 = skillLayout3 = throwEggLayout;
		effectLayout4 = skillLayout4 = sendKissLayout;
		effectLayout5 = skillLayout5 = meteorShowerLayout;
		fireworksLayout = fireworksDisplayLayout;
		chatServicesFrame = headFrame;
		clearText = interactOtherText;
		leftButton = rockPaperScissorsButton;
		skillPrice1 = skillPriceText1;
		skillPrice2 = skillPriceText2;
		skillPrice3 = skillPriceText3;
		skillPrice4 = skillPriceText4;
		skillPrice5 = skillPriceText5;
		skillPrice6 = skillPriceText6;
		skillName1 = skillNameText1;
		skillName2 = skillNameText2;
		skillName3 = skillNameText3;
		skillName4 = skillNameText4;
		skillName5 = skillNameText5;
		skillName6 = skillNameText6;
		skillIcon1 = skillImage1;
		skillIcon2 = skillImage2;
		skillIcon3 = skillImage3;
		skillIcon4 = skillImage4;
		skillIcon5 = skillImage5;
		skillIcon6 = skillImage6;
		sayHello = skillSayHello;
		rose = skillRose;
		throwEgg = skillThrowEgg;
		kiss = skillKiss;
		meteorShower = skillMeteorShower;
		fireworks = skillFireworks;
		// isGameReady and updateSpeakCountdown read the countdown label through this name.
		speakCountdownText = coverToSpeakText;
		listPanel = addLayout;
		refreshScrollView = pullRefreshScrollView;
		// Looked up here because initAnimations casts these views' backgrounds right after
		// initViews returns.
		badgeImage1 = (ImageView) findViewById(R.id.chat_anim_left);
		badgeImage2 = (ImageView) findViewById(R.id.chat_anim_right);
		newMessageCountText = (TextView) findViewById(R.id.tv_new_msg_count);
		firstEnterHint = dotImage;
		packetCountText = clickableCountText;
		personEnterLayout = enterLayout;
		personEnterAvatar = enterHeadImage;
		personEnterText = enterNameText;
		carEnterLayout = animCarLayout;
		carAvatar = animCarHeadImage;
		carNickText = animCarNameText;
		carImage = animCarImage;
	}

	private void loadChatBarData(){
		// barInfo and chatBarInfo become one object; a missing extra leaves both null.
		barInfo = chatBarInfo = (ChatBarInfo) getIntent().getSerializableExtra("chatbar");
		if (chatBarInfo != null) {
			nameText.setText(""+this.chatBarInfo.getName());
		}
		// msgUtil already exists at this point because initViews built it in createChatView.
		msgUtil.setBarListener(this.chatBarInfo);
		// The packet count comes back in onPacketNumResult.
		requestPacketNum();
	}

	private void loadUserAvatar(BarUser user, NetworkedCacheableImageView imageView){
		// The male placeholder shows first, so a slow or failed load leaves it in place.
		if (imageView != null)
			imageView.setImageResource(R.drawable.person_center_male);

		String url = null;
		if (user != null)
			url = user.getAvatarUrl();
		else
			imageView.setImageResource(R.drawable.person_center_male);

		// A non-empty URL loads through App.getImageUrl under the tag "LiaobaDetail". With no URL
		// but a known user, the default avatar for the user's gender from UriUtil is used.
		if (url != null && !url.equals(""))
			imageView.loadImage(App.getImageUrl(url), false, 10.0F,"LiaobaDetail");
		else if (user != null)
			imageView.setImageResource(UriUtil.getDefaultAvatar(user.getGender()));
	}

	private void initMediaPlayer(){
		// Made once and set to loop; onChatBarSelected gives it a data source later.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(true);
		}
	}

	public void playBgm() {
		// Music starts only while neither the plaza voice nor the danmu player is playing, and the
		// play broadcast announces it.
		if(!PiazzaVoiceManager.isPlaying() && !ShowDanmuManager.getInstance().isPlaying() ){
			if(mediaPlayer != null){
				mediaPlayer.start();
				sendBroadcast(new Intent(IntentActions.ACTION_CHATBAR_MUSIC_PLAY));
			}
		}
	}

	public void pauseBgm() {
		// The pause broadcast is sent whether or not the player was playing.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		sendBroadcast(new Intent(IntentActions.ACTION_CHATBAR_MUSIC_PAUSE));
	}

	private void registerReceivers() {

		// Each helper is added to broadcastSet before it registers, so unregisterChatBroadcasts
		// can find it on release.
		chatListener = new VoiceRecorder(
				this, this);
		broadcastSet.add(chatListener);
		chatListener.registerReceiver();
		chatListener.start();

		inputListener = new PlaybackHelper(this, this);
		broadcastSet.add(inputListener);
		inputListener.registerReceiver();
		// One filter carries every chat bar, gift, seat, voice, red packet and session action
		// handled here; all of them reach chatBarReceiver.
		IntentFilter filter = new IntentFilter(IntentActions.ACTION_CHATBAR_MESSAGE);
		filter.addAction(IntentActions.ACTION_NETWORK_CHANGED);
		filter.addAction(IntentActions.ACTION_CHATBAR_JOIN);
		filter.addAction(IntentActions.ACTION_CHATBAR_LEAVE);
		filter.addAction(IntentActions.ACTION_CHATBAR_MEMBERS);
		filter.addAction(IntentActions.ACTION_LOGIN_SUCCESS);
		filter.addAction(IntentActions.ACTION_CHATBAR_KICKED);
		filter.addAction(IntentActions.ACTION_GIFT_RECEIVED);
		filter.addAction(IntentActions.ACTION_GIFT_SENT);
		filter.addAction(IntentActions.ACTION_USER_INFO);
		filter.addAction(IntentActions.ACTION_CHATBAR_SEAT_UP);
		filter.addAction(IntentActions.ACTION_CHATBAR_SEAT_DOWN);
		filter.addAction(IntentActions.ACTION_CHATBAR_SEATS);
		filter.addAction(IntentActions.ACTION_CHATBAR_NOTICE);
		filter.addAction(IntentActions.ACTION_CONNECTION_LOST);
		filter.addAction(IntentActions.ACTION_BALANCE_CHANGED);
		filter.addAction(IntentActions.ACTION_VOICE_START);
		filter.addAction(IntentActions.ACTION_VOICE_STOP);
		filter.addAction(IntentActions.ACTION_LOGOUT);
		filter.addAction(IntentActions.ACTION_CHATBAR_CLOSED);
		filter.addAction(IntentActions.ACTION_RED_PACKET);
		filter.addAction(IntentActions.ACTION_RED_PACKET_COUNT);
		registerReceiver(this.chatBarReceiver, filter);
	}
    private static final String NULL_TEXT = null;
	private View recordView;
    private FrameLayout headFrame;
    private LinearLayout lampView;
    LinearLayout toEvaluationLayout;
    LinearLayout addLayout;
    LinearLayout outClickLayout;
    Button speakButton;
    private ImageButton speakSwitchButton;
    private ImageButton writeButton;
    private ImageView recordSwitchImage;
    private RelativeLayout speakLayout;
    RelativeLayout toDistanceView;
    RelativeLayout toLayout;
    RelativeLayout toAvatarView;
    private ResizeLayout mainLayout;
    private ImageView mainLayoutImage;
    RelativeLayout userIconLayout;
    private RelativeLayout toInfoBgLayout;
    FrameLayout toSpeakLayout;
    FrameLayout toEditLayout;
    LinearLayout menuItemLayout;
    EditText chatEdit;
    private TextView roomInfoText;
    private ImageView toVipImage;
    private ImageView toSexImage;
    private ImageView isVipImage;
    private ImageView silentImage;
    private ImageView toVauthImage;
    private ImageView toHallOfFameImage;
    FrameLayout taskLayout;
    TextView toNickText;
    ImageView matesImage;
    private ImageView toSpeakAvatar;
    private ImageView toEditAvatar;
    private NetworkedCacheableImageView toAvatar;
    private RelativeLayout topTaskLayout;
    private RelativeLayout chatContextLayout;
    private Timer timer;
    TextView closeChatBarTimerText;
    private PopupWindow secondaryPopupWindow;
    private LinearLayout followLayout;
    private LinearLayout evaluateLayout;
    private LinearLayout sendGiftLayout;
    private LinearLayout moreLayout;
    private LinearLayout qzoneShareLayout;
    private AutoBgButton cancelShareButton;
    ImageView showNoticeImage;
    private TextView topNoticeText;
    private TextView coverToSpeakText;
    private ImageButton redPacketControlButton;
    private TextView clickableCountText;
    ImageView dotImage;
    private AutoBgImageButton closeInteractButton;
    private AutoBgImageButton closeSpeakAtButton;
    LinearLayout interactLayout;
    private LinearLayout interactModeLayout;
    private LinearLayout interactSkillLayout;
    private LinearLayout sayHiLayout;
    private LinearLayout sendRoseLayout;
    private LinearLayout audioMsgLayout;
    private LinearLayout throwEggLayout;
    private LinearLayout sendKissLayout;
    private LinearLayout meteorShowerLayout;
    private ImageView musicImage;
    LinearLayout enterLayout;
    LinearLayout animCarLayout;
    private LinearLayout friendShareLayout;
    private LinearLayout squareShareLayout;
    private LinearLayout orgSquareShareLayout;
    private LinearLayout weixinShareLayout;
    private LinearLayout weixinFriendShareLayout;
    private LinearLayout qqShareLayout;
    private TextView topMsgTimeText;
    private TextView animCarNameText;
    private TextView enterNameText;
    private TextView audioLenText;
    TextView toStickText2;
    private TextView speakAtText;
    private ImageButton voiceIntroButton;
    private ImageView interactVipImage;
    private ImageView interactVauthImage;
    private ImageView interactFamousLevelImage;
    private ImageView interactSexImage;
    private ImageView famousLevelImage;
    private ImageView vauthImage;
    private ImageView vipImage;
    private ImageView animCarImage;
    private ImageView animFamousLevelImage;
    private ImageView animVauthImage;
    ImageView loadingImage;
    private NetworkedCacheableImageView interactHeadImage;
    private NetworkedCacheableImageView headImage;
    private NetworkedCacheableImageView animCarHeadImage;
    private NetworkedCacheableImageView enterHeadImage;
    private NetworkedCacheableImageView skillImage1;
    private NetworkedCacheableImageView skillImage2;
    private NetworkedCacheableImageView skillImage3;
    private NetworkedCacheableImageView skillImage4;
    private LinearLayout fireworksDisplayLayout;
    private LinearLayout speakAtLayout;
    private LinearLayout topMsgLayout;
    private RelativeLayout interactFollowLayout;
    private RelativeLayout interactTaLayout;
    private RelativeLayout interactSkillPanel;
    private TextView interactOtherText;
    private TextView interactFollowText;
    private TextView interactNickText;
    private TextView interactAgeText;
    private TextView interactJidText;
    private TextView skillPriceText1;
    private TextView skillPriceText2;
    private TextView skillPriceText3;
    private TextView skillPriceText4;
    private TextView skillPriceText5;
    private TextView skillPriceText6;
    private TextView skillNameText1;
    private TextView skillNameText2;
    private TextView skillNameText3;
    private TextView skillNameText4;
    private TextView skillNameText5;
    private TextView skillNameText6;
    TextView toStickText;
    private TextView nickText;
    private TextView bodyText;
    private NetworkedCacheableImageView skillImage5;
    private NetworkedCacheableImageView skillImage6;
    private ImageButton rockPaperScissorsButton;
    private ImageButton diceButton;
    private HorizontalListView2 enterUserListView;
    private EnterUserListAdapter enterUserAdapter;
    private SkillFireworks skillFireworks;
    private SkillMeteorShower skillMeteorShower;
    SkillSayHello skillSayHello;
    private SkillRose skillRose;
    private SkillThrowEgg skillThrowEgg;
    private SkillKiss skillKiss;
    private LinearLayout animHeadLayout;
    long lastTimeMillis = 0L;
    int count = 0;
    private ChatBarData chatBarData = null;
    ArrayList enterUserList;
    private View.OnClickListener redPacketClickListener;
    View.OnTouchListener speakTouchListener;
    private View.OnClickListener userInfoClickListener;
    private View.OnClickListener chatInputClickListener;

    /**
     * Looks up all views of the chat bar screen and wires their listeners.
     */
    private void initViews() {
        // skill animations
        skillFireworks = (SkillFireworks) findViewById(com.elvavan.duimianjiaoyou.R.id.skill_fireworks);
        skillMeteorShower = (SkillMeteorShower) findViewById(com.elvavan.duimianjiaoyou.R.id.skill_meteor_shower);
        skillSayHello = (SkillSayHello) findViewById(com.elvavan.duimianjiaoyou.R.id.skill_say_hello);
        skillRose = (SkillRose) findViewById(com.elvavan.duimianjiaoyou.R.id.skill_rose);
        skillThrowEgg = (SkillThrowEgg) findViewById(com.elvavan.duimianjiaoyou.R.id.skill_throw_egg);
        skillKiss = (SkillKiss) findViewById(com.elvavan.duimianjiaoyou.R.id.skill_kiss);
        animHeadLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_anim_head);
        enterLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_enter);
        enterHeadImage = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_enter_head);
        enterNameText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_enter_name);
        animCarLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_anim_car);
        animCarHeadImage = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_anim_car_head);
        animCarNameText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_anim_car_name);
        animCarImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_anim_car);
        animFamousLevelImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_anim_famouslevel);
        animVauthImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_anim_vauth);
        // share panel
        shareLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_share_layout);
        cancelShareButton = (AutoBgButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_cancel_share);
        // Clicks here reach this activity's onClick, in case btn_cancel_share.
        cancelShareButton.setOnClickListener(this);
        friendShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_duimian_friend_share);
        squareShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_duimian_square_share);
        orgSquareShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_org_square_share);
        weixinShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_weixin_share);
        weixinFriendShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_weixin_friend_share);
        qqShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_qq_share);
        qzoneShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_qzone_share);
        inflater = LayoutInflater.from(this);
        roomInfoText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_room_infomation);
        toAvatar = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_avatar);
        chatContextLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_context_ll);
        // createChatView builds msgUtil as a side effect; the chat view goes in at index 0,
        // beneath the layout's other children.
        chatContextLayout.addView(createChatView(), 0);
        toAvatar.setImageResource(com.elvavan.duimianjiaoyou.R.drawable.person_center_male);
        toSexImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_image_sex);
        toSpeakAvatar = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_speck_avatar);
        toEvaluationLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.to_evaluation_layout);
        toLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.to_layout);
        toSpeakLayout = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.to_speck_layout);
        toEditLayout = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.to_edit_layout);
        toDistanceView = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_to_distance_view);
        toAvatarView = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.to_avatar_view);
        toEditAvatar = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_edit_avatar);
        silentImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_view_Silent);
        taskLayout = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_task_layout);
        topTaskLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_top_task_layout);
        recordSwitchImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_record_switch);
        toInfoBgLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.to_info_bg);
        // input bar
        addButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_add);
        emojiButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_emoji);
        addLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_add_layout);
        menuLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_menu_layout);
        outClickLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.out_click_layout);
        // chatInputClickListener is the constructor's moreItemClickListener under another name.
        addButton.setOnClickListener(chatInputClickListener);
        emojiButton.setOnClickListener(chatInputClickListener);
        outClickLayout.setOnTouchListener(new OutClickTouchListener(this));
        recordView = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_record_view);
        lampView = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_lamp_view);
        toNickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_nick_textview);
        matesImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.mates);
        menuItemLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.menu_item_layout);
        mainLayoutImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_main_layout);
        // resizeLayout and mainLayout hold the same view; MainLayoutResizeListener receives its
        // size changes.
        resizeLayout = mainLayout = (ResizeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.main_layout);
        mainLayout.setOnResizeListener(new MainLayoutResizeListener(this));
        // inputEdit and chatEdit hold the same EditText, and ChatEditTextWatcher sees each edit
        // made in it.
        inputEdit = chatEdit = (EditText) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_edit);
        chatEdit.addTextChangedListener(new ChatEditTextWatcher(this));
        speakSwitchButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_speak);
        writeButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_write);
        sendButton = (AutoBgButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_send);
        speakButton = (Button) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_speak_button);
        speakSwitchButton.setOnClickListener(chatInputClickListener);
        writeButton.setOnClickListener(chatInputClickListener);
        sendButton.setOnClickListener(chatInputClickListener);
        // Touches on the speak button go to the speakTouchListener made in the constructor.
        speakButton.setOnTouchListener(speakTouchListener);
        speakLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_speak_layout);
        chatEdit.setOnClickListener(new ChatEditClickListener(this));
        findViewById(com.elvavan.duimianjiaoyou.R.id.chat_take_photo_btn).setOnClickListener(chatInputClickListener);
        findViewById(com.elvavan.duimianjiaoyou.R.id.chat_image_btn).setOnClickListener(chatInputClickListener);
        // title bar
        backButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.view_back);
        personInfoButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.person_info);
        personInfoButton.setOnClickListener(userInfoClickListener);
        backButton.setOnClickListener(new BackClickListener(this));
        userIconLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.user_icon);
        userIconLayout.setVisibility(View.GONE);
        findViewById(com.elvavan.duimianjiaoyou.R.id.user_right_info).setVisibility(View.INVISIBLE);
        toEvaluationLayout.setVisibility(View.GONE);
        toVipImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_to_vip_image);
        toVauthImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_to_vauthed_image);
        toHallOfFameImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_to_halloffame_image);
        isVipImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_isvip);
        chairLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chair_layout);
        plazaNumText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.plaza_num);
        followLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.guanzhu_layout);
        followLayout.setOnClickListener(userInfoClickListener);
        evaluateLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.pingjia_layout);
        evaluateLayout.setOnClickListener(userInfoClickListener);
        sendGiftLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.sendgift_layout);
        sendGiftLayout.setOnClickListener(userInfoClickListener);
        moreLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.more_layout);
        moreLayout.setOnClickListener(userInfoClickListener);
        musicImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_music);
        toStickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_to_stick);
        toStickText2 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_to_stick_2);
        showNoticeImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_to_show_notice);
        topNoticeText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_top_notice);
        coverToSpeakText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_cover_to_speak);
        closeInteractButton = (AutoBgImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_close_interact);
        closeSpeakAtButton = (AutoBgImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_close_speak_at);
        speakAtLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_speak_at);
        speakAtText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_speak_at);
        // top message
        topMessageLayout = topMsgLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_top_msg);
        topAvatar = headImage = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_head);
        famousLevelImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_famouslevel);
        vauthImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_vauth);
        topNickText = nickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_nick);
        topVipIcon = vipImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_vip);
        topMedalIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_medal);
        topGlamourIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_glamour);
        topContentText = bodyText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_body);
        topTimeText = topMsgTimeText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_time);
        loadingImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_loading);
        voicePlayButton = voiceIntroButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_voice_intro);
        voiceLengthText = audioLenText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_audiolen);
        topVoiceLayout = audioMsgLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_audiomsg);
        voiceIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_voice_icon);
        // interaction panel
        interactLayout = userPanelLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_chatbar_interact);
        userEmptyLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_user_empty);
        interactModeLayout = userDetailLayout = interactMenuLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_interact_mode);
        interactSkillLayout = skillMenuLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_interact_skill);
        sayHiLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_say_hi);
        sendRoseLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_send_rose);
        throwEggLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_throw_egg);
        sendKissLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_send_kiss);
        meteorShowerLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_metror_shower);
        fireworksDisplayLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_fireworks_display);
        interactFollowLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_interact_follow);
        interactTaLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_interact_ta);
        interactSkillPanel = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_interact_skill);
        interactOtherText = masterTagText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_iother);
        interactFollowText = followText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_ifollow);
        interactNickText = userNickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_inick);
        interactAgeText = userAgeText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_iage);
        interactJidText = userIdText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_ijid);
        skillPriceText1 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_price1);
        skillPriceText2 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_price2);
        skillPriceText3 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_price3);
        skillPriceText4 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_price4);
        skillPriceText5 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_price5);
        skillPriceText6 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_price6);
        skillNameText1 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_name1);
        skillNameText2 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_name2);
        skillNameText3 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_name3);
        skillNameText4 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_name4);
        skillNameText5 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_name5);
        skillNameText6 = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_skill_name6);
        skillImage1 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img1);
        skillImage2 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img2);
        skillImage3 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img3);
        skillImage4 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img4);
        skillImage5 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img5);
        skillImage6 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img6);
        interactVipImage = userVipIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ivip);
        interactVauthImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ivauth);
        interactFamousLevelImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ifamouslevel);
        userMedalIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_imedal);
        userGlamourIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_iglamour);
        userHonorIcon = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ihonor);
        interactSexImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_isex);
        interactHeadImage = userAvatar = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ihead);
        headFrame = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.fl_head);
        // red packet
        redPacketControlButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.ib_red_packet_control);
        redPacketControlButton.setOnClickListener(redPacketClickListener);
        clickableCountText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.text_clickable_count);
        dotImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.image_dian);
        // list of users who entered the chat bar
        adapter = enterUserAdapter = new EnterUserListAdapter(this, enterUserList);
        enterUserListView = (HorizontalListView2) findViewById(com.elvavan.duimianjiaoyou.R.id.lv_chat_bar_enter_user_list);
        enterUserListView.bindAdapter(enterUserAdapter);
        enterUserListView.setOnItemClickListener(new EnterUserItemClickListener(this));
        rockPaperScissorsButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_caiquan);
        diceButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_shaizi);
        closeChatBarTimerText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_close_chatbar_timer);
        // Must come last, because it copies the views found above into their other names.
        onViewsReady();
    }
	TextView titleText;
	LinearLayout toolLayout;
	private TextView quitTipText;
	PullToRefreshScrollView pullRefreshScrollView;
	private RelativeLayout rootLayout;
	RelativeLayout chatLayout;
	private TextView statusText;
	ImageButton chatServicesButton;
	LinearLayout harassTipLayout;
	private TextView harassTipText;
	private LinearLayout actionLayout7;
	ImageView actionIcon;
	private AutoBgImageButton actionButton;
	private AutoBgImageButton secondActionButton;
	private LinearLayout effectLayout1;
	private LinearLayout effectLayout2;
	private LinearLayout effectLayout3;
	private LinearLayout effectLayout4;
	private LinearLayout effectLayout5;
	private ArrayList sceneAdapters;
	private ImageView userIcon;
	private LinearLayout actionLayout1;
	private LinearLayout actionLayout2;
	private LinearLayout actionLayout3;
	private LinearLayout actionLayout4;
	private LinearLayout actionLayout5;
	private LinearLayout actionLayout6;
	TextView headerText;
	private LinearLayout fireworksLayout;
	private RelativeLayout interactSkillRelLayout;
	private TextView clearText;
	TextView stickText;
	RelativeLayout chatServicesLayout;
	private ImageButton leftButton;
	VoiceFileManager countdownTimer;
	AudioPlayer chatHelper;
	private int currentPage = 0;
	long startTime = 0L;
	long endTime = 0L;

	boolean chatPaused = false;
	private boolean globalNotice = false;
	private boolean panelOpened = false;
	private boolean recording = false;
	private boolean exitScheduled = false;
	boolean giftSendable = true;
	private boolean released = false;
	private boolean inputInitialized = false;
	private View.OnClickListener contentClickListener;
	private View.OnClickListener userIconClickListener;

	ArrayList sceneList;
	private List addMenuItems;
	private DialogCallback joinWeddingCallback;
	String selectedSceneId;
	int giftPrice;
	private boolean delayedMessageSent;
	Handler timerHandler;
	Handler msgHandler;
	private Handler heartbeatHandler;
	Handler msgUtilHandler;
	View.OnClickListener effectClickListener;

	private Rect getAnchorRect(View view) {
		// Returns a rectangle the size of the view, placed at the view's screen top with its left
		// edge at the view's width plus dip 10 plus 10 px. It returns null when the view is null
		// or its screen location cannot be read. Example: a 40 by 50 px view at y 300, with dip 10
		// = 20 px, gives left 70, right 110, top 300, bottom 350.
		Rect anchorRect = null;
		if (view != null) {
			int[] viewCoordinates = new int[2];
			try {
				view.getLocationOnScreen(viewCoordinates);
			} catch (NullPointerException e) {
				return anchorRect;
			}
			anchorRect = new Rect();
			anchorRect.left = view.getWidth() + App.dipToPx(ChatBarActivity.this, 10.0F) + 10;
			anchorRect.top = viewCoordinates[1];
			anchorRect.right = anchorRect.left + view.getWidth();
			anchorRect.bottom = anchorRect.top + view.getHeight();
		}

		return anchorRect;
	}

	public void bindClickListeners() {

		// The views here are set in onViewsReady. Most clicks come to this activity's onClick; the
		// skill rows go to effectClickListener and the user icon to userIconClickListener.
		actionLayout1.setOnClickListener(this);
		actionLayout2.setOnClickListener(this);
		actionLayout3.setOnClickListener(this);
		actionLayout4.setOnClickListener(this);
		actionLayout5.setOnClickListener(this);
		actionLayout6.setOnClickListener(this);
		actionLayout7.setOnClickListener(this);
		userIcon.setOnClickListener(userIconClickListener);
		stickText.setOnClickListener(this);
		headerText.setOnClickListener(this);

		actionButton.setOnClickListener(this);
		interactFollowLayout.setOnClickListener(this);
		interactTaLayout.setOnClickListener(this);
		interactSkillRelLayout.setOnClickListener(this);
		actionIcon.setOnClickListener(this);
		nameText.setOnClickListener(this);

		effectLayout1.setOnClickListener(effectClickListener);
		effectLayout2.setOnClickListener(effectClickListener);
		effectLayout3.setOnClickListener(effectClickListener);
		effectLayout4.setOnClickListener(effectClickListener);
		effectLayout5.setOnClickListener(effectClickListener);
		fireworksLayout.setOnClickListener(effectClickListener);

		secondActionButton.setOnClickListener(this);
		chatServicesFrame.setOnClickListener(this);
		clearText.setOnClickListener(this);

		leftButton.setOnClickListener(this);
		diceButton.setOnClickListener(this);

	}

	private View createChatView() {
		// The inflated view has no parent yet; initViews adds it to chatContextLayout.
		View view = inflater.inflate(R.layout.chat_main_center_chatview_bar, null);
		quitTipText = (TextView) view.findViewById(R.id.quit_tip);
		pullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		pullRefreshScrollView.setBackgroundColor(getResources().getColor(R.color.plsase_select_tag_bg));
		contentScroll = pullRefreshScrollView.getRefreshableView();
		harassTipLayout = (LinearLayout) view.findViewById(R.id.harass_tip);
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();
		// msgUtil draws into the pull-to-refresh's inner ScrollView and posts through
		// msgUtilHandler, which the constructor set to voiceHandler; this activity is its
		// callback.
		msgUtil = new ChatBarMsgUtil(this, contentScroll, msgUtilHandler, null, contentClickListener);
		msgUtil.setCallback(this);
		pullRefreshScrollView.setPullEnabled(true);
		// A pull runs ChatRefreshListener; onHistoryLoaded ends the refresh with
		// onRefreshComplete.
		pullRefreshScrollView.setOnRefreshListener(new ChatRefreshListener(this));
		chatServicesLayout = (RelativeLayout) view.findViewById(R.id.chat_services_in_layout);
		chatServicesButton = (ImageButton) view.findViewById(R.id.chat_services);
		pullRefreshScrollView.setOnClickListener(contentClickListener);
		harassTipText = (TextView) view.findViewById(R.id.harass_tip_txt);
		contentScroll.setOnTouchListener(new ChatTouchListener(this));
		return view;
	}

	public String getVoiceDuration() {
		int minSeconds = 1;
		int seconds;
		try {
			if (voicePlayer == null) {
				// A player is prepared on countdownTimer's playing file only when none exists. It
				// is released and nulled before returning, so every call reads the file afresh.
				voicePlayer = new MediaPlayer();
				File file = countdownTimer.getPlayingFile();
				Log.v("LiaobaDetail", "文件playingFile:" + file.getCanonicalPath());
				try {
					voicePlayer.setDataSource(file.getCanonicalPath());
					voicePlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Milliseconds to whole seconds: 4700 ms gives 4.
			seconds = voicePlayer.getDuration() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure counts as 0 seconds, which the clamp below turns into 1. For example, 0
			// gives "1", 75 gives "60" and 12 stays "12".
			seconds = 0;
		}
		// the reported length is kept between 1 and 60 seconds
		String duration = String.valueOf(seconds >= 1 ? seconds >= 60 ? 60 : seconds : minSeconds);
		voicePlayer.release();
		voicePlayer = null;
		return duration;
	}

	private void switchInputPanel(boolean show) {
		// true selects text mode 100 of applyInputMode; false hides the keyboard and broadcasts
		// the chat state as off.
		if (show) {
			applyInputMode(100);
		} else {
			closeInputPanel();
		}
	}

	final void showSceneGrid() {
		View view = App.inflater.inflate(R.layout.chat_scene_gridview, null);
		// Message 40 goes to msgHandler before the panel's content is swapped for the scene grid.
		Message message = msgHandler.obtainMessage();
		message.what = 40;
		msgHandler.sendMessage(message);
		panelOpened = false;
		listPanel.removeAllViews();
		listPanel.addView(view);
		listPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.chat_main_item_height_middle)));
		((ImageButton) view.findViewById(R.id.btn_back)).setOnClickListener(new SceneBackClickListener(this));
		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControl = (PageControlView) view.findViewById(R.id.chat_scene_pageControl);
		// four scenes per page
		int remainder = sceneList.size() % 4;
		// Whole-number division rounds down and a remainder adds a page: 9 scenes give 2 plus 1,
		// so 3 pages, while 8 give exactly 2.
		int pageCount = (int) Math.ceil(sceneList.size() / 4);
		if (remainder != 0) {
			pageCount++;
		}
		sceneAdapters = null;
		sceneAdapters = new ArrayList<>();
		for (int page = 0; page < pageCount; page++) {
			GridView gridView = new GridView(this);
			// Each page gets its own adapter, told its page index and the page size 4, and shows
			// two columns.
			SceneGridAdapter adapter = new SceneGridAdapter(this, sceneList, page, 4);
			sceneAdapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(2);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(10);
			gridView.setHorizontalSpacing(10);
			gridView.setOnItemClickListener(new SceneItemClickListener(this));
			scrollLayout.addView(gridView);
		}
		pageControl.setPageSize(4);
		pageControl.bindScrollLayout(scrollLayout);
		// With no scenes, the pager and its dots are hidden.
		if (sceneList != null && sceneList.size() > 0) {
			pageControl.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.VISIBLE);
		} else {
			pageControl.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		}
	}

	private void initAddMenuItems() {
		// proposeIndex starts at 7 and becomes the index of the entry whose title and icon are
		// both the propose ones.
		int proposeIndex = 7;
		if (moreIcons.length == moreTitles.length) {
			for (int i = 0; i < moreIcons.length; i++) {
				addMenuItems.add(new AddMenuItem(i, moreTitles[i], moreIcons[i]));
				if (moreTitles[i] == R.string.string_propose
						&& moreIcons[i] == R.drawable.talk_icon_marry) {
					proposeIndex = i;
				}
			}
		}
		// no proposing to oneself
		if (chatUser != null && App.myVcard.getUsername().equals(chatUser.getUsername())) {
			addMenuItems.remove(proposeIndex);
		}
	}

	final void showAddGrid() {
		View view = App.inflater.inflate(R.layout.chat_add_gridview, null);
		listPanel.removeAllViews();
		listPanel.addView(view);
		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view.findViewById(R.id.chat_add_scrolllayout);
		PageControlView pageControl = (PageControlView) view.findViewById(R.id.chat_add_pageControl);
		LinearLayout noDataLayout = (LinearLayout) view.findViewById(R.id.no_date_record_view);
		// eight entries per page
		int remainder = addMenuItems.size() % 8;
		// Same page rule with eight entries per page: five entries give 0 plus 1, so one page in
		// four columns.
		int pageCount = (int) Math.ceil(addMenuItems.size() / 8);
		if (remainder != 0) {
			pageCount++;
		}
		ArrayList adapters = new ArrayList<>();
		for (int page = 0; page < pageCount; page++) {
			GridView gridView = new GridView(this);
			ChatAddAdapter adapter = new ChatAddAdapter(this, addMenuItems, page, 8);
			adapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setVerticalSpacing(18);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(R.drawable.base_dialog_bg);
			// Each grid's click listener is also given that page's adapter.
			gridView.setOnItemClickListener(new AddMenuItemClickListener(this, adapter));
			scrollLayout.addView(gridView);
		}
		pageControl.setPageSize(8);
		pageControl.bindScrollLayout(scrollLayout);
		if (addMenuItems != null && addMenuItems.size() > 0) {
			pageControl.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.VISIBLE);
		} else {
			pageControl.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		}
	}

	final void startFingerGuess() {
		DebugLog.debug("======猜拳");
		// Nothing is sent without a network connection and a login.
		if (App.isNetworkAvailable() && App.isLoggedIn()) {
			// Message 43 goes to msgHandler, then message 702 with obj "2"; startDicing sends "1".
			// These match the types of rollRandomResult: "1" is a die and "2" is finger guessing.
			Message message = msgHandler.obtainMessage();
			message.what = 43;
			msgHandler.sendMessage(message);
			Message gameMessage = msgHandler.obtainMessage();
			gameMessage.what = 702;
			gameMessage.obj = "2";
			msgHandler.sendMessage(gameMessage);
		}
	}

	final void startDicing() {
		if (App.isNetworkAvailable() && App.isLoggedIn()) {
			// Counted as USE_GAME_DICING, then the same two messages as finger guessing are sent,
			// with obj "1".
			EventTracker.track(this, "USE_GAME_DICING", null, null);
			Message message = msgHandler.obtainMessage();
			message.what = 43;
			msgHandler.sendMessage(message);
			Message gameMessage = msgHandler.obtainMessage();
			gameMessage.what = 702;
			gameMessage.obj = "1";
			msgHandler.sendMessage(gameMessage);
		}
	}

	@Override
	public void onWeddingInfoResult(NetResult info) {
		super.onWeddingInfoResult(info);
		dismissLoadingProgress();
		// Type 0 carries WeddingInfo: an invited user opens the invitation screen for chatUser,
		// and anyone else gets the join dialog. Other types do nothing beyond dismissing the
		// progress.
		switch (info.getType()) {
		case 0:
			WeddingInfo wedding = (WeddingInfo) info.getData();
			if (wedding.isInvited()) {
				bindUserView(chatUser);
			} else {
				showWeddingJoinDialog();
			}

			break;

		default:
			break;

		}

	}

	private void bindUserView(BarUser userObject) {
		if (userObject != null) {

			Intent i = new Intent(this, WeddingInvitationActivity.class);
			// The invitation screen receives the marriage id of the user passed in.
			i.putExtra("marryId", userObject.getMarriage().getMarryId());
			launchActivity(i);

		}
	}

	final void showInvitationDialog() {
		if (chatUser != null) {
			// The chat user's nick is URI-decoded before it goes into the success text.
			String content = String.format(getString(R.string.string_get_invication_success_content),
					Uri.decode(chatUser.getNickname()));
			DialogBuilder b = DialogBuilder.createAlert(ChatBarActivity.this, false);
			b.setTitle(getString(R.string.string_please_invication));
			b.setContent(content);
			b.show();
		}
	}

	private void showWeddingJoinDialog() {

		String content = getString(R.string.string_join_wedding_notice);
		DialogBuilder b = DialogBuilder.createConfirm(ChatBarActivity.this, false);

		b.setTitle(getString(R.string.string_join_wedding));
		b.setContent(content);
		b.setConfirmText(getString(R.string.string_please_invication));
		// A confirm in this dialog goes to joinWeddingCallback.
		b.setCallback(joinWeddingCallback);
		b.show();

	}

	final void requestRoomData() {
		if (App.isNetworkAvailable()) {
			showLoadingProgress();
			new SceneListTask(ChatBarActivity.this).start(new String[] { "" });
		}
	}

	@Override
	public void onSceneResult(NetResult info) {
		super.onSceneResult(info);

		// On code 0, when a scene was chosen, every scene still in state 0 is set to state 1 and
		// unlocked in the database, and the chosen one is also saved as the chat scene for
		// targetUser. The grid is rebuilt after code 0.
		if (info.getCode() == 0) {
			sendRefreshBroadcast();

			if (!StringUtil.isEmpty(selectedSceneId)) {
				for (int i = 0; i < sceneList.size(); i++) {
					if (((GiftInfo) sceneList.get(i)).getState() == 0) {
						((GiftInfo) sceneList.get(i)).setState(1);
						App.database.unlockScene(((GiftInfo) sceneList.get(i)).getId());
						if (((GiftInfo) sceneList.get(i)).getId().equals(selectedSceneId)) {
							((GiftInfo) sceneList.get(i)).setState(1);
							App.saveChatScene(targetUser, selectedSceneId);
						}
					}
				}
			}

			showSceneGrid();

		}

	}

	final void openSendPraise() {
		// Needs a chat user with a jid. The praise screen answers under request code 111, which
		// fills bottomText in onActivityResult.
		if (chatUser != null && !TextUtils.isEmpty(chatUser.getJid())) {
			UserProfile up = UserConverter.toUserProfile(chatUser);
			Intent i = new Intent(this, SendPraiseActivity.class);
			i.putExtra("user", up);
			startMyActivityForResult(i, 111);
		}
	}

	public void openGiftPanel() {
		if (chatUser != null) {

			// Tracked as OPEN_GIFT_PANEL, then the gift category screen opens for the chat user
			// with the "close" and "direct" extras set.
			EventTracker.track(this, "OPEN_GIFT_PANEL", new String[] { "界面" }, new String[] { "他人主页界面" });
			UserProfile up = UserConverter.toUserProfile(chatUser);
			Intent i = new Intent(this, GiftCategoryActivity.class);
			i.putExtra("user", up);
			i.putExtra("close", true);
			i.putExtra("direct", true);
			launchActivity(i);
		}
	}

	public void onMessageReceived(BarRoom barMessage) {
		// globalNotice is recomputed for each gift; it is true only when the gift's notice field
		// is the string "true".
		globalNotice = false;
		String cont = barMessage.getPrice(App.myVcard);

		// The price is taken only when it is all digits; otherwise giftPrice keeps its last value.
		// So "300" sets 300 and "free" changes nothing.
		if (!StringUtil.isEmpty(cont) && isDigitsOnly(cont)) {
			giftPrice = Integer.parseInt(cont);
		}

		if (!StringUtil.isEmpty(barMessage.getNotice()) && barMessage.getNotice().equals("true")) {
			globalNotice = true;
		}
		if (App.isNetworkAvailable() && App.isLoggedIn()) {
			// TimeGate decides whether the price can be paid; a refusal shows the send-failed
			// dialog for this gift.
			if (TimeGate.isAllowed(giftPrice)) {
				if (chatUser != null && chatUser.getJid() != null && !chatUser.getJid().equals("")) {
					Message msg = msgHandler.obtainMessage();
					msg.what = 43;
					msgHandler.sendMessage(msg);

					// No new gift may go out until onGiftSent sets this back to true.
					giftSendable = false;
					Intent intent = new Intent();
					// The send broadcast carries the gift id, the receiver's jid and the notice
					// flag; the gift is kept in currentChatMessage for its animation.
					intent.setAction(IntentActions.ACTION_SEND_GIFT);
					intent.putExtra("id", barMessage.getId());
					intent.putExtra("jid", chatUser.getJid());
					intent.putExtra("notice", globalNotice);
					sendBroadcast(intent);
					currentChatMessage = barMessage;
					EventTracker.track(this, "SEND_GIFT", new String[] { "礼物ID", "是否免费", "是否全站通告" },
							new String[] { barMessage.getId(), "free".equals(barMessage.getPayType()) ? "是" : "否", globalNotice ? "是" : "否" });
				}
				else
				{
					Toast.makeText(this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
				}
			} else {
				showSendGiftFailDialog(barMessage);
			}
		}
	}

	private void sendNoticeBroadcast(String jid) {
		// Sends the fixed-gift action with a fixed gift id to the given jid, only while connected.
		if (App.isConnected()) {
			Intent i = new Intent(IntentActions.ACTION_SEND_FIXED_GIFT);
			i.putExtra("jid", jid);
			i.putExtra("id", "567");
			sendBroadcast(i);
		}
	}

	/**
	 * The gift sent in the bar (currentChatMessage) was answered: given (200), its animation plays;
	 * 601 (gold) and 602 (yuanbao) tell the shortfall. Another gift may be sent either way.
	 */
	final void onGiftSent(int code) {
		giftSendable = true;
		if (code == 200 && currentChatMessage != null) {
			appendMessage(currentChatMessage);
		} else if (code == 601 || code == 602) {
			showGiftErrorDialog(code);
		}
	}

	private void appendMessage(BarRoom barMessage) {

		// The gift animation runs in AnimationActivity with type 1; its result comes back under
		// request code 4.
		Intent i = new Intent(this, AnimationActivity.class);
		i.putExtra("type", 1);
		i.putExtra("gift", barMessage);

		startActivityForResult(i, 4);
	}

	@Override
	protected void onResume() {
		// setupView is called on the room information view before super.onResume.
		setupView(findViewById(R.id.chat_room_infomation));
		super.onResume();
		// True while resumed; onPause clears it.
		exitScheduled = true;

		// Message 10010 goes to timerHandler once per instance, three seconds after the first
		// resume.
		if (!delayedMessageSent) {
			delayedMessageSent = true;
			timerHandler.sendEmptyMessageDelayed(10010, 3000L);
		}
		chatPaused = false;

		// resetInput runs on the first resume only.
		if (!inputInitialized) {
			inputInitialized = true;
			resetInput();
		}

		resumeMusicIfAllowed();

		// The controller is made on the first resume and started whenever its started flag is
		// false.
		if (chatHandler == null) {
			chatHandler = new BarTaskController(this, this);
		}

		if (!chatHandler.started) {
			chatHandler.start();
		}

		clearState();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the front pauses the music, stops message voice playback and stops the audio
		// player.
		exitScheduled = false;
		pauseBgm();
		if (msgUtil != null) {
			msgUtil.stopPlaying();
		}

		if (audioPlayer != null) {
			audioPlayer.stop();
		}
		clearRefresh();
	}

	public void releaseImages() {
		// Frees the drawable field and the background drawable; onDestroy calls this first.
		destroyBitmapDrawable();
		BitmapUtil.recycle(backgroundDrawable);
	}

	protected void onDestroy() {

		// Resources are released first, then super.onDestroy runs, then the image views' bitmaps
		// and the players are released.
		releaseImages();
		releaseResources("onDestroy");

		super.onDestroy();
		avatarView3 = null;
		chatUser = null;
		recycleBitmap(avatarView2);
		recycleBitmap(badgeView);
		recycleBitmap(iconImage3);
		recycleBitmap(avatarImage2);
		recycleBitmap(coverImage);
		recycleBitmap(iconImage6);
		recycleBitmap(avatarImage);
		recycleBitmap(arrowView);
		recycleBitmap(badgeImage1);
		recycleBitmap(badgeImage2);
		recycleBitmap(badgeImage3);

		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}

		if (chatHelper != null) {
			chatHelper.release();
		}

		if (autoScroll) {
		}

		if (msgUtil != null) {
			msgUtil.itemCount = 0;
			if (msgUtil.newVoiceMessages != null) {
				msgUtil.newVoiceMessages.clear();
			}
			msgUtil.uiHandler.removeMessages(1);
			App.chatBarMsgUtil = null;
			msgUtil.uiHandler = null;
		}
		autoScroll = true;

		// The player manager drops its callback so it no longer reaches this screen.
		PlayerManager.getInstance().setCallback((ChatBarCallback) null);

		releaseChatItems();
	}

	/**
	 * Releases what the chat holds; the message view is only torn down for "onDestroy",
	 * the rest runs once.
	 */
	private void releaseResources(String resourceName) {

		// Only the destroy path tears down msgUtil's holders and handler and clears
		// App.chatBarMsgUtil.
		if ("onDestroy".equals(resourceName)) {
			if (msgUtil != null) {
				msgUtil.release();
				msgUtil.clearImageHolders();
				msgUtil.clearMsgHolders();
				msgUtil.itemCount = 0;
				if (msgUtil.newVoiceMessages != null) {
					msgUtil.newVoiceMessages.clear();
				}
				msgUtil.uiHandler.removeMessages(1);
				App.chatBarMsgUtil = null;
				msgUtil.uiHandler = null;
			}
			msgUtil = null;
		}

		if (countdownTimer != null) {
			countdownTimer.release();
		}

		// The rest runs once per instance, whichever of finish, cleanupOnFinish or onDestroy comes
		// first.
		if (!released) {
			released = true;
			try {
				// App.isReleasing stays true while the receivers, the controller and the music
				// player are shut down. Each step has its own try, so one failure does not skip
				// the next.
				instance = null;
				heartbeatHandler.removeMessages(10086);
				App.isReleasing = true;
				try {
					unregisterChatBroadcasts();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					chatHandler.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dismissMorePopup();

				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				App.isReleasing = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Type "1" rolls a die with six faces, type "2" plays finger guessing with three
	 * choices, sent with an offset of 10.
	 */
	void rollRandomResult(String type) {
		int faces = 6;
		if (!StringUtil.isBlank(type)) {
			int range = !type.equals("1") && type.equals("2") ? 3 : faces;
			Random rand = new Random();
			// The result lies in 1..range, and finger guessing adds 10: a finger-guess roll of 2
			// is sent as "12", and a die roll of 5 as "5".
			int result = Math.abs(rand.nextInt(Math.abs(rand.nextInt() + 1))) % range + 1;
			sendSystemMessage(type, "" + (type.equals("2") ? result + 10 : result));
		}

	}

	AutoBgButton textSendButton;

	BarSkill currentUser2;

	Bitmap pendingBitmap;

	private boolean flagBh = false;
	boolean autoPlay = false;
    boolean finished = false;
    boolean faceLoaded = false;
	ArrayList<ChatMessage> historyMessages = new ArrayList<ChatMessage>();

	int tipCount = 0;
	private int sentCount = 0;
	private int receivedCount = 0;
	boolean tipEnabled = true;
	boolean hasReceived = false;
	boolean hasSent = false;
	boolean checkUnread = true;

	int replyTipDelay;
	int queueDelay;
	private int receiveTipDelay;
	private int statusTipDelay;

	private ArrayList pendingQueue;

	boolean isStick;
	private ChatMessage stickMessage;
	private ArrayList<UserProfile> mentionedUsers;
	private boolean hasMentions;
	Handler handler;

	void applyInputMode(int mode)
	{
		// Mode 100 is text input: the send button replaces the add button while the box has
		// non-blank text. Mode 101 is voice input, showing the speak frame and hiding the chat
		// buttons. Mode 102 restores the text row without touching addButton3, textSendButton or
		// addButton. Any other mode changes nothing.
		switch (mode)
		{
		case 100:
			addButton3.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			headerText.setVisibility(View.GONE);
			addButton2.setVisibility(View.VISIBLE);
			if (!StringUtil.isBlank(inputEdit.getText().toString())) {
				textSendButton.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.INVISIBLE);
			} else {
				textSendButton.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		case 101:
			addButton3.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			headerText.setVisibility(View.VISIBLE);
			addButton2.setVisibility(View.GONE);
			textSendButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.VISIBLE);
			findViewById(R.id.speak_framelayout).setVisibility(View.VISIBLE);
			findViewById(R.id.chat_button).setVisibility(View.INVISIBLE);
			break;
		case 102:
			keyboardButton.setVisibility(View.GONE);
			headerText.setVisibility(View.GONE);
			addButton2.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	final void closeInputPanel() {
		// Hides the soft keyboard, broadcasts the chat state as off and reports the page as left
		// to the tracker.
		App.inputMethodManager.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
		broadcastChatState(false);
		App.getInstance((Context) this).getTracker().trackPage(false, "LiaobaDetail");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// One step on the music stream, showing the volume UI and playing a sound. The key is
			// reported handled, so the default volume handling does not run.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		}
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		}
			break;

		case KeyEvent.KEYCODE_BACK:
		{
			// Back while recording or with the face panel on sends message 43; with autoPlay on it
			// sends 42; otherwise the default back handling runs. The key counts as handled unless
			// super decides otherwise.
			Message backMessage = handler.obtainMessage();
			if (isRecording || faceLoaded)
				backMessage.what = 43;
			else if (autoPlay)
				backMessage.what = 42;
			else
				handled = super.onKeyDown(keyCode, event);
			if (isRecording || autoPlay || faceLoaded)
				handler.sendMessage(backMessage);
		}
			break;

		default:
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 13 is checked apart from the request codes: the returned profile receives
		// the share through bindInteractUser.
		if (resultCode == 13) {
			UserProfile userProfile = (UserProfile) data
					.getSerializableExtra("user");
			DebugLog.log((new StringBuilder()).append("------nick:")
					.append(userProfile.getNick()).toString());
			bindInteractUser(userProfile);
		}
		// Request 1 passes the returned text to handler as message 1 while online.
		if (requestCode == 1) {
			if (App.isOnline()) {
				headerLayout.setVisibility(View.VISIBLE);
				String s = data.getStringExtra("text");
				Message obj = handler.obtainMessage();
				obj.what = 1;
				obj.obj = s;
				handler.sendMessage(obj);
				broadcastChatState(false);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Request 2 is the camera; the photo path comes from PhotoPickerUtil.cameraUri,
				// not from data.
				Uri cameraUri = PhotoPickerUtil.cameraUri;
				if (cameraUri != null) {
					String str = cameraUri.getPath();
					// j is the width and k the height handed to the decoder
					int k = 640;
					int j;
					boolean bool = ImageUtil.isLandscape(str);
					// A photo that already fits 480 by 640 gets 0, 0. A landscape photo gets 640
					// wide by 480 high, and a portrait one 480 by 640.
					if (ImageUtil.fitsWithin(str, 480, 640)) {
						k = 0;
						j = 0;
					} else if (bool) {
						j = 640;
						k = 480;
					} else {
						j = 480;
					}
					Bitmap bm = ImageUtil.decode(str, j, k);
					// EXIF rotation is applied before saving, so the saved file stands upright.
					int m = getImageRotation(str);
					if (m != 0) {
						Matrix matrix = new Matrix();
						matrix.preRotate(m);
						bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
								bm.getHeight(), matrix, true);
					}
					File imgDir = new File(App.imageDir + "/");
					if (!imgDir.exists())
						imgDir.mkdirs();
					// The full photo is saved in App.imageDir under its own file name, and that
					// path is what gets sent.
					File bigFile = new File(App.imageDir + "/" + new File(str).getName());
					ImageUtil.save(this, bm, Uri.fromFile(bigFile));
					// Thumbnail rule: a bitmap taller than 80 px (60 px on screens under 480 px
					// wide) is scaled to 30 percent, so 640 px tall becomes 192. A bitmap 50 px
					// tall stays as it is.
					int i = 80;
					if (App.screenWidth < 480) {
						i = 60;
					}
					int n = i;

					if (bm.getHeight() <= n)
						n = bm.getHeight();

					if (bm.getHeight() > n)
						try {
							Matrix scaleMatrix = new Matrix();
							scaleMatrix.postScale(0.3F, 0.3F);
							bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
									bm.getHeight(), scaleMatrix, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					this.pendingBitmap = bm;
					sendImage(bigFile.getAbsolutePath());
				}
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK && data != null) {
				Uri photoUri = data.getData();
				if (photoUri != null) {
					String path = null;

					if (UriUtil.getPath(photoUri) != null)
						path = UriUtil.getPath(photoUri);
					else
						path = photoUri.getPath();
					File photoFile = UriUtil.getFile(path);
					if (photoFile == null || photoFile.length() <= 0L) {
						ToastUtil.show(getString(R.string.string_file_no_exist));
					} else if (UriUtil.getMimeType(photoFile).endsWith("image/*")) {
						File imgDir = new File(App.imageDir + "/");
						if (!imgDir.exists())
							imgDir.mkdirs();
						// The copy is named by the current time in ms times two. An existing file
						// of that name is not rewritten, and the rotated, unscaled bitmap is what
						// gets saved.
						File file = new File(App.imageDir + "/"
								+ (System.currentTimeMillis() * 2L));
						int height = 640;
						int width;
						boolean isLandscape = ImageUtil.isLandscape(path);
						if (ImageUtil.fitsWithin(path, 480, 640)) {
							height = 0;
							width = 0;
						} else if (isLandscape) {
							width = 640;
							height = 480;
						} else {
							width = 480;
						}
						Bitmap bitmap = ImageUtil.decode(path, width,
								height);
						if (bitmap != null) {
							if (!file.exists()) {
								int rotation = getImageRotation(path);
								if (rotation != 0) {
									Matrix matrix = new Matrix();
									matrix.preRotate(rotation);
									bitmap = Bitmap
											.createBitmap(bitmap, 0, 0,
													bitmap.getWidth(),
													bitmap.getHeight(), matrix,
													true);
								}
								ImageUtil
										.save(this, bitmap,
												Uri.fromFile(file));
							}
							int defaultMaxHeight = 80;
							if (App.screenWidth < 480) {
								defaultMaxHeight = 60;
							}
							int maxHeight = defaultMaxHeight;
							if (bitmap.getHeight() <= maxHeight) {
								maxHeight = bitmap.getHeight();
							}
							if (bitmap.getHeight() > maxHeight) {
								try {
									Matrix matrix = new Matrix();
									matrix.postScale(0.3F, 0.3F);
									bitmap = Bitmap
											.createBitmap(bitmap, 0, 0,
													bitmap.getWidth(),
													bitmap.getHeight(),
													matrix, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The scaled bitmap waits in pendingBitmap while the saved file goes
							// to SendPhotoActivity.
							this.pendingBitmap = bitmap;
							sendImage(file.getAbsolutePath());
						}
					} else {
						ToastUtil.show(getString(R.string.string_file_format_error));
					}
				}
			}
		} else if (requestCode == 4) {
			// Request 4, the gift animation's result, reads the gift and does nothing more.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					BarRoom gift = (BarRoom) data
							.getSerializableExtra("gift");
				}
			}
		} else if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				// Request 5: with the bottom panel hidden, finished is cleared at once. With it
				// shown, the panel leaves by the kicked animation and finished is cleared when
				// that ends.
				if (bottomPanelLayout.getVisibility() != View.VISIBLE) {
					finished = false;
				} else {
					findViewById(R.id.user_right_info).setVisibility(
							View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.kicked_orbit);
					animation
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationEnd(
										Animation anim) {
									bottomPanelLayout
											.setVisibility(View.INVISIBLE);
									finished = false;
								}

								public void onAnimationRepeat(
										Animation anim) {
								}

								public void onAnimationStart(
										Animation anim) {
								}
							});
					if (bottomPanelLayout.getVisibility() == View.VISIBLE) {
						bottomPanelLayout.startAnimation(animation);
					}
				}
			}
		} else if (requestCode == 6) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Request 6 keeps the returned user in App.selectedBarUser and closes the
					// screen.
					selectedUser = ((BarUser) data.getSerializableExtra("user"));
					App.selectedBarUser = selectedUser;
				}
				finish();
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.kicked_orbit);
				animation
						.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationEnd(
									Animation anim) {
							}

							public void onAnimationRepeat(
									Animation anim) {
							}

							public void onAnimationStart(
									Animation anim) {
							}
						});
			}
		} else if (requestCode == 736) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// Request 736 appends the word to the input, parses emoji, moves the cursor to
					// the end and switches to input mode 102.
					String word = data.getStringExtra("WORD");
					String text = (new StringBuilder()).append(
							inputEdit.getText().toString()).append(word)
							.toString();
					inputEdit.setText(App.emojiParser.parse(text));
					inputEdit.setSelection(text.length());
					applyInputMode(102);
				}
			}
		} else if (requestCode == 764) {
			// Request 764 turns the chat state off first, then passes the word to handler as
			// message 1.
			broadcastChatState(false);
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String word = data.getStringExtra("WORD");
					Message dataMessage = handler.obtainMessage();
					dataMessage.what = 1;
					dataMessage.obj = word;
					handler.sendMessage(dataMessage);
				}
			}
		} else if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					bottomText = data.getStringExtra("evaluate");
				}
			}
		} else if (requestCode == 99) {
			if (data != null && resultCode == RESULT_OK) {
				try {
					// Request 99 is the picked music file, played through handlePickedImage.
					handlePickedImage(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (chatCallback != null) {
			chatCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	private synchronized void sendChatMessage(BarRoom room,
			boolean sendToServer, String targetId) {
		if (App.isOnline()) {
			ChatMessage msg = new ChatMessage();
			// Type 14 is a gift message carrying the BarRoom.
			msg.setType(14);
			msg.setGift(room);
			BarUser targetUser = App.findBarUser(targetId);
			// A gift to an unknown user, or to the user on screen, counts as read; to anyone else
			// it is unread and the dot shows.
			if (targetUser == null)
				msg.setRead(true);
			else if (chatUser != null
					&& chatUser.getJid().equals(targetUser.getJid()))
				msg.setRead(true);
			else {
				showUnreadIndicator();
				msg.setRead(false);
			}
			if (targetUser != null
					&& targetUser.getJid() != null
					&& targetUser.getJid().length() > 0) {
				msg.setChatJid(targetUser.getJid());
				msg.setTo(targetUser.getJid());
				msg.setToNick(targetUser.getNick());
			}
			msg.setFrom(App.myProfile.getJid());
			msg.setFromNick(App.myProfile.getNick());
			msg.setDate(new Date(System.currentTimeMillis()));
			// With sendToServer set, the message goes into recent chats and the database, and the
			// gift row is linked to the new message id.
			if (sendToServer) {
				App.updateRecentChat(targetUser, msg);
				App.database.insertMessage(msg);
				room.setMessageId(msg.getMessageId());
				App.database.insertGift(room);
			}
			// The message appears in this chat only when the target is the user on screen.
			if (targetId != null && chatUser != null && chatUser.getJid().equals(targetId))
				addLocalMessage(msg);
		}
	}

	private synchronized void sendTypedMessage(String body) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			// Type 13 text to the user on screen, saved to recent chats and the database and
			// appended locally.
			message.setType(13);
			message.setBody(body);
			if (chatUser != null && chatUser.getJid() != null
					&& chatUser.getJid().length() > 0) {
				message.setChatJid(chatUser.getJid());
				message.setTo(chatUser.getJid());
				message.setToNick(chatUser.getNick());
			}
			message.setFrom(App.myProfile.getJid());
			message.setFromNick(App.myProfile.getNick());
			message.setDate(new Date(System.currentTimeMillis()));
			App.updateRecentChat(chatUser, message);
			App.database.insertMessage(message);
			addLocalMessage(message);
		}
	}

	private synchronized void sendSystemMessage(String type, String action) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			// Game result message: an 8-character packet id, type 24 for both game types and the
			// time in whole seconds. It is flagged local, appended to messageList, redrawn and
			// broadcast.
			message.setPacketId(IdGenerator.getInstance()
					.nextId(8));
			if ("2".equals(type))
				message.setType(24);
			else
				message.setType(24);
			message.setTime((System.currentTimeMillis() / 1000L)
					+ "");
			// The subject joins both parts with a dash, e.g. type "2" and action "join" give
			// "2-join".
			message.setSubject(type + "-" + action);
			message.setBody(action);
			message.setBarId(this.barInfo.getBarId());
			message.setLocal(true);
			message.setFrom(App.myProfile
					.getJid());
			messageList.add(message);
			if (this.msgUtil != null)
				this.msgUtil.loadMessages(messageList, -1);
			sendChatMessageBroadcast(message);
		}
	}

	synchronized void sendText(String msg) {
		sendTextMessage(msg, false);
	}

	private String buildNameList(ArrayList users) {
		Iterator iterator = users.iterator();
		// Each jid is followed by a comma, so jids a and b give "a,b,", and an empty list gives
		// "".
		String result = "";
		while (iterator.hasNext()) {
			UserProfile userProfile = (UserProfile) iterator.next();
			result = result + userProfile.getJid() + ",";
		}
		return result;
	}

	private synchronized void sendTextMessage(String msg, boolean sendToServer) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance().nextId(8));
			message.setFrom(App.myProfile.getJid());
			message.setTime((System.currentTimeMillis() / 1000L) + "");
			message.setType(0);
			message.setBody(msg);
			// Pending @ mentions travel on this message as a jid list and are then cleared, so the
			// next message carries none.
			if (hasMentions) {
				message.setAtUsers(buildNameList(mentionedUsers));
				mentionedUsers.clear();
				hasMentions = false;
			}
			message.setBarId(barInfo.getBarId());
			// A pinned message is kept in stickMessage, and the pin choice lasts for one message
			// only.
			if (isStick) {
				message.setStick("1");
				stickMessage = message;
			} else {
				message.setStick("0");
			}
			if (!App.isOnline()) {
				if (isStick) {
					return;
				}
				message.setSendState(1);
				App.database.saveUnsentMessage(message);
			}
			// The local copy shows before the broadcast goes out, with -1 passed to loadMessages
			// as for every new message.
			messageList.add(message);
			if (msgUtil != null) {
				msgUtil.loadMessages(messageList, -1);
			}
			if (isStick) {
				isStick = false;
			}
			sendChatMessageBroadcast(message);
		}
	}

	private void loadHistory() {
		if (barInfo != null) {
			// Messages stored for this bar and this user; onHistoryLoaded puts them in front of
			// messageList once.
			historyMessages = App.database.queryBarMessages(barInfo.getBarId(), App.myProfile.getJid());
		}
	}

	private void cacheBitmap(String path, Bitmap bitmap) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance().nextId(8));
			message.setFrom(App.myProfile.getJid());
			message.setTime((System.currentTimeMillis() / 1000L) + "");
			// Type 39 carries the image's file path.
			message.setType(39);
			message.setBarId(barInfo.getBarId());
			message.setFilePath(path);
			if (!App.isOnline()) {
				message.setSendState(1);
				App.database.saveUnsentMessage(message);
			}
			messageList.add(message);
			if (msgUtil != null) {
				msgUtil.loadMessages(messageList, -1);
			}
			sendChatMessageBroadcast(message);
		}
	}

	final void openChatUser(String userId, String chatContent) {
		if (App.isOnline()) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance()
					.nextId(8));

			message.setFrom(App.myProfile
					.getJid());
			message.setTime((System.currentTimeMillis() / 1000L)
					+ "");

			message.setType(40);

			message.setBarId(this.barInfo.getBarId());
			// Value holds the time in milliseconds while the timestamp is in seconds. The voice
			// file's path goes in the file path field and its length in seconds in the duration
			// (shown in the bar) and voice length (sent with it) fields.
			message.setValue(System.currentTimeMillis() + "");

			message.setFilePath(userId);
			message.setDuration(chatContent);
			message.setVoiceLength(chatContent);

			// A pinned voice message resets both pin labels to unselected.
			if (this.isStick) {
				stickText.setBackgroundResource(R.drawable.chat_stick_unselect);
				headerText.setBackgroundResource(R.drawable.chat_stick_unselect);
				message.setStick("1");
				this.stickMessage = message;
			} else {
				message.setStick("0");
			}

			if (!App.isOnline()) {
				message.setSendState(1);
				App.database.saveUnsentMessage(message);
			}

			this.messageList.add(message);

			if (this.msgUtil != null) {
				this.msgUtil.loadMessages(messageList, -1);
			}
			if (this.isStick) {
				this.isStick = false;
			}
			sendChatMessageBroadcast(message);
		}
	}

	private void handleRoomEvent(BarNotice event) {
		if ((event != null) && (App.isOnline())) {
			ChatMessage message = new ChatMessage();
			message.setPacketId(IdGenerator.getInstance().nextId(8));
			message.setTime((System.currentTimeMillis() / 1000L) + "");
			// Type 26 carries the notice's key and value; nothing is built without a notice or
			// while offline.
			message.setType(26);
			message.setBarId(barInfo.getBarId());
			message.setKey(event.getKey());
			message.setValue(event.getValue());
			message.setFrom(App.myProfile.getJid());
			messageList.add(message);
			if (msgUtil != null) {
				msgUtil.loadMessages(messageList, -1);
			}
			sendChatMessageBroadcast(message);
		}
	}

	public void appendMessage(ChatMessage message) {
		// Nothing is added while chat is disabled or while no user is on screen.
		if (!isChatEnabled()) {
			return;
		}

		if (chatUser == null) {
			return;
		}

		messageList.add(message);
		msgUtil.appendMessage(message);
		if ((chatUser != null) && (chatUser.getJid() != null)) {
			// This user's unread flag is set only if checkUnread is on and the database still
			// counts unread messages.
			boolean bool = checkUnread
					&& App.database.countUnread(chatUser
							.getJid()) > 0;
			App.setUnreadFlag(chatUser
					.getJid(), bool);
			dismissFacePopupIfShown();
		}
	}

	private void addLocalMessage(ChatMessage message) {
		resetSpeakState();
		appendMessage(message);
	}

	private synchronized void onMessageReceived(ChatMessage message) {
		if ((chatUser != null) && (chatUser.getJid().length() > 0)) {
			// Each message from a user shows the type-2 harass tip and counts toward the reply
			// tips.
			showHarassTip(2);
			receivedCount += 1;
			hasReceived = true;

			// Tip 19 is requested while the user has only received. Tip 6 is requested after
			// exactly one message sent and one received. Both stop once tipCount reaches 3.
			if (hasReceived && !hasSent && tipEnabled && tipCount < 3) {
				sendDelayedMessage(19, receiveTipDelay);
			}
			if (hasReceived && hasSent && (sentCount == 1) && (receivedCount == 1) && tipCount < 3) {
				sendDelayedMessage(6, replyTipDelay);
			}
		}
		resetSpeakState();

		// Kind 3 asks once per user for the status tip, message 602 after statusTipDelay, when
		// tips are on and the user's tip state is empty or "false".
		if ((message.getKind() == 3) && (chatUser != null)
				&& (!StringUtil.isEmpty(chatUser.getJid()))) {
			String status = chatUser.getTipState();

			if ((StringUtil.isEmpty(status))
					|| (status.equals("false"))) {
				if ((App.sysSettings
						.isTipEnabled())
						&& (!chatUser.isTipShown())) {
					handler.sendEmptyMessageDelayed(602,
							statusTipDelay);
					this.chatUser.setTipShown(true);
					App.setTipShown(true);
				}

			}

		}

		appendMessage(message);

		// For a view other than the services layout, renderItem only cancels the skill passed in,
		// here currentUser2.
		renderItem(currentUser2, refreshScrollView, 5);
	}

	final synchronized void sendNextQueued() {
		// The head of pendingQueue is removed only if isMessageSendable accepts it, and message
		// 604 then follows after queueDelay.
		if (pendingQueue.size() > 0) {
			ChatMessage message = (ChatMessage) this.pendingQueue.get(0);
			if (isMessageSendable(message)) {
				pendingQueue.remove(message);
				handler.sendEmptyMessageDelayed(604, queueDelay);
			}
		}
	}
	LinearLayout userPanelLayout;
    private ImageView iconImage;
    private ImageView volumeImage;
    private ImageView secondAvatarImage;
    private ImageView emotionIcon;
    private ImageView badgeImage;
    PopupWindow imagePopup;
    LinearLayout disturbTipLayout;
    private TextView disturbTipText;
    PopupWindow redPacketPopup;
    private GrabRedPacketDialog grabDialog;
    RelativeLayout servicesLayout;
    private ChatMessage redPacketMessage;
    UserProfile userProfile;
    private BarSkill servicesThread;

    private int menuMode = 0;
    private ChatMessage selectedMessage = null;
    boolean sending = false;
    int messageDelay;
    private boolean talking;
    boolean focused;
    boolean activeScreen;
    private ArrayList pendingMessages;
    private boolean disturbTipShown;
    private Runnable autoRunnable;
    int chargeAmount;
    Handler sendHandler;
    private Handler servicesHandler;

    private synchronized boolean isMessageSendable(ChatMessage msg) {
        boolean res = false;

        try {
            // A tip shows only when the screen is active, not focused and the chair layout is
            // hidden. Otherwise the message is queued once in pendingMessages and false is
            // returned.
            if (!focused && activeScreen && chairLayout.getVisibility() != View.VISIBLE) {
                if (msg != null && !msg.equals("")) {

                    // One tip at a time: while the services layout shows, new messages wait in
                    // pendingMessages.
                    if (this.servicesLayout.getVisibility() == View.GONE) {
                        servicesLayout.setVisibility(View.VISIBLE);
                        setServiceVisible(true);

                        String barRoomId = msg.getGiftId();
                        String giftId = msg.getGoodsId();
                        TextView tv = (TextView) servicesLayout.findViewById(R.id.chat_services_in_text);
                        LinearLayout giftLayout = (LinearLayout) servicesLayout.findViewById(R.id.gift_services_ll);
                        LinearLayout allNewLayout = (LinearLayout) servicesLayout.findViewById(R.id.stranger_services_ll);
                        // A gift id shows the gift tip with its icon and a send button. Otherwise
                        // the action type picks the layout: "1" plain text with a click, "2" and
                        // "3" the stranger tip with shield and no-show buttons, "4" text linking
                        // to the goods id, and none gives plain text without a click.
                        if (!StringUtil.isEmpty(barRoomId)) {
                            tv.setVisibility(View.GONE);
                            giftLayout.setVisibility(View.VISIBLE);
                            allNewLayout.setVisibility(View.GONE);
                            ImageView giftIcon = (ImageView) giftLayout.findViewById(R.id.gift_tip_iv);
                            TextView giftTipText = (TextView) giftLayout.findViewById(R.id.gift_tip_context_tv);
                            Button giftSendBtn = (Button) giftLayout.findViewById(R.id.gift_send_btn);

                            // The gift is read from the local database by the message's gift id.
                            BarRoom barRoom = App.dbManager.getGift(barRoomId);
                            if (!TextUtils.isEmpty(barRoom.getIcon())) {
                                String serAvatar = App.toImagePath(barRoom.getIcon());
                                String finalAvatarUrl = App.getImageServer(true) + serAvatar;
                                ImageLoader.getInstance().displayImage(finalAvatarUrl, giftIcon, App.imageOptions);
                            }

                            giftTipText.setText(msg.getContent());
                            giftSendBtn.setOnClickListener(new SendGiftClickListener(this, barRoom));
                            // The height passed to renderItem differs per tip: 10 for gift and
                            // stranger tips, 20 for plain text and 30 for goods.
                            renderItem(servicesThread, servicesLayout, 10);
                        } else {
                            String actionId = msg.getActionType();
                            if (!StringUtil.isEmpty(actionId)) {
                                if (actionId.equals("1")) {
                                    tv.setVisibility(View.VISIBLE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.GONE);
                                    tv.setText(msg.getContent());
                                    tv.setOnClickListener(new ServiceTextClickListener(this));
                                    renderItem(servicesThread, servicesLayout, 20);
                                } else if (actionId.equals("2")) {
                                    tv.setVisibility(View.GONE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.VISIBLE);
                                    TextView strangerTipText = (TextView) allNewLayout.findViewById(R.id.stranger_tip_context_tv);
                                    Button setShieldBtn = (Button) allNewLayout.findViewById(R.id.set_shield_btn);
                                    Button strangerNoshowBtn = (Button) allNewLayout.findViewById(R.id.noshow_btn);
                                    strangerTipText.setText(msg.getContent());
                                    setShieldBtn.setOnClickListener(new ShieldClickListener(this));
                                    strangerNoshowBtn.setOnClickListener(new NoShowClickListener(this));
                                    renderItem(servicesThread, servicesLayout, 10);
                                } else if (actionId.equals("3")) {
                                    tv.setVisibility(View.GONE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.VISIBLE);
                                    TextView strangerTipText = (TextView) allNewLayout.findViewById(R.id.stranger_tip_context_tv);
                                    Button setShieldBtn = (Button) allNewLayout.findViewById(R.id.set_shield_btn);
                                    Button strangerNoshowBtn = (Button) allNewLayout.findViewById(R.id.noshow_btn);
                                    strangerTipText.setText(msg.getContent());
                                    setShieldBtn.setOnClickListener(new ShieldTipClickListener(this));
                                    strangerNoshowBtn.setOnClickListener(new NoShowTipClickListener(this));
                                    renderItem(servicesThread, servicesLayout, 10);
                                } else if (actionId.equals("4")) {
                                    tv.setVisibility(View.VISIBLE);
                                    giftLayout.setVisibility(View.GONE);
                                    allNewLayout.setVisibility(View.GONE);
                                    tv.setText(msg.getContent());
                                    tv.setOnClickListener(new GoodsTipClickListener(this, giftId));
                                    renderItem(servicesThread, servicesLayout, 30);
                                }
                            } else {
                                tv.setVisibility(View.VISIBLE);
                                giftLayout.setVisibility(View.GONE);
                                allNewLayout.setVisibility(View.GONE);
                                tv.setText(msg.getContent());
                                tv.setOnClickListener(null);
                                renderItem(servicesThread, servicesLayout, 20);
                            }
                        }

                        // True means the tip is now showing.
                        res = true;
                    } else {
                        // a tip is already showing: keep the message for later
                        if (!pendingMessages.contains(msg)) {
                            pendingMessages.add(msg);
                        }
                        res = false;
                    }
                } else {
                    res = false;
                }
            } else {
                if (!pendingMessages.contains(msg)) {
                    pendingMessages.add(msg);
                }
                res = false;
            }

        } catch (Exception e) {
            // Any exception counts as not shown.
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    private synchronized void renderItem(BarSkill thread, ViewGroup vgToAnimate, int height) {
        // A running skill for the layout is cancelled first. Only the services layout gets a new
        // BarSkill, started with the services handler and the given height and kept in
        // servicesThread.
        if (thread != null) {
            thread.cancel();
        }
        switch (vgToAnimate.getId()) {
            case R.id.chat_services_in_layout: //服务提醒
                this.servicesThread = new BarSkill(vgToAnimate, servicesHandler, height);
                this.servicesThread.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void grabRedPacket(String pid) {
        // The grab request names redPacketMessage's message id and this bar;
        // requestRedPacketRecord or onRedPacketLeaveResult sets that message first.
        ArrayList params = new ArrayList();

        params.add(createParam("msgid", redPacketMessage.getMsgId()));
        params.add(createParam("barid", chatBarInfo.getBarId()));

        RequestSender.send(RequestSender.buildRequest(params, "chatbar", "chatbar:redpacket:grab"));

    }


    @Override
    public void openRedPacketDetail() {

        // Opens the detail screen for redPacketMessage.
        Intent intent = new Intent();
        intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
        intent.putExtra("msgid", redPacketMessage.getMsgId());
        startActivity(intent);
    }

    @Override
    public void requestRedPacketRecord(ChatMessage message) {
        // Keeps the message for the grab flow, then asks for its record with type "1" and a page
        // of one entry starting at 1.
        redPacketMessage = message;
        ArrayList params = new ArrayList();
        params.add(createParam("msgid", message.getMsgId()));
        params.add(createParam("type", "1"));

        HashMap<String, String> pagingMap = new HashMap();

        pagingMap.put("start", "1");
        pagingMap.put("count", "1");


        params.add(createMapParam("page", pagingMap));

        RequestSender.send(RequestSender.buildRequest(params, "chatbar", "chatbar:send:redpacket:record"));
    }


    @Override
    public void onGrabRedPacketResult(NetResult result) {
        super.onGrabRedPacketResult(result);
        // Result 0 with flag 1 carries the packet details. If this user already grabbed, the
        // detail screen opens. Otherwise the grab dialog shows status 101 when every packet is
        // gone (grabbed equals total) or status 0 when some are left. Result 101 shows the expired
        // toast.
        if (result.getResult() == 0) {
            if (result.getFlag() == 1) {
                RedPacketDetail data = (RedPacketDetail) result.getData();
                GrabInfo grabInfo = new GrabInfo();
                if (data.getGrabbedCount() == data.getTotalCount()) {
                    if (data.getMyGrabCount() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                        intent.putExtra("msgid", redPacketMessage.getMsgId());
                        startActivity(intent);
                    } else {
                        grabInfo.setStatus(101);
                        showGrabDialog(grabInfo);
                    }

                } else {
                    if (data.getMyGrabCount() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                        intent.putExtra("msgid", redPacketMessage.getMsgId());
                        startActivity(intent);
                    } else {
                        grabInfo.setStatus(0);
                        showGrabDialog(grabInfo);
                    }


                }
            }
        } else if (result.getResult() == 101) {
            ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_out_date));
        }
    }


    @Override
    public void onRedPacketLeaveResult(NetResult result) {
        super.onRedPacketLeaveResult(result);
        GrabInfo grabInfo = new GrabInfo();
        // Result 0 carries a packet still left: it becomes redPacketMessage and the grab dialog
        // opens with status 0. Result 101 means none are left.
        if (result.getResult() == 0) {
            grabInfo.setStatus(0);
            redPacketMessage = (ChatMessage) result.getData();
            showGrabDialog(grabInfo);
            redPacketPopup.dismiss();

        } else if (result.getResult() == 101) {
            ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_no_packet_leave));
        }

    }

    @Override
    public void onRedPacketDetailResult(NetResult result) {
        super.onRedPacketDetailResult(result);

        Intent intent = new Intent();

        // Results 0 and 104 open the detail screen, 0 after closing the grab dialog. Result 101
        // replaces the dialog with a status-101 one. Results 102 and 103 show the not-found and
        // expired toasts.
        switch (result.getResult()) {
            case 0:
                if (grabDialog != null) {
                    grabDialog.close();
                }
                intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                intent.putExtra("msgid", redPacketMessage.getMsgId());
                startActivity(intent);
                break;
            case 101:
                if (grabDialog != null) {
                    grabDialog.close();
                }
                GrabInfo info = new GrabInfo();
                info.setStatus(101);
                showGrabDialog(info);
                break;
            case 102://红包不存在
                ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_not_exist));
                break;
            case 103: //红包过期
                ToastUtil2.getInstance().show(getString(R.string.liaoba_hongbao_out_date));
                break;
            case 104:
                intent.setClass(ChatBarActivity.this, HongBaoDetailActivity.class);
                intent.putExtra("msgid", redPacketMessage.getMsgId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showGrabDialog(GrabInfo grabInfo) {
        // A new dialog is made on each call and sized after show to 7/8 of the screen width and
        // 2/3 of its height, so 1080 by 1920 gives 945 by 1280. The red packet popup closes
        // afterwards.
        grabDialog = new GrabRedPacketDialog(this, R.style.grab_dialog, redPacketMessage, grabInfo, this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(grabDialog.getWindow().getAttributes());
        params.width = (App.screenWidth * 7) / 8;
        params.height = (App.screenHeight * 2) / 3;
        grabDialog.show();
        grabDialog.getWindow().setAttributes(params);
        redPacketPopup.dismiss();
    }


    final void resetSendState() {
        // Clears the sending flag, posts message 1102 to sendHandler (the UI handler) and enables
        // the send button.
        sending = false;
        Message msg = sendHandler.obtainMessage();
        msg.what = 1102;
        sendHandler.sendMessage(msg);
        sendButton.setEnabled(true);
    }

    void insertEmoticon(int index) {
        // The input is capped near 1000 characters: nothing is inserted once it holds 997 or more.
        if (inputEdit.getText().length() < 997) {
            String s = null;
            // Indexes inside MusicManager.faceCodes use that code. Later ones become a two-digit
            // code in braces, counted from the end of the table: with 100 codes, index 105 gives
            // "{05}" and 112 gives "{12}".
            if (index < MusicManager.faceCodes.length) {
                s = MusicManager.faceCodes[index];
            } else {
                int newn = index - MusicManager.faceCodes.length;
                if (newn < 10) {
                    s = "{0" + newn + "}";
                } else {
                    s = "{" + newn + "}";
                }
            }
            CharSequence sp = App.emoticonParser.parse(s);
            // The parsed emoticon is inserted at the cursor.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), sp);
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();

        // Items appear only for a selected message in menu mode 1: item 11 copies and item 12 adds
        // to common phrases.
        if (selectedMessage != null) {
            if (menuMode == 1) {
                menu.setHeaderTitle(R.string.chatmain_menu_txt_title);
                menu.add(0, 11, 0, R.string.chatmain_menu_copy);
                menu.add(0, 12, 0, R.string.chatmain_menu_add_to_approach);
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo aminfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Without a selected message, the base class handles the item.
        if (selectedMessage == null) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case 11:
                    EventTracker.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});
                    String content = selectedMessage.getContent();
                    android.text.ClipboardManager clipBoard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipBoard.setText((CharSequence) content);
                    break;
                case 12:
                    EventTracker.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});
                    String text = selectedMessage.getContent();
                    // A phrase that is already saved is not added twice.
                    boolean existsed = App.dbManager.hasPhrase(text);
                    if (!existsed) {
                        CommonPhrase phrase = new CommonPhrase();
                        phrase.setTime(System.currentTimeMillis());
                        phrase.setText(text);
                        App.dbManager.savePhrase(phrase);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);

            }
        }

        return true;
    }

    private void showSendGiftFailDialog(BarRoom gift) {
        if (gift != null) {
            String giftTraceType = gift.getTraceType();
            // Yuanbao gifts use the yuanbao text and other gifts the gold text, each filled with
            // getGiftCost.
            boolean isYuanbaoType = giftTraceType.equals(BarRoom.YUANBAO_TYPE);


            String tipsExpire = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
            String tipsYuanbao = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            String description = String.format(isYuanbaoType ? tipsYuanbao : tipsExpire, getGiftCost(isYuanbaoType));
            // App.useSimpleDialog selects a plain DialogBuilder instead of the two-button
            // ConfirmDialog.
            if (!App.useSimpleDialog) {
                ConfirmDialog dialog = new ConfirmDialog(
                        ChatBarActivity.this,
                        false, false,
                        getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
                        description,
                        null);

                dialog.setNegativeText(getString(R.string.dialog_cancel));
                dialog.setNegativeBackground(R.drawable.dialogbox_button_cancel_selector);
                dialog.setPositiveListener(new GiftFailPositiveListener(this, dialog));
                dialog.setNegativeListener(new GiftFailNegativeListener(this, dialog));
                dialog.show();
            } else {
                DialogBuilder builder = DialogBuilder.create(
                        ChatBarActivity.this,
                        false
                );
                builder.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
                builder.setMessage(description);
                builder.setConfirmListener(new GiftFailDialogListener(this, builder));
                builder.show();
            }
        }
    }

    public long getGiftCost(boolean isYuanBao) {
        // The cost of chargeAmount in gold or yuanbao from TimeGate, taken as a positive number.
        return Math.abs(!isYuanBao ? TimeGate.getGoldCost(chargeAmount) : TimeGate.getYuanbaoCost(chargeAmount));
    }

    private void showGiftErrorDialog(int error) {
        String tipsExpire = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        // Code 601 uses the gold text; 602 uses the yuanbao text and cost.
        boolean isYuanBao = false;
        if (error == 602) {//元宝不足
            tipsExpire = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            isYuanBao = true;
        }
        String description = String.format(tipsExpire, getGiftCost(isYuanBao));
        ConfirmDialog dialog = new ConfirmDialog(
                ChatBarActivity.this,
                false, false,
                getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title),
                description,
                null
        );
        dialog.setNegativeText(getString(R.string.dialog_cancel));
        dialog.setNegativeBackground(R.drawable.dialogbox_button_cancel_selector);
        dialog.setPositiveListener(new GiftErrorPositiveListener(this, dialog));
        dialog.setNegativeListener(new GiftErrorNegativeListener(this, dialog));
        dialog.show();
    }

    final void onBarHidden() {
    }

    final void refreshDisturbIcon() {
        String disturb = App.sysSettings.getIsInDndState();

        // Do-not-disturb is on for settings "1" and "2", which show the cover image and the
        // disturb icon; any other value shows the not-disturb icon.
        boolean disturbOn = !StringUtil.isEmpty(disturb) && (disturb.equals("1") || disturb.equals("2")); //是否是免打扰模式

        coverImage.setVisibility(disturbOn ? View.VISIBLE : View.GONE);
        badgeImage.setBackgroundResource(disturbOn ? R.drawable.talk_icon_disturb : R.drawable.talk_icon_notdisturb);

    }

    private synchronized void applyChatUser(final BarUser user) {
        // Nothing happens once the screen is finished or for a null user.
        if (this.finished || user == null) {
            return;
        }

        App.cacheUser(user);

        disturbTipShown = false;

        // disturbMode 0 hides the tip. Mode 1 shows it for 5 s through autoRunnable. Mode 2 does
        // the same unless the user is in the special-user table.
        switch (user.disturbMode) {
            case 0:
                hideView(disturbTipLayout);
                break;
            case 1:
                disturbTipText.setText(getString(R.string.string_disturb_tip));
                disturbTipShown = true;

                showView((View) disturbTipLayout);
                uiHandler.postDelayed(autoRunnable, 5000L);
                break;
            case 2:
                if (App.dbManager.findSpecialUser(user.getUserId()) != null) {
                    hideView(disturbTipLayout);
                } else {
                    disturbTipText.setText(getString(R.string.string_disturb_tip));
                    disturbTipShown = true;

                    showView((View) disturbTipLayout);
                    uiHandler.postDelayed(autoRunnable, 5000L);
                }
                break;
            default:
                break;
        }

        plazaNumText.setVisibility(View.GONE);

        talking = false;

        // Tips queued for the previous user are dropped.
        if (pendingMessages.size() > 0) {
            pendingMessages.clear();
        }

        refreshDisturbIcon();

        chatUser = null;
        chatUser = user;
        // msgUtil gets the new user and stops any voice it was playing.
        this.msgUtil.userInfo = chatUser;

        if (this.msgUtil != null) {
            this.msgUtil.stopPlaying();
        }

        // On a user's first show, tips 20 and 21 are queued after messageDelay and the first-show
        // flag is saved as off.
        if (user.isFirstShow()) {
            sendDelayedMessage(20, this.messageDelay);
            sendDelayedMessage(21, this.messageDelay);
            user.setFirstShow(false);
            App.updateUser(user, false);
        }


        // A user with an id is replaced by App's copy of it, and the header, contact icon and
        // panel are filled. Without an id, the user panel is cleared and hidden.
        if (user.getUserId() != null && !user.getUserId().equals("")) {
            chatUser = App.findUser(user.getUserId());
            if (chatUser != null) {
                flagUserRemoved(chatUser);
                setServiceVisible(false);
                servicesLayout.setVisibility(View.GONE);
                if (chatUser != null && !StringUtil.isBlank(chatUser.getUserId())) {
                    if (App.dbManager.getRelationCount(chatUser.getUserId()) > 0) {
                        updateContactState();
                        resetSpeakState();
                    } else {
                        resetSpeakState();
                    }
                } else {
                    resetSpeakState();
                }

                setFlagState(true);

                userProfile = UserConverter.toUserProfile(chatUser);
                userProfile.setStatus(chatUser.getStatus());
                showUserInfo();
                refreshUserPanel(true);
            }
        } else {
            setServiceVisible(false);
            clearUserPanel(false);
        }

    }

    private synchronized void clearUserPanel(boolean newNullUser) {

        // A finished screen only reduces chatUser to its jid and nick.
        if (this.finished) {
            if (chatUser != null) {
                chatUser = cloneUserInfo(chatUser);
            }
            return;
        }

        if (chatUser != null) {
            chatUser = cloneUserInfo(chatUser);
        }

        avatarContainer.setOnClickListener(null);

        // false hides the avatar, bottom panel, right info, user info and user panel; true keeps
        // them.
        if (!newNullUser) {
            avatarView.setImageResource(R.drawable.person_center_male);
            bottomPanelLayout.setVisibility(View.GONE);
            findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            userPanelLayout.setVisibility(View.GONE);

        }
        setServiceVisible(false);
        if (chatPopup != null) {
            chatPopup.dismiss();
        }
        resetSendState();
    }

    private BarUser cloneUserInfo(BarUser source) {

        BarUser copy = null;
        copy = new BarUser();
        // The copy gets jid and nick only when both are non-blank; otherwise it is an empty
        // BarUser, never null.
        if (source != null && !StringUtil.isBlank(source.getJid()) && !StringUtil.isBlank(source.getNick())) {

            copy.setJid(source.getJid());
            copy.setNick(source.getNick());
        }
        return copy;
    }
	int currentMode = 0;
	private boolean animatePending = false;
	boolean canSend = true;
	private boolean faceShown = false;
	private BarUser currentUser = null;
	boolean playerReady = false;
	private int selectedViewId = 0;
	private int moreMenuType;
	private String musicPath;
	int friendCount = 0;
	private int volumeFrame = 0;
	boolean foreground = true;
	int notifyDelay;
	private boolean chatEnabled;
	boolean harassActive;
	boolean harassDismissed;
	private boolean harassDone;
	private boolean harassShown;
	private boolean disturbMode;
	int openCount;
	private boolean exitHandled;
	private boolean running;
	Handler mainHandler;
	Handler musicHandler;
	private Handler delayHandler;
	private BroadcastReceiver barReceiver;
	PullToRefreshScrollView pullScrollView;
	private ScrollView scrollView;
	RelativeLayout playerLayout;
	private RelativeLayout roomLayout;
	private Animation serviceAnim;
	private TextView leaveTipText;
	private ArrayList chatItems;

	private void flagUserRemoved(BarUser user) {
		// The user is remembered as currentUser, and a non-null user swaps the chair view for the
		// user info views.
		currentUser = user;
		if (user != null) {
			chairLayout.setVisibility(View.GONE);
			this.bottomPanelLayout.setVisibility(View.GONE);
			findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
			this.userInfoLayout.setVisibility(View.VISIBLE);
		}
		this.nameText.setVisibility(View.VISIBLE);
		findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);

		this.avatarView2.setVisibility(View.GONE);
		// The user is dereferenced from here on, so it must not be null.
		this.loadFriendCount(user.getUserId());

		AvatarLoader.load(user.getAvatarUrl(), avatarImage3);
		showView(avatarImage3);
		if (this.avatarImage3.getVisibility() == View.VISIBLE) {

		}
		if (TextUtils.isEmpty(user.getOrgName())) {
			this.hideViewById(R.id.org_name_tv);
		} else {
			showView(findViewById(R.id.org_name_tv));
			this.setTextById(R.id.org_name_tv,
					user.getOrgName());
		}

		this.nameText.setTextColor(Color.WHITE);
		try {
			// Gender "male" gets the boy icon; any other non-empty value except "null" gets the
			// girl icon; an empty gender leaves the badge as it is.
			String gender = user.getGender();
			if ((gender != null) && (!"".equals(gender))
					&& (!"null".equals(gender))) {
				int drawableID = -1;
				if (gender.equals("male"))
					drawableID = R.drawable.icon_boy;
				else
					drawableID = R.drawable.icon_girl;

				this.badgeView.setBackgroundResource(drawableID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadUserAvatar(user, avatarView3);
		UserCardHelper.bind(this, chatUser, this.userInfoLayout, true);
		this.avatarContainer.setOnClickListener(avatarClickListener);
		this.avatarView.setOnClickListener(avatarClickListener);

		// With ring and vibrate both on and the status flag empty or "false", message 603 is
		// queued after notifyDelay.
		String statusFlag = user.getStatusFlag();
		if (StringUtil.isEmpty(statusFlag) || statusFlag.equals("false")) {
			boolean notifyEnabled = App.sysSettings.isRingOn();
			boolean vibrateEnabled = App.sysSettings.isVibrateOn();
			if ((notifyEnabled) && (vibrateEnabled))
				mainHandler.sendEmptyMessageDelayed(603, notifyDelay);
		}
	}

	// 获取屏幕尺寸
	private int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Pixel size of the default display, width first, then height.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		return new int[] { width, height };
	}

	// dp 转像素
	public int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, so 5; 0 returns 0.
		if (dp == 0) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Marks the chat as stopped and in the background, broadcasts the chat state as off,
		// closes popups, and pauses music and voice.
		App.chatStopped = true;
		foreground = false;
		chatPaused = true;
		broadcastChatState(false);
		dismissPopups();
		pauseBgm();
		if (msgUtil != null) {
			msgUtil.stopPlaying();
		}
	}

	final void clearRefresh() {

	}

	private void dismissPopups() {
		if (this.chatPopup != null) {
			this.chatPopup.dismiss();
		}
		if (this.emojiPopup != null) {
			this.emojiPopup.dismiss();
		}
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		if (this.sharePopup != null) {
			this.sharePopup.dismiss();
		}
	}

	@Override
	public void finish() {
		// Panel views go first, then the countdown timer is cancelled and dropped.
		if ((this.listPanel != null) && (this.listPanel.getChildCount() > 0)) {
			this.listPanel.removeAllViews();
		}
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}
		this.refreshTimer = null;
		this.refreshTask = null;
		// Unless exit was handled elsewhere or openCount is positive, the bar list is told through
		// an event carrying the kicked and closed flags.
		if (!this.exitHandled && openCount <= 0) {
			sendBackToBarList();
		}
		// While the leave tip is showing, the leave broadcast for this bar goes out.
		if (leaveTipText != null && leaveTipText.getVisibility() == View.VISIBLE) {
			sendLeaveBar(barInfo.getBarId());
		}
		// The one-time release runs here too, so onDestroy's later call skips that part.
		releaseResources("finish");
		// If the throw-ball screen is pending, a logged-in account is logged out and that screen
		// is told to refresh.
		if (NewThrowBallIndexActivity1.isPending) {
			if (AccountHelper.isLoggedIn()) {
				NewThrowBallIndexActivity1.needsRefresh = true;
				AccountHelper.logout();
			} else {
				NewThrowBallIndexActivity1.needsRefresh = false;
			}
		}
		if (AnimationActivity.instance != null) {
			AnimationActivity.instance.finish();
		}
		this.running = false;
		super.finish();
		// After super.finish, a chat user who is not a friend (flag 0) goes into recent contacts.
		if ((chatUser != null)
				&& (App.dataStore.getFriendFlag(chatUser.getUid()) == 0)) {
			RecentContacts.getInstance().add(chatUser);
		}
		if ((msgUtil != null) && (msgUtil.recentItems != null)) {
			msgUtil.recentItems.clear();
			msgUtil.recentItems = null;
		}
	}

	private void releaseChatItems() {
		// Releases each ChatItem in chatItems in list order.
		if (chatItems != null) {
			ArrayList items = this.chatItems;
			int size = items.size();
			int index = 0;
			while (true) {
				if (index >= size) {
					return;
				}
				((ChatItem) items.get(index)).release();
				++index;
			}
		}

	}

	@Override
	public void cleanupOnFinish() {
		// Runs the same release steps as finish, without the timer, the bar list event, the leave
		// broadcast or the recent contact.
		if ((this.listPanel != null) && (this.listPanel.getChildCount() > 0)) {
			this.listPanel.removeAllViews();
		}
		releaseResources("finish");
		if (NewThrowBallIndexActivity1.isPending) {
			if (AccountHelper.isLoggedIn()) {
				NewThrowBallIndexActivity1.needsRefresh = true;
				AccountHelper.logout();
			} else {
				NewThrowBallIndexActivity1.needsRefresh = false;
			}
		}
		if (AnimationActivity.instance != null) {
			AnimationActivity.instance.finish();
		}
		this.running = false;
		super.cleanupOnFinish();
	}

	private void unregisterChatBroadcasts() {
		// Each entry of broadcastSet is taken as a ChatBroadCast and unregistered if it is
		// registered; chatBarReceiver goes last. Every step catches its own exception.
		Iterator iterator = this.broadcastSet.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				try {
					unregisterReceiver(this.chatBarReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			ChatBroadCast broadCast = (ChatBroadCast) iterator
					.next();
			if ((broadCast == null)
					|| (!broadCast.isregister))
				continue;
			try {
				broadCast.unregisterReceiver();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void dismissMorePopup() {
		if ((this.menuPopup != null) && (this.menuPopup.isShowing()))
			this.menuPopup.dismiss();
	}

	private synchronized void setAudioState(int viewId, int action) {
		// Action 1 pauses the background music. If the view is the player layout and the player is
		// ready, message 1 with arg1 2 goes to musicHandler.
		this.selectedViewId = viewId;
		Message message = this.musicHandler.obtainMessage();
		if (action == 1) {
			if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
				this.mediaPlayer.pause();
			}
			if (this.selectedViewId == this.playerLayout.getId()) {
				if (this.playerReady) {
					message.what = 1;
					message.arg1 = 2;
					this.musicHandler.sendMessage(message);
				}
			}
		}
	}

	public void setServiceVisible(boolean visible) {
		// The close button's icon is reset on each call. true shows the button and plays the in
		// animation, false plays the out animation, and a pending alpha animation on the main
		// layout runs once.
		this.closeButton.setBackgroundResource(UriUtil.getServiceIconRes());
		if (visible) {
			this.closeButton.setVisibility(View.VISIBLE);
			showServiceAnimation();
		} else {
			hideServiceAnimation();
		}
		if (this.animatePending) {
			this.resizeLayout.startAnimation(this.alphaAnim);
			this.animatePending = false;
		}
	}

	/**
	 * 获取图片的旋转角度
	 * 
	 * @param path
	 *            图片的路径
	 * @return 旋转角度
	 */
	private int getImageRotation(String path) {
		int rotation = 0;
		if (path != null && path.length() != 0) {
			try {
				// 获取图片旋转属性
				ExifInterface exif = new ExifInterface(path);
				// Any other EXIF orientation, or a read error, leaves 0.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rotation;
	}

	private void broadcastChatState(boolean state) {
		Intent intent;
		// The state broadcast needs a chat user. true also hides the services tip; false
		// re-enables the send button.
		if (this.chatUser != null) {
			intent = new Intent(IntentActions.CHAT_STATE);
			intent.putExtra("jid", this.chatUser.getJid());
			intent.putExtra("state", state);
			this.sendBroadcast(intent);
		}

		if (state) {
			this.setServiceVisible(false);
			this.servicesLayout.setVisibility(View.GONE);
		} else {
			this.sendButton.setEnabled(true);
		}
	}

	private void showServiceAnimation() {
		this.serviceAnim = AnimationUtils.loadAnimation(this,
				R.anim.chat_service_in);
		this.serviceAnim.setAnimationListener(new ServiceInAnimationListener(
				this));
		this.closeButton.startAnimation(this.serviceAnim);
	}

	private void hideServiceAnimation() {
		this.serviceAnim = AnimationUtils.loadAnimation(this,
				R.anim.chat_service_out);
		this.serviceAnim
				.setAnimationListener(new ServiceOutAnimationListener(
						this));
		this.closeButton.startAnimation(this.serviceAnim);
	}

	private void sendDelayedMessage(int what, long delay) {
		// Every code except 19 is wrapped as arg1 of message 10086 on delayHandler, which is the
		// delayed handler, so code 6 after 2000 ms arrives as 10086 with arg1 6. The one-time
		// release removes pending 10086 messages from that same handler.
		if (what != 19) {
			Message message = this.delayHandler.obtainMessage(10086);
			message.arg1 = what;
			this.delayHandler.sendMessageDelayed(message, delay);
		}
	}

	void sendWaiterCode(int code) {
		sendWaiterMessage(code, null);
	}

	private void sendWaiterMessage(int code, String extra) {
		// A type 9 message from "waiter.mk" whose content is the code as text, with the extra
		// attached, is broadcast as a chat message.
		Intent intent = new Intent(IntentActions.CHAT_MESSAGE);
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setFromId("waiter.mk");
		chatMessage.setType(9);
		chatMessage.setContent("" + code);
		chatMessage.setExtra(extra);
		intent.putExtra("msg", chatMessage);
		sendBroadcast(intent);
	}

	private void startLoadTask() {
		new LoadBarTask(this).execute(new String[] { "" });
	}

	private void saveUserNote(String note) {
		// Keyed by LevelImageUtil's encoding of the own user id; saveUserTag writes to the same
		// key.
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		App.dataStore.save(key, note);
	}

	private void saveUserTag(String tag) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		App.dataStore.save(key, tag);
	}

	final boolean isProfileIncomplete() {
		UserProfile profile = App.myProfile;
		// The profile is incomplete when any of photos, nick, city, province, hobbies or signature
		// is empty.
		if ((profile.getPhotos().size() == 0)
				|| (profile.getNickname().length() == 0)
				|| (profile.getCity().length() == 0)
				|| (profile.getProvince().length() == 0)
				|| (profile.getHobbies().size() == 0)
				|| (profile.getSignature().length() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	private void loadMessageCount() {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		this.messageCount = App.dataStore.getMessageCount(key);
	}

	private void loadGiftCount(String userId) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		// Count for the given user under the own encoded key; loadFriendCount does the same into
		// friendCount.
		this.giftCount = App.dataStore.count(key, userId);
	}

	private void loadFriendCount(String userId) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		this.friendCount = App.dataStore.count(key, userId);
	}

	private void refreshBar(boolean flag) {
		new BarRefreshTask(this, flag).execute(new String[] { "" });
	}

	final void updateChatState() {
	}

	private void setOnlineState(int state) {
		int drawableImageId = -1;
		// State 0 is offline, 1 online, 2 busy and 3 do not disturb; -1 leaves the icon alone.
		if (state != -1) {
			switch (state) {
			case 0:
				drawableImageId = R.drawable.state2_offline;
				break;
			case 1:
				drawableImageId = R.drawable.state2_online;
				break;
			case 2:
				drawableImageId = R.drawable.state2_busy;
				break;
			case 3:
				drawableImageId = R.drawable.state2_dnd;
				break;
			default:
				break;
			}
			this.iconImage3.setBackgroundResource(drawableImageId);
		}
	}

	// 显示防骚扰提示
	private void showHarassTip(int type) {
		// Type 0 shows the tip while harassActive unless it was dismissed. Type 1 shows it once
		// while not active and not done, then sets harassShown. Any other type shows it once and
		// sets harassDone. A shown tip hides after 5 s through autoRunnable and uses the disturb
		// text in disturbMode.
		if (type == 0) {
			if (this.harassActive) {
				if (!this.harassDismissed) {
					this.harassTipText.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText.setText(getString(R.string.string_disturb_tip));
					}
					showView((View) harassTipLayout);
					mainHandler.postDelayed(autoRunnable, 5000L);
				} else {
					this.harassTipLayout.setVisibility(View.GONE);
				}
			}
		} else if (type == 1) {
			if (!this.harassActive) {
				if (harassDone) {
					if (harassTipLayout != null)
						this.harassTipLayout.setVisibility(View.GONE);
				} else if (!harassShown) {
					this.harassTipText.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText.setText(getString(R.string.string_disturb_tip));
					}
					showView((View) this.harassTipLayout);

					mainHandler.postDelayed(autoRunnable, 5000L);
				} else {
					this.harassTipLayout.setVisibility(View.GONE);
				}
			} else {
				this.harassTipLayout.setVisibility(View.GONE);
			}
			harassShown = true;
		} else {
			if ((!this.harassActive) && (!harassShown) && (!harassDone)) {
				this.harassTipText.setText(getString(R.string.chatmain_harass_info));
				if (disturbMode) {
					harassTipText.setText(getString(R.string.string_disturb_tip));
				}
				showView((View) this.harassTipLayout);
				mainHandler.postDelayed(autoRunnable, 5000L);
			}
			harassDone = true;
		}
	}

	final void resetInput() {
	}

	private void updateVolumeBars(int level) {
		// Redraws eight bars with 5 px side margins, the first level of them lit: level 3 lights
		// bars 1 to 3 and leaves 4 to 8 dim.
		if (this.inputBar.getChildCount() > 0) {
			this.inputBar.removeAllViews();
		}
		int j;
		ImageView imgView;
		LinearLayout.LayoutParams params;
		for (j = 1; j <= 8; ++j) {
			imgView = new ImageView(getApplicationContext());
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);
			imgView.setLayoutParams(params);
			inputBar.addView(imgView);
			if (j <= level)
				imgView
						.setBackgroundResource(R.drawable.chat_speak_volume1);
			else {
				imgView
						.setBackgroundResource(R.drawable.chat_speak_volume2);
			}
		}

		advanceVolumeFrame();
	}

	private void advanceVolumeFrame() {
		// The frame counts from 0 to 9 and then wraps to 0.
		if (this.volumeFrame <= 8) {
			this.volumeFrame += 1;
		} else {
			this.volumeFrame = 0;
		}
		Message msg = this.mainHandler.obtainMessage();
		msg.arg1 = this.volumeFrame;
		msg.what = 2;
	}

	final boolean isChatEnabled() {
		return this.chatEnabled;
	}

	final void dismissFacePopupIfShown() {

		if ((this.tipPopup != null) && (this.tipPopup.isShowing()))
			resetInput();
	}

	final void resetSpeakState() {
	}

	final void resumeMusicIfAllowed() {
		// Music needs the setting on, the music flag set and sending allowed.
		if ((App.sysSettings.isBgmOn()) && (isLoading) && (this.canSend)) {
			playBgm();
		}
	}

	private void handleIntentResult(Intent data) {

	
	}

	// The older form of the more menu: a report dialog instead of the popup below.
	final void showMoreDialog() {
		String[] arrayOfString;
		// moreMenuType becomes 0 for a chat user whose uid is not valid, 1 when shop items exist,
		// and 2 otherwise. The dialog lists report and cancel, and choices go to MoreMenuListener.
		if (this.chatUser != null
				&& !StringUtil.isValid(this.chatUser.getUid())) {
			arrayOfString = new String[] {
					getString(R.string.string_over_current_date),
					getString(R.string.string_over_all_date),
					getString(R.string.string_report_user),
					getString(R.string.string_cancel) };
			moreMenuType = 0;
		} else {
			if (App.shopItems.size() > 0) {
				arrayOfString = new String[] {
						getString(R.string.string_over_all_date),
						getString(R.string.string_cancel) };
				moreMenuType = 1;
			} else {
				moreMenuType = 2;
			}
		}
		DialogBuilder dialogBuilder = DialogBuilder.create(ChatBarActivity.this,
				false, new String[] { getString(R.string.string_report_user),
						getString(R.string.string_cancel) });
		dialogBuilder.setCancelText(getString(R.string.dialog_cancel));
		dialogBuilder.setTitle(getString(R.string.string_more_operation));
		dialogBuilder.setItemListener(new MoreMenuListener(this));
		dialogBuilder.show();
	}

	final void showMoreMenu() {
		View popupView = getLayoutInflater().inflate(R.layout.pop_my_menu, null,
				false);
		LinearLayout ll_tab_set_notice = (LinearLayout) popupView
				.findViewById(R.id.ll_tab_set_notice);
		LinearLayout ll_tab_modify_theme = (LinearLayout) popupView
				.findViewById(R.id.ll_tab_modify_theme);
		LinearLayout ll_tab_report = (LinearLayout) popupView
				.findViewById(R.id.ll_tab_report);
		TextView tv_tab_set_notice = (TextView) popupView
				.findViewById(R.id.tv_tab_set_notice);
		TextView tv_tab_modify_theme = (TextView) popupView
				.findViewById(R.id.tv_tab_modify_theme);
		TextView tv_tab_share_chat_bar = (TextView) popupView
				.findViewById(R.id.tv_tab_share_chat_bar);
		TextView tv_tab_report = (TextView) popupView.findViewById(R.id.tv_tab_report);

		// The owner gets set notice and modify theme, and everyone else gets report; the four
		// items click into onClick.
		if (isOwnBar()) {
			ll_tab_set_notice.setVisibility(View.VISIBLE);
			ll_tab_modify_theme.setVisibility(View.VISIBLE);
			ll_tab_report.setVisibility(View.GONE);
		} else {
			ll_tab_set_notice.setVisibility(View.GONE);
			ll_tab_modify_theme.setVisibility(View.GONE);
			ll_tab_report.setVisibility(View.VISIBLE);
		}

		tv_tab_set_notice.setOnClickListener(this);
		tv_tab_modify_theme.setOnClickListener(this);
		tv_tab_share_chat_bar.setOnClickListener(this);
		tv_tab_report.setOnClickListener(this);

		// Built as not focusable, with a transparent background and outside touches allowed.
		this.menuPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		menuPopup.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		menuPopup.setBackgroundDrawable(dw);
		menuPopup.setOutsideTouchable(true);
	}

	private boolean isDigitsOnly(String text) {
		// Walks back from the last character and stops at the first non-digit: "120" gives true,
		// "12a" gives false and "" gives true.
		int remaining = text.length();

		boolean result;
		char ch;
		do {
			int index = remaining - 1;
			if (remaining <= 0) {
				result = true;
				return result;
			}

			remaining = index;
			ch = text.charAt(index);
		} while (ch >= 48 && ch <= 57);

		result = false;
		return result;
	}

	/**
	 * 显示余额不足提示
	 */
	final void showNoMoneyAlert() {
		long remain = TimeGate.getRemaining();
		// Shortfall against 10: with 3 remaining it shows 7, and an unknown remainder (-1) shows
		// 10.
		int cost = 10;
		if (remain != -1L) {
			cost = (int) (10 - TimeGate.getRemaining());
		}

		String message = String.format(
				getString(R.string.string_hick_no_money_tips),
				cost);
		// Non-VIP users get the two-button confirm; VIP users get a plain dialog.
		if (!App.isVip) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, false,
					false,
					getString(R.string.string_no_money_alert), message,
					null);
			confirmDialog.setNegativeText(getString(R.string.dialog_cancel));
			confirmDialog
					.setNegativeBackground(R.drawable.dialogbox_button_cancel_selector);
			confirmDialog
					.setPositiveListener(new NoMoneyConfirmListener(
							this, confirmDialog));
			confirmDialog
					.setNegativeListener(new NoMoneyCancelListener(
							this, confirmDialog));
			confirmDialog.show();
		} else {
			DialogBuilder dialogBuilder = DialogBuilder.create(this,
					false);
			dialogBuilder.setTitle(getString(R.string.string_no_money_alert));
			dialogBuilder.setMessage(message);
			dialogBuilder
					.setItemListener(new NoMoneyDialogListener(
							this, dialogBuilder));
			dialogBuilder.show();
		}
	}

	/**
	 * 取得所选音乐文件的路径并播放
	 */
	public void handlePickedImage(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				Cursor cursor = this.getContentResolver().query(uri, (String[]) null, (String) null,
						(String[]) null, (String) null);
				if (cursor != null) {
					// The path is read from column 1 of the first row; without a cursor, the URI's
					// own path is used.
					cursor.moveToFirst();
					this.musicPath = cursor.getString(1);
					cursor.close();
				} else {
					this.musicPath = uri.getPath();
				}

				// A non-empty path starts the music and hands the file to onChatBarSelected.
				if (!"".equals(this.musicPath)) {
					this.resumeMusic(); 
					this.onChatBarSelected(this.musicPath);
				}
			}
		}

	}

	public void onChatBarSelected(String filePath) {
		// Plaza and danmu playback stop, then the player resets and loops the new file. It starts
		// only while the music flag is set and sending is allowed, and a failure pauses the music
		// and saves it as off.
		if (mediaPlayer != null) {
			PiazzaPlayer.release();
			ShowDanmuManager.getInstance().stopPlay();
			ShowDanmuManager.getInstance().clear();
			mediaPlayer.stop();
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(this, Uri.parse(filePath));
				mediaPlayer.prepare();

				mediaPlayer.setLooping(true);
				if (firstPlay && isLoading && canSend) {
					mediaPlayer.start();
					firstPlay = false;
				} else if (isLoading && canSend) {
					mediaPlayer.start();
					PiazzaPlayer.release();

				}
			} catch (Exception e) {
				pauseMusic();
				e.printStackTrace();
			}
		}
	}

	private void pauseMusic() {
		if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			mediaPlayer.pause();
		}
		// The off state is saved to settings, so it lasts past this screen.
		isLoading = false;
		App.sysSettings.setBgmState(isLoading);

	}

	private void resumeMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		// Saved as on; message voice and plaza playback stop while the music plays.
		isLoading = true;
		App.sysSettings.setBgmState(isLoading);
		if (msgUtil != null) {
			msgUtil.stopPlaying();
		}
		PiazzaPlayer.release();

	}

	void setupEmojiPanel(LinearLayout layout) {
		// Emptied first, then filled with a new MusicManager's header and body, whose callback is
		// MusicCallbackListener.
		layout.removeAllViews();
		if (layout.getChildCount() <= 0) {
			this.audioHelper = new MusicManager();
			layout.addView(this.audioHelper.header);
			layout.addView(this.audioHelper.body);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			this.audioHelper
					.setCallback(new MusicCallbackListener(this));
		}
	}

	private void setInteractButtons(LinearLayout layout) {
		View view = App.inflater.inflate(
				R.layout.chat_face_gridview, null);
		// Message 40 goes to mainHandler and faceLoaded is cleared before the face grid replaces
		// the layout's content.
		Message message = this.mainHandler.obtainMessage();
		message.what = 40;
		this.mainHandler.sendMessage(message);
		this.faceLoaded = false;
		layout.removeAllViews();
		layout.addView(view);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControl = (PageControlView) view
				.findViewById(R.id.chat_scene_pageControl);
		ArrayList faces = App.dataStore
				.getEmoticons();
		DebugLog.log("羊驼数量=" + faces.size());
		// Eight faces per page, rounded up: 17 faces give 3 pages, shown in four columns.
		int pageCount = (int) Math.ceil(faces.size() / 8.0);
		ArrayList adapters = new ArrayList<>();
		for (int j = 0;; ++j) {
			if (j >= pageCount) {
				pageControl.setPageSize(8);
				pageControl.setScrollLayout(scrollLayout);
				if ((faces != null) && (faces.size() > 0)) {
					pageControl.setVisibility(View.VISIBLE);
					scrollLayout.setVisibility(View.VISIBLE);
				} else {
					pageControl.setVisibility(View.GONE);
					scrollLayout.setVisibility(View.GONE);
				}
				return;
			}
			GridView gridView = new GridView(this);
			ChatFaceAdapter adapter = new ChatFaceAdapter(this,
					faces, j, 8);
			adapter.setRecyleTag("LiaobaDetail");
			adapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(5);
			gridView.setHorizontalSpacing(5);
			gridView
					.setOnItemClickListener(new FaceItemClickListener(
							this, adapter));
			scrollLayout.addView(gridView);
		}
	}
	public static BarEvent currentEvent;
	ProgressBar recordingBeat;
	private boolean loadingMore = false;
	private ShareMessage shareConfig;
	LinearLayout recordLayout1;
	LinearLayout recordLayout2;
	boolean isSilent = false;

	private boolean shareConfigReady;
	private TextView alertMessageText;
	private View fastDatingAlertView;
	private TextView followText;
	private TextView skillPrice1;

	UserProfile panelUser;
	int recordSeconds = 0;
	private boolean firstLoad = false;

	private GiftInfo selectedScene;
	ImageView noticeArrow;
	private TextView noticeText;
	NoticeWindow noticeWindow;
	ChatBarPanel interactPanel;
	boolean interactShowing;
	boolean stickSelected;

	private ArrayList chatAdapters;
	private ImageView sceneInfoIcon;

	private LinearLayout interactFollowItem;
	private LinearLayout interactAtItem;
	private LinearLayout interactSkillItem;
	private LinearLayout interactOtherItem;
	private LinearLayout interactMenuLayout;
	private LinearLayout skillMenuLayout;

	private boolean mentionPending;
	private long lastGameTime;
	PopupWindow recordPopup;

	public void startVoiceTimer(String str) {
		// A new VoiceFileManager is made for the given file, replacing countdownTimer, with
		// VoiceFileListener receiving its events.
		countdownTimer = new VoiceFileManager(this,
				60000, str, "");
		countdownTimer
				.setListener(new VoiceFileListener(this));
	}

	public void stopVoiceFile() {
		if (countdownTimer != null)
			countdownTimer.stop();
	}

	private Animation panelAnimation;

	final boolean isRecordPopupShowing() {
		if (recordPopup != null
				&& recordPopup.isShowing()) {
			return true;
		}
		return false;
	}

	@Override
	public void onRecordError() {
		super.onRecordError();

		// Stops the voice file and shows the record error toast.
		int hintTextId = R.string.TxtRecordAudioError;
		stopVoiceFile();
		ToastUtil2.getInstance().show(getString(hintTextId));
	}

	public void showRecordPopup() {
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recordView = layoutInflater.inflate(R.layout.chat_record_layout,
				null);
		recordPopup = new PopupWindow(
				recordView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The record layout shows centred over the main layout; it is not focusable and is not
		// closed by outside touches.
		recordPopup.showAtLocation(resizeLayout, Gravity.CENTER, 0, 0);
		recordPopup.showAsDropDown(recordView);
		recordPopup.setFocusable(false);
		recordPopup.setOutsideTouchable(false);
		recordPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));// 要为popWindow设置一个背景才有效,设置不需要背景色
		recordPopup.setAnimationStyle(R.style.PopupAnimation);

		// The two record layouts and the beat bar are kept in fields.
		recordLayout1 = (LinearLayout) recordView
				.findViewById(R.id.record_layout1);
		recordLayout2 = (LinearLayout) recordView
				.findViewById(R.id.record_layout2);
		recordingBeat = (ProgressBar) recordView
				.findViewById(R.id.recording_beat);
	}

	private void initFastDatingAlert() {
		fastDatingAlertView = LayoutInflater.from(this).inflate(
				R.layout.new_fast_dating_alert_layout, null);
		alertMessageText = (TextView) fastDatingAlertView
				.findViewById(R.id.message);
		fastDatingAlertView.setOnClickListener(new FastDatingAlertClickListener(this));
		// The alert view shows under the title bar for 5 s each time showFastDatingAlert is
		// called.
		setTitleBarNoticeAreaShowDuration(5000L);
		setTitleBarNoticeLayout(fastDatingAlertView);
	}

	private void showFastDatingAlert(String msg) {
		alertMessageText.setText(msg);
		showTitleBarNotice();
	}

	final void showOverTimeDialog() {
		// Shown only while the chat is not paused; onStop pauses it.
		if (!chatPaused) {
			String message = getResources().getString(
					R.string.string_over_time);
			DialogBuilder builder = DialogBuilder.create(this, false);
			builder.setMessage(message);
			builder.setCancelText(getString(R.string.dialog_cancel));
			builder.setConfirmText(getString(R.string.dialog_accp));
			builder.setOnConfirmListener(new OverTimeDialogListener(this));
			if (!chatPaused) {
				builder.show();
			}
		}
	}

	@Override
	public void onLeaveScreen() {
		super.onLeaveScreen();

		pauseBgm();
		clearRefresh();
	}

	final void refreshFollowText() {
		// panelUser must be set before this is called.
		if (panelUser.isFollowed()) {
			followText.setTextColor(getResources().getColor(
					R.color.user_center_id_color));
			followText
					.setText(getString(R.string.string_already_guanzhu));
		} else {
			followText.setTextColor(getResources().getColor(
					R.color.duimian_f1_time_addr_font_color));
			followText.setText("+"
					+ getString(R.string.string_guanzhu));
		}
	}

	private void setInteractEnabled(boolean enable) {
		interactFollowItem
				.setEnabled(enable);
		interactAtItem.setEnabled(enable);
		interactSkillItem.setEnabled(enable);
		interactOtherItem.setEnabled(enable);
	}

	@Override
	public void handleUserInfo(NetResult result) {
		super.handleUserInfo(result);
		int errorCode = result.getCode();
		switch (errorCode) {
		case 0:
			BarUser freshUser = (BarUser) (result
					.getData());
			// Only users already cached are updated. The fresh profile and statistics are copied
			// onto the cached object, its local state is taken from chatUser, and it is saved.
			if (App.getCachedUser(freshUser.getJid()) != null) {
				// Copy the fresh profile into the cached user
				BarUser appChatUser = App
						.getCachedUser(freshUser.getJid());
				appChatUser.setNick(freshUser.getNick());
				appChatUser.setAvatar(freshUser.getAvatar());
				appChatUser.setUserName(freshUser.getUserName());
				appChatUser.setBirthday(freshUser.getBirthday());
				appChatUser.setGender(freshUser.getGender());
				appChatUser.setLevel(freshUser.getLevel());
				appChatUser.setCity(freshUser.getCity());
				appChatUser.setAvatar(freshUser.getAvatar());
				appChatUser.setAge(freshUser.getAge());
				appChatUser.setConstellation(freshUser.getConstellation());
				appChatUser.setOrgName(freshUser.getOrgName());
				appChatUser.setVipLevel(freshUser.getVipLevel());
				appChatUser.setStatus(freshUser.getStatus());
				appChatUser.setTitle(freshUser.getTitle());
				appChatUser.getStatistics()
						.setGiftCount(freshUser.getStatistics().getGiftCount());
				appChatUser
						.getStatistics()
						.setScore(
								freshUser
										.getStatistics().getScore());
				appChatUser.getStatistics().setRank(freshUser.getStatistics().getRank());
				appChatUser.getStatistics()
						.setWeeklyScore(
								freshUser
										.getStatistics().getWeeklyScore());
				appChatUser
						.getStatistics()
						.setFansCount(
								freshUser
										.getStatistics().getFansCount());
				appChatUser.getStatistics().setWeeklyRank(freshUser.getStatistics().getWeeklyRank());
				appChatUser.getStatistics().setFollowCount(freshUser.getStatistics().getFollowCount());
				appChatUser.getStatistics().setVisitCount(freshUser.getStatistics().getVisitCount());
				appChatUser.getStatistics().setPhotoCount(freshUser.getStatistics().getPhotoCount());
				appChatUser.getStatistics().setMonthlyScore(freshUser.getStatistics().getMonthlyScore());
				appChatUser.extraInfo = freshUser.extraInfo;
				appChatUser.relation = freshUser.relation;
				appChatUser.updated = freshUser.updated;
				appChatUser.localState = chatUser.localState;
				App.dbManager.saveUser(appChatUser);

				// If the fresh user is the one on screen, the cached object becomes chatUser and
				// the header is rebuilt.
				synchronized (chatUser) {
					if (freshUser.getJid().equals(
							chatUser.getJid())) {
						chatUser = appChatUser;
						applyChatUser(chatUser);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onExitChatBar() {
		super.onExitChatBar();
		// Stops the tip runnable and turns off both first-time red packet hints.
		handler.removeCallbacks(autoRunnable);
		App.settings.edit()
				.putBoolean("enter_chatbar_first", false).commit();
		App.settings.edit()
				.putBoolean("chatbar_click_send", false).commit();
	}

	@Override
	public void handleFollowResult(NetResult msg) {
		super.handleFollowResult(msg);
		switch (msg.getCode()) {
		case 0:
			if (chatUser != null) {
				// On code 0, when the user id matches the user on screen, flag 1 marks that user
				// as updated.
				String recvid = msg.getValue();
				boolean isupdate = msg.getFlag() == 1;
				String userJid = App.toUserJid(recvid);
				if (userJid != null && userJid.equals(chatUser.getJid())) {
					chatUser.updated = isupdate;
				}
			}
			break;
		}
	}

	private void sendImage(String filePath) {
		Intent intent = new Intent(ChatBarActivity.this,
				SendPhotoActivity.class);
		// SendPhotoActivity receives the path as both the file and the id, marked as not an icon,
		// in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("file_path", filePath);
		intent.putExtra("fileid", filePath);
		intent.putExtra("isIcon", false);
		launchActivity(intent);
	}

	final void sendBackspace() {
		// Simulates one press of the delete key on the input.
		KeyEvent delKeyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL,
				delKeyEventDown);
	}

	final void sendExperienceNotice() {
		if (chatUser != null) {
			// A text from "waiter.mk" with MIME type "4" goes to the tip area through
			// isMessageSendable, then WaiterNoticeTask runs for the user.
			ChatMessage msg = new ChatMessage();
			msg.setTo(chatUser.getJid());
			msg.setFrom("waiter.mk");
			msg.setType(0);
			msg.setMimeType("4");
			msg.setBody(getString(R.string.string_chat_experience_min_notice));

			isMessageSendable(msg);

			runWaiterTask(chatUser.getJid());
		}
	}

	private void runWaiterTask(String chatUserId) {
		new WaiterNoticeTask(this).start(new String[] { chatUserId });
	}

	@Override
	public void onReceiptSuccess(Receipt txtReceipt) {
		// The first adapter holding the receipt's message id updates that message's status; with
		// no match nothing changes.
		if (chatAdapters != null) {
			Iterator iterator = chatAdapters.iterator();
			ChatMessageAdapter holder = null;

			while (iterator.hasNext()) {
				ChatMessageAdapter mholder = (ChatMessageAdapter) iterator
						.next();
				if (mholder.containsMessage(txtReceipt.getId())) {
					holder = mholder;
					break;
				}
			}

			if (holder != null) {
				holder.updateMessageStatus(txtReceipt.getId(),
						txtReceipt.getStatus());
			}
		}
	}

	@Override
	public void onReceiptFailed(Receipt txtReceipt) {
	}

	@Override
	public void onReceiptStart(String id) {

	}

	@Override
	public void onReceiptError(AudioErrorType errorCode, String errorMessage,
			Receipt audioReceipt) {

	}

	@Override
	public void handleBuyScene(NetResult netResult) {
		super.handleBuyScene(netResult);
		DebugLog.log("test handleBuyScene" + netResult.toString());
		dismissLoadingDialog();
		switch (netResult.getCode()) {
		case 0:

			// Code 0 saves the bought scene, marks type-1 scenes with that id as purchased,
			// refreshes every message adapter and toasts success. Code 102 toasts that there is
			// not enough to buy.
			String whichScene = netResult.getValue();
			App.dbManager.saveBoughtScene(whichScene);

			try {
				// Mark the bought scene in the scene list
				Iterator iterator = sceneList.iterator();
				while (iterator.hasNext()) {
					GiftInfo g = (GiftInfo) iterator.next();
					if (g.getType() == 1)
						if (whichScene.equals(g.getId()))
							g.setPurchased(1);
				}
			} catch (Exception ex2) {
			}

			for (ChatMessageAdapter ks : (ArrayList<ChatMessageAdapter>) chatAdapters) {
				ks.notifyDataSetChanged();
			}

			ToastUtil2
					.getInstance()
					.show(getString(R.string.string_buy_success_dialog_title));

			break;
		default:
			switch (netResult.getCode()) {
			case 102:
				ToastUtil2.getInstance().show(
						getString(R.string.string_lack_of_purchase));
			}
		}
	}

	@Override
	public void onSceneLoaded() {

		// The scene view refreshes and shows; the info icon shows only if the selected scene has a
		// description.
		if (sceneView != null) { // 背景框
			sceneView.refresh();
			showView(sceneView);
			if (selectedScene != null) {
				if (hasDescription(selectedScene)) {
					sceneInfoIcon.setVisibility(View.VISIBLE);
				} else {
					sceneInfoIcon.setVisibility(View.GONE);
				}
			}
		}
	}

	private boolean hasDescription(GiftInfo g) {
		return !TextUtils.isEmpty(g.getDescription());
	}

	void showRedPacketControl(View anchorView) {

		View popupView = getLayoutInflater().inflate(
				R.layout.pop_red_packet_control, null, false);
		// A new full-screen popup replaces redPacketPopup on every call; it is built here and shown
		// by the red packet button's listener.
		redPacketPopup = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		LinearLayout layout_bg = (LinearLayout) popupView
				.findViewById(R.id.layout_bg);
		LinearLayout layout_control = (LinearLayout) popupView
				.findViewById(R.id.layout_control);
		LinearLayout layout_send_packet = (LinearLayout) popupView
				.findViewById(R.id.layout_send_packet);
		LinearLayout layout_clickable_packet = (LinearLayout) popupView
				.findViewById(R.id.layout_clickable_packet);
		LinearLayout layout_my_packet = (LinearLayout) popupView
				.findViewById(R.id.layout_my_packet);
		// The control box is pinned to the right, as far from the edge as the anchor's width plus
		// 10 dp plus 10 px, at the anchor's screen top.
		Rect rfefe = getAnchorRect(anchorView);
		LayoutParams ll = new LayoutParams (
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.rightMargin = anchorView.getWidth() + App.dpToPx(this, 10.0F) + 10;
		ll.topMargin = rfefe.top;
		ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout_control.setLayoutParams(ll);

		ImageView image_send_packet_point = (ImageView) popupView
				.findViewById(R.id.image_send_packet_point);
		clickableCountText = (TextView) popupView.findViewById(R.id.text_clickable_count);

		// The send point shows until chatbar_click_send is turned off, which onExitChatBar does.
		boolean show_send_packet_point = App.settings.getBoolean(
				"chatbar_click_send", true);
		if (show_send_packet_point) {
			image_send_packet_point.setVisibility(View.VISIBLE);
		} else {
			image_send_packet_point.setVisibility(View.GONE);
		}

		layout_bg.setOnClickListener(new RedPacketBgClickListener(this));
		layout_send_packet.setOnClickListener(new SendRedPacketClickListener(this, image_send_packet_point));
		layout_clickable_packet.setOnClickListener(new ClickablePacketClickListener(this));
		layout_my_packet.setOnClickListener(new MyPacketClickListener(this));

		redPacketPopup.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		redPacketPopup.setBackgroundDrawable(dw);
		redPacketPopup.setOutsideTouchable(true);
	}

	private boolean isOwnBar() {
		// Owner id "123" matches a user name of "123@mk" or "123".
		return chatBarInfo.getOwnerId() != null
				&& (((chatBarInfo.getOwnerId() + "@mk").equals(App.myself
						.getUserName())) || chatBarInfo.getOwnerId().equals(App.myself.getUserName()));
	}

	@Override
	public void onClick(View v) {
		// Cases that set intent have it opened at the end through launchActivity.
		super.onClick(v);

		Intent intent = null;
		switch (v.getId()) {
		case R.id.fl_head:
			intent = new Intent(this, NewFriendInfo.class);
			// This local variable shadows the chatUser field. The profile opened carries only a
			// jid built from panelUser's user name plus "@mk".
			UserProfile chatUser = new UserProfile();
			chatUser.setJid(panelUser
					.getUserName() + "@mk");
			intent.putExtra("user", chatUser);
			break;
		case R.id.btn_close_interact:
			hideInteractPanel();
			break;
		case R.id.tv_iother:
			// Only a user whose name contains the owner id can use this action, which sends the
			// member-enter request and closes the panel.
			if (App.myself.getUserName().contains(
					chatBarInfo.getOwnerId())) {
				sendMemberEnter(panelUser);
				hideInteractPanel();
			}
			break;
		case R.id.rl_interact_follow:
			broadcastFollow(panelUser);
			break;
		case R.id.rl_interact_ta:
			hideInteractPanel();
			// The mention goes into the input, and mentionPending is set.
			insertAtMention(panelUser);
			mentionPending = true;
			break;
		case R.id.rl_interact_skill:
			// Swaps the member menu for the skill menu.
			interactMenuLayout.setVisibility(View.GONE);
			skillMenuLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_to_stick:
		case R.id.tv_to_stick_2:
			// Toggles the pin for the next message; turning it on shows the hint popup above the
			// pin label.
			if (stickSelected) {
				stickSelected = false;
				isStick = false;
				stickText.setBackgroundResource(R.drawable.chat_stick_unselect);
				headerText.setBackgroundResource(R.drawable.chat_stick_unselect);
			} else {
				setStickView(stickText);
				stickSelected = true;
				isStick = true;
				stickText
						.setBackgroundResource(R.drawable.chat_stick_select);
				headerText
						.setBackgroundResource(R.drawable.chat_stick_select);
			}
			break;
		case R.id.btn_shaizi:
			// Games can be started at most once every 3 seconds
			if (isGameReady()) {
				if (System.currentTimeMillis() - lastGameTime < 3000) {
					return;
				}
				startDicing();
				lastGameTime = System
						.currentTimeMillis();
			}
			break;
		case R.id.btn_caiquan:
			if (isGameReady()) {
				if (System.currentTimeMillis() - lastGameTime < 3000) {
					return;
				}
				startFingerGuess();
				lastGameTime = System
						.currentTimeMillis();
			}
			break;
		case R.id.to_nick_textview:
			toggleNotice();
			break;
		case R.id.iv_to_show_notice:
			toggleNotice();
			break;

		case R.id.btn_close_speak_at:
			speakAtLayout.setVisibility(View.GONE);
			break;

		// share selections
		case R.id.btn_cancel_share:
			hideView(shareLayout);
			break;

		case R.id.ll_duimian_friend_share:
			hideView(shareLayout);
			// Share targets need the share config from onShareResult; sharing to friends opens the
			// user picker with request code 0.
			if (shareConfigReady) {
				startActivityForResult(new Intent(this,
						ChatbarShareSelectUserActivity.class), 0);
			}
			break;

		case R.id.ll_duimian_square_share:
			hideView(shareLayout);
			if (shareConfigReady) {
				intent = new Intent(this, PlazaSendActivity.class);
				intent.putExtra("shareConfigMsg", shareConfig);
			}
			break;

		case R.id.ll_org_square_share:
			hideView(shareLayout);
			if (shareConfigReady) {
				// Sharing to the org plaza needs a joined organisation; otherwise a toast shows.
				if (TalreraService.instance != null
						&& TalreraService.instance.orgManager != null
						&& TalreraService.instance.orgManager.hasJoined()) {
					intent = new Intent(this,
							PlazaSendActivity.class);
					intent.putExtra("shareConfigMsg", shareConfig);
					intent.putExtra("group", "1");
				} else {
					ToastUtil2
							.getInstance()
							.show(getString(R.string.chatbar_share_plaza_org_fail_hint));
				}
			}
			break;

		case R.id.ll_weixin_share: {
			// External shares go through purchaseBarItem with asset type 4 for both weixin
			// targets, 2 for QQ and 3 for Qzone; the last two also set their App flags.
			purchaseBarItem(4);
		}
			break;
		case R.id.ll_weixin_friend_share: {
			purchaseBarItem(4);
			break;
		}
		case R.id.ll_qq_share: {
			App.isShareToQQ = true;
			purchaseBarItem(2);
		}
			break;
		case R.id.ll_qzone_share: {
			App.isShareToQzone = true;
			purchaseBarItem(3);
		}
			break;
		case R.id.tv_tab_set_notice:
			if (menuPopup != null && menuPopup.isShowing()) {

				menuPopup.dismiss();
			}
			intent = new Intent(this, SettingChatBarNoticeActivity.class);
			intent.putExtra("chatbar", this.chatBarInfo);
			break;
		case R.id.tv_tab_modify_theme:
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			intent = new Intent(this, CreateLiaobaActivity.class);
			intent.putExtra("is_modify", true);
			intent.putExtra("chatbar", this.chatBarInfo);
			break;
		case R.id.tv_tab_report:
			if (menuPopup != null && menuPopup.isShowing()) {

				menuPopup.dismiss();
			}
			intent = new Intent(this, ReportUserActivity.class);
			intent.putExtra("report_type", ReportUserActivity.TYPE_REPORT_CHATBAR);
			intent.putExtra("bar_id", this.chatBarInfo.getBarId());
			break;
		case R.id.tv_tab_share_chat_bar:
			// Hides the share menu, broadcasts the bar id, closes the popup and shows the share
			// layout.
			hideShareMenu();
			broadcastBarId(this.chatBarInfo.getBarId());
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			showView(shareLayout);
			break;
		default:
			break;
		}
		if (intent != null) {
			launchActivity(intent);
		}
	}

	/** The bar's notice was set: kept for the notice window, whose text follows at once. */
	final void onNoticeChanged(String barId, String notice) {
		if (chatBarInfo == null || barId == null || !barId.equals(chatBarInfo.getBarId())) {
			return;
		}
		chatBarInfo.setNotice(notice);
		noticeText.setText(TextUtils.isEmpty(notice) ? getString(R.string.chatbar_no_notice) : notice);
	}

	final void toggleNotice() {
		// The window is made once. Its text is refreshed on every toggle, and the arrow shows
		// whether it is open or closed.
		if (noticeWindow == null) {
			noticeWindow = new NoticeWindow(this);
			noticeWindow.setNoticeView(this.noticeText);
		}
		if (TextUtils.isEmpty(this.chatBarInfo.getNotice())) {
			this.noticeText.setText("" + getString(R.string.chatbar_no_notice));
		} else {
			this.noticeText.setText("" + this.chatBarInfo.getNotice());
		}
		if (!noticeWindow.isShowing()) {
			noticeWindow.show();
			noticeArrow.setImageResource(R.drawable.chat_down_2);
		} else {
			noticeWindow.dismiss();
			noticeArrow.setImageResource(R.drawable.chat_down);
		}
	}

	final void hideInteractPanel() {
		if (interactPanel != null && interactShowing) {
			interactPanel.hide();
			interactShowing = false;
		}
	}
	ImageView barImage;
	boolean messageFlag;
	ChatBarPanel userPanel;
	private TextView newMessageCountText;
	private LinearLayout userDetailLayout;
	private LinearLayout userEmptyLayout;
	private LinearLayout topVoiceLayout;
	LinearLayout personEnterLayout;
	LinearLayout carEnterLayout;
	private TextView topTimeText;
	private TextView carNickText;
	private TextView personEnterText;
	private TextView voiceLengthText;
	private ImageButton voicePlayButton;
	private ImageView userGlamourIcon;
	private ImageView userMedalIcon;
	private ImageView userVipIcon;
	private ImageView userHonorIcon;
	private ImageView topVipIcon;
	private ImageView topMedalIcon;
	private ImageView topGlamourIcon;
	private ImageView carImage;
	private ImageView carVipIcon;
	private ImageView carMedalIcon;
	ImageView voiceIcon; // play voice icon
	private NetworkedCacheableImageView userAvatar;
	private NetworkedCacheableImageView topAvatar;
	private NetworkedCacheableImageView carAvatar;
	private NetworkedCacheableImageView personEnterAvatar;
	private LinearLayout topMessageLayout;
	private TextView masterTagText;
	private TextView userNickText;
	private TextView userAgeText;
	private TextView userIdText;
	private TextView topNickText;
	private TextView topContentText;
	private ViewAdapter adapter;
	private boolean hasMore;
	private PopupWindow hintPopup;
	private SkillFireworks fireworks;
	private SkillMeteorShower meteorShower;
	SkillSayHello sayHello;
	private SkillRose rose;
	private SkillThrowEgg throwEgg;
	private SkillKiss kiss;
	AnimationDrawable voiceButtonAnim;
	AnimationDrawable voiceIconAnim;
	private boolean historyMerged = false;
	String currentId = "0";
	boolean canLoad = true;
	boolean loadFlag;
	private boolean exitFlag;
	boolean refreshFlag;
	boolean panelShown;
	private int mentionIndex;
	private ArrayList<UserProfile> atUsers;
	ArrayList<UserProfile> chatUsers;
	int newMessageCount;
	private boolean mentionInserted;
	Handler skillHideHandler;
	private boolean shareConfigReceived;
	ArrayList<UserProfile> joinedUsers;

	/**
	 * Skill ids "1" to "6" cost 100 times the id in gold. Ids 1, 2, 5 and 6 also post their view
	 * to skillHideHandler after a delay: 9000 ms for id 1, 5000 ms for the others. The boolean
	 * passed to the animations enables sound only when msgUtil is not already playing.
	 */
	void playSkill(SkillRequest skill) {
		if (skill.getSkillId().equals("1")) {
			boolean isGold = TimeGate.hasEnoughGold(100L);
			if (!isGold) {
				showGoldShortage(100);
			} else {
				Message msg = Message.obtain();
				msg.obj = sayHello;
				animHeadLayout.setVisibility(View.VISIBLE);
				sayHello.setAvatars(App.currentUser.getAvatar(), this.panelUser
						.getAvatar());
				skillHideHandler.sendMessageDelayed(msg, 9000);
				sayHello.setVisibility(View.VISIBLE);
				sayHello.startAnimations();
			}
		} else if (skill.getSkillId().equals("2")) {
			boolean isGold = TimeGate.hasEnoughGold(200L);
			if (!isGold) {
				showGoldShortage(200);
			} else {
				Message msg = Message.obtain();
				msg.obj = rose;
				animHeadLayout.setVisibility(View.VISIBLE);
				skillHideHandler.sendMessageDelayed(msg, 5000);
				rose.setVisibility(View.VISIBLE);
				rose.showAvatars(App.currentUser.getAvatar(), this.panelUser
						.getAvatar(), msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("3")) {
			boolean isGold = TimeGate.hasEnoughGold(300L);
			if (!isGold) {
				showGoldShortage(300);
			} else {
				animHeadLayout.setVisibility(View.VISIBLE);
				throwEgg.setVisibility(View.VISIBLE);
				throwEgg.setAvatars(App.currentUser.getAvatar(), this.panelUser
						.getAvatar(), msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("4")) {
			boolean isGold = TimeGate.hasEnoughGold(400L);
			if (!isGold) {
				showGoldShortage(400);
			} else {
				animHeadLayout.setVisibility(View.VISIBLE);
				kiss.setVisibility(View.VISIBLE);
				kiss.setImages(App.currentUser.getAvatar(), this.panelUser
						.getAvatar(), msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("5")) {
			boolean isGold = TimeGate.hasEnoughGold(500L);
			if (!isGold) {
				showGoldShortage(500);
			} else {
				Message msg = Message.obtain();
				msg.obj = meteorShower;
				animHeadLayout.setVisibility(View.VISIBLE);
				meteorShower.setImages(App.currentUser.getAvatar(), this.panelUser
						.getAvatar());
				skillHideHandler.sendMessageDelayed(msg, 5000);
				meteorShower.setVisibility(View.VISIBLE);
				meteorShower.start(msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("6")) {
			boolean isGold = TimeGate.hasEnoughGold(600L);
			if (!isGold) {
				showGoldShortage(600);
			} else {
				fireworks.setVisibility(View.VISIBLE);
				fireworks.setImages(App.currentUser.getAvatar(), this.panelUser
						.getAvatar());
				fireworks.start(msgUtil.isPlaying() ? false : true);
				Message msg = Message.obtain();
				msg.obj = fireworks;
				skillHideHandler.sendMessageDelayed(msg, 5000);
			}
		}
	}

	private void showGoldShortage(int gold) {
		// The shortfall is the price minus the user's gold, with unparsable gold taken as 0: a 300
		// skill with 120 gold shows 180.
		String message = getString(R.string.liaoba_skill_send_gold,""+(gold - NumberUtil.parseInt(App.currentUser.getGold(), 0)));
		DialogBuilder builder = DialogBuilder.create(this, false);
		builder.setListener(new RechargeDialogListener(this));
		builder.setMessage(message);
		builder.setTitle(getString(R.string.liaoba_hongbao_send_not_money));
		builder.show();
	}

	private void setStickView(View view) {
		View v = LayoutInflater.from(this).inflate(
				R.layout.show_top_msg_hint_view, null);
		hintPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Placed at the label's screen x and above its top by the popup's height plus 64 px;
		// touches outside close it.
		hintPopup.setFocusable(true);
		hintPopup.setOutsideTouchable(true);
		hintPopup.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		hintPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]
				- hintPopup.getHeight() - 64);
	}

	private void broadcastBarId(String barId) {
		Intent intent = new Intent(IntentActions.ACTION_ENTER_CHAT_BAR);
		// The enter broadcast for the bar goes out and the progress shows.
		intent.putExtra("bar_id", barId);
		sendBroadcast(intent);
		showLoadingProgress();
	}

	void broadcastSkill(SkillRequest msg, String to) {
		// Carries the target user, the skill id and this bar's id.
		Intent intent = new Intent(IntentActions.ACTION_SEND_SKILL);
		intent.putExtra("user", to);
		intent.putExtra("skillid", msg.getSkillId());
		intent.putExtra("barid", barInfo.getBarId());
		sendBroadcast(intent);
	}

	private void insertAtMention(UserProfile user) {
		String name = user.getNick();
		atUsers.add(user);
		String nickName = "@" + name + " ";
		// The text "@nick " goes in at the cursor, or at the end when the cursor is off the text,
		// so nick "Ann" inserts "@Ann ". The user is kept in atUsers and mentionedUsers for the
		// next send.
		mentionIndex = inputEdit.getSelectionStart();
		Editable edit = inputEdit.getEditableText();
		if (mentionIndex < 0 || mentionIndex >= edit.length()) {
			edit.append(nickName);
		} else {
			edit.insert(mentionIndex, nickName);
		}
		mentionedUsers.add(user);
		hasMentions = true;
	}

	// Shows the pinned message banner; voice messages get a play button.
	private void showVoiceMessage(ChatMessage msg) {
		chatHelper = new AudioPlayer();
		topMessageLayout.setVisibility(View.VISIBLE);
		// The message time is in seconds and is turned into milliseconds for the date shown.
		Date date = new Date(NumberUtil.parseLong(msg.getTime(), 0) * 1000L);
		topTimeText.setText(DateFormatter.format(date, this));
		topAvatar.loadImage(App.getImageUrl(msg.getAvatar()), false, 100f,
				"TitleBarActivity");
		ViewBinder.showVipIcon(msg.vipLevel, topVipIcon);
		ViewBinder.showBadge(msg.medalLevel, topMedalIcon);
		ViewBinder.setNickName(topNickText, msg.getNick(), msg.glamourLevel);
		ViewBinder.showGlamourIcon(msg.glamourLevel, topGlamourIcon, false);
		// Types 1 and 40 are voice, shown with a length and a play click; types 0 and 10 show
		// parsed text; other types change no content.
		if (msg.getType() != 1 && msg.getType() != 40) {
			if (msg.getType() == 0 || msg.getType() == 10) {
				topVoiceLayout.setVisibility(View.INVISIBLE);
				topContentText.setText(App.expressionParser.parse(msg.getContent()));
			}
		} else {
			unreadCount = NumberUtil.parseInt(msg.getVoiceLength(), 0) * 1000;
			topContentText.setText("");
			topVoiceLayout.setVisibility(View.VISIBLE);
			voiceLengthText.setText(msg.getVoiceLength() + "''");
			voiceIconAnim = (AnimationDrawable) voiceIcon.getBackground();
			voiceButtonAnim = (AnimationDrawable) voicePlayButton.getBackground();
			topVoiceLayout.setTag(msg);
			topVoiceLayout.setOnClickListener(new TopVoiceClickListener(this));
		}
	}

	public void showUserPanel(UserProfile u) {
		// Blocked while the speak countdown shows; otherwise it fills and opens a new panel for
		// the user.
		if (!isGameReady()) return;
		interactShowing = panelShown = true;
		this.panelUser = u;
		onUserUpdated(panelUser);
		interactPanel = userPanel = new ChatBarPanel(ChatBarActivity.this);
		userPanel.attachTo(userPanelLayout);
		userPanel.show();
	}

	public void onUserLoaded(UserProfile user) {
		this.panelUser = user;
		// Hides the panel and puts an @ mention of the user into the input.
		userPanelLayout.setVisibility(View.GONE);
		insertAtMention(panelUser);
		mentionInserted = true;
	}

	public void onUserUpdated(UserProfile user) {
		userPanelLayout.setVisibility(View.VISIBLE);
		userDetailLayout.setVisibility(View.VISIBLE);
		userEmptyLayout.setVisibility(View.GONE);
		userAvatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f,
				"TitleBarActivity");
		ViewBinder
				.showVipIcon(user.getVipLevel(), userVipIcon);
		ViewBinder.showBadge(user.getMedalLevel(), userMedalIcon);
		ViewBinder.setVipNickName(userNickText, user
				.getNick(), user.getGlamourLevel(), user.getVipLevel());
		ViewBinder.showGlamourIcon(user
				.getGlamourLevel(), userGlamourIcon, false);
		ViewBinder.showBadge(user.getHonorLevel(),
				userHonorIcon);
		ViewBinder.setAge(userAgeText, user
				.getAge());
		userIdText.setText(getString(R.string.string_id)
				+ user.getJid());
		// The bar master gets the master tag. When the own jid contains the master's jid, the tag
		// becomes the remove action.
		if (barInfo.getMasterJid().equals(user.getJid())) {
			masterTagText.setText(getString(R.string.bar_master));
			masterTagText
					.setBackgroundResource(R.drawable.chat_interact_master);
		} else {
			masterTagText.setText("");
			masterTagText.setBackgroundResource(0);
		}
		if (App.currentUser.getJid().contains(
				barInfo.getMasterJid())) {
			masterTagText.setText("移除聊吧");
			masterTagText
					.setBackgroundResource(R.drawable.chat_interact_master);
		}
		if (user.isFollowed()) {
			followText.setTextColor(getResources().getColor(
					R.color.user_center_id_color));
			followText.setText(getString(R.string.string_already_guanzhu));
		} else {
			followText.setTextColor(getResources().getColor(
					R.color.duimian_f1_time_addr_font_color));
			followText.setText("+" + getString(R.string.string_guanzhu));
		}
	}

	private void broadcastFollow(UserProfile user) {
		// Followed users are unfollowed, with an unfriend broadcast too when they are friends
		// (flag "1") and the app is online; other users are followed. The jid has "@mk" appended.
		if (user.isFollowed()) {
			Intent intent = new Intent(IntentActions.ACTION_UNFOLLOW);
			intent.putExtra("jid", user.getJid() + "@mk");
			sendBroadcast(intent);
			if (!TextUtils.isEmpty(user.getFriendFlag())
					&& "1".equals(user.getFriendFlag()) && App.isOnline()) {
				Intent unfollowFriendIntent = new Intent(IntentActions.ACTION_UNFOLLOW_FRIEND);
				unfollowFriendIntent.putExtra("jid", user.getJid() + "@mk");
				sendBroadcast(unfollowFriendIntent);
			}
		} else {
			Intent intent = new Intent(IntentActions.ACTION_FOLLOW);
			intent.putExtra("jid", user.getJid() + "@mk");
			sendBroadcast(intent);
		}
	}

	private void playNotifySound() {
		if (msgUtil != null) {
			// Plays only when neither message voice nor the pinned voice is playing. Each sound's
			// player releases itself when done, and errors are ignored.
			if (!msgUtil.isPlaying()
					&& (chatHelper == null || (chatHelper != null && !chatHelper.isPlaying()))) {
				try {
					MediaPlayer notifyPlayer = MediaPlayer.create(this,
							R.raw.normal_frame_music);
					notifyPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					notifyPlayer.start();
				} catch (Exception e) {

				}
			}
		}
	}

	private void showCarAnimation(final UserProfile user) {
		// Users with a car id other than "_vice" get the car entry animation, and the layout hides
		// when it ends.
		if (!TextUtils.isEmpty(user.getCar().getId())
				&& !user.getCar().getId()
						.equals("_vice")) { //$NON-NLS-1$
			DebugLog.debug("test car dddddddd");
			playNotifySound();
			carAvatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f,
					"TitleBarActivity");
			carNickText.setText(user.getNick());
			ViewBinder.showCarImage(carImage,
					user.getCar().getId());
			ViewBinder.showVipIcon(user.getVipLevel(),
					carVipIcon);
			ViewBinder
					.showBadge(user.getMedalLevel(), carMedalIcon);
			Animation anim = AnimationUtils.loadAnimation(ChatBarActivity.this,
					R.anim.anim_car_enter_chatbar);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					carEnterLayout.setVisibility(View.GONE);
				}
			});
			carEnterLayout.startAnimation(anim);
		} else {
			DebugLog.debug("test car  null");
		}
	}

	private void showEnterAnimation(final UserProfile user) {
		// A VIP background replaces the glamour background, so a user with both gets the VIP one.
		if (user.getGlamourLevel() > 0) {
			personEnterLayout.setBackgroundResource(R.drawable.chat_people_popup_red);
		}

		if (user.getVipLevel() > 0) {
			personEnterLayout.setBackgroundResource(R.drawable.chat_people_popup);
		}
		personEnterAvatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f,
				"TitleBarActivity");
		personEnterText.setText(String.format(
				getString(R.string.user_coming_chatbar), user.getNick()));
		Animation anim = AnimationUtils.loadAnimation(ChatBarActivity.this,
				R.anim.anim_person_enter_chatbar);
		anim.setAnimationListener(new PersonEnterAnimListener(this));
		personEnterLayout.setVisibility(View.VISIBLE);
		personEnterLayout.startAnimation(anim);
	}

	void broadcastLoadHistory(String start, int count) {
		// Asks for count messages from the start id for this bar.
		Intent intent = new Intent(IntentActions.ACTION_LOAD_CHAT_BAR_MESSAGES);
		intent.putExtra("bar_id", barInfo.getBarId());
		intent.putExtra("start", start);
		intent.putExtra("count", count);
		sendBroadcast(intent);
	}

	@Override
	public void onHistoryLoaded(NetResult result) {
		super.onHistoryLoaded(result);
		refreshScrollView.onRefreshComplete();
		ArrayList<ChatMessage> historyMessages = (ArrayList<ChatMessage>) result
				.getData();

		// The newest pinned ("1") message is kept and shown only if under 30 minutes old. Times
		// are in seconds, so a pin from 10 minutes ago shows and one from an hour ago does not.
		ChatMessage voiceMsg = null;
		for (int i = 0; i < historyMessages.size(); i++) {
			ChatMessage msg = historyMessages.get(i);
			if ("1".equals(msg.getTopFlag())) {
				long msgTime = NumberUtil.parseLong(msg.getTime(), 0);
				long previousTime = 0;
				if (null != voiceMsg) {
					previousTime = NumberUtil.parseLong(
							voiceMsg.getTime(), 0);
				}
				if (msgTime > previousTime) {
					voiceMsg = msg;
				}
			}
		}
		if (null != voiceMsg) {
			if (System.currentTimeMillis()
					- NumberUtil.parseLong(voiceMsg.getTime(),
							0) * 1000 < (1000 * 60 * 30)) {
				showVoiceMessage(voiceMsg);
			}
		}

		String start = result.getStartId();
		if (!TextUtils.isEmpty(start)) {
			this.currentId = start;
		}
		// The page goes in front of the list, which is then sorted by TimeOrderComparator.
		this.messageList.addAll(0, historyMessages);
		Collections.sort(this.messageList, new TimeOrderComparator(this));
		// On the first enter, two type-45 notices go at the top and the flag is saved as off.
		if (App.preferences.getBoolean("isFirstEnter", false)) {
			ChatMessage msg = new ChatMessage();
			msg.setContent(getString(R.string.chatbar_first_create_notice_1));
			msg.setType(45);
			msg.setTime(String
					.valueOf(System.currentTimeMillis() / 1000));

			ChatMessage msg2 = new ChatMessage();
			msg2.setContent(getString(R.string.chatbar_first_create_notice_2));
			msg2.setType(45);
			msg2.setTime(String
					.valueOf(System.currentTimeMillis() / 1000));
			this.messageList.add(0, msg);
			this.messageList.add(1, msg2);
			App.preferences.edit()
					.putBoolean("isFirstEnter", false).commit();
		}
		// The local history from loadHistory goes in front once per screen.
		if (!this.historyMerged) {
			this.messageList.addAll(0, this.historyMessages);
			this.historyMerged = true;
		}
		for (int i = this.messageList.size() - 1; i >= 0; i--) {
		}
		if (msgUtil != null) {
			DebugLog.debug(">>>>>>>>>>>>> 滑动到底部" + historyMessages.size()); //$NON-NLS-1$
			// The page size tells msgUtil how many messages were added.
			msgUtil.loadMessages(this.messageList, historyMessages.size());
		}
	}

	@Override
	public void onMessageSent(NetResult result) {
		super.onMessageSent(result);
		ChatMessage msg = (ChatMessage) result.getData();
		// Game results (type 24) are processed after 3 s, other messages after 2 s.
		if (msg.getType() == 24) {
			new Handler().postDelayed(new SendDelayLong(this, result), 3000);
		} else {
			new Handler()
					.postDelayed(new SendDelay(this, result), 2000);
		}
	}

	final void onNewMessage(NetResult result) {
		boolean skip = false;
		ChatMessage msg = (ChatMessage) result.getData();
		// Game results from the own account, with or without "@mk", are marked as not received.
		if (msg.getType() == 24) {
			if (msg.getFrom() != null
					&& ((msg.getFrom() + "@mk").equals(App.currentUser.getJid())
							|| msg.getFrom().equals(App.currentUser.getJid()))) {
				msg.setReceived(false);
			} else {
				msg.setReceived(true);
			}
		}
		if ("1".equals(msg.getTopFlag())) {
			showVoiceMessage(msg);
		}
		// The unread badge shows the count from the result and hides at 0.
		this.newMessageCount = result.getUnreadCount();
		if (this.newMessageCount > 0) {
			this.newMessageCountText.setVisibility(View.VISIBLE);
			newMessageCountText.setText(String.valueOf(newMessageCount));
		} else {
			this.newMessageCountText.setVisibility(View.GONE);
		}
		// Type 46 is a skill from another user, and its animation plays only when this screen is
		// the top task. The skill types and hide delays match the ids of playSkill.
		if (msg.getType() == 46) {
			if (!msg.getFrom().equals(
							App.account
									.getUserName())
					&& isRunningTasksTopActivity()) {
				Message hideMessage = Message.obtain();
				if (msg.getSkillType() == 1) {
					hideMessage.obj = sayHello;
					animHeadLayout.setVisibility(View.VISIBLE);
					sayHello.setAvatars(msg.getAvatar(), msg.getTargetAvatar());
					skillHideHandler.sendMessageDelayed(hideMessage, 9000);
					sayHello.setVisibility(View.VISIBLE);
					sayHello.startAnimations();
				} else if (msg.getSkillType() == 2) {
					hideMessage.obj = rose;
					animHeadLayout.setVisibility(View.VISIBLE);
					skillHideHandler.sendMessageDelayed(hideMessage, 5000);
					rose.setVisibility(View.VISIBLE);
					rose.showAvatars(msg.getAvatar(), msg.getTargetAvatar(), msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 3) {
					animHeadLayout.setVisibility(View.VISIBLE);
					throwEgg.setVisibility(View.VISIBLE);
					throwEgg.setAvatars(msg.getAvatar(), msg.getTargetAvatar(), msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 4) {
					animHeadLayout.setVisibility(View.VISIBLE);
					kiss.setVisibility(View.VISIBLE);
					kiss.setImages(msg.getAvatar(), msg.getTargetAvatar(), msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 5) {
					hideMessage.obj = meteorShower;
					animHeadLayout.setVisibility(View.VISIBLE);
					meteorShower.setImages(msg.getAvatar(), msg.getTargetAvatar());
					skillHideHandler.sendMessageDelayed(hideMessage, 5000);
					meteorShower.setVisibility(View.VISIBLE);
					meteorShower.start(msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 6) {
					fireworks.setVisibility(View.VISIBLE);
					fireworks.setImages(msg.getAvatar(), msg.getTargetAvatar());
					fireworks.start(msgUtil.isPlaying() ? false : true);
					hideMessage.obj = fireworks;
					skillHideHandler.sendMessageDelayed(hideMessage, 5000);
				}
			}
		}
		// A non-pinned message replaces an entry with the same message id, searched from the
		// newest, or is appended when none matches.
		if (!"1".equals(msg.getTopFlag())) {
			int index = 0;
			String msgId = msg.getMessageId();
			if (!TextUtils.isEmpty(msgId)) {
				for (int i = this.messageList.size() - 1; i >= 0; i--) {
					ChatMessage existing = this.messageList.get(i);
					if (!TextUtils.isEmpty(existing.getMessageId())
							&& existing.getMessageId().equals(msgId)) {
						DebugLog.debug(existing.getMessageId() + ">>>>>>>>" + msgId);
						skip = true;
						index = i;
						break;
					}
				}
			}
			if (!skip) {
				this.messageList.add(msg);
			} else {
				this.messageList.set(index, msg);
			}
			if (msgUtil != null) {
				msgUtil.loadMessages(this.messageList, -1);
			}
		}
	}

	@Override
	public void onSendFailure(NetResult result) {
		super.onSendFailure(result);
		// Handed to the UI handler as message 805, with the result attached.
		Message msg = this.uiHandler.obtainMessage(805);
		msg.obj = result;
		msg.sendToTarget();
	}

	final void mergeOnlineUsers(NetResult result) {
		ArrayList<UserProfile> newUsers = (ArrayList<UserProfile>) result.getData();
		this.hasMore = result.hasMore();
		// New users already in chatUsers by jid are dropped from the page before appending:
		// existing A and B with page B and C adds only C.
		for (int i = 0; i < chatUsers.size(); i++) {
			UserProfile user = chatUsers.get(i);
			int index = -1;
			for (int j = 0; j < newUsers.size(); j++) {
				UserProfile newUser = newUsers.get(j);
				DebugLog.debug("test 聊吧列表匹配 user.getJid()"+newUser.getJid()+","+user.getJid());
				if (!TextUtils.isEmpty(newUser.getJid())
						&& newUser.getJid().equals(user.getJid())) {
					index = j;
					break;
				}
			}
			if (index >= 0) {
				newUsers.remove(index);
			}
		}
		this.chatUsers.addAll(newUsers);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onShareResult(NetResult result) {
		super.onShareResult(result);
		dismissLoadingProgress();

		// Only a successful share-message request stores the config and marks it ready for the
		// share buttons.
		if (result.getRequestType() == ResponseCode.SHARE_CHATBAR_MSG
				&& result.getErrorCode() == 0) {
			this.shareConfig = ((ShareMessage) result.getData());
			this.shareConfigReady = this.shareConfigReceived = true;
			DebugLog.info(this.shareConfig.getTitle()
					+ this.shareConfig.getContent() + this.shareConfig.getUrl());
		}
	}

	@Override
	public synchronized void onResultRetry(NetResult result) {
		super.onResultRetry(result);
		// Passed on to the UI handler as message 806.
		Message msg = this.uiHandler.obtainMessage(806);
		msg.obj = result;
		msg.sendToTarget();
	}

	final void onUserJoin(NetResult result) {
		UserProfile user = (UserProfile) result.getData();
		boolean skip = false;
		// A user already listed, by jid with or without "@mk", is skipped. A new user goes to the
		// front and plays the car and entry animations while this screen is on top.
		for (int i = 0; i < chatUsers.size(); i++) {
			UserProfile u = chatUsers.get(i);
			if (TextUtils.isEmpty(u.getJid())) {
				continue;
			}
			if (((u.getJid() + "@mk")).equals(user.getJid())
					|| u.getJid().equals(user.getJid())) {
				skip = true;
				break;
			}
		}
		if (!skip) {
			chatUsers.add(0, user);
			this.adapter.notifyDataSetChanged();
			joinedUsers.add(user);
			if (instance.isRunningTasksTopActivity()) {
				showCarAnimation(user);
				showEnterAnimation(user);
			}
		}
	}
	boolean shareMenuHidden;
	ArrayList userList;
	private int refreshMessageWhat;
	private int countdownMessageWhat;
	private TextView skillPrice2;
	private TextView skillPrice3;
	private TextView skillPrice4;
	private TextView skillPrice5;
	private TextView skillPrice6;
	private TextView skillName1;
	private TextView skillName2;
	private TextView skillName3;
	private TextView skillName4;
	private TextView skillName5;
	private TextView skillName6;
	private NetworkedCacheableImageView skillIcon1;
	private NetworkedCacheableImageView skillIcon2;
	private NetworkedCacheableImageView skillIcon3;
	private NetworkedCacheableImageView skillIcon4;
	ImageView firstEnterHint;
	private NetworkedCacheableImageView skillIcon5;
	private NetworkedCacheableImageView skillIcon6;
	private LinearLayout skillLayout1;
	private LinearLayout skillLayout2;
	private LinearLayout skillLayout3;
	private LinearLayout skillLayout4;
	private LinearLayout skillLayout5;
	private LinearLayout packetLayout;
	private TextView hintText;
	private TextView packetCountText;
	int speakSeconds;
	int packetCount;
	private BitmapDrawable giftDrawable;

	private ArrayList skillList;
	private TextView speakCountdownText;

	private boolean kicked;
	private boolean barClosed;

	@Override
	public void onUserLeft(NetResult result) {
		super.onUserLeft(result);

		DebugLog.log("用户退出..... test ,,,,,,,,,,,,,,,,,,,,,,");
		String username = result.getUsername();
		String barId = result.getBarId();
		String type = result.getTag();

		// Events for another bar are ignored.
		if (TextUtils.isEmpty(barId) || !barId.equals(barInfo.getBarId())) {
			return;
		}

		DebugLog.log("用户退出..... username=" + username + ",type=" + type);

		UserProfile leftUser = new UserProfile();
		leftUser.setUsername(username);
		boolean needRemove = false;
		int lindex = 0;
		for (int i = 0; i < userList.size(); i++) {
			UserProfile member = (UserProfile) userList.get(i);
			if (!TextUtils.isEmpty(member.getUsername()) && member.getUsername().equals(leftUser.getUsername())) {
				needRemove = true;
				lindex = i;
				break;
			}
		}

		// "member" removes the user. "kick" toasts the nick and closes the screen when the name is
		// the own one. "barquit" starts the three-minute exit countdown, "barclose" leaves at once
		// and "back" cancels the countdown.
		if (type.equals("member")) {
			if (needRemove) {
				userList.remove(lindex);
				adapter.notifyDataSetChanged();
			}
		} else if (type.equals("kick")) {
			ToastUtil2
					.getInstance()
					.show(String.format(
							getString(R.string.kick_chatbar_hint),
							needRemove ? ((UserProfile) userList.get(lindex)).getNickname() : username));

			if (App.currentUser.getUsername().contains(username)) {
				kicked = true;
				finish();
			} else {
				if (needRemove) {
					userList.remove(lindex);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (type.equals("barquit")) {
			startAutoExitCountdown();
		} else if (type.equals("barclose")) {
			autoExitBar();
		} else if (type.equals("back")) {
			cancelAutoExitCountdown();
		}
	}

	@Override
	public void onUserInfoUpdated(NetResult result) {
		super.onUserInfoUpdated(result);
		ChatBarInfo info = (ChatBarInfo) result.getData();
		// Only an update for this bar copies the name, topic, cover and level and renames the
		// title.
		if (barInfo.getBarId().equals(info.getBarId())) {
			barInfo.setName(info.getName());
			barInfo.setTopic(info.getTopic());
			barInfo.setName(info.getName());
			barInfo.setCover(info.getCover());
			barInfo.setLevel(info.getLevel());

			nameText.setText("" + barInfo.getName());
		}
	}

	void sendChatMessageBroadcast(ChatMessage message) {
		Intent intent = new Intent(IntentActions.ACTION_CHATBAR_SEND_MESSAGE);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	void sendStartBarBroadcast(String start) {
		// onCreate calls this with "1".
		Intent intent = new Intent(IntentActions.ACTION_CHATBAR_START);
		intent.putExtra("bar_id", barInfo.getBarId());
		intent.putExtra("start", start);
		sendBroadcast(intent);
	}

	void updateSpeakCountdown(boolean userIsMe) {
		// true hides the countdown. false shows speakSeconds and, while it is above 0, asks
		// handler for message 801 a second later.
		if (userIsMe) {
			speakCountdownText.setVisibility(View.GONE);
		} else {
			speakCountdownText.setVisibility(View.VISIBLE);
			speakCountdownText.setText(getString(R.string.chatbar_after_seconds_to_speak,
					speakSeconds));
			if (speakSeconds > 0) {
				handler.sendEmptyMessageDelayed(801, 1000L);
			} else {
				speakCountdownText.setVisibility(View.GONE);
			}
		}
	}

	private void requestSkillList() {
		if (App.isLoggedIn()) {
			// Sent with no parameters, only when logged in.
			ArrayList list = new ArrayList();
			RequestSender.send(RequestSender.buildRequest(list, "chatbar",
					"chatbar:skill:list"));
		}
	}

	void requestPacketNum() {
		ArrayList list = new ArrayList();
		list.add(createParam("barid", barInfo.getBarId()));
		RequestSender.send(RequestSender.buildRequest(list, "chatbar",
				"chatbar:effect:packet:num"));
	}

	@Override
	public void onPacketNumResult(NetResult result) {
		super.onPacketNumResult(result);
		if (result.getCode() == 0) {
			// A positive count replaces the first-time dot with the number; a zero count shows the
			// dot once, the first time.
			packetCount = result.getCount();
			if (packetCount > 0) {
				firstEnterHint.setVisibility(View.GONE);
				packetCountText.setVisibility(View.VISIBLE);
				packetCountText.setText(String.valueOf(packetCount));
			} else {
				// 首次进入聊吧时显示一次提示
				if (App.preferences.getBoolean("enter_chatbar_first", true)) {
					firstEnterHint.setVisibility(View.VISIBLE);
					packetCountText.setVisibility(View.GONE);
					App.preferences.edit().putBoolean("enter_chatbar_first", false)
							.commit();
				}
			}
		}
	}

	@Override
	public void onSkillListResult(NetResult result) {
		super.onSkillListResult(result);
		if (result.getRequestType() == ResponseCode.GET_CHATBAR_SKILL_LIST
				&& result.getCode() == 0) {
			ArrayList list = (ArrayList) result.getData();
			// An empty or missing list keeps the previous skills; the slots are redrawn either
			// way.
			if (list != null && !list.isEmpty()) {
				skillList.clear();
				skillList.addAll(list);
			}
			bindSkillItems();
		}
	}

	private void bindSkillItems() {
		if (skillList == null || skillList.isEmpty())
			return;
		// Up to six skills fill the slots in order, each row tagged with its SkillRequest for the
		// click listener; the sixth goes to the fireworks row.
		if (skillList.size() > 0 && skillList.get(0) != null) {
			skillIcon1.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(0)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName1, ((SkillRequest) skillList.get(0)).getName());
			setPriceText(skillPrice1, ((SkillRequest) skillList.get(0)));
			skillLayout1.setTag(skillList.get(0));
		}
		if (skillList.size() > 1 && skillList.get(1) != null) {
			skillIcon2.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(1)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName2, ((SkillRequest) skillList.get(1)).getName());
			setPriceText(skillPrice2, ((SkillRequest) skillList.get(1)));
			skillLayout2.setTag(skillList.get(1));
		}
		if (skillList.size() > 2 && skillList.get(2) != null) {
			skillIcon3.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(2)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName3, ((SkillRequest) skillList.get(2)).getName());
			setPriceText(skillPrice3, ((SkillRequest) skillList.get(2)));
			skillLayout3.setTag(skillList.get(2));
		}
		if (skillList.size() > 3 && skillList.get(3) != null) {
			skillIcon4.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(3)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName4, ((SkillRequest) skillList.get(3)).getName());
			setPriceText(skillPrice4, ((SkillRequest) skillList.get(3)));
			skillLayout4.setTag(skillList.get(3));
		}
		if (skillList.size() > 4 && skillList.get(4) != null) {
			skillIcon5.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(4)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName5, ((SkillRequest) skillList.get(4)).getName());
			setPriceText(skillPrice5, ((SkillRequest) skillList.get(4)));
			skillLayout5.setTag(skillList.get(4));
		}
		if (skillList.size() > 5 && skillList.get(5) != null) {
			skillIcon6.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(5)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName6, ((SkillRequest) skillList.get(5)).getName());
			setPriceText(skillPrice6, ((SkillRequest) skillList.get(5)));
			fireworksLayout.setTag(skillList.get(5));
		}
	}

	/**
	 * 设置钱币label的值
	 */
	private void setPriceText(TextView textView, SkillRequest skillRequest) {
		// Currency "jindou" shows the yuanbao label and anything else the gold label: price 100
		// gives "100" plus the label.
		String currency = skillRequest.getCurrency().equals("jindou") ? getString(R.string.string_yuanbao)
				: getString(R.string.gold);
		textView.setText(skillRequest.getPrice() + currency);
	}

	private void hideShareMenu() {
		// Runs once per screen: it shows progress, closes the more popup and posts
		// StartupRunnable.
		if (shareMenuHidden) {
			return;
		}
		shareMenuHidden = true;
		showLoadingProgress();
		dismissMorePopup();

		scheduleStartup();
	}

	private void purchaseBarItem(int assetType) {
		if (shareConfig != null) {
			// The pay title uses the download format when App.appendDownloadHint is set. With a
			// share config, a pay of type 14 for the config's item starts with the asset type;
			// without one, the bar id is broadcast instead.
			if (App.appendDownloadHint) {
				App.payTitle = String.format(
						getString(R.string.download_add),
						shareConfig.getTitle());
			} else {
				App.payTitle = shareConfig.getTitle();
			}
			PayManager.attach(this);
			PayInfo payMessage = new PayInfo();
			payMessage.payType = 14;
			payMessage.itemId = shareConfig.getId();
			payMessage.itemName = shareConfig.getTitle();
			payMessage.showTip = false;
			payMessage.account = getPayAccount(App.currentUser.getUsername());
			startPay(assetType, payMessage,
					false,
					false, "50402",
					shareConfig.getTitle());
		} else {
			broadcastBarId(barInfo.getBarId());
		}
	}

	private void scheduleStartup() {
		new Handler().post(new StartupRunnable(this));
	}

	private void sendMemberEnter(UserProfile userProfile) {
		if (App.isLoggedIn()) {
			Intent intent = new Intent(IntentActions.ACTION_PUBLIC_MODE_ENTER_REQUEST);
			intent.putExtra("username",
					userProfile.getUsername());
			intent.putExtra("barid", barInfo.getBarId());
			sendBroadcast(intent);
		}
	}

	private void sendBackToBarList() {

		// Posts on the default EventBus a BACK_TO_CHATBAR_LIST result with the bar and the kicked
		// and closed flags.
		NetResult result = new NetResult(ResponseCode.BACK_TO_CHATBAR_LIST);
		result.setCode(0);
		result.setData(barInfo);
		result.setKicked(kicked);
		result.setBarClosed(barClosed);

		de.greenrobot.event.EventBus.getDefault().post(result);
	}

	final boolean isGameReady() {
		// Games and the member panel are allowed once the speak countdown label is no longer
		// visible.
		return speakCountdownText.getVisibility() != View.VISIBLE;
	}

	private void startAutoExitCountdown() {
		// Shows the three-minute text and runs RefreshTimerTask every second.
		autoExitHint.setText(getString(
				R.string.chatbar_auto_exit_by_creator, "3'00\""));
		autoExitHint.setVisibility(View.VISIBLE);
		countdownSeconds = 180;
		refreshTimer = new Timer();
		refreshTask = new RefreshTimerTask(this);
		// 立即执行，之后每隔1秒执行一次
		refreshTimer.schedule(refreshTask, 0L, 1000L);

	}

	private void cancelAutoExitCountdown() {
		DebugLog.log("test 取消关闭聊吧倒计时");
		// Stops the timer and resets the count and the text, then hides the hint.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		countdownSeconds = 180;
		autoExitHint.setText(getString(
				R.string.chatbar_auto_exit_by_creator, "3'00\""));
		autoExitHint.setVisibility(View.GONE);
	}

	final void autoExitBar() {
		ToastUtil2
				.getInstance()
				.show(getString(R.string.chatbar_toast_auto_exit_by_creator));
		autoExitHint.setVisibility(View.GONE);
		// barClosed travels on the back-to-list event that finish sends.
		barClosed = true;
		finish();
	}

	public void sendLeaveBar(String barID) {
		Intent intent = new Intent(IntentActions.ACTION_PUBLIC_MODE_LEAVE);
		intent.putExtra("barid", barID);
		sendBroadcast(intent);
	}

	private void bindInteractUser(UserProfile userProfile) {

		if (App.isLoggedIn()) {
			// A user who is not cached is cached as a BarUser first. The share then goes out as a
			// type-47 text message carrying the share config's id and title.
			if (App.getCachedUser(userProfile.getUsername()) == null) {
				BarUser barUser = createUserBarInfo(userProfile);
				BarUserCache.getInstance().add(barUser);
			}
			ChatMessage message = new ChatMessage();

			message.setJid(userProfile.getUsername());
			message.setReceiver(userProfile.getUsername());
			message.setReceiverNick(userProfile.getNickname());

			message.setSender(App.currentUser.getUsername());
			message.setSenderNick(App.currentUser.getNickname());
			// The avatar URL gets a resize suffix for a 161 by 155 thumbnail.
			message.setSenderAvatar(App.currentUser.getAvatar() + "?imageView2/2/w/161/h/155");

			DebugLog.log("test ==========吧主头像" + barInfo.getOwnerAvatar());
			message.barOwnerAvatar = barInfo.getOwnerAvatar();
			message.setDate(new Date(System.currentTimeMillis()));
			message.setSent(true);
			message.generateId();
			message.setMessageType(47);
			message.contentType = "text";
			message.setShareId(shareConfig.getId());
			message.shareTitle = shareConfig.getTitle();

			Intent intent = new Intent(IntentActions.ACTION_SEND_MESSAGE);
			intent.putExtra("msg", message);
			App.context.sendBroadcast(intent);
			App.messageStore.addMessage(message);
			showHarassTip(1);

			// The local copy shows when the user name is not empty, then the success toast
			// follows.
			if (userProfile != null && !userProfile.getUsername().equals("")) {
				DebugLog.log("test abccccccc");
				addLocalMessage(message);
			}
			ToastUtil2.getInstance().show(
					getString(R.string.share_success));

		} else {
			ToastUtil2
					.getInstance()
					.show(getString(R.string.string_weibo_share_failure_msg));
		}
	}

	private BarUser createUserBarInfo(UserProfile userProfile) {
		BarUser barUser = new BarUser();

		// The seat index is random from 0 to 3, and the thumbnail is preferred over the full
		// avatar.
		barUser.setSeatIndex("" + new Random().nextInt(4));
		barUser.setStatus(0);
		barUser.setUsername(userProfile.getUsername());
		barUser.setNickname(userProfile.getNickname());

		if (!TextUtils.isEmpty(userProfile.getThumbnailUrl())) {
			barUser.setAvatar(userProfile.getThumbnailUrl());
		} else {
			barUser.setAvatar(userProfile.getAvatarUrl());
		}

		barUser.setGender(userProfile.getGender());
		barUser.setVipLevel("" + userProfile.getVipLevel());
		barUser.setAuthState("" + userProfile.getAuthState());
		if (userProfile.getMedal() != null) {
			barUser.setMedalIcon(userProfile.getMedal().getIconUrl());
		}

		// Auth state 1 is stored as "true", replacing the number set above.
		if (userProfile.getAuthState() == 1)
			barUser.setAuthState("true");
		barUser.setAge(userProfile.getAge());
		barUser.setSignature(userProfile.getSignature());
		barUser.setLatitude(userProfile.getLatitude());
		barUser.setLongitude(userProfile.getLongitude());
		barUser.setGlamour(userProfile.getGlamour());
		barUser.setWealth(userProfile.getWealth());
		barUser.setCity(userProfile.getCity());
		barUser.setLevel(userProfile.getLevel());
		barUser.setUpdateTime(System.currentTimeMillis());
		return barUser;
	}

	/** Where a share started here hands its result back (see onActivityResult); none by default. */
	com.elvavan.cnmeach.module.weiboshare.IWeiboShare chatCallback;

	/** The screen is running and in front from its creation (onStop and finish clear these). */
	private void initState() {
		running = true;
		foreground = true;
	}

	/** The alert under the title bar is built before anything shows it. */
	private void initPopups() {
		initFastDatingAlert();
	}

	/** The add panel's entries (photos, camera, games, red packet) are listed before the panel opens. */
	private void initEmotionalPanel() {
		initAddMenuItems();
	}

	/** The owner of the bar may speak at once, without the countdown. */
	private boolean shouldAutoStart() {
		return chatBarInfo != null && isOwnBar();
	}

	/** Back in front: the messages that came while away count as seen. */
	private void clearState() {
		unreadCount = 0;
	}

	/** A message for someone else than the user on screen came: the dot shows. */
	private void showUnreadIndicator() {
		if (dotImage != null) {
			dotImage.setVisibility(View.VISIBLE);
		}
	}

	/** The user talked to is a contact: the mates icon shows. */
	private void updateContactState() {
		if (matesImage != null) {
			matesImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * applyChatUser sets this true once a user is shown.
	 */
	private void setFlagState(boolean flag) {
		messageFlag = flag;
	}

	/** The nick of the user talked to goes into the title area. */
	private void showUserInfo() {
		if (userProfile != null && toNickText != null) {
			toNickText.setText(userProfile.getNick());
		}
	}

	/**
	 * Shows or hides the user info layout when it exists.
	 */
	private void refreshUserPanel(boolean show) {
		if (userInfoLayout != null) {
			userInfoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Null text is shown as empty, and a missing view is skipped.
	 */
	private void setTextSafely(TextView textView, String text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}
}
