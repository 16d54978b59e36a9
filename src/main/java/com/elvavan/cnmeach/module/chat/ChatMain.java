/*
 * Runs a one-to-one chat screen: onCreate builds the views, takes the partner from the "info"
 * extra into user, picks a scene background and registers receivers, RxBus subscriptions and
 * alarms. The text, voice, image, face and game send methods build a Message and pass it to
 * sendMessage, which fills both parties, broadcasts ACTION_REQUEST_SEND_MESSAGE and stores it
 * before outShowOnChatWin shows it. Incoming messages and gift, room, typing and blacklist results
 * arrive through the ChatBroadCast receivers and chatReceiver2. Send and receive counters queue
 * delayed codes on handlerDa; handleLifecycleEvent drops them and unregisters receivers once, from
 * finish or onDestroy.
 */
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
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.alutils.download.CoinsBusRegistrar;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.SpringHost;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.google.gson.Gson;
import com.talrera.lib.utils.RxBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.Iterator;
import java.util.Random;
import net.dalrira.ChatTwoNoReplyEvent;
import net.dalrira.ChatgiftRecommendEvent;
import net.dalrira.DialogParam;
import net.dalrira.GiveCoinsEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import java.io.IOException;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.ApprenticeDialogHelper;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import net.dalrira.MarryInfo;
import net.calnovan.ALXmppEvent;
import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Environment;
import android.view.KeyEvent;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import java.util.Date;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.AdapterView;
import com.elvavan.cnmeach.common.util.ChatManager;
import net.dalrira.ChatFace;
import net.dalrira.MyApproachedTerms;
import android.media.ExifInterface;
import android.view.WindowManager;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.BadgeViewUtil;
import com.elvavan.cnmeach.common.util.BrotherIconUtil;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.InterestItem;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import android.app.Activity;
import android.database.Cursor;
import android.widget.GridView;
import com.elvavan.cnmeach.common.util.JidUtil;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import com.elvavan.cnmeach.module.netanimviewrender.RenderView;
import com.elvavan.cnmeach.module.throwball.Ball;
import net.dalrira.ReceiveGiftSettingBean;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.module.album.SendPhotoActivity;
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;
import net.dalrira.InviteApprenticeAcceptEvent;
import net.calnovan.CollectAddParser;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.util.image.ImageManager;
import net.dalrira.Praise;
import com.elvavan.cnmeach.module.secret.PreviewMimiActivity;
import de.greenrobot.event.EventBus;


/**
 * Chat screen activity. It takes download callbacks and scene view events, so one instance is both
 * the download listener and the scene listener.
 *
 * 聊天主界面
 *
 * Chat screen for a single conversation partner (user). It shows messages, scene backgrounds, gift
 * sending and car animations. It also acts as the download callback for scene files, and that link
 * is cleared in onDestroy.
 *
 * Chat room screen. It reacts to room, gift, praise, typing and blacklist broadcasts through
 * ChatEventReceiver, and it is also the download callback and scene view listener.
 */
public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {
    public static final int ACTION_SEND_EVALUATE = 10244;
    public static final int ACTION_GOTO_SETTING = 10245;
    public static final int ACTION_RE_PLAY_GIFT_ANIM = 10246;

    /**
     * Input-mode codes for updateInputMode: BTN_WRITE (100) for text, BTN_SPEAK (101) for voice,
     * BTN_EDIT (102) for text without touching the send and add buttons.
     * GOTOCATEGORYAC_REQUESTCODE is also 102, but it is only compared as an activity request code,
     * so the two never meet.
     */
    public static final int BTN_WRITE = 100;
    /**
     * What codes posted to mHandler to switch the bottom panels: CHANGE_UI_HIDE_LAYOUT (43) is
     * what Back sends while the face panel or emoji edit is open, CHANGE_UI_CHAT_MENU_LAYOUT (42)
     * what it sends while the more panel shows, and CHANGE_UI_CHAT_ADD_LAYOUT (40) is posted
     * whenever a face grid is loaded.
     */
    public static final int CHANGE_UI_CHAT_ADD_LAYOUT = 40;
    public static final int CHANGE_UI_SOFT_INPUT = 41;
    public static final int CHANGE_UI_CHAT_MENU_LAYOUT = 42;
    public static final int CHANGE_UI_HIDE_LAYOUT = 43;
    public static final int CHANGE_UI_END_INPUT = 44;
    /**
     * Waiter codes posted to mHandler: 601 in onCreate for a male account, 602 after a stranger's
     * photo arrives, 603 after entering a chat with a stranger. showGiftFailDialog also compares
     * its argument with 602, but there it is a gift failure code from ChatMainTaskB, not this
     * constant.
     */
    public static final int WAITER_SHOW_TO_BREAK = 601;
    public static final int WAITER_RECEIVE_PHOTO_SHOW_TIP = 602;
    public static final int WAITER_ENTER_STRANGER = 603;
    public static final int WAITER_SHOW_LATER = 604;
    public static final int WHITER_SHOW_SEND_FREE_FLOWER = 605;
    public static final int DIMISS_DESK = 502;
    public static final int START_CHAT_ASSISTANT = 764;
    /**
     * Item ids for the context menu built in onCreateContextMenu and read back in
     * onContextItemSelected.
     */
    public static final int CONTEXT_MENU_COPY_MESSAGE_BODY = 11;
    public static final int CONTEXT_MENU_SAVE_TO_APPROACH = 12;
    /**
     * Name under which this activity is registered with App in onCreate and checked with
     * ActivityManager.isActivityOnTop when a share succeeds.
     */
    public static final String THIS = "ChatMain";
    public static final int CHAT_APPROACHED_TERMS = 736;
    /**
     * Request codes told apart in onActivityResult. 1 returns typed text and 2 a camera shot; 3
     * and 103 both pick an image, 3 to send it as a photo and 103 to make it the chat background.
     */
    public static final int CHAT_TEXT_RESULT = 1;
    public static final int CHAT_TAKEPHOTO_RESULT = 2;// 拍照
    public static final int CHAT_SELECTPHOTO_RESULT = 3;// 选择图片
    public static final int CHAT_SELECTPHOTO_RESULT_TO_SCENE = 103;
    /**
     * Request codes for animation results: 4 for a sent gift, 5 after kicking a user, 6 after
     * being kicked out, which finishes this screen.
     */
    public static final int CHAT_PLAY_SEND_GIFT_ANIMATION_RESULT = 4;// 播放礼物动画
    public static final int CHAT_PLAY_KICK_USER_ANIMATION_RESULT = 5;
    public static final int CHAT_PLAY_KICKED_OUT_ANIMATION_RESULT = 6;
    public static final int SHOW_MAGIC_FACE = 701;
    public static final int SHOW_GAME_PROP = 702;
    public static final int SHOW_ONCLICK_SENDGIFT_LAYOUT = 703;
    public static final int ACTION_PLAY_MAGIC_FACE = 11000;
    /**
     * Values for showBuyVipDialog that pick which tip text the VIP dialog shows.
     */
    public static final String SHOW_DIALOG_TYPE_SENDGIFT = "sendgift";
    public static final String SHOW_DIALOG_TYPE_COLLECT = "collect";
    public final static int SMILE_LAYOUT = 401;
    public static final int SPEAK_BUTTON = 402;
    /**
     * Address of the service account: messages whose sender equals it are handled apart from
     * partner messages in ChatBroadcastReceiverD, and the send methods use the same string as
     * recipient when there is no partner.
     */
    public static final String waiterid = "waiter.mk";
    public static final int SHOW_DESK = 501;
    public static int MSG_ONEPAGE_COUNT = 20;
    public static final int ACTION_SEND_GIFT = 10243;
    /**
     * Static, so this value is shared by every ChatMain instance and survives the activity being
     * recreated. It gates whether setPlayMusic() starts playback.
     *
     * Static mutable flags are shared across every ChatMain and keep their values after an
     * activity is finished.
     *
     * 音乐状态标志
     *
     * Static, so the music state and first-start flag are shared by every ChatMain instance and
     * outlive a single activity.
     */
    public static boolean ISMUSIC = false;
    /**
     * Cleared by setPlayMusic or setPlayMp3Music the first time either one actually starts
     * playback; both methods start under the same ISMUSIC and bgmEnabled rule whether it is set or
     * not.
     */
    public static boolean ISFRIST = true;
    public static final int BUYVIP_SUCCESS_REQUESTCODE = 555;
    public static final int REQUEST_CODE_TRANSPOND = 0x1001;

    /**
     * Set to the newest ChatMain in onCreate and reset to null in handleLifecycleEvent; the
     * collect-result handler uses it as the Toast context.
     */
    public static ChatMain instance;
    public static boolean isClearAllBmCache = true;
    public static final int BTN_SPEAK = 101;
    public static final int BTN_EDIT = 102;
    /**
     * Used as the request code of the audio picker in getMusic, so onActivityResult routes the
     * chosen file to getMp3Path.
     */
    public static final int RESULTCODE_CHOOSE_RING = 99;
    public static final int GOTOCATEGORYAC_REQUESTCODE = 102;
    private static ArrayList<String> cachedIds = new ArrayList<>();
    /**
     * Gift waiting for a send result. It is static, so every ChatMain instance shares it. Each
     * result broadcast sends it as a chat message once and then clears it.
     *
     * Static, so it is shared by every instance. NOTIFY_UI_GIVING_GIFTS overwrites it each time,
     * even when the gift is not shown.
     */
    public static Gifts tmpGift;
    /**
     * deviceWidth in pixels passed through dpToPx as if it were dp, set in onCreate. With a 720 px
     * wide screen and density 2.0 this is (int)(2.0 * 720 + 0.5) = 1440.
     */
    public static int dip;

    public static int deviceWidth;
    /**
     * Set by the recommended-prop clicks in showRecommendProps; together with isGoToCateGoryAc it
     * lets NOTIFY_UI_GIVING_GIFTS open the gift animation, and openGiftAnimation clears both.
     */
    public static boolean isOnclickSendGift = false;
    public static boolean isGoToCateGoryAc = false;
    /**
     * Gift code 844 handshake with the gift category screen: ChatMainTaskB sets
     * isNeedShowDialog844 on code 844, and onActivityResult for GOTOCATEGORYAC_REQUESTCODE either
     * shows the failure dialog at once or sets isFromeGoryAc844 so that a later 844 shows it.
     */
    public static boolean isNeedShowDialog844 = false;
    public static boolean isFromeGoryAc844 = false;
    /**
     * Copies the pressed message and its position into the activity's selection fields before
     * opening the action menu.
     *
     * Keeps the message and position from when the row was bound, so a long press acts on that row
     * even if the list shifts later.
     *
     * Long-press handler bound to one message row. It records that message and its row position in
     * the activity, then opens the action menu.
     *
     * Long-press handler that records which message was pressed and where, then opens the action
     * menu. Type 0 messages get menu type 1 and every other type gets menu type 0.
     */
    // 长按消息时记录被选中的消息并弹出操作菜单
    public class MessageLongClickListener implements View.OnLongClickListener {

        private Message message;

        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view,
                                        int position)
        {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // text messages get the text action menu
            if (message.getType() == 0) {
                // menuType 1 is the only value for which onCreateContextMenu adds the copy and
                // add-to-phrases items.
                ChatMain.this.menuType = 1;
            } else {
                ChatMain.this.menuType = 0;
            }
            ChatMain.this.selectedMessage = message;
            ChatMain.this.selectedPosition = position;
            ChatMain.this.showActionMenu();
            // Returning false leaves the long click unconsumed, so the view may still run its own
            // long-press handling after the action menu opens.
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
    private LinearLayout bottomBarLayout;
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
    /**
     * Scene adapters; may be null. Download progress, selection refreshes and purchase results
     * walk this list, and onDestroy clears each adapter through clearAdapters.
     */
    public ArrayList<ChangeSceneAdapter> adapterlist;

    ChatMsgUtil chatMsgUtil;
    TextView countText;
    ImageView tipImage;
    private ImageView leftAnimView;
    private ImageView rightAnimView;
    private NetworkedCacheableImageView avatarImage3;
    private LinearLayout moreLayout;
    /**
     * Gift result receiver; created on the first onResume and registered again on later resumes
     * only when isregister reports it is not registered.
     */
    private ChatMainTaskB chatReceiver;
    /**
     * Room, gift, praise, typing and blacklist receiver, created in registerReceivers and kept in
     * broadcastReceivers for unregisterReceivers.
     */
    private ChatEventReceiver chatAdapter;
    private ChatBroadcastReceiverD receiverD;
    private TextView dateInfoText;
    private RestaurantScene restaurantScene;
    private HotelScene hotelScene;
    private ImageView sceneImage;
    private BaseSceneView sceneView;
    private BaseScene currentBaseScene;


    private Button sendButton;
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
    /**
     * Subscription to GiveCoinsEvent from subscribeCoinsEvent, released in onDestroy through
     * RxBus.unSubscibe.
     */
    private io.reactivex.disposables.Disposable disposable;
    private Bitmap cachedBitmap;
    /**
     * Last thread started by startDismissThread for the chat services layout; onDestroy interrupts
     * it.
     */
    private ChatDialogDismissThread dismissThread;
    /**
     * Scaled copy of a picked photo kept by onActivityResult while SendPhotoActivity opens with
     * the saved file's path.
     */
    Bitmap resizedBitmap;
    private ChatRightShuangrencheAnimView rightShuangrenAnim;
    private ChatRightShengdanXqAnimView rightShengdanAnim;
    private ChatRightLangmanXqAnimView rightLangmanAnim;

    /**
     * Car animation views currently shown for the partner (A) and for me (B). Only the three named
     * car types set them; onDestroy clears their animation and hides them.
     */
    private View animatingViewA;
    private View animatingViewB;

    private Listen alarmListenerA;
    private Listen alarmListenerB;
    /**
     * One Dialog shared by the two-minute recommendation and the ten-message guard dialogs; each
     * call replaces its content view.
     */
    Dialog dialog;
    private RelativeLayout avatarLayout;
    private LinearLayout leftPetFragmentContainer;
    private LinearLayout rightPetFragmentContainer;
    private RelativeLayout petLayout;
    private ImageView bottomIcon;
    private RelativeLayout giftInfoLayout;
    private NetworkedCacheableImageView bannerImage;
    private TextView bottomGiftName2;
    private TextView ageText2;
    private TextView dateInfoText2;
    private TextView fastDatingAlertText2;

    /**
     * Scene currently shown as the chat background; set by applySceneForRecord, scene pushes in
     * incoming messages and the "sceneid" extra. It may be null, and several readers check for
     * that.
     */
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
    private LinearLayout evaluateLayout;
    private LinearLayout sendGiftLayout;

    private LinearLayout faceLayout;
    ProgressBar loadingBar;
    private View emptyView;
    private TextView harassTipText;
    Message currentMessage;

    NewALAudioRecorderTask audioRecorderTask;


    ViewPager facePager;
    PageControlView pageControl;

    ScrollIndicatorView indicatorView;
    LinkedHashMap<Integer, Integer> faceIndexMap;
    /**
     * Full-screen background image; applySceneForRecord and photo scenes draw into it.
     */
    public ImageView iv_main_layout;

    PetShowFragment leftPetFragment;
    public ResizeView menu_item_layout;
    PetShowFragment rightPetFragment;
    private RelativeLayout bottomBar2;
	private RelativeLayout rootLayout;
    public String shareText;
    RelativeLayout distanceView;
    /**
     * Scene restored into curScene by onSceneGoneCallBack after a preview ends.
     */
    public BaseScene tempPreScene;
    RelativeLayout infoLayout;
    private RelativeLayout sceneLayout;
    private ResizeLayout resizeLayout;
    RelativeLayout chatContentLayout;
    FrameLayout avatarContainer;
    FrameLayout contentFrame;

    public int[] faceIcons = new int[]{R.drawable.appointment_icon_doudou_press,
            R.drawable.appointment_icon_yangtuo, R.drawable.appointment_icon_yangtuo};

    /**
     * 1 when the long-pressed message is a text message (type 0), 0 otherwise; set by
     * MessageLongClickListener.
     */
    private int menuType = 0;

    /**
     * Message and row position chosen by the last long press; copy, forward, delete and
     * add-to-phrases act on selectedMessage.
     */
    Message selectedMessage = null;
    private int selectedPosition = 0;


    /**
     * Player used only by getVideoTime to read a recording's length; it is released and set back
     * to null after each reading.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * onRecordStopped takes the recording length as lastRecordTime minus lastMsgTime, in whole
     * seconds.
     */
    long lastMsgTime = 0L;
    long lastRecordTime = 0L;
    private MediaPlayer voicePlayer = null;// 播放mp3背景音乐
    int pendingCount = 0;

    private boolean flagAg = false;
    /**
     * Cleared while the partner is talking (NOTIFY_UI_USER_IS_TALKING with a talker) and set again
     * when talking stops; setPlayMusic, setPlayMp3Music and playBgmIfEnabled only start music
     * while it is true.
     */
    private boolean bgmEnabled = true;
    private boolean flagAi = false;
    private boolean flagAj = false;
    boolean flagAk = false;
    boolean flagAl = false;
    boolean flagAm = false;
    /**
     * True while emoji editing is open; Back then closes the panel instead of leaving, and loading
     * a face grid resets it.
     */
    public boolean isEditEmoji = false;
    DateRecords currentDating = null;
    boolean flagAo = false;

    public boolean isReceiverRegister = false;

    /**
     * Messages added to the screen during this session through updateChatBubbleView; deleteMessage
     * removes from it.
     */
    ArrayList<Message> messageList = new ArrayList<Message>();

    /**
     * Current chat partner. It is null when the screen was opened for a scene only; setDatingUser
     * replaces it with the task-list record for the same jid.
     */
    public DateRecords user = null;
    /**
     * Every ChatBroadCast registered by registerReceivers, so unregisterReceivers can remove them
     * together.
     */
    private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<>();

    private boolean flagAD = false;
    private int counterAE = 0;

    /**
     * Number of stored history entries for my own bare jid, loaded by loadHistoryCount. Most
     * scheduled helper codes are only queued while it is below 3.
     */
    int autoReplyCount = 0;
    int counterAH = 0;
    int counterAI = 0;
    private int counterAJ = 0;
    private int counterAK = 0;
    private int counterAL = 0;
    private int counterAM = 0;
    private int counterAN = 0;

    /**
     * Cleared once a gift is sent or a giving broadcast arrives; while false the send and receive
     * paths no longer ask for code 19.
     */
    boolean autoSendEnabled = true;
    public boolean isWorked = true;
    boolean flagAP = false;
    boolean flagAQ = false;
    boolean flagAR = true;
    private boolean flagAS = false;
    boolean flagAT = true;
    private boolean flagAU = false;

    /**
     * Same value as the what of messages queued by sendDelayedMessage and removed in
     * handleLifecycleEvent, both of which use the literal 10086.
     */
    private final int customRequestCode = 10086;
    private int delayAW = 100;
    private int delayAX = 1000;
    int approachType = 2000;
    private int delayAZ = 5 * 1000;
    private int delayBa = 10 * 1000;
    private int delayBb = 40 * 1000;
    int delayBc = 35 * 1000;
    /**
     * 180 * 1000 = 180000 ms, three minutes: the delay for code 15 after entering a chat room
     * while enterTipCount is 0.
     */
    private int chatRoomStatus = 180 * 1000;
    private int delayBe = 600 * 1000;
    private int delayBf = 10 * 1000;
    private int delayBg = 3 * 1000;
    boolean flagBh = false;

    /**
     * Gate read through isChatPaused: updateChatBubbleView only adds messages while it is true,
     * and the enter-room handler only switches partners while it is false.
     */
    private boolean chatPaused = true;
    boolean flagBl = true;
    boolean flagBm = false;
    private boolean flagBn = false;
    private boolean flagBo = false;
    boolean flagBp = false;
    boolean flagBq = true;
    /**
     * Cleared whenever setDatingUser takes a new partner.
     */
    private ArrayList<Message> pendingMessages = new ArrayList<>();
    public DateRecords tmpCustomSceneUser = null;
    boolean flagBy = false;
    private boolean harassTipVisible = false;
    private boolean disturbMode = false;
    /**
     * Hides the harass tip; posted 5000 ms after the tip is shown and removed in
     * onActivityFinished.
     */
    private Runnable delayedRunnable = new ChatMainHideBarRunnable(this);
    private final int delayBF = 5 * 1000;
    /**
     * Robot chat ids from the DateRecords extra. isRobotChat is true only when both ids are
     * non-empty, and then every text, image and voice message carries them.
     */
    private String robotSessionId = null;
    private String robotChatIndex = null;
    private boolean isRobotChat = false;
    /**
     * Presenter for the more-functions panel; it is told about scene changes through setScene.
     */
    public ChatAddPresenter moreFun = new ChatAddPresenter(this);
    private Message lastMessage = null;
    /**
     * Prop id of the gift offered in the receive-gift banner from showGiftSetting; a gift success
     * for this id hides the banner. Empty until that banner is shown.
     */
    private String giftId = "";

    private View.OnClickListener chatClickListener = new ClickListenerBq(this);
    boolean isRecording = false;
    boolean isRecordCanceled = false;
    private View.OnTouchListener chatTouchListener = new ChatTouchListener(this);
    private View.OnClickListener menuClickListener = new ChatMenuClickListener(this);
    private View.OnClickListener sceneClickListener = new ChatSceneClickListener(this);

    /**
     * Scenes known to the screen; used to resolve scene ids, to mark purchases and to track which
     * one is selected.
     */
    public ArrayList<BaseScene> allSceneList = new ArrayList<>();
    private DialogCallback dialogCallbackCQ = new SceneChangeAdapterCa(this);
    /**
     * Scene id waiting for a share unlock; handleShareUnlock marks it purchased for
     * tmpCustomSceneUser.
     */
    public String tempSceneId = "";
    /**
     * Price of the gift last passed to showSendGiftDialog; getGoiddifference turns it into the
     * missing amount. A non-numeric price leaves the previous value in place.
     */
    int giftPrice = 0;

    private boolean flagCS = false;
    /**
     * Main UI handler for the CHANGE_UI_* and WAITER_* codes; the field handler and ChatMsgUtil
     * share this object.
     */
    public Handler mHandler = new ChatMainHandlerCc(this);
    DateRecords kickedUser = null;
    private final int limitCU = 5;
    private final int limitCV = 20;
    private final int limitCW = 10;
    private final int limitCX = 30;
    /**
     * uiHandler gets state codes such as 1102 from resetSendState and 1104 or 1 from typing
     * changes; dismissHandler serves ChatDialogDismissThread; handlerDa receives the delayed codes
     * from sendDelayedMessage.
     */
    private Handler uiHandler = new ChatMainHandlerCn(this);
    private Handler dismissHandler = new ChatMainHandlerCo(this);
    private Handler handlerDa = new ChatMainHandlerCp(this);
    /**
     * Plain receiver registered in registerReceivers for the NOTIFY_UI_* and scene actions listed
     * there.
     */
    private BroadcastReceiver chatReceiver2 = new BroadcastReceiverCt(this);

    private final int codeDc = 1;
    private final int codeDd = 2;
    private final int codeDe = 3;
    private final int avatarSize = 4;
    private final int bubbleMaxWidth = 5;
    private final int bubbleMinWidth = 6;
    private final int animSpacing = 7;
    private final int codeDj = 8;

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
    private int currentIndex = -1;
    private String currentText = "";
    boolean keyboardShown = false;
    final double heightRatio = 8.0;
    /**
     * 60 * 1000 = 60000 ms, the same cap that startAacRecord passes to the recorder.
     */
    private final int maxRecordDuration = 60 * 1000;
    PopupWindow popupWindow = null;
    private final int limitDK = 9;
    private final int limitDL = 30;
    /**
     * Listener for scene background loads made with ImageLoader in downLoadMusic and
     * onDownloadFinish.
     */
    private ImageLoadingListener imageLoadingListener = new ChatImageLoadingListener(this);
    private ImageView inputImage;
    private FrameLayout topContainer;
    private ImageButton buttonTrigger;
    private Animation alphaAnimation;
    AnimationDrawable leftAnimDrawable;
    AnimationDrawable rightAnimDrawable;
    private TextView newNumView;
    private TextView secondPropNameText;
    private TextView thirdPropNameText;
    private TextView firstPropPriceText;
    private TextView secondPropPriceText;
    private TextView thirdPropPriceText;
    private LinearLayout prop2Layout;
    private TextView firstPropNameText;
    PageControlView pageControlView;
    PetShowFragment petShowFragment;
    PetShowFragment extraPetShowFragment;
    private RelativeLayout relativeLayout;
    boolean onStartFlag = true;
    /**
     * Delay in ms for WAITER_SHOW_TO_BREAK in onCreate; as an int field it starts at 0.
     */
    private int audioInitDelay;
    /**
     * Copied from the record's fast flag in handleIntentExtras, before setDatingUser clears that
     * flag.
     */
    private boolean ballChatFlag;
	boolean stateFlag = false;
    private View.OnClickListener extraClickListener;
    int index;
    private int requestCode;
    private int dialogMode;
    boolean switchFlag;

    double density;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        // Stays false until notifyInitComplete, which runs after the receivers are registered.
        isReceiverRegister = false;
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ChatMain");
        setTitleBarActivityContentView(LayoutCache.getView(R.layout.chat_main5));
        setSligConfig(SligConfig.NON);
        deviceWidth = getScreenSize(this)[0];
        dip = dpToPx(this, deviceWidth);

        hideTitleBar();

        // 初始化控件
        initViews();

        // Must follow initViews: it draws into iv_main_layout, and the decoded bitmap is kept in
        // cachedBitmap so onDestroy can recycle it.
        loadBackground();
        // 新消息计数管理
        initRefreshNewNum(null, newNumView);

        // 加载动画
        loadAnimations();

        //预加载音乐播放器
        initMediaPlayer();

        // Scene list loading starts here, while handleIntentExtras on the next lines already reads
        // allSceneList for a "sceneid" extra.
        initMusicState();
        initSceneList();

        // Runs before registerReceivers because ChatEventReceiver.sendInitBroadCast reads the user
        // and curScene that this step sets.
        handleIntentExtras();
        App.isUICancelEnterChatroomRequest = false;

        registerReceivers();

        notifyInitComplete();
        shareTaskText();
        // Reads curScene for the per-scene history count, so it comes after handleIntentExtras.
        loadHistoryCount();
        loadDataInBackground();
        pendingCount = 0;

        // Only a male account gets WAITER_SHOW_TO_BREAK; a missing vcard or sex skips it.
        if (App.myVcard != null) {
            String sex = App.myVcard.getSex();
            if (sex != null) {
                if (sex.equals("male")) {
                    mHandler.sendEmptyMessageDelayed(WAITER_SHOW_TO_BREAK, audioInitDelay);
                }
            }
        }

        chatAdapter.registerReceiver();

        // Accounts below level 2 check free flowers for the partner. An unparsable level counts as
        // 0, so it also triggers the check.
        if (NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0) < 2) {
            if (user != null) {
                executeTask(user.getJid());
            }
        }
        initFastDatingAlert();
        moreFun.attach(this);
        enableSlidFinish(true);
        setIsSlideFromeSide(true);
        // Both requests are answered by broadcasts to the receivers registered above.
        refreshScenes();
        requestChatFace();
        // Registers this activity with the download bus; onDestroy clears its download callback.
        CoinsBusRegistrar.getInstance().register(this);
        // Reads messageList: the two-minute alarm is only set while at most one message is listed.
        initTwoMinListener();

        startBackgroundThread();

        subscribeRecommendEvents();
        subscribeCoinsEvent();

        findViewById(R.id.mimi).setOnClickListener(new MimiClickListener(this));

    }

    /**
     * Delivers GiveCoinsEvent to loadCoinsState on the main thread and keeps the Disposable so
     * onDestroy can release it.
     */
    private void subscribeCoinsEvent() {
        disposable = RxBus.getPublishData(GiveCoinsEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadCoinsState(event));
    }

    /**
     * Sends the gift recommendation request off the main thread; the answer comes back as a
     * ChatgiftRecommendEvent handled by subscribeRecommendEvents.
     */
    private void startBackgroundThread() {
        new Thread(() -> IqRequests.requestChatGiftRecommend()).start();
    }

    /**
     * The map step reads the static Props.prop list, not a field of the event, so it shows
     * whatever list is stored there when a successful event arrives.
     */
    private void subscribeRecommendEvents() {
        // 只处理成功的推荐结果，取出推荐道具列表后显示
        RxBus.getData(ChatgiftRecommendEvent.class)
                .filter(event -> event.code == 0)
                .map(event -> ChatgiftRecommendEvent.Props.prop)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(props -> showRecommendProps(props));
    }

    /**
     * Fills the three recommendation slots in order: slot n is only touched when the list has more
     * than n items, so a list of two fills the first and second slots and leaves the third as it
     * was. Each slot's click sends that prop through sendPropGift and sets isOnclickSendGift, so
     * the gift animation opens when the giving broadcast arrives.
     */
    private void showRecommendProps(ArrayList<ChatgiftRecommendEvent.Props.Prop> props) {
        int size = props.size();
        if (size > 0) {
            ChatgiftRecommendEvent.Props.Prop firstProp = props.get(0);
            loadPropImage(photoImageOne, firstProp.fileid);
            firstPropNameText.setText(firstProp.props_name);
            firstPropPriceText.setText(
                    formatPrice(firstProp.money_type, firstProp.money));

            magicBarLayout.setOnClickListener(view -> {
                sendPropGift(firstProp.money, firstProp.money_type, firstProp.props_id);
                isOnclickSendGift = true;
            });
        }

        if (size > 1) {
            ChatgiftRecommendEvent.Props.Prop secondProp = props.get(1);
            loadPropImage(photoImageTwo, secondProp.fileid);
            secondPropNameText.setText(secondProp.props_name);
            secondPropPriceText.setText(
                    formatPrice(secondProp.money_type, secondProp.money));
            prop2Layout.setOnClickListener(view -> {
                sendPropGift(secondProp.money, secondProp.money_type, secondProp.props_id);
                isOnclickSendGift = true;
            });
        }

        if (size > 2) {
            ChatgiftRecommendEvent.Props.Prop threeProp = props.get(2);
            loadPropImage(photoImageThree, threeProp.fileid);
            thirdPropNameText.setText(
                    threeProp.props_name);
            thirdPropPriceText.setText(
                    formatPrice(threeProp.money_type, threeProp.money));
            extraBarLayout.setOnClickListener(extraClickListener);
            extraBarLayout.setOnClickListener(view -> {
                sendPropGift(threeProp.money, threeProp.money_type, threeProp.props_id);
                isOnclickSendGift = true;
            });
        }

    }

    /**
     * Loads the prop picture by bare file id with the app's normal display options, scaled
     * FIT_CENTER.
     */
    private void loadPropImage(NetworkedCacheableImageView networkedCacheableImageView, String fileid) {
        networkedCacheableImageView.displayImage(App.getBareFileId(fileid), 0.0f, true,
                App.normalImageDisplayOptions,
                ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * "gold" gets the gold-coin suffix; any other type, including null, gets the silver-coin
     * suffix. For ("gold", "30") the result is "30金币".
     */
    private String formatPrice(String moneyType, String price) {
        if ("gold".equals(moneyType)) {
            return price + "金币";
        } else {
            return price + "银币";
        }
    }


    /**
     * Sets the passed gift's type to "gold", so the caller's object is changed, and opens
     * AnimationActivity with type 2 and a DialogParam of style 0 in a new task.
     */
    final void startGiftAnimation(Gifts gift) {
        DialogParam dialogParam = new DialogParam();
        gift.setType("gold");
        dialogParam.setGift(gift);
        dialogParam.setDialogStyle(0);
        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("dialog", dialogParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Creates the shared dialog and, when at most one message is listed, registers a 120 * 1000 =
     * 120000 ms (two-minute) BoomEvent alarm; onEventMainThread(BoomEvent) then asks for a
     * recommended user.
     */
    private void initTwoMinListener() {
        dialog = new Dialog(this, R.style.MyBallDialog);
        if (messageList.size() <= 1) {
            alarmListenerA = AlarmManager.getInstance().register(120 * 1000, EventType.BoomEvent.class, true, false);
            Logger.e("开启两分钟监听。。。。。。。。");
        }
    }

    // 两分钟监听到时后，请求推荐用户
    public void onEventMainThread(EventType.BoomEvent event) {
        // user is null until a partner is known (a scene opened without an "info" record): then
        // there is no one to recommend for.
        if (user != null) {
            IqRequests.requestChatRecommendUser(User.getIdFromJid(user.getJid()));
        }
    }

    /**
     * The per-account preference defaults to true and showTwoMinNoReplyDialog writes false, so the
     * dialog appears at most once per account.
     */
    public void onEventMainThread(ChatTwoNoReplyEvent event) {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", true)) {
            showTwoMinNoReplyDialog(event.user);
        }
    }

    /**
     * Reports the share to the server only when the pending-share setting is on and this screen is
     * the top activity.
     */
    public void onEventMainThread(MainActivity.ShareSuccessEvent event) {
        boolean flag = App.settings.getBoolean("notifyShareUnlockDatingSceneRequest", false);
        if (flag) {
            boolean activityOnTop = ActivityManager.getActivityManager().isActivityOnTop(THIS);
            if (activityOnTop) {
                notifyShareSuccess("appoint");
            }
        }
    }

    /** Weibo authorization; the Weibo stand-in shares without it, so this stays null. */
    private sina.WeiboShare mWeiboShare;

    /** Tells the server a share was made (type "appoint": the dating scene it unlocks). */
    private void notifyShareSuccess(String type) {
        Intent it = new Intent(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);
        it.putExtra("type", type);
        sendBroadcast(it);
    }

    /**
     * Fills the shared dialog with the recommended user's nick, avatar and buttons; a missing
     * small avatar falls back to a built-in picture. Showing it stores false under the per-account
     * key, which blocks later ChatTwoNoReplyEvents.
     */
    private void showTwoMinNoReplyDialog(User user) {
        View view = View.inflate(this, R.layout.dialog_chat_twomin_noreply_recomend, null);

        dialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);

        NetworkedCacheableImageView iv_user_head = (NetworkedCacheableImageView) view
                .findViewById(R.id.iv_user_head);
        NetworkedCacheableImageView iv_mingren_icon = (NetworkedCacheableImageView) view
                .findViewById(R.id.iv_mingren_icon);
        TextView tv_username = (TextView) view
                .findViewById(R.id.tv_username);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_chat = (Button) view.findViewById(R.id.btn_chat);

        setNoReplyText(tv_username, user.getNick());
        String small_avatar = user.getSmall_avatar();
        if (!TextUtils.isEmpty(small_avatar)) {
            iv_user_head.loadImage(App.getBareFileId(small_avatar), false, 50.0f, getClass().getSimpleName());
        } else {
            iv_user_head.setImageResource(R.drawable.yuanliangwo);
        }
        iv_user_head.setOnClickListener(new UserHeadClickListener(this, user));
        btn_cancel.setOnClickListener(new CancelClickListener(this));
        btn_chat.setOnClickListener(new ChatButtonClickListener(this, user));
        dialog.show();
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", false);
    }

    /**
     * Makes only the nick clickable: the span runs from 0 to msg.length(), so for nick "Ann"
     * characters 0 to 3 open the friend info and the fixed sentence after it stays plain text.
     */
    private void setNoReplyText(TextView textView, String msg) {
        String allMsg = msg + "刚才看过你,你可以先找TA聊聊天哦！";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allMsg);
        spannableStringBuilder.setSpan(
                new SpringHost(getResources().getColor(R.color.left_menu_tv_on),
                        new OpenFriendInfoItemListener(this)), 0,
                msg.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // LinkMovementMethod lets clickable spans in the text receive taps. A transparent highlight
        // colour means a tap leaves no highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds a normal dating record for a user with no task-list entry. The scene is a random "0"
     * to "3" from nextInt(4); the image is the small avatar, or the full image id when the small
     * avatar is empty; the date is now.
     */
    static DateRecords buildRecordFromUser(User user) {
        DateRecords dateRecords = new DateRecords();
        Random random = new Random();
        dateRecords.setScene("" + random.nextInt(4));
        dateRecords.setCreateType(DateRecords.CREATE_NORMAL);
        dateRecords.setJid(user.getJid());
        dateRecords.setNick(user.getNick());
        dateRecords.setImageFileId(user.getSmall_avatar());
        if (TextUtils.isEmpty(user.getSmall_avatar())) {
            dateRecords.setImageFileId(user.getImageFileId());
        }
        dateRecords.setDateTime(System.currentTimeMillis());
        return dateRecords;
    }

    /**
     * Skips when App.downLoadUrl equals a fixed channel value, ignoring case. Otherwise shows the
     * guard dialog in the shared dialog and saves false under the per-account ten-message key, so
     * checkTenMsgTip shows it only once.
     */
    private void showGuardDialog() {
        if ("oppo.com".equalsIgnoreCase(App.downLoadUrl)) {
            return;
        }
        View view = View.inflate(this, R.layout.dialog_chat_ten_msg_guard, null);

        dialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);


        Button btn_no_guard = (Button) view.findViewById(R.id.btn_no_guard);
        Button btn_guard = (Button) view.findViewById(R.id.btn_guard);

        btn_no_guard.setOnClickListener(new DismissChatPopupListener(this));
        btn_guard.setOnClickListener(new EnableProtectClickListener(this));
        dialog.show();

        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + "isShowChatTenMsg", false);
    }

    private void loadBackground() {
        cachedBitmap = NetworkUtil.decodeBitmap(this, R.drawable.scene_beach1);
        iv_main_layout.setImageBitmap(cachedBitmap);
    }

    public void initSceneList() {
        new LoadAllScenesTask(this).execute();
    }

    /**
     * Chooses the background for a record with a jid. The stored scene comes from the database by
     * jid, else from the JSON in the "scene" preference; none means the default scene. A
     * non-dynamic scene is looked up by id in SceneManager, then in allSceneList, then falls back
     * to the default. A dynamic one (getDynamic() == 1) is reloaded from the database and its
     * files fetched. A record without jid changes nothing.
     */
    private void applySceneForRecord(DateRecords record) {
        //这里优先从本地取场景

        if (record != null && !TextUtils.isEmpty(record.getJid())) {
            BaseScene dbScene = App.dbUtil.loadSceneWithUserByJid(record.getJid());

            if (dbScene == null) {
                // Fallback: a scene saved as JSON under "scene", decoded with Gson into BaseScene.
                String dbValue = PreferenceUtils.getStringVal("scene", "");
                if (!TextUtils.isEmpty(dbValue)) {
                    Gson gsob = new Gson();
                    dbScene = gsob.fromJson(dbValue, BaseScene.class);
                }
            }

            if (dbScene == null) {
                // Default scene: marked selected, adapters refreshed, and its bundled large image
                // drawn.
                curScene = SceneManager.getInstance().getDefaultScene(this);
                curScene.setSelected(true);
                handleUpdateChecked(curScene);
                iv_main_layout.setImageResource(curScene.getLargeRes());
            } else if (dbScene.getDynamic() != 1) {
                // The stored photo path is copied onto the SceneManager scene, so a photo scene
                // keeps its picture.
                curScene = SceneManager.getInstance().getSceneById(this, dbScene.getItemId());

                if (curScene != null) {
                    curScene.setPhoto(dbScene.getPhoto());
                }

                if (curScene == null) {
                    try {
                        // The loop has no break, so when several scenes share the id the last one
                        // wins. Any exception here is swallowed and curScene stays null, which
                        // leads to the default scene below.
                        Iterator<BaseScene> ite = allSceneList.iterator();
                        while (ite.hasNext()) {
                            BaseScene baseScene = ite.next();
                            if (baseScene != null && baseScene.getItemId() != null
                                    && baseScene.getItemId().equals(dbScene.getItemId())) {
                                curScene = baseScene;

                            }
                        }
                    } catch (Exception e) {
                    }
                    if (curScene == null) {
                        curScene = SceneManager.getInstance().getDefaultScene(this);
                        curScene.setSelected(true);
                        handleUpdateChecked(curScene);
                        iv_main_layout.setImageResource(curScene.getLargeRes());
                    } else {
                        curScene.setSelected(true);
                        handleUpdateChecked(curScene);
                        // Scenes found only in allSceneList are drawn from their large file id on
                        // the picture server; one without a large file id keeps the current image.
                        if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
                            String fileid = App.getBareFileId(curScene.getLargeFileid());
                            App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
                            LogcatUtil.debug("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
                        }
                    }
                } else {
                    curScene.setSelected(true);
                    handleUpdateChecked(curScene);
                    iv_main_layout.setImageResource(curScene.getLargeRes());
                    LogcatUtil.debug("setDefaultScene....curScene" + curScene.getItemId());
                    // "fromphoto" is the id onActivityResult gives to scenes made from a picked
                    // photo; their picture is a local file read through "file:/" plus the stored
                    // path.
                    if (curScene.getItemId().equals("fromphoto")) {
                        ImageLoader.getInstance().displayImage("file:/" + curScene.getPhoto(), iv_main_layout);
                    } else if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
                        String fileid = App.getBareFileId(curScene.getLargeFileid());
                        App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
                        LogcatUtil.debug("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
                    }
                }
            } else {
                // Dynamic scenes are reloaded from the database by id; a missing one leaves
                // curScene null, nothing is drawn and moreFun gets null.
                curScene = App.dbUtil.loadSceneById(dbScene.getItemId() + "");
                if (curScene != null) {
                    goneAllScene();
                    curScene.setSelected(true);
                    handleUpdateChecked(curScene);
                    downLoadMusic(curScene);
                }
            }
            moreFun.setScene(curScene);
        }
    }

    /**
     * Asks for the dating scene list; the answer arrives as ACTION_RESULT_GET_DATING_SCENE_LIST,
     * one of the actions chatReceiver2 listens for.
     */
    private void refreshScenes() {
        Intent intent = new Intent(Events.ACTION_REQUEST_DATING_SCENE);
        sendBroadcast(intent);
    }

    private void requestChatFace() {
        Intent intent = new Intent(Events.ACTION_REQUEST_CHAT_FACE);
        sendBroadcast(intent);
    }

    /**
     * ISMUSIC is set false on every new screen, so the music start paths stay idle until resumeBgm
     * sets it true.
     */
    private void initMusicState() {
        App.sysSettings.isBgmOn();
        ISMUSIC = false;
    }

    /**
     * 启动动画
     */
    private void loadAnimations() {
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_main_alpha);
        leftAnimDrawable = (AnimationDrawable) leftAnimView.getBackground();
        rightAnimDrawable = (AnimationDrawable) rightAnimView.getBackground();
    }

    /**
     * Refreshes the do-not-disturb icon each time the screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        onStartFlag = true;
        refreshDndState();
    }

    final void checkScenePaused() {
        if (curScene != null) {
            BaseSceneView curSceneV = getSceneView(curScene);
            if (curSceneV != null && curSceneV.isPause()) {

            }
        }
    }

    /**
     * Reads the launch extras. An "info" record becomes the partner, triggers a mini vcard request
     * answered in handleGetMiniVcard, and sets robot mode. Without it, "sceneid" is matched
     * against allSceneList, which only finds a scene if the list already holds entries at this
     * point.
     */
    private void handleIntentExtras() {
        final Intent intent = getIntent();
        final DateRecords record = (DateRecords) intent.getSerializableExtra("info");
        if (record != null) {
            ballChatFlag = record.isFast();
            setDatingUser(record);
            if(TalreraService.adapter != null){
                TalreraService.adapter.xmppRequestMiniVcard(record.getJid());
            }
            // Robot mode needs both ids; one empty id turns it off.
            robotSessionId=record.getRobotSessionId();
            robotChatIndex=record.getRobotChatIndex();
            if(!TextUtils.isEmpty(robotSessionId)&&!TextUtils.isEmpty(robotChatIndex)){
                isRobotChat=true;
            }
            else{
                isRobotChat=false;
            }
            LogcatUtil.debug("=====================> robotSessionId=" + robotSessionId + ",robotChatIndex=" + robotChatIndex);
        }
        else {
            String sceneId = intent.getStringExtra("sceneid");
            if (allSceneList != null && allSceneList.size() > 0) {
                for (int i = 0; i < allSceneList.size(); i++) {
                    BaseScene tmp = allSceneList.get(i);
                    // No break: with duplicate ids the last match wins. Each scene must have a
                    // non-null item id.
                    if (tmp.getItemId().equals(sceneId)) {
                        curScene = tmp;
                    }
                }
            }
            if (null != curScene) {
                App.sceneName = "";
                App.sceneName = curScene.getScenceName();
            }
        }
    }

    /**
     * 加载会话项时的图像
     */
    private void loadRecordImage(DateRecords record, NetworkedCacheableImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.person_center_male);
        }
        String fileId = null;
        if (record != null) {
            fileId = record.getImageFileId();
        } else {
            imageView.setImageResource(R.drawable.person_center_male);
        }
        if (fileId == null || fileId.equals("")) {
            if (record != null) {
                imageView.setImageResource(FileUtil.getToHeadRoundIcon(record.getSex()));
            }
        } else {
            imageView.loadImage(App.getBareFileId(fileId), false, 10.0f, "ChatMain");
        }
    }


    /**
     * 载入音乐组件
     */
    private void initMediaPlayer() {
        // Creates the looping background player once; setPlayMusic and setPlayMp3Music reuse it.
        if (voicePlayer == null) {
            voicePlayer = new MediaPlayer();
            voicePlayer.setLooping(true);
        }
    }
    boolean statusFlag;
    boolean modeFlag;
    private ImageView faceTabIconOne;
    private ImageView authedImage;
    private Button speakButton;
    ImageView approachedTermsImage;
    private ImageView recyclableImageAs;
    private ImageView musicImage;
    LinearLayout harassTipLayout;
    private RelativeLayout giftLayout2;
    private RelativeLayout layoutR;
    private RelativeLayout containerLayout;


    /**
     * Same object as chatTouchListener; onRecordStopped takes the speak button's listener off and
     * sets this one back when done.
     */
    private View.OnTouchListener speakTouchListener = chatTouchListener;

    /**
     * Plays a raw resource as looping background music; a 0 resource or missing player does
     * nothing. stop and reset come first because the player must be idle before setDataSource.
     * Playback only starts while ISMUSIC and bgmEnabled are true and plaza audio is not playing;
     * failures are printed and the player is left unprepared.
     */
    public void setPlayMusic(int musicRes) {
        if ((musicRes == 0) || voicePlayer == null)
            return;
        voicePlayer.stop();
        voicePlayer.reset();
        AssetFileDescriptor afd = getResources().openRawResourceFd(musicRes);
        try {
            voicePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            voicePlayer.prepare();
            voicePlayer.setLooping(true);
            // The two branches start under the same rule; only the first also clears ISFRIST.
            if (ISFRIST && ISMUSIC && bgmEnabled) {
                if (!PlazaFragment.isPlaying()) {
                    voicePlayer.start();
                    ISFRIST = false;
                }
            } else {
                if (ISMUSIC && bgmEnabled) {
                    if (!PlazaFragment.isPlaying()) {
                        voicePlayer.start();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts without checking ISMUSIC; callers such as playBgmIfEnabled check the flags. The start
     * is announced with NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY.
     */
    public void playMusic() {
        if (voicePlayer != null) {
            voicePlayer.start();
            sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY));
        }
    }

    /**
     * Pauses rather than stops, so playMusic can resume from the same position without preparing
     * again. The stop broadcast is sent even when nothing was playing.
     */
    public void stopMusic() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.pause();
        }

        sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY));
    }

    /**
     * Registers two ChatBroadCast receivers, adding each to broadcastReceivers so
     * unregisterReceivers can find them, then registers chatReceiver2 for the NOTIFY_UI_* and
     * scene actions. sendInitBroadCast runs right after ChatEventReceiver registers, so its room
     * request goes out with that receiver already listening.
     */
    private void registerReceivers() {
        chatAdapter = new ChatEventReceiver(this);
        broadcastReceivers.add(chatAdapter);
        chatAdapter.registerReceiver();
        chatAdapter.sendInitBroadCast();

        receiverD = new ChatBroadcastReceiverD(this);
        broadcastReceivers.add(receiverD);
        receiverD.registerReceiver();

        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_USER_STATUS_CHANGE);
        filter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST);
        filter.addAction(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED);
        filter.addAction(Events.NOTIFY_UI_DATING_TASK_FINISHED);
        filter.addAction(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED);
        filter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_EXIT_CHATROOM_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        filter.addAction(Events.ACTION_RESULT_BUY_DATING_SCENE);
        filter.addAction(Events.NOTIFY_UI_CHANGE_CHAT_SCENE);
        filter.addAction(Events.ACTION_RESULT_GET_DATING_SCENE_LIST);
        filter.addAction(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
        filter.addAction(Events.NOTIFY_UI_RESPONSE_HYDRANGEA_BALL_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
        filter.addAction(Events.NOTIFY_UI_GET_INVICATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
        filter.addAction(Events.NOTIFY_UI_TO_UPLOAD_PHOTO);
        filter.addAction(Events.ACTION_REQUEST_SET_MY_INTERST);
        filter.addAction(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT);
        this.registerReceiver(chatReceiver2, filter);
    }

    private View.OnClickListener clickListenerCO = menuClickListener;
    private View.OnClickListener chatClickListener2 = chatClickListener;

    /**
     * Sets isReceiverRegister and then tells the service with
     * NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE; onCreate calls it after registerReceivers.
     */
    private void notifyInitComplete() {
        // notify service init done
        isReceiverRegister = true;
        this.sendBroadcast(new Intent(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE));
    }

    /**
     * Finds and wires every view of chat_main5 and must run before anything touches them. Most
     * buttons share the two click listeners chatClickListener2 and clickListenerCO. The partner
     * info areas start hidden and showDatingUserInfo reveals them once a partner is known.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(this);

        // main_layout is also stored below as resizeLayout, so the share popup and the resize
        // listener use the same root.
        sharePopWindowView = ChatMain.this.findViewById(R.id.main_layout);

        avatarImage3 = (NetworkedCacheableImageView) findViewById(R.id.to_avatar);
        actionLayout2 = (LinearLayout) findViewById(R.id.chat_context_ll);
        // The message list area comes from createChatView, which also builds chatMsgUtil, so this
        // line must precede any use of chatMsgUtil.
        actionLayout2.addView(createChatView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        avatarImage3.setImageResource(R.drawable.person_center_male);
        backgroundImage = (ImageView) findViewById(R.id.to_image_sex);
        leftAnimView = (ImageView) findViewById(R.id.to_speck_avatar);
        actionLayout = (LinearLayout) findViewById(R.id.to_evaluation_layout);

        avatarLayout = (RelativeLayout) findViewById(R.id.to_layout);
        avatarContainer = (FrameLayout) findViewById(R.id.to_speck_layout);
        contentFrame = (FrameLayout) findViewById(R.id.to_edit_layout);
        distanceView = (RelativeLayout) findViewById(R.id.chat_to_distance_view);
        containerLayout = (RelativeLayout) findViewById(R.id.to_avatar_view);
        // Chained assignment: recyclableImageAs and rightAnimView are the same view.
        recyclableImageAs = rightAnimView = (ImageView) findViewById(R.id.to_edit_avatar);
        avatarView = (ImageView) findViewById(R.id.chat_view_Silent);
        bottomContainer = (FrameLayout) findViewById(R.id.chat_task_layout);
        bottomIcon = (ImageView) findViewById(R.id.chat_record_switch);

        addImage = (ImageView) findViewById(R.id.chat_add);
        emojiImage = (ImageView) findViewById(R.id.chat_emoji);
        approachedTermsImage = (ImageView) findViewById(R.id.approached_terms);
        giftLayout = (LinearLayout) findViewById(R.id.chat_add_layout);

        bottomBar = (LinearLayout) findViewById(R.id.out_click_layout);
        faceLayout = (LinearLayout) findViewById(R.id.pet_out_click_layout);
        approachedTermsImage.setOnClickListener(chatClickListener2);
        addImage.setOnClickListener(chatClickListener2);
        emojiImage.setOnClickListener(chatClickListener2);
        bottomBar.setOnTouchListener(new ChatMainTouchListener(this));
        frameContainer = (FrameLayout) findViewById(R.id.chat_record_view);
        bottomBarLayout = (LinearLayout) findViewById(R.id.chat_lamp_view);

        countText = (TextView) findViewById(R.id.to_nick_textview);
        avatarImage2 = (ImageView) findViewById(R.id.mates);

        menu_item_layout = (ResizeView) findViewById(R.id.menu_item_layout);
        menu_item_layout.setOnResizeListener(new ChatMainResizeListener(this));
        LinearLayout ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        iv_main_layout = (ImageView) findViewById(R.id.iv_main_layout);
        resizeLayout = (ResizeLayout) findViewById(R.id.main_layout);
        resizeLayout.setOnResizeListener(new MainResizeListener(this));

        inputText = (EditText) findViewById(R.id.chat_edit);
        inputText.addTextChangedListener(new ChatEditTextWatcher(this));

        avatarImage = (ImageView) findViewById(R.id.chat_speak);
        backgroundView = (ImageView) findViewById(R.id.chat_write);

        // Found as an AutoBgButton but stored as a plain Button.
        sendButton = (AutoBgButton) findViewById(R.id.chat_send);

        speakButton = (Button) findViewById(R.id.chat_speak_button);
        avatarImage.setOnClickListener(chatClickListener2);
        backgroundView.setOnClickListener(chatClickListener2);

        sendButton.setOnClickListener(chatClickListener2);

        speakButton.setOnTouchListener(speakTouchListener);

        layoutR = (RelativeLayout) findViewById(R.id.chat_speak_layout);

        inputText.setOnClickListener(new ChatEditClickListener(this));
        backButton = (ImageButton) findViewById(R.id.view_back);
        editButton = (ImageButton) findViewById(R.id.person_info);
        editButton.setOnClickListener(clickListenerCO);
        backButton.setOnClickListener(new BackClickListener(this));

        infoLayout = (RelativeLayout) findViewById(R.id.user_icon);
        infoLayout.setVisibility(View.GONE);

        findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);

        actionLayout.setVisibility(View.GONE);

        faceTabIconOne = (ImageView) findViewById(R.id.chat_to_vip_image);
        authedImage = (ImageView) findViewById(R.id.chat_to_vauthed_image);
        cardIcon = (ImageView) findViewById(R.id.chat_to_halloffame_image);

        bottomImageView = (ImageView) findViewById(R.id.chat_isvip);

        rootLayout = (RelativeLayout) findViewById(R.id.chair_layout);
        newNumView = (TextView) findViewById(R.id.plaza_num);
        followLayout = (LinearLayout) findViewById(R.id.guanzhu_layout);
        followLayout.setOnClickListener(clickListenerCO);


        evaluateLayout = (LinearLayout) findViewById(R.id.pingjia_layout);
        evaluateLayout.setOnClickListener(clickListenerCO);
        sendGiftLayout = (LinearLayout) findViewById(R.id.sendgift_layout);
        sendGiftLayout.setOnClickListener(clickListenerCO);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        moreLayout.setOnClickListener(clickListenerCO);
        followText = (TextView) findViewById(R.id.guanzhu_txt);

        restaurantScene = (RestaurantScene) findViewById(R.id.scene_restaurant);
        // Both scene views are given this activity, which implements
        // BaseSceneView.SceneViewListener and so provides onSceneGoneCallBack.
        restaurantScene.setDynamicSceneGone(this);
        hotelScene = (HotelScene) findViewById(R.id.scene_Hotel);
        hotelScene.setDynamicSceneGone(this);
        musicImage = (ImageView) findViewById(R.id.iv_music);
        musicImage.setOnClickListener(clickListenerCO);
        closeIcon = (ImageView) findViewById(R.id.iv_giftcategory);
        closeIcon.setOnClickListener(clickListenerCO);
        giftLayout2 = (RelativeLayout) findViewById(R.id.rl_chat_sendgift_layout);
        bottomGiftName = (TextView) findViewById(R.id.tv_bottom_gift_name);
        ageText = (TextView) findViewById(R.id.tv_bottom_gift_price);
        bottomGiveGiftText = (TextView) findViewById(R.id.tv_bottom_give_gift);
        bottomOpenVipText = (TextView) findViewById(R.id.tv_bottom_open_vip);
        bannerImage = (NetworkedCacheableImageView) findViewById(R.id.iv_bottom_gift);
        bottomBar2 = (RelativeLayout) findViewById(R.id.rl_chat_onclick_sendgift);
        bottomBar2.setVisibility(View.GONE);
        photoImageOne = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift_1);
        photoImageTwo = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift_2);
        photoImageThree = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift_3);
        firstPropNameText = (TextView) findViewById(R.id.tv_send_gift_name_1);
        secondPropNameText = (TextView) findViewById(R.id.tv_send_gift_name_2);
        thirdPropNameText = (TextView) findViewById(R.id.tv_send_gift_name_3);
        firstPropPriceText = (TextView) findViewById(R.id.tv_send_gift_price_1);
        secondPropPriceText = (TextView) findViewById(R.id.tv_send_gift_price_2);
        thirdPropPriceText = (TextView) findViewById(R.id.tv_send_gift_price_3);
        giftBarLayout = (LinearLayout) findViewById(R.id.ll_more_gift);
        magicBarLayout = (LinearLayout) findViewById(R.id.ll_send_gift_1);
        prop2Layout = (LinearLayout) findViewById(R.id.ll_send_gift_2);
        extraBarLayout = (LinearLayout) findViewById(R.id.ll_send_gift_3);
        giftBarLayout.setOnClickListener(clickListenerCO);
        moneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);
    }
	private Button actionButton;
	private ImageView recyclableImage;
    private LinearLayout bottomBarLayout2;
	ViewPager viewPager;
	RelativeLayout headerLayout;
	RelativeLayout contentLayout;
	RelativeLayout footerLayout;

	/**
	 * Inflates the centre part: message list, pet area, harass tip and the car animation views.
	 * chatMsgUtil is built here with handler, which its field initializer sets to the same object
	 * as mHandler.
	 */
	private View createChatView() {
		View chatView = layoutInflater.inflate(R.layout.chat_main_center_chatview, null);
		hintText = (TextView) chatView.findViewById(R.id.quit_tip);
		messageListView = (PullToRefreshListView) chatView.findViewById(R.id.pull_refresh_scrollview);
		listView = messageListView.getRefreshableView();
		listView.setOnTouchListener(new ChatListTouchListener(this));
		harassTipLayout = (LinearLayout) chatView.findViewById(R.id.harass_tip);

		petLayout = (RelativeLayout) chatView.findViewById(R.id.ll_pet);
		petLayout.setVisibility(View.VISIBLE);
		petLayout.setOnTouchListener(new PetTouchListener(this));

		bottomBarLayout2 = (LinearLayout) chatView.findViewById(R.id.pet_left);
		inputBarLayout = (LinearLayout) chatView.findViewById(R.id.pet_right);

		// Focus goes to the harass tip layout, so the input field does not hold focus when the
		// screen opens.
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();
		chatMsgUtil = new ChatMsgUtil(ChatMain.this, this.listView, this.handler, null, chatClickListener);
		messageListView.setChatView(true);

		messageListView.setOnRefreshListener(new ChatRefreshListener(this));

		messageListView.setOnClickListener(chatClickListener);

		harassTipText = (TextView) chatView.findViewById(R.id.harass_tip_txt);

		leftBubbleLayout = (RelativeLayout) chatView.findViewById(R.id.ll_left_car);
		bottomAnimContainer = (RelativeLayout) chatView.findViewById(R.id.ll_right_car);

		// Six car views per side; updateLeftAnim and updateRightAnim show at most one built-in
		// view per side.
		leftDanCheAnim = (ChatLeftDanCheAnimView) chatView.findViewById(R.id.anim_car_left_danche);
		leftHaoCheAnim = (ChatLeftHaoCheAnimView) chatView.findViewById(R.id.anim_car_left_haoche);
		leftChaoPaoAnim = (ChatLeftChaoPaoAnimView) chatView.findViewById(R.id.anim_car_left_chaopao);
		leftShuangrenAnim = (ChatLeftShuangrencheAnimView) chatView.findViewById(R.id.anim_car_left_shuangrenche);
		leftShengdanAnim = (ChatLeftShengdanXqAnimView) chatView.findViewById(R.id.anim_car_left_shengdan_xq);
		leftLangmanAnim = (ChatLeftLangmanXqAnimView) chatView.findViewById(R.id.anim_car_left_langman_xq);

		rightDanCheAnim = (ChatRightDanCheAnimView) chatView.findViewById(R.id.anim_car_right_danche);
		rightHaoCheAnim = (ChatRightHaoCheAnimView) chatView.findViewById(R.id.anim_car_right_haoche);
		rightChaoPaoAnim = (ChatRightChaoPaoAnimView) chatView.findViewById(R.id.anim_car_right_chaopao);
		rightShuangrenAnim = (ChatRightShuangrencheAnimView) chatView.findViewById(R.id.anim_car_right_shuangrenche);
		rightShengdanAnim = (ChatRightShengdanXqAnimView) chatView.findViewById(R.id.anim_car_right_shengdan_xq);
		rightLangmanAnim = (ChatRightLangmanXqAnimView) chatView.findViewById(R.id.anim_car_right_langman_xq);
		return chatView;
	}
	long lastClickTime = 0L;

	/**
	 * Returns the length of the recorded voice in seconds, clamped to 1..60.
	 */
	public String getVideoTime() {
		int time = 0;
		int result = 1;
		try {
			// A player is only created when none is left; the release at the end makes this true
			// on every call.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				File playingFile = audioRecorderTask.getOutPutFile();
				Log.v("ChatMain", "\u6587\u4ef6playingFile:" + playingFile.getCanonicalPath());
				try {
					mediaPlayer.setDataSource(playingFile.getCanonicalPath());
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Integer seconds: 2500 ms gives 2. If anything in this try fails, time stays 0.
			time = mediaPlayer.getDuration() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clamp to 1..60: 0 becomes "1", 75 becomes "60", 12 stays "12".
		result = time >= 1 ? (time >= 60 ? 60 : time) : 1;
		String timeString = String.valueOf(result);

		mediaPlayer.release();
		mediaPlayer = null;
		return timeString;
	}


	private boolean isInBackground = false;
	private boolean firstResumeHandled = false;
	private boolean isChatLocked;
	private boolean isSceneLocked;
	boolean isRefreshing;


	/**
	 * Sends a recommended prop as a gift to the partner. The price must be a plain integer string
	 * or parseInt throws. Yuanbao prices check the yuanbao balance, others the coin balance. With
	 * enough balance the request goes out with "isUnLockChat" true and "notice" false and a
	 * progress shows, which the gift success and fail handlers dismiss; otherwise a tip dialog
	 * appears. user must be set.
	 */
	void sendPropGift(String price, String priceType, String giftId) {
		boolean isSuc;
		int intPrice = Integer.parseInt(price);
		if (Gifts.MONEY_TYPE_YUANBAO.equals(priceType)) {
			isSuc = CoinConverter.isYuanbaoEnough(intPrice);
		} else {
			isSuc = CoinConverter.isCoinsEnough(intPrice);
		}
		if (isSuc) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			intent.putExtra("id", giftId);
			intent.putExtra("jid", user.getJid());
			intent.putExtra("notice", false);
			intent.putExtra("isUnLockChat", true);
			sendBroadcast(intent);
			showLoadingProgress();
		} else {
			ApprenticeDialogHelper.showTipDialog(ChatMain.this, "", "     \u8d2d\u4e70\u5931\u8d25\uff0c\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c    ");
		}
	}
	boolean isMenuShown;

	private boolean hasResumed;
    Handler handler = mHandler;


	/**
	 * Makes sure a scene's files are local. With a music file id, a missing audio file is
	 * requested with false, while an existing one lets the scene image display at once. Without
	 * music, the large image is checked the same way and requested with true. Downloads only start
	 * when CoinsBusRegistrar.canDownload allows the id; onDownloadFinish draws the image
	 * afterwards.
	 */
	public void downLoadMusic(BaseScene scene) {
		if (scene != null) {
			String musicFileId = scene.getMusicFileid();
			if (!TextUtils.isEmpty(musicFileId)) {
				String musicFileLocalPath = App.getLocalFileByFileId(App.AUDIO_PATH, scene.getMusicFileid());
				if (TextUtils.isEmpty(musicFileLocalPath)) {
					if (CoinsBusRegistrar.getInstance().canDownload(scene.getMusicFileid())) {
						downLoadPicRequire(scene.getMusicFileid(), false);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(scene), getSceneBackgroundView(scene), imageLoadingListener);
				}
			} else {
				String backgroundImageLocalPath = App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid());
				if (TextUtils.isEmpty(backgroundImageLocalPath)) {
					if (CoinsBusRegistrar.getInstance().canDownload(scene.getLargeFileid())) {
						downLoadPicRequire(scene.getLargeFileid(), true);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(scene), getSceneBackgroundView(scene), imageLoadingListener);
				}
			}
		}

	}

	/**
	 * Only result 0 is handled: an invited account opens the wedding invitation for the partner,
	 * others get the join dialog. The progress dialog is closed for every result.
	 */
	@Override
	public void handleWeddingInfo(ALXmppEvent event) {
		super.handleWeddingInfo(event);
		dismissLoadingProgress();
		switch (event.getIntData()) {
			case 0:
				MarryInfo marryInfo = (MarryInfo) event.getData2();
				if (marryInfo.isInvited()) {
					openWeddingInvitation(user);
				} else {
					showJoinWeddingDialog();
				}
				break;
		}
	}

	/**
	 * Hands the download to CoinsBusRegistrar with this activity; the flag is passed through
	 * unchanged.
	 */
	public void downLoadPicRequire(String id, boolean priate) {
		CoinsBusRegistrar.getInstance().download(this, id, priate);
	}

	/**
	 * Opens the invitation for the partner's marry id; a null record does nothing.
	 */
	private void openWeddingInvitation(DateRecords user) {
		if (user != null) {
			Intent intent = new Intent(ChatMain.this, WeddingInvitationActivity.class);
			intent.putExtra("marryId", user.getRelation().getMarryId());
			startMyActivity(intent);
		}
	}

	private DialogCallback joinWeddingListener;

	/**
	 * Formats the partner's URL-decoded nick into the invitation-success text; without a partner
	 * nothing is shown.
	 */
	final void showInvitationSuccessDialog() {
		if (user != null) {
			String message = String.format(getString(R.string.string_get_invication_success_content), Uri.decode(user.getNick()));
			AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(ChatMain.this, false);
			creator.setTitle(getString(R.string.string_please_invication));
			creator.setMessage(message);
			creator.showDialog();
		}
	}

	private void showJoinWeddingDialog() {
		String message = getString(R.string.string_join_wedding_notice);
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(ChatMain.this, false);
		creator.setTitle(getString(R.string.string_join_wedding));
		creator.setMessage(message);
		creator.setLeftButtonName(getString(R.string.string_please_invication));
		creator.setLeftKeyListener(joinWeddingListener);
		creator.showDialog();
	}


	/**
	 * Only runs with a network: shows the progress indicator and starts ChatDataTask.
	 */
	final void requestData() {
		if (App.isNetAviable()) {
			showLoadingProgress();
			new ChatDataTask(this).execute("");
		}
	}
	boolean isFirstLoad;

	/**
	 * Asks for the task share text; the answer comes back as NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT
	 * to chatReceiver2.
	 */
	private void shareTaskText() {
		Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		intent.putExtra("isTaskTxt", true);
		sendBroadcast(intent);
	}


	/**
	 * After a successful share unlock the scene list is requested again. When tempSceneId is set,
	 * every non-dynamic scene in allSceneList is marked purchased and saved, and the one with that
	 * id also updates the custom scene for tmpCustomSceneUser. moreFun is told about the change in
	 * every success case.
	 */
	@Override
	public void handleShareUnlock(ALXmppEvent event) {
		super.handleShareUnlock(event);
		if (event.getResponseCode() == 0) {
			refreshScenes();
			if (!StringUtil.isEmpty(tempSceneId)) {
				for (int i = 0; i < allSceneList.size(); i++) {
					if (allSceneList.get(i).getDynamic() == 0) {
						allSceneList.get(i).setPurchased(1);
						App.dbUtil.updateDatingScene(allSceneList.get(i).getItemId());
						if (allSceneList.get(i).getItemId().equals(tempSceneId)) {
							allSceneList.get(i).setPurchased(1);
							App.updateDatingCustomScene(tmpCustomSceneUser, tempSceneId);
						}
					}
				}
			}
			moreFun.notifySceneChanged();
		}
	}

	private boolean isPreciousGift = false;

	/**
	 * Checks and sends a gift to the partner. The price counts only when it is all digits: "50"
	 * sets giftPrice to 50, "5.5" keeps the old value. A precious value of "true" asks for a site
	 * notice. Offline or logged out nothing happens. With enough balance and a partner jid the
	 * panel is hidden, autoSendEnabled cleared, the request broadcast and the gift kept in tmpGift
	 * for ChatMainTaskB; otherwise a toast or the no-money dialog follows.
	 */
	public void showSendGiftDialog(final Gifts gift) {
		isPreciousGift = false;
		String giftPrice = gift.getPriceOf(App.myVcard);
		if (!StringUtil.isEmpty(giftPrice)) {
			if (isNumeric(giftPrice)) {
				this.giftPrice = Integer.parseInt(giftPrice);
			}
		}
		if (!StringUtil.isEmpty(gift.getPrecious())) {
			if (gift.getPrecious().equals("true")) {
				isPreciousGift = true;
			}
		}
		if (App.isNetAviable() && App.isLogined()) {
			if (CoinConverter.isBalanceEnough(this.giftPrice)) {
				if (user == null || user.getJid() == null || user.getJid().equals("")) {
					Toast.makeText(ChatMain.this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
				} else {
					android.os.Message message = mHandler.obtainMessage();
					message.what = CHANGE_UI_HIDE_LAYOUT;
					mHandler.sendMessage(message);
					autoSendEnabled = false;
					Intent intent = new Intent();
					intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
					intent.putExtra("id", gift.getId());
					intent.putExtra("jid", user.getJid());
					intent.putExtra("notice", isPreciousGift);
					sendBroadcast(intent);
					tmpGift = gift;
					UmengUtils.onEvent(this, "SEND_GIFT", new String[]{"\u793c\u7269ID", "\u662f\u5426\u514d\u8d39", "\u662f\u5426\u5168\u7ad9\u901a\u544a"}, new String[]{gift.getId(),
							"free".equals(gift.getType()) ? "\u662f" : "\u5426", isPreciousGift ? "\u662f" : "\u5426"});
				}
			} else {
				showGiftNoMoneyDialog(gift);

			}
		}
	}

	/**
	 * Opened from NOTIFY_UI_GIVING_GIFTS for the partner's gift when a send flag was set; the
	 * animation gets type 1 and the gift.
	 */
	final void openGiftAnimation(Gifts gift) {
		Intent intent = new Intent(ChatMain.this, AnimationActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("gift", gift);
		// CHAT_PLAY_SEND_GIFT_ANIMATION_RESULT identifies the animation result. Both static send
		// flags are reset once the animation is launched.
		startActivityForResult(intent, CHAT_PLAY_SEND_GIFT_ANIMATION_RESULT);
		isGoToCateGoryAc = false;
		isOnclickSendGift = false;
	}


	/**
	 * Hides the music icon for any non-null scene.
	 */
	void showSceneBg(BaseScene scene) {
		if (scene != null) {
			getSceneView(scene);
			goneView(musicImage);
		}
	}

	private void setCurrentPage(int index) {
		indicatorView.setCurrentItem(index);
	}

	private void updateFlag(boolean flag) {
		requestDateData(flag);
	}


	/**
	 * setupView runs on the room information view before super.onResume. The first resume only is
	 * used to schedule the helper codes in showGiftMenuItems. Music resumes when its flags allow.
	 * The gift result receiver is created once and registered again only if it is not registered.
	 */
	@Override
	protected void onResume() {
		View root = findViewById(R.id.chat_room_infomation);
		setupView(root);
		super.onResume();
		if (!hasResumed) {
			hasResumed = true;
		}
		isInBackground = false;
		if (!firstResumeHandled) {
			firstResumeHandled = true;
			showGiftMenuItems();
		}
		playBgmIfEnabled();
		if (chatReceiver == null) {
			chatReceiver = new ChatMainTaskB(this);
		}
		if (!chatReceiver.isregister) {
			chatReceiver.registerReceiver();
		}

		checkScenePaused();
	}

	/**
	 * Pauses background music and any voice message being played while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopMusic();
		if (chatMsgUtil != null) {
			chatMsgUtil.stopPlay();
		}
		playCurrentScene();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycleDrawable(mDrawable);
	}

	/**
	 * Releases the screen's resources. handleLifecycleEvent runs before super.onDestroy; with
	 * "onDestroy" it clears chatMsgUtil and, if finish has not already done so, unregisters the
	 * receivers. The alarms, RxBus subscription, download callback, cached bitmap, dismiss handler
	 * and dismiss thread are released after that.
	 */
	@Override
	protected void onDestroy() {
		destroyBitmapDrawable();
		handleLifecycleEvent("onDestroy");
		super.onDestroy();
		if (disposable != null) {
			RxBus.unSubscibe(GiveCoinsEvent.class, disposable);
		}
		avatarImage3 = null;
		user = null;
		recycleBitmap(faceTabIconOne);
		recycleBitmap(backgroundImage);
		recycleBitmap(bottomImageView);
		recycleBitmap(avatarView);
		recycleBitmap(authedImage);
		recycleBitmap(bottomIcon);
		recycleBitmap(cardIcon);
		recycleBitmap(leftAnimView);
		recycleBitmap(recyclableImage);
		if (animatingViewA != null) {
			animatingViewA.clearAnimation();
			animatingViewA.setVisibility(View.GONE);
			animatingViewA = null;
		}
		if (animatingViewB != null) {
			animatingViewB.clearAnimation();
			animatingViewB.setVisibility(View.GONE);
			animatingViewB = null;
		}
		if (chatMsgUtil != null) {
			chatMsgUtil.showMoneyLimitIndex = 0;
			if (chatMsgUtil.limitMsgList != null) {
				chatMsgUtil.limitMsgList.clear();
			}
			chatMsgUtil.limitHandler.removeMessages(1);
			App.layout_limit_money = null;
			chatMsgUtil.limitHandler = null;
		}
		if (alarmListenerA != null) {
			AlarmManager.getInstance().unRegister(alarmListenerA);
		}
		if (alarmListenerB != null) {
			AlarmManager.getInstance().unRegister(alarmListenerB);
		}
		isClearAllBmCache = true;
		restaurantScene.clear();
		hotelScene.clear();
		CoinsBusRegistrar.getInstance().setDownloadCallback((DownloadCallback)null);
		clearAdapters();
		if(faceAdapter!=null){
			faceAdapter.views=null;
			faceAdapter=null;
		}
		// The background bitmap decoded in loadBackground is recycled only if it has not been
		// already.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		if (dismissHandler != null) {
			Logger.i("---mServicesHandler-->>");
			// Removing callbacks and messages first means nothing queued for
			// ChatDialogDismissThread runs after teardown.
			dismissHandler.removeCallbacksAndMessages(null);
			dismissHandler = null;
		}
		if (dismissThread != null) {
			Logger.i("---mServicesHandler--chat_services_in_thread>>");
			dismissThread.interrupt();
		}
	}
    private ImageView bgSceneView;
    private MediaPlayer musicPlayer = null;
    boolean faceShowing = false;
    boolean moreShowing = false;
    boolean infoShowing = false;
    private int sentCount = 0;
    private int receivedCount = 0;

    boolean hasReceived = false;
    boolean hasSent = false;
    private boolean released = false;
    int dateCheckDelay;
    int evaluateDelay;

	private boolean chatFlag = false;
    /**
     * Same handler as handlerDa and delayHandler, so removing what 10086 here drops every code
     * queued by sendDelayedMessage.
     */
    private Handler timerHandler = handlerDa;

    // Releases chat resources; the message cache is only cleared when called from onDestroy
    private void handleLifecycleEvent(String caller) {
        if ("onDestroy".equals(caller)) {
            if (chatMsgUtil != null) {
                chatMsgUtil.clear();
                chatMsgUtil.clearSendMessageCache();
                chatMsgUtil.showMoneyLimitIndex = 0;
                if (chatMsgUtil.limitMsgList != null) {
                    chatMsgUtil.limitMsgList.clear();
                }
                chatMsgUtil.limitHandler.removeMessages(1);
                App.layout_limit_money = null;
                chatMsgUtil.limitHandler = null;
            }
            chatMsgUtil = null;
        }
        if (audioRecorderTask != null) {
            audioRecorderTask.release();
        }
        if (!released) {
            released = true;
            try {
                instance = null;
                timerHandler.removeMessages(10086);
                App.isUICancelEnterChatroomRequest = true;
                try {
                    unregisterReceivers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // chatReceiver is null if onResume never ran; the exception is caught and
                    // printed.
                    chatReceiver.unregisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (musicPlayer != null) {
                    musicPlayer.stop();
                    musicPlayer.release();
                    musicPlayer = null;
                }
                App.isUICancelEnterChatroomRequest = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the stand-up action on both pet fragments when they exist; they are created in
     * handleGetMiniVcard.
     */
    final void standUpPets() {
        if (leftPetFragment != null) {
            leftPetFragment.standUp();
        }
        if (rightPetFragment != null) {
            rightPetFragment.standUp();
        }
    }

    final void grovelPets() {
        if (leftPetFragment != null) {
            leftPetFragment.grovel();
        }
        if (rightPetFragment != null) {
            rightPetFragment.grovel();
        }
    }

    // Sends a game with a random result: game "2" has 3 outcomes, others 6
    final void sendRandomGameTip(String game) {
        int count = 6;
        if (!StringUtil.isEmpty(game)) {
            // max is 3 for game "2" and 6 for every other game.
            int max = !game.equals("1") && game.equals("2") ? 3 : count;
            Random random = new Random();
            // The tip is (a random value % max) + 1, so "1" to max: with a random value of 14 and
            // max 6, 14 % 6 = 2 gives "3".
            sendGameTip(game, "" + (Math.abs(random.nextInt(Math.abs(random.nextInt() + 1))) % max + 1));
        }
    }

    /**
     * Switches the bottom bar between text and voice input by toggling the two mode icons, the
     * speak button, its frame and the chat button; unknown values change nothing.
     */
    final void updateInputMode(int value) {
        switch (value) {
            // BTN_WRITE is text input; the send button shows only when the input is not blank, and
            // otherwise the add button takes its place.
            case BTN_WRITE:
                avatarImage.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.GONE);
                if (StringUtil.isBlank(inputText.getText().toString())) {
                    sendButton.setVisibility(View.GONE);
                    addImage.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    addImage.setVisibility(View.INVISIBLE);
                }

                speakButton.setVisibility(View.GONE);
                findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
                findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
                break;
            // BTN_SPEAK is voice input; the send button is hidden and the speak area replaces the
            // chat button.
            case BTN_SPEAK:
                avatarImage.setVisibility(View.GONE);
                backgroundView.setVisibility(View.VISIBLE);

                sendButton.setVisibility(View.GONE);

                speakButton.setVisibility(View.VISIBLE);

                addImage.setVisibility(View.VISIBLE);

                findViewById(R.id.speak_framelayout).setVisibility(View.VISIBLE);
                findViewById(R.id.chat_button).setVisibility(View.INVISIBLE);
                break;
            // BTN_EDIT switches back to the text layout but leaves the send and add buttons as
            // they are.
            case BTN_EDIT:
                avatarImage.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.GONE);
                speakButton.setVisibility(View.GONE);
                findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
                findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    final void releaseInput() {
        App.imm.hideSoftInputFromWindow(addImage.getWindowToken(), 0); // 强制隐藏键盘
        sendTypingState(false);
        App.getApplication(this).getBitmapCache().setEnabled(false, "ChatMain");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!faceShowing && !moreShowing && !isEditEmoji) {
                    result = super.onKeyDown(keyCode, event);
                } else {
                    // close the open panel instead of leaving
                    android.os.Message message = mHandler.obtainMessage();
                    if (faceShowing || isEditEmoji) {
                        message.what = CHANGE_UI_HIDE_LAYOUT;
                    } else if (moreShowing) {
                        message.what = CHANGE_UI_CHAT_MENU_LAYOUT;
                    }

                    mHandler.sendMessage(message);
                    result = true;
                }
                break;
            // 监听音量键
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raise the volume
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text from the input screen is posted only when the screen returns it (Back returns
        // nothing) and the network is available.
        if (requestCode == CHAT_TEXT_RESULT) {
            if (resultCode == RESULT_OK && data != null && App.isNetAviable()) { // 没网络不能输入
                layoutR.setVisibility(View.VISIBLE);
                String text = data.getStringExtra("text");
                android.os.Message message = mHandler.obtainMessage();
                message.what = CHAT_TEXT_RESULT;
                message.obj = text;
                mHandler.sendMessage(message);
                sendTypingState(false);
            }
        } else if (requestCode == CHAT_TAKEPHOTO_RESULT) {
            if (resultCode == RESULT_OK) {
                new ImageResultThread(this, data).start();
            }
        } else if (requestCode != CHAT_SELECTPHOTO_RESULT && requestCode != CHAT_SELECTPHOTO_RESULT_TO_SCENE) {
            if (requestCode == CHAT_PLAY_SEND_GIFT_ANIMATION_RESULT) {
                if (resultCode == RESULT_OK && data != null) {
                    Gifts mGifts = (Gifts) data.getSerializableExtra("gift");
                }
            } else if (requestCode == CHAT_PLAY_KICK_USER_ANIMATION_RESULT) {
                if (resultCode == RESULT_OK) {
                    if (infoLayout.getVisibility() != View.VISIBLE) {
                        infoShowing = false;
                    } else {
                        findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(this,
                                R.anim.kicked_orbit);
                        animation
                                .setAnimationListener(new HideAnimationListener(this));
                        if (infoLayout.getVisibility() == View.VISIBLE) {
                            infoLayout.startAnimation(animation);
                        }
                    }
                }
            } else if (requestCode == CHAT_PLAY_KICKED_OUT_ANIMATION_RESULT) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        kickedUser = (DateRecords) data.getSerializableExtra("user");
                        App.kickUser = kickedUser;
                    }
                    finish();
                    Animation animation = AnimationUtils.loadAnimation(this,
                            R.anim.kicked_orbit);
                    animation.setAnimationListener(new FinishAnimationListener(this));
                }
            } else if (requestCode == CHAT_APPROACHED_TERMS) {
                if (resultCode == RESULT_OK && data != null) {
                    String content = data.getStringExtra("WORD");
                    String oldcontent = inputText.getText().toString();
                    content = oldcontent + content;
                    inputText.setText(App.smileyUtil.getSmileyText(content));
                    // The cursor goes to the end of the combined text, and BTN_EDIT switches to
                    // the text layout without touching the send and add buttons.
                    inputText.setSelection(content.length()); // 设置光标位置
                    updateInputMode(BTN_EDIT);
                    approachedTermsImage.setVisibility(View.GONE);
                }
            } else if (requestCode == START_CHAT_ASSISTANT) {
                sendTypingState(false);
                if (resultCode == RESULT_OK && data != null) {
                    String content = data.getStringExtra("WORD");
                    android.os.Message phraseMessage = mHandler.obtainMessage();
                    // A chosen phrase is sent at once through handler message CHAT_TEXT_RESULT, the
                    // same path as typed text.
                    phraseMessage.what = CHAT_TEXT_RESULT;
                    phraseMessage.obj = content;
                    mHandler.sendMessage(phraseMessage);
                }
            } else if (requestCode == 111) {
                if (resultCode == RESULT_OK && data != null) {
                    evaluateResult = data.getStringExtra("evaluate");
                }
            } else if (requestCode == RESULTCODE_CHOOSE_RING) {
                if (data != null && resultCode == RESULT_OK) {
                    try {
                        getMp3Path(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_CODE_TRANSPOND) {
                if (data != null && resultCode == RESULT_OK) {
                    User mUser = (User) data.getSerializableExtra("user");
                    sendMessageToOther(selectedMessage, mUser);
                }
            } else if (requestCode == GOTOCATEGORYAC_REQUESTCODE) {
                if (isNeedShowDialog844) {
                    showSendGiftFailDialog();
                } else {
                    isFromeGoryAc844 = true;
                }
            } else if (requestCode == BUYVIP_SUCCESS_REQUESTCODE) {
                if (resultCode == RESULT_OK) {
                    giftLayout2.setVisibility(View.GONE);
                }
            } else if (mWeiboShare != null) {
                mWeiboShare.authorizeCallBack(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK && data != null) {
            // picked image: 3 sends it as a photo, 103 sets it as the chat background
            Uri uri = data.getData();
            if (App.isNetAviable() && uri != null) {
                // Prefers the file path resolved from the content Uri and falls back to the Uri's
                // own path.
                String imagePath = null;
                if (FileUtil.getFilePathByUri(uri) != null)
                    imagePath = FileUtil.getFilePathByUri(uri);
                else imagePath = uri.getPath();
                File imageFile = FileUtil.getFileByPath(imagePath);
                // A missing or empty file shows the no-file message.
                if (imageFile != null && imageFile.length() > 0) {
                    String mType = FileUtil.getMIMEType(imageFile);
                    if (!mType.endsWith("image/*")) {
                        ToastUtil.show(getString(R.string.string_file_format_error));
                    } else {
                        File bitmapPath = new File(App.IMAGE_PATH + "/");
                        if (!bitmapPath.exists()) {
                            bitmapPath.mkdirs();
                        }

                        // Output file in App.IMAGE_PATH named by twice the current millis, e.g.
                        // 1000 ms gives "2000".
                        File tmpFile = new File(App.IMAGE_PATH + "/" + System.currentTimeMillis() * 2);
                        // 限制作用,按比例缩小
                        int w = 0;
                        int h = 0;

                        boolean isWidth = BitmapUtil.isBitmapWidthGreaterThanHeight(imagePath);
                        boolean isSmallToCompress = BitmapUtil.isBitmapSmallerThanRequest(imagePath, 480, 640);
                        if (isSmallToCompress) {
                            w = 0;
                            h = 0;
                        } else if (isWidth) {
                            w = 640;
                            h = 480;
                        } else {
                            w = 480;
                            h = 640;
                        }

                        Bitmap b = BitmapUtil.getResizeBitmap(imagePath, w, h);
                        // An undecodable image ends the handling silently.
                        if (b == null) return;
                        int rotate = 0;
                        // A fresh timestamped file normally does not exist yet, so the EXIF
                        // rotation is applied and the upright bitmap written to tmpFile.
                        if (!tmpFile.exists()) {
                            rotate = getImageRotation(imagePath);
                            if (rotate != 0) {
                                Matrix m = new Matrix();
                                m.preRotate(rotate);
                                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                            }
                            BitmapUtil.compressBitmap(ChatMain.this, b, Uri.fromFile(tmpFile));
                        }
                        // 压缩处理
                        int compressSize = App.screen_width < 480 ? 60 : 80;
                        int resizeHeight = b.getHeight() > compressSize ? compressSize : b.getHeight();
                        if (b.getHeight() > resizeHeight) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postScale(0.3f, 0.3f);
                                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // CHAT_SELECTPHOTO_RESULT_TO_SCENE copies the picture to external storage
                        // and makes it the chat background; CHAT_SELECTPHOTO_RESULT sends it as a
                        // photo.
                        if (requestCode == CHAT_SELECTPHOTO_RESULT_TO_SCENE) {
                            // The background copy goes to the external storage root under the
                            // current millis.
                            String destPath = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/" + System.currentTimeMillis();
                            FileUtil.copyFile(tmpFile.getAbsolutePath(), destPath);

                            goneAllScene();// 设置背景的话，隐藏宠物

                            // A synthetic scene with id "fromphoto" and dynamic 0;
                            // applySceneForRecord recognises that id and loads the stored photo
                            // path.
                            BaseScene mBaseScene = new BaseScene();
                            mBaseScene.setItemId("fromphoto");
                            mBaseScene.setScenceName("photo");
                            mBaseScene.setPhoto(destPath);
                            mBaseScene.setDynamic(0);

                            handleUpdateChecked(mBaseScene);
                            ImageLoader.getInstance().displayImage(
                                    "file:/" + destPath, iv_main_layout);
                            moreFun.setScene(mBaseScene);
                        } else {

                            // The reduced bitmap is kept in resizedBitmap while SendPhotoActivity
                            // opens with the saved file's path.
                            resizedBitmap = b;
                            openSendPhoto(tmpFile.getAbsolutePath());
                        }
                    }
                } else {
                    ToastUtil.show(getString(R.string.string_file_no_exist));
                }
            }
        }
    }

    /**
     * Builds the type 14 gift message shown after a gift request ends. It is marked displayed when
     * no task-list record exists for the jid or when that record is the current partner; a record
     * for someone else marks it not displayed. With saveMessage (the success path) it is stored,
     * the task list reordered and the gift saved with the message id; the fail path shows it
     * without storing. It is shown only when jid matches the partner.
     */
    private synchronized void sendGiftMessage(Gifts gifts, boolean saveMessage,
                                              final String jid) {
        if (App.isNetAviable()) {
            Message message = new Message();
            message.setType(14);

            message.setBody(gifts.msgtext);
            message.setGifts(gifts);

            DateRecords dateRecord = App.getDatingRecordFromTaskList(jid);
            if (dateRecord == null) {
                message.setDisplayed(true);
            } else {
                if (user == null) {
                    message.setDisplayed(false);

                } else {
                    if (user.getJid().equals(dateRecord.getJid())) {
                        message.setDisplayed(true);

                    } else {
                        message.setDisplayed(false);

                    }
                }
            }

            if (dateRecord != null && dateRecord.getJid() != null
                    && dateRecord.getJid().length() > 0) {
                message.setJid(dateRecord.getJid());
                message.setTo(dateRecord.getJid());
                message.setToNick(dateRecord.getNick());
            }

            message.setFrom(App.myVcard.getJid());
            message.setFromNick(App.myVcard.getNick());
            Date date = new Date(System.currentTimeMillis());
            message.setDate(date);

            // 更新消息
            if (saveMessage) {
                App.reorderDatingTaskByLastMsg(dateRecord, message);
                App.dbUtil.saveDateRecordMessage(message);

                gifts.setMsgId(message.getMsgId());
                App.dbUtil.saveMyLikeGift(gifts);
            }

            if (jid != null && user != null) {
                if (user.getJid().equals(jid))
                    outShowOnChatWin(message);

            }

        }
    }

    /**
     * Builds a type 13 notice for the partner, stores it, reorders the task list and shows it; it
     * is not passed to ACTION_REQUEST_SEND_MESSAGE. Offline nothing happens.
     */
    private synchronized void sendNoticeMessage(String notice) {
        if (App.isNetAviable()) {
            Message message = new Message();
            message.setType(13);
            message.setBody(notice);
            if (user != null && user.getJid() != null
                    && user.getJid().length() > 0) {
                message.setJid(user.getJid());
                message.setTo(user.getJid());
                message.setToNick(user.getNick());
            }

            message.setFrom(App.myVcard.getJid());
            message.setFromNick(App.myVcard.getNick());
            Date date = new Date(System.currentTimeMillis());
            message.setDate(date);

            // 更新消息
            App.reorderDatingTaskByLastMsg(user, message);
            App.dbUtil.saveDateRecordMessage(message);

            outShowOnChatWin(message);
        }
    }

    /**
     * Sends a game result as type 24 with subject "game-tip", e.g. "1-3". Offline, or with no
     * partner jid, nothing happens; a block from either side shows one of two toasts. The body is
     * a fallback text resource, which sendMessage may replace with a fixed game text under its
     * leave rule.
     */
    private synchronized void sendGameTip(String game, String tip) {
        if (App.isNetAviable() && user != null && user.getJid().length() > 0) {
            if (user != null) {

                if (user.blackme) {
                    ToastManager.getInstance().showToast(
                            getString(R.string.TxtBlockChat));
                    return;
                } else if (user.inblacklist) {
                    ToastManager.getInstance()
                            .showToast(getString(R.string.TxtBlockChat2));
                    return;
                }
            }
            // Counter rule shared by the send paths: while nothing has been received and
            // autoSendEnabled holds, code 19 is asked for; when exactly one message each way has
            // passed, code 6 is queued after dateCheckDelay. Both apply only while autoReplyCount
            // is below 3.
            sentCount++;
            hasSent = true;
            if (!hasReceived && hasSent) {
                if (autoSendEnabled && autoReplyCount < 3) {
                    sendDelayedMessage(19, (long) evaluateDelay);
                }
            }
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1) {
                if (autoReplyCount < 3) {
                    sendDelayedMessage(6, (long) dateCheckDelay);
                }
            }

            Message message = new Message();
            message.setType(24);
            message.setSubject(game + "-" + tip);
            message.setNowUse(true);
            if (user != null && !user.getJid().equals("")) {
                message.setTo(user.getJid());
            } else {
                message.setTo("waiter.mk");
            }
            message.setBody(getString(R.string.string_game_to_low_version_tip));
            sendMessageDefault(message);
            // 更新SingleChatActivity界面
            if (user != null && !user.getJid().equals(""))
                outShowOnChatWin(message);
        }
    }

    /**
     * Entry for typed text; fromHelper false keeps the leave-rule rewrite in sendMessage.
     */
    final synchronized void sendPlainText(String content) {
        sendTextMessage(content, false);
    }

    /**
     * Sends a text message; empty text or no network does nothing. The counters only move with a
     * partner jid, but the message is sent anyway, addressed to the service account when there is
     * no partner. fromHelper is true for service relays (waiter type 20) and reaches sendMessage
     * as sendbly, which skips the leave rewrite. Robot chats add the robot fields. chatMsgUtil
     * must be set, since the log line reads it.
     */
    private synchronized void sendTextMessage(String content, boolean fromHelper) {
        if (App.isNetAviable()) {
            if (content != null && content.length() > 0) {
                if (user != null && user.getJid().length() > 0) {
                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent) {
                        if (autoSendEnabled && autoReplyCount < 3) {
                            sendDelayedMessage(19, (long) evaluateDelay);
                        }
                    }
                    if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1) {
                        if (autoReplyCount < 3) {
                            sendDelayedMessage(6, (long) dateCheckDelay);
                        }
                    }

                }

                Message message = new Message();
                message.setType(0);
                message.setFromHelper(fromHelper);
                if (user != null && !user.getJid().equals("")) {
                    message.setTo(user.getJid());
                } else {
                    message.setTo("waiter.mk");
                }

                message.setBody(content);
                if (isRobotChat) {
                    message.setRobotSessionId(robotSessionId);
                    message.setRobotChatIndex(robotChatIndex);
                    message.setRobot(isRobotChat);
                    message.setRobotChatResp(chatMsgUtil.getRobotChatResp()
                            + "");
                }
                LogUtil
                        .log("robotSessionId=" + robotSessionId
                                + ",robotChatIndex" + robotChatIndex
                                + "robotChatResp="
                                + chatMsgUtil.getRobotChatResp() + ",isRobot="
                                + isRobotChat);

                sendMessage(message, fromHelper);

                // 更新SingleChatActivity界面
                if (user != null && !user.getJid().equals(""))
                    outShowOnChatWin(message);
            }
        }
    }

    /**
     * Sends a picture as type 3 whose body is the base64 thumbnail of b, also kept in chatBody.
     * Block checks and counters follow the other send paths. After sendMessage the body is put
     * back to chatBody, undoing any text sendMessage appended, then the state is set to 4 and the
     * message shown and stored again for the partner.
     */
    final void sendImageMessage(String photoPath, Bitmap b) {
        if (App.isNetAviable()) {
            Message message = new Message();
            if (user != null && user.getJid().length() > 0) {
                if (user != null) {
                    if (user.blackme) {
                        ToastManager.getInstance().showToast(
                                getString(R.string.TxtBlockChat));
                        return;
                    } else if (user.inblacklist) {
                        ToastManager.getInstance()
                                .showToast(getString(R.string.TxtBlockChat2));
                        return;
                    }
                }
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent) {
                    if (autoSendEnabled && autoReplyCount < 3) {
                        sendDelayedMessage(19, (long) evaluateDelay);
                    }
                }
                if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1) {
                    if (autoReplyCount < 3) {
                        sendDelayedMessage(6, (long) dateCheckDelay);
                    }
                }

            }

            if (user != null && !user.getJid().equals(""))
                message.setTo(user.getJid());
            else
                message.setTo("waiter.mk");
            message.setType(3);
            message.setFilePath(photoPath);
            String fileName = String.valueOf(System.currentTimeMillis());

            message.setFileName(fileName);
            String thumb = BitmapUtil.compressImagebybase64(b);

            message.setBody(thumb);
            if (isRobotChat) {
                message.setRobotSessionId(robotSessionId);
                message.setRobotChatIndex(robotChatIndex);
                message.setRobot(isRobotChat);
                message.setRobotChatResp(chatMsgUtil.getRobotChatResp()
                        + "");
            }
            message.chatBody = thumb;
            sendMessageDefault(message);
            message.setMsgState(4);
            if (user != null && !user.getJid().equals("")) {
                message.setBody(message.chatBody);
                outShowOnChatWin(message);
                App.dbUtil.saveDateRecordMessage(message);

            }
            // startDismissThread only starts a thread when the passed layout's id is
            // chat_services_in_layout.
            startDismissThread(null, messageListView, 5);
        }
    }

    private boolean sending = false;

    boolean autoMarkRead = true;

    private int followUpDelay;
    int autoReplyDelay;

    private int showPhotoDelay;
    boolean tabWindowShown = false;

    /**
     * Sends a recording as type 1 with its path, a millis file name and the length string from
     * getVideoTime. Block checks and counters match the other send paths, but here code 6 waits
     * approachType (2000 ms) and code 19 autoReplyDelay. The shown copy gets state 4 after
     * sending.
     */
    final void sendVoiceMessage(String recordFilePath, String recLen) {
        boolean netAvailable = App.isNetAviable();
        if (netAvailable) {
            Message message = new Message();

            if (user != null && user.getJid().length() > 0) {
                if (user != null) {
                    if (user.blackme) {
                        ToastManager.getInstance().show(getString(R.string.TxtBlockChat));
                        return;
                    }
                    if (user.inblacklist) {
                        ToastManager.getInstance().show(getString(R.string.TxtBlockChat2));
                        return;
                    }
                }

                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent && autoSendEnabled
                        && autoReplyCount < 3) {
                    sendDelayedMessage(19,
                            autoReplyDelay);
                }
                if (hasReceived && hasSent && sentCount == 1
                        && receivedCount == 1 && autoReplyCount < 3) {
                    sendDelayedMessage(6,
                            approachType);
                }
            }

            if (user != null && !user.getJid().equals("")) {
                message.setTo(user.getJid());
            } else {
                message.setTo("waiter.mk");
            }
            message.setType(1);
            message.setFilePath(recordFilePath);
            message.setFileName(String.valueOf(System.currentTimeMillis()));
            message.setRecLen(recLen);

            if (isRobotChat) {
                message.setRobotSessionId(robotSessionId);
                message.setRobotChatIndex(robotChatIndex);
                message.setRobot(isRobotChat);
                message.setRobotChatResp(chatMsgUtil.getRobotChatResp() + "");
            }

            // 发送消息统一入口
            sendMessageDefault(message);
            if (user != null && !user.getJid().equals("")) {
                message.setMsgState(4);
                outShowOnChatWin(message);
            }

            startDismissThread(null, messageListView,
                    5);

        }
    }

    /**
     * Sends a downloaded GIF face as type 26 marked with url "face_gif"; under the leave rule
     * sendMessage keeps the custom-face alert text for that marker. Besides the usual counter
     * codes, code 18 is queued after followUpDelay whenever there is a partner.
     */
    final void sendCustomFace(ChatFace face) {
        if (face != null) {
            boolean netAvailable = App.isNetAviable();
            if (netAvailable) {
                Message message = new Message();

                if (user != null && user.getJid().length() > 0) {
                    if (user != null) {
                        if (user.blackme) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat));
                            return;
                        }
                        if (user.inblacklist) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }

                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent && autoSendEnabled
                            && autoReplyCount < 3) {
                        sendDelayedMessage(19,
                                autoReplyDelay);
                    }
                    if (hasReceived && hasSent && sentCount == 1
                            && receivedCount == 1 && autoReplyCount < 3) {
                        sendDelayedMessage(6,
                                approachType);
                    }
                    sendDelayedMessage(18,
                            followUpDelay);
                }
                if (user != null && !user.getJid().equals("")) {
                    message.setTo(user.getJid());
                } else {
                    message.setTo("waiter.mk");
                }
                message.setType(26);
                message.url = "face_gif";
                message.setChatFace(face);

                message.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(message);
                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(message);
                }

                startDismissThread(null, messageListView,
                        5);
            }
        }
    }

    /**
     * Same as sendCustomFace but without the "face_gif" marker, so under the leave rule
     * sendMessage swaps the body for the other fixed face text, and showActionMenu offers no menu
     * for it.
     */
    final void sendChatFace(ChatFace face) {
        if (face != null) {
            boolean netAvailable = App.isNetAviable();
            if (netAvailable) {
                Message message = new Message();

                if (user != null && user.getJid().length() > 0) {
                    if (user != null) {
                        if (user.blackme) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat));
                            return;
                        }
                        if (user.inblacklist) {
                            ToastManager.getInstance().show(getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }

                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent && autoSendEnabled
                            && autoReplyCount < 3) {
                        sendDelayedMessage(19,
                                autoReplyDelay);
                    }
                    if (hasReceived && hasSent && sentCount == 1
                            && receivedCount == 1 && autoReplyCount < 3) {
                        sendDelayedMessage(6,
                                approachType);
                    }
                    sendDelayedMessage(18,
                            followUpDelay);
                }
                if (user != null && !user.getJid().equals("")) {
                    message.setTo(user.getJid());
                } else {
                    message.setTo("waiter.mk");
                }
                message.setType(26);
                message.setChatFace(face);
                message.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(message);
                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(message);
                }

                startDismissThread(null, messageListView,
                        5);
            }
        }
    }


    /**
     * Adds a message to messageList and the list adapter while isChatPaused() is true and a
     * partner is set. The partner's image and audio messages are then marked read; the flag passed
     * to setDatingTaskUnreadMsg is true only when autoMarkRead is on and at least one row changed.
     */
    public void updateChatBubbleView(Message msg) {
        if (isChatPaused()) {
            if (user != null) {
                messageList.add(msg);
                chatMsgUtil.setMessage(msg);
                if (user != null && user.getJid() != null) {
                    boolean b = autoMarkRead && App.dbUtil
                            .setAllMessageReadedByJidForImageAndAudio(user
                                    .getJid()) > 0;
                    App.setDatingTaskUnreadMsg(user.getJid(), b);
                }
            }
        }
    }

    private void sendMessageDefault(Message message) {
        sendMessage(message, false);
    }

    /**
     * Common send step. Fills partner and my own fields, a fresh date and an id, then applies the
     * leave rule, the ball note, the ACTION_REQUEST_SEND_MESSAGE broadcast, the ball response,
     * storage, the harass tip and the ten-message check, and cancels the one-minute alarm. sendbly
     * true skips the leave rule.
     */
    public void sendMessage(Message message, boolean sendbly) {
        if (user != null && user.getJid() != null
                && user.getJid().length() > 0) {
            message.setJid(App.getBareJid(user.getJid()));
            message.setTo(user.getJid());
            message.setToNick(user.getNick());
        }
        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());


        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        message.getMsgId();// 创建id
        message.setFromAvatar(App.myVcard.getAvatar());

        // Leave rule: when the last stored message was a leave message or of type 10, or there is
        // no history at all, types 5, 24 and 26 get fixed bodies and realType "leave". A
        // first-ever game message (type 24) therefore goes out with the fixed game text.
        if (!sendbly && user != null) {
            Message lastMessage = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());

            if (lastMessage != null) {

                boolean b = "leave".equals(lastMessage.realType)
                        || lastMessage.getType() == 10;
                if (b) {
                    switch (message.getType()) {
                        case 5:
                            message.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            message.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                                message.setBody(getString(R.string.string_send_custom_face_alert));
                            } else {
                                message.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    message.realType = "leave";
                }

            } else {
                switch (message.getType()) {
                    case 5:
                        message.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        message.setBody("这是条游戏消息");
                        break;
                    case 26:
                        if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                            message.setBody(getString(R.string.string_send_custom_face_alert));
                        } else {
                            message.setBody("这是条羊小驼消息");
                        }
                        break;
                }
                message.realType = "leave";
            }
        }


        // 添加给你的球的响应字段
        String ballChatStr = null;


        // Ball note: only on the first message to this jid, and only while the partner's ball has
        // an id and is not yet answered, the ball string is appended to the body.
        if (user != null && App.dbUtil.getSendMessageCountByJid(user.getJid()) == 0) {
            if (user != null && !user.isResponsed() && user.getBall() != null && !TextUtils.isEmpty(user.getBall().getBallid()))
                ballChatStr = getString(R.string.string_chat_from_ball);
            if (ballChatFlag) {
            }
            if (ballChatStr != null) {
                message.setBody(message.getBody() + ballChatStr);
            }
        }

        // Broadcast through the application context; the message is stored only after the
        // broadcast.
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        intent.putExtra("msg", message);
        App.ctx.sendBroadcast(intent);

        sendBallResponse();

        App.dbUtil.saveDateRecordMessage(message);
        updateHarassTip(1);
        checkTenMsgTip();

        // Sending cancels the one-minute ListenEvent alarm started by the last received message.
        if (alarmListenerB != null) {
            AlarmManager.getInstance().unRegister(alarmListenerB);
        }
    }

    /**
     * Forwards a message to another user. It changes the passed object itself (the long-pressed
     * message), clears its id, applies the same leave rule as sendMessage without the sendbly
     * switch, and sends it with "is_direct" true when sending data is enabled. A user without a
     * task-list record first gets one from buildRecordFromUser.
     */
    public static void sendMessageToOther(Message message, User user) {
        if (user != null && user.getJid() != null
                && user.getJid().length() > 0) {
            message.setJid(App.getBareJid(user.getJid()));
            message.setTo(user.getJid());
            message.setToNick(user.getNick());
        }
        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());
        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        message.setMsgId(null);
        message.setFromAvatar(App.myVcard.getAvatar());

        if (user != null) {
            Message lastMessage = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());

            if (lastMessage != null) {
                boolean b = "leave".equals(lastMessage.realType)
                        || lastMessage.getType() == 10;
                if (b) {
                    switch (message.getType()) {
                        case 5:
                            message.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            message.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                                message.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                            } else {
                                message.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    message.realType = "leave";
                }

            } else {
                switch (message.getType()) {
                    case 5:
                        message.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        message.setBody("这是条游戏消息");
                        break;
                    case 26:
                        if ((!TextUtils.isEmpty(message.url)) && message.url.equals("face_gif")) {
                            message.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                        } else {
                            message.setBody("这是条羊小驼消息");
                        }
                        break;
                }
                message.realType = "leave";
            }
        }

        if (App.isSendDataEnable()) {
            if (App.getDatingRecordFromTaskList(user.getJid()) == null) {
                DateRecords record = buildRecordFromUser(user);
                ChatManager.getInstance().addDatingRecord(record);
            }

            Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", message);
            intent.putExtra("is_direct", true);

            App.ctx.sendBroadcast(intent);
            App.dbUtil.saveDateRecordMessage(message);
            ToastManager.getInstance().show(App.ctx.getString(R.string.chatmain_transpond_success));
        }
    }

    /**
     * Shows the guard dialog when the stored count of my messages to the partner is exactly 10 and
     * the per-account flag still allows it; the 9th and 11th sends do nothing.
     */
    private void checkTenMsgTip() {
        if (user != null) {
            int allSendMsgSize = App.dbUtil.getSendMessageCountByJid(user
                    .getJid());
            Logger.e("===allSendReadMsgSize=====>>>" + allSendMsgSize);
            if (allSendMsgSize == 10 && PreferenceUtils.getBooleanVal(
                    App.myAccount.getUsername() + "isShowChatTenMsg",
                    true)) {
                showGuardDialog();
            }

        }
    }

    public void outShowOnChatWin(Message msg) {
        updateChatBubbleView(msg);
    }

    /**
     * Handles a partner message. With a partner jid it updates the harass tip and counters: code
     * 19 while nothing has been sent yet, code 6 when exactly one message each way has passed. A
     * picture from a non-friend shows the photo tip once per partner if the setting allows. The
     * message is then displayed, the two-minute alarm dropped and a one-minute ListenEvent alarm
     * started.
     */
    private synchronized void onMessageReceived(Message message) {

        if (user != null && user.getJid().length() > 0) {
            updateHarassTip(2);
            receivedCount++;
            hasReceived = true;
            if (hasReceived && !hasSent && autoSendEnabled
                    && autoReplyCount < 3) {
                sendDelayedMessage(19, autoReplyDelay);
            }
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                    && autoReplyCount < 3) {
                sendDelayedMessage(
                        6,
                        approachType);
            }
        }

        if (message.getType() == 3
                && user != null && !StringUtil.isEmpty(user.getJid())) {
            String isfriend = user.getIsfriend();
            // 如果不是好友，要触发自动秀图片
            if ((StringUtil.isEmpty(isfriend) || isfriend
                    .equals("false"))) {
                // 触发自动秀图片逻辑
                boolean isSendShowShield = App.sysSettings
                        .isSendShowShield();
                if (isSendShowShield && !user.isEvenShowPhotoType()) {
                    mHandler.sendEmptyMessageDelayed(WAITER_RECEIVE_PHOTO_SHOW_TIP, showPhotoDelay);
                    user.setEvenShowPhotoType(true);
                    App.updateDatingTaskIsShowPhoto(true);
                }
            }
        }


        updateChatBubbleView(message);

        startDismissThread(null, messageListView,
                5);

        if (alarmListenerA != null) {
            AlarmManager.getInstance().unRegister(alarmListenerA);
        }
        alarmListenerB = AlarmManager.getInstance().register(1 * 60 * 1000,
                EventType.ListenEvent.class, false, false);

    }


    /**
     * Shows the phrases hint once per account: showCheatsPopup writes false under the same key.
     */
    public void onEventMainThread(EventType.ListenEvent event) {
        boolean isShowPopu = PreferenceUtils.getBooleanVal(
                App.myAccount.getUsername()
                        + "isShowCheatsPopu", true);
        if (isShowPopu) {
            showCheatsPopup(approachedTermsImage);
        }
    }

    /**
     * Draws a 129 x 32 dp popup above and left of the anchor: x is its screen x minus 90 dp and y
     * its screen y minus 32 dp, so with density 2 and an anchor at (600, 1000) the popup goes to
     * (420, 936). Focusable, outside-touchable and a background drawable together let a touch
     * outside close it.
     */
    private void showCheatsPopup(View view) {
        LinearLayout newsPopLayout = new LinearLayout(this);
        newsPopLayout
                .setBackgroundResource(R.drawable.xiuqiu_tanchu_bj);
        newsPopLayout.setGravity(Gravity.CENTER);
        TextView tipView = new TextView(this);
        LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tipView.setLayoutParams(pam);
        tipView.setText("这里有约会秘籍");
        tipView.setTextColor(Color.WHITE);
        newsPopLayout.addView(tipView);
        int popuWidth = 129;
        PopupWindow newsPop = new PopupWindow(newsPopLayout,
                App.dip2px(popuWidth),
                App.dip2px(32));
        // 设置弹出框之后可以点击其他地方使其消失
        newsPop.setFocusable(true);
        newsPop.setOutsideTouchable(true);
        newsPop.setBackgroundDrawable(new BitmapDrawable());
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        newsPop.showAtLocation(
                view,
                Gravity.TOP | Gravity.LEFT,
                loc[0] - App.dip2px(90),
                loc[1] - App.dip2px(32));
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()
                + "isShowCheatsPopu", false);
    }


    /**
     * Finishes oldThread when one is given. A new ChatDialogDismissThread on dismissHandler starts
     * only for a layout with id chat_services_in_layout; other layouts start nothing.
     */
    private synchronized void startDismissThread(final ChatDialogDismissThread oldThread, ViewGroup layout,
                                                 int type) {
        if (oldThread != null) {
            oldThread.finish();
        }
        switch (layout.getId()) {
            case R.id.chat_services_in_layout:
                dismissThread = new ChatDialogDismissThread(layout,
                        dismissHandler, type);
                dismissThread.start();
                break;
        }
    }


    /**
     * Shown for gift failure 844, either from ChatMainTaskB or after returning from the gift
     * category screen.
     */
    private void showSendGiftFailDialog() {
        AlertDialogCreator dialogCreator = AlertDialogCreator
                .createTwoButtonNormalDialog(this, false);
        dialogCreator.setTitle(getString(R.string.string_send_gift_fail));
        dialogCreator.setMessage(getString(R.string.TxtSendGiftFail844));
        dialogCreator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        dialogCreator.setLeftKeyListener(new GiftFailLeftListener(this));

        dialogCreator.showDialog();

    }

    /**
     * Refreshes the money banner whenever local money changes.
     */
    @Override
    public void handleUpdateLocalMoneyEvent() {
        super.handleUpdateLocalMoneyEvent();
        if (moneyBanner != null) {
            moneyBanner.updateMoney();
        }
    }

    /**
     * Clears the sending flag, sends 1102 to uiHandler and re-enables the send button.
     */
    final void resetSendState() {
        sending = false;
        android.os.Message msg = uiHandler.obtainMessage();
        msg.what = 1102;
        uiHandler.sendMessage(msg);
        sendButton.setEnabled(true);

    }


    /**
     * Inserts a face at the cursor while the text is under 997 chars. Indices within smilenames
     * use the named codes; later ones become system codes padded to two digits: with 100 names,
     * index 105 gives "{05}" and 112 gives "{12}".
     */
    final void insertSmiley(int index) {
        if (inputText.getText().length() < 997) {
            String smileyString = null;
            if (index < SmileLayoutInitUtil.smilenames.length) {
                smileyString = SmileLayoutInitUtil.smilenames[index];
            } else {
                int fixSystemFaceIndex = index
                        - SmileLayoutInitUtil.smilenames.length;
                smileyString = fixSystemFaceIndex < 10 ? "{0" + fixSystemFaceIndex
                        + "}"
                        : "{" + fixSystemFaceIndex + "}";
            }

            CharSequence smileyStr = App.smileyUtil.getSmiley(smileyString);
            inputText.getText().insert(inputText.getSelectionStart(), smileyStr);
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Cleared first so items from an earlier menu do not pile up.
        menu.clear();
        // Copy and add-to-phrases are offered only for a selected message with
        // menuType 1. onContextItemSelected handles those ids.
        if (selectedMessage != null && menuType == 1) {
            menu.setHeaderTitle(R.string.chatmain_menu_txt_title);
            menu.add(0, CONTEXT_MENU_COPY_MESSAGE_BODY, 0,
                    R.string.chatmain_menu_copy);
            menu.add(0, CONTEXT_MENU_SAVE_TO_APPROACH, 0,
                    R.string.chatmain_menu_add_to_approach);

        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        boolean flag = false;
        if (selectedMessage != null) {
            switch (item.getItemId()) {
                case CONTEXT_MENU_COPY_MESSAGE_BODY:
                    UmengUtils.onEvent(ChatMain.this, "CLICK_MSG_MENU",
                            new String[]{"动作"}, new String[]{"复制文本"});
                    String text = selectedMessage.getBody();
                    // The android.text ClipboardManager is used, which takes plain text.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                    flag = true;
                    break;
                case CONTEXT_MENU_SAVE_TO_APPROACH:
                    UmengUtils.onEvent(ChatMain.this, "CLICK_MSG_MENU",
                            new String[]{"动作"}, new String[]{"加入常用语"});
                    String msgBody = selectedMessage.getBody();
                    boolean isExist = App.dbUtil
                            .getApproachedTermsIsExist(msgBody);
                    if (!isExist) {
                        MyApproachedTerms approachedWords = new MyApproachedTerms();
                        Long id = System.currentTimeMillis();
                        approachedWords.setId(id);
                        approachedWords.setBody(msgBody);
                        App.dbUtil.saveApproachedTerms(approachedWords);
                    }
                    flag = true;
                    break;
                default:
                    flag = super.onContextItemSelected(item);
                    break;
            }
        } else {
            flag = super.onContextItemSelected(item);
        }
        return flag;
    }
    private ImageView receiveGiftIcon;
    FrameLayout leftLayout;
    private ImageView avatarImageView;
    private boolean chatServicesShown = false;
    private boolean stopped = false;
    boolean datingLocked = false;
    private boolean resumeEnabled = false;
    private int selectedViewId = 0;
    boolean isActive = true;

    private int chatRoomCode;
    boolean isReady;
    private View.OnClickListener userClickListener;
    private Handler delayHandler = handlerDa;

    /**
     * Shows the no-money dialog for a gift. Yuanbao gifts use the yuanbao text; both texts are
     * formatted with the missing amount from getGoiddifference, which uses the giftPrice set in
     * showSendGiftDialog. App.isUseNewDialog chooses between the two dialog helpers.
     */
    private void showGiftNoMoneyDialog(Gifts gift) {
        if (gift != null) {
            boolean moneyTypeYuan = gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO);
            String metaBody = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
            String formatBody;
            if (moneyTypeYuan) {
                metaBody = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            }
            formatBody = String.format(metaBody, this.getGoiddifference(moneyTypeYuan));
            if (!App.isUseNewDialog) {
                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this,
                        false, false, getResources()
                        .getString(R.string.chat_main_sendgift_fiall_dilog_title),
                        formatBody, null);
                alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
                alertDialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
                alertDialogUtil.setRightKeyListener(new DismissDialogClickListener(this, alertDialogUtil));
                alertDialogUtil.setLeftKeyListener(new DismissAndOpenWalletListener(this, alertDialogUtil));
                alertDialogUtil.showDialog();
            } else {
                AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(
                        this, false);
                creator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
                creator.setMessage(formatBody);
                creator.setLeftKeyListener(new GiftNoMoneyCreatorLeftKeyListener(this, creator));
                creator.showDialog();
            }
        }
    }

    /**
     * Absolute value of the balance difference for giftPrice in yuanbao or gold, so a difference
     * of -30 is shown as 30.
     */
    public long getGoiddifference(boolean yuanbao) {
        return Math.abs(yuanbao ? CoinConverter.yuanbaoDifference(this.giftPrice)
                : CoinConverter.goldDifference(this.giftPrice));
    }

    /**
     * 602 uses the yuanbao text and amount; any other code, such as 601, uses the coin text.
     */
    private void showGiftFailDialog(int what) {
        boolean z = false;
        String metaBody = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
        if (what == 602) {
            metaBody = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            z = true;
        }
        String formatBody = String.format(metaBody, this.getGoiddifference(z));
        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this,
                false, false, getResources()
                .getString(R.string.chat_main_sendgift_fiall_dilog_title),
                formatBody, null);
        alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
        alertDialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
        alertDialogUtil.setRightKeyListener(new DismissDialogClickListener(this, alertDialogUtil));
        alertDialogUtil.setLeftKeyListener(new DismissAndOpenWalletListener(this, alertDialogUtil));
        alertDialogUtil.showDialog();
    }

    /**
     * Shows avatarImage only when the stored DND state is "1" or "2"; empty or any other value
     * hides it.
     */
    private void refreshDndState() {
        String isDnd = App.sysSettings.getIsInDndState();
        boolean showDnd = false;
        if (!StringUtil.isEmpty(isDnd) && (isDnd.equals("1") || isDnd.equals("2"))) {
            showDnd = true;
        }
        avatarImage.setVisibility(showDnd ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a new partner unless datingLocked. Undisturbed 1 shows the disturb tip, 2 only when
     * the partner is not among my favorites, 0 hides it; a shown tip hides after 5000 ms. The
     * scene is applied and a fast record queues codes 20 and 21 and clears its flag. user then
     * becomes the task-list record with the same jid, which drives the info view, favorite state
     * and toolbar; an empty jid resets the view.
     */
    final synchronized void setDatingUser(DateRecords record) {
        if (!this.datingLocked && record != null) {
            App.onDatingUserChanged(record);
            this.disturbMode = false;
            switch (record.undisturbed) {
                case 0:
                    goneView(this.harassTipLayout);
                    break;
                case 1:
                    harassTipText.setText(getString(R.string.string_disturb_tip));
                    this.disturbMode = true;
                    showView(this.harassTipLayout);
                    this.mHandler.postDelayed(this.delayedRunnable, 5000L);
                    break;
                case 2:
                    if (App.dbUtil.getFavoriteForMyByJid(record.getJid()) == null) {
                        harassTipText.setText(getString(R.string.string_disturb_tip));
                        this.disturbMode = true;
                        showView(this.harassTipLayout);
                        this.mHandler.postDelayed(this.delayedRunnable, 5000L);
                    } else {
                        goneView(this.harassTipLayout);
                    }
                    break;
                default:
                    break;
            }
            this.hintText.setVisibility(View.GONE);
            this.applySceneForRecord(record);
            if (pendingMessages.size() > 0) {
                pendingMessages.clear();
            }
            this.refreshDndState();
            this.user = null;
            this.user = record;
            chatMsgUtil.user = this.user;
            if (chatMsgUtil != null) {
                chatMsgUtil.stopPlay();
            }
            if (record.isFast()) {
                this.sendDelayedMessage(20, (long) this.chatRoomCode);
                this.sendDelayedMessage(21, (long) this.chatRoomCode);
                record.setFast(false);
                App.reorderDatingTaskIsFast(record, false);
            }
            if (record.getJid() != null && !record.getJid().equals("")) {
                // A jid missing from the task list leaves user null here.
                this.user = App.getDatingRecordFromTaskList(record.getJid());
                if (this.user != null) {
                    this.showDatingUserInfo(this.user);
                    setIsVisableChatServices(false);
                    this.updateFlag(true);
                    this.targetUser = UserConverter.toUser(this.user);
                    this.targetUser.setIsFavorite(this.user.isFavour());
                    this.updateFavoriteButton();
                    setToolbarEnabled(true);
                    if (this.user != null) {
                        // Copies nick, avatar and age into the favorites and fans tables.
                        App.dbUtil.updateFavoiteFromChatmain(this.user.getJid(), this.user.getNick(),
                                this.user.getImageFileId(), this.user.getAge());
                        App.dbUtil.updateFansFromChatmain(this.user.getJid(), this.user.getNick(),
                                this.user.getImageFileId(), this.user.getAge());
                    }
                }
            } else {
                this.setIsVisableChatServices(false);
                this.resetUserView(false);
            }
        }
    }

    /**
     * Stores the partner's mini card as a type 50 message from the partner to me, with id jid +
     * "MINI_CARD_INFO" so each partner has one card. The body puts the interest names, each
     * followed by a comma (names A and B give "A,B,"), inside a fixed sentence, or a fixed
     * question when there are none; url repeats the body. An existing card is updated, otherwise
     * saved.
     */
    private void saveMiniCardMessage(DateRecords datingUser) {
        this.lastMessage = new Message();
        this.lastMessage.setType(50);
        this.lastMessage.setMsgId(datingUser.getJid() + "MINI_CARD_INFO");
        String courtJid = datingUser.getJid();
        if (courtJid != null) {
            this.lastMessage.setJid(courtJid);
        }
        this.lastMessage.setTo(App.myVcard.getJid());
        this.lastMessage.setToNick(App.myVcard.getNick());
        this.lastMessage.setFrom(courtJid);
        this.lastMessage.setFromNick(datingUser.getNick());
        this.lastMessage.setDate(new Date(System.currentTimeMillis()));
        this.lastMessage.setSex(datingUser.getSex());
        this.lastMessage.setAge(datingUser.getAge());
        this.lastMessage.setProvince(datingUser.getProvince());
        this.lastMessage.setCity(datingUser.getCity());
        this.lastMessage.setFromAvatar(datingUser.getImageFileId());
        String summary = "";
        Iterator iterator = datingUser.getmInterestItems().iterator();
        while (iterator.hasNext()) {
            summary = summary + ((InterestItem) iterator.next()).getName() + ",";
        }
        if (TextUtils.isEmpty(summary)) {
            this.lastMessage.setBody("你猜我喜欢做什么？");
        } else {
            this.lastMessage.setBody("我喜欢" + summary + "你对这些感兴趣吗？");
        }
        this.lastMessage.url = this.lastMessage.getBody();
        if (App.dbUtil.getRecordMessageByMsgId(datingUser.getJid() + "MINI_CARD_INFO") != null) {
            App.dbUtil.updateMessage(this.lastMessage);
        } else {
            App.dbUtil.saveDateRecordMessage(this.lastMessage);
        }
    }

    /**
     * Turns an already listed message into the mini card: same profile fields and sentence, but
     * the sentence goes to url only and the body is left as it was.
     */
    private void fillMiniCardMessage(DateRecords datingUser, Message preparedMessage) {
        this.lastMessage = preparedMessage;
        this.lastMessage.setType(50);
        this.lastMessage.setSex(datingUser.getSex());
        this.lastMessage.setAge(datingUser.getAge());
        this.lastMessage.setProvince(datingUser.getProvince());
        this.lastMessage.setCity(datingUser.getCity());
        this.lastMessage.setFromAvatar(datingUser.getImageFileId());
        String summary = "";
        Iterator iterator = datingUser.getmInterestItems().iterator();
        while (iterator.hasNext()) {
            summary = summary + ((InterestItem) iterator.next()).getName() + ",";
        }
        if (TextUtils.isEmpty(summary)) {
            this.lastMessage.url =  "你猜我喜欢做什么？";
        } else {
            this.lastMessage.url =  "我喜欢" + summary + "你对这些感兴趣吗？";
        }
        App.dbUtil.updateMessage(this.lastMessage);
    }

    /**
     * Marks the scene with sc's id selected and every other scene unselected; a scene with a null
     * id throws, the exception is swallowed and later scenes keep their old state.
     */
    private void selectScene(BaseScene sc) {
        if (sc != null)
            try {
                for (BaseScene scene : allSceneList) {
                    if (scene.getItemId().equals(sc.getItemId())) {
                        scene.setSelected(true);
                    } else {
                        scene.setSelected(false);
                    }
                }
            } catch (Exception e) {
                // Ignored
            }
    }

    /**
     * Both branches keep only the scene and desk of the current user through
     * copyDatingRecordBasics. When not locked, the partner view is also reset to the placeholder
     * and hidden, and the send state reset.
     */
    final synchronized void resetUserView(boolean isSameUser) {
        if (this.datingLocked) {
            if (this.user != null) {
                this.user = this.copyDatingRecordBasics(this.user);
            }
        } else {
            if (this.user != null) {
                this.user = this.copyDatingRecordBasics(this.user);
            }
            this.avatarLayout.setOnClickListener(null);
            this.avatarImage3.setImageResource(R.drawable.person_center_male);
            this.infoLayout.setVisibility(View.GONE);
            this.findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
            this.actionLayout.setVisibility(View.GONE);
            this.rootLayout.setVisibility(View.GONE);
            this.setIsVisableChatServices(false);
            this.resetSendState();
        }
    }

    /**
     * Copies scene and desk only when both are non-blank: scene "2" with desk "" yields an empty
     * record.
     */
    private DateRecords copyDatingRecordBasics(DateRecords userToCopy) {
        DateRecords n = new DateRecords();
        if (userToCopy != null && !StringUtil.isBlank(userToCopy.getScene())) {
            if (!StringUtil.isBlank(userToCopy.getDesk())) {
                n.setScene(userToCopy.getScene());
                n.setDesk(userToCopy.getDesk());
            }
        }
        return n;
    }

    /**
     * Shows the partner's header: nick, status icon, organisation, gender icon, avatar and badges,
     * with avatar clicks wired. Gender "male" gives the boy icon and any other non-empty value
     * except "null" the girl icon; otherwise the icon is left as is. For a non-friend with both
     * stranger settings on, WAITER_ENTER_STRANGER is posted after chatRoomCode ms.
     */
    final void showDatingUserInfo(DateRecords user) {
        this.currentDating = user;
        if (user != null) {
            this.rootLayout.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.GONE);
            this.findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
            this.actionLayout.setVisibility(View.VISIBLE);
        }
        this.countText.setVisibility(View.VISIBLE);
        this.findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
        this.faceTabIconOne.setVisibility(View.GONE);
        this.setStatusIcon(user.getStatus());
        countText.setText(user.getNick());
        BrotherIconUtil.showBrotherIcon(user.getBrotherType(), avatarImage2);
        hideView(avatarImage2);
        if (avatarImage2.getVisibility() == View.VISIBLE) {
        }

        if (TextUtils.isEmpty(user.getOrgName())) {
            hideView(R.id.org_name_tv);
        } else {
            hideView(R.id.org_name_tv);
            showText(R.id.org_name_tv, user.getOrgName());

        }


        int userBackgroundRes = 0;
        String gender = "";
        try {

            gender = user.getSex();
            if (gender != null && !"".equals(gender) && !"null".equals(gender)) {
                if (gender.equals("male")) {
                    userBackgroundRes = R.drawable.icon_boy;
                } else {
                    userBackgroundRes = R.drawable.icon_girl;
                }
                this.backgroundImage.setBackgroundResource(userBackgroundRes);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.loadRecordImage(user, this.avatarImage3);
        // The badges use this.user, not the parameter; setDatingUser passes this.user, so they
        // match there.
        BadgeViewUtil.bindBadges(this, this.user, actionLayout, true);

        avatarLayout.setOnClickListener(userClickListener);
        avatarContainer.setOnClickListener(userClickListener);

        String str = user.getIsfriend();
        if (StringUtil.isEmpty(str) || str.equals("false")) {
            boolean show = App.sysSettings.isStrangerShowShield();
            boolean isShow = App.sysSettings.isShield();
            if (show && isShow) {
                this.mHandler.sendEmptyMessageDelayed(WAITER_ENTER_STRANGER, (long) this.chatRoomCode);
            }
        }
    }

    /**
     * Display size in pixels from the default display, as {width, height}.
     */
    private int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    /**
     * Rounds half up: density 1.5 and 3 dp give (int)(4.5 + 0.5) = 5 px; 0 returns 0 directly.
     */
    public int dpToPx(Context context, float f) {
        return f == 0.0F ? 0 : (int) (context.getResources().getDisplayMetrics().density * f + 0.5F);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isActive = false;
        this.stopped = true;
        this.sendTypingState(false);
        this.stopMusic();
        if (this.chatMsgUtil != null) {
            this.chatMsgUtil.stopPlay();
        }
    }

    final void playCurrentScene() {
        if (this.curScene != null) {
            BaseSceneView sceneView = this.getSceneView(this.curScene);
            if (sceneView != null && sceneView.isPlay()) {
            }
        }
    }

    @Override
    public void finish() {
        if (this.menu_item_layout != null && this.menu_item_layout.getChildCount() > 0) {
            this.menu_item_layout.removeAllViews();
        }
        this.handleLifecycleEvent("finish");
        if (NewThrowBallIndexActivity1.isAlive) {
            if (AccountManager.isShowLoveBallDatingAlert()) {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
                AccountManager.setLoveBallDatingTime();
            } else {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;
            }
        }
        if (AnimationActivity.instance != null) {
            AnimationActivity.instance.finish();
        }
        super.finish();
        if (this.user != null) {
            int c = App.dbUtil.getChatHistoryRecordMessageListByJid(this.user.getJid());
            if (c == 0) {
                ChatManager.getInstance().removeRecord(this.user);
            }
        }
        if (this.chatMsgUtil != null && this.chatMsgUtil.totalMsgList != null) {
            this.chatMsgUtil.totalMsgList.clear();
            this.chatMsgUtil.totalMsgList = null;
        }
    }

    private void clearAdapters() {
        if (this.adapterlist != null) {
            for (ChangeSceneAdapter adapter : this.adapterlist) {
                adapter.clear();
            }
        }
    }

    @Override
    public void myNoTranstionFinish() {
        if (this.menu_item_layout != null && this.menu_item_layout.getChildCount() > 0) {
            this.menu_item_layout.removeAllViews();
        }
        this.handleLifecycleEvent("finish");
        if (NewThrowBallIndexActivity1.isAlive) {
            if (AccountManager.isShowLoveBallDatingAlert()) {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
                AccountManager.setLoveBallDatingTime();
            } else {
                NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;
            }
        }
        if (AnimationActivity.instance != null) {
            AnimationActivity.instance.finish();
        }
        super.myNoTranstionFinish();
        if (this.user != null) {
            int c = App.dbUtil.getChatHistoryRecordMessageListByJid(this.user.getJid());
            if (c == 0) {
                ChatManager.getInstance().removeRecord(this.user);
            }
        }
    }

    /**
     * Unregisters every registered ChatBroadCast, then this.chatReceiver; each failure is printed
     * and the rest continue.
     */
    private void unregisterReceivers() {
        for (ChatBroadCast receiver : this.broadcastReceivers) {
            if (receiver != null && receiver.isregister) {
                try {
                    receiver.unregisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            this.unregisterReceiver(this.chatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the view id and, for retryAction 1, pauses music and sends what 1 with arg1 2 to
     * uiHandler when the id is containerLayout's and resumeEnabled is set. Other actions only
     * store the id.
     */
    private synchronized void handleMessageState(int message, int retryAction) {
        this.selectedViewId = message;
        android.os.Message msg = this.uiHandler.obtainMessage();
        switch (retryAction) {
            case 1:
                if (this.voicePlayer != null && this.voicePlayer.isPlaying()) {
                    this.voicePlayer.pause();
                }
                if (this.selectedViewId == this.containerLayout.getId() && this.resumeEnabled) {
                    msg.what = 1;
                    msg.arg1 = 2;
                    this.uiHandler.sendMessage(msg);
                }
                break;
        }
    }

    /**
     * Only acts when chatServicesShown: it runs the alpha animation on resizeLayout and clears the
     * flag.
     */
    public void setIsVisableChatServices(boolean isVisable) {
        if (this.chatServicesShown) {
            this.resizeLayout.startAnimation(this.alphaAnimation);
            this.chatServicesShown = false;
        }
    }

    /**
     * Maps the EXIF orientation to a clockwise angle: ROTATE_180, ROTATE_90 and ROTATE_270.
     * Every other value, including the mirrored ones, gives 0, as do a null or empty path and an
     * unreadable file.
     */
    private int getImageRotation(String path) {
        int rotation = 0;
        if (path != null && path.length() != 0) {
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);
            } catch (IOException ex) {
                ex.printStackTrace();
                return rotation;
            }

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
        }

        return rotation;
    }

    final void sendTypingState(boolean flag) {
        if (this.user != null) {
            Intent intent = new Intent(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
            intent.putExtra("jid", this.user.getFullJid());
            intent.putExtra("state", flag);
            this.sendBroadcast(intent);
        }
        if (flag) {
            this.setIsVisableChatServices(false);
        } else {
            this.sendButton.setEnabled(true);
        }
    }

    /**
     * Queues a helper code: code 19 is not queued, any other code goes to delayHandler as what
     * 10086 with arg1 = code after timeout ms. handleLifecycleEvent drops them all by removing
     * 10086.
     */
    private void sendDelayedMessage(int message, long timeout) {
        if (message != 19) {
            android.os.Message msg = this.delayHandler.obtainMessage(10086);
            msg.arg1 = message;
            this.delayHandler.sendMessageDelayed(msg, timeout);
        }
    }

    private void sendWaiterMessage(int what) {
        sendWaiterMessageWithJid(what, null);
    }

    /**
     * Requests a type 9 service message whose waiter type is the code as text, e.g. what 5 gives
     * "5", addressed to the fixed service address; jid may be null.
     */
    final void sendWaiterMessageWithJid(int what, String jid) {
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        Message message = new Message();
        message.setTo("waiter.example");
        message.setType(9);
        message.setWaiter_msg_type(what + "");
        message.setJid(jid);
        intent.putExtra("msg", message);
        this.sendBroadcast(intent);
    }

    private void loadDataInBackground() {
        LoadDataTask task = new LoadDataTask(this);
        task.execute(new String[]{""});
    }

    /**
     * Records a refuse entry for my formatted jid and the given jid; the room and refuse handlers
     * pass "0" and "1".
     */
    private void saveRefuseHistory(String jid) {
        String userJid = ArrayUtil.formatJid(App.myVcard.getJid());
        App.dbUtil.saveUserRefuseHistory(userJid, jid);
    }

    private void saveRefuseHistoryRecord(String jid) {
        String userJid = ArrayUtil.formatJid(App.myVcard.getJid());
        App.dbUtil.saveUserRefuseHistory(userJid, jid);
    }

    /**
     * True when the first of photos, nick, birthday, constellation, interests or signature is
     * empty; a complete profile returns false.
     */
    final boolean isProfileIncomplete() {
        boolean incomplete = false;
        User user = App.myVcard;
        if (user.getPhotos().size() == 0) {
            incomplete = true;
        } else if (user.getNick().length() == 0) {
            incomplete = true;
        } else if (user.getBirtyday().length() == 0) {
            incomplete = true;
        } else if (user.getConstellations().length() == 0) {
            incomplete = true;
        } else if (user.getInterests().size() == 0) {
            incomplete = true;
        } else if (user.getSignature().length() == 0) {
            incomplete = true;
        }
        return incomplete;
    }
	/**
	 * getMp3Path stores the chosen audio path here.
	 */
	private String lastJid;
	private int randomGiftDelay;
	private int sceneGiftDelay;
	private int secondGiftDelay;
	private int thirdGiftDelay;
	
	/**
	 * Package index built by rebuildPageIndex: key n maps to the first face page of the n-th
	 * package.
	 */
	LinkedHashMap<Integer,Integer> idIndexMap;
	int userRefuseHistory = 0;
	int sceneHistoryCount = 0;
	private int refuseHistory = 0;
	private int volumeLevel = 0;
	boolean harassTipEnabled = false;
	boolean harassTipHidden = false;
	private boolean otherTipHandled = false;
	private boolean firstTipHandled = false;

	int currentCount;

	public MessageLongClickListener addMsgLongClickListener(Message message,
			View view, int position) {
		return new MessageLongClickListener(message, view, position);
	}

	/**
	 * The same menu for a chat bar message shown here: it is handled as a text message with the
	 * chat bar message's sender, nick and text.
	 */
	public MessageLongClickListener createLongClickListener(net.dalrira.ChatMessage chatMessage, View view) {
		Message message = new Message();
		message.setType(0);
		message.setFrom(chatMessage.getFrom());
		message.setFromNick(chatMessage.getNick());
		message.setBody(chatMessage.getContent());
		// Position is messageList.size(), one past the last listed row.
		return new MessageLongClickListener(message, view, messageList.size());
	}

	/**
	 * autoReplyCount counts all my history; sceneHistoryCount only that of curScene and stays 0
	 * without a scene.
	 */
	private void loadHistoryCount() {
		String myJid = JidUtil.getBareJid(App.myVcard.getJid());
		autoReplyCount = App.dbUtil.getUserHistoryCountByJid(myJid);
		if (curScene != null && !TextUtils.isEmpty(curScene.getItemId())) {
			sceneHistoryCount = App.dbUtil.getUserHistoryCountByJidAndScene(myJid,
					curScene.getItemId());
		}
	}

	private void loadRefuseHistory(String otherJid) {
		String myJid = JidUtil.getBareJid(App.myVcard.getJid());
		refuseHistory = App.dbUtil.getUserRefuseHistory(myJid, otherJid);
	}

	private void loadUserRefuseHistory(String otherJid) {
		String myJid = JidUtil.getBareJid(App.myVcard.getJid());
		userRefuseHistory = App.dbUtil.getUserRefuseHistory(myJid, otherJid);
	}

	/**
	 * Loads date data in DateDataLoadTask; the apprentice, quit and coin handlers call this to
	 * reload after a state change.
	 */
	final void requestDateData(boolean needInit) {
		DateDataLoadTask task = new DateDataLoadTask(this, needInit);
		task.execute("");
	}


	/**
	 * Queues greeting codes on the first resume. With a partner and under 3 history entries: 5, 8
	 * and 16. When the current scene has no history, scenes "0" to "3" add codes 10 to 13. Without
	 * a partner: code 1 at once, then 2 or 4, then 3.
	 */
	private void showGiftMenuItems() {
		if (user != null && user.getJid().length() > 0) {
			// 历史记录少于3条时安排打招呼消息
			if (autoReplyCount < 3) {
				sendDelayedMessage(5, chatRoomCode);
				sendDelayedMessage(8, secondGiftDelay);
				sendDelayedMessage(16, thirdGiftDelay);
			}

			// 当前场景没有历史记录时按场景发送
			if (sceneHistoryCount == 0 && curScene != null
					&& !TextUtils.isEmpty(curScene.getItemId())) {

				if (curScene.getItemId().equals("0")) {
					sendDelayedMessage(10, sceneGiftDelay);
				} else if (curScene.getItemId().equals("1")) {

					sendDelayedMessage(11, sceneGiftDelay);

				} else if (curScene.getItemId().equals("2")) {

					sendDelayedMessage(12, sceneGiftDelay);

				} else if (curScene.getItemId().equals("3")) {

					sendDelayedMessage(13, sceneGiftDelay);
				}
			}
		} else {
			if (autoReplyCount < 3) {

				// nextInt(3) gives 0, 1 or 2; 0 becomes 1 and the result is doubled, so 0 and 1
				// give code 2 and 2 gives code 4.
				int gift = new Random().nextInt(3);

				if (gift == 0) {
					gift++;
				}
				gift = gift * 2;
				sendDelayedMessage(1, 0);
				sendDelayedMessage(gift, randomGiftDelay);
				sendDelayedMessage(3, sceneGiftDelay);
			}
		}
	}

	/**
	 * Maps 0 offline, 1 online, 2 busy, 3 DND to the status drawable; -1 leaves the icon
	 * unchanged.
	 */
	final void setStatusIcon(int state) {

		int img = -1;
		if (state != -1) {
			switch (state) {
			case 0:
				img = R.drawable.state2_offline;
				break;
			case 1:
				img = R.drawable.state2_online;
				break;
			case 2:
				img = R.drawable.state2_busy;
				break;
			case 3:
				img = R.drawable.state2_dnd;
				break;
			default:
				break;
			}

			bottomImageView.setBackgroundResource(img);
		}

	}

	/**
	 * 根据fileID获取消息
	 * 
	 * @param fileid
	 * @return
	 */
	private Message findMessageByFileId(String fileid) {
		for (Message msg : chatMsgUtil.totalMsgList) {
			if (msg.getFIleId().equals(fileid)) {
				return msg;
			}
		}
		return null;
	}

	/**
	 * 根据类型获取消息
	 * 
	 * @param type
	 *            消息类型
	 * @return
	 */
	private Message findMessageByType(int type) {

		for (Message msg : chatMsgUtil.totalMsgList) {

			if (msg.getType() == type) {
				return msg;
			}

		}
		return null;
	}

	/**
	 * Shows or hides the harass tip by event: 0 is a plain check, 1 a sent message, 2 a received
	 * one. Event 0 shows the tip when harassTipEnabled is set and harassTipHidden is not.
	 * Otherwise the first send shows it if nothing was received before, and later sends hide it; a
	 * receive only shows it when it is the first event of either kind. disturbMode swaps in the
	 * disturb text, and a shown tip hides after 5000 ms.
	 */
	private void updateHarassTip(int msgPkt) {
		if (msgPkt == 0) {
			if (harassTipEnabled) {
				if (!harassTipHidden) {
					harassTipText
							.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText
								.setText(getString(R.string.string_disturb_tip));
					}
					showView(harassTipLayout);
					mHandler.postDelayed(delayedRunnable, 5000);
				} else {

					harassTipLayout.setVisibility(View.GONE);
				}

			}
		} else if (msgPkt == 1) {
			if (harassTipEnabled) {
				harassTipLayout.setVisibility(View.GONE);
			} else if (otherTipHandled) {
				if (harassTipLayout != null) {
					harassTipLayout.setVisibility(View.GONE);
				}
			} else {
				if (!firstTipHandled) {
					harassTipText
							.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText
								.setText(getString(R.string.string_disturb_tip));
					}
					showView(harassTipLayout);

					mHandler.postDelayed(delayedRunnable, 5000);
				} else {
					harassTipLayout.setVisibility(View.GONE);
				}
			}
			firstTipHandled = true;
		} else {
			if (!harassTipEnabled && !firstTipHandled && !otherTipHandled) {
				harassTipText
						.setText(getString(R.string.chatmain_harass_info));
				if (disturbMode) {
					harassTipText
							.setText(getString(R.string.string_disturb_tip));
				}
				showView(harassTipLayout);
				mHandler.postDelayed(delayedRunnable, 5000);
			}
			otherTipHandled = true;
		}
	}

	/**
	 * Draws 8 bars with 5 px side margins; bars 1..volume are lit, so volume 3 lights three and
	 * dims five.
	 */
	final void showVolume(int volume) {
		if (bottomBarLayout.getChildCount() > 0) {
			bottomBarLayout.removeAllViews();
		}
		for (int i = 1; i <= 8; i++) {
			ImageView v = new ImageView(getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);
			v.setLayoutParams(params);
			bottomBarLayout.addView(v);
			if (i <= volume) {
				v.setBackgroundResource(R.drawable.chat_speak_volume1);
			} else
				v.setBackgroundResource(R.drawable.chat_speak_volume2);
		}
		advanceVolumeLevel();

	}

	/**
	 * Cycles volumeLevel through 0..9: values up to 8 go up by one, 9 wraps to 0.
	 */
	private void advanceVolumeLevel() {
		if (volumeLevel <= 8) {
			volumeLevel += 1;
		} else{
			volumeLevel = 0;
		}
		android.os.Message msg = mHandler.obtainMessage();
		msg.arg1 = volumeLevel;
		msg.what = 2;
	}
	
	
	final boolean isChatPaused() {		
		return chatPaused;
	}
	
	/**
	 * Resumes only when the system BGM setting, ISMUSIC and bgmEnabled are all on.
	 */
	final void playBgmIfEnabled() {
		if (App.sysSettings.isBgmOn() && ISMUSIC && bgmEnabled) {
			playMusic();
		}
	}
	
	/**
	 * dialogMode records the case: 0 with a partner, 1 without one but with dating tasks, 2 with
	 * neither.
	 */
	final void showMoreOperationDialog() {
		String[] items;
		if (user != null && !StringUtil.isNullOrEmpty(user.getJid())) {
			items = new String[] {
					getString(R.string.string_over_current_date),
					getString(R.string.string_over_all_date),
					getString(R.string.string_report_user),
					getString(R.string.string_cancel) };
			dialogMode = 0;
		} else {
			if (App.myDatingTask.size() > 0) {
				items = new String[] {
						getString(R.string.string_over_all_date),
						getString(R.string.string_cancel) };
				dialogMode = 1;
			} else {
				dialogMode = 2;
			}
		}

		AlertDialogCreator creator = AlertDialogCreator
				.createNoButtonWithListItemDialog(this, false, new String[] {
						getString(R.string.string_report_user),
						getString(R.string.string_cancel) });
		creator.setCentralButtonName(getString(R.string.dialog_cancel));
		creator.setTitle(getString(R.string.string_more_operation));
		creator.setItemClickListener(new MoreOperationItemClickListener(this));
		creator.showDialog();

	}



	/**
	 * Digits only, by char code 48 ('0') to 57 ('9'), scanning from the end: "123" is true, "12a"
	 * false, and "" true because the loop never runs.
	 */
	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57)
				return false;
		}
		return true;
	}

    /**
     * Reads the picked file's path from column 1 of the first row, or the Uri path when the
     * resolver returns no cursor. A non-empty path turns music on and plays it.
     */
    public void getMp3Path(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					lastJid = cursor.getString(1); // 文件路径
					cursor.close();
				} else {
					lastJid = uri.getPath();
				}
				if (!"".equals(lastJid)) {
					resumeBgm();
					setPlayMp3Music(lastJid);
				}
			}
		}
	}

	/**
	 * Plays an audio file path as looping background music after stopping plaza audio. It starts
	 * only while ISMUSIC and bgmEnabled are true; any failure turns music off through pauseBgm.
	 */
	public void setPlayMp3Music(String path) {
		if (voicePlayer != null) {

			PlazaFragment.stopPlazaAudioPlay();
			voicePlayer.stop();
			voicePlayer.reset();
			try {
				voicePlayer.setDataSource(this, Uri.parse(path));
				voicePlayer.prepare();
				voicePlayer.setLooping(true);
				if (ISFRIST && ISMUSIC && bgmEnabled) {
					voicePlayer.start();
					ISFRIST = false;
				} else if (ISMUSIC && bgmEnabled) {
					voicePlayer.start();
					PlazaFragment.stopPlazaAudioPlay();
				}
			} catch (Exception e) {
				pauseBgm();
				e.printStackTrace();
			}
		}

	}

	/**
	 * 显示操作弹窗
	 * 
	 * @param activity
	 */
	public void showDialog(Activity activity) {
		String items[] = null;
		if (!ISMUSIC) {
			items = new String[] {
					activity.getString(R.string.string_select_music_path),
					activity.getString(R.string.string_start_music),
					getString(R.string.string_cancel), };
		} else {
			items = new String[] {
					activity.getString(R.string.string_select_music_path),
					activity.getString(R.string.string_close_music),
					getString(R.string.string_cancel), };
		}

		if (!App.isUseNewDialog) {
			AlertDialogUtil musicDialog = new AlertDialogUtil(activity, true, false,
					null, items);
			musicDialog.setPostiveButtonName(activity
					.getString(R.string.dialog_cancel));
			musicDialog.setPostiveButtonListener(new MusicDialogCancelListener(this, musicDialog));
			musicDialog.setItemListener(new MusicDialogItemListener(this, musicDialog));
			musicDialog.showDialog();
		} else {

			AlertDialogCreator creator = AlertDialogCreator
					.createNoButtonWithListItemDialog(this, false, items);
			creator.setCentralButtonName(getString(R.string.dialog_cancel));
			creator.setItemClickListener(new MusicCreatorItemListener(this, creator));
			creator.showDialog();
		}
	}

	/**
	 * 0 opens the file picker; 1 toggles music and saves the system settings; other items do
	 * nothing.
	 */
	final void onMusicMenuItem(int item) {
		switch (item) {
		case 0:
			getMusic();
			break;
		case 1:
			if (!ISMUSIC) {
				resumeBgm();
			} else {
				pauseBgm();
			}
			AccountManager.saveSystemSettings(App.sysSettings);
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭音乐
	 */
	private void pauseBgm() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.pause();
		}
		ISMUSIC = false;
		App.sysSettings.setBgmState(ISMUSIC);
	}

	/**
	 * 继续播放音乐
	 */
	private void resumeBgm() {
		if (voicePlayer != null) {
			voicePlayer.start();
		}
		ISMUSIC = true;
		App.sysSettings.setBgmState(ISMUSIC);
		if (chatMsgUtil != null) {
			chatMsgUtil.stopPlay();
		}
		PlazaFragment.stopPlazaAudioPlay();
	}

	/**
	 * 选择Music
	 */
	public void getMusic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("audio/mp3");
		// RESULTCODE_CHOOSE_RING marks this pick when the activity result comes back.
		startActivityForResult(Intent.createChooser(intent, "选择铃声"), RESULTCODE_CHOOSE_RING);
	}

	private void initSmileLayout(List<View> views) {
		smileLayoutUtil = new SmileLayoutInitUtil(views);
		smileLayoutUtil.setSmilecallback(new MySmileCallBackImpl(this));
	}

	/**
	 * Fills the face panel with the stored chat faces, 8 per page in 4 columns: 17 faces make
	 * ceil(17 / 8.0) = 3 pages. Each GridView is tagged with its Page data and appended to
	 * faceAdapter.views, so faceAdapter must exist. An empty list hides the pager and indicator.
	 */
	private void loadFaceGrid(LinearLayout container) {

		View contentView = App.layoutinflater.inflate(
				R.layout.chat_face_gridview, null);
		
		 
		android.os.Message msg =  mHandler.obtainMessage();
		msg.what = CHANGE_UI_CHAT_ADD_LAYOUT;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		container.removeAllViews();
		container.addView(contentView);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		MyGiftScrollLayout sv = (MyGiftScrollLayout) contentView
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView smilePageControlView = (PageControlView) contentView
				.findViewById(R.id.chat_scene_pageControl);
		ArrayList<ChatFace> faces = App.dbUtil.getAllChatFace();
		final int numPerPage = 8;
		int pageCount = (int) Math.ceil(faces.size()
				/ (double) numPerPage);
		ArrayList<ChatFaceAdapter> adapters = new ArrayList<ChatFaceAdapter>();
		int i;
		for (i = 0; i < pageCount; i++) {


			GridView gridView = new GridView(this);

			ChatFaceAdapter adapter = new ChatFaceAdapter(this, faces, i, numPerPage);
			adapter.setRecyleTag("ChatMain");
			adapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(5);
			gridView.setHorizontalSpacing(5);
			gridView.setOnItemClickListener(new ChatFaceItemClickListener(this, adapter));

			Page page=new Page();
			page.curIndex=i;
			page.num=numPerPage;
			page.maxNum=pageCount;
			gridView.setTag(page);
			faceAdapter.views.add(gridView);
		}

		smilePageControlView.setPageNum(numPerPage);
		smilePageControlView.bindScrollLayout(sv);

		if (faces != null && faces.size() > 0 ) {
			smilePageControlView.setVisibility(View.VISIBLE);
			sv.setVisibility(View.VISIBLE);
		}else{
			smilePageControlView.setVisibility(View.GONE);
			sv.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the pages of one emoji package and returns how many it has. An empty package adds a
	 * single no-data page and returns 1. Otherwise faces are paged 8 at a time (9 emojis give 2
	 * pages), appended when the pager is on page 0 or inserted after the current page with the
	 * package index rebuilt, and the indicator is set from the current page's tag.
	 */
	final int loadEmojiPackage(final LinearLayout container,final EmojiGroup group) {

		View contentView = App.layoutinflater.inflate(
				R.layout.chat_face_gridview, null);
		View noDataView = contentView.findViewById(R.id.nodata);
		View downloadView = contentView.findViewById(R.id.download);
		View faceView = contentView.findViewById(R.id.show_face);
		NetworkedCacheableImageView faceImage = (NetworkedCacheableImageView) contentView.findViewById(R.id.max_face);
		TextView desc = (TextView) contentView.findViewById(R.id.desc);
		TextView faceName = (TextView) contentView.findViewById(R.id.face_name);
		desc.setText(group.getRemark());
		if(!StringUtil.isNullOrEmpty(group.getSummary())) {
			faceImage.loadImage(App.getBareFileId(group.getSummary()), false, 0, "", false, false);
		}
		faceName.setText(group.getId());
		downloadView.setOnClickListener(new EmotionDownloadClickListener(this, group, container));
		
		android.os.Message msg = mHandler.obtainMessage();
		msg.what = CHANGE_UI_CHAT_ADD_LAYOUT;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		container.removeAllViews();
		final int numPerPage = 8;
		int pageCount = 1;
		if(group.getEmojis() == null || group.getEmojis().size() ==0){
			faceView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			faceAdapter.views.add(contentView);

		}else{


		faceView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);

		container.addView(contentView);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		MyGiftScrollLayout sv = (MyGiftScrollLayout) contentView
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView smilePageControlView = (PageControlView) contentView
				.findViewById(R.id.chat_scene_pageControl);
		ArrayList<ChatFace> faces = buildChatFaces(group);
		 pageCount = (int) Math.ceil(faces.size()
				/ 8.0);

		int i;
		for (i = 0; i < pageCount; i++) {


			GridView gridView = new GridView(this);

			GifFaceAdapter adapter = new GifFaceAdapter(this, faces, i, numPerPage);
			adapter.setRecyleTag("ChatMain");
			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(Color.TRANSPARENT);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(5);
			gridView.setHorizontalSpacing(5);
			gridView.setOnItemClickListener(new GifFaceItemClickListener(this, adapter));

			Page page=new Page();
			page.curIndex=i;
			page.num=numPerPage;
			page.maxNum=pageCount;
			gridView.setTag(page);
			if(facePager.getCurrentItem()==0){
			faceAdapter.views.add(gridView);
			}else{
				
			getPackagePageCount(group);
			faceAdapter.views.add(facePager.getCurrentItem()+i, gridView);
			rebuildPageIndex();	
			
			}
		}

		smilePageControlView.setPageNum(numPerPage);
		smilePageControlView.bindScrollLayout(sv);

		if (faces != null && faces.size() > 0) {
			smilePageControlView.setVisibility(View.VISIBLE);
			sv.setVisibility(View.VISIBLE);
		} else {
			smilePageControlView.setVisibility(View.GONE);
			sv.setVisibility(View.GONE);
		}

		faceAdapter.notifyDataSetChanged();

		try{
			Page page = (Page) faceAdapter.views.get(facePager.getCurrentItem()).getTag();
			pageControl.updatePageIndicator(page.curIndex, page.num, page.maxNum);
		}catch (Exception e){
			e.printStackTrace();
		}

		}
		
		return pageCount;
	}
	
	
	/**
	 * Pages one package takes: 1 for an empty package (its no-data page), else ceil(count / 8.0),
	 * so 16 gives 2 and 17 gives 3.
	 */
	private int getPackagePageCount(EmojiGroup group){
		if(group.getEmojis()==null||group.getEmojis().size() == 0){
			return 1;
		}else{
			return (int) Math.ceil(buildChatFaces(group).size()
					/ 8.0);
		}
	}
	
	 /**
	  * Maps package keys 1, 2, ... to their first page, starting after the smiley pages, in the
	  * map's iteration order, and adds one final key for the end. With 3 smiley pages and packages
	  * of 2 and 1 pages the result is {1: 3, 2: 5, 3: 6}.
	  */
	 void rebuildPageIndex(){
		int index = smileLayoutUtil.getPageNum();
		int key=1;	
		Map<String, EmojiGroup> emojiMap=EmotionManager.getInstance(this).getAllEmtionPackage();
		Set<String> keySet=emojiMap.keySet();
		Iterator<String> itor=keySet.iterator();
		while (itor.hasNext()) {
			String _key = itor.next();
			
			idIndexMap.put(key,index);
			EmojiGroup group =emojiMap.get(_key); 
			int	pageNum=getPackagePageCount(group);
			index+=pageNum;
			key+=1;
		}
		
		idIndexMap.put(key,index);
		
	}
	
	
	/**
	 * One ChatFace per emoji: file id from the emoji name, name from the group title, cover
	 * copied.
	 */
	private ArrayList<ChatFace>  buildChatFaces(EmojiGroup group ){
		ArrayList<ChatFace> faces = new ArrayList<ChatFace>(); 
		for(ChatEmoji emoji:group.getEmojis()){
			ChatFace face= new ChatFace();
			face.setFileid(emoji.getName());
			face.setName(group.getTitle());
			face.setCover(emoji.getCover());
			faces.add(face);
		}
		return  faces;
	}

    /**
     * Starts a recording capped at 60000 ms into AACPath; volume changes and the stop go to
     * AudioRecordCallback.
     */
    public void startAacRecord(String AACPath) {
		audioRecorderTask = new NewALAudioRecorderTask(this, 60000, AACPath,
				"");

		audioRecorderTask.start(new AudioRecordCallback());

	}

    private LayoutInflater inflaterB;
    private View overlayView;
    LinearLayout recordLayout1;
    LinearLayout recordLayout2;
    LinearLayout recordLayout3;

    boolean overTimeDialogDisabled = false;

    boolean favoriteRequesting;
    private int ridingTypeCode;

    private int lyingTypeCode;
    private int letterTypeCode;
    private int letterTypeCode2;

    public void stopAacRecord() {
        if (audioRecorderTask != null) {
            audioRecorderTask.stop();
        }
    }

    /**
     * True while the record popup built in showRecordPopWindow is showing.
     */
    final boolean isPopupShowing() {
        return actionMenuWindow != null && actionMenuWindow.isShowing();
    }

    PopupWindow actionMenuWindow;

    @Override
    public void handleUiErrorEventForRecordAudio() {
        super.handleUiErrorEventForRecordAudio();
        stopAacRecord();
        ToastManager.getInstance().showToast(getString(R.string.TxtRecordAudioError));
    }

    /**
     * Shows the full-screen recording overlay centred on resizeLayout, transparent and not
     * focusable; onRecordStopped dismisses it. The three record layouts and the progress bar are
     * found for later updates.
     */
    public void showRecordPopWindow() {
        inflaterB = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        overlayView = inflaterB.inflate(R.layout.chat_record_layout, null);
        actionMenuWindow = new PopupWindow(overlayView,
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        actionMenuWindow.showAtLocation(resizeLayout,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        actionMenuWindow.showAsDropDown(overlayView);
        actionMenuWindow.setFocusable(false);
        actionMenuWindow.setOutsideTouchable(false);

        actionMenuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionMenuWindow.setAnimationStyle(R.style.PopupAnimation);
        recordLayout1 = (LinearLayout) overlayView.findViewById(R.id.record_layout1);
        recordLayout2 = (LinearLayout) overlayView.findViewById(R.id.record_layout2);
        recordLayout3 = (LinearLayout) overlayView.findViewById(R.id.record_layout3);

        loadingBar = (ProgressBar) overlayView.findViewById(R.id.recording_beat);
    }

    /**
     * Answers the partner's ball when it has an id and is not yet answered: a Ball of type
     * "response" goes out by broadcast. sendMessage calls this on every send.
     */
    private void sendBallResponse() {
        if (user != null && !user.isResponsed() && user.getBall() != null && !TextUtils.isEmpty(user.getBall().getBallid())) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL);
            Ball ball = new Ball();
            ball.setBallid(user.getBall().getBallid());
            ball.setType("response");
            ball.setJid(user.getJid());
            intent.putExtra("ball", ball);
            sendBroadcast(intent);

            LogcatUtil.log("我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球");
        }
    }

    /**
     * Sets the title bar notice to the fast dating layout, shown 5000 ms at a time; taps go to
     * FastDatingAlertClickListener.
     */
    private void initFastDatingAlert() {
        emptyView =
                LayoutInflater.from(this).inflate(R.layout.new_fast_dating_alert_layout, null);
        fastDatingAlertText = (TextView) emptyView.findViewById(R.id.message);
        emptyView.setOnClickListener(new FastDatingAlertClickListener(this));
        setTitleBarNoticeAreaShowDuration(5000L);
        setTitleBarNoticeLayout(emptyView);
    }

    private void showFastDatingNotice(String msg) {
        fastDatingAlertText.setText(msg);
        showTitleBarNotice();
    }

    /**
     * Shows the over-time dialog unless overTimeDialogDisabled is set.
     */
    final void showOverTimeDialog() {
        if (!overTimeDialogDisabled) {
            String times = getResources().getString(R.string.string_over_time);

            AlertDialogCreator dialogCreate = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialogCreate.setMessage(times);
            dialogCreate.setRightButtonName(getString(R.string.dialog_cancel));
            dialogCreate.setLeftButtonName(getString(R.string.dialog_accp));
            dialogCreate.setRightKeyListener(new OverTimeDialogListener(this));
            if (!overTimeDialogDisabled) {
                dialogCreate.showDialog();
            }
        }
    }

    @Override
    public void onPlazaAudioStartPlay() {
        super.onPlazaAudioStartPlay();
        stopMusic();
        ChatMain.this.playCurrentScene();
    }

    /**
     * favoriteRequesting blocks a second request until it is reset; depending on targetUser's
     * state the partner is removed from or added to favorites, with a progress indicator.
     */
    final void toggleFavorite() {
        if (!favoriteRequesting) {
            favoriteRequesting = true;
            if (targetUser.isFavorite()) {
                showLoadingProgress();
                Intent data = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                data.putExtra("jid", UserConverter.toUser(user).getJid());
                sendBroadcast(data);

                UmengUtils.onEvent(this, "ADD_FAVORITE", new String[]{"动作"}, new String[]{"移除"});

            } else {
                showLoadingProgress();
                Intent data = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                data.putExtra("jid", UserConverter.toUser(user).getJid());
                sendBroadcast(data);

                UmengUtils.onEvent(this, "ADD_FAVORITE", new String[]{"动作"}, new String[]{"添加"});
            }
        }
    }

    /**
     * Sets the follow icon and text from targetUser's favorite state.
     */
    final void updateFavoriteButton() {

        int ic;
        int tet;
        if (targetUser.isFavorite()) {
            ic = R.drawable.new_appointment_icon_fans_on;
            tet = R.string.string_already_guanzhu;

        } else {
            ic = R.drawable.new_appointment_icon_fans_off;
            tet = R.string.string_guanzhu;
        }

        setBackgroundRes(R.id.guanzhu_img, ic);
        followText.setText(getString(tet));
    }

    private void setToolbarEnabled(boolean enabled) {
        followLayout.setEnabled(enabled);
        evaluateLayout.setEnabled(enabled);
        sendGiftLayout.setEnabled(enabled);
        moreLayout.setEnabled(enabled);
    }

    @Override
    public void handleGetMiniVcard(ALXmppEvent event) {
        super.handleGetMiniVcard(event);
        if (event.getResponseCode() == 0) {
            boolean flag = false;
            DateRecords records = (DateRecords) event.getData();
            showGiftSetting(records);

            countText.setText(records.getNick());

            if ("true".equals(records.getIsSecret())) {
                findViewById(R.id.mimi).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.mimi).setVisibility(View.GONE);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            leftPetFragment = new PetShowFragment(records.getSimpleJid(), true, "chat");
            leftPetFragment.setView(faceLayout);

            rightPetFragment = new PetShowFragment(App.myVcard.getIdFromJid(), false, "chat");
            rightPetFragment.setView(faceLayout);
            faceLayout.setOnClickListener(new HideFloatDialogClickListener(this));
            fragmentManager.beginTransaction().add(R.id.pet_left, leftPetFragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.pet_right, rightPetFragment).commitAllowingStateLoss();
            updateAnimViews(records, (String) event.getData1(), (String) event.getData2());
            // A message counts when the recommendation preferences hold a non-empty entry under
            // its id.
            for (int i = 0; i < messageList.size(); i++) {
                Message message = messageList.get(i);
                if (!TextUtils.isEmpty(PreferenceUtils.getRecommendSharedPreferences().getString(message.getMsgId(), ""))) {
                    fillMiniCardMessage(records, message);
                    flag = true;
                }
            }
            if (!flag) {
                saveMiniCardMessage(records);
            }

            if (App.getDatingRecordFromTaskList(records.getJid()) != null) {
                DateRecords tempUser = App.getDatingRecordFromTaskList(records.getJid());
                tempUser.setOrgName(records.getOrgName());
                tempUser.setGlobalGreet(records.getGlobalGreet());
                tempUser.setViplevel(records.getViplevel());
                tempUser.setNick(records.getNick());
                tempUser.setBirthDay(records.getBirthDay());
                tempUser.setAge(records.getAge());
                tempUser.setImageFileId(records.getImageFileId());
                tempUser.setSex(records.getSex());
                tempUser.setVauthed(records.getVauthed());
                tempUser.setGlobalGreet(records.getGlobalGreet());
                tempUser.setGlobalGlmour(records.getGlobalGlmour());
                tempUser.setStarState(records.getStarState());
                tempUser.setHalloffame(records.getHalloffame());
                tempUser.setFavour(records.isFavour());
                tempUser.setIsVip(records.isVip());
                tempUser.setChatsences(records.getChatsences());
                tempUser.setOpen_trangerpic(records.getOpen_trangerpic());
                tempUser.setQipao_fileid(records.getQipao_fileid());
                tempUser.setTo_qipao_fileid(records.getTo_qipao_fileid());
                tempUser.setQipao_text_color(records.getQipao_text_color());
                tempUser.setTo_qipao_text_color(records.getTo_qipao_text_color());
                if (lastMessage != null) {
                    tempUser.setLastMsg(lastMessage.getBody());
                    tempUser.setBodyType(50);
                }
                tempUser.getRelation().setMarryId(records.getRelation().getMarryId());
                tempUser.getRelation().setMarStatus(records.getRelation().getMarStatus());
                tempUser.getRelation().setMarryLevel(records.getRelation().getMarryLevel());
                tempUser.getRelation().setLoverJid(records.getRelation().getLoverJid());
                tempUser.getRelation().setLoverAvatar(records.getRelation().getLoverAvatar());
                tempUser.getRelation().setLoverActor(records.getRelation().getLoverActor());
                tempUser.getRelation().setApplicant(records.getRelation().getApplicant());
                tempUser.getRelation().setDesc(records.getRelation().getDesc());
                tempUser.getRelation().setColor(records.getRelation().getColor());
                tempUser.getRelation().setDays(records.getRelation().getDays());
                tempUser.setBorder(records.getBorder());
                tempUser.setFamname(records.getFamname());
                tempUser.undisturbed = records.undisturbed;
                tempUser.inblacklist = records.inblacklist;
                tempUser.blackme = records.blackme;
                tempUser.isNotShowMoneyLimit = user.isNotShowMoneyLimit;
                tempUser.setLastMsgTime(System.currentTimeMillis());

                if (App.dbUtil.getChatHistoryRecordMessageCountByJid(records.getJid()) == 1) {//对于第一条聊天记录需要单独处理
                    App.dbUtil.insertChatHistoryItem(tempUser);
                }
                synchronized (user) {
                    if (records.getJid().equals(user.getJid())) {
                        user = tempUser;
                        setDatingUser(user);
                    }
                }
            }
        }
    }

    /**
     * 显示送金币礼物的条幅
     */
    private void showGiftSetting(DateRecords records) {
        // Shown only when chat_pass is "false", the download channel is not the excluded one and
        // at least one setting exists; the first setting is offered and its prop id kept in
        // giftId.
        if ("false".equals(records.getChat_pass()) && !"oppo.com".equalsIgnoreCase(App.downLoadUrl) && records.getGiftSettingList().size() > 0) {
            giftLayout2.setVisibility(View.VISIBLE);
            giftLayout2.setOnClickListener(new EmptyClickListener(this));
            ReceiveGiftSettingBean bean = records.getGiftSettingList().get(0);
            giftId = bean.getProp_id();
            bannerImage.loadImage(App.getBareFileId(bean.getFileid()), 0.0F, true, App.normalImageDisplayOptions);
            bottomGiftName.setText(bean.getProp_name());
            String money = bean.getMoney();
            String moneyType;
            if (bean.getMoney_type().equals("gold")) {
                moneyType = money + "金币";
            } else {
                moneyType = money + "银币";
            }
            ageText.setText(moneyType);
            bottomGiveGiftText.setOnClickListener(new ReceiveGiftClickListener(this, bean));
            bottomOpenVipText.setOnClickListener(new ChatMainMallClickListener(this));
        }
    }

    /**
     * 设置动画view显示或隐藏
     */
    private void updateAnimViews(final DateRecords records, String left, String right) {
        if (TextUtils.isEmpty(left)) {
            leftBubbleLayout.setVisibility(View.GONE);
        } else {
            leftBubbleLayout.setVisibility(View.VISIBLE);
            updateLeftAnim(records, left);
        }
        if (TextUtils.isEmpty(right)) {
            bottomAnimContainer.setVisibility(View.GONE);
        } else {
            bottomAnimContainer.setVisibility(View.VISIBLE);
            updateRightAnim(right);
        }
    }

    /**
     * Resets the left area to wrap content and hides all six car views. "CAR_DANCHE",
     * "CAR_SHENGDAN_XUEQIAO" and "CAR_LANGMAN_XUEQIAO" show their built-in view with the partner's
     * online state; any other name is rendered by a 100 x 150 dp RenderView, the area narrowed to
     * 100 dp and its click removed.
     */
    private void updateLeftAnim(final DateRecords records, String left) {
        if (!TextUtils.isEmpty(left)) {
            RelativeLayout.LayoutParams animLp = (RelativeLayout.LayoutParams) leftBubbleLayout.getLayoutParams();
            animLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            animLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            leftBubbleLayout.setLayoutParams(animLp);
            leftDanCheAnim.setVisibility(View.GONE);
            leftHaoCheAnim.setVisibility(View.GONE);
            leftChaoPaoAnim.setVisibility(View.GONE);
            leftShuangrenAnim.setVisibility(View.GONE);
            leftShengdanAnim.setVisibility(View.GONE);
            leftLangmanAnim.setVisibility(View.GONE);
            leftBubbleLayout.setOnClickListener(new ChatMainMallButtonListener(this));

            if (left.equals("CAR_DANCHE")) {
                leftDanCheAnim.setIsOnline(records.isOnline());
                leftDanCheAnim.setVisibility(View.VISIBLE);
                animatingViewA = leftDanCheAnim;
            } else if (left.equals("CAR_SHENGDAN_XUEQIAO")) {
                leftShengdanAnim.setIsOnline(records.isOnline());
                leftShengdanAnim.setVisibility(View.VISIBLE);
                animatingViewA = leftShengdanAnim;
            } else if (left.equals("CAR_LANGMAN_XUEQIAO")) {
                leftLangmanAnim.setIsOnline(records.isOnline());
                leftLangmanAnim.setVisibility(View.VISIBLE);
                animatingViewA = leftLangmanAnim;
            } else {
                leftBubbleLayout.setOnClickListener(null);
                int par = App.dip2px(100.0F);
                int ipar = App.dip2px(150.0F);
                RenderView renderView
                        = new RenderView(this, left, par, ipar, false, null, new ChatMainMallEntryListener(this));
                leftBubbleLayout.addView(renderView);
                renderView.onFinishInflate();

                ViewGroup.LayoutParams lp = leftBubbleLayout.getLayoutParams();
                lp.width = par;
                leftBubbleLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * Same choice for my own car on the right. A RenderView is pinned bottom-right and moved by
     * 750 - width and 1134 - height + 55 dp: with density 2 (200 x 300 px) it is moved by 550 and
     * 944 px.
     */
    private void updateRightAnim(String right) {
        if (!TextUtils.isEmpty(right)) {
            RelativeLayout.LayoutParams animLp = (RelativeLayout.LayoutParams) bottomAnimContainer.getLayoutParams();
            animLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            animLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            bottomAnimContainer.setLayoutParams(animLp);
            rightDanCheAnim.setVisibility(View.GONE);
            rightHaoCheAnim.setVisibility(View.GONE);
            rightChaoPaoAnim.setVisibility(View.GONE);
            rightShuangrenAnim.setVisibility(View.GONE);
            rightShengdanAnim.setVisibility(View.GONE);
            rightLangmanAnim.setVisibility(View.GONE);
            bottomAnimContainer.setOnClickListener(new ChatMainMallLinkListener(this));
            if (right.equals("CAR_DANCHE")) {
                rightDanCheAnim.setVisibility(View.VISIBLE);
                animatingViewB = rightDanCheAnim;
            } else if (right.equals("CAR_SHENGDAN_XUEQIAO")) {
                rightShengdanAnim.setVisibility(View.VISIBLE);
                animatingViewB = rightShengdanAnim;
            } else if (right.equals("CAR_LANGMAN_XUEQIAO")) {
                rightLangmanAnim.setVisibility(View.VISIBLE);
                animatingViewB = rightLangmanAnim;
            } else {
                int par = App.dip2px(100.0F);
                int ipar = App.dip2px(150.0F);
                bottomAnimContainer.setOnClickListener(null);
                RenderView renderView
                        = new RenderView(this, right, par, ipar, true, null, new ChatMainMallIconListener(this));
                bottomAnimContainer.addView(renderView);
                renderView.onFinishInflate();

                ViewGroup.LayoutParams lp = bottomAnimContainer.getLayoutParams();
                lp.width = par;
                bottomAnimContainer.setLayoutParams(lp);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) renderView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                renderView.setLayoutParams(params);
                renderView.setTranslationX(750 - par);
                renderView.setTranslationY(1134 - ipar + App.dip2px(55.0F));
            }
        }
    }
    private BaseSceneView curSceneView;
    private BaseScene pendingScene;
    private int messageCodeFirst;
    private int messageCodeSecond;
    private int messageCodeThird;
    private int messageCodeFourth;
    private String cachedString;
    private int delayTime;

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();

        mHandler.removeCallbacks(delayedRunnable);
    }


    /**
     * 处理当前用户在另一端的黑名单更改
     */
    @Override
    public void handleUpdateInBlackListNotice(ALXmppEvent event) {
        super.handleUpdateInBlackListNotice(event);

        if (user == null || event.getResponseCode() != 0) {
            return;
        }

        String jid = event.getStrData1();
        boolean isBlack = event.getBoolean();

        // Compared as bare jids; blackme is what the send methods check for the first block toast.
        jid = App.getBareJid(jid);

        if (jid != null && jid.equals(user.getJid())) {
            user.blackme = isBlack;
        }
    }

    /**
     * Opens SendPhotoActivity with the path as both "file_path" and "fileid".
     */
    final void openSendPhoto(String filePath) {
        Intent intent = new Intent(this, SendPhotoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("file_path", filePath);
        intent.putExtra("fileid", filePath);
        intent.putExtra("isIcon", false);
        startMyActivity(intent);
    }

    /**
     * Simulates a DEL key press on the input, which removes the character before the cursor or the
     * selection.
     */
    final void deleteLastChar() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    private void executeTask(String jid) {
        new CheckFreeFlowerTask(this).execute(new String[]{jid});
    }

    //更新场景的下载进度
    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        ChangeSceneAdapter changeSceneAdapter = null;

        if (adapterlist != null) {
            for (ChangeSceneAdapter adapter : adapterlist) {
                if (adapter.isUpdateObj(task.getFileId())) {
                    changeSceneAdapter = adapter;
                    break;
                }

            }
            if (changeSceneAdapter != null) {
                changeSceneAdapter.setCurDownloadProgress(task.getFileId(), task.getProgress());
            }
        }
    }

    @Override
    public void onPreDownload(String fileid) {

    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        if (null != curScene) {
            ImageLoader.getInstance().displayImage(getSceneImageUrl(curScene)
                    , getSceneBackgroundView(curScene)
                    , imageLoadingListener);
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String fileId, ALHttpDownloadTask task) {
    }


    //直接显示场景的下载
    private String getSceneImageUrl(BaseScene currentScene) {
        String sceneBareFileId = App.getBareFileId(currentScene.getLargeFileid());
        return getDownloadUrl(false) + sceneBareFileId;
    }

    /*****************预览场景时*******************/
    final void handlePreviewScene(BaseScene scene) {
        LogcatUtil.debug("test handlePreviewScene zzz." + scene.getItemId());
        goneAllScene();
        BaseSceneView view = getSceneView(scene);
        if (view != null) {
            view.startAnimation();
            if (isRunningTasksTopActivity()) {
            }
            showView(view);
            view.goneCount();
            if (scene.isSelected()) {
                handleUpdateChecked(curScene);
                goneView(musicImage);
                curSceneView = view;
                pendingScene = scene;
            } else {
                view.startCountDown();
            }
            notifySceneShown();
        }
    }

    public void goneAllScene() {
        goneView(restaurantScene);
        goneView(hotelScene);
        goneView(musicImage);
    }

    /**
     * Scene id 2 uses the restaurant view; 4, any other number and an unparsable id (-1) use the
     * hotel view.
     */
    private BaseSceneView getSceneView(BaseScene scene) {
        BaseSceneView sceneView;
        switch (NumberUtil.toInt(scene.getItemId(), -1)) {
            case 2:
                sceneView = restaurantScene;
                break;
            case 4:
                sceneView = hotelScene;
                break;
            default:
                sceneView = hotelScene;
                break;
        }
        return sceneView;
    }

    private ImageView getSceneBackgroundView(BaseScene scene) {
        return getSceneView(scene).getBackgroundView();
    }

    // 通知 Handler（CHANGE_UI_HIDE_LAYOUT）并隐藏底部栏
    private void notifySceneShown() {
        // Posts CHANGE_UI_HIDE_LAYOUT to mHandler; the bottom bar is hidden after the message is
        // queued.
        android.os.Message message = mHandler.obtainMessage();
        message.what = CHANGE_UI_HIDE_LAYOUT;
        mHandler.sendMessage(message);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void handleBuyScene(ALXmppEvent event) {
        super.handleBuyScene(event);

        LogcatUtil.debug("test handleBuyScene" + event.toString());
        dismissLoadingProgress();

        if (event.getResponseCode() == 0) {
            String sceneId = event.getStrData1();
            App.dbUtil.updateSceneHave(sceneId);

            try {
                for (BaseScene s : allSceneList) {
                    if (s.getDynamic() == 1 && sceneId.equals(s.getItemId())) {
                        s.setPurchased(1);
                    }
                }
            } catch (Exception e) {

            }

            for (ChangeSceneAdapter adapter : adapterlist) {
                adapter.notifyDataSetChanged();
            }


            ToastManager.getInstance().show(getString(R.string.string_buy_success_dialog_title));
        } else {
            switch (event.getResponseCode()) {
                case 101:
                    showBuyNoMoneyDialog(curScene);
                    break;
                case 102:
                    ToastManager.getInstance().show(getString(R.string.string_lack_of_purchase));
                    break;
                case 10001:
                    ToastManager.getInstance().show(getResources().getString(R.string.gold_freeze_tip));
                    break;
                case 10002:
                    ToastManager.getInstance().show(getResources().getString(R.string.silver_freeze_tip));
                    break;
                case 10003:
                    ToastManager.getInstance().show(getResources().getString(R.string.score_freeze_tip));
                    break;
                case 10004:
                    ToastManager.getInstance().show(getResources().getString(R.string.balance_not_enough_tip));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the selection to allSceneList, refreshes every adapter and stops voice playback.
     */
    public void handleUpdateChecked(BaseScene scene) {
        selectScene(scene);


        if (adapterlist != null) {
            for (ChangeSceneAdapter adapter : adapterlist) {
                adapter.notifyDataSetChanged();
            }
        }

        if (null != chatMsgUtil) {
            chatMsgUtil.stopPlay();
        }
    }

    /**
     * Builds the no-money text for a scene: price type 2 is shown in gold, converted when the gold
     * rate is positive and raw otherwise; every other type the same way in yuanbao.
     */
    private void showBuyNoMoneyDialog(BaseScene cscene) {

        if (cscene == null)
            return;

        if (App.myVcard.getMyGold() != null && App.myVcard.getMyGold().length() > 0) {
            NumberUtil.toInt(App.myVcard.getMyGold(), 0);
        }

        String format = getResources().getString(R.string.string_buy_scene_no_money_msg);
        String message = null;

        String priceInfo = "";
        if (2 == cscene.getPricetype()) {

            if (CoinConverter.getGoldRate() > 0L) {
                priceInfo = CoinConverter.convertGoldPrice(NumberUtil.parse(cscene.getScencePiece(), 0))
                        + getString(R.string.exchange_gold_title);
            } else {
                priceInfo = cscene.getScencePiece() + getString(R.string.exchange_gold_title);
            }
        } else {

            if (CoinConverter.getYuanbaoRate() > 0L) {
                priceInfo = CoinConverter.convertYuanbaoPrice(NumberUtil.parse(cscene.getScencePiece(), 0))
                        + getString(R.string.string_yuanbao);
            } else {
                priceInfo = cscene.getScencePiece() + getString(R.string.string_yuanbao);
            }
        }

        message = String.format(format, priceInfo);

        String title = getString(R.string.string_no_money_alert);

        AlertDialogUtil aDialog = new AlertDialogUtil(this, false, false, title, message, null);
        aDialog.setRightButtonName(getString(R.string.dialog_cancel));
        aDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

        aDialog.setRightKeyListener(new DismissDialogClickListener(this, aDialog));
        aDialog.setLeftKeyListener(new DismissAndOpenWalletListener(this, aDialog));
        aDialog.showDialog();
    }

    @Override
    public void onSceneGoneCallBack() {
        if (curSceneView != null) {
            curScene = tempPreScene;
            showView(curSceneView);
            if (pendingScene != null) {
                musicImage.setVisibility(View.GONE);

            }
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CollectAddParser.CollectAddEvent e) {

        if (e.code == 0) {
            // 收藏成功
            Toast.makeText(instance, "已保存到我的收藏", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(instance, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Menu by message type: 0 or 10 get copy, collect, forward, delete and add-to-phrases; 3
     * collect, forward, delete; 1 collect and delete; a "face_gif" message only delete; anything
     * else gets no menu.
     */
    public void showActionMenu() {
        AlertDialogCreator creator;
        if (selectedMessage.getType() == 0 || selectedMessage.getType() == 10) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{getString(R.string.chatmain_menu_copy), "收藏", getString(R.string.chatmain_menu_transpond),
                            getString(R.string.chatmain_menu_del), getString(R.string.chatmain_menu_add_to_approach)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatOptionsDialogListener(this));
            creator.showDialog();

        } else if (selectedMessage.getType() == 3) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{"收藏", getString(R.string.chatmain_menu_transpond),
                            getString(R.string.chatmain_menu_del)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatImageOptionsListener(this));
            creator.showDialog();
        } else if (selectedMessage.getType() == 1) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{"收藏", getString(R.string.chatmain_menu_del)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatAudioOptionsListener(this));
            creator.showDialog();
        } else if (!TextUtils.isEmpty(selectedMessage.url) && selectedMessage.url.equals("face_gif")) {
            creator = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(this, false,
                    new String[]{getString(R.string.chatmain_menu_del)});
            creator.setCancelable(true);
            creator.setItemClickListener(new ChatSingleOptionListener(this));
            creator.showDialog();
        }
    }


    /**
     * @param string "collect" 或 "sendgift"，决定对话框中显示的购买会员提示
     */
    final void showBuyVipDialog(String string) {

        Dialog dialog = new Dialog(this, R.style.mydialog);

        View view = View.inflate(this, R.layout.dialog_buy_vip, null);

        dialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView buy_vip_1 = (TextView) view.findViewById(R.id.tv_vip_1);
        TextView buy_vip_2 = (TextView) view.findViewById(R.id.tv_vip_2);
        TextView buy_vip_3 = (TextView) view.findViewById(R.id.tv_vip_3);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tipsTv = (TextView) view.findViewById(R.id.tv_tips);
        // Any other argument leaves the layout's default tip.
        if ("collect".equals(string)) {
            tipsTv.setText(getString(R.string.dialog_buy_vip_tip));
        } else if ("sendgift".equals(string)) {
            tipsTv.setText(getString(R.string.dialog_buy_vip_tip_2));
        }

        buy_vip_1.setOnClickListener(new BuyVip1DialogListener(this, dialog));
        buy_vip_2.setOnClickListener(new BuyVip2DialogListener(this, dialog));
        buy_vip_3.setOnClickListener(new BuyVip3DialogListener(this, dialog));
        cancel.setOnClickListener(new CloseDialogClickListener(this, dialog));
        dialog.show();
    }

    final void copyMessageText() {
        UmengUtils.logEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});

        String messageText = selectedMessage.getBody();

        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(messageText);

    }

    final void forwardMessage() {

        Intent intent = new Intent(this, PlazaSelectUserActivity.class);
        // REQUEST_CODE_TRANSPOND is used both as the "from_type" extra and as the request code.
        intent.putExtra("from_type", REQUEST_CODE_TRANSPOND);
        intent.putExtra("message", selectedMessage);
        startMyActivityForResult(intent, REQUEST_CODE_TRANSPOND);
    }

    /**
     * Same as the context menu item: a body already stored is not added twice.
     */
    final void addToApproachTerms() {
        UmengUtils.logEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});

        String messageText = selectedMessage.getBody();
        boolean isExist = App.dbUtil.getApproachedTermsIsExist(messageText);
        if (!isExist) {
            MyApproachedTerms mt = new MyApproachedTerms();
            mt.setId(System.currentTimeMillis());
            mt.setBody(messageText);
            App.dbUtil.saveApproachedTerms(mt);
        }
    }

    /**
     * Deletes from storage; when it is the last listed message, the conversation's history item
     * for the partner is deleted too. Then it leaves messageList and the adapter.
     */
    final void deleteMessage() {
        App.dbUtil.deleteChatHistoryByMessage(selectedMessage);
        if (messageList.size() > 0) {
            if (messageList.indexOf(selectedMessage) == messageList.size() - 1) {

                App.dbUtil.deleteChatHistoryItemByJid(user.getJid());
            }
        }
        messageList.remove(selectedMessage);
        chatMsgUtil.removeMessage(selectedMessage);
        chatMsgUtil.notifyDataChanged();
    }

    /**
     * agree with success stores state "1", refuse stores "2", and both reload the date data. A
     * failed agree shows the toast for 814, 815 or 825; other codes show nothing.
     */
    final void handleApprenticeResult(Intent data) {
        final String operator = data.getStringExtra("operate");
        if ("agree".equals(operator)) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            data.getStringExtra("jid");
            if (isSuccess) {
                ToastManager.getInstance().show("成功收下徒弟一枚");
                App.dbUtil.setChatHistoryBaishiRequestState("1", user.getJid());
                requestDateData(true);
            } else {
                String errorCode = data.getStringExtra("errorCode");
                if ("814".equals(errorCode)) {
                    ToastManager.getInstance().show(getString(R.string.string_handle_apprentice_beg_failed_full));
                } else if ("815".equals(errorCode)) {
                    ToastManager.getInstance().show("你错过了一个好徒弟，ta已出师");
                } else if ("825".equals(errorCode)) {
                    ToastManager.getInstance().show("手速慢了，ta已成为别人的徒弟了");
                }

            }

        } else if ("refuse".equals(operator)) {// 拒绝
            ToastManager.getInstance().show("已拒绝拜师请求");
            data.getStringExtra("jid");
            App.dbUtil.setChatHistoryBaishiRequestState("2", user.getJid());
            requestDateData(true);
        }
    }


    public void onEventMainThread(EventType.QuitEvent e) {
        requestDateData(true);
    }

    public void onEventMainThread(InviteApprenticeAcceptEvent e) {
        if (e.code == 0) {
            App.dbUtil.setChatHistoryInviteApprenceState("1", e.master + "@mk");
            requestDateData(true);
        } else {
            ToastManager.getInstance().show(e.codeDesc);
        }
    }

    public void loadCoinsState(GiveCoinsEvent e) {
        if (e.code == 0) {
            ToastManager.getInstance().show("回赠成功");

            String jid = e.destuser;
            if (!TextUtils.isEmpty(e.destuser) && !e.destuser.contains("@mk")) {
                jid = e.destuser + "@mk";
            }

            App.dbUtil.updateFavoriteForCoinsState(jid, String.valueOf(System.currentTimeMillis()));
            App.dbUtil.setChatHistoryGiveCoinsState("-1", jid);
            requestDateData(true);
        } else {
            ToastManager.getInstance().show(e.codeDesc);
        }
    }

    boolean recordCanceled;
    private boolean chatEnded = false;
    private boolean talkingStarted = false;
    private int enterTipCount = 0;
    private int refuseCount = 0;
    private int refuseTipCount = 0;
    boolean recordValid, kickedOut;
    Message pendingMessage;

    /**
     * Recorder callbacks: volume levels go to handler as what 0, and the stop callback decides
     * whether to send.
     */
    class AudioRecordCallback implements AudioRecorderListener {

        @Override
        public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode code) {

        }

        @Override
        public void onVolumeChanged(int level) {
            // Hand the level over to the UI thread
            android.os.Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.arg1 = level;
            handler.sendMessage(msg);

        }

        @Override
        public void onRecordStarted() {
        }

        @Override
        public void onRecordTimeChanged(int time) {
        }

        @Override
        public void onRecordPrepared() {
        }

        /**
         * The touch listener is taken off while stopping and put back at the end, so presses
         * during this cleanup start nothing. Queued volume updates are removed and the overlay
         * closed.
         */
        @Override
        public void onRecordStopped() {
            speakButton.setOnTouchListener(null);
            handler.removeMessages(0);

            stopAacRecord();
            actionMenuWindow.dismiss();

            if (!recordCanceled) {
                lastRecordTime = System.currentTimeMillis();
                // Whole seconds by integer division: 1900 ms gives 1 and is too short, 2300 ms
                // gives 2 and is sent when the file exists, recordValid is set and the network is
                // up.
                long seconds = (lastRecordTime - lastMsgTime) / 1000;
                // Only recordings longer than one second are sent
                if (seconds > 1) {
                    if (audioRecorderTask != null
                            && audioRecorderTask.getOutPutFile().exists()
                            && recordValid && App.isNetAviable()) {
                        sendVoiceMessage(audioRecorderTask
                                .getOutPutPath(), getVideoTime());
                    }
                } else {
                    ToastManager.getInstance().show(getString(R.string.string_record_less_time));
                }
            }

            speakButton.setOnTouchListener(speakTouchListener);
        }
    }

    /**
     * Receiver for room, gift, praise, typing, DND, blacklist and send-result broadcasts; its
     * actions are added to the ChatBroadCast filter in the constructor.
     */
    private final class ChatEventReceiver extends ChatBroadCast {
        public ChatEventReceiver(Activity a) {
            super(a);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);

            filter.addAction(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_USER_EXIT_CHATROOM);
            filter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
            filter.addAction(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_BY_USER);
            filter.addAction(Events.NOTIFY_UI_GET_MY_DATE_RECORDS);
            filter.addAction(Events.NOTIFY_UI_USER_IS_TALKING);

            filter.addAction(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
            filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);

            filter.addAction(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM);
            filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
            filter.addAction(Events.NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT);
            filter.addAction(Events.NOTIFY_UI_GIVING_GIFTS);
            filter.addAction(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
            filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);

        }

        /**
         * Room entry on start: with no partner but a scene it asks to enter type 0 with the scene
         * id; a "sitdown" extra asks for type 3 with the partner's scene and desk, which needs
         * user set.
         */
        @Override
        public void sendInitBroadCast() {
            if (user == null && curScene != null) {
                TalreraService.handleUIEnterChatRoomRequest(
                        0, curScene.getItemId(), null, "0");
            }

            if (getIntent().getBooleanExtra("sitdown", false)) {
                TalreraService.handleUIEnterChatRoomRequest(3,
                        user.getScene(), user.getDesk(), null);
            }
        }

        public void requestRechargePackageList() {
            // Request recharge package data.
            if (App.isNetAviable()) {
                Intent intent = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                ChatMain.this.sendBroadcast(intent);
            }
        }

        /**
         * Dispatches by action. Gift giving is handled first; every other action needs a non-empty
         * action string.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Events.NOTIFY_UI_GIVING_GIFTS)) {

                ImageManager.getInstance().clear();

                String jid = intent.getStringExtra("jid");// 送礼物的人
                // tmpGift is replaced on every giving broadcast; the animation only opens for the
                // partner's jid when a send flag was set.
                tmpGift = (Gifts) intent.getSerializableExtra("gift");
                autoSendEnabled = false;
                if (user != null && user.getJid().equals(jid)
                        && (isGoToCateGoryAc || isOnclickSendGift)) {
                    openGiftAnimation(tmpGift);
                }

            } else {
                if (action == null || action.length() <= 0) {
                    return;
                } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS)) {
                    kickedOut = true;
                } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_FAIL)) {

                    // A missing code counts as 404, which shows the offline toast; other codes are
                    // silent.
                    int code = intent.getIntExtra("code", 404);
                    if (code == 404) {
                        Toast.makeText(ChatMain.this, R.string.chat_main_hicking_msg_noline,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS)) {
                    // A record without jid only changes the scene. For the partner, a fast record
                    // queues codes 20 and 21 and clears its flag. Otherwise, while isChatPaused()
                    // is false, the typing state is reset (1104), the record becomes user and the
                    // greeting codes are queued.
                    DateRecords dr = (DateRecords) intent.getSerializableExtra("info");

                    if (dr != null && StringUtil.isEmpty(dr.getJid())) {
                        applySceneForRecord(dr);
                    } else {
                        if (user != null && !StringUtil.isEmpty(user.getJid())
                                && user.getJid().equals(dr.getJid())) {
                            if (dr.isFast()) {
                                sendDelayedMessage(20, chatRoomCode);
                                sendDelayedMessage(21, chatRoomCode);
                                dr.setFast(false);
                                App.reorderDatingTaskIsFast(dr, false);
                            }
                        } else if (!isChatPaused()) {
                            android.os.Message news = uiHandler.obtainMessage();
                            news.what = 1104;
                            uiHandler.sendMessage(news);

                            if (dr != null) {
                                applySceneForRecord(dr);
                                user = dr;
                            }

                            showGiftMenuItems();
                        }

                        // Every entered room resets refuseCount, reloads refuse history for "0",
                        // queues code 15 after 180000 ms while enterTipCount is 0 and stores a
                        // refuse entry for "0".
                        refuseCount = 0;
                        loadRefuseHistory("0");
                        if (enterTipCount == 0) {
                            sendDelayedMessage(15, chatRoomStatus);
                        }
                        saveRefuseHistoryRecord("0");
                    }
                } else if (action.equals(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE)) {
                    // A null record means the room could not be resumed: toast and finish.
                    DateRecords dr = (DateRecords) intent.getSerializableExtra("info");

                    if (dr == null) {

                        ToastManager.getInstance().show(getResources().getString(R.string.string_chanmain_network_out_tips));

                        finish();
                    } else {
                        user = dr;
                        applySceneForRecord(dr);
                    }

                    refuseCount = 0;
                    loadRefuseHistory("0");
                    if (enterTipCount == 0) {
                        sendDelayedMessage(15, chatRoomStatus);
                    }
                    saveRefuseHistoryRecord("0");
                } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL)) {

                } else if (action.equals(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM)) {
                    // Enters the room of the record's scene and desk as type 3; the record must be
                    // present.
                    DateRecords dr = (DateRecords) intent
                            .getSerializableExtra("info");

                    TalreraService.handleUIEnterChatRoomRequest(3,
                            dr.getScene(), dr.getDesk(), null);

                    refuseCount = 0;
                    loadRefuseHistory("0");
                    if (enterTipCount == 0) {
                        sendDelayedMessage(15, chatRoomStatus);
                    }
                    saveRefuseHistoryRecord("0");
                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS)) {
                    refreshDndState();
                } else if (action.equals(Events.NOTIFY_UI_USER_EXIT_CHATROOM)) {
                    // Hides the partner's info when someone leaves. Code 7 is queued when the
                    // record has an empty jid and history is under 3; the toolbar is disabled when
                    // the leaver is the partner or unknown.
                    DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
                    findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    hideView(R.id.org_name_tv);
                    avatarImage2.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.GONE);
                    distanceView.setVisibility(View.GONE);

                    if (autoReplyCount < 3 && dr != null && dr.getJid().length() == 0) {
                        sendDelayedMessage(7, chatRoomCode);
                    }

                    if (dr == null || dr.equals(user)) {
                        setToolbarEnabled(false);
                    }
                } else if (action.equals(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION)) {
                    DateRecords dr = (DateRecords) intent
                            .getSerializableExtra("user");
                    if (dr != null) {
                        TalreraService.handleUIEnterChatRoomRequest(3,
                                dr.getScene(), dr.getDesk(), null);
                    }
                    loadRefuseHistory("0");
                    if (enterTipCount == 0) {
                        sendDelayedMessage(15, chatRoomStatus);
                    }
                    saveRefuseHistoryRecord("0");
                } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_SUCCESS)) {
                    Toast.makeText(ChatMain.this, R.string.chat_main_evaluate_success_tips, Toast.LENGTH_SHORT).show();
                    if (!chatEnded) {
                        // Posts the evaluation text from onActivityResult as a notice unless the
                        // chat has ended.
                        sendNoticeMessage(evaluateResult);
                    }
                } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_FAIL)) {
                } else if (action.equals(Events.NOTIFY_UI_KICKOUT_BY_USER)) {
                    DateRecords dr = (DateRecords) intent
                            .getSerializableExtra("user");
                } else if (action.equals(Events.NOTIFY_UI_USER_IS_TALKING)) {
                    // A null talker means talking stopped: music may resume and sending is enabled
                    // again. A talker pauses music through handleMessageState and the player, and
                    // disables the speak button.
                    String str_talker = intent.getStringExtra("str_talker");
                    if (str_talker == null) {
                        bgmEnabled = true;

                        if (!chatEnded && voicePlayer != null
                                && ChatMain.ISMUSIC) {
                            voicePlayer.start();
                        }

                        resetSendState();
                        speakButton.setEnabled(true);
                    } else {
                        talkingStarted = true;
                        bgmEnabled = false;

                        handleMessageState(containerLayout.getId(), 1);

                        if (voicePlayer != null && voicePlayer.isPlaying()) {
                            voicePlayer.pause();
                        }
                        speakButton.setEnabled(false);
                    }
                } else if (action.equals(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE)) {

                    ToastManager.getInstance().show(getString(R.string.string_network_out_tips));
                } else if (action.equals(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE)) {
                    String jid = intent.getStringExtra("jid");
                    // Strip the resource part of the JID
                    if (jid.indexOf("/") != -1) {
                        jid = jid.substring(0, jid.indexOf("/"));
                    }
                    boolean state = intent.getBooleanExtra("state", false);
                    // Only the partner's typing counts: typing sends what 1 with arg1 4, stopping
                    // sends 1104.
                    if (user != null && !StringUtil.isEmpty(user.getJid()) && user.getJid().equals(jid)) {
                        if (state) {
                            android.os.Message news = uiHandler.obtainMessage();
                            news.what = 1;
                            news.arg1 = 4;
                            uiHandler.sendMessage(news);
                        } else {
                            android.os.Message news = uiHandler.obtainMessage();
                            news.what = 1104;
                            uiHandler.sendMessage(news);
                        }
                    }

                } else if (action.equals(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT)) {
                    // Counts successful refusals; exactly at the second one, and while
                    // refuseTipCount is under 3, code 14 is queued and a refuse entry for "1"
                    // stored.
                    boolean result = intent.getBooleanExtra("result", false);
                    if (result) {
                        refuseCount++;
                    }
                    loadUserRefuseHistory("1");
                    if (refuseTipCount < 3 && refuseCount == 2) {
                        sendDelayedMessage(14, chatRoomCode);
                        saveRefuseHistory("1");
                    }
                } else if (action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)) {
                    // A gift from the partner is handled as a received message when its stored
                    // message belongs to the partner; a null gift gives jid "" and is skipped.
                    Gifts g = (Gifts) intent.getSerializableExtra("gift");
                    String jid = g != null ? g.getJid() : "";
                    if (jid.indexOf("/") != -1) {
                        jid = jid.substring(0, jid.indexOf("/"));
                    }
                    if (g != null && g.getmsgId() != null
                            && user != null && !user.getJid().equals("")) {
                        Message msg = App.dbUtil
                                .getRecordMessageByMsgId(g.getmsgId());
                        if (msg != null
                                && user.getJid().equals(msg.getJid())) {
                            onMessageReceived(msg);
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
                    // Plaza mentions show the fast dating notice; praises are looked up by message
                    // id and treated as received when they belong to the partner.
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    if (msg != null) {
                        if (msg.isPlazaat()) {
                            pendingMessage = msg;
                            showFastDatingNotice(msg.getSubject());
                        }

                        if (msg.getPraise() != null) {

                            Praise g = msg.getPraise();
                            String jid = g.getJid();
                            if (jid.indexOf("/") != -1) {
                                jid = jid.substring(0, jid.indexOf("/"));
                            }
                            if (g != null && g.getMsgId() != null
                                    && user != null && !user.getJid().equals("")) {
                                Message ms = App.dbUtil
                                        .getRecordMessageByMsgId(g.getMsgId());
                                if (ms != null
                                        && user.getJid().equals(ms.getJid())) {
                                    onMessageReceived(ms);
                                }
                            }
                        }
                    }
                } else if (action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)) {

                    Message msg = (Message) intent.getSerializableExtra("message");

                    outShowOnChatWin(msg);
                } else if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
                    // Blacklist results update the partner's inblacklist flag, which the send
                    // methods check for the second block toast.
                    String jid = intent.getStringExtra("jid");
                    String code = intent.getStringExtra("code");
                    if (jid != null && jid.length() > 0) {
                        if (user != null && jid.equals(user.getJid())) {
                            user.inblacklist = true;
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
                    String jid = intent.getStringExtra("jid");
                    if (jid != null && user != null && jid.equals(user.getJid())) {
                        user.inblacklist = false;
                    }

                } else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                    moneyBanner.updateMoney();
                }
            }
        }
    }

    private Button chatButton;
    boolean flagB;


    /**
     * Receiver for new messages, upload results and magic face use.
     */
    private final class ChatBroadcastReceiverD extends ChatBroadCast
    {

        public ChatBroadcastReceiverD(Activity activity)
        {
            super(activity);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
            filter.addAction(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE);
        }

        @Override
        public void sendInitBroadCast()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action == null || action.length() <= 0)
            {
                return;
            }

            if (action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE))
            {

                try
                {
                    Message amsg = (Message) intent
                            .getSerializableExtra("msg");
                    if (amsg == null)
                    {
                        return;
                    }

                    // Service messages stop here: waiter type 20 is relayed as my own text with
                    // fromHelper true, and only with a partner jid.
                    if (amsg.getFrom().equals("waiter.mk")
                    )
                    {
                        if (amsg.getWaiterType() == 20)
                        {
                            if (user != null
                                    && !StringUtil.isEmpty(user.getJid()))
                                sendTextMessage(amsg.getBody(), true);
                        }

                        return;
                    }

                    // Only messages for the current partner go on; the nick comes from user and
                    // the partner's image and audio messages are marked read.
                    if (amsg == null || user == null
                            || user.getJid().equals("")
                            || !user.getJid().equals(amsg.getJid()))
                    {
                        return;
                    }
                    else
                    {
                        amsg.setFromNick(user.getNick());
                        App.dbUtil
                                .setAllMessageReadedByJidForImageAndAudio(user
                                        .getJid());
                    }

                    // Type 24 is marked for immediate use; type 35 switches to the dynamic scene
                    // it names when the interaction switch is on. Any exception in this block,
                    // such as a missing scene, is printed and the message is not shown.
                    if (amsg.getType() == 23
                    )
                    {

                    }
                    else if (amsg.getType() == 24)
                    {
                        amsg.setNowUse(true);
                    }
                    else if (amsg.getType() == 35
                    )
                    {
                        if (App.dbUtil.loadInterrationSwitch(App.myVcard.getJid()))
                        {
                            curScene = App.dbUtil
                                    .loadSceneById(amsg.getDynamicid() + "");
                            curScene.setSelected(true);
                            handleUpdateChecked(curScene);
                            moreFun.setScene(curScene);
                            downLoadMusic(curScene);
                        }
                    }

                    onMessageReceived(amsg);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            else if (action.equals(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS))
            {
                intent.getStringExtra("path");
                // Upload success refreshes the list.
                chatMsgUtil.notifyDataChanged();
            }

            else if (action.equals(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE))
            {


            }

        }
    }

    /**
     * Receiver for gift send results and gift timer actions; created and registered from onResume.
     */
    private final class ChatMainTaskB extends ChatBroadCast
    {

        public ChatMainTaskB(Activity activity)
        {
            super(activity);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
            filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_TIMER_OVER);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REQUEST);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_AGREE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REFUSE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_CANCLE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);

            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_TIMEOUT);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_ALREADY_BEGIN);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_GOBACK);
        }

        @Override
        public void sendInitBroadCast()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {

            String action = intent.getAction();
            if (action == null || action.length() <= 0)
            {
                return;
            }

            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS))
            {
                // Hides the receive-gift banner when it offered this very gift, then turns tmpGift
                // into a stored gift message with the server's text and clears it. An event is
                // posted on EventBus after the list refresh.
                if (!TextUtils.isEmpty(giftId)
                        && giftLayout2.getVisibility() == View.VISIBLE
                        && tmpGift != null
                        && giftId.equals(tmpGift.getId()))
                {
                    giftLayout2.setVisibility(View.GONE);
                }
                dismissLoadingProgress();

                if (tmpGift != null)
                {
                    String to = intent.getStringExtra("jid");

                    Gifts agift = (Gifts) intent
                            .getSerializableExtra("gift");
                    tmpGift.setMsgtext(agift.getMsgtext());

                    sendGiftMessage(tmpGift, true, to);
                    tmpGift = null;
                }

                chatMsgUtil.notifyDataChanged();

                EventBus.getDefault().post(new PreviewMimiActivity());
            }
            else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL))
            {
                dismissLoadingProgress();
                int code = intent.getIntExtra("code", 0);

                String to = intent.getStringExtra("jid");
                // The failed gift is shown but not stored, then cleared.
                if (tmpGift != null)
                {
                    sendGiftMessage(tmpGift, false, to);
                    tmpGift = null;
                }

                // Failure codes: 404, 406, 407 and 821 show a toast ending in the code (406 gives
                // the text followed by "406"); 601 and 602 open the no-money dialog; 815 and 816
                // show messages; 620 to 622 show freeze or closed-account toasts; 405 shows
                // nothing; 844 sets the flag and shows the dialog if already back from the gift
                // category; other codes show a generic text with the code.
                if (code != 0)
                {
                    if (code == 404)
                    {

                        ToastManager
                                .getInstance()
                                .showToast(getString(R.string.chat_main_sendgift_fail_noline_tips)
                                        + code);
                    }
                    else if (code == 405)
                    {
                        // no message for this code
                    }
                    else if (code == 406)
                    {
                        ToastManager.getInstance().showToast(getString(R.string.string_send_gift_fail_406) + code);
                    }
                    else if (code == 407)
                    {
                        ToastManager.getInstance().showToast(getString(R.string.string_send_gift_fail_407) + code);
                    }
                    else if (code == 821)
                    {

                        ToastManager
                                .getInstance()
                                .showToast(getString(R.string.string_gifttimer_receiver_error_821) + code);

                    }
                    else if (code == 601)
                    {
                        showGiftFailDialog(code);

                    }
                    else if (code == 602)
                    {
                        showGiftFailDialog(code);
                    }
                    else if (code == 815)
                    {
                        ToastManager
                                .getInstance()
                                .showMessage(getString(R.string.string_not_allowed_send_free_flower));
                    }
                    else if (code == 816)
                    {
                        ToastManager
                                .getInstance()
                                .showMessage(getString(R.string.string_this_gift_dot_allow_send));
                    }
                    else if (code == 620)
                    {
                        ToastManager
                                .getInstance()
                                .showToast(getResources().getString(R.string.money_freeze_tip));
                    }
                    else if (code == 621)
                    {
                        ToastManager
                                .getInstance()
                                .showToast(getResources().getString(R.string.money_freeze_tip));
                    }
                    else if (code == 622)
                    {
                        ToastManager
                                .getInstance()
                                .showToast(getResources().getString(R.string.account_close_tip));
                    }
                    else if (code == 844)
                    {
                        ChatMain.isNeedShowDialog844 = true;
                        if (ChatMain.isFromeGoryAc844) {
                            showSendGiftFailDialog();
                        }
                    }

                    else
                    {
                        ToastManager
                                .getInstance()
                                .showMessage(getString(R.string.string_send_gift_fail) + code);
                    }
                }
            }
            else if (action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT))
            {

            }
        }
    }
}
