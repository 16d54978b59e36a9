package com.elvavan.cnmeach.module.chat;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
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
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.OptionDialog.DialogCallback;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.ResizeView;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShuangrencheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShuangrencheAnimView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.ChatDialogDismissThread;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

/**
 * Chat screen activity. It takes download callbacks and scene view events, so one instance is both
 * the download listener and the scene listener.
 */
public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {
    public static final int ACTION_SEND_EVALUATE = 10244;
    public static final int ACTION_GOTO_SETTING = 10245;
    public static final int ACTION_RE_PLAY_GIFT_ANIM = 10246;

    public static final int BTN_WRITE = 100;
    public static final int CHANGE_UI_CHAT_ADD_LAYOUT = 40;
    public static final int CHANGE_UI_SOFT_INPUT = 41;
    public static final int CHANGE_UI_CHAT_MENU_LAYOUT = 42;
    public static final int CHANGE_UI_HIDE_LAYOUT = 43;
    public static final int CHANGE_UI_END_INPUT = 44;
    public static final int WAITER_SHOW_TO_BREAK = 601;
    public static final int WAITER_RECEIVE_PHOTO_SHOW_TIP = 602;
    public static final int WAITER_ENTER_STRANGER = 603;
    public static final int WAITER_SHOW_LATER = 604;
    public static final int WHITER_SHOW_SEND_FREE_FLOWER = 605;
    public static final int DIMISS_DESK = 502;
    public static final int START_CHAT_ASSISTANT = 764;
    public static final int CONTEXT_MENU_COPY_MESSAGE_BODY = 11;
    public static final int CONTEXT_MENU_SAVE_TO_APPROACH = 12;
    public static final String THIS = "ChatMain";
    public static final int CHAT_APPROACHED_TERMS = 736;
    public static final int CHAT_TEXT_RESULT = 1;
    public static final int CHAT_TAKEPHOTO_RESULT = 2;// 拍照
    public static final int CHAT_SELECTPHOTO_RESULT = 3;// 选择图片
    public static final int CHAT_SELECTPHOTO_RESULT_TO_SCENE = 103;
    public static final int CHAT_PLAY_SEND_GIFT_ANIMATION_RESULT = 4;// 播放礼物动画
    public static final int CHAT_PLAY_KICK_USER_ANIMATION_RESULT = 5;
    public static final int CHAT_PLAY_KICKED_OUT_ANIMATION_RESULT = 6;
    public static final int SHOW_MAGIC_FACE = 701;
    public static final int SHOW_GAME_PROP = 702;
    public static final int SHOW_ONCLICK_SENDGIFT_LAYOUT = 703;
    public static final int ACTION_PLAY_MAGIC_FACE = 11000;
    public static final String SHOW_DIALOG_TYPE_SENDGIFT = "sendgift";
    public static final String SHOW_DIALOG_TYPE_COLLECT = "collect";
    public final static int SMILE_LAYOUT = 401;
    public static final int SPEAK_BUTTON = 402;
    public static final String waiterid = "waiter.mk";
    public static final int SHOW_DESK = 501;
    /**
     * Static and not final, so it is one page size shared by every ChatMain. Any assignment
     * changes paging for all of them. The default is 20 messages per page.
     */
    public static int MSG_ONEPAGE_COUNT = 20;
    public static final int ACTION_SEND_GIFT = 10243;
    /**
     * Static mutable flags are shared across every ChatMain and keep their values after an
     * activity is finished.
     */
    public static boolean ISMUSIC = false;
    public static boolean ISFRIST = true;
    public static final int BUYVIP_SUCCESS_REQUESTCODE = 555;
    /**
     * 0x1001 is 4097 in decimal. It sits well clear of the small result codes 1–6 and 103 above.
     */
    public static final int REQUEST_CODE_TRANSPOND = 0x1001;

    /**
     * Static, so at most one ChatMain is reachable through it at a time. A later assignment
     * replaces the earlier one.
     */
    public static ChatMain instance;
    public static boolean isClearAllBmCache = true;
    public static final int BTN_SPEAK = 101;
    public static final int BTN_EDIT = 102;
    public static final int RESULTCODE_CHOOSE_RING = 99;
    /**
     * Shares the value 102 with BTN_EDIT. The two cannot be told apart by value if they reach the
     * same switch.
     */
    public static final int GOTOCATEGORYAC_REQUESTCODE = 102;
    /**
     * Static list shared by all instances. An ArrayList keeps duplicates and insertion order.
     */
    private static ArrayList<String> cachedIds = new ArrayList<>();
    public static Gifts tmpGift;
    /**
     * Both start at 0 until assigned. Code that divides by them or scales with them before
     * assignment sees zero.
     */
    public static int dip;
    public static int deviceWidth;
    public static boolean isOnclickSendGift = false;
    public static boolean isGoToCateGoryAc = false;
    public static boolean isNeedShowDialog844 = false;
    public static boolean isFromeGoryAc844 = false;

    public class MessageLongClickListener implements View.OnLongClickListener {
        private Message message;
        private View view;
        private int position;

        /**
         * One listener per row. It binds the row's message and adapter position at creation, so a
         * listener reused after the list shifts still reports the old position.
         */
        public MessageLongClickListener(Message paramMessage, View paramView, int paramInt) {
            this.message = paramMessage;
            this.view = paramView;
            this.position = paramInt;
        }

        /**
         * Returning false leaves the long press unconsumed, so the view's own long-click handling
         * still runs after the menu is requested.
         */
        @Override
        public boolean onLongClick(View v) {
            // Type 0 messages get menu type 1 and every other type gets 0. menuType is a single
            // activity field, so the latest long press decides it.
            if (message.getType() == 0)
                menuType = 1;
            else
                menuType = 0;
            // Both selection fields are assigned before showActionMenu runs. They hold only the
            // most recently long-pressed row and are overwritten by the next one.
            selectedMessage = message;
            selectedPosition = position;
            showActionMenu();
            return false;
        }
    }

    EditText inputText;
    private ImageView avatarImage;
    private ImageView avatarView;
    private ImageView cardIcon;
    private ImageView closeIcon;
    private ImageView addImage2;
    private ImageView emojiImage2;
    FrameLayout bottomContainer;
    private SmileLayoutInitUtil smileLayoutUtil;
    private FrameLayout frameContainer;
    private LinearLayout inputBarLayout;
    File tempFile;
    LinearLayout bottomBarLayout;
    LinearLayout actionLayout;
    LinearLayout giftLayout;
    private Button faceButton;
    private ImageButton backButton;
    private ImageButton editButton;
    private ImageView backgroundImage;
    ImageView emojiImage;
    private ImageView backgroundView;
    ImageView addImage;
    private ImageView bottomImageView;
    private Animation fadeAnimation;
    AnimationDrawable voiceAnimLeft;
    AnimationDrawable voiceAnimRight;
    private String evaluateResult;
    ImageView avatarImage2;
    private TextView hintText;
    PullToRefreshListView messageListView;
    private ListView listView;
    public ArrayList<ChangeSceneAdapter> adapterlist;
    ChatMsgUtil chatMsgUtil;
    TextView countText;
    ImageView tipImage;
    private ImageView leftAnimView;
    private ImageView rightAnimView;
    private NetworkedCacheableImageView avatarImage3;
    private LinearLayout moreLayout;
    private ChatMainTaskB chatReceiver;
    private ChatEventReceiver chatAdapter;
    private ChatBroadcastReceiverD receiverD;
    private TextView dateInfoText;
    private RestaurantScene restaurantScene;
    private HotelScene hotelScene;
    private ImageView sceneImage;
    private BaseSceneView sceneView;
    private BaseScene currentBaseScene;
    AutoBgButton sendButton;
    private RelativeLayout bottomAnimContainer;
    private RelativeLayout leftBubbleLayout;
    private ChatLeftDanCheAnimView leftDanCheAnim;
    private ChatLeftHaoCheAnimView leftHaoCheAnim;
    private ChatLeftChaoPaoAnimView leftChaoPaoAnim;
    private ChatLeftShuangrencheAnimView leftShuangrenAnim;
    private ChatLeftShengdanXqAnimView leftShengdanAnim;
    private ChatLeftLangmanXqAnimView leftLangmanAnim;
    private ChatRightDanCheAnimView rightDanCheAnim;
    private ChatRightHaoCheAnimView rightHaoCheAnim;
    private ChatRightChaoPaoAnimView rightChaoPaoAnim;
    private LayoutInflater layoutInflater;
    LinearLayout bottomBar;
    private TextView ageText;
    private LinearLayout giftBarLayout;
    private LinearLayout magicBarLayout;
    private LinearLayout propLayout;
    private LinearLayout extraBarLayout;
    private TextView fastDatingAlertText;
    User targetUser;
    private TextView followText;
    private TextView bottomGiftName;
    private TextView bottomGiveGiftText;
    private TextView bottomOpenVipText;
    private TextView hintText2;
    private LinearLayout followLayout;
    private LinearLayout evaluateLayout2;
    private LinearLayout sendGiftLayout2;
    private LinearLayout actionLayout2;
    private MoneyBannerView moneyBanner;
    private io.reactivex.disposables.Disposable disposable;
    private Bitmap cachedBitmap;
    private ChatDialogDismissThread dismissThread;
    Bitmap resizedBitmap;
    private ChatRightShuangrencheAnimView rightShuangrenAnim;
    private ChatRightShengdanXqAnimView rightShengdanAnim;
    private ChatRightLangmanXqAnimView rightLangmanAnim;
    private View animatingViewA;
    private View animatingViewB;
    private Listen alarmListenerA;
    private Listen alarmListenerB;
    Dialog dialog;
    private RelativeLayout avatarLayout;
    private LinearLayout leftPetFragmentContainer;
    private LinearLayout rightPetFragmentContainer;
    private LinearLayout petLayout;
    private ImageView bottomIcon;
    private RelativeLayout giftInfoLayout;
    private NetworkedCacheableImageView bannerImage;
    private TextView bottomGiftName2;
    private TextView ageText2;
    private TextView dateInfoText2;
    private TextView fastDatingAlertText2;
    public BaseScene curScene;
    public int currentFace;
    RelativeLayout moneyLayout;
    private NetworkedCacheableImageView photoImageOne;
    private NetworkedCacheableImageView photoImageTwo;
    private NetworkedCacheableImageView photoImageThree;
    private TextView nameText;
    FaceAdapter faceAdapter;
    private LayoutInflater popupInflater;
    private View popupView;
    LinearLayout evaluateLayout;
    LinearLayout sendGiftLayout;
    LinearLayout faceLayout;
    ProgressBar loadingBar;
    private View emptyView;
    private TextView harassTipText;
    Message currentMessage;
    NewALAudioRecorderTask audioRecorderTask;
    ViewPager facePager;
    PageControlView pageControl;
    ScrollIndicatorView indicatorView;
    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order in which faces were
     * added.
     */
    LinkedHashMap<Integer, Integer> faceIndexMap;
    public ImageView iv_main_layout;
    PetShowFragment leftPetFragment;
    public ResizeView menu_item_layout;
    PetShowFragment rightPetFragment;
    private RelativeLayout bottomBar2;
    RelativeLayout rootLayout;
    public String shareText;
    RelativeLayout distanceView;
    public BaseScene tempPreScene;
    RelativeLayout infoLayout;
    private RelativeLayout sceneLayout;
    private ResizeLayout resizeLayout;
    RelativeLayout chatContentLayout;
    FrameLayout avatarContainer;
    FrameLayout contentFrame;

    /**
     * Three entries, and indexes 1 and 2 point at the same drawable. Choosing either of them shows
     * the same icon.
     */
    public int[] faceIcons = new int[]{R.drawable.appointment_icon_doudou_press,
            R.drawable.appointment_icon_yangtuo, R.drawable.appointment_icon_yangtuo};

    /**
     * Set by MessageLongClickListener to 1 for type 0 messages and 0 otherwise.
     */
    private int menuType = 0;
    Message selectedMessage = null;
    private int selectedPosition = 0;
    MediaPlayer mediaPlayer = null;
    long lastMsgTime = 0L;
    long lastRecordTime = 0L;
    private MediaPlayer voicePlayer = null;
    int pendingCount = 0;

    private boolean flagAg = false;
    private boolean bgmEnabled = true;
    private boolean flagAi = false;
    private boolean flagAj = false;
    boolean flagAk = false;
    boolean flagAl = false;
    boolean flagAm = false;
    public boolean isEditEmoji = false;
    DateRecords currentDating = null;
    boolean flagAo = false;
    public boolean isReceiverRegister = false;
    ArrayList<Message> messageList = new ArrayList<>();
    public DateRecords user = null;
    /**
     * A HashSet drops a receiver that is equal to one already held. Adding the same one twice
     * keeps a single entry.
     */
    private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<>();

    private boolean flagAD = false;
    private int counterAE = 0;
    int autoReplyCount = 0;
    int counterAH = 0;
    int counterAI = 0;
    private int counterAJ = 0;
    private int counterAK = 0;
    private int counterAL = 0;
    private int counterAM = 0;
    private int counterAN = 0;
    boolean autoSendEnabled = true;
    public boolean isWorked = true;
    boolean flagAP = false;
    boolean flagAQ = false;
    boolean flagAR = true;
    private boolean flagAS = false;
    boolean flagAT = true;
    private boolean flagAU = false;

    private final int customRequestCode = 10086;
    private int delayAW = 100;
    private int delayAX = 1000;
    int approachType = 2000;
    /**
     * These delays are written as seconds times 1000. For example, 5 * 1000 is 5000, which is 5
     * seconds when given to Handler, whose delays are in milliseconds.
     */
    private int delayAZ = 5 * 1000;
    private int delayBa = 10 * 1000;
    private int delayBb = 40 * 1000;
    int delayBc = 35 * 1000;
    /**
     * Despite the name, this holds 180 * 1000 = 180000, the same seconds-times-1000 form as the
     * delays around it.
     */
    private int chatRoomStatus = 180 * 1000;
    private int delayBe = 600 * 1000;
    private int delayBf = 10 * 1000;
    private int delayBg = 3 * 1000;
    boolean flagBh = false;

    private boolean chatPaused = true;
    boolean flagBl = true;
    boolean flagBm = false;
    private boolean flagBn = false;
    private boolean flagBo = false;
    boolean flagBp = false;
    boolean flagBq = true;
    /**
     * Separate from messageList, so messages held here are not in the list until they are moved
     * over.
     */
    private ArrayList<Message> pendingMessages = new ArrayList<>();
    public DateRecords tmpCustomSceneUser = null;
    boolean flagBy = false;
    private boolean harassTipVisible = false;
    private boolean disturbMode = false;
    /**
     * Kept as one instance so the same reference can be both posted and removed.
     * Handler.removeCallbacks matches runnables by reference, and a fresh object would never
     * cancel an earlier post.
     */
    private Runnable delayedRunnable = new ChatMainHideBarRunnable(this);
    private final int delayBF = 5 * 1000;
    private String robotSessionId = null;
    private String robotChatIndex = null;
    private boolean isRobotChat = false;
    public ChatAddPresenter moreFun = new ChatAddPresenter(this);
    private Message lastMessage = null;
    private String giftId = "";

    /**
     * These listeners and the handlers below are built in field initializers. They run during
     * construction and capture this before onCreate, when every view field is still null.
     */
    private View.OnClickListener chatClickListener = new ClickListenerBq(this);
    boolean isRecording = false;
    boolean isRecordCanceled = false;
    private View.OnTouchListener chatTouchListener = new ChatTouchListener(this);
    private View.OnClickListener menuClickListener = new ChatMenuClickListener(this);
    private View.OnClickListener sceneClickListener = new ChatSceneClickListener(this);

    public ArrayList<BaseScene> allSceneList = new ArrayList<>();
    private DialogCallback dialogCallbackCQ = new SceneChangeAdapterCa(this);
    public String tempSceneId = "";
    int giftPrice = 0;

    private boolean flagCS = false;
    /**
     * Public and created per activity. Messages posted to it reach this instance only, not the one
     * held in the static instance field.
     */
    public Handler mHandler = new ChatMainHandlerCc(this);
    DateRecords kickedUser = null;
    private final int limitCU = 5;
    private final int limitCV = 20;
    private final int limitCW = 10;
    private final int limitCX = 30;
    private Handler uiHandler = new ChatMainHandlerCn(this);
    private Handler dismissHandler = new ChatMainHandlerCo(this);
    private Handler handlerDa = new ChatMainHandlerCp(this);
    private BroadcastReceiver chatReceiver2 = new BroadcastReceiverCt(this);

    private final int codeDc = 1;
    private final int codeDd = 2;
    private final int codeDe = 3;
    /**
     * Despite their names, avatarSize through animSpacing carry 4–7. Together with codeDc..codeDj
     * they form the run 1–8, so treat them as codes in that run, not as pixel sizes.
     */
    private final int avatarSize = 4;
    private final int bubbleMaxWidth = 5;
    private final int bubbleMinWidth = 6;
    private final int animSpacing = 7;
    private final int codeDj = 8;

    /**
     * codeDk is 19, which breaks the rising run 10–16, 18, 20, 21 that the neighbouring codes
     * follow. Keep every code in this block distinct if two of them can meet in one switch.
     */
    private final int codeDk = 19;
    private final int codeDl = 10;
    private final int codeDm = 11;
    private final int codeDn = 12;
    private final int codeDo = 13;
    private final int codeDp = 14;
    private final int codeDq = 15;
    private final int codeDr = 16;
    private final int codeDs = 18;

    private final int codeDt = 20;
    private final int codeDu = 21;

    Handler stateHandler = new ChatStateHandler(this);
    /**
     * Starts at -1, below any valid list index.
     */
    private int currentIndex = -1;
    private String currentText = "";
    boolean keyboardShown = false;
    final double heightRatio = 8.0;
    /**
     * 60 * 1000 = 60000, which is one minute if read in milliseconds like the delays above.
     */
    private final int maxRecordDuration = 60 * 1000;
    PopupWindow popupWindow = null;
    private final int limitDK = 9;
    private final int limitDL = 30;
    private ImageLoadingListener imageLoadingListener = new ChatImageLoadingListener(this);
}
