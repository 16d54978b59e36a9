/*
 * Shows one user's profile page and lets the viewer act on it: follow, chat, send gifts or praise,
 * subscribe, report, block, propose and more. onCreate runs readIntentExtras first, because
 * bindViews and initContentView read isSelf, which is true when the part of the shown jid before
 * '@' equals the signed-in username. It then binds the layout, registers two broadcast receivers
 * and sends a vcard request. The server reply arrives in handleMyVcard2, which makes it mUser,
 * merges its fields through setUserInfo and syncUserFields, and rebinds every section from mUser.
 * Voice-intro playback is a small state machine on playState driven by startPlayback, stopPlayback
 * and two self-reposting runnables. Nearly every tap goes through the single onClick switch, and
 * finish and onDestroy undo the receivers, handler callbacks and image listeners.
 */
package com.elvavan.cnmeach.module.personalinfo;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.image.AutoBgImageButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.callback.DialogButtonListener;
import com.elvavan.cnmeach.common.util.LevelIconUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.FlowLayout;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.groupview.GroupView;
import com.elvavan.cnmeach.module.netanimviewrender.RenderView;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import net.dalrira.MarryInfo;
import net.dalrira.Organization;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.UserPraise;
import net.dalrira.VcardOrg;
import net.dalrira.Voiceintro;
import pl.droidsonroids.gif.GifImageView;
import android.content.IntentFilter;
import android.support.v4.app.FragmentManager;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import net.calnovan.IqRequests;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.BadgeViewUtil;
import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import java.util.Calendar;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import android.content.Intent;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import net.dalrira.Car;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.BlurBuilder;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.talrera.lib.http.TalreraHttp;
import java.util.Random;
import net.dalrira.DateRecords;
import net.calnovan.TalreraService;
import com.elvavan.cnmeach.common.dialog.MarriageAddDialog;
import com.elvavan.cnmeach.common.dialog.MasterDialog;
import com.elvavan.cnmeach.common.dialog.ProtectorDialog;
import com.elvavan.cnmeach.common.dialog.SwornDialog;
import com.elvavan.cnmeach.common.dialog.VauthDialog;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.CheckOtherMarryHomeActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.xazu.UserApprenticeActivity;
import net.dalrira.CustTitles;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import android.view.ContextMenu;
import android.view.MenuItem;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.report.ReportUserActivity;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import java.io.IOException;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import net.dalrira.Honor;
import android.content.Context;
import android.content.ClipData;
import android.content.ClipboardManager;
import java.util.HashSet;
import com.elvavan.cnmeach.module.searchuser.SearchResultActivity;
import android.net.Uri;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import com.elvavan.cnmeach.module.marry.MarryActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.marry.MarryRecieveGiftsAcivity;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;
import com.elvavan.cnmeach.module.protect.ProtectorListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import com.elvavan.cnmeach.module.album.ViewLargerPic;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;
import com.talrera.lib.http.TalreraRequestParams;
import java.util.Iterator;
import android.support.v4.view.ViewPager;
import android.widget.Toast;
import com.elvavan.cnmeach.common.FastIQ;
import com.elvavan.cnmeach.common.RequestParams;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.util.SaddleImageUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.Map;
import net.dalrira.UnForbid;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqFactory;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;


/**
 * Profile screen for another user, or for the signed-in user when the shown jid matches the local
 * account. It listens for HomeScorllView scroll events and handles dialog callbacks.
 *
 * Profile screen for another user. It merges fresh server data into mUser, reacts to broadcast
 * results and reacts to scroll changes. It tears down its receivers, handler callbacks and image
 * listeners when finishing.
 *
 * Profile screen that binds the fields of mUser into a fixed set of views. isSelf switches off the
 * parts that only make sense when viewing someone else, such as intimacy and the online-status
 * action button.
 *
 * Profile screen for a user passed in through the intent, either one's own or another user's.
 * isSelf switches between the two layouts.
 *
 * Activity for a user's profile page. It keeps one field per widget because every slot on the page
 * has its own view id. It also receives ActionDialogListener and HomeScorllView.HomeScrollListener
 * callbacks.
 *
 * Profile screen for another user. It implements the action-dialog and scroll callbacks so both
 * can be handled here, and it owns voice-intro playback state, favorite and subscription requests,
 * and entry into chat.
 *
 * Profile page for mUser. It routes clicks through one switch and acts as listener for option
 * dialogs and home scroll events.
 *
 * 陌生人和好友信息
 *
 * 添加好友详细页面
 *
 * Screen that shows a user's details (mUser): photos, gift count, kge counts, marriage status and
 * relation avatars. Scroll offsets arrive through onMove, and dialog visibility arrives through
 * onShow and onDismiss.
 *
 * Profile page of another user. It applies vcard replies to mUser and drives the more-menu, ban
 * dialogs and wedding hall entry.
 */
public class NewFriendInfo extends TitleBarActivity implements OptionDialog.ActionDialogListener,
		HomeScorllView.HomeScrollListener, ImageWorkerManager.ImageLoadCallback {

	static Handler sharedHandler;
	/**
	 * Static handle to the page that last ran onCreate. finish and myNoTranstionFinish set it back
	 * to null, so it refers to a page only while that page has not started finishing.
	 */
	public static NewFriendInfo instance = null;
    /**
     * Static switch that readIntentExtras sets back to true each time a page reads its intent;
     * nothing else in this class changes it.
     */
    public static boolean isCanShowDialogAble = true;
	private TextView textView1;
    private ImageButton backButton;
	private NetworkedCacheableImageView networkImage1;
	private NetworkedCacheableImageView networkImage2;
	private NetworkedCacheableImageView networkImage3;
	private NetworkedCacheableImageView networkImage4;
	private NetworkedCacheableImageView networkImage5;
	private NetworkedCacheableImageView networkImage6;
	private NetworkedCacheableImageView networkImage7;
	private NetworkedCacheableImageView networkImage8;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;

	/**
	 * Voice intro of mUser. updateUserViews and updateVoiceIntro reload it, and playVoiceIntro and
	 * the voice button case in onClick read its file url. updateVoiceIntro expects getVoiceintro
	 * to return a non-null object.
	 */
	private Voiceintro voiceIntro;
	private ImageView imageView1;
	private AnimationDrawable animationDrawable;

    /**
     * Holds the R.string.timer_format pattern, not a file path: initContentView loads it and
     * updateTimer passes it to String.format with the remaining minutes and seconds.
     */
    private String audioPath;
	/**
	 * Text from the "evaluate" extra of a successful SendPraiseActivity result, which arrives
	 * under request code 111.
	 */
	private String lastPhotoUrl;

    /**
     * Pet fragment added to R.id.pet_content the first time setUserInfo runs; later replies find
     * it non-null and reuse it instead of adding a second one.
     */
    PetShowFragment petFragment;
	private TextView textView7;
	private LinearLayout linearLayout1;
	private RelativeLayout relativeLayout1;
	GifImageView gifImageView;
	TextView textView8;
	private NetworkedCacheableImageView networkImage9;
	private NetworkedCacheableImageView networkImage10;
	private ImageView imageView2;
	private LinearLayout linearLayout2;
	private LinearLayout extraInfoLayout;
	private ImageView imageView3;
	private NetworkedCacheableImageView networkImage11;
	private ImageView imageView4;
	private NetworkedCacheableImageView networkImage12;
	private LinearLayout linearLayout3;
	private TextView textView9;
	private RelativeLayout roomLayout;
	private TextView roomNameText;
	private TextView roomScoreText;
	private ImageView roomLevelImage;
    private Relation relation;
	/**
	 * Local path of the voice-intro file that playVoiceIntro looks up in App.AUDIO_PATH, or null
	 * when the file still has to be downloaded.
	 */
	String extraText;
	private LinearLayout linearLayout4;
	private LinearLayout linearLayout5;
	private LinearLayout linearLayout6;
	private LinearLayout linearLayout7;
	private NetworkedCacheableImageView networkImage13;
	private NetworkedCacheableImageView networkImage14;
	private NetworkedCacheableImageView networkImage15;
	private NetworkedCacheableImageView networkImage16;
	private LinearLayout linearLayout8;
	private LinearLayout linearLayout9;
	private LinearLayout linearLayout10;
	private LinearLayout linearLayout11;
	private LinearLayout linearLayout12;
	private LinearLayout linearLayout13;
	private LinearLayout linearLayout14;
	private LinearLayout linearLayout15;
	ImageView imageView5;
	TextView textView10;
	TextView textView11;
	private TextView textView12;
	private TextView textView13;
	TextView textView14;
	private TextView textView15;
	private LinearLayout linearLayout16;
	RelativeLayout relativeLayout2;
	private AutoBgButton autoBgButton;
	private ImageView imageView6;
	private TextView textView16;
	private ImageView imageView7;
	ProgressWheel progressWheel;
	private TextView textView17;
	private ImageView imageView8;
	private LinearLayout linearLayout17;
	private LinearLayout linearLayout18;
	private LinearLayout linearLayout19;
	private TextView textView18;
	private TextView textView19;
	private TextView textView20;
	private TextView textView21;
	private TextView textView22;
	private TextView textView23;
	private ImageView imageView9;
	private ImageView imageView10;
	private ImageView imageView11;
	private RelativeLayout relativeLayout3;
	private TextView textView24;
	private TextView textView25;
	private RelativeLayout relativeLayout4;
	private LinearLayout linearLayout20;
	private LinearLayout linearLayout21;
	private ImageView imageView12;
	private ImageView imageView13;
	private NetworkedCacheableImageView networkImage17;
	private TextView textView26;
	private ImageView imageView14;
	private LinearLayout linearLayout22;
	private LinearLayout linearLayout23;
	User cachedUser;
	private LinearLayout linearLayout24;
	private LinearLayout linearLayout25;
	private LinearLayout linearLayout26;
	private LinearLayout linearLayout27;
	private LinearLayout linearLayout28;
	private LinearLayout linearLayout29;
	private RelativeLayout relativeLayout5;
	private ImageView imageView15;
	private NetworkedCacheableImageView networkImage18;
	private NetworkedCacheableImageView networkImage19;
	private FrameLayout frameLayout1;
	private ImageView imageView16;
	private ImageView imageView17;
	private TextView textView27;
	private TextView textView28;
	private TextView textView29;
	private RenderView renderView;
	private HomeEffectHelper effectHelper;
	private RelativeLayout relativeLayout6;
	private AutoBgImageButton autoBgImageButton;
    private HeadPendantHelper headPendantHelper;
	private LinearLayout linearLayout30;
	private ImageView imageView18;
	private ImageView imageView19;
	private ImageView imageView20;
	private ImageView imageView21;
	private ImageView imageView22;
	private TextView textView30;
	private LinearLayout linearLayout31;
	private RelativeLayout relativeLayout7;
	GroupView groupView1;
	private ImageView imageView23;
	private RelativeLayout relativeLayout8;
	GroupView groupView2;
	private ImageView imageView24;
	private RelativeLayout relativeLayout9;
	GroupView groupView3;
	private ImageView imageView25;
	private LinearLayout linearLayout32;
	private FlowLayout flowLayout;
	private ImageButton imageButton;
	private NetworkedCacheableImageView networkImage20;
	private ImageView imageView26;
	private TextView textView31;
	private ImageView imageView27;
	User currentUser;
	private TextView textView32;
	private TextView textView33;
	private TextView textView34;
	private TextView textView35;
	private TextView textView36;
	private TextView textView37;
	NetworkedCacheableImageView networkImage21;
	NetworkedCacheableImageView networkImage22;
	NetworkedCacheableImageView networkImage23;
	NetworkedCacheableImageView networkImage24;
	NetworkedCacheableImageView networkImage25;
	NetworkedCacheableImageView networkImage26;
	NetworkedCacheableImageView networkImage27;
	NetworkedCacheableImageView networkImage28;
	NetworkedCacheableImageView networkImage29;
	private LinearLayout linearLayout33;
	private LinearLayout linearLayout34;
	private LinearLayout linearLayout35;
	private FrameLayout frameLayout2;
	private FrameLayout frameLayout3;
	private FrameLayout frameLayout4;
	private FrameLayout frameLayout5;
	private FrameLayout frameLayout6;
	private FrameLayout frameLayout7;
	private FrameLayout frameLayout8;
	private FrameLayout frameLayout9;
	private LinearLayout linearLayout36;
	private LinearLayout linearLayout37;
	private LinearLayout linearLayout38;
	private LinearLayout linearLayout39;
	private LinearLayout linearLayout40;
	private ImageView imageView28;
	ImageView imageView29;
	private ViewStub viewStub;
	private TextView textView38;
	private TextView textView39;
	private TextView textView40;
	private TextView textView41;
    /**
     * Marry info taken from a successful wedding-details reply; openWeddingHall reads its marry
     * id, so it must be set before the hall opens.
     */
    MarryInfo marryInfo;
	private FrameLayout frameLayout10;
	private FrameLayout frameLayout11;
	private FrameLayout frameLayout12;
	private FrameLayout frameLayout13;
	private NetworkedCacheableImageView networkImage30;
	private NetworkedCacheableImageView networkImage31;
	private NetworkedCacheableImageView networkImage32;
	private NetworkedCacheableImageView networkImage33;
	private TextView textView42;
	private TextView textView43;
	private TextView textView44;
	private TextView textView45;
	private FrameLayout frameLayout14;
	private NetworkedCacheableImageView networkImage34;
	private LinearLayout linearLayout41;
	private TextView textView46;
	private FrameLayout frameLayout15;
	private FrameLayout frameLayout16;
	private FrameLayout frameLayout17;
	private FrameLayout frameLayout18;
	private NetworkedCacheableImageView networkImage35;
	private NetworkedCacheableImageView networkImage36;
	private NetworkedCacheableImageView networkImage37;
	private NetworkedCacheableImageView networkImage38;
	private LinearLayout linearLayout42;
	private LinearLayout linearLayout43;
	private LinearLayout linearLayout44;
	private LinearLayout linearLayout45;
	private LinearLayout linearLayout46;
	private LinearLayout linearLayout47;
	private ImageView imageView30;
	private HomeScorllView scrollView;
	private View view1;
	private View view2;
    private Animation popAnimation;
	private Animation popUpAnimation;
	private FrameLayout frameLayout19;
	private FrameLayout frameLayout20;
	private FrameLayout frameLayout21;
	private FrameLayout frameLayout22;
	private FrameLayout frameLayout23;
	private NetworkedCacheableImageView networkImage39;
	private NetworkedCacheableImageView networkImage40;
	private NetworkedCacheableImageView networkImage41;
	private NetworkedCacheableImageView networkImage42;
	private NetworkedCacheableImageView networkImage43;
	private LinearLayout linearLayout48;
	private LinearLayout linearLayout49;
	private LinearLayout linearLayout50;
	private LinearLayout linearLayout51;
	private ArrayList<Photo> photos;

	/**
	 * Image options built by initDisplayOptions: the same placeholder for loading, empty uri and
	 * failure, cached in memory and on disk, decoded as ARGB_8888.
	 */
	private DisplayImageOptions displayOptions;
	private ImageView imageView31;
	private LinearLayout linearLayout52;
	private LinearLayout linearLayout53;
	private LinearLayout linearLayout54;
	private LinearLayout linearLayout55;
	private LinearLayout linearLayout56;
	private LinearLayout linearLayout57;
    /**
     * The user whose page this is. readIntentExtras, reSetUser and handleMyVcard2 replace it and
     * onDestroy sets it to null. Many methods dereference it without a null check, so they must
     * run between onCreate and onDestroy with a user in the intent.
     */
    public User mUser;
	private LinearLayout linearLayout58;
	private LinearLayout linearLayout59;
	private LinearLayout linearLayout60;
	private TextView textView47;
	private TextView textView48;
	private NetworkedCacheableImageView networkImage44;
	private LinearLayout linearLayout61;
	private ImageView imageView32;
	private TextView textView49;
	private TextView textView50;
	private TextView textView51;
    private Button actionButton;
	private ImageView imageView33;
    private final String sourceTag;
	private ArrayList<UserPraise> praises;
	private final int playStateIdle;
	private final int playStatePlaying;
	private final int playStatePaused;
	/**
	 * Voice intro state: 0 idle, 1 waiting for the file download, 2 playing. Only these three
	 * values are handled by the code that reads it.
	 *
	 * Holds one of playStateIdle (0), playStatePlaying (1) or playStatePaused (2).
	 */
	int playState;
    /**
     * Created in startPlayback and reset, released and nulled in stopPlayback. getRemainingSeconds
     * and getPlayProgress read it and handle the null case with fixed results.
     */
    MediaPlayer mediaPlayer;
	boolean flag1;
	boolean flag2;
	boolean flag3;
    /**
     * Item ids fixed in the constructor as 0 to 3.
     */
    private final int menuIdReport;
    private final int menuIdBlackList;
	private final int menuIdOther;
    private final int menuIdSubscribe;

	/**
	 * True from onCreate until the first vcard reply reaches setUserInfo. While it is true onStart
	 * skips its own refreshUser(false), so a fresh launch sends one vcard request instead of one
	 * from onCreate and another from the onStart that follows it.
	 */
	private boolean isFollowing = false;
	/**
	 * True when the account part of the shown jid equals the signed-in username. It starts false
	 * and only readIntentExtras and reSetUser change it, both only to true. Many views branch on
	 * it: footer, intimacy, online-status button, effects and pendant.
	 */
	private boolean isSelf = false;
    /**
     * Set by reSetUser when the page switches users. The next successful handleMyVcard2 then hides
     * the master frames and resets the protector avatars once before clearing it again.
     */
    boolean effectsStopped;
	/**
	 * Note name that applyNoteName copies into mUser when it is not empty; it starts as the empty
	 * string, in which case applyNoteName changes nothing.
	 */
	private String noteName;
	boolean flag4;
	/**
	 * True once finish or myNoTranstionFinish has begun; onCreate sets it back to false.
	 */
	boolean finishing;
	private boolean flag5;
	private boolean flag6;
    /**
     * Gate for refreshOnResume: only while it is true does returning to the page request fresh
     * data. onCreate and reSetUser set it, resetHonors clears it.
     */
    private boolean dataReady;

	/**
	 * Full-screen overlay for the special-gift animation. showSpecGiftAnimation inflates and adds
	 * it with addContentView only when it is null; finish hides it and onDestroy unbinds its
	 * drawables and drops it.
	 */
	View contentView;
	boolean flag7;
	boolean flag8;

    /**
     * Organization passed in the "org" intent extra or through the three-argument reSetUser. It is
     * forwarded to PlazaSendActivity and cleared when the page finishes.
     */
    private Organization organization;
	private boolean flag9;
	private boolean flag10;
	private boolean flag11;
	private boolean flag12;
	private boolean flag13;
    /**
     * Buffer that handleMyVcard2 fills with the reply's photos before the other setters run and
     * then writes back into mUser afterwards.
     */
    private ArrayList<Photo> photoList;
	/**
	 * Bitmap lists emptied by loadRelationAvatars before it fetches a new set of relation avatars.
	 */
	ArrayList<Bitmap> bitmapListA;
	ArrayList<Bitmap> bitmapListB;
	ArrayList<Bitmap> bitmapListC;
	boolean flag14;
	private boolean flag15;
	/**
	 * Image-load callback built in the constructor; finish, myNoTranstionFinish and releaseViews
	 * set it to null.
	 */
	private NetworkedCacheableImageView.ImageLoadCallback imageCallback;
    private View.OnTouchListener touchListener;
    private final int dialogRequestCode;
	/**
	 * Receives the icon, voice, vcard, favorite, blacklist, praise, special-focus, vote,
	 * photo-list, sworn, organization, marry and gift results listed in registerUserReceiver.
	 */
	private BroadcastReceiver connectReceiver;
	/**
	 * Receives the subscribe and unsubscribe results listed in registerSubscribeReceiver.
	 */
	private BroadcastReceiver dataReceiver;
	/**
	 * Handler whose messages with what 0 stopDelayMessages removes; posted runnables are not
	 * affected by that call.
	 */
	private final Handler delayHandler;
	private Runnable firstTask;
	private Runnable secondTask;
	private boolean flag16;
	/**
	 * Shared listener for every item of the more menu, attached in bindViews and
	 * bindMoreMenuViews.
	 */
	private View.OnClickListener clickListener;
	boolean flag17;
	private final int messageRefresh;
	private final int messageUpdate;
	Handler refreshHandler;
	boolean flag18;
    /**
     * Listener that updateMarriageButtons attaches to the marriage badge and the married row when
     * the shown user is known.
     */
    private View.OnClickListener menuClickListener;
	private DialogButtonListener firstDialogListener;
	private DialogButtonListener secondDialogListener;
	private DialogButtonListener thirdDialogListener;
	private View.OnClickListener firstClickListener;
	private View.OnClickListener secondClickListener;
	private View.OnClickListener thirdClickListener;
	private View.OnClickListener fourthClickListener;
	private boolean flag19;
	private Runnable thirdTask;
    private ImageLoadingListener imageLoadListener;
	boolean flag20;
	boolean flag21;
	private final Handler uiHandler;
	boolean flag22;
	private boolean flag23;
	private int stepCount;
	View.OnClickListener mainClickListener;

	/**
	 * Fixes the constants and creates the listener, receiver, runnable and handler objects, each
	 * given this page, so they exist before onCreate registers or attaches them. mainClickListener
	 * is this page itself.
	 */
	public NewFriendInfo() {
		sourceTag = "NewFriendInfo";
		praises = new ArrayList<>();
		playStateIdle = 0;
		playStatePlaying = 1;
		playStatePaused = 2;
		playState = 0;
		mediaPlayer = null;
		flag1 = false;
		flag2 = false;
		flag3 = false;
		menuIdReport = 0;
		menuIdBlackList = 1;
		menuIdOther = 2;
		menuIdSubscribe = 3;
		isFollowing = false;
		isSelf = false;
		effectsStopped = false;
		noteName = "";
		flag4 = false;
		finishing = false;
		flag5 = false;
		flag6 = false;
		dataReady = false;
		contentView = null;
		flag7 = false;
		flag8 = false;
		organization = null;
		flag9 = false;
		flag10 = false;
		flag11 = false;
		flag12 = false;
		flag13 = false;
		photoList = new ArrayList<>();
		bitmapListA = new ArrayList<>();
		bitmapListB = new ArrayList<>();
		bitmapListC = new ArrayList<>();
		flag14 = false;
		flag15 = false;
		imageCallback = new NewFriendInfoImageLoadListener(this);
		touchListener = new NoopTouchListener(this);
		dialogRequestCode = 0;
		// The receivers must exist before onCreate, because registerUserReceiver and
		// registerSubscribeReceiver register them by reference and unregisterReceivers checks the
		// same fields.
		connectReceiver = new ConnectReceiver(this);
		dataReceiver = new DataReceiver(this);
		delayHandler = new Handler();
		firstTask = new HideOverlayRunnable(this);
		secondTask = NewFriendInfoRunnable.create(this);
		flag16 = true;
		clickListener = new MenuItemClickListener(this);
		flag17 = false;
		messageRefresh = 1;
		messageUpdate = 2;
		refreshHandler = new EmptyHandler(this);
		flag18 = true;
		menuClickListener = new MenuClickListener(this);
		firstDialogListener = new FirstDialogListener(this);
		secondDialogListener = new SecondDialogListener(this);
		thirdDialogListener = new ThirdDialogListener(this);
		firstClickListener = new OpenUserProfileClickListener(this);
		secondClickListener = new OpenApprenticeClickListener(this);
		thirdClickListener = new UserJidClickListener(this);
		fourthClickListener = new UserTagClickListener(this);
		flag19 = false;
		thirdTask = new HideOverlayRunnable(this);
		imageLoadListener = new IconLoadingListener(this);
		flag20 = false;
		flag21 = false;
		uiHandler = new EmptyHandler(this);
		flag22 = false;
		flag23 = false;
		stepCount = 0;
		mainClickListener = this;
	}

	/**
	 * Builds the page in a fixed order: read the intent, inflate and bind views, set the initial
	 * view state, register receivers, then ask the server for the user's vcard. Each step depends
	 * on the ones before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishing = false;
		App.registerActivity(this, "NewFriendInfo");

		// Must come before initContentView: bindViews and initContentView branch on isSelf, which
		// readIntentExtras computes from the intent's user.
		initData();
		initContentView();
		initViewState();
		updateUiByUserGender();
		// Registered before refreshUser sends anything, so result broadcasts that arrive after the
		// request find the receivers already in place.
		registerUserReceiver();
		// Keeps the onStart that follows this onCreate from sending a second vcard request;
		// setUserInfo clears the flag when the reply arrives.
		isFollowing = true;
		// true also shows the loading progress again and requests the photo list together with the
		// vcard.
		refreshUser(true);

		instance = this;
		// From now on refreshOnResume requests fresh data every time the page resumes.
		dataReady = true;
		enableSlidFinish(false);

		// NewFriendInfoRunnable runs on its own background thread, separate from the UI thread.
		Thread t = new Thread(NewFriendInfoRunnable.create(this));
		t.start();
	}

	// Prepares the views and then reloads the shown user.
	static void reload(NewFriendInfo info) {
		info.prepareRefresh();
		info.refreshUser(true);
	}

	/**
	 * Switches this page to another user in place, as clickToPlayer does. Old images are cleared
	 * and recycled first, then the new user is stored, voice playback stops, the views are reset
	 * and rebound, self-detection runs and a fresh vcard request goes out. With a null user only
	 * the images are cleared, the extra info block is hidden and the footer updated.
	 */
	public void reSetUser(User mUser) {
		// Runs before mUser is replaced, so the previous user's bitmaps are dropped and recycled
		// while the views still show them.
		reSetIcon(true);
		this.mUser = mUser;
		if (this.mUser != null) {
			// Stops the previous user's voice intro and sets playState back to 0, so no playback
			// carries over to the new user.
			stopPlayback();
			dataReady = true;
			// Tells the next handleMyVcard2 to reset the relation photo frames left over from the
			// previous user.
			effectsStopped = true;
			resetUserViews();

			// the account name is the part of the jid before '@'
			if (StringUtil.isNotEmpty(this.mUser.getJid()) && this.mUser.getJid().contains("@")) {
				// For example "alice@mk" yields "alice". A jid that is empty or has no '@' skips
				// the check and leaves isSelf unchanged.
				String jidStr = this.mUser.getJid().substring(0, this.mUser.getJid().indexOf("@"));
				if (App.myAccount.getUsername().equals(jidStr)) {
					isSelf = true;
				}
			}

			// Shows progress, sends the vcard request and also asks for the new user's photo list.
			refreshUser(true);
		}

		hideView(extraInfoLayout);

		updateFooterVisibility();
	}

	/**
	 * Same switch as reSetUser(User) that also replaces organization. Unlike that overload it
	 * leaves extraInfoLayout as it is.
	 */
	public void reSetUser(User mUser, Organization organization,
			String noteName) {
		reSetIcon(true);
		this.mUser = mUser;
		this.organization = organization;
		if (this.mUser != null) {
			stopPlayback();
			dataReady = true;
			effectsStopped = true;
			resetUserViews();

			if (StringUtil.isNotEmpty(this.mUser.getJid()) && this.mUser.getJid().contains("@")) {
				String jidStr = this.mUser.getJid().substring(0, this.mUser.getJid().indexOf("@"));
				if (App.myAccount.getUsername().equals(jidStr)) {
					isSelf = true;
				}
			}

			refreshUser(true);
		}

		updateFooterVisibility();
	}

	/**
	 * Brings the views back to a blank state for a new mUser. Animations and effects stop, the
	 * home tab is selected, the info rows and tags are emptied and rebuilt, the footer and gift
	 * button are hidden until updateActionButtons shows them again for another user, and the
	 * bitmap cache and loaded-url set are cleared.
	 */
	private void resetUserViews() {
		stopAnimations();
		stopEffects();
		resetViewState();
		clearContent();
		updateUserViews();
		// With mUser as its own source the copy leaves the field values as they are, but it
		// rebuilds the location text and runs bindUserInfo again.
		copyUserInfo(mUser);
		findViewById(R.id.footer_viewe).setVisibility(View.GONE);
		findViewById(R.id.btn_gift).setVisibility(View.GONE);

		App.getApplication(this).getBitmapCache().clearCache(true, "NewFriendInfo");
		// Without this, loadGiftImage, loadHonorImage and loadPhotoThumb would skip any file id
		// already requested for the same view, even though the view now belongs to the new user.
		clearLoadedUrl();
	}

	/**
	 * Copies the stored note name into mUser only when one was set; mUser must not be null.
	 */
	final void applyNoteName() {
		if (!TextUtils.isEmpty(noteName)) {
			mUser.setNoteName(noteName);
		}
	}

	/**
	 * Writes the room name, level icon and score of user into the room row and sets its click
	 * listener, but only when roomId is not empty. Level and score go through NumberUtil.parseInt
	 * with 0 as fallback, so a showScore of "abc" formats as 0.
	 */
	private void showRoomInfo(User user) {
		goneView(roomLayout);
		if (user != null && !TextUtils.isEmpty(user.roomId)) {
			roomNameText.setText(user.roomName);
			LevelIconUtil.setLevelIcon(roomLevelImage, NumberUtil.parseInt(user.showLevel, 0));
			String score = String.format(getString(R.string.string_dating_matches_result_score),
					Integer.valueOf(NumberUtil.parseInt(user.showScore, 0)));
			roomScoreText.setText(score);
			roomLayout.setOnClickListener(new RoomClickListener(this));
		}
	}

	/**
	 * Copies profile, location, job and master fields from user into mUser and rebinds the header.
	 * Both users must return a non-null getRelation. When province and city are both set the
	 * location becomes province, a space and city, so "A" and "B" give "A B"; otherwise the
	 * location is left as it was.
	 */
	private void copyUserInfo(User user) {
		mUser.setInterests(user.getInterests());
		mUser.setWeibo_nick(user.getWeibo_nick());
		mUser.setWeiBoIsBind(user.getWeiBoIsBind());
		mUser.setWeibo_uid(user.getWeibo_uid());
		mUser.setProvince(user.getProvince());
		mUser.setCity(user.getCity());
		mUser.setHeight(user.getHeight());
		mUser.setWeight(user.getWeight());
		mUser.setMarriystatus(user.getMarriystatus());
		mUser.setEmail(user.getEmail());
		mUser.setPosition(user.getPosition());
		mUser.setDistance(user.getDistance());
		mUser.setJob(user.getJob());
		mUser.setApprentices(user.getApprentices());
		mUser.getRelation().setMasterJid(user.getRelation().getMasterJid());
		mUser.getRelation().setMasterNickname(user.getRelation().getMasterNickname());
		mUser.getRelation().setMasterAvatar(user.getRelation().getMasterAvatar());
		mUser.getRelation().setMasterStarState(user.getRelation().getMasterStarState());
		mUser.getRelation().setMasterOrg(user.getRelation().getMasterOrg());
		mUser.getRelation().setMasterVauthed(user.getRelation().getMasterVauthed());
		mUser.getRelation().setMasterViplevel(user.getRelation().getMasterViplevel());
		mUser.getRelation().setMasterSex(user.getRelation().getMasterSex());
		mUser.getRelation().setMasterHalloffame(user.getRelation().getMasterHalloffame());
		mUser.getRelation().setMasterBirthDay(user.getRelation().getMasterBirthDay());
		mUser.setMasterHonor(user.getMasterHonor());
		mUser.setHotdegree(user.getHotdegree());
		mUser.setBorder(user.getBorder());
		mUser.setFamname(user.getFamname());
		if (!TextUtils.isEmpty(mUser.getProvince()) && !TextUtils.isEmpty(mUser.getCity())) {
			mUser.setLocation(user.getProvince() + " " + user.getCity());
		}
		// bindUserInfo runs before the apprentice count is copied; it does not read that count.
		bindUserInfo();
		mUser.setApprenticesCount(user.getApprenticesCount());
	}

	private void showOrganizationTitle() {
		if (mUser != null) {
			VcardOrg org = mUser.getOrganization();
			if (org != null) {
				App.getBareFileId(org.getLogo());
				String title = org.getTitle();
				if (!StringUtil.isEmpty(title)) {
					if (title.equals("1")) {
						getString(R.string.string_organization_title_1);
					} else if (title.equals("2")) {
						getString(R.string.string_organization_title_2);
					} else if (title.equals("3")) {
					}
				}
			}
		}
	}
	/**
	 * Static handler created on first use by showGiftGeneralAnimation to post hideGiftRunnable two
	 * seconds later. finish, myNoTranstionFinish and releaseViews remove that callback and drop
	 * the handler.
	 */
	static Handler animationHandler;
    private NetworkedCacheableImageView avatarImage;

	private NetworkedCacheableImageView giftIcon2;
	private NetworkedCacheableImageView giftIcon3;
	private NetworkedCacheableImageView giftIcon4;

	private NetworkedCacheableImageView coverImage;
	private NetworkedCacheableImageView giftIcon6;
	private NetworkedCacheableImageView giftIcon7;

	private NetworkedCacheableImageView followImage;
    private TextView callButtonText;
	private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
	NetworkedCacheableImageView headPhotoH;
	private NetworkedCacheableImageView giftIconView;
    private NetworkedCacheableImageView backPhoto;
	private TextView extraText1;
	private TextView extraText2;
    private NetworkedCacheableImageView avatarView;
	private NetworkedCacheableImageView medalsIcon2;
	private NetworkedCacheableImageView medalsIcon3;
	private NetworkedCacheableImageView medalsIcon4;
	private ImageView badgeImage;
	/**
	 * Helper whose pending effect prompt onStop cancels when it exists.
	 */
	private HomeEffectHelper voicePlayer;
    User friendUser;
	NetworkedCacheableImageView photoIcon1;
	NetworkedCacheableImageView photoIcon2;
	NetworkedCacheableImageView photoIcon3;
	NetworkedCacheableImageView photoIcon4;
	NetworkedCacheableImageView photoIcon5;
	NetworkedCacheableImageView photoIcon6;
	NetworkedCacheableImageView photoIcon7;
	NetworkedCacheableImageView photoIcon8;
	NetworkedCacheableImageView thumbDO;
	private NetworkedCacheableImageView brothersIcon1;
	private ImageView frameImage;
	private LinearLayout layoutI;
	private LinearLayout layoutM;
	private LinearLayout layoutN;
	private LinearLayout layoutO;
	private LinearLayout layoutP;

	private NetworkedCacheableImageView avatarImage2;
	private TextView labelX;
	
	/**
	 * True while the page is stopped: onStop sets it and onStart clears it.
	 */
	boolean flagAd;
	private int viewMode;
	boolean flagAw;
	boolean flagAk;
	boolean flagAl;
	/**
	 * Set at the very end of finish, after all teardown has run.
	 */
	private boolean destroyed;
	private Runnable hideGiftRunnable;

	/**
	 * Merges a fresh server copy of the user into mUser, field by field, and refreshes the parts
	 * of the page that depend on them; it does nothing while mUser is null. Beyond the views it
	 * adds the pet fragment once, updates the favorite tables in App.dbUtil, sets the view count
	 * to 5 for subscribed users and runs UserInfoUpdateRunnable on a new background thread.
	 */
	public void setUserInfo(User user) {
		if (mUser != null) {
			mUser.setBlackme(user.isBlackme());
			mUser.setBrotherType(user.getBrotherType());
			mUser.setNick(user.getNick());
			mUser.setSex(user.getSex());
			mUser.setBirthday(user.getBirtyday());
			mUser.setLastLoginTimeStamp(user.getLastLoginTimeStamp());
			mUser.setOnline(user.isOnline());
			mUser.setSignature(user.getSignature());
			mUser.setUndisturbedstatus(user.getUndisturbedstatus());

			// Keeps photos that handlePhotoList has already delivered; only a user whose photo
			// list has not arrived takes the reply's photos.
			if (!mUser.isGotPhotos())
				mUser.setPhotos(user.getPhotos());

			mUser.setNumofPic(user.getNumofPic());
			mUser.setStatus(user.getStatus());
			mUser.setVoiceintro(user.getVoiceintro());
			mUser.setVisits(user.getVisits());
			mUser.setExperience(user.getExperience());
			mUser.setGlamour(user.getGlamour());
			mUser.setvAuthPos(user.getvAuthPos());
			mUser.setViplevel(user.getViplevel());
			mUser.setMyPoints(user.getMyPoint());
			mUser.setMyGold(user.getMyGold());
			mUser.setMyYuanbao(user.getMyYuanbao());
			mUser.setHalloffame(user.getHalloffame());
			mUser.setHomeEffects(user.getHomeEffects());
			mUser.setHomeEffectId(user.getHomeEffectId());
			mUser.setCollectingnum(user.getCollectingnum());
			mUser.setGlobalGlmour(user.getGlobalGlmour());
			mUser.setGlobalGreet(user.getGlobalGreet());
			mUser.setCovergodness(user.getCovergodness());
			mUser.setApprenticeStatus(user.getApprenticeStatus());
			mUser.setVauthed(user.getVauthed());
			mUser.setTitles2(user.getTitles2());
			mUser.setTitles3(user.getTitles3());
			mUser.setIconBackground(user.getIconBackground());
			mUser.setAreaTitles(user.getAreaTitles());
			mUser.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
			mUser.setAreaGlobalGreet(user.getAreaGlobalGreet());
			mUser.setVote(user.getVote());
			mUser.setSpecGift(user.getSpecGift());
			mUser.setFamouslevel(user.getFamouslevel());
			mUser.setStarState(user.getStarState());
			// These setters take strings, so the numeric counts are turned into text with "" +
			// first.
			mUser.setAppraiseCount("" + user.getAppraiseCount());
			mUser.setUserPraiseList(user.getUserPraiseList());
			mUser.setSubscription(user.getSubscription());
			mUser.setIsFavorite(user.isFavorite());
			mUser.setNoteName(user.getNoteName());
			mUser.setGifts(user.getGifts());
			mUser.setGiftCount("" + user.getGiftCount());
			mUser.setInblacklist(user.isInblacklist());
			mUser.setSpecial_focus(user.getSpecial_focus());
			mUser.setCustomAppraiseCount("" + user.getCustomAppraiseCount());
			mUser.setUserCustomPraiseList(user.getUserCustomPraiseList());
			mUser.setIsfriend(user.getIsfriend());

			mUser.setApprenticesCount(user.getApprenticesCount());
			mUser.setApprentices(user.getApprentices());
			mUser.setHonors(user.getHonors());
			mUser.setHonorsCount(user.getHonorsCount());

			mUser.setBorder(user.getBorder());
			mUser.setFamname(user.getFamname());
			if (user.getOrganization() != null){
				mUser.setOrganization(user.getOrganization());
			}

			// From now on onStart requests the vcard again on every return to the page.
			isFollowing = false;

			refreshFavoriteState();

			FragmentManager manager = getSupportFragmentManager();
			// Created only on the first reply. commitAllowingStateLoss avoids the
			// IllegalStateException a plain commit throws when the reply lands after the activity
			// state was saved.
			if (petFragment == null) {
				petFragment = new PetShowFragment(mUser.getIdFromJid(), true,
						"vcard");
				manager.beginTransaction().add(R.id.pet_content, petFragment)
						.commitAllowingStateLoss();
			}

			// The intimacy and protector list are set on the existing relation object, and then
			// the whole relation is replaced by the reply's own, which carries the same values.
			mUser.getRelation().setIntimate(user.getRelation().getIntimate());
			mUser.getRelation().setProtectorList(
					user.getRelation().getProtectorList());
			mUser.setRelation(user.getRelation());

			mUser.kgeCount = user.kgeCount;
			mUser.kgeFlowers = user.kgeFlowers;
			mUser.kgeLen = user.kgeLen;
			mUser.kgetPraise = user.kgetPraise;
			mUser.bubble = user.bubble;

			// Voice intro, gifts and praises are rebuilt only after all fields are in place,
			// because they read mUser directly.
			updateVoiceIntro();
			updateGiftsAndPraises();
			
			showOrganizationTitle();

			if (mUser != null) {
				App.dbUtil.updateFavoriteUser(mUser);
				App.dbUtil.updateFavoriteToUser(mUser);
			}

			// For subscribed users the view count stored under this jid in the local database is
			// set to 5.
			if (mUser.isSubscripted()) {
				App.dbUtil
						.setViewUserInfoCountByJid(mUser.getJid(), 5);
			}

			mUser.setHatImage(user.getHatImage());
			mUser.showPlazaPort = user.showPlazaPort;
			mUser.showPlazaIp = user.showPlazaIp;
			mUser.roomId = user.roomId;

			mUser.setApendantName(user.getApendantName());
			mUser.setApendantCount(user.getApendantCount());

			// Runs UserInfoUpdateRunnable on a background thread, off the UI thread.
			new Thread(new UserInfoUpdateRunnable(this)).start();
		}
	}

	/**
	 * Sets up the title view before super.onResume runs. Afterwards the wedding animation flag is
	 * cleared and, once data is ready, the vcard is requested again without the photo-list
	 * request.
	 */
	@Override
	protected void onResume() {
		setupView(findViewById(R.id.title));
		super.onResume();

		App.weddingAnimationIsShow = false;
		refreshOnResume();
	}

	/**
	 * Stops voice playback, home effects and animations when the page leaves the foreground. The
	 * three calls share one try, so an exception in an earlier call skips the later ones; it is
	 * printed and the pause goes on.
	 */
	@Override
	public void onPause() {
		super.onPause();

		try {
			stopPlayback();
			stopEffects();
			stopAnimations();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the home effect prompt, marks the page stopped, hides the loading progress and,
	 * through reSetIcon(false), recycles image bitmaps and clears this page's bitmap cache without
	 * blanking the image views.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (voicePlayer != null)
			voicePlayer.cancelEffectPrompt();
		flagAd = true;
		releaseOnStop();

		reSetIcon(false);
	}

	/**
	 * Clears the stopped flags, hides the voice-download spinner and stops its animation, then
	 * requests the vcard unless onCreate has already sent that request.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		flagAd = false;
		flagAw = false;

		// Inside a try because finish sets loadingAnimation to null; the resulting exception is
		// printed and onStart continues to the refresh.
		try {
			loadingView.setVisibility(View.GONE);
			loadingAnimation.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!isFollowing) {
			refreshUser(false);
		}
	}

	/**
	 * Marks the page finishing and lets the base class finish it, then tears down what this page
	 * set up: scroll callback, effects and animations, the static instance, both receivers, the
	 * pending hide-gift callback, the image loading listeners and the global animations. destroyed
	 * is set last.
	 */
	@Override
	public void finish() {
		finishing = true;
		organization = null;
		// Everything after this still runs inside this call, after super.finish has returned.
		super.finish();
		if (scrollView != null) {
			scrollView.setScrollChangeCallback(null);
		}
		scrollView = null;
		stopAnimations();
		stopEffects();
		instance = null;
		loadingAnimation = null;

		// onDestroy calls this again; by then the fields are null, so the second call skips
		// unregisterReceiver.
		unregisterReceivers();

		if (animationHandler != null) {
			animationHandler.removeCallbacks(hideGiftRunnable);
			hideGiftRunnable = null;
			animationHandler = null;
		}

		flagAk = false;
		flagAl = false;
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		if (headPhotoH != null){
			headPhotoH.setImageLoadingListener(null);
			headPhotoH = null;
		}

		if (giftIconView != null) {
			giftIconView.setImageLoadingListener(null);
			giftIconView = null;
		}

		if (imageCallback != null) {
			imageCallback = null;
		}

		AnimationUtils.clearAnimations();

		destroyed = true;
	}

	/**
	 * Each receiver is unregistered in its own try, so a failure on the first does not keep the
	 * second registered. A field is nulled right after its receiver is unregistered:
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
	 * and both finish and onDestroy call this method.
	 */
	private void unregisterReceivers() {
		try {
			if (connectReceiver != null)
				unregisterReceiver(connectReceiver);
			connectReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (dataReceiver != null)
				unregisterReceiver(dataReceiver);
			dataReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With isReset true it first sets every gift, medal, photo, brother, thumb and hat image to no
	 * bitmap. With either value it then recycles the bitmaps through recycleImages and clears this
	 * page's entries in the bitmap cache, passing isReset on.
	 */
	public void reSetIcon(boolean isReset) {

		if (isReset) {
			// avatarImage2 is the only view checked for null here; the others must already be
			// bound by bindViews, so this must not run before initContentView.
			if (avatarImage2 != null)
				avatarImage2.setImageBitmap(null);
			photoIcon1.setImageBitmap(null);
			photoIcon2.setImageBitmap(null);
			photoIcon3.setImageBitmap(null);
			photoIcon4.setImageBitmap(null);
			photoIcon5.setImageBitmap(null);
			photoIcon6.setImageBitmap(null);
			photoIcon7.setImageBitmap(null);
			photoIcon8.setImageBitmap(null);
			avatarImage.setImageBitmap(null);
			giftIcon2.setImageBitmap(null);
			giftIcon3.setImageBitmap(null);
			giftIcon4.setImageBitmap(null);
			coverImage.setImageBitmap(null);
			giftIcon6.setImageBitmap(null);
			giftIcon7.setImageBitmap(null);
			followImage.setImageBitmap(null);
			avatarView.setImageBitmap(null);
			medalsIcon2.setImageBitmap(null);
			medalsIcon3.setImageBitmap(null);
			medalsIcon4.setImageBitmap(null);
			brothersIcon1.setImageBitmap(null);
			brothersIcon2.setImageBitmap(null);
			brothersIcon3.setImageBitmap(null);
			brothersIcon4.setImageBitmap(null);
			brothersIcon5.setImageBitmap(null);
			thumbDO.setImageBitmap(null);
			thumbDO.setBackgroundDrawable(null);
			backPhoto.setImageBitmap(null);
		}
		recycleImages();
		App.getApplication(this).getBitmapCache()
				.clear(isReset, "NewFriendInfo");
	}

	/**
	 * Finishes without the transition but tears down the same things as finish. Both receivers are
	 * unregistered in one try, so if the first call throws, the second receiver stays registered
	 * and both fields keep their values. destroyed is not set here.
	 */
	@Override
	public void myNoTranstionFinish() {
		finishing = true;
		organization = null;

		super.myNoTranstionFinish();
		if (scrollView != null) {
			scrollView.setScrollChangeCallback(null);
		}
		scrollView = null;
		stopAnimations();
		stopEffects();
		instance = null;
		loadingAnimation = null;

		try {
			if (connectReceiver != null)
				unregisterReceiver(connectReceiver);
			if (dataReceiver != null)
				unregisterReceiver(dataReceiver);
			connectReceiver = null;
			dataReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (animationHandler != null) {
			animationHandler.removeCallbacks(hideGiftRunnable);
			hideGiftRunnable = null;
			animationHandler = null;
		}

		flagAk = false;
		flagAl = false;
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		if (headPhotoH != null){
			headPhotoH.setImageLoadingListener(null);
			headPhotoH = null;
		}

		if (giftIconView != null) {
			giftIconView.setImageLoadingListener(null);
			giftIconView = null;
		}

		if (imageCallback != null) {
			imageCallback = null;
		}

		AnimationUtils.clearAnimations();
	}

	/**
	 * Hands each image view's bitmap to the base class's recycleBitmap; these are the views
	 * reSetIcon blanks, except thumbDO.
	 */
	private void recycleImages() {
		recycleBitmap(avatarImage2);
		recycleBitmap(photoIcon1);
		recycleBitmap(photoIcon2);
		recycleBitmap(photoIcon3);
		recycleBitmap(photoIcon4);
		recycleBitmap(photoIcon5);
		recycleBitmap(photoIcon6);
		recycleBitmap(photoIcon7);
		recycleBitmap(photoIcon8);
		recycleBitmap(avatarImage);
		recycleBitmap(giftIcon2);
		recycleBitmap(giftIcon3);
		recycleBitmap(giftIcon4);
		recycleBitmap(coverImage);
		recycleBitmap(giftIcon6);
		recycleBitmap(giftIcon7);
		recycleBitmap(followImage);
		recycleBitmap(avatarView);
		recycleBitmap(medalsIcon2);
		recycleBitmap(medalsIcon3);
		recycleBitmap(medalsIcon4);
		recycleBitmap(brothersIcon1);
		recycleBitmap(brothersIcon2);
		recycleBitmap(brothersIcon3);
		recycleBitmap(brothersIcon4);
		recycleBitmap(brothersIcon5);
		recycleBitmap(backPhoto);
	}

	/**
	 * Registers connectReceiver for every result broadcast this page reacts to, then dataReceiver
	 * for the subscription results. Both registrations happen once from onCreate, and
	 * unregisterReceivers is their counterpart.
	 */
	private void registerUserReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
		intentFilter.addAction(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION);
		intentFilter
				.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
		intentFilter
				.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
		intentFilter
				.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
		intentFilter.addAction(Events.ACTION_REQUEST_RESULT_ADD_SPECIAL);
		intentFilter.addAction(Events.ACTION_REQUEST_RESULT_DEL_SPECIAL);
		intentFilter.addAction(Events.ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_BROKEN);
		intentFilter
				.addAction(Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT);

		intentFilter.addAction(Events.NOTIFY_UI_MARRY_INFO_RESULT);
		
		intentFilter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);

		registerReceiver(connectReceiver, intentFilter);

		registerSubscribeReceiver();
	}

	/**
	 * Subscribe success, subscribe failure and unsubscribe success are the only actions
	 * dataReceiver gets.
	 */
	private void registerSubscribeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS);
		registerReceiver(dataReceiver, intentFilter);
	}

	/**
	 * Sends the vcard request built by UserRequestUtils for mUser. Nothing happens when sending is
	 * disabled or mUser is null. With showLoadingAnimation true the progress is shown again and
	 * the photo list is requested too, though requestPhotoList still skips users whose photos are
	 * already loaded.
	 */
	private void refreshUser(boolean showLoadingAnimation) {
		if (App.isSendDataEnable() && mUser != null) {
			sendRequest(com.elvavan.cnmeach.common.util.UserRequestUtils.buildUserRequest(mUser));
			if (showLoadingAnimation) {
				showLoadingProgress();
				requestUserDetails();
			}
		}

	}

	/**
	 * Shows the loading progress and sends the vcard request only while App.isSendDataEnable
	 * allows it; handleMyVcard2 dismisses the progress when the reply comes.
	 */
	private void sendRequest(String requestBody) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqRequests.requestUserVcard(requestBody);
		}
	}

	final void refresh() {
		refreshUser(false);
	}

	/**
	 * Only for another user's page: shows the footer and gift button that resetUserViews hid,
	 * enables the dating button whatever the status, and labels the call button with he for "male"
	 * and she for any other sex, null included.
	 */
	final void updateActionButtons() {
		if (!isSelf) {
			findViewById(R.id.footer_viewe)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_gift).setVisibility(
					View.VISIBLE);
			if ((mUser.getStatus() == 1) || (mUser.getStatus() == 2)) {
				findViewById(R.id.btn_dating).setEnabled(true);
			} else {
				findViewById(R.id.btn_dating).setEnabled(true);
			}
			if ("male".equals(mUser.getSex())) {
				callButtonText.setText(getString(R.string.string_friend_info_call)
						+ getString(R.string.string_he));
			} else {
				callButtonText.setText(getString(R.string.string_friend_info_call)
						+ getString(R.string.string_she));
			}
		}
	}

	/**
	 * Rebinds the header from mUser: it reads the voice intro, sets the nick as title and the bare
	 * jid as id text, binds the user info, rebuilds the detail rows and interest tags, sets up the
	 * first car and refreshes the online status. Nothing happens while mUser is null.
	 */
	final void updateUserViews() {

		if (null != mUser) {
			voiceIntro = mUser.getVoiceintro();
			titleBarText.setText(mUser.getNick());

			TextView ttv = (TextView) findViewById(R.id.user_id);
			ttv.setText(getString(R.string.string_change_pws_id)
					+ getBareJid(mUser.getJid()));

			bindUserInfo();

			addInfoItems(mUser);

			addInterestTags(mUser);

			bindExtraSections();

			updateLayoutState();
		}
	}

	/**
	 * Loads the small avatar into avatarImage2 only when loadDefault is false; with true the view
	 * is left as it is.
	 */
	private void loadAvatar(boolean loadDefault) {
		if (!loadDefault) {
			String avatarId = App.getBareFileId(mUser.getSmall_avatar());
			avatarImage2.loadImage(avatarId,
					false, 100.0F, "NewFriendInfo");
		}
	}

	private LinearLayout giftCell1;
	private LinearLayout giftLayout22;
    private LinearLayout contentLayout;
	private LinearLayout giftLayout4;

	private LinearLayout giftCell5;
	private LinearLayout giftCell6;
	private LinearLayout giftCell7;
	private LinearLayout giftCell8;
	private ImageView badgeImage3;
    private TextView orgText;

	private TextView ageText2;
	private ImageView statusIcon;
    private ImageView genderIcon;

	private TextView nameText;
	private TextView jidText;

	private TextView evaluationText1;
	private TextView evaluationText2;
	private TextView evaluationText3;
	private TextView firstPraiseTime;
	private TextView secondPraiseTime;
	private TextView thirdPraiseTime;

	private RelativeLayout orgLayout;

    private LinearLayout genderLayout;
	
	private ArrayList<UserPraise> praiseList;
	private LinearLayout giftContainer;
	private LinearLayout praiseLayout;
    private LinearLayout giftLayout;
	private LinearLayout baseAppraiseLayout;
	private RelativeLayout actionLayout;
	private FlowLayout favourFlowLayout; // 喜欢的标签

	private LinearLayout voiceLayout;
    private TextView voiceScoreText;
    private TextView badgeText;
    private ImageView authIcon;

    private TextView intimacyText; // 亲密度
    private ImageView vipIcon;
    private ImageView authStateImage;
	private TextView signatureText;
	private TextView locationText;
    private TextView infoTextTwo;

    private LinearLayout infoItemsLayout;
	private LinearLayout evaluationLayout;

    private NetworkedCacheableImageView borderImage;
	private LinearLayout detailLayout;

	/**
	 * Binds the header block from mUser: gender, age, level, VIP and verification icons, border,
	 * badges, fans and glamour counts, intimacy, voice intro, counts, hat image, id, location and
	 * signature, organization row, detail rows and tags, favorite state and marriage buttons.
	 */
	private void bindUserInfo() {

		GenderViewUtil.setGender(genderIcon, mUser.getSex());
		GenderViewUtil.setGender(genderLayout, mUser.getSex());
		String age = mUser.getBirtyday();
		String ageStr = "";
		// The text before the first '-' of the birthday is taken as the birth year and subtracted
		// from the current calendar year. Without a '-' the age text keeps its old value, and a
		// non-numeric year throws NumberFormatException.
		if (!StringUtil.isEmpty(age)) {
			if (age.indexOf("-") != -1) {
				ageStr = age.substring(0, age.indexOf("-"));
				int exactAge = Calendar.getInstance().get(Calendar.YEAR)
						- Integer.parseInt(ageStr);
				ageStr = ""+exactAge;
				ageText.setText(ageStr);
			}
		}
		if (mUser.getExperience() != null
				&& !StringUtil.isEmpty(mUser.getExperience().getLevel())) {
			showText(R.id.tv_level, "Lv " + mUser.getExperience().getLevel());
		}
		DataUtils.setVip(mUser.getViplevel(), vipIcon, false);
		DataUtils.setHeadVerification2(mUser.getVauthed(), authStateImage);
		String borderId = mUser.border;
		// A Prop passed in the "prop" intent extra overrides the user's own border with that
		// prop's preview file id.
		Prop userPorp = (Prop) getIntent().getSerializableExtra("prop");
		if(userPorp != null){
			borderId = userPorp.getPreview_fileid();
		}
		borderImage.setImageUrl(borderId,
				App.roundImageAndNotEmptyUriDisplayOptions,
				ImageView.ScaleType.FIT_CENTER);
		refreshBadges();
		if(!StringUtil.isEmpty(mUser.getCollectingnum())){
			showText(R.id.fans, mUser.getCollectingnum());
		}
		if(!StringUtil.isEmpty(mUser.getGlamour())){
			showText(R.id.glamour, mUser.getGlamour());
		}
		// Intimacy with the viewer has no meaning on one's own page, so there it is hidden and its
		// text cleared.
		if(isSelf){
			intimacyText.setVisibility(View.GONE);
			intimacyText.setText("");
		}else{		
			intimacyText.setVisibility(View.VISIBLE);
			intimacyText.setText(getString(R.string.string_with_me_intimacy_value)+mUser.getHotdegree()); // 与我的亲密度
		}
		if (mUser.getExperience() != null) {
			showText(R.id.tv_level, "Lv "+mUser.getExperience().getLevel()); 
		}
		updateVoiceIntro();
		updateInfoText();
		if (!TextUtils.isEmpty(mUser.getHatImage())) {
			showHatImage(mUser.getHatImage());
		} else {
			hideView(backPhoto);
		}

		showText(jidText, ArrayUtil.formatValue(mUser.getJid()));
		// getProvince must not return null here. An empty province shows the no-content text in
		// the id colour instead of province and city.
		if (mUser.getProvince().length() > 0) {
			showText(locationText, mUser.getProvince() + " "
					+ mUser.getCity());
			locationText.setTextColor(getResources().getColor(
					R.color.user_center_nick_color));
		} else {
			showText(locationText,
					getString(R.string.string_person_info_no_content));
			locationText.setTextColor(getResources().getColor(
					R.color.user_center_id_color));
		}
		showText(signatureText, mUser.getSignature());
		if (mUser.getOrganization() != null) {
			orgLayout.setVisibility(View.VISIBLE);
		} else {
			orgLayout.setVisibility(View.GONE);
		}

		// Rows and tags are built here only when their containers are empty; clearContent empties
		// them when a new user is shown.
		if (infoItemsLayout.getChildCount() == 0) {
			addInfoItems(mUser);
		}
		if (favourFlowLayout.getChildCount() == 0) {
			addInterestTags(mUser);
		}
		updateExtraInfo();
		refreshFavoriteState();
		showUserExtras(mUser);
	}

	/**
	 * Rebuilds the detail rows from scratch, one inflated row per non-empty field in a fixed
	 * order: marriage status, city, height, weight, constellation and position. The constellation
	 * row appears whenever the birthday is set; if ConstellationUtil throws, the row shows an
	 * empty value.
	 */
	private void addInfoItems(User friendUser) {
		infoItemsLayout.removeAllViews();
		if (!TextUtils.isEmpty(friendUser.getMarriystatus())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.emotional_state));
			tvValue.setText(friendUser.getMarriystatus() + "");
			infoItemsLayout.addView(itemView);
		}

		if (!TextUtils.isEmpty(friendUser.getCity())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.area));
			tvValue.setText(friendUser.getCity() + "");
			infoItemsLayout.addView(itemView);
		}

		if (!TextUtils.isEmpty(friendUser.getHeight())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_height));
			tvValue.setText(friendUser.getHeight() + "");
			infoItemsLayout.addView(itemView);
		}

		if (!TextUtils.isEmpty(friendUser.getWeight())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_weight));
			tvValue.setText(friendUser.getWeight() + "");
			infoItemsLayout.addView(itemView);
		}
		
		if (!TextUtils.isEmpty(friendUser.getBirtyday())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_constellation));
			String birthday = friendUser.getBirtyday();
			String astro = "";
			if(!StringUtil.isEmpty(birthday)){
				try {
					astro = ConstellationUtil.calculateConstellation(birthday);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			tvValue.setText(astro + "");
			infoItemsLayout.addView(itemView);
		}
		
		
		if (!TextUtils.isEmpty(friendUser.getPosition())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_person_info_job));
			tvValue.setText(friendUser.getPosition() + "");
			infoItemsLayout.addView(itemView);
		}

	}

	/**
	 * Rebuilds the interest tags, one inflated tag per interest item, with 5-pixel margins on
	 * every side. getmInterestItems must not return null; an empty list leaves the layout empty.
	 */
	private void addInterestTags(User friendUser) {
		favourFlowLayout.removeAllViews();
		ArrayList<InterestItem> interestItems = friendUser.getmInterestItems();
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		params.rightMargin = 5;
		params.topMargin = 5;
		params.bottomMargin = 5;
		for (InterestItem item : interestItems) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_favour, null);
			TextView tvTab = (TextView) itemView.findViewById(R.id.tv_tab);
			tvTab.setText(item.getName());
			favourFlowLayout.addView(itemView, params);
		}
	}

	/**
	 * Badges and the verification heart are computed from mUser by BadgeViewUtil.
	 */
	private void refreshBadges() {
		BadgeViewUtil.showBadges(this, badgeText, authIcon, mUser);
	}

	/**
	 * Shows the organization name only when the user has an organization with a non-empty name; in
	 * every other case the text is gone.
	 */
	private void showOrganization(User friendUser) {
		if (friendUser.getOrganization() != null) {
			String txtOrg = friendUser.getOrganization().getName();
			if (!TextUtils.isEmpty(txtOrg)) {
				orgText.setVisibility(View.VISIBLE);
				orgText.setText(txtOrg);
			} else {
				orgText.setVisibility(View.GONE);
			}
		} else {
			orgText.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the hat view visible and loads the hat by its bare file id with the common display
	 * options.
	 */
	private void showHatImage(String url) {
		showView(backPhoto);
		String docid = App.getBareFileId(url);
		backPhoto.setImageUrl(docid, 0f, false, App.commonImageDisplayOpt);
	}

	/**
	 * For another user whose olc is not "show", the status is hidden and the button to buy an
	 * online status card shows instead. Otherwise the button is hidden and the status follows
	 * getStatus: 0 shows the time since last login, 1 online, 2 busy, 3 leave, and -1 hides icon
	 * and text; any other value leaves them as they were.
	 */
	private void updateOnlineStatus() {

		if (!isSelf && (TextUtils.isEmpty(mUser.getOlc()) || !mUser.getOlc()
				.equals("show"))) {
			actionButton.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			nameText.setText("");
		} else {
			actionButton.setVisibility(View.GONE);
			if (mUser.getStatus() != -1) {
				switch (mUser.getStatus()) {
				case 0:
					statusIcon.setBackgroundResource(0);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					// The last-login stamp is compared in seconds, so the current time is divided
					// by 1000.
					long now = System.currentTimeMillis() / 1000;
					String text = formatLastLogin(now
							- mUser.getLastLoginTimeStamp());
					nameText.setText(text);
					break;
				case 1:
					statusIcon.setBackgroundResource(R.drawable.selfpage_icon_online);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					nameText.setText(R.string.now_online);
					break;
				case 2:
					statusIcon.setBackgroundResource(R.drawable.selfpage_icon_busy);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					nameText.setText(R.string.now_busy);
					break;
				case 3:
					statusIcon.setBackgroundResource(0);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					nameText.setText(R.string.now_leave);
					break;
				default:
					break;
				}
			} else { // -1
				statusIcon.setVisibility(View.GONE);
				nameText.setVisibility(View.GONE);
				nameText.setText("");
			}
		}
	}

	/**
	 * Turns a number of seconds into the coarsest unit that fits: 7 days or more gives the
	 * one-week-ago text, then whole days, hours and minutes. For example 90000 gives 1 day, 7200
	 * gives 2 hours and 700000 gives one week ago; anything below 60, negative values included,
	 * gives 1 minute.
	 */
	private String formatLastLogin(long timeStamp) {
		String lastLoginTime = "";
		long time = timeStamp / (60 * 60 * 24);
		if (time >= 7) {
			lastLoginTime = getResources().getString(
					R.string.string_one_week_ago);
		} else {
			if (time > 0) {
				lastLoginTime = time
						+ getResources().getString(R.string.string_days_ago);
			} else {
				time = timeStamp / (60 * 60);
				if (time > 0) {
					lastLoginTime = time
							+ getResources().getString(
									R.string.string_hours_ago);
				} else {
					time = timeStamp / 60;
					if (time > 0) {
						lastLoginTime = time
								+ getResources().getString(
										R.string.string_minute);
					} else {
						lastLoginTime = "1"
								+ getResources().getString(
										R.string.string_minute);
					}
				}
			}
		}
		return lastLoginTime;
	}

	private void placeholderSectionOne() {
	}

	private void placeholderSectionTwo() {
	}

	/**
	 * mUser.getVoiceintro must not return null. With a file url the score text is filled, the play
	 * icon set and the voice row shown; without one the record selector icon and the no-intro text
	 * are set and the row hidden. The score text itself is gone in both cases.
	 */
	final void updateVoiceIntro() {
		voiceIntro = mUser.getVoiceintro();
		if (voiceIntro.getVoiceFileUrl() != null
				&& voiceIntro.getVoiceFileUrl().length() > 0) {
			voiceScoreText.setText(voiceIntro.getVoiceScore()
					+ getString(R.string.string_voice_score));
			backButton.setBackgroundResource(R.drawable.home_top_icon_1);
			showView(voiceLayout);
			goneView(voiceScoreText);
		} else {
			backButton
					.setBackgroundResource(R.drawable.new_person_info_voice_record_selector);
			voiceScoreText.setText(R.string.String_no_voice_intro);
			hideView(voiceLayout);
			goneView(voiceScoreText);
		}
	}

	/**
	 * Shows the gift row and makes it clickable only when the user has gifts, and the praise and
	 * evaluation sections only when the custom appraise count is above 0.
	 */
	void updateGiftsAndPraises() {
		if (mUser.getGifts().size() > 0) {
			giftContainer.setVisibility(View.VISIBLE);
			showGifts();
			giftsLayout.setClickable(true);
		} else {
			giftContainer.setVisibility(View.GONE);
			giftsLayout.setClickable(false);
		}
		if (mUser.getCustomAppraiseCount() > 0) {
			praiseLayout.setVisibility(View.VISIBLE);
			updatePraises();
			baseAppraiseLayout.setClickable(true);
			evaluationLayout.setVisibility(View.VISIBLE);
		} else {
			praiseLayout.setVisibility(View.GONE);
			evaluationLayout.setVisibility(View.GONE);
			baseAppraiseLayout.setClickable(false);
		}
	}

	/**
	 * Fills up to three praise slots from the custom praise list, each with its text in black and
	 * its formatted time. Entries past the third are ignored, null entries leave their slot
	 * hidden, and the second row's container appears only with a second praise. An empty or null
	 * list hides the praise block.
	 */
	void updatePraises() {
		evaluationText1.setVisibility(View.GONE);
		evaluationText2.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);

		evaluationText3.setVisibility(View.GONE);
		praiseList = mUser.getUserCustomPraiseList();
		if (praiseList != null && praiseList.size() > 0) {
			praiseLayout.setVisibility(View.VISIBLE);
			showView(baseAppraiseLayout);
			for (int i = 0; i < praiseList.size(); i++) {

				UserPraise customPraise = praiseList.get(i);
				if (customPraise != null) {
					switch (i) {
					case 0:
						evaluationText1.setTextColor(Color.BLACK);
						evaluationText1.setVisibility(View.VISIBLE);
						evaluationText1.setText(customPraise.getText()
								.toString());
						firstPraiseTime.setText(DateUtil
								.formatDate(customPraise.getPraiseSecond()));
						break;
					case 1:
						evaluationText2.setTextColor(Color.BLACK);
						evaluationText2.setVisibility(View.VISIBLE);

						actionLayout.setVisibility(View.VISIBLE);

						evaluationText2.setText(customPraise.getText()
								.toString());
						secondPraiseTime.setText(DateUtil
								.formatDate(customPraise.getPraiseSecond()));
						break;
					case 2:
						evaluationText3.setTextColor(Color.BLACK);
						evaluationText3.setVisibility(View.VISIBLE);
						evaluationText3.setText(customPraise.getText()
								.toString());
						thirdPraiseTime.setText(DateUtil
								.formatDate(customPraise.getPraiseSecond()));
						break;
					default:
						break;
					}
				}
			}
		} else {
			praiseLayout.setVisibility(View.GONE);
			hideView(baseAppraiseLayout);
		}
	}

	/**
	 * Sizes the eight gift cells to a quarter of the screen width minus 16 dp and the icons 16 dp
	 * smaller. A 1080-pixel screen at density 3 gives cells of (1080 - 48) / 4 = 258 pixels and
	 * icons of 210.
	 */
	private void applyLayoutParams() {
		int l_width = (int) ((App.screen_width - 16 * App.density) / 4);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				l_width, l_width);
		param.gravity = Gravity.CENTER_VERTICAL;
		giftCell1.setLayoutParams(param);
		giftLayout22.setLayoutParams(param);
		contentLayout.setLayoutParams(param);
		giftLayout4.setLayoutParams(param);
		giftCell5.setLayoutParams(param);
		giftCell6.setLayoutParams(param);
		giftCell7.setLayoutParams(param);
		giftCell8.setLayoutParams(param);

		l_width = (int) (l_width - 16 * App.density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				l_width, l_width);
		params.gravity = Gravity.CENTER_VERTICAL;

		avatarImage.setLayoutParams(params);
		giftIcon2.setLayoutParams(params);
		giftIcon3.setLayoutParams(params);
		giftIcon4.setLayoutParams(params);
		coverImage.setLayoutParams(params);
		giftIcon6.setLayoutParams(params);
		giftIcon7.setLayoutParams(params);
		followImage.setLayoutParams(params);

	}

	// Only the first four gifts are displayed; the remaining cells stay hidden.
	final void showGifts() {
		ArrayList<Gifts> gifts = mUser.getGifts();
		int realGifts = gifts.size();
		Gifts gift1 = null;
		Gifts gift2 = null;
		Gifts gift3 = null;
		Gifts gift4 = null;
		Gifts gift5 = null;
		Gifts gift6 = null;
		Gifts gift7 = null;
		Gifts gift8 = null;

		// Collects up to eight gifts and stops at the eighth; only the first four are bound below.
		for (int i = 0; i < realGifts; i++) {

			if (i == 0) {
				gift1 = gifts.get(i);
			} else if (i == 1) {
				gift2 = gifts.get(i);
			} else if (i == 2) {
				gift3 = gifts.get(i);
			} else if (i == 3) {
				gift4 = gifts.get(i);
			} else if (i == 4) {
				gift5 = gifts.get(i);
			} else if (i == 5) {
				gift6 = gifts.get(i);
			} else if (i == 6) {
				gift7 = gifts.get(i);
			} else if (i == 7) {
				gift8 = gifts.get(i);
				break;
			}
		}
		// A missing gift makes its cell INVISIBLE, not GONE, so the row keeps four equal slots:
		// with two gifts, cells 3 and 4 are blank but still take their space.
		if (gift1 != null) {
			giftCell1.setVisibility(View.VISIBLE);
			loadGiftImage(gift1, avatarImage);
		} else {
			giftCell1.setVisibility(View.INVISIBLE);
		}
		if (gift2 != null) {
			giftLayout22.setVisibility(View.VISIBLE);
			loadGiftImage(gift2, giftIcon2);
		} else {
			giftLayout22.setVisibility(View.INVISIBLE);
		}
		if (gift3 != null) {
			contentLayout.setVisibility(View.VISIBLE);
			loadGiftImage(gift3, giftIcon3);
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
		}
		if (gift4 != null) {
			giftLayout4.setVisibility(View.VISIBLE);
			loadGiftImage(gift4, giftIcon4);
		} else {
			giftLayout4.setVisibility(View.INVISIBLE);
		}
		giftCell5.setVisibility(View.GONE);
		giftCell6.setVisibility(View.GONE);
		giftCell7.setVisibility(View.GONE);
		giftCell8.setVisibility(View.GONE);
		// The bottom gift row is dropped when the user has 4 gifts or fewer.
		if (realGifts <= 4) {
			findViewById(R.id.gift_layout_bottom).setVisibility(View.GONE);
		}
		// Ends by writing the gift count text through showGiftCount.
		showBadgeImage();
	}

	// Each gift image is requested only once per target view.
	private BitmapDrawable loadGiftImage(Gifts gift,
			NetworkedCacheableImageView view) {
		// The key is the bare file id followed by the view's hash code, so "f1" on a view hashing
		// to 12345 gives "f112345". An empty or null file id loads nothing, and the method returns
		// null in every case.
		if (gift.getFileId() != null && gift.getFileId().length() > 0) {
			String id = App.getBareFileId(gift.getFileId());

			if (!isUrlLoaded(id + view.hashCode())) {
				this.addLoadedUrl(id + view.hashCode());
				view.setImageUrl(id, false, 0f, "NewFriendInfo", false, true);
			}
		}
		return null;
	}
    private LinearLayout honorContainer;

    ImageView plazaMuteImage;

    private LinearLayout charmOtherContainer;
    private TextView onlineText;
    private ImageButton voiceIntroButton;
    private NetworkedCacheableImageView networkImage;
    private ImageView apprenticeButtonImage;
    private ImageView loadingView;
    private ImageView messageHintImage;
    private LinearLayout voiceIntroLayout; // 语音的布局
    private ImageView relationImage;
    private ImageView carLogoImage;
    private AutoBgButton favoriteButton;
    ProgressWheel playerProgressWheel;
    private ImageView onlineImage;
    private ImageView bellImage;
    private TextView extraInfoText;

    private RelativeLayout carContainer;
    private ImageView carImage;
    private NetworkedCacheableImageView userCarHeadImage;
    private NetworkedCacheableImageView userCarHeadXueqiaoImage;
    private ImageView boliImage;
    private ImageView carShanImage;
    private TextView qicheCarNumText;
    private TextView paocheCarNumText;
    private TextView shuangrencheCarNumText;
    private RenderView carRenderView;

    /**
     * Looks up and wires the page's views once the layout is set; initContentView calls it. It
     * reads isSelf, so readIntentExtras must already have run. The tail binds the remaining
     * sections in an order where later steps rely on earlier ones: findViews and findRelationViews
     * inside initBaseInfo bind the views that the layout, click and menu helpers after it use.
     */
    private void bindViews() {
        sharePopWindowView = findViewById(R.id.main_layout);

        apprenticeButtonImage = (ImageView) findViewById(R.id.button_to_be_apprentice);
        callButtonText = (TextView) findViewById(R.id.btn_call_text);

        loadingView = (ImageView) findViewById(R.id.loading);
        // The loading view's background must be an AnimationDrawable; playVoiceIntro starts it
        // while a voice file downloads and startPlayback stops it.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();

        titleBarText = (TextView) findViewById(R.id.title_bar);
        actionButton = (Button) findViewById(R.id.btn_buy_online_status_card);
        actionButton.setOnClickListener(this);
        statusIcon = (ImageView) findViewById(R.id.online_img);
        nameText = (TextView) findViewById(R.id.online);
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.user_icon);
        genderLayout = (LinearLayout) findViewById(R.id.ll_sex);
        genderIcon = (ImageView) findViewById(R.id.im_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        voiceScoreText = (TextView) findViewById(R.id.tv_voice_score);
        backButton = (ImageButton) findViewById(R.id.voice_intro_buttom);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_intro_layout);
        playerProgressWheel = (ProgressWheel) findViewById(R.id.progress_bar_player);

        if (isSelf) {
            findViewById(R.id.bt_finish).setVisibility(View.GONE);
        }

        evaluationTitle = (TextView) findViewById(R.id.title_evalute);

        activityAnimView = (GifImageView) findViewById(R.id.activity_anim_entry);
        activityTitleText = (TextView) findViewById(R.id.activity_title);
        badgeImage2 = (ImageView) findViewById(R.id.small_bell);

        backPhoto = (NetworkedCacheableImageView) findViewById(R.id.person_hat);

        // The three tabs and their underlines are created in code, not found in the layout;
        // relationTab and infoTextTwo refer to the same TextView.
        homePageTab = new TextView(this);
        infoTextTwo = new TextView(this);
        relationTab = infoTextTwo;
        achievementTab = new TextView(this);

        homePageLine = new ImageView(this);
        relationLine = new ImageView(this);
        achievementLine = new ImageView(this);

        vipIcon = (ImageView) findViewById(R.id.im_vip_level);
        badgeText = (TextView) findViewById(R.id.tv_god);
        authIcon = (ImageView) findViewById(R.id.iv_god_heart);

        authStateImage = (ImageView) findViewById(R.id.my_authentication_state);
        borderImage = (NetworkedCacheableImageView) findViewById(R.id.image_hall_of_fame_state);
        authStateImage.setOnClickListener(this);

        favoriteButton = (AutoBgButton) findViewById(R.id.guanzhu_txt);
        relationImage = (ImageView) findViewById(R.id.iv_relation);
        orgText = (TextView) findViewById(R.id.tv_org);
        carLogoImage = (ImageView) findViewById(R.id.iv_car_logo);

        favoriteButton.setOnClickListener(this);


        intimacyText = (TextView) findViewById(R.id.tv_intimacy);
        intimacyText.setOnClickListener(this);

        // 保护者
        protectContainer = (RelativeLayout) findViewById(R.id.rl_protect_container);
        protectAvatarGroup = (GroupView) findViewById(R.id.iv_protect_avatar);
        protectAddImage = (ImageView) findViewById(R.id.iv_protect_add);
        protectContainer.setOnClickListener(this);

        // 结拜兄弟
        swornContainer = (RelativeLayout) findViewById(R.id.rl_sworn_container);
        swornAvatarGroup = (GroupView) findViewById(R.id.iv_sworn_avatar);
        swornAddImage = (ImageView) findViewById(R.id.iv_sworn_add);
        swornContainer.setOnClickListener(this);

        // 师父
        masterContainer = (RelativeLayout) findViewById(R.id.rl_master_container);
        masterAvatarGroup = (GroupView) findViewById(R.id.iv_master_avatar);
        masterAddImage = (ImageView) findViewById(R.id.iv_master_add);
        masterContainer.setOnClickListener(this);

        infoItemsLayout = (LinearLayout) findViewById(R.id.ll_more_content_container);
        attentionContainer = (LinearLayout) findViewById(R.id.ll_attention);
        apprenticeContainer = (LinearLayout) findViewById(R.id.ll_baishi);
        notifyContainer = (LinearLayout) findViewById(R.id.ll_tongzhi);
        reportContainer = (LinearLayout) findViewById(R.id.ll_jubao);
        blacklistContainer = (LinearLayout) findViewById(R.id.ll_lahei);
        inviteOrgContainer = (LinearLayout) findViewById(R.id.ll_invite_org);
        moreCloseImage = (ImageView) findViewById(R.id.iv_more_close);


        plazaMuteImage = (ImageView) findViewById(R.id.iv_plaza_jinyan);

        attentionContainer.setOnClickListener(clickListener);
        apprenticeContainer.setOnClickListener(clickListener);
        notifyContainer.setOnClickListener(clickListener);
        reportContainer.setOnClickListener(clickListener);
        blacklistContainer.setOnClickListener(clickListener);
        inviteOrgContainer.setOnClickListener(clickListener);
        moreCloseImage.setOnClickListener(clickListener);

        favourFlowLayout = (FlowLayout) findViewById(R.id.tab_favour_content_container);

        bannerImage = (NetworkedCacheableImageView) findViewById(R.id.iv_marray_to);
        marryAddImage = (ImageView) findViewById(R.id.iv_marray_add);
        marryAddText = (TextView) findViewById(R.id.tv_marry_add);
        marryAnimImage = (ImageView) findViewById(R.id.iv_marray_anim);

        marryAddImage.setOnClickListener(this);
        bannerImage.setOnClickListener(this);

        honorContainer = (LinearLayout) findViewById(R.id.ll_honor_container);

        contactLayout = (LinearLayout) findViewById(R.id.ll_gift_other);

        fansOtherContainer = (LinearLayout) findViewById(R.id.ll_fans_other);
        charmOtherContainer = (LinearLayout) findViewById(R.id.ll_charm_other);

        callLayout = (LinearLayout) findViewById(R.id.ll_more_container);
        // extraInfoLayout and callLayout are the same view; showBaseInfo toggles it and reSetUser
        // hides it.
        extraInfoLayout = callLayout;

        favourContainer = (LinearLayout) findViewById(R.id.ll_favour_container);



        onlineStatusContainer = (LinearLayout) findViewById(R.id.ll_onlin_status);
        // The online-status row follows the App.isSHowJiaNianHua switch.
        if (App.isSHowJiaNianHua) {
            onlineStatusContainer.setVisibility(View.VISIBLE);
        } else {
            onlineStatusContainer.setVisibility(View.GONE);
        }

        squareButton = (ImageButton) findViewById(R.id.square_button);
        squareButton.setOnClickListener(this);

        pendantViewStub = (ViewStub) findViewById(R.id.penddant_viewstub);

		// The views of the marry, pet, medal and banner rows, bound after the rest of the layout.
		headPhotoH = (NetworkedCacheableImageView) findViewById(R.id.icon_background);
		badgeImage3 = (ImageView) findViewById(R.id.marry_anim);
		thumbImage4 = (NetworkedCacheableImageView) findViewById(R.id.marry_avatar);
		giftLayout2 = (LinearLayout) findViewById(R.id.has_marry_layout);
		giftText1 = (TextView) findViewById(R.id.marry_level);
		scrollView = (HomeScorllView) findViewById(R.id.scrollView);
		// From here on the page receives onMove calls with the scroll offset, which move the
		// header image.
		bindScrollCallback();
		initPathMenu();
		setViewOnclickListener(headPhotoH, this);
		initBaseInfo();
		bindPetViews();
		bindMarryViews();
		bindMedalViews();
		updatePhotoLayoutParams();
		bindBannerViews();
		refreshHonorLayout();
		layoutPhotoFrames();
		resetPhotoViews();
		bindClickListeners();
		loadRemainingImages();
		initBottomViews();
    }

    /**
     * On one's own page the footer is hidden and the cover view shown and clickable; on another
     * user's page it is the other way round and the cover's listener is removed. The square button
     * is visible in both cases.
     */
    final void updateFooterVisibility() {
        if (isSelf) {
            squareButton.setVisibility(View.VISIBLE);
            findViewById(R.id.footer_viewe).setVisibility(View.GONE);
            findViewById(R.id.iv_cover).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_cover).setOnClickListener(this);
        } else {
            squareButton.setVisibility(View.VISIBLE);
            findViewById(R.id.footer_viewe).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_cover).setVisibility(View.GONE);
            findViewById(R.id.iv_cover).setOnClickListener(null);

        }
    }

    /**
     * Inflates the pendant stub and wires its container and close button to onClick. A ViewStub
     * can only be inflated once, which is why handleMyVcard2 calls this only while
     * headPendantHelper is still null.
     */
    private void initPendantView() {
        pendantViewStub.inflate();
        headPendantContainer = (RelativeLayout) findViewById(R.id.rl_head_pendant);
        headPendantContainer.setOnClickListener(this);
        headPendantCloseButton = (AutoBgImageButton) findViewById(R.id.btn_head_pendant_close);
        headPendantCloseButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the car container for car. Without the render view it inflates the static car
     * layout, sized to wrap its content, and binds its parts for setupCar to configure. With it, a
     * RenderView is added aligned to the bottom right of the container.
     */
    private void setupCarView(Car car, boolean useRenderView) {
        carContainer = (RelativeLayout) findViewById(R.id.rl_car_container);
        carContainer.removeAllViews();

        if (!useRenderView) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carContainer.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            carContainer.setLayoutParams(params);

            carContainer.setOnClickListener(this);
            View carView = LayoutInflater.from(this).inflate(R.layout.new_fri_info_cars, null);

            boliImage = (ImageView) carView.findViewById(R.id.iv_boli);
            carShanImage = (ImageView) carView.findViewById(R.id.iv_car_shan);
            carImage = (ImageView) carView.findViewById(R.id.iv_car);
            userCarHeadImage = (NetworkedCacheableImageView) carView.findViewById(R.id.iv_user_car_head);
            userCarHeadXueqiaoImage = (NetworkedCacheableImageView) carView.findViewById(R.id.iv_user_car_head_xueqiao);
            carFrame = (FrameLayout) carView.findViewById(R.id.fl_car);
            qicheCarNumText = (TextView) carView.findViewById(R.id.tv_qiche_car_num);
            paocheCarNumText = (TextView) carView.findViewById(R.id.tv_paoche_car_num);
            shuangrencheCarNumText = (TextView) carView.findViewById(R.id.tv_shuangrenche_car_num);
            carContainer.addView(carView);

        } else {
            // 按 750x1134 的设计尺寸缩放到半屏宽度
            int width = App.screen_width / 2;
            // For example a 1080-pixel wide screen gives 540 by 540 * 1134 / 750 = 816 pixels.
            int height = width * 1134 / 750;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            carContainer.setLayoutParams(params);

            carRenderView = new RenderView(this, mUser, car, width, height, null, new InfoRefreshClickListener(this));
            // Shifts the render view by the difference between the 750x1134 frame and its scaled
            // size, 210 and 318 pixels in the example above.
            carRenderView.setTranslationX(750 - width);
            carRenderView.setTranslationY(1134 - height);
            carContainer.addView(carRenderView);

            carRenderView.onFinishInflate();

        }
    }

    private TextView evaluationTitle; // 我的评价

    private LinearLayout baseInfoContainer; // 基本信息布局容器
    private TextView homePageTab;
    private TextView achievementTab;
    private ImageView homePageLine;
    private ImageView relationLine;
    private ImageView achievementLine;
    private LinearLayout favourContainer;
    private LinearLayout callLayout;

    /**
     * Binds the base info container and then every view of the info and relation sections.
     */
    private void initBaseInfo() {
        baseInfoContainer = (LinearLayout) findViewById(R.id.ll_baseinfo);
        findViews();
        findRelationViews();

    }
    private boolean showTitleAnimation;

    private LinearLayout apprenticeContainer;
    private LinearLayout notifyContainer;
    private LinearLayout reportContainer;
    private LinearLayout blacklistContainer;
    private LinearLayout inviteOrgContainer;
    private ImageView moreCloseImage;
    private LinearLayout attentionContainer;
    GifImageView activityAnimView;
    private ImageView marryAddImage;
    private NetworkedCacheableImageView bannerImage; // 结婚/已婚图片
    private TextView marryAddText;
    private ImageView marryAnimImage;

    private LinearLayout giftOtherContainer;

    private ViewStub pendantViewStub;

    private RelativeLayout protectContainer;
    private ImageView protectAddImage;

    private RelativeLayout swornContainer;
    private ImageView swornAddImage;

    private RelativeLayout masterContainer;
    private ImageView masterAddImage;

    GroupView protectAvatarGroup;
    GroupView swornAvatarGroup;

    GroupView masterAvatarGroup;

    /**
     * Sizes the four master cells to a quarter of the screen width minus 16 dp, 10 pixels taller
     * than wide, and their icons 16 dp smaller.
     */
    private void layoutPhotoFrames() {
        int len = (int) ((App.screen_width - 16 * App.density) / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len, len + 10);
        params.gravity = Gravity.CENTER_VERTICAL;
        masterFrameLayout1.setLayoutParams(params);
        masterFrameLayout2.setLayoutParams(params);
        masterFrameLayout3.setLayoutParams(params);
        masterFrameLayout4.setLayoutParams(params);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int) (len - 16 * App.density), (int) (len - 16 * App.density));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        masterIcon1.setLayoutParams(iconParams);
        masterIcon2.setLayoutParams(iconParams);
        masterIcon3.setLayoutParams(iconParams);
        masterIcon4.setLayoutParams(iconParams);
    }

    /**
     * Removes the four master cells from the layout; handleMyVcard2 does this once after a user
     * switch.
     */
    private void hidePhotoFrames() {
        goneView(masterFrameLayout1);
        goneView(masterFrameLayout2);
        goneView(masterFrameLayout3);
        goneView(masterFrameLayout4);
    }

    /**
     * Reads the user, organization and title-animation flag from the intent and decides isSelf.
     * The location is cleared so an old value from the passed user is not shown before the server
     * reply. ProfileLoadRunnable is then posted to the UI thread.
     */
    final void readIntentExtras() {
        isCanShowDialogAble = true;
        Intent intent = getIntent();
        mUser = (User) intent.getSerializableExtra("user");
        organization = (Organization) intent.getSerializableExtra("org");
        showTitleAnimation = intent.getBooleanExtra("titleanimation", false);
        if (mUser != null) {
            // Only a non-empty jid containing '@' is checked; any other jid leaves isSelf
            // unchanged.
            if (!StringUtil.isEmpty(mUser.getJid()) && mUser.getJid().contains("@")) {
                String username = mUser.getJid().substring(0,
                        mUser.getJid().indexOf("@"));
                if (App.myAccount.getUsername().equals(username)) {
                    isSelf = true;
                }

            }

            mUser.setLocation("");
        }
        runOnUiThread(new ProfileLoadRunnable(this));
    }

    /**
     * Sets the cached layout as content, hides the title bar and binds the views. audioPath takes
     * the timer format that updateTimer uses. On the first visit to another user's page the guide
     * flag is saved and ReadGuideRunnable is posted on the verification icon, so it runs once that
     * view is attached.
     */
    private void initContentView() {
        setTitleBarActivityContentView(LayoutCache
                .getView(R.layout.new_friend_info_1));
        hideTitleBar();
        messageHintImage = (ImageView) findViewById(R.id.iv_message_hint);
        bindViews();
        audioPath = this.getResources().getString(R.string.timer_format);
        if (!isSelf && !PreferenceUtils.getBooleanVal("isReadFriendInfo", false)) {
            PreferenceUtils.saveBooleanVal("isReadFriendInfo", true);
            authStateImage.post(new ReadGuideRunnable(this));
        }
    }

    private LinearLayout fansOtherContainer;

    private FrameLayout carFrame;

    private RelativeLayout headPendantContainer;
    private AutoBgImageButton headPendantCloseButton;
    private FrameLayout masterFrameLayout1;
    private FrameLayout masterFrameLayout2;
    private FrameLayout masterFrameLayout3;

    private FrameLayout masterFrameLayout4;
    private NetworkedCacheableImageView masterIcon1;

    private NetworkedCacheableImageView masterIcon2;

    private NetworkedCacheableImageView masterIcon3;

    private NetworkedCacheableImageView masterIcon4;

    private LinearLayout onlineStatusContainer;

    private ImageButton squareButton;
    private TextView ageText;
    private TextView titleBarText;

    TextView activityTitleText;
	private NetworkedCacheableImageView giftIcon1;
	private NetworkedCacheableImageView giftIcon5;
	private NetworkedCacheableImageView giftIcon8;
	private TextView protectTitleText;
	private TextView masterTitleText;
	private TextView swornTitleText;
	private TextView medalTitleText;
	PetShowFragment petShowFragment;
	private TextView evaluationTitleText;
	private RelativeLayout evaluation2Layout;
	private LinearLayout relationLayout;
	private RelativeLayout showLayout;
	private TextView showNameText;
	private TextView showValueText;
	private ImageView showLevelImage;
	private LinearLayout medalsLayout1;
	private LinearLayout medalsLayout2;
	private LinearLayout medalsLayout3;
	private LinearLayout medalsLayout4;
	private NetworkedCacheableImageView medalsIcon1;
	private LinearLayout baseMedalsLayout;
	private LinearLayout baseSwornLayout;
	private LinearLayout protectorLayout;
	private LinearLayout masterLayout;
	private LinearLayout swornLayout;
	private LinearLayout noProtectorLayout;
	private LinearLayout noMasterLayout;
	private LinearLayout noSwornLayout;
	private TextView noProtectorText;
	private ImageView kgeArrowImage;
    private LinearLayout photoLayout;
	private LinearLayout photoTitleLayout;
	private LinearLayout viewAllLayout;
	private TextView viewAllText;
	private TextView viewAllNumText;
	private TextView kgePraiseText;
	private TextView kgeFlowerText;
	private RelativeLayout baseKgeLayout;
	private LinearLayout baseKgePraiseLayout;
	private LinearLayout baseKgeFlowerLayout;
	private LinearLayout baseProtectorLayout;
	private LinearLayout baseMasterLayout;
	private ImageView protectLevelImage1;
	private ImageView protectLevelImage2;
	private ImageView protectLevelImage3;
	private ImageView protectLevelImage4;
	private TextView timingEvaluationText2;
	private TextView timingEvaluationText3;
	private TextView carNumText;
	private TextView noCarTipsText;
	private TextView carTitleText;
	private LinearLayout showGiftsLayout;
	private LinearLayout showMedalsLayout;
	private LinearLayout noCarLayout;
	private FrameLayout photosLayout1;
	private FrameLayout photosLayout2;
	private FrameLayout photosLayout3;
	private FrameLayout photosLayout4;
	private FrameLayout photosLayout5;
	private FrameLayout photosLayout6;
	private FrameLayout photosLayout7;
	private FrameLayout photosLayout8;
	private TextView photoNumText;
	private TextView medalsNumText;
	private TextView giftsNumText;
	private TextView timingEvaluationText1;
	private FrameLayout protectLayout1;
	private FrameLayout protectLayout2;
	private FrameLayout protectLayout3;
	private FrameLayout protectLayout4;
	private NetworkedCacheableImageView protectIcon1;
	private NetworkedCacheableImageView protectIcon2;
	private NetworkedCacheableImageView protectIcon3;
	private NetworkedCacheableImageView protectIcon4;
	private TextView protectDayText1;
	private TextView protectDayText2;
	private TextView protectDayText3;
	private TextView protectDayText4;
	private FrameLayout marryLayout;
	private NetworkedCacheableImageView loverAvatar;
	private LinearLayout baseMarryLayout;
	private TextView marryDaysText;
	private LinearLayout giftsLayout;
	private LinearLayout giftContainerLayout;
	private LinearLayout medalsLayout;
	private LinearLayout totalPraiseLayout;
	private ImageView intoMyCarImage;

	private FrameLayout brothersLayout1;
	private FrameLayout brothersLayout2;
	private FrameLayout brothersLayout3;
	private FrameLayout brothersLayout4;
	private FrameLayout brothersLayout5;
	private NetworkedCacheableImageView brothersIcon2;
	private NetworkedCacheableImageView brothersIcon3;
	private NetworkedCacheableImageView brothersIcon4;
	private NetworkedCacheableImageView brothersIcon5;
	private LinearLayout protectBaseLayout1;
	private LinearLayout protectBaseLayout2;
	private LinearLayout protectBaseLayout3;
	private LinearLayout protectBaseLayout4;
	private LinearLayout giftLayout1;
	private LinearLayout giftLayout2;
	private LinearLayout giftLayout3;
	private LinearLayout giftLayout5;
	private LinearLayout giftLayout6;
	private LinearLayout giftLayout7;
	private LinearLayout giftLayout8;
	private String tag;

	/**
	 * 获取控件实例
	 */
	private void findViews() {

		photoContainerLayout = (LinearLayout) this.findViewById(R.id.photo_layout);
		photoNumText = (TextView) this.findViewById(R.id.photo_num);

		viewAllLayout = (LinearLayout) this.findViewById(R.id.view_all);
		// The view-all texts are created in code, not found in the layout.
		viewAllText = new TextView(this);
		viewAllNumText = new TextView(this);
		signatureText = (TextView) this.findViewById(R.id.sig_text);
		locationText = (TextView) this.findViewById(R.id.tv_location);

		datingLayout = (LinearLayout) this.findViewById(R.id.ll_photo_title);

		photosLayout1 = (FrameLayout) this.findViewById(R.id.photos_layout1);
		photosLayout2 = (FrameLayout) this.findViewById(R.id.photos_layout2);
		photosLayout3 = (FrameLayout) this.findViewById(R.id.photos_layout3);
		photosLayout4 = (FrameLayout) this.findViewById(R.id.photos_layout4);
		photosLayout5 = (FrameLayout) this.findViewById(R.id.photos_layout5);
		photosLayout6 = (FrameLayout) this.findViewById(R.id.photos_layout6);
		photosLayout7 = (FrameLayout) this.findViewById(R.id.photos_layout7);
		photosLayout8 = (FrameLayout) this.findViewById(R.id.photos_layout8);

		photoIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon1);
		photoIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon2);
		photoIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon3);
		photoIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon4);
		photoIcon5 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon5);
		photoIcon6 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon6);
		photoIcon7 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon7);
		photoIcon8 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon8);

		showLayout = (RelativeLayout) this.findViewById(R.id.show_layout);
		showNameText = (TextView) this.findViewById(R.id.show_name_txt);
		showValueText = (TextView) this.findViewById(R.id.show_value_txt);
		showLevelImage = (ImageView) this.findViewById(R.id.show_level_img);

		kgeArrowImage = (ImageView) this.findViewById(R.id.kge_arrow_img);
		orgLayout = (RelativeLayout) this.findViewById(R.id.rl_org);
		orgLayout.setOnClickListener(this);

		kgePraiseText = (TextView) this.findViewById(R.id.kgepraise);
		kgeFlowerText = (TextView) this.findViewById(R.id.kgeflower);
		baseKgeLayout = (RelativeLayout) this.findViewById(R.id.base_kge_layout);
		baseKgePraiseLayout = (LinearLayout) this.findViewById(R.id.ll_base_kgepraise);
		baseKgeFlowerLayout = (LinearLayout) this.findViewById(R.id.ll_base_kgeflower);

		showGiftsLayout = (LinearLayout) this.findViewById(R.id.show_gifts_layout);
		giftsNumText = (TextView) this.findViewById(R.id.gifts_num);
		giftsLayout = (LinearLayout) this.findViewById(R.id.gift_layout);
		giftContainer = (LinearLayout) this.findViewById(R.id.ll_gift);

		medalsContainerLayout = (LinearLayout) this.findViewById(R.id.show_medals_layout);
		medalsNumText = (TextView) this.findViewById(R.id.medals_num);
		avatarLayout = (LinearLayout) this.findViewById(R.id.base_medals_layout);
		medalsLayout = (LinearLayout) this.findViewById(R.id.medals_layout);
		praiseLayout = (LinearLayout) this.findViewById(R.id.total_praise_layout);
		baseAppraiseLayout = (LinearLayout) this.findViewById(R.id.base_appraise_layout);
		evaluationTitleText = (TextView) this.findViewById(R.id.title_evalute);
		evaluationLayout = (LinearLayout) this.findViewById(R.id.evaluation_layout);
		actionLayout = (RelativeLayout) this.findViewById(R.id.evaluation2_layout);
		medalTitleText = (TextView) this.findViewById(R.id.tv_xunzhan);
		giftCell1 = (LinearLayout) this.findViewById(R.id.gift_layout1);
		giftLayout22 = (LinearLayout) this.findViewById(R.id.gift_layout2);
		contentLayout = (LinearLayout) this.findViewById(R.id.gift_layout3);
		giftLayout4 = (LinearLayout) this.findViewById(R.id.gift_layout4);
		giftCell5 = (LinearLayout) this.findViewById(R.id.gift_layout5);
		giftCell6 = (LinearLayout) this.findViewById(R.id.gift_layout6);
		giftCell7 = (LinearLayout) this.findViewById(R.id.gift_layout7);
		giftCell8 = (LinearLayout) this.findViewById(R.id.gift_layout8);

		// avatarImage was bound to R.id.user_icon in bindViews and is rebound here to the first
		// gift icon; from here on it is that gift cell's icon, which showGifts, applyLayoutParams,
		// reSetIcon and recycleImages use.
		avatarImage = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon1);
		giftIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon2);
		giftIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon3);
		giftIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon4);
		coverImage = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon5);
		giftIcon6 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon6);
		giftIcon7 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon7);
		followImage = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon8);

		apprenticeLayout = (LinearLayout) this.findViewById(R.id.medals_layout1);
		medalsLayout2 = (LinearLayout) this.findViewById(R.id.medals_layout2);
		medalsLayout3 = (LinearLayout) this.findViewById(R.id.medals_layout3);
		medalsLayout4 = (LinearLayout) this.findViewById(R.id.medals_layout4);

		avatarView = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon1);
		medalsIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon2);
		medalsIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon3);
		medalsIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon4);

		evaluationText1 = (TextView) this.findViewById(R.id.tv_evaluation1);
		evaluationText2 = (TextView) this.findViewById(R.id.tv_evaluation2);
		evaluationText3 = (TextView) this.findViewById(R.id.tv_evaluation3);

		firstPraiseTime = (TextView) this.findViewById(R.id.tv_timing_evaluation1);
		secondPraiseTime = (TextView) this.findViewById(R.id.tv_timing_evaluation2);
		thirdPraiseTime = (TextView) this.findViewById(R.id.tv_timing_evaluation3);

		noCarTipsText = (TextView) this.findViewById(R.id.tv_no_car_tips);
		carTitleText = (TextView) this.findViewById(R.id.tv_car_title);
		carNumText = (TextView) this.findViewById(R.id.car_num);
		intoMyCarImage = (ImageView) this.findViewById(R.id.iv_into_my_car);
		noCarLayout = (LinearLayout) this.findViewById(R.id.no_car_layout);

	}

	/**
	 * 获取关系（守护、师徒、结拜、婚姻）相关控件实例
	 */
	private void findRelationViews() {
		// relationLayout is a new layout that is not attached to the page.
		relationLayout = new LinearLayout(this);
		baseSwornLayout = (LinearLayout) this.findViewById(R.id.ll_base_jiebai_layout);

		protectBaseLayout1 = (LinearLayout) this.findViewById(R.id.protect_base_layout1);
		protectBaseLayout2 = (LinearLayout) this.findViewById(R.id.protect_base_layout2);
		protectBaseLayout3 = (LinearLayout) this.findViewById(R.id.protect_base_layout3);
		protectBaseLayout4 = (LinearLayout) this.findViewById(R.id.protect_base_layout4);

		protectLayout1 = (FrameLayout) this.findViewById(R.id.protect_layout1);
		protectLayout2 = (FrameLayout) this.findViewById(R.id.protect_layout2);
		protectLayout3 = (FrameLayout) this.findViewById(R.id.protect_layout3);
		protectLayout4 = (FrameLayout) this.findViewById(R.id.protect_layout4);

		// photoView1 to photoView4 are the protector avatars and photoBackground1 to
		// photoBackground4 their level frames; resetPhotoViews and layoutProtectAvatars use them.
		photoView1 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon1);
		photoView2 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon2);
		photoView3 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon3);
		photoView4 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon4);

		protectDayText1 = (TextView) this.findViewById(R.id.protect_day1);
		protectDayText2 = (TextView) this.findViewById(R.id.protect_day2);
		protectDayText3 = (TextView) this.findViewById(R.id.protect_day3);
		protectDayText4 = (TextView) this.findViewById(R.id.protect_day4);

		protectTitleText = (TextView) this.findViewById(R.id.tv_shouhu);
		apprenticeText = (TextView) this.findViewById(R.id.tv_shitu);
		swornTitleText = (TextView) this.findViewById(R.id.tv_jiebai);

		brothersLayout1 = (FrameLayout) this.findViewById(R.id.brothers_layout1);
		brothersLayout2 = (FrameLayout) this.findViewById(R.id.brothers_layout2);
		brothersLayout3 = (FrameLayout) this.findViewById(R.id.brothers_layout3);
		brothersLayout4 = (FrameLayout) this.findViewById(R.id.brothers_layout4);
		brothersLayout5 = (FrameLayout) this.findViewById(R.id.brothers_layout5);

		brothersIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon1);
		brothersIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon2);
		brothersIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon3);
		brothersIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon4);
		brothersIcon5 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon5);

		masterFrameLayout1 = (FrameLayout) this.findViewById(R.id.fl_master1);
		masterFrameLayout2 = (FrameLayout) this.findViewById(R.id.fl_master2);
		masterFrameLayout3 = (FrameLayout) this.findViewById(R.id.fl_master3);
		masterFrameLayout4 = (FrameLayout) this.findViewById(R.id.fl_master4);

		masterIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master1);
		masterIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master2);
		masterIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master3);
		masterIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master4);

		photoBackground1 = (ImageView) this.findViewById(R.id.iv_protect_level1);
		photoBackground2 = (ImageView) this.findViewById(R.id.iv_protect_level2);
		photoBackground3 = (ImageView) this.findViewById(R.id.iv_protect_level3);
		photoBackground4 = (ImageView) this.findViewById(R.id.iv_protect_level4);

		loverAvatar = (NetworkedCacheableImageView) this.findViewById(R.id.lover_avatar);
		marryDaysText = (TextView) this.findViewById(R.id.tv_marrydays);
		baseMarryLayout = (LinearLayout) this.findViewById(R.id.ll_base_marry);
		marryLayout = (FrameLayout) this.findViewById(R.id.fl_marry_layout);

		baseProtectorLayout = (LinearLayout) this.findViewById(R.id.ll_base_shouhu_layout);
		baseMasterLayout = (LinearLayout) this.findViewById(R.id.ll_base_shitu_layout);
		baseSwornLayout = (LinearLayout) this.findViewById(R.id.ll_base_jiebai_layout);

		protectorLayout = (LinearLayout) this.findViewById(R.id.ll_protector_layout);
		masterLayout = (LinearLayout) this.findViewById(R.id.ll_master_layout);
		swornLayout = (LinearLayout) this.findViewById(R.id.ll_sworn_layout);

		noProtectorLayout = (LinearLayout) this.findViewById(R.id.ll_no_preotect_layout);
		noMasterLayout = (LinearLayout) this.findViewById(R.id.ll_no_master_layout);
		noSwornLayout = (LinearLayout) this.findViewById(R.id.ll_no_sworm_layout);

		noProtectorText = (TextView) this.findViewById(R.id.tv_no_shouhu);
		noProtectorText.setOnClickListener(this);

		setViewOnclickListener(baseMarryLayout, this);
		setViewOnclickListener(baseMasterLayout, this);
		setViewOnclickListener(masterIcon1, this);
		setViewOnclickListener(masterIcon2, this);
		setViewOnclickListener(masterIcon3, this);
		setViewOnclickListener(masterIcon4, this);
		setViewOnclickListener(R.id.fanscination_area, this);
		setViewOnclickListener(R.id.invite_area, this);

	}
    private int masterRequestCode;
    private int notifyRequestCode;

	private int menuIdCancel;

	GroupView groupView;
	boolean flagAb;
	
	boolean favoriteRequestSent;

	private AnimationDrawable voiceAnimationDrawable;

	private final Handler localHandler = new Handler();

	boolean flagFn;
    /**
     * Runs updateProgress, which posts this runnable again every 10 ms while playState is 2.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

	/**
	 * Runs updateTimer, which posts this runnable again every second while playState is 2.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			updateTimer();
		}
	};

	private LinearLayout avatarLayout;
	private ImageButton backButton2;
	private ImageView coverImage2;
	private LinearLayout datingLayout;
	private LinearLayout contactLayout;
	private ImageView loadingIcon;
    TextView favoriteText;
	private TextView heightText;
	private TextView durationText;
    TextView apprenticeText;
	private ImageView badgeImage4;

	private void emptyHook() {

	}

	/**
	 * Sends nearly every tappable view of the page to onClick; the more button and the apprentice
	 * image get their own listeners. It needs the views found by findViews and earlier in
	 * bindViews.
	 */
	private void bindClickListeners() {
		findViewById(R.id.view_back).setOnClickListener(this);
		findViewById(R.id.bt_finish).setOnClickListener(this);
		findViewById(R.id.user_icon).setOnClickListener(this);
		findViewById(R.id.base_info_layout).setOnClickListener(this);
		baseAppraiseLayout.setOnClickListener(this);
		giftsLayout.setOnClickListener(this);
		findViewById(R.id.collect_image).setOnClickListener(this);
		findViewById(R.id.btn_dating).setOnClickListener(this);
		findViewById(R.id.btn_gift).setOnClickListener(this);
		findViewById(R.id.btn_praise).setOnClickListener(this);
		findViewById(R.id.btn_call_text_layout).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(
				new ToggleMoreMenuClickListener(this));
		avatarLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		apprenticeButtonImage.setOnClickListener(this);
		findViewById(R.id.button_cover_godness).setOnClickListener(this);
		findViewById(R.id.baishi_img).setOnClickListener(new TeacherDialogClickListener(this));
	
		setViewOnclickListener(homePageTab, this);
		setViewOnclickListener(infoTextTwo, this);
		setViewOnclickListener(achievementTab, this);
	
		contactLayout.setOnClickListener(this);
		datingLayout.setOnClickListener(this);
		fansOtherContainer.setOnClickListener(this);
		charmOtherContainer.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		favourContainer.setOnClickListener(this);

	}

	/**
	 * Labels both the header follow button and the more-menu text from getFavoured, where a value
	 * above 0 means already following. favoriteText must be bound, which bindMoreMenuViews does
	 * during bindViews. The favorite flag is also copied into the cached date record.
	 */
	final void refreshFavoriteState() {
		String text = "";
		if (mUser.getFavoured() > 0) {
			text = getString(R.string.string_already_guanzhu);
		} else {
			text = getString(R.string.string_guanzhu);
		}
		favoriteButton.setText(text);
		favoriteText.setText(text);
		setDatingFavour(mUser.isFavorite());
	}
	
	/**
	 * Only a record already in the task list for this jid is updated; without one nothing changes.
	 */
	void setDatingFavour(boolean isfavor){
		DateRecords record = App.getDatingRecordFromTaskList(mUser.getJid());
		if(record!=null){
			record.setFavour(isfavor);
		}
	}
	
	/**
	 * Sets up the activity entry from the user's vote. A file id shows the animated view and
	 * downloads the file; a title with type 2 shows the vote count as title. Type 1 and 2 get
	 * their own click listeners and any other non-empty type sends the tap to onClick; an empty
	 * type leaves the listener as it was.
	 */
	private void setupVoteView(User mUser){
		if(mUser!=null && mUser.getVote()!=null){
			String type = mUser.getVote().getType();
			String fileId = mUser.getVote().getFileId();   //动画资源Id 
			if(!TextUtils.isEmpty(fileId)){
				showView(activityAnimView);
				downloadVoteFile(fileId);
			}
			if(!TextUtils.isEmpty(mUser.getVote().getTitle())){
				if(NumberUtil.parseInt(type, 0) == 2){
					showView(activityTitleText);
					activityTitleText.setText(mUser.getVote().getNumber());  //把活动标题设置为 活动票数
				}
					
			}
			activityAnimView.setTag(mUser);
			if(!TextUtils.isEmpty(type)){
				
				if(NumberUtil.parseInt(type, 0) == 1){
					activityAnimView.setOnClickListener(new NewFriendInfoVoteClickListener(this));
				}else if(NumberUtil.parseInt(type, 0) == 2){
					activityAnimView.setOnClickListener(new NewFriendInfoVoteDialogListener(this));
				}else{
					activityAnimView.setOnClickListener(this);
				}
				
			}
		}
	}
	
	/**
	 * Downloads the vote file into App.IMAGE_PATH under its own id; VoteDownloadCallback receives
	 * the result together with that id.
	 */
	private void downloadVoteFile(String resId){
		TalreraHttp.createHttp().download(App.getPicDownloadUrl(false)+resId, App.IMAGE_PATH, resId, true, false, new VoteDownloadCallback(this,resId));
	}
	
	/**
	 * Stops effects and animations before opening the received-gifts page for this jid.
	 */
	final void openReceivedGifts() {
		stopEffects();
		this.clearEffects();
		Intent giftIntent = new Intent(this, MarryRecieveGiftsAcivity.class);
		giftIntent.putExtra("jid", mUser.getJid());
		startMyActivity(giftIntent);
	}

	/**
	 * Finishes an AppraiseInfo page that is still open, so only one exists, then opens one for
	 * this jid with ishow false.
	 */
	private void openAppraise() {
		stopEffects();
		this.clearEffects();
		if (AppraiseInfo.instance != null) {
			AppraiseInfo.instance.finish();
		}
		Intent appraiseIntent = new Intent(NewFriendInfo.this,
				AppraiseInfo.class);
		appraiseIntent.putExtra("jid", mUser.getJid());
		appraiseIntent.putExtra("ishow", false);
		startMyActivity(appraiseIntent);
	}

	/**
	 * 0 starts playback, 2 stops it, and 1, the wait for the download, ignores the tap.
	 */
	void dispatchVoiceState() {
		switch (this.playState) {
		case 0:
			playVoiceIntro();
			break;
		case 2:
			stopPlayback();
			break;
		case 1:
			break;
		}
	}

	/**
	 * Sends an add or remove favorite broadcast depending on getFavoured. It does nothing before
	 * the first successful vcard reply sets flagAb, or once favoriteRequestSent is set. Removing a
	 * favorite also drops special focus when that is "1".
	 */
	private void toggleFavorite() {
		if(!flagAb){
			return;
		}
		if(favoriteRequestSent){
			return;
		}
		this.favoriteRequestSent = true;
		if (mUser.getFavoured() > 0) {
			Intent removeFavoriteIntent = new Intent(
					Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
			removeFavoriteIntent.putExtra("jid", mUser.getJid());
			sendBroadcast(removeFavoriteIntent);
			if(!StringUtil.isEmpty(mUser.getSpecial_focus()) && "1".equals(mUser.getSpecial_focus())){
				sendDelSpecial();
			}
		} else {
			Intent addFavoriteIntent = new Intent(
					Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
			addFavoriteIntent.putExtra("jid", mUser.getJid());
			sendBroadcast(addFavoriteIntent);
		}
	}

	/**
	 * Plays the voice intro if its file is on disk; otherwise broadcasts a download request, sets
	 * playState to 1 and shows the spinner until the result arrives. Nothing happens before the
	 * first successful vcard reply. The silent-mode toast appears in both cases while ringing is
	 * off.
	 */
	void playVoiceIntro() {
		if (!flagAb) {
			return;
		}
		extraText = App.getLocalFileByFileId(App.AUDIO_PATH, voiceIntro.getVoiceFileUrl());

		if(extraText != null){
			startPlayback(extraText);
		}else{
			// not cached locally yet: request the download and show the loading state
			Intent getSongIntent = new Intent(
					Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
			getSongIntent.putExtra("fileUrl", App.getBareFileId(voiceIntro
					.getVoiceFileUrl()));
			getSongIntent.putExtra("filePath", App.AUDIO_PATH);
			sendBroadcast(getSongIntent);
			playState = 1;
			backButton.setBackgroundResource(R.drawable.personal_button_none);
			loadingView.setVisibility(View.VISIBLE);
			loadingAnimation.start();
		}
		
		if(!App.isRingModeEnable){
			ToastManager.getInstance().showToast(getString(R.string.TxtSlientModeNotice));
		}

	}

	/**
	 * getPlayProgress gives 0 to 100, and times 0.1 * 360 / 10 that becomes degrees, so 50 percent
	 * gives 180. While playing it posts itself again every 10 ms, at 0 it removes the pending
	 * post, at 1 it does neither. Exceptions are printed and swallowed.
	 */
	final void updateProgress() {
		try {
			int progress = (int) ((getPlayProgress() * 0.1 * 360) / 10);
			switch (playState) {
			case 2:
				localHandler.postDelayed(progressRunnable, 10L);
				playerProgressWheel.setProgress(progress);
				break;
			case 0:
				localHandler.removeCallbacks(progressRunnable);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the remaining time as minutes and seconds through the timer format, so 125 seconds
	 * give 2 and 5. While playing it posts itself again every second, and at 0 it removes the
	 * pending post.
	 */
	final void updateTimer() {
		try{
			int remainingSeconds = getRemainingSeconds();
			int mm = remainingSeconds / 60;
			int ss = remainingSeconds % 60;
			String time = String.format(this.audioPath, mm, ss);
			switch (playState) {
			case 2:
				localHandler.postDelayed(hideRunnable, 1000L);
				voiceScoreText.setText(time);
				break;
			case 0:
				localHandler.removeCallbacks(hideRunnable);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Stops effects and opens the gift category page with this user as recipient and direct set to
	 * true.
	 */
	private void openGiftCategory() {
		stopEffects();
		clearEffects();
		Intent openGiftIntent = new Intent(this, GiftCategoryActivity.class);
		openGiftIntent.putExtra("user", mUser);
		openGiftIntent.putExtra("direct", true);
		startMyActivity(openGiftIntent);
	}

	/**
	 * Refuses praise with a one-button dialog when this user has blacked the viewer or the viewer
	 * has blacklisted this user. Otherwise it opens SendPraiseActivity for a result with code 111,
	 * which onActivityResult reads.
	 */
	private void openPraise() {

		LogcatUtil.log("--------Blackme:" + mUser.isBlackme());
		LogcatUtil.log("--------blacklist:" + mUser.isInblacklist());

		if (mUser.isBlackme()) {

			String message = getString(R.string.TxtPraisegFailForBlack);
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setMessage(message);
			creator.showDialog();

		} else if (mUser.isInblacklist()) {

			String message = getString(R.string.TxtPraisegFailForBlack1);
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setMessage(message);
			creator.showDialog();
		} else {

			Intent intent = new Intent(this, SendPraiseActivity.class);
			intent.putExtra("user", mUser);

			this.startMyActivityForResult(intent, 111);

		}

	}

	/**
	 * A subscription of "to" means the viewer already subscribes, so the tap unsubscribes; any
	 * other value subscribes. getSubscription must not return null, and nothing is sent while
	 * sending is disabled.
	 */
	final void toggleSubscription() {
		if (App.isSendDataEnable()) {
			if (mUser.getSubscription().equals("to")) {
				Intent intent = new Intent(
						Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
				intent.putExtra("jid", mUser.getJid());
				sendBroadcast(intent);
			} else {
				Intent intent = new Intent(
						Events.ACTION_REQUEST_SUBSCRIBE_USER);

				intent.putExtra("jid", mUser.getJid());
				sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Does nothing when the shown user has no photos. A viewer with at least one photo of their
	 * own sees the large avatar; a viewer without one is asked to upload first.
	 */
	private void checkUploadAvatar(){
		if(mUser.getPhotos().size()==0){
			return;
		}
		if(App.myVcard.getPhotos().size()>0){
			previewAvatar();
		}else{
			showUploadAvatarDialog();
		}
	}
	
	/**
	 * Asks the viewer to upload an avatar, with the old two-button dialog or the new one depending
	 * on App.isUseNewDialog.
	 */
	final void showUploadAvatarDialog(){
		if(!App.isUseNewDialog){
			AlertDialogUtil dialog = new AlertDialogUtil(NewFriendInfo.this, false, false,
					getString(R.string.home_dialog_title),
					getString(R.string.string_please_upload_your_icon));
			dialog.setLeftButtonName(getString(R.string.dialog_accp));
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setLeftKeyListener(new UploadAvatarConfirmListener(this, dialog));
			dialog.setRightKeyListener(new UploadAvatarCancelListener(this, dialog));
			dialog.showDialog();
		}else{
			AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(NewFriendInfo.this, false);
			creator.setTitle(getString(R.string.home_dialog_title));
			creator.setMessage(getString(R.string.string_please_upload_your_icon));
			creator.setLeftKeyListener(new DatingDialogListener(this, creator));
			creator.showDialog();
			
		}
	}
	
	/**
	 * Opens the large avatar view with the shown user's large avatar id, marked as not the
	 * viewer's own.
	 */
	private void previewAvatar() {
		stopEffects();
		clearEffects();
		Intent previewAvatarIntent = new Intent(this,
				ViewLargerPic.class);
		previewAvatarIntent
				.putExtra("fileid", mUser.getLarge_avatar());
		previewAvatarIntent.putExtra("isMyAvatar", false);
		startActivity(previewAvatarIntent);
	}
	
	/**
	 * Unbinds the gift overlay's drawables, drops mUser and the overlay, and unregisters any
	 * receiver that finish has not already removed, all before the base class is destroyed.
	 * Afterwards the blur manager is dropped and the page's bitmaps and cache entries are
	 * released.
	 */
	@Override
	protected void onDestroy() {
		unbindDrawables(contentView);
		mUser = null;
		contentView = null;
		unregisterReceivers();
		super.onDestroy();
		if (BlurBuilder.manager != null) {
			BlurBuilder.manager = null;
		}
		destroyBitmapDrawable();
		App.getApplication(NewFriendInfo.this).getBitmapCache().clear(true, "NewFriendInfo");

	}
	
	@Override
	public void loadBitmapDrawable()
    {
            super.loadBitmapDrawable();
    }
  
	/**
	 * Besides the base class cleanup, the mDrawable bitmap is recycled.
	 */
	@Override
    public void destroyBitmapDrawable()
    {
            super.destroyBitmapDrawable();
            BitmapRecycler.recycle(mDrawable);
    }
	
	/**
	 * Builds a new date record for user, with a random scene from "0" to "3" and the current time.
	 * vauthed is first written as the number's text and then replaced by "true" when it is 1, so 0
	 * stays "0". The organization name is set only when the user has an organization.
	 */
	DateRecords buildDateRecord(User user){
		DateRecords record = new DateRecords();
		record.setScene(new Random().nextInt(4)+"");
		record.setCreateType(DateRecords.CREATE_NORMAL);
		record.setJid(user.getJid());
		record.setNick(user.getNick());
		record.setImageFileId(user.getThumbAvatar());
		record.setSex(user.getSex());
		record.setViplevel(user.getViplevel() + "");
		record.setVauthed(user.getVauthed() + "");
		if(user.getOrganization()!=null){
			record.setOrgName(user.getOrganization().getName());
		}
		if(user.getVauthed()==1){
			record.setVauthed("true");
		}
		record.setBrotherType(user.getBrotherType());
		record.setIsfriend(user.getIsfriend());
		record.setGlobalGlmour(user.getGlobalGlmour());
		record.setGlobalGreet(user.getGlobalGreet());
		record.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
		record.setAreaGlobalGreet(user.getAreaGlobalGreet());
		record.setHalloffame(user.getHalloffame());
		record.setStarState(user.getStarState());
		record.setDateTime(System.currentTimeMillis());
		return record;
	}
	
	/**
	 * Chat is allowed unless the limit is on and the viewer has no VIP level, no fame level, does
	 * not follow this user and has less experience than App.chatLimitMinexp. For example VIP 0,
	 * fame 0, not following and 30 experience against a minimum of 100 gives false.
	 */
	private boolean hasChatPermission(){
		boolean hasPermis = true;
		if(App.chatLimitEnable){
			int myviplevel = App.myVcard.getViplevel();
			NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0);
			int famousLevel = App.myVcard.getFamouslevel();
			int myExpCur = NumberUtil.parseInt(App.myVcard.getExperience().getCur(), 0);
			if(myviplevel<=0 && famousLevel<=0  //不是vip 不是名人
					&& App.dbUtil.getFavoriteForMyByJid(mUser.getJid())==null   //不在关注列表内
					&& myExpCur<App.chatLimitMinexp){  //经验值小于最小经验值限制
				hasPermis = false;
			}
		}
		return hasPermis;
	}
	
	/**
	 * The right button shows the details text in orange and ChatErrorDialogListener handles it.
	 */
	private void showChatErrorDialog(){
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		creator.setRightButtonName(getString(R.string.personal_view_detail_txt));
		creator.setMessage(getString(R.string.TxtChatErrorInfo));
		creator.setRightButtonTextColor(android.graphics.Color.parseColor("#ffa900"));
		creator.setRightKeyListener(new ChatErrorDialogListener(this));
		creator.showDialog();
	}
	
	/**
	 * Opens chat with this user after two gates: a user who has blacked the viewer gets a dialog,
	 * and a viewer without chat permission gets the error dialog. A date record comes from the
	 * task list or is built and added to it. If the page below this one is ChatMain, finishing
	 * returns to it; otherwise ChatMain starts with CLEAR_TOP and the record.
	 */
	private void startDating(){
		User user = mUser;
		if (user.isBlackme()) {
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			String message = getString(R.string.TxtDatingFailForBlack);
			creator.setMessage(message);
			creator.showDialog();
			return;
		}
		if(!hasChatPermission()){
			showChatErrorDialog();
			return;
		}
		DateRecords record = App.getDatingRecordFromTaskList(user.getJid());
		if(record==null){
			record = buildDateRecord(user);
			ChatManager.getInstance().addDateRecord(record);
		}
		
		if(record!=null){
			
			// return to an already open chat instead of opening a new one
			boolean showOrNot = false;
			int myActiviesSize = App.myActivities.size();
			if (myActiviesSize > 1) {
				BaseActivity baseActi = App.myActivities.get(myActiviesSize - 2);
				if (baseActi != null && baseActi.name.equals("ChatMain")) {
					showOrNot = true;
				}
			}
			if (showOrNot) {
				finish();
			} else {
				stopEffects();
				this.clearEffects();
				ChatMain.isClearAllBmCache = false;
				Intent chatIntent = new Intent(this, ChatMain.class);
				chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				chatIntent.putExtra("info", record);
				startMyActivity(chatIntent);
			}
			
		}else{
			String undisturbedstatus = user.getUndisturbedstatus();
			String isfriend = user.getIsfriend();
			if(isfriend!=null && isfriend.equals("true")){
				if(App.isSendDataEnable()){
					stopEffects();
					this.clearEffects();
					TalreraService.handlerUIEnterChatRoomRequestWithJid(user.getJid());
				}
			}else if(undisturbedstatus!=null){
				if (undisturbedstatus.equals("2")) {
					ToastManager.getInstance().showToast(getString(R.string.string_dating_user_notdating));
				} else if (undisturbedstatus.equals("1")) {
					ToastManager.getInstance().showToast(getString(R.string.string_dating_user_notdating));
				}
			}
		}
	}
	private int praiseRequestCode;
	private int carRequestCode;

	private TextView charmView, fansView;

	private NetworkedCacheableImageView giftView2, fansView2, starView2,
			noneView2;

	private NetworkedCacheableImageView contributionView;
	private LinearLayout kgeLayout;
	private ImageView imageIcon;
	RelativeLayout popupLayout;
	private LinearLayout apprenticeLayout;
	private ImageView sayButton;

	int currentPage;
	private boolean dataLoaded;
	boolean voicePlaying;
	boolean marryClicked;
	private int apprenticeNum;

	/**
	 * Handles every tap sent to this page. The more popup closes first and the base class sees the
	 * tap next. Any tap except back, the more button and the voice button stops voice playback.
	 * The App.settings counters bumped in several cases count taps on that entry.
	 */
	@Override
	public void onClick(View v) {
		if (popupLayout != null) {
			popupLayout.setVisibility(View.GONE);
		}

		super.onClick(v);
		if (v.getId() != R.id.bt_finish && v.getId() != R.id.view_back
				&& v.getId() != R.id.voice_intro_buttom) {
			stopPlayback();
		}
		switch (v.getId()) {
		case R.id.view_back:
			this.finish();
			// Sets App.weddingAnimationIsShow when the page was opened with isComeWed and the
			// wedding animation has not finished; onResume of this page clears the same flag.
			if (getIntent().getBooleanExtra("isComeWed", false)
					&& !App.wedding6AnimationIsFinish) {
				App.weddingAnimationIsShow = true;
			}
			break;

		case R.id.bt_finish:
			showMoreOperationDialog();
			break;

		case R.id.iv_master1: {
			// The tag holds the master; a missing tag or the viewer's own jid opens the apprentice
			// list, another user opens that user's page.
			User user = (User) v.getTag();
			if (user == null || App.myVcard.getJid().equals(user.getJid())) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			} else {
				Intent intent = new Intent(NewFriendInfo.this,
						NewFriendInfo.class);
				intent.putExtra("user", user);
				startMyActivity(intent);
			}
		}
			break;
		case R.id.iv_master2: {
			if (mUser != null) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			}
		}
			break;
		case R.id.iv_master3: {
			if (mUser != null) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			}
		}
			break;
		case R.id.iv_master4: {
			if (mUser != null) {
				Intent intent = new Intent(NewFriendInfo.this,
						UserApprenticeActivity.class);
				intent.putExtra("user", mUser);
				startActivityNoClearTop(intent);
			}
		}
			break;
		case R.id.btn_notify:
			toggleSubscription();
			break;
		case R.id.btn_dating:
			startDating();
			break;
		case R.id.btn_gift:
			App.settings.edit()
					.putInt("class_home_sendgift",
							App.settings.getInt("class_home_sendgift", 0) + 1)
					.commit();
			openGiftCategory();
			break;
		case R.id.square_button:
			openSquarePage();
			break;
		case R.id.honor_shitu_fl:
			if (((CustTitles) v.getTag()) == null) {
				break;
			}
			break;
		case R.id.honor_halloffame_fl:
			CustTitles custTitles = (CustTitles) v.getTag();
			break;

		case R.id.my_authentication_state:
			App.settings.edit()
					.putInt("class_home_auth",
							App.settings.getInt("class_home_auth", 0) + 1)
					.commit();
			VauthDialog dialog = new VauthDialog(NewFriendInfo.this);

			if (isSelf) {
				dialog.setSelf(true);
			}
			dialog.setPicUrl("" + mUser.vAuthPicUrl);
			dialog.setTitleText(getString(R.string.string_new_vauth_title));
			dialog.show();
			break;
		case R.id.btn_buy_online_status_card: {
			Prop prop = new Prop();
			prop.setPropName(getString(R.string.online_status_card));
			prop.setProp("PROP_ONLINE_CARD");
			prop.setPropFileId("5399541c-5d29-412a-138b-1a41530bfb93");
			Intent propIntent = new Intent(getBaseContext(),
					PropsBuyPropActivity.class);
			propIntent.putExtra("prop", prop);
			propIntent.putExtra("data_from_db", true);
			startMyActivity(propIntent);
		}
			break;
		case R.id.collect_image:
		case R.id.guanzhu_txt:
			App.settings.edit()
					.putInt("class_home_head_follow",
							App.settings.getInt("class_home_head_follow", 0) + 1)
					.commit();
			toggleFavorite();
			break;

		// The icon tap previews the avatar or asks for an upload, as checkUploadAvatar decides.
		case R.id.icon:
			onIconClicked();
			break;

		case R.id.voice_intro_buttom:
			// Only a user with a voice intro reacts to the tap; the viewer must have one too,
			// otherwise the record prompt is shown.
			if (voiceIntro.getVoiceFileUrl() != null
					&& voiceIntro.getVoiceFileUrl().length() != 0) {
				// Own voice intro recorded: play the other user's intro
				if (App.myVcard.getVoiceintro() != null
						&& !StringUtil.isEmpty(App.myVcard.getVoiceintro()
								.getVoiceFileUrl())) {
					dispatchVoiceState();
				} else {
					promptRecordVoiceIntro();
				}
			}
			break;

		case R.id.tv_intimacy:
			WebPageConfig config = new WebPageConfig();
			config.setTitle("对面乐园");
			config.setUrl(VersionConfig.PERSONAL_AIRTIGHT_RUL);

			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("config", config);
			startMyActivity(intent);
			break;

		case R.id.rl_org:
			// orgLayout is only visible when mUser has an organization, so getOrganization is
			// expected to be set here.
			Intent orgIntent = new Intent(this, OrganizationDetailActivity.class);
			orgIntent.putExtra("id", mUser.getOrganization().getId() + "");
			startMyActivity(orgIntent);
			break;

		case R.id.btn_call_text_layout:
			App.settings.edit()
					.putInt("class_home_ait",
							App.settings.getInt("class_home_ait", 0) + 1)
					.commit();
			// Goes to the plaza and then opens the send page addressed to this user, with nick,
			// organization and, when present, the thumbnail.
			gotoPlaza();
			Intent plazaSendIntent = new Intent(this, PlazaSendActivity.class);
			if (mUser.getJid() != null) {
				plazaSendIntent.putExtra("jid", mUser.getJid());
				plazaSendIntent.putExtra("nick", mUser.getNick());
				plazaSendIntent.putExtra("org", organization);
				if (mUser.getThumbAvatar() != null) {
					plazaSendIntent.putExtra("imagefileid",
							mUser.getThumbAvatar());
				}
			}
			startMyActivity(plazaSendIntent);
			break;

		case R.id.button_to_be_apprentice:
			// Same checks as onApprenticeClicked: the viewer's own master, the viewer being a
			// master, or the viewer already having one each get a dialog; otherwise the apprentice
			// request form opens.
			if (mUser.getJid().equals(
					App.myVcard.getRelation().getMasterJid())) {
				showIsYourMasterDialog();
			} else if (App.myVcard.getApprenticeStatus().isMaster()) {
				showIAmMasterDialog();
			} else if (App.myVcard.getApprenticeStatus().isExistMaster()) {
				showExistMasterDialog();
			} else {
				Intent zhiyeIntent = new Intent(NewFriendInfo.this,
						InputActivity.class);
				zhiyeIntent.putExtra("editType", InputActivity.EDIT_TO_BE_APPRENTICE);
				zhiyeIntent.putExtra("jid", mUser.getJid());
				zhiyeIntent.putExtra("userNick", mUser.getNick());
				zhiyeIntent.putExtra("userHead", mUser.getImageFileId());
				startMyActivity(zhiyeIntent);
			}
			break;

		case R.id.button_cover_godness:
			WebViewManager.getInstance().gotoCoverGodnessWeb(this,
					getBareJid(mUser.getJid()));
			break;

		case R.id.base_info_layout:
			showBaseInfo();
			break;
		case R.id.fanscination_area:// 魅力
			WebViewManager.getInstance().gotoPlayMeachActivity(this, WebViewManager.GLAMOUR);
			break;

		case R.id.invite_area:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, 3);
			break;
		case R.id.honor_hot_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_hot_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_new_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_new_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_glamour_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_glamour_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_regal_icon_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.honor_regal_icon2_image:
			if (((CustTitles) v.getTag()) == null) {

			} else {
			}
			break;
		case R.id.no_one_group_fl:
			CustTitles abc = (CustTitles) v.getTag();
			break;
		case R.id.iv_marray_to:
			App.settings.edit()
					.putInt("class_home_marry",
							App.settings.getInt("class_home_marry", 0) + 1)
					.commit();
			marryClicked = true;
			// The marry id goes in the "jid" extra of the marry info request; the answer comes
			// back as a broadcast.
			requestMarryInfo(mUser.getRelation().getMarryId(), true);
			break;
		case R.id.iv_marray_add:
			MarriageAddDialog addDialog = new MarriageAddDialog(this);
			addDialog.setUser(mUser);
			addDialog.show();
			break;
		case R.id.ll_photo_title:
			App.settings.edit()
					.putInt("class_home_albums",
							App.settings.getInt("class_home_albums", 0) + 1)
					.commit();
			// Only viewers with photos of their own may open the album; others get the upload
			// dialog.
			if (App.myVcard.getPhotos().size() > 0) {
				Intent i = new Intent(NewFriendInfo.this, PhotoActivity.class);
				i.putExtra("isMyIcon", false);
				i.putExtra("user", mUser);
				startMyActivity(i);
			} else {
				showUploadAvatarDialog();
			}
			break;
		case R.id.rl_protect_container:
			App.settings.edit()
					.putInt("class_home_protect",
							App.settings.getInt("class_home_protect", 0) + 1)
					.commit();
			ProtectorDialog proDialog = new ProtectorDialog(this);
			proDialog.setData(mUser, mUser.getRelation().getProtectorList());
			proDialog.show();
			break;
		case R.id.btn_praise:
			App.settings.edit()
					.putInt("class_home_judge",
							App.settings.getInt("class_home_judge", 0) + 1)
					.commit();
			openPraise();
			break;
		case R.id.rl_master_container:
			App.settings.edit()
					.putInt("class_home_master",
							App.settings.getInt("class_home_master", 0) + 1)
					.commit();
			// With a master or apprentices the list is requested and the dialog opens in
			// handleGetOtherTudiList; otherwise an empty master dialog opens right away.
			if (mUser.getmMaster() != null
					|| (mUser.getmApprentice() != null && mUser
							.getmApprentice().size() != 0)) {
				requestApprenticeList();
			} else {
				MasterDialog masterDialog = new MasterDialog(this);
				masterDialog.setUser(mUser);
				masterDialog.show();
			}
			break;
		case R.id.rl_sworn_container:
			App.settings.edit()
					.putInt("class_home_sworn",
							App.settings.getInt("class_home_sworn", 0) + 1)
					.commit();
			// Without sworn info the empty sworn dialog opens; with it the details are requested
			// by sworn id.
			if (mUser.getmSwornInfo() == null) {
				SwornDialog swornDialog = new SwornDialog(this);
				swornDialog.setData(null, null, mUser);
				swornDialog.show();
			} else {
				requestSwornDetails(mUser.getmSwornInfo().getId());
			}
			break;
		case R.id.rl_car_container:
			openCarPage();
			break;
		case R.id.btn_head_pendant_close:
			headPendantContainer.setVisibility(View.GONE);
			break;
		case R.id.rl_head_pendant:
			Intent pendantIntent = new Intent(this, AllMallMainActivity.class);
			pendantIntent.putExtra("page", 1);
			startMyActivity(pendantIntent);
			break;
		case R.id.home_page:
			baseInfoContainer.setVisibility(View.VISIBLE);
			selectTab(v.getId());
			break;
		case R.id.relation_page:
			baseInfoContainer.setVisibility(View.VISIBLE);
			selectTab(v.getId());
			// The relation and achievement tabs request their data over XMPP every time they are
			// selected.
			requestRelationInfo(mUser.getJid());
			break;
		case R.id.achievement_page:
			selectTab(v.getId());
			requestAchievementInfo(mUser.getJid());
			break;
		case R.id.ll_favour_container:// 爱好
			App.settings.edit()
					.putInt("class_home_hobby",
							App.settings.getInt("class_home_hobby", 0) + 1)
					.commit();
			break;
		case R.id.ll_more_container:// 更多
			App.settings.edit()
					.putInt("class_home_more_info",
							App.settings.getInt("class_home_more_info", 0) + 1)
					.commit();
			break;
		case R.id.ll_charm_other:// 魅力
			App.settings.edit()
					.putInt("class_home_glamour",
							App.settings.getInt("class_home_glamour", 0) + 1)
					.commit();
			break;
		case R.id.ll_fans_other:// 粉丝
			App.settings.edit()
					.putInt("class_home_fans",
							App.settings.getInt("class_home_fans", 0) + 1).commit();
			break;
		case R.id.gift_layout:// 礼物
			App.settings.edit()
					.putInt("class_home_gift_more",
							App.settings.getInt("class_home_gift_more", 0) + 1)
					.commit();
			openReceivedGifts();
			break;
		case R.id.base_appraise_layout: {
			App.settings.edit()
					.putInt("class_home_get_judge",
							App.settings.getInt("class_home_get_judge", 0) + 1)
					.commit();
			openAppraise();
			break;
		}
		case R.id.ll_gift_other:// 礼物
			App.settings.edit()
					.putInt("class_home_gift",
							App.settings.getInt("class_home_gift", 0) + 1).commit();
			break;
		case R.id.base_kge_layout:
			openKgeHome();
			break;
		case R.id.base_medals_layout:
			App.settings.edit()
					.putInt("class_home_honors",
							App.settings.getInt("class_home_honors", 0) + 1)
					.commit();
			stopEffects();
			clearMedalBadge();
			MedalActivity.startMedalActivity(this, mUser);
			break;
		case R.id.ll_base_shitu_layout:
			if (apprenticeNum > 0) {
				Intent apprenticeIntent = new Intent(this,
						UserApprenticeActivity.class);
				apprenticeIntent.putExtra("user", mUser);
				startActivityNoClearTop(apprenticeIntent);
			}
			break;
		case R.id.tv_no_shouhu:
			startEnableProtectActivity(mUser.getJid());
			break;
		case R.id.ll_base_marry:
			relation = mUser.getRelation();
			// The viewer's own marriage opens the own home page with "marryId"; any other opens
			// the other home page with "getMarryId".
			if (relation.getLoverJid().equals(App.myVcard.getJid())) {
				Intent marryIntent = new Intent(NewFriendInfo.this,
						CheckMyMarryHomeActivity.class);
				marryIntent.putExtra("marryId", mUser.getRelation()
						.getMarryId());
				startMyActivity(marryIntent);
			} else {
				Intent otherMarryHomeIntent = new Intent(NewFriendInfo.this,
						CheckOtherMarryHomeActivity.class);
				otherMarryHomeIntent.putExtra("getMarryId",
						relation.getMarryId());
				startMyActivity(otherMarryHomeIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the car web page with this user's id only when the user has at least one car.
	 */
	final void openCarPage() {
		if (mUser != null && mUser.getCars() != null
				&& !mUser.getCars().isEmpty()) {
			WebPageConfig data = new WebPageConfig();
			data.setTitle(null);
			data.setUrl(VersionConfig.CAR_H5_URL);
			data.data = mUser.getIdFromJid();
			Intent intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("config", data);
			intent.putExtra("UrlGoToType", 3);
			startMyActivity(intent);
		}
	}

	/**
	 * Asks for this user's apprentices from 0 to 100 when sending is enabled.
	 */
	private void requestApprenticeList() {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent(
					Events.ACTIONI_REQUEST_USER_APPRENTICE_LIST);
			intent.putExtra("jid", mUser.getJid());
			intent.putExtra("start", 0);
			intent.putExtra("end", 100);
			this.sendBroadcast(intent);
		}
	}

	/**
	 * Shows the master dialog with the apprentice list that requestApprenticeList asked for, after
	 * hiding the progress.
	 */
	@Override
	public void handleGetOtherTudiList(ALXmppEvent event) {
		super.handleGetOtherTudiList(event);
		dismissLoadingProgress();
		int start = event.getIntData();
		int end = event.getIntData1();
		ArrayList<User> tuList = (ArrayList<User>) event.getData();
		MasterDialog masterDialog = new MasterDialog(this);
		masterDialog.setUser(mUser);
		masterDialog.setApprenticeList(tuList);
		masterDialog.show();
	}
    private TextView infoTextOne;
    private String targetJid;
    private TextView relationTab;
    private ImageView avatarFrame;
    ImageView decorationView;
    private ViewStub contentStub;
    boolean isLoaded;
    boolean needRefresh;
    boolean isPaused;
    private BroadcastReceiver receiver;
    // true when the more-operation list has no special-focus item
    private boolean withoutSpecialFocus;
    boolean isShowing;
    private int secondaryRequestCode;
    private int extraRequestCode;
    View.OnClickListener onClickListener;

    /**
     * Broadcasts the marry info request; isMyHome is passed on unchanged.
     */
    private void requestMarryInfo(String jid, boolean isMyHome) {
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_MARRY_INFO);
        intent.putExtra("jid", jid);
        intent.putExtra("isMyHome", isMyHome);
        sendBroadcast(intent);
    }

    /**
     * Broadcasts the sworn details request when sending is enabled; the result arrives through the
     * sworn-details broadcast.
     */
    void requestSwornDetails(String swornId) {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_SWORN_DETAILS);
            intent.putExtra("swornId", swornId);
            sendBroadcast(intent);
        }
    }

    /**
     * Every tab is reset first, then only the one whose id matches is highlighted; an unknown id
     * leaves all three reset.
     */
    private void selectTab(int index) {
        resetTabs();
        switch (index) {
            case R.id.home_page:
                homePageTab.setTextColor(getResources().getColor(
                        R.color.new_tab_checked));
                homePageLine
                        .setBackgroundResource(R.drawable.selfpage_line_pitchon);
                break;
            case R.id.relation_page:
                relationTab.setTextColor(getResources().getColor(
                        R.color.new_tab_checked));
                relationLine
                        .setBackgroundResource(R.drawable.selfpage_line_pitchon);
                break;
            case R.id.achievement_page:
                achievementTab.setTextColor(getResources().getColor(
                        R.color.new_tab_checked));
                achievementLine
                        .setBackgroundResource(R.drawable.selfpage_line_pitchon);
                break;
        }

    }

    private void resetTabs() {
        homePageTab.setTextColor(getResources()
                .getColor(R.color.black));
        homePageLine
                .setBackgroundResource(R.drawable.selfpage_line_notpitchon);

        relationTab.setTextColor(getResources()
                .getColor(R.color.black));
        relationLine
                .setBackgroundResource(R.drawable.selfpage_line_notpitchon);

        achievementTab.setTextColor(getResources()
                .getColor(R.color.black));
        achievementLine
                .setBackgroundResource(R.drawable.selfpage_line_notpitchon);
    }

    /**
     * Adds report as item 1 and add or remove blacklist as item 2, labelled by the current
     * blacklist state.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, 1, 0, getString(R.string.string_report_user));

        if (mUser.isInblacklist()) {
            menu.add(0, 2, 0, getString(R.string.string_del_black_list_dalog_title));
        } else {
            menu.add(0, 2, 0, getString(R.string.string_add_black_list_dalog_left));
        }

    }

    /**
     * Item 1 stops effects and playback and opens the report page; item 2 removes from the
     * blacklist directly but asks before adding. Every item is passed to the base class
     * afterwards.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case 1:
                intent = new Intent(this, ReportUserActivity.class);
                intent.putExtra("jid", mUser.getJid());
                stopEffects();
                releaseResources();
                startMyActivity(intent);
                break;
            case 2:
                if (mUser.isInblacklist()) {
                    sendDelBlackList();
                } else {
                    showAddBlackListDialog();
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Asks before adding this user to the blacklist. The old dialog has cancel and confirm
     * buttons. The new one needs TalreraService.instance to be set and picks its message from the
     * viewer's organization role.
     */
    final void showAddBlackListDialog() {
        String cancel = getString(R.string.dialog_cancel);
        String confirm = getString(R.string.dialog_accp);

        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, true, false, getString(R.string.string_add_black_list_dalog_title),
                    getString(R.string.string_add_black_list_dalog_msg));

            dialog.setNegativeButtonName(cancel);
            dialog.setPostiveButtonName(confirm);

            dialog.setNegativeButtonListener(new BlackListCancelListener(this, dialog));

            dialog.setPostiveButtonListener(new BlackListConfirmListener(this, dialog));

            dialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            String message = getString(R.string.string_add_black_list_dalog_msg);
            // organization role 1 or 2 gets its own warning text
            boolean isMaster = TalreraService.instance.myOrganization != null &&
                    (TalreraService.instance.myOrganization.getMyorg() == 1 || TalreraService.instance.myOrganization.getMyorg() == 2);
            message = isMaster ? getString(R.string.string_add_black_list_dalog_msg_for_master) : getString(R.string.string_add_black_list_dalog_msg);
            creator.setMessage(message);
            creator.setLeftKeyListener(new BlackListMasterListener(this, creator));
            creator.showDialog();
        }

    }

    /**
     * Broadcasts the add-to-blacklist request for this jid when sending is enabled; the result
     * arrives through connectReceiver.
     */
    final void sendAddBlackList() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    /**
     * Broadcasts the remove-from-blacklist request for this jid when sending is enabled.
     */
    final void sendDelBlackList() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }


    /**
     * Broadcasts the add-special-focus request for this jid when sending is enabled.
     */
    private void sendAddSpecial() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_SET_ADD_SPECIAL);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    /**
     * Broadcasts the remove-special-focus request for this jid when sending is enabled.
     */
    private void sendDelSpecial() {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_SET_DEL_SPECIAL);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    /**
     * Builds both dialog styles and shows the one App.isUseNewDialog selects. Code 407 returns
     * without showing anything, 408 uses the subscription-full message, 409 its own listeners with
     * the default message, and any other code the default message without extra listeners.
     */
    void showSubscribeDialog(int code) {
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_online_notice)
                , getString(R.string.string_friend_info_super_subscribe_no_open), null);

        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        String noticeStr = getString(R.string.setting_subscribe_online_notice);
        String msgStr = getString(R.string.string_friend_info_super_subscribe_no_open);
        creator.setTitle(noticeStr);
        creator.setMessage(msgStr);
        switch (code) {
            case 407:
                return;
            case 408:
                msgStr = getString(R.string.string_friend_info_subscribe_full);
                dialogUtil.setMessage(msgStr);
                dialogUtil.setLeftKeyListener(new SubscribeFullConfirmListener(this, dialogUtil));
                dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
                dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
                dialogUtil.setRightKeyListener(new SubscribeFullCancelListener(this, dialogUtil));
                dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

                creator.setMessage(getString(R.string.string_friend_info_subscribe_full));
                creator.setLeftKeyListener(new SubscribeFullCreatorListener(this, creator));
                break;
            case 409:
                dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
                dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
                dialogUtil.setRightKeyListener(new SubscribeDupCancelListener(this, dialogUtil));
                dialogUtil.setLeftKeyListener(new SubscribeDupConfirmListener(this, dialogUtil));

                creator.setLeftKeyListener(new SubscribeDupCreatorListener(this, creator));
                break;
        }
        if (!App.isUseNewDialog) {
            dialogUtil.showDialog();
        } else {
            creator.showDialog();
        }
    }


    /**
     * Tells the viewer that the named user's online notices are now subscribed; the name goes
     * between two fixed texts.
     */
    void showSubscribeSuccessDialog(String name) {
        //显示新用户关注成功
        String noticeStr = getString(R.string.setting_subscribe_online_notice_subscribe_success);
        String msg = noticeStr + name + getString(R.string.setting_subscribe_notice_list_item_text);
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_online_notice)
                    , msg);
            dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
            dialogUtil.setLeftKeyListener(new SubscribeSuccessListener(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.setting_subscribe_online_notice));
            creator.setMessage(msg);
            creator.showDialog();
        }
    }

    /**
     * The unsubscribe message is built as prefix, nick and suffix.
     */
    final void showUnsubscribeDialog() {

        String noticeStr = getString(R.string.setting_subscribe_online_notice_unsubscribe_prefix);
        String nickStr = mUser.getNick();
        String partial = getString(R.string.setting_subscribe_online_notice_unsubscribe_sufix);
        String msg = noticeStr + nickStr + partial;

        if (!App.isUseNewDialog) {
            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getString(R.string.setting_unsubscribe_title)
                    , msg);
            dialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
            dialogUtil.setLeftKeyListener(new UnsubscribeConfirmListener(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setTitle(getString(R.string.setting_unsubscribe_title));
            creator.setMessage(msg);
            creator.showDialog();
        }
    }

    /**
     * Starts the voice intro at path: the music control service starts, plaza audio stops, the
     * play icon shows and the spinner hides. prepare runs synchronously; if setDataSource or
     * prepare fails the player is released and stopPlayback returns to idle. On success particles
     * pause, completion and error listeners are set, playState becomes 2 and the timer and
     * progress loops start.
     */
    void startPlayback(final String path) {
        App.startMusicControlService();
        PlazaFragment.stopPlazaAudioPlay();
        backButton.setBackgroundResource(R.drawable.home_top_icon_bofang);
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
        mediaPlayer = new MediaPlayer();
        boolean prepared = false;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            prepared = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!prepared) {
            mediaPlayer.release();
            mediaPlayer = null;
            stopPlayback();
            return;
        }
        mediaPlayer.start();

        AnimationUtils.pauseParticles();

        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
        // playState must be 2 before the loops start, or updateTimer and updateProgress would not
        // post themselves again.
        playState = 2;
        updateTimer();
        updateProgress();
    }

    /**
     * Returns playback to idle. playState is set to 0 first, so the next run of the timer and
     * progress loops removes its posts instead of posting again. Particles resume only if the
     * player was actually playing. The player is reset, released and nulled, with an
     * IllegalStateException printed; updateVoiceIntro then restores the voice row for mUser.
     */
    void stopPlayback() {
        playState = 0;

        App.stopMusicControlService();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();

                    AnimationUtils.resumeParticles();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        //播放图标
        backButton.setBackgroundResource(R.drawable.home_top_icon_1);
        updateVoiceIntro();
    }

    /**
     * Seconds left: a duration of 95000 ms at position 30000 ms gives 95 - 30 = 65. Without a
     * player it is 0.
     */
    private int getRemainingSeconds() {
        if (mediaPlayer != null) {
            final int totalSeconds = mediaPlayer.getDuration() / 1000;
            final int currentSeconds = mediaPlayer.getCurrentPosition() / 1000;
            return totalSeconds - currentSeconds;
        } else {
            return 0;
        }
    }

    /**
     * Percent played: 30000 of 95000 ms gives 31. Without a player both values stay 1, so the
     * result is 100.
     */
    private int getPlayProgress() {
        float total = 1f;
        float current = total;
        if (mediaPlayer != null) {
            total = mediaPlayer.getDuration();
            current = mediaPlayer.getCurrentPosition();
        }
        return (int) (current * 100 / total);
    }

    /**
     * Builds the more-operation list. The special-focus item appears only for a favorite user,
     * labelled to add or remove from getSpecial_focus. withoutSpecialFocus records which list was
     * shown, seven or eight items, so handleMoreOperation maps positions correctly.
     */
    private void showMoreOperationDialog() {
        String special = "";
        if (mUser.isFavorite()) {
            if (StringUtil.isEmpty(mUser.getSpecial_focus())) {
                special = getString(R.string.string_special_focus);
            } else {
                if ("1".equals(mUser.getSpecial_focus())) {
                    special = getString(R.string.string_unspecial_focus);
                } else {
                    special = getString(R.string.string_special_focus);
                }
            }

        }

        String report = getString(R.string.string_report_user);
        String blackList = getString(R.string.string_add_black_list_dalog_left);
        if (mUser.isInblacklist()) {
            blackList = getString(R.string.string_del_black_list_dalog_title);
        }

        String subscribe;
        if (mUser.getSubscription().equals("to")) {
            subscribe = getString(R.string.string_friend_info_cancel_subscribe);
        } else {
            subscribe = getString(R.string.string_friend_info_online_notice);
        }

        String share = getString(R.string.share_personal_home);
        String masterBrother = getString(R.string.string_to_be_apprentice);

        String addToOrganization = getString(R.string.string_invite_add_organization);

        String[] items;
        if ("".equals(special)) {
            items = new String[]{share, report, blackList, subscribe, masterBrother, addToOrganization, getString(R.string.string_cancel)};
            withoutSpecialFocus = true;
        } else {
            items = new String[]{share, report, blackList, subscribe, special, masterBrother, addToOrganization, getString(R.string.string_cancel)};
            withoutSpecialFocus = false;
        }

        if (!App.isUseNewDialog) {
            AlertDialogUtil util = new AlertDialogUtil(this, true, false, getString(R.string.string_more_operation),
                    items);

            util.setPostiveButtonName(getString(R.string.dialog_cancel));
            util.setPostiveButtonListener(new MoreOperationCancelListener(this, util));
            util.setItemListener(new MoreOperationItemListener(this, util));
            util.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, items);
            creator.setItemClickListener(new MoreOperationCreatorListener(this, creator));
            creator.setCentralButtonName(getString(R.string.dialog_cancel));
            creator.setTitle(getString(R.string.string_more_operation));

            creator.showDialog();
        }
    }

    /**
     * Maps a tapped position to its action, following showMoreOperationDialog: share, report,
     * blacklist, subscribe, special focus only when it was listed, then apprentice and
     * organization invite. Position 4 toggles special focus in the eight-item list and is the
     * apprentice entry in the seven-item one; the cancel entry falls to default.
     */
    void handleMoreOperation(int position) {
        if (!withoutSpecialFocus) {
            switch (position) {
                case 0:
                    shareProfile();
                    break;
                case 1:
                    Intent intent = new Intent(NewFriendInfo.this, ReportUserActivity.class);
                    intent.putExtra("jid", mUser.getJid());
                    stopEffects();
                    releaseResources();
                    startMyActivity(intent);
                    break;
                case 2:
                    if (mUser.isInblacklist()) {
                        sendDelBlackList();
                    } else {
                        showAddBlackListDialog();
                    }
                    break;
                case 3:
                    toggleSubscription();
                    break;
                case 4:
                    // An empty or "0" special focus is turned on; any other value is turned off.
                    if (mUser.isFavorite()) {
                        if (StringUtil.isEmpty(mUser.getSpecial_focus())) {
                            sendAddSpecial();
                        } else {
                            if ("0".equals(mUser.getSpecial_focus())) {
                                sendAddSpecial();
                            } else {
                                sendDelSpecial();
                            }
                        }
                    }
                    break;
                case 5:
                    if (mUser.getJid().equals(App.myVcard.getRelation().getMasterJid())) {
                        showIsYourMasterDialog();
                    }
                    break;
                case 6:
                    inviteToOrganization(mUser.getJid());
                    break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    shareProfile();
                    break;
                case 1:
                    Intent intent = new Intent(NewFriendInfo.this, ReportUserActivity.class);
                    intent.putExtra("jid", mUser.getJid());
                    stopEffects();
                    releaseResources();
                    startMyActivity(intent);
                    break;
                case 2:
                    if (mUser.isInblacklist()) {
                        sendDelBlackList();
                    } else {
                        showAddBlackListDialog();
                    }
                    break;
                case 3:
                    toggleSubscription();
                    break;
                case 4:
                    if (mUser.getJid().equals(App.myVcard.getRelation().getMasterJid())) {
                        showIsYourMasterDialog();
                    }
                    break;
                case 5:
                    inviteToOrganization(mUser.getJid());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shares directly to the first default share target with share type 4.
     */
    public void doShare() {
        ArrayList<WeiboShareUtil.WeiboShareMenuItem> mDefaultMenuItemList = WeiboShareUtil.getDefaultShareMenuItem(this);
        ShareContentParam param = new ShareContentParam();
        param.mShareType = 4;
        super.shareDirect(mDefaultMenuItemList.get(0).shareTo, param, false, false, null, null);
    }

    /**
     * Updates an existing local date record for this jid: black state, avatar when set, nick and
     * distance, plus the same values on the cached record in the task list. Without a stored
     * record nothing changes.
     */
    final void saveDateRecord() {
        DateRecords toFind = new DateRecords(mUser.getJid());
        DateRecords record = App.dbUtil.getDateRecordByJid(toFind
                .getJid());

        if (record != null) {
            App.dbUtil.updateChatHistoryItemBlackState(
                    toFind.getJid(), mUser.isBlackme(),
                    mUser.isInblacklist());

            if (mUser.getSmall_avatar() != null) {
                App.dbUtil.setDateRecordAvatar(
                        toFind.getJid(),
                        mUser.getSmall_avatar());
            }

            App.dbUtil.setDateRecordNick(
                    toFind.getJid(), mUser.getNick());

            App.dbUtil.setDateRecordDistanceFromMe(
                    toFind.getJid(),
                    mUser.getDistance());
            DateRecords cachedRecord = App
                    .getDatingRecordFromTaskList(toFind
                            .getJid());

            if (cachedRecord != null) {
                if (mUser.getThumbAvatar() != null) {
                    cachedRecord.setImageFileId(mUser
                            .getThumbAvatar());
                }
                cachedRecord.setNick(mUser.getNick());
                cachedRecord.setDistance(mUser
                        .getDistance());
            }
        }

    }
	private ImageView badgeImage2;
	private NetworkedCacheableImageView thumbImage4; // 结婚人头像
	private TextView giftText1;
	private LinearLayout medalsContainerLayout;
	private ImageView menuImage;
	private View menuView;
	private View pathMenuLayout;
	private Animation popAnimationReverse;

	private ImageView badgeImage1;
	private LinearLayout userInfoLayout;
	private LinearLayout sectionLayout;
	private NetworkedCacheableImageView mPresentImg2;
	boolean isFlingPending;
	boolean isProfileShown;
	private boolean hasAvatar;
	boolean isLoadingProfile;

	/**
	 * Only the new dialog style shows the record prompt; with the old style nothing appears.
	 */
	private void showVoiceIntroductionDialog() {
		if (App.isUseNewDialog) {
			AlertDialogCreator creator = AlertDialogCreator
					.createTwoButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.record_voice_introduction_title));
			creator.setMessage(getString(R.string.record_voice_introduction_message));
			creator.setLeftKeyListener(new VoiceIntroductionDialogListener(this, creator));
			creator.showDialog();
		}
	}

	/**
	 * Plays the user's home effect after stopping any running one; the Christmas effect also
	 * swings the bell image. A null user does nothing.
	 */
	public void showEffects(User mUser0) {
		if (mUser0 != null) {
			stopEffects();
			if (mUser0.getHomeEffects() != AnimationUtils.AnimationType.TYPE_NULL) {
				AnimationUtils.playAnimation(NewFriendInfo.this,
						mUser0.getHomeEffects());
				if (mUser0.getHomeEffects() == AnimationUtils.AnimationType.TYPE_HOMEPAGE_CHRISTMAS) {
					startRepeatModeReStartAnimation(badgeImage2,
							getBellAnimationSet());
				}
			}
		}

	}

	/**
	 * Hides the bell, clears its animation and stops the running home effect.
	 */
	public void stopEffects() {
		badgeImage2.clearAnimation();
		badgeImage2.setVisibility(View.GONE);
		AnimationUtils.stopAnimation();
	}

	/**
	 * Clears every animation that AnimationUtils keeps.
	 */
	final void clearAnimations() {
		AnimationUtils.clearAnimations();
	}

	/**
	 * Swings between -30 and 20 degrees around the view's top centre, one second each way,
	 * forever, at a linear pace.
	 */
	public static AnimationSet getBellAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation rotateAnimation = new RotateAnimation(-30.0F,
				20.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		animationSet.addAnimation(rotateAnimation);
		animationSet.setInterpolator(new LinearInterpolator());
		return animationSet;
	}

	/**
	 * Attaches a new BellAnimationListener to animationSet and starts it on view.
	 */
	public static void startRepeatModeReStartAnimation(
			View view, AnimationSet animationSet) {
		// Shown, because stopEffects() leaves badgeImage2 GONE before
		// the bell starts.
		view.setVisibility(View.VISIBLE);
		BellAnimationListener listener = new BellAnimationListener();
		animationSet
				.setAnimationListener(listener);
		view.startAnimation(animationSet);

	}

	/**
	 * Request code 111 comes from SendPraiseActivity. A result other than OK returns here, before
	 * super.onActivityResult, so the base class does not see it; an OK result stores the
	 * "evaluate" text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 111) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (data != null) {
				lastPhotoUrl = data.getStringExtra("evaluate");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts ImageWorkerCallbackRunnable with the params to the UI thread.
	 */
	@Override
	public void iwCallback(ImageWorkerParams ep) {
		runOnUiThread(new ImageWorkerCallbackRunnable(this, ep));
	}

	/**
	 * Nothing is shown while App.isUIDialogShowing is set; otherwise a one-button notice that this
	 * user is already the viewer's master appears in the selected dialog style.
	 */
	public void showIsYourMasterDialog() {
		if (!App.isUIDialogShowing) {
			String title = getString(R.string.string_reminder);
			String message = getString(R.string.string_to_be_apprentice_request_failed_is_your_master);
			if (!App.isUseNewDialog) {
				AlertDialogUtil adu = new AlertDialogUtil(NewFriendInfo.this,
						false, false, title, message);
				adu.setLeftButtonName(getString(R.string.dialog_know));
				adu.setLeftKeyListener(new YourMasterDialogListener(this, adu));
				adu.setRightButtonName("");
				adu.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(this, false);
				creator.setTitle(title);
				creator.setMessage(message);
				creator.setCentralButtonName(getString(R.string.dialog_know));
				creator.showDialog();
			}
		}
	}

	/**
	 * Same guard and styles as showIsYourMasterDialog, with the message that the viewer is already
	 * a master.
	 */
	public void showIAmMasterDialog() {
		if (!App.isUIDialogShowing) {
			String title = getString(R.string.string_reminder);
			String message = getString(R.string.string_to_be_apprentice_request_failed_you_are_master);
			if (!App.isUseNewDialog) {
				AlertDialogUtil adu = new AlertDialogUtil(NewFriendInfo.this,
						false, false, title, message);
				adu.setLeftButtonName(getString(R.string.dialog_know));
				adu.setLeftKeyListener(new IAmMasterDialogListener(this, adu));
				adu.setRightButtonName("");
				adu.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(this, false);
				creator.setTitle(title);
				creator.setMessage(message);
				creator.setCentralButtonName(getString(R.string.dialog_know));
				creator.showDialog();
			}
		}
	}

	/**
	 * Same guard as the other master dialogs; this one offers two buttons about leaving the
	 * viewer's current master.
	 */
	public void showExistMasterDialog() {
		if (!App.isUIDialogShowing) {
			String title = getString(R.string.string_reminder);
			String message = getString(R.string.string_to_be_apprentice_but_exist_master_text);
			if (!App.isUseNewDialog) {
				AlertDialogUtil adu = new AlertDialogUtil(NewFriendInfo.this,
						false, false, title, message);
				adu.setLeftButtonName(getString(R.string.string_of_course));
				adu.setLeftKeyListener(new ExistMasterConfirmListener(this, adu));
				adu.setRightButtonName(getString(R.string.string_forget_it));
				adu.setRightKeyListener(new ExistMasterCancelListener(this, adu));
				adu.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createTwoButtonNormalDialog(this, false);
				creator.setTitle(title);
				creator.setMessage(message);
				creator.setLeftButtonName(getString(R.string.string_of_course));
				creator.setLeftKeyListener(new ExistMasterCreatorConfirmListener(this, creator));
				creator.setRightButtonName(getString(R.string.string_forget_it));
				creator.showDialog();
			}
		}
	}

	/**
	 * The honor layout only needs the medal cell sizes applied.
	 */
	private void refreshHonorLayout() {
		applyHonorLayoutParams();
	}

	/**
	 * Writes the honor count in brackets into the medals title and shows the honors; a null user
	 * changes nothing.
	 */
	private void showHonorCount(User mUser0, int page) {
		if (mUser0 != null) {
			medalsNumText.setText(String.format(
					getString(R.string.string_brackets_value),
					mUser0.getHonorsCount()));
			showHonors(mUser0);
		}
	}

	/**
	 * Sizes the four medal cells to a quarter of the screen width minus 16 dp, centred, and their
	 * icons 16 dp smaller.
	 */
	private void applyHonorLayoutParams() {
		int containerWidth = (int) ((App.screen_width
				- App.density * 16) / 4f);

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				containerWidth, containerWidth);
		containerParams.gravity = Gravity.CENTER;
		apprenticeLayout.setLayoutParams(containerParams);
		medalsLayout2.setLayoutParams(containerParams);
		medalsLayout3.setLayoutParams(containerParams);
		medalsLayout4.setLayoutParams(containerParams);

		int imgWidth = (int) (containerParams.width - App.density * 16);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth,
				imgWidth);
		imgParams.gravity = Gravity.CENTER_VERTICAL;
		avatarView.setLayoutParams(imgParams);
		medalsIcon2.setLayoutParams(imgParams);
		medalsIcon3.setLayoutParams(imgParams);
		medalsIcon4.setLayoutParams(imgParams);
	}

	/**
	 * Only the first car of the list is shown; users without cars are skipped.
	 */
	private void setupCarsFromUser(User mUser0) {
		if (mUser0 == null || mUser0.getCars() == null
				|| mUser0.getCars().isEmpty()) {
			return;
		}
		Car topCar = mUser0.getCars().get(0);
		setupCar(topCar);
	}

	/**
	 * Three car names use the inflated static layout: the bike and the two sleighs, the sleighs
	 * also showing the user's small avatar. Those cars animate their frames only while
	 * isCarStatusActive is true and show a still frame otherwise. Every other named car is drawn
	 * by a RenderView, and an empty name shows nothing.
	 */
	private void setupCar(Car topCar) {
		if (topCar == null) {
			return;
		}
		String carId = topCar.getcName();
		if (!TextUtils.isEmpty(carId)) {
			if (carId.equals("CAR_DANCHE")) {
				setupCarView(topCar, false);

				userCarHeadImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.setVisibility(View.GONE);
				boliImage.setVisibility(View.GONE);
				carShanImage.setVisibility(View.GONE);

				if (isCarStatusActive()) {
					carImage.setImageResource(R.drawable.personal_danche);
					App.starFrameAnimation(carImage);
				} else {
					carImage.setImageResource(R.drawable.personal_danche_03);
				}
			} else if (carId.equals("CAR_SHENGDAN_XUEQIAO")) {
				setupCarView(topCar, false);

				userCarHeadImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.setVisibility(View.VISIBLE);
				boliImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.loadImage(
						App.getBareFileId(mUser.getSmall_avatar()), false,
						100.0F, "NewFriendInfo");
				carShanImage.setVisibility(View.GONE);

				if (isCarStatusActive()) {
					carImage.setImageResource(R.drawable.personal_shengdan_xueqiao);
					App.starFrameAnimation(carImage);
				} else {
					carImage.setImageResource(R.drawable.anim_chat_right_shengdan_1);
				}
			} else if (carId.equals("CAR_LANGMAN_XUEQIAO")) {
				setupCarView(topCar, false);

				userCarHeadImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.setVisibility(View.VISIBLE);
				boliImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.loadImage(
						App.getBareFileId(mUser.getSmall_avatar()), false,
						100.0F, "NewFriendInfo");
				carShanImage.setVisibility(View.GONE);

				if (isCarStatusActive()) {
					carImage.setImageResource(R.drawable.personal_langman_xueqiao);
					App.starFrameAnimation(carImage);
				} else {
					carImage.setImageResource(R.drawable.anim_chat_right_langman_1);
				}
			} else {
				setupCarView(topCar, true);

			}
		}

	}

	/**
	 * Status 1, 2 or 3 counts as active; 0, -1 and any other value do not.
	 */
	private boolean isCarStatusActive() {
		return mUser.getStatus() == 1
				|| mUser.getStatus() == 2
				|| mUser.getStatus() == 3;
	}

	/**
	 * Shows the user's honors in the four medal slots; a slot without an honor is INVISIBLE so the
	 * row keeps its spacing. Indexes 0 to 3 fill slots 1 to 4 and indexes 5 to 7 write the fourth
	 * slot again, so with six honors it shows index 5. getHonors must not return null.
	 */
	private void showHonors(User mUser0) {
		ArrayList<Honor> honors = null;
		if (mUser0 != null) {
			avatarLayout.setVisibility(View.VISIBLE);
			medalsContainerLayout.setVisibility(View.VISIBLE);
			honors = mUser0.getHonors();
		} else {
			return;
		}
		int count = honors.size();
		String iconApprenticeUrlString = null;
		String iconMedals2UrlString = null;
		String iconMedals3UrlString = null;
		String iconMedals4UrlString = null;
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				iconApprenticeUrlString = honors.get(i).getFileid();
			} else if (i == 1) {
				iconMedals2UrlString = honors.get(i).getFileid();
			} else if (i == 2) {
				iconMedals3UrlString = honors.get(i).getFileid();
			} else if (i == 3) {
				iconMedals4UrlString = honors.get(i).getFileid();
			} else if (i == 4) {
				honors.get(i).getFileid();
			} else if (i == 5) {
				iconMedals4UrlString = honors.get(i).getFileid();
			} else if (i == 6) {
				iconMedals4UrlString = honors.get(i).getFileid();
			} else if (i == 7) {
				iconMedals4UrlString = honors.get(i).getFileid();
				break;
			}
		}

		if (iconApprenticeUrlString != null) {
			apprenticeLayout.setVisibility(View.VISIBLE);
			loadHonorImage(iconApprenticeUrlString, avatarView);
		} else {
			apprenticeLayout.setVisibility(View.INVISIBLE);
		}

		if (iconMedals2UrlString != null) {
			medalsLayout2.setVisibility(View.VISIBLE);
			loadHonorImage(iconMedals2UrlString, medalsIcon2);
		} else {
			medalsLayout2.setVisibility(View.INVISIBLE);
		}

		if (iconMedals3UrlString != null) {
			medalsLayout3.setVisibility(View.VISIBLE);
			loadHonorImage(iconMedals3UrlString, medalsIcon3);
		} else {
			medalsLayout3.setVisibility(View.INVISIBLE);
		}

		if (iconMedals4UrlString != null) {
			medalsLayout4.setVisibility(View.VISIBLE);
			loadHonorImage(iconMedals4UrlString, medalsIcon4);
		} else {
			medalsLayout4.setVisibility(View.INVISIBLE);
		}

		refreshHonorBadges();
	}

	/**
	 * Loads fileId into imageView once per view, keyed like loadGiftImage by bare file id plus the
	 * view's hash code.
	 */
	private void loadHonorImage(String fileId, NetworkedCacheableImageView imageView) {
		if (!TextUtils.isEmpty(fileId)) {
			fileId = App.getBareFileId(fileId);
			if (!isUrlLoaded(fileId + imageView.hashCode())) {
				addLoadedUrl(fileId + imageView.hashCode());
				imageView.loadImage(fileId, 0.0F, false,
						App.commonImageDisplayOpt);
			}
		}
	}

	private void refreshExtraViews() {
	}

	private void onTabSelected(int position) {
		switch (position) {
		}
	}

	/**
	 * Shares this page through ShareHelper2 with mUser.
	 */
	final void shareProfile() {
		WeiboShareUtil.getDefaultShareMenuItem(this);
		ShareContentParam mShareParam = new ShareContentParam();
		mShareParam.mShareType = 9;
		mShareParam.isShareUrl = true;
		mShareParam.isMyHomePage = false;
		mShareParam.bareJid = getBareJid(mUser.getJid());
		mShareParam.mNick = mUser.getNick();
		if ("female".equals(mUser.getSex())) {
			mShareParam.isMale = false;
		}
		ShareHelper2.share(1, this, App.SHARE_IMAGE_SAVE_PATH,
				mUser, "50402");
	}

	/**
	 * The condition reads (nick and sex set) or not yet loading, because && binds tighter than ||.
	 * So the first call always posts the load, while later calls post it only when nick and sex
	 * are both known.
	 */
	void checkProfileReady() {
		if (!TextUtils.isEmpty(mUser.getNick())
				&& !TextUtils.isEmpty(mUser.getSex()) || !isLoadingProfile) {
			isLoadingProfile = true;
			setLoadingProgressCancelAble(false);
			showLoadingProgress();
			postLoadProfile();
		}
	}

	/**
	 * Posts PostLoadRunnable to a new Handler on the calling thread's looper, so it runs after the
	 * current message.
	 */
	private void postLoadProfile() {
		new Handler().post(new PostLoadRunnable(this));
	}

	/**
	 * Binds the path menu and its two slide animations; the left-to-right one reports to
	 * PathMenuAnimationListener.
	 */
	private void initPathMenu() {
		menuView = findViewById(R.id.menu);
		pathMenuLayout = findViewById(R.id.path_menu_layout);
		popAnimation = android.view.animation.AnimationUtils.loadAnimation(
				NewFriendInfo.this, R.anim.path_l2r);
		popAnimationReverse = android.view.animation.AnimationUtils.loadAnimation(
				NewFriendInfo.this, R.anim.path_r2l);
		popAnimation.setAnimationListener(new PathMenuAnimationListener(this));
	}

	/**
	 * Registers this page as the scroll callback, so onMove receives offsets.
	 */
	private void bindScrollCallback() {
		scrollView.setScrollChangeCallback(this);
	}

	/**
	 * Each branch shows one dialog or opens the apprentice request form with the user's jid, nick
	 * and image id.
	 */
	final void onApprenticeClicked() {
		if (mUser.getJid().equals(App.myVcard.getRelation().getMasterJid())) {
			showIsYourMasterDialog();
		} else if (App.myVcard.getApprenticeStatus().isMaster()) {
			// 判断自己是否师傅,如果是,显示TA目前已经是你的徒弟
			showIAmMasterDialog();
		} else if (App.myVcard.getApprenticeStatus().isExistMaster()) {
			// 如果自己已拜师,显示自己目前已经有师傅是否要拜另外
			showExistMasterDialog();
		} else {
			Intent intent = new Intent(NewFriendInfo.this,
					InputActivity.class);
			intent.putExtra("editType", InputActivity.EDIT_TO_BE_APPRENTICE);
			intent.putExtra("jid", mUser.getJid());
			intent.putExtra("userNick",
					mUser.getNick());
			intent.putExtra("userHead",
					mUser.getImageFileId());
			startMyActivity(intent);
		}
	}

	/**
	 * Refreshes hobbies, details, photos, hat, signature, activity, vote, special gift and the
	 * recommendation views from mUser.
	 */
	private void refreshAllSections() {
		showHobbies(mUser);
		showIntroduction(mUser);
		showPhotos(mUser);
		refreshBackPhoto();
		showSignature(mUser);
		showActivityInfo(this, mUser);
		setupVoteView(mUser);
		showSpecGiftAnimation(mUser);
		updateRecommendViews();
	}

	/**
	 * Resets the marriage area to the add state, then, for a known user, wires the badge and
	 * married row to menuClickListener and shows the state for that user's marriage status.
	 */
	private void updateMarriageButtons(User otherSide) {
		goneView(badgeImage3);
		goneView(giftLayout2);
		showView(marryAddImage);
		goneView(bannerImage);
		goneView(marryAnimImage);
		if (otherSide != null) {
			setViewOnclickListener(badgeImage3, menuClickListener);
			setViewOnclickListener(giftLayout2, menuClickListener);
			showMarryStatus(otherSide.getRelation().getMarStatus());
		}
	}

	/**
	 * Decides what a marriage tap leads to from the shown user's status and the viewer's own
	 * relation. For 0, 1 or 3 a viewer without a lover proposes, otherwise the viewer's own status
	 * picks a propose page, toast or dialog. 2 depends on who applied, 4 or 6 open the marry page
	 * or request the proposal, and 5 opens a marry home; other values do nothing.
	 */
	void updateMarriageState(User otherSide) {
		if (otherSide != null) {
			switch (otherSide.getRelation().getMarStatus()) {
			case 0:
			case 1:
			case 3:
				if (StringUtil.isEmpty(App.myVcard.getRelation()
						.getLoverJid())) {
					startProposeActivityWithAvatar();
				} else {
					switch (App.myVcard.getRelation().getMarStatus()) {
					case 3:
					case 0:
						startProposeActivityWithAvatar();
						break;
					case 1:
						if (App.myVcard
								.getRelation()
								.getApplicant()
								.equals(otherSide.getJid())) {
							ToastManager
									.getInstance()
									.show(getString(R.string.string_other_side_has_propose_for_me));
						} else if (App.myVcard.getRelation().getLoverJid()
								.equals(otherSide.getJid())) {
							showProposeWaitDialog();
						} else {
							showProposeForOtherDialog();
						}
						break;
					case 2:
						if (App.myVcard
								.getRelation()
								.getApplicant()
								.equals(App.myVcard.getJid())) {
							showProposeForOtherDialog();
						} else {
							ToastManager
									.getInstance()
									.showToast(
											getString(R.string.string_has_allow_marry));
						}
						break;
					case 4:
					case 6:
						showProposeForOtherDialog();
						break;
					case 5:
						showMeMarryDialog();
						break;
					}

				}
				break;
			case 2:
				if (otherSide.getJid().equals(
						App.myVcard.getRelation().getApplicant())) {
					ToastManager
							.getInstance()
							.show(getString(R.string.string_me_agree_marry_to_other_side));
				} else if (App.myVcard.getRelation() != null
						&& otherSide.getJid().equals(
								App.myVcard.getRelation().getLoverJid())) {
					startProposeActivity();
				} else {
					showOtherSideMarryDialog();
				}
				break;
			case 4:
			case 6:
				if (otherSide.getRelation().getLoverJid()
						.equals(App.myVcard.getJid())) {
					startMarryActivity();
				} else {
					requestPropose(mUser.getRelation().getMarryId());
				}
				break;
			case 5:
				if (otherSide.getRelation().getLoverJid()
						.equals(App.myVcard.getJid())) {
					Intent homeIntent = new Intent(NewFriendInfo.this,
							CheckMyMarryHomeActivity.class);
					homeIntent.putExtra("marryId", mUser.getRelation()
							.getMarryId());
					startMyActivity(homeIntent);
				} else {
					Intent homeIntent = new Intent(NewFriendInfo.this,
							CheckOtherMarryHomeActivity.class);
					homeIntent.putExtra("getMarryId", mUser.getRelation()
							.getMarryId());
					startMyActivity(homeIntent);
				}
				break;
			}
		}
	}

	private boolean isFriend;
	private NetworkedCacheableImageView senderHeadPhoto;
	
	boolean senderIconReady;
	boolean giftIconReady;
	private boolean specGiftShown;
	
	private DialogCallback dialogCallback;

	private TextView headerTextView;
    private RelativeLayout headerLayout;
	private RelativeLayout mainLayout;
	TextView gifTextView;
	private LinearLayout footerLayout;
	private ImageView iconImage;

	/**
	 * Opens the propose page for the applicant; the partner passed is the lover when the shown
	 * user applied and the shown user otherwise.
	 */
	private void startProposeActivity() {
		Intent intent = new Intent(this, ProposeActivity.class);
		intent.putExtra("jid", mUser.getRelation().getApplicant());
		if(mUser.getJid().equals(mUser.getRelation().getApplicant())){
			intent.putExtra("marJid", mUser.getRelation().getLoverJid());
		}else{
			intent.putExtra("marJid", mUser.getJid());
		}
		startMyActivity(intent);
	}
	
	/**
	 * The applicant always goes in "jid"; "other" is whichever side did not apply.
	 */
	private void startMarryActivity() {
		Intent intent = new Intent(this, MarryActivity.class);
		if(mUser.getJid().equals(mUser.getRelation().getApplicant())){//主动求婚的是对面
			intent.putExtra("jid", mUser.getRelation().getApplicant());
			intent.putExtra("other", mUser.getRelation().getLoverJid());
		}else{//主动求婚的是自己
			intent.putExtra("jid", mUser.getRelation().getApplicant());
			intent.putExtra("other", mUser.getJid());
		}
		startMyActivity(intent);		
	}

	/**
	 * Proposes from the viewer to this user and passes the user's thumbnail for display.
	 */
	private void startProposeActivityWithAvatar() {
		Intent intent = new Intent(this, ProposeActivity.class);
		intent.putExtra("jid", App.myVcard.getJid());
		intent.putExtra("marJid", mUser.getJid());
		intent.putExtra("avatar", mUser.getThumbAvatar());
		startMyActivity(intent);
	}

	/**
	 * Shows progress and runs ProposeAsyncTask with the marry id; nothing happens while sending is
	 * disabled.
	 */
	private void requestPropose(String userJid){
		if(App.isSendDataEnable()){
			showLoadingProgress();
			new ProposeAsyncTask(this,userJid).execute("");
		}
	}

	/**
	 * Needs a network connection; shows progress and runs InvitationAsyncTask.
	 */
	final void fetchInvitationData() {
		if(App.isNetAviable()){
			showLoadingProgress();		
			new InvitationAsyncTask(this).execute("");
		}
	}
	
	private void startWeddingInvitation() {
		Intent intent = new Intent(this, WeddingInvitationActivity.class);
		intent.putExtra("marryId", mUser.getRelation().getMarryId());
		startMyActivity(intent);
	}

	/**
	 * The nick is URL-decoded before it goes into the message.
	 */
	final void showInvitationSuccessDialog() {
		String dialogContent = String.format(getString(R.string.string_get_invication_success_content),Uri.decode(mUser.getNick()));
		AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		dialog.setTitle(getString(R.string.string_please_invication));
		dialog.setMessage(dialogContent);
		dialog.showDialog();
	}

	/**
	 * The left button requests an invitation through dialogCallback.
	 */
	private void showJoinWeddingDialog() {
		String dialogContent = getString(R.string.string_join_wedding_notice);
		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		dialog.setTitle(getString(R.string.string_join_wedding));
		dialog.setMessage(dialogContent);
		dialog.setLeftButtonName(getString(R.string.string_please_invication));
		dialog.setLeftKeyListener(this.dialogCallback);
		dialog.showDialog();
	}

	/**
	 * One-button notice built with the old dialog class; the right button name is empty.
	 */
	private void showProposeWaitDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_propose_wait_product_content);
		AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_newfriendinfo_propose_wait_product), tipMessage);
		alertDialog.setLeftButtonName(getString(R.string.dialog_know));
		alertDialog.setLeftKeyListener(new ProposeWaitDialogListener(this, alertDialog));
		alertDialog.setRightButtonName("");
		alertDialog.showDialog();
	}

	private void showOtherSideMarryDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_other_side_marry_content);
		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		dialog.setTitle(getString(R.string.string_request_propose_fail));
		dialog.setMessage(tipMessage);
		dialog.showDialog();
	}

	private void showMeMarryDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_me_marry_content);
		AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_request_propose_fail), tipMessage);
		alertDialog.setLeftButtonName(getString(R.string.dialog_know));
		alertDialog.setLeftKeyListener(new MarryFailDialogListener(this, alertDialog));
		alertDialog.setRightButtonName("");
		alertDialog.showDialog();
	}

	/**
	 * One-button notice that the viewer has already proposed to someone else;
	 * DismissDialogClickListener closes it.
	 */
	private void showProposeForOtherDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_has_propose_for_other);
		AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_request_propose_fail), tipMessage);
		alertDialog.setLeftButtonName(getString(R.string.dialog_know));
		alertDialog.setLeftKeyListener(new DismissDialogClickListener(this, alertDialog));
		alertDialog.setRightButtonName("");
		alertDialog.showDialog();
	}

	
	private ImageView photoBackground1, photoBackground2, photoBackground3, photoBackground4;
	private NetworkedCacheableImageView photoView1;
	/**
	 * Shows the four protector avatars with the default picture and no level frame.
	 */
	private void resetPhotoViews(){
		showView(photoView1);
		showView(photoView2);
		showView(photoView3);
		showView(photoView4);
		
		photoBackground1.setBackgroundResource(0);
		photoBackground2.setBackgroundResource(0);
		photoBackground3.setBackgroundResource(0);
		photoBackground4.setBackgroundResource(0);
		
		photoView1.setImageResource(R.drawable.personal_information_pic_default);
		photoView2.setImageResource(R.drawable.personal_information_pic_default);
		photoView3.setImageResource(R.drawable.personal_information_pic_default);
		photoView4.setImageResource(R.drawable.personal_information_pic_default);
	}

	private void startProtectorListActivity(String jid, String sex) {
		Intent intent = new Intent(this, ProtectorListActivity.class);
		intent.putExtra("jid", jid);
		intent.putExtra("sex", sex);
		startMyActivity(intent);
	}
	
	/**
	 * Opens the page to become this jid's protector.
	 */
	private void startEnableProtectActivity(String jid) {
		Intent intent = new Intent(this, EnableProtectActivity.class);
		intent.putExtra("jid", jid);
		startMyActivity(intent);
	}
	
	/**
	 * Sizes the five brother cells to a quarter of the screen width minus (20 - 4), that is 16,
	 * dp, and their icons 16 dp smaller.
	 */
	private void updatePhotoLayoutParams(){
		int itemWidth = (int)((App.screen_width - ((20 - 4) * App.density)) / 4);
		LinearLayout.LayoutParams brothersLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		brothersLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		brothersLayout1.setLayoutParams(brothersLayoutParams);
		brothersLayout2.setLayoutParams(brothersLayoutParams);
		brothersLayout3.setLayoutParams(brothersLayoutParams);
		brothersLayout4.setLayoutParams(brothersLayoutParams);
		brothersLayout5.setLayoutParams(brothersLayoutParams);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (itemWidth - 16 * App.density),
				(int) (itemWidth - 16 * App.density));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		brothersIcon1.setLayoutParams(layoutParams);
		brothersIcon2.setLayoutParams(layoutParams);
		brothersIcon3.setLayoutParams(layoutParams);
		brothersIcon4.setLayoutParams(layoutParams);
		brothersIcon5.setLayoutParams(layoutParams);
	}
	
	/**
	 * Plays the special-gift effect once per page, guarded by specGiftShown. The gift id picks the
	 * overlay layout, and id 505 plays the sender avatar animation and returns at once. The sender
	 * avatar and gift icon load into the overlay and set their ready flags. With both ready the
	 * overlay shows and playGiftAnimation runs; otherwise ids 227 and 360 play icon animations.
	 * Except for 505, playing clears the gift from mUser.
	 */
	void showSpecGiftAnimation(User user){
		if(user != null && !specGiftShown){
			Gifts specGift = user.getSpecGift();
			if(null != specGift){
				specGiftShown = true;
				int type = NumberUtil.parseInt(specGift.getId(), 0);
				
				// The overlay is inflated only when none exists yet: ids 208 and 220 use the
				// general layout, 254 and 391 to 393 the boat one, and any other id the special
				// one.
				if(contentView == null){
					switch (type) {
					case 208:
					case 220:
						contentView = View.inflate(this, R.layout.general_gift_anim_view, null);
						break;
					case 254:
					case 391:
					case 392:
					case 393:
						contentView = View.inflate(this, R.layout.boat_gift_anim_view, null);
						break;
					case 505:
						AnimationUtils.showSenderAvatarAnimation(this, specGift.getSenderavatar(), "NewFriendInfo");
						return;
					default:
						contentView = View.inflate(this, R.layout.spec_gift_anim_view, null);
						break;
					}
					addContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					
					senderHeadPhoto = (NetworkedCacheableImageView) contentView.findViewById(R.id.sender_icon);
					giftIconView = (NetworkedCacheableImageView) contentView.findViewById(R.id.gift_icon);
					badgeImage1 = (ImageView) findViewById(R.id.send_icon_bg);
				}
				if (!TextUtils.isEmpty(specGift.getSenderavatar())) {
				
					showView(badgeImage1);
					showView(senderHeadPhoto);
					
					String senderAvatarPath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
					
					senderAvatarPath = App.getLocalFileByFileId(senderAvatarPath, specGift.getSenderavatar());
					if(TextUtils.isEmpty(senderAvatarPath)){
						senderHeadPhoto.loadImage(App.getBareFileId(specGift.getSenderavatar()), false, true, 0.0f, "NewFriendInfo");
						senderIconReady = true;
						senderIconReady = true;
					}else{
						senderHeadPhoto.setImageLoadingListener(null);
						senderHeadPhoto.loadImage(App.getBareFileId(specGift.getSenderavatar()), false, true, 0.0f, "NewFriendInfo");
						senderIconReady = true;
					}
				} else {
					showView(badgeImage1);
					senderIconReady = true;
				}
				if(!TextUtils.isEmpty(specGift.getFileid2())){
					
					showView(giftIconView);
					
					String giftPath = App.getLocalFileByFileId(App.GIFTS_PATH, specGift.getFileid2());
					// Ids 360 and 227 do not load the gift image here, so giftIconReady is not set
					// for them at this point.
					if (type != 360 && type != 227) {
						if(TextUtils.isEmpty(giftPath)){
							giftIconView.loadGiftImage(App.getBareFileId(specGift.getFileid2()), false, 0.0f,"NewFriendInfo", false, true);
							giftIconReady = true;
							senderIconReady = true;
						}else{
							giftIconView.setImageLoadingListener(null);
							giftIconView.loadGiftImage(App.getBareFileId(specGift.getFileid2()), false, 0.0f,"NewFriendInfo", false, true);
							giftIconReady = true;
						}
					}
				}else{
					// Without a second file id the overlay is hidden, unbound and dropped.
					contentView.clearAnimation();
					contentView.setVisibility(View.GONE);
					unbindDrawables(contentView);
					contentView = null;
				}
				
				if(giftIconReady && senderIconReady){
					showView(contentView);
					playGiftAnimation(type, specGift);
				}else{
					switch (type) {
					case 227:
						AnimationUtils.playGiftIconAnimation(this,contentView,giftIconView);
						
						if(mUser != null){
							mUser.setSpecGift(null);
						}
						break;
					case 360:
						AnimationUtils.playGiftIconEffectAnimation(this,contentView,giftIconView);
						
						if(mUser != null){
							mUser.setSpecGift(null);
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}
	/**
	 * 有特效/震屏/礼物 播放动画
	 */
	private void playGiftAnimation(int type, Gifts specGift) {
		// Id 87 animates the sender icon, 85 and 390 the effect, 254 and 391 to 393 the boat, 255
		// the view, and any other id the general star animation; each clears the gift from mUser
		// after starting.
		switch (type) {
		case 87:
			AnimationUtils.playSenderIconAnimation(this,contentView,senderHeadPhoto);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		case 390:
		case 85:
			AnimationUtils.playEffectAnimation(this,contentView);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		case 254:
		case 391:
		case 392:
		case 393:
			showBoatAnimation(this, specGift);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		case 255:
			AnimationUtils.playViewAnimation(this,contentView);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		default:
			showGiftGeneralAnimation(this, specGift);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		}
	}

	/**
	 * 礼物特效：船
	 */
	public void showBoatAnimation(Context context, Gifts specGift) {
		// Runs only when the second file id is set and both images are ready: the gift row glides
		// in while the water grows.
		if(!TextUtils.isEmpty(specGift.getFileid2()) && senderIconReady && giftIconReady){
			
			ImageView waterImg = (ImageView) contentView.findViewById(R.id.waterImg);
			
			playAnimation(contentView.findViewById(R.id.gift_layout), createTranslateAnimationSet());
			playAnimation(waterImg, createScaleAnimationSet());
		}
	}
	
	/**
	 * 大小缩放动画集
	 */
	private static AnimationSet createScaleAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		// Grows from nothing to full size around the view's centre over 2 seconds.
		ScaleAnimation scaleAnimation = new ScaleAnimation(
				0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);
		animationSet.addAnimation(scaleAnimation);
		
		return animationSet;
	}
	
	/**
	 * 移动动画集
	 */
	private AnimationSet createTranslateAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		
		// Slides in from the right edge, x from 1.0 to 0.3 of the parent width and y from -0.2 to
		// 0.1 of its height, over 1.5 seconds.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
				0.3f, Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT, 0.1f);
		translateAnimation.setDuration(1500);
		animationSet.addAnimation(translateAnimation);
		
		// A second translate with zero distance starts at 1.5 s and lasts 1 s, so the set runs 2.5
		// s in all; fillAfter false lets the view return to its layout position at the end.
		translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translateAnimation.setStartOffset(1500);
		translateAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setFillAfter(false);
		
		return animationSet;
	}
	
	
	
	/**
	 * 琉璃	礼物特效
	 */
	public void showGiftGeneralAnimation(Context context, Gifts specGift) {
		// Runs only with the second file id set and both images ready. It starts the beam frame
		// animation, gives ten stars random placement and a fall, and posts hideGiftRunnable two
		// seconds later on the static animation handler, created here on first use.
		if(!TextUtils.isEmpty(specGift.getFileid2()) && senderIconReady && giftIconReady){
			
			contentView.setVisibility(View.VISIBLE);
			ImageView beamImageView = (ImageView) contentView.findViewById(R.id.light_beam);
			ArrayList<ImageView> star_girl_Imageviews = new ArrayList<ImageView>();
			ImageView down_star1 = (ImageView) contentView.findViewById(R.id.down_star1);
			ImageView down_star2 = (ImageView) contentView.findViewById(R.id.down_star2);
			ImageView down_star3 = (ImageView) contentView.findViewById(R.id.down_star3);
			ImageView down_star4 = (ImageView) contentView.findViewById(R.id.down_star4);
			ImageView down_star5 = (ImageView) contentView.findViewById(R.id.down_star5);
			ImageView down_star6 = (ImageView) contentView.findViewById(R.id.down_star6);
			ImageView down_star7 = (ImageView) contentView.findViewById(R.id.down_star7);
			ImageView down_star8 = (ImageView) contentView.findViewById(R.id.down_star8);
			ImageView down_star9 = (ImageView) contentView.findViewById(R.id.down_star9);
			ImageView down_star10 = (ImageView) contentView.findViewById(R.id.down_star10);
			star_girl_Imageviews.add(down_star1);
			star_girl_Imageviews.add(down_star2);
			star_girl_Imageviews.add(down_star3);
			star_girl_Imageviews.add(down_star4);
			star_girl_Imageviews.add(down_star5);
			star_girl_Imageviews.add(down_star6);
			star_girl_Imageviews.add(down_star7);
			star_girl_Imageviews.add(down_star8);
			star_girl_Imageviews.add(down_star9);
			star_girl_Imageviews.add(down_star10);
			
			beamImageView.setBackgroundResource(R.anim.effect_gift_general_beam);
			AnimationDrawable beam_anim = (AnimationDrawable) beamImageView.getBackground();
			beam_anim.start();
			
			setBackgrounds(star_girl_Imageviews, R.drawable.gift_star_01);
			
			down_star1.setLayoutParams(createRandomStarParams());
			down_star2.setLayoutParams(createRandomStarParams());
			down_star3.setLayoutParams(createRandomStarParams());
			down_star4.setLayoutParams(createRandomStarParams());
			down_star5.setLayoutParams(createRandomStarParams());
			down_star6.setLayoutParams(createRandomStarParams());
			down_star7.setLayoutParams(createRandomStarParams());
			down_star8.setLayoutParams(createRandomStarParams());
			down_star9.setLayoutParams(createRandomStarParams());
			down_star10.setLayoutParams(createRandomStarParams());
			
			playAnimation(down_star1, createFallAnimationSet());
			playAnimation(down_star2, createFallAnimationSet());
			playAnimation(down_star3, createFallAnimationSet());
			playAnimation(down_star4, createFallAnimationSet());
			playAnimation(down_star5, createFallAnimationSet());
			playAnimation(down_star6, createFallAnimationSet());
			playAnimation(down_star7, createFallAnimationSet());
			playAnimation(down_star8, createFallAnimationSet());
			playAnimation(down_star9, createFallAnimationSet());
			playAnimation(down_star10, createFallAnimationSet());
			
			if(animationHandler == null)
				animationHandler = new Handler();
			animationHandler.postDelayed(hideGiftRunnable, 2000);
		}
	}
	
	
	
	/**
	 * 随机星星对齐方式，距左右边边距
	 */
	private static FrameLayout.LayoutParams createRandomStarParams () {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		Random random = new Random();
		
		// random.nextInt(2) yields 0 or 1, so a star gets LEFT or CENTER_HORIZONTAL gravity.
		switch (random.nextInt(2)) {
		case 0:
			layoutParams.gravity = Gravity.LEFT;
			break;
		case 1:
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			layoutParams.gravity = Gravity.RIGHT;
			break;

		default:
			break;
		}
		
		// Horizontal margins are 0 to 49 pixels and vertical ones from 0 up to an eighth of the
		// screen height, below 240 on a 1920-pixel screen.
		int horizontalMargin = random.nextInt(50);
		int verticalMargin = random.nextInt(App.screen_height / 8);
		layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		
		return layoutParams;
	}
	
	
	/**
	 * Moves the view down by 0.3 of its parent's height over 2 seconds.
	 */
	private static AnimationSet createFallAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.3f);
		translateAnimation.setDuration(2000);
		animationSet.addAnimation(translateAnimation);
		
		return animationSet;
	}
	private TextView headerText;
	GifImageView marryGifView;
	private NetworkedCacheableImageView headPhotoView;
	private RelativeLayout roomInfoLayout;
	private TextView roomDescText;
	private LinearLayout photoContainerLayout;
	User user;
	NetworkedCacheableImageView smallAvatarImage;
	private LinearLayout medalsSummaryLayout;
	private NetworkedCacheableImageView photoView2;
	private NetworkedCacheableImageView photoView3;
	private NetworkedCacheableImageView photoView4;
	private LinearLayout baseProtectLayout3;
	private LinearLayout baseProtectLayout4;
	private ArrayList<Photo> photoUrls;
	private LinearLayout sectionLayout1;
	private LinearLayout sectionLayout2;
	private LinearLayout sectionLayout3;
	private LinearLayout sectionLayout4;
	private LinearLayout sectionLayout5;
	private boolean titleAnimReady;
	private boolean titleDownPending;
	View floatingView;
	boolean isMovedDown;
	boolean isImagesLoaded;
	private boolean avatarWallEnabled;
	private OptionDialog optionDialog;
	private OptionDialog serverDialog;
	private View.OnClickListener giftListClickListener;
	private View.OnClickListener kgeClickListener;
	private View.OnClickListener giftDetailClickListener;
	private boolean giftShowing;
	boolean avatarReady;
    boolean photosReady;
	private boolean dialogShowing;
	View.OnClickListener itemClickListener;

	@Override
	public void onGetUserGender() {
		super.onGetUserGender();
	}

	@Override
	public void updateUiByUserGender() {
		if (null == findViewById(R.id.title)) {
			return;
		}
	}

	private void initMoreViews() {

	}

	/**
	 * Called by HomeScorllView with the scroll offset; the header image's top margin follows it.
	 */
	@Override
	public void onMove(int i) {
		handleScrollMove(i);
	}

	/**
	 * Moves the view's top margin by the given offset, clamped by screen size.
	 */
	private void moveTopMargin(View view, int offset) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		int margin = params.topMargin;
		// 90 is the result when no branch below assigns one, which happens only on a 720x1280
		// screen whose new margin would pass 90, so that screen is capped at 90.
		int ret = 90;
		// Scrolling up: below -37 the margin snaps to -60 on screens of at least 720x1280 and -48
		// on smaller ones; margin -30 with offset -10 gives -40, which snaps.
		if (offset < 0) {
			if (margin + offset < -37) {
				if (App.screen_width >= 720
						&& App.screen_height >= 1280)
					ret = -60;
				else ret = -48;
			} else ret = margin + offset;

		} else {
			// Scrolling down, the sum is capped per screen: 160 at 1440x2560, 110 above 720x1280,
			// 90 at 720x1280, 60 at 540x960 and 65 elsewhere. Margin 100 plus 20 on 1080x1920
			// gives 110.
			if ((App.screen_width == 1440) && (App.screen_height == 2560)) {
				if (margin + offset > 160) {
					ret = 160;

				} else ret = margin + offset;
			} else {
				if ((App.screen_width > 720)
						&& (App.screen_height > 1280)) {
					if (margin + offset > 110) {
						ret = 110;
					} else ret = margin + offset;
				} else {
					if ((App.screen_width == 720)
							&& (App.screen_height == 1280)) {
						if (margin + offset <= 90) {
							ret = margin + offset;
						}
					} else {
						if ((App.screen_width == 540)
								&& (App.screen_height == 960)) {
							if (margin + offset > 60) {
								ret = 60;
							} else ret = margin + offset;
						} else {
							if (margin + offset > 65) {
								ret = 65;
							} else ret = margin + offset;
						}
					}
				}
			}
		}

		params.topMargin = ret;
		view.setLayoutParams(params);
	}

	final void checkAllLoaded() {
		if ((avatarReady) && (photosReady))
			;
	}

	/**
	 * Drops pending messages with what 0 from delayHandler; posted runnables stay queued.
	 */
	private void stopDelayMessages() {
		this.delayHandler.removeMessages(0);
	}

	/**
	 * Plays the title's down animation only when a title-down is pending and the title animation
	 * is ready.
	 */
	private void showTitleDown() {
		if ((titleDownPending) && (titleAnimReady)) {

			Animation animation = android.view.animation.AnimationUtils.loadAnimation(this,
					R.anim.view_down);
			findViewById(R.id.title).startAnimation(animation);
			this.titleDownPending = true;
		}
	}

	/**
	 * Removes the hide-gift callback and drops its handler, resets the movement flags, hides and
	 * drops the floating view, and detaches the image loading listeners.
	 */
	private void releaseViews() {
		if (animationHandler != null) {
			animationHandler.removeCallbacks(hideGiftRunnable);
			hideGiftRunnable = null;
			animationHandler = null;
		}
		isMovedDown = false;
		isImagesLoaded = false;

		if (floatingView != null) {
			floatingView.setVisibility(View.GONE);
			floatingView = null;
		}
		if (headPhotoView != null) {
			headPhotoView.setImageLoadingListener(null);
			headPhotoView = null;
		}
		if (giftIconView != null) {
			giftIconView.setImageLoadingListener(null);
			giftIconView = null;
		}
		if (imageCallback != null) {
			imageCallback = null;
		}
	}

	/**
	 * Labels the marriage entry from status: 0, 1, 3 and unknown values show the marry text
	 * without a partner; 2, 4 and 6 show fiancé or fiancée with the partner; 5 husband or wife. A
	 * female user's partner is labelled fiancé or husband, any other sex fiancée or wife; getSex
	 * must not return null.
	 */
	private void showMarryStatus(int status) {
		switch (status) {
		case 0:
		case 1:
		case 3:
			marryAddText.setText(getString(R.string.string_marry));
			showLoverAvatar(false);
			break;
		case 2:
		case 4:
		case 6:
			if (mUser.getSex().equals("female")) {
				marryAddText.setText(getString(R.string.fiance));
			} else {
				marryAddText.setText(getString(R.string.fiancee));
			}
			showLoverAvatar(true);
			break;
		case 5:
			if (mUser.getSex().equals("female")) {
				marryAddText.setText(getString(R.string.husband));
			} else {
				marryAddText.setText(getString(R.string.wife));
			}
			showLoverAvatar(true);
			break;
		default:
			marryAddText.setText(getString(R.string.string_marry));
			showLoverAvatar(false);
			break;
		}
	}

	/**
	 * show lover avatar and heart animation
	 * 
	 * @param status
	 *            marry or not
	 */
	private void showLoverAvatar(boolean status) {
		if (status) {
			bannerImage.setVisibility(View.VISIBLE);
			marryAnimImage.setVisibility(View.VISIBLE);
			// The lover avatar loads from mUser's relation; the add button turns INVISIBLE so the
			// row keeps its size, and the heart starts drifting.
			bannerImage.loadImage(mUser.getRelation().getLoverAvatar(), false, 100.0f,
					null);
			marryAddImage.setVisibility(View.INVISIBLE);
			startHeartAnimation(marryAnimImage);
		} else {
			bannerImage.setVisibility(View.GONE);
			marryAnimImage.setVisibility(View.GONE);
			marryAddImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Moves the heart 70 dp right and 30 dp up while fading from 1 to 0.1, over 2 seconds and
	 * repeating forever; the three animators run together.
	 */
	private void startHeartAnimation(final View view) {
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view,
				"translationX", new float[] { 0.0F, App.dip2px(this, 70.0F) });
		translationXAnimator.setDuration(2000);
		translationXAnimator.setRepeatCount(ValueAnimator.INFINITE);
		translationXAnimator.setInterpolator(new LinearInterpolator());
		translationXAnimator.setRepeatMode(-1);

		ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view,
				"translationY", new float[] { 0.0F, App.dip2px(this, -30.0F) });
		translationYAnimator.setDuration(2000);
		translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
		translationYAnimator.setInterpolator(new LinearInterpolator());
		translationYAnimator.setRepeatMode(-1);

		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha",
				new float[] { 1.0F, 0.1F });
		alphaAnimator.setDuration(2000);
		alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
		alphaAnimator.setInterpolator(new LinearInterpolator());
		alphaAnimator.setRepeatMode(-1);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(translationXAnimator, translationYAnimator, alphaAnimator);
		set.start();
	}

	/**
	 * show user's photos
	 */
	private void showPhotos(final User user) {
		if (null == user) {
			return;
		}
		initPhotoGalleryClick();
		if (null != user.getPhotos() && user.getPhotos().size() > 0) {
			photoContainerLayout.setVisibility(View.VISIBLE);
			// LoadUserPhotosTask loads the photos off the UI thread.
			new LoadUserPhotosTask(this, user).execute("");
		} else {
			photoContainerLayout.setVisibility(View.GONE);
		}
	}

	/** show the count of gifts that user received */
	private void showGiftCount(final User user) {
		if (user != null) {
			final String countNum = "" + user.getGiftCount();
			giftsNumText.setText(countNum);
			TextView txt = (TextView) findViewById(R.id.gifts_num_title);
			// The count also fills the section title through its format string.
			txt.setText(getString(R.string.setting_navi_bar_num_txt, countNum));
		}
	}

	private void showBubble(final User theUser) {
	}

	/**
	 * Shows thumb and loads path into it once per view, keyed by bare file id plus hash code; the
	 * click listener for position visibleId and the tag are set only with that first load. An
	 * empty path leaves the thumb INVISIBLE so the grid keeps its shape.
	 */
	final void loadPhotoThumb(int visibleId, String path, NetworkedCacheableImageView thumb) {
		thumb.setVisibility(View.VISIBLE);
		if (!StringUtil.isEmpty(path)) {
			thumb.setVisibility(View.VISIBLE);
			String bareFileId = App.getBareFileId(path);
			if (!isUrlLoaded(bareFileId + thumb.hashCode())) {
				addLoadedUrl(bareFileId + thumb.hashCode());
				thumb.loadImage(bareFileId, false, 10.0f, "NewFriendInfo");
				setPhotoClickListener(thumb, visibleId);
				thumb.setTag(bareFileId);
			}
		} else {
			thumb.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Puts the custom appraise count in brackets in the evaluation title; a null user changes
	 * nothing.
	 */
	final void showAppraiseCount(User user) {
		if (user != null) {
			evaluationTitle.setText(String.format(
					getString(R.string.string_brackets_value),
					new Object[] { Integer.valueOf(user
							.getCustomAppraiseCount()) }));
		}
	}

	/**
	 * Writes the user's photo count through the gallery format string; a null user changes
	 * nothing.
	 */
	private void showPhotoCount(User user) {
		if (user != null) {
			this.photoNumText.setText(String.format(
					getString(R.string.string_pic_gallery_2),
					new Object[] { Integer.valueOf(user.getNumofPic()) }));
		}
	}

	/**
	 * Attaches a PhotoClickListener for position index; a null view is skipped.
	 */
	private void setPhotoClickListener(View view, final int index) {
		if (view != null)
			setViewOnclickListener(view, new PhotoClickListener(this, index));
	}

	/**
	 * Opens the large photo viewer at imageIndex for a non-empty fileId. The viewer must have
	 * photos of their own, otherwise the upload dialog appears. Photos from the photo-list
	 * broadcast are preferred over mUser's own list.
	 */
	void openLargePhoto(String fileId, int imageIndex) {
		if (!TextUtils.isEmpty(fileId)) {
			Intent intent = new Intent();
			if (App.myVcard.getPhotos().size() > 0) {
				intent = new Intent(this, ViewLargerPic.class);
				intent.putExtra("index", imageIndex);

				if (photoUrls != null && photoUrls.size() > 0) {
					intent.putExtra("photos", photoUrls);
				} else {
					intent.putExtra("photos", mUser.getPhotos());
				}
				intent.putExtra("isMyIcon", false);
				intent.putExtra("user", mUser);
				startMyActivity(intent);
			} else {
				showUploadAvatarDialog();
			}
		}
	}

	public void onTimeout() {
	}

	/**
	 * Acts as if the menu view were tapped.
	 */
	public void doMenuClick() {
		menuView.performClick();
	}

	private void initPhotoGalleryClick() {
		setViewOnclickListener(kgeLayout, new OpenPhotoGalleryClickListener(
				this));
	}

	/**
	 * Gives the gift row and the medal row their own listeners, replacing any set before.
	 */
	private void initGiftAndMedalClick() {
		giftsLayout.setOnClickListener(new GiftMoreClickListener(this));
		this.medalsLayout.setOnClickListener(new OpenMedalClickListener(
				this));
	}

	/**
	 * Sizes the eight photo cells to a quarter of the screen width minus 16 dp with weight 1, and
	 * the photos 10 pixels smaller.
	 */
	private void layoutPhotoGrid() {
		int cellSize = (int) ((App.screen_width - 16.0f * App.density) / 4.0f);
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
				cellSize, cellSize);
		cellParams.gravity = Gravity.CENTER_VERTICAL;
		cellParams.weight = 1.0f;
		photosLayout1.setLayoutParams(cellParams);
		photosLayout2.setLayoutParams(cellParams);
		photosLayout3.setLayoutParams(cellParams);
		photosLayout4.setLayoutParams(cellParams);
		photosLayout5.setLayoutParams(cellParams);
		photosLayout6.setLayoutParams(cellParams);
		photosLayout7.setLayoutParams(cellParams);
		photosLayout8.setLayoutParams(cellParams);
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
				cellSize - 10, cellSize - 10);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		photoIcon1.setLayoutParams(iconParams);
		photoIcon2.setLayoutParams(iconParams);
		photoIcon3.setLayoutParams(iconParams);
		photoIcon4.setLayoutParams(iconParams);
		photoIcon5.setLayoutParams(iconParams);
		photoIcon6.setLayoutParams(iconParams);
		photoIcon7.setLayoutParams(iconParams);
		photoIcon8.setLayoutParams(iconParams);
	}

	/**
	 * The lover avatar cell is a fifth of the screen width minus 16 dp and the avatar 16 dp
	 * smaller.
	 */
	private void layoutMarryAvatar() {
		int cellSize = (int) ((App.screen_width - App.density * 16.0f) / 5.0f);
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
				cellSize, cellSize);
		cellParams.gravity = Gravity.CENTER_VERTICAL;
		marryLayout.setLayoutParams(cellParams);
		FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(
				(int) (cellSize - 16.0f * App.density),
				(int) (cellSize - 16.0f * App.density));
		avatarParams.gravity = Gravity.CENTER_VERTICAL;
		loverAvatar.setLayoutParams(avatarParams);
	}

	/**
	 * The protector cells are a quarter of the screen width minus 16 dp and 10 pixels taller; the
	 * avatars are 16 dp smaller.
	 */
	private void layoutProtectAvatars() {
		int cellSize = (int) ((App.screen_width - 16.0f * App.density) / 4.0f);
		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
				cellSize, cellSize + 10);
		cellParams.gravity = Gravity.CENTER_VERTICAL;
		protectLayout1.setLayoutParams(cellParams);
		protectLayout2.setLayoutParams(cellParams);
		protectLayout3.setLayoutParams(cellParams);
		protectLayout4.setLayoutParams(cellParams);
		FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(
				(int) (cellSize - 16.0f * App.density),
				(int) (cellSize - 16.0f * App.density));
		avatarParams.gravity = Gravity.CENTER_VERTICAL;
		photoView1.setLayoutParams(avatarParams);
		photoView2.setLayoutParams(avatarParams);
		photoView3.setLayoutParams(avatarParams);
		photoView4.setLayoutParams(avatarParams);
	}

	/**
	 * Displays the small avatar through Universal Image Loader with imageLoadListener and also
	 * loads it into avatarImage2; nothing happens for an empty avatar.
	 */
	private void showSmallAvatar(User user) {
		if (!TextUtils.isEmpty(user.getSmall_avatar())) {
			ImageLoader.getInstance().displayImage(buildDownloadUrl(App.getBareFileId(mUser.getSmall_avatar())), smallAvatarImage,
					App.commonImageDisplayOpt, imageLoadListener);
			loadAvatar(false);
		}
	}

	/**
	 * Appends the bare file id to the download base url.
	 */
	private String buildDownloadUrl(String fileId) {
		return getDownloadUrl(false) + App.getBareFileId(fileId);
	}

	/**
	 * Only while avatarWallEnabled: empties the three bitmap lists and fetches, as bitmaps, the
	 * avatars of protectors, sworn fellows when the sworn status is "6", the master and the
	 * apprentices. Each group has its own listener that receives the results.
	 */
	private void loadRelationAvatars() {
		if (avatarWallEnabled) {
			bitmapListA.clear();
			bitmapListB.clear();
			bitmapListC.clear();

			if (mUser.getRelation() != null
					&& mUser.getRelation().getProtectorList() != null
					&& mUser.getRelation().getProtectorList().size() > 0) {
				for (User user : mUser.getRelation().getProtectorList()) {
					TalreraHttp.createHttp().get(
							new TalreraRequestParams(buildDownloadUrl(user.getmAvatar())),
							Bitmap.class, new AvatarWallLoadListener(this));
				}
			}

			if (mUser.getmSwornInfo() != null
					&& !TextUtils.isEmpty(mUser.getmSwornInfo().getStatus())
					&& mUser.getmSwornInfo().getStatus().equals("6")) {

				if (mUser.getmSwornInfo().getFellows() != null
						&& mUser.getmSwornInfo().getFellows().size() > 0) {
					for (SimpleUser user : mUser.getmSwornInfo().getFellows()) {
						TalreraHttp
								.createHttp()
								.get(new TalreraRequestParams(
										buildDownloadUrl(user.getAvatar())), Bitmap.class,
										new AvatarWallSecondLoadListener(this));
					}
				}
			}

			if (mUser.getmMaster() != null) {
				SimpleUser user = mUser.getmMaster();
				TalreraHttp
						.createHttp()
						.get(new TalreraRequestParams(buildDownloadUrl(user.getAvatar())),
								Bitmap.class, new PhotoThumbLoadListener(this));
			}

			if (mUser.getmApprentice() != null
					&& mUser.getmApprentice().size() > 0) {
				for (SimpleUser user : mUser.getmApprentice()) {
					TalreraHttp
							.createHttp()
							.get(new TalreraRequestParams(buildDownloadUrl(user.getAvatar())),
									Bitmap.class,
									new PhotoThumbRetryLoadListener(this));
				}
			}
		}
	}

	/**
	 * Gives every view in the list the same background resource.
	 */
	private static void setBackgrounds(ArrayList<ImageView> views, int resId) {
		Iterator<ImageView> iterator = views.iterator();
		while (iterator.hasNext()) {
			iterator.next().setBackgroundResource(resId);
		}
	}

	/**
	 * The listener is attached even for a null view; only the start is skipped.
	 */
	private static void playAnimation(View view, AnimationSet animationSet) {
		animationSet.setAnimationListener(new ViewAnimationListener(view));
		if (view != null) {
			view.startAnimation(animationSet);
		}
	}

	/**
	 * Requests the photo list only until handlePhotoList has marked the user's photos as fetched.
	 */
	final void requestPhotoList() {
		if ((mUser != null) && (!mUser.isGotPhotos())) {
			Intent intent = new Intent(
					Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
			intent.putExtra("jid", mUser.getJid());
			sendBroadcast(intent);
		}
	}

	/**
	 * Stops the voice intro so it does not play over plaza audio.
	 */
	@Override
	public void onPlazaAudioStartPlay() {
		super.onPlazaAudioStartPlay();
		this.stopPlayback();
	}

	/**
	 * Broadcasts the organization invite for jid when sending is enabled.
	 */
	void inviteToOrganization(String jid) {
		if (!App.isSendDataEnable()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	/**
	 * dialogShowing follows the option dialog from onShow to onDismiss.
	 */
	@Override
	public void onShow() {
		this.dialogShowing = true;
	}

	@Override
	public void onDismiss() {
		this.dialogShowing = false;
	}

	/**
	 * Recycles this page's image bitmaps along with the base class's.
	 */
	@Override
	public void startRecycle() {
		super.startRecycle();
		recycleImages();
	}

	/**
	 * Stores the delivered list as photoUrls whatever the jid, but writes it into mUser and marks
	 * the photos fetched only when the jid matches mUser. After that setUserInfo keeps these
	 * photos and requestPhotoList stops asking.
	 */
	void handlePhotoList(Intent intent) {
		String jid = intent.getStringExtra("jid");
		this.photoUrls = ((ArrayList) intent.getSerializableExtra("list"));
		if ((!TextUtils.isEmpty(jid)) && (this.mUser != null)
				&& (jid.equals(this.mUser.getJid()))) {
			this.mUser.setPhotos(this.photoUrls);
			this.mUser.setGotPhotos(true);
		}
	}

	/**
	 * Builds the display options used for this page's images.
	 */
	private void initDisplayOptions() {
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.personal_image_bg)
				.showImageForEmptyUri(R.drawable.personal_image_bg)
				.showImageOnFail(R.drawable.personal_image_bg).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	private void initKgeClick() {
		baseKgeLayout.setOnClickListener(this);
	}

	/**
	 * Opens the kge home of this user by jid.
	 */
	private void openKgeHome() {
		Intent intent = new Intent(this,
				KgeHomeActivity.class);
		intent.putExtra("jid", mUser.getJid());
		startMyActivity(intent);
	}

	/**
	 * Writes the kge praise and flower counts; both count rows end up gone and the arrow icon is
	 * the same whatever kgeCount holds.
	 */
	private void showKgeInfo() {
		int i = 0;
		showText(this.kgePraiseText, mUser.kgetPraise);
		showText(this.kgeFlowerText, mUser.kgeFlowers);
		if (NumberUtil.parseInt(mUser.kgeCount, 0) > 0) {
			goneView(baseKgePraiseLayout);
			goneView(baseKgeFlowerLayout);
			i = 1;
		} else {
			goneView(baseKgePraiseLayout);
			goneView(baseKgeFlowerLayout);
		}
		if (i != 0) {
			this.badgeImage.setBackgroundResource(R.drawable.oneself_icon_arrow);
		} else {
			this.badgeImage.setBackgroundResource(R.drawable.oneself_icon_arrow);
		}

	};

	/**
	 * A 0 reply opens the invitation page if the viewer is already invited and otherwise asks to
	 * join; other codes only hide the progress.
	 */
	@Override
	public void handleWeddingInfo(ALXmppEvent event) {
		super.handleWeddingInfo(event);
		dismissLoadingProgress();
		switch (event.getIntData()) {
		case 0:
			if (((MarryInfo) event.getData2()).isInvited()) {
				startWeddingInvitation();
			} else {
				showJoinWeddingDialog();
			}
			break;
		default:
			break;
		}
	}
    private NetworkedCacheableImageView portraitImage;
    private ImageView badgeIcon;
    private ImageView decorationIcon;
    ImageView baishiIcon;
    TextView baishiText;
    private TextView notifyText;
    private TextView reportText;
    TextView blackListText;
    private TextView guildText;
    private LinearLayout transparentBgLayout;
    private TextView tabTitleText;
    User weddingUser;
    private HomeEffectHelper homeEffectHelper;
    ImageView coverImage3;
    private LinearLayout infoLayout;
    private LinearLayout medalLayout;
    private TextView nickText;
    boolean baseInfoLoaded;
    boolean skipFirstLoad;
    private boolean vcardLoaded;
    boolean infoReady;
    boolean firstLoadDone;

    /**
     * Sends the relation IQ with the target jid and the screen width and height, showing progress,
     * while sending is enabled.
     */
    private void requestRelationInfo(String targetJid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            ArrayList<XmppParam> params = new ArrayList<XmppParam>();

            XmppParam xmppParam = new XmppParam("jid");
            xmppParam.setValue(targetJid);
            params.add(xmppParam);

            XmppParam paramsandroid = new XmppParam("screen");
            paramsandroid.addParam("width", App.screen_width + "");
            paramsandroid.addParam("height", App.screen_height + "");

            params.add(paramsandroid);

            XmppSender.send(XmppSender.buildIq(params, IqFactory.getInstance().createIq("jabber:iq:moblove:vcard:relation"),
                "jabber:iq:moblove:vcard:relation"));
        }
    }

    /**
     * Sends the achievement IQ with the jid and the screen width and height, showing progress,
     * while sending is enabled.
     */
    private void requestAchievementInfo(String uer_jid) {
        if(App.isSendDataEnable()) {
            showLoadingProgress();
            ArrayList<XmppParam> params = new ArrayList<>();

            XmppParam xmppParam = new XmppParam("jid");
            xmppParam.setValue(uer_jid);
            params.add(xmppParam);

            XmppParam paramsAndroid = new XmppParam("screen");
            paramsAndroid.addParam("width", App.screen_width + "");
            paramsAndroid.addParam("height", App.screen_height + "");
            params.add(paramsAndroid);

            XmppSender.send(XmppSender.buildIq(params, IqFactory.getInstance().createIq("jabber:iq:moblove:vcard:achievement"),
                    "jabber:iq:moblove:vcard:achievement"));
        }
    }

    /**
     * Applies a successful vcard reply. It continues only for response code 0 and a reply for the
     * user still shown, which drops late replies after reSetUser. flagAb then allows favorite and
     * voice actions. The reply replaces mUser and is bound section by section, followed by
     * organization, blacklist label, saddle, home effect helper and head pendant; the last two are
     * created once, only on another user's page.
     */
    @Override
    public void handleMyVcard2(ALXmppEvent event) {
        super.handleUserHomeBase(event);
        dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            flagAb = true;
            baseInfoLoaded = true;

            User user = (User) event.getData();

            if (user.getJid().equals(mUser.getJid())) {
                mUser = user;
                applyBaseUser(user);
                // The master count is shown plus one: a masternum of 2 shows 3.
                apprenticeText.setText(getResources().getString(R.string.string_master_and_apprentice,
                    String.valueOf(user.getRelation().getMasternum() + 1)));
                if (mUser.isSame(user)) {
                    // The photos are saved before the other setters and put back afterwards, so
                    // mUser ends with the reply's photos even when setUserInfo kept an earlier
                    // list.
                    photoList.clear();
                    photoList.addAll(user.getPhotos());

                    syncUserFields(user);

                    refreshFavoriteState();

                    setUserInfo(user);
                    updateUserViews();
                    showEffects(mUser);
                    mUser.setPhotos(photoList);
                    setupPhotoList(mUser);

                    showRoomInfo(mUser);

                    baseInfoContainer.setVisibility(View.VISIBLE);
                    // After reSetUser the previous user's master frames and protector avatars are
                    // cleared once.
                    if (effectsStopped) {
                        hidePhotoFrames();
                        resetPhotoViews();
                        effectsStopped = false;
                    }
                    updateActionButtons();
                    applyNoteName();
                    showRoomInfo(user);
                    photosReady = true;
                    infoReady = true;
                    refreshRoomInfo();
                    applyFavoriteUser(mUser);

                    showUserMedals(user, R.string.string_user_medals);

                    syncGiftInfo(user);

                    updateGiftsAndPraises();
                    setupGiftView(user);
                    applyFavoriteUser(user);
                    if (!skipFirstLoad && !firstLoadDone) {
                        firstLoadDone = true;
                    }
                }
                mUser.setOrganization(user.getOrganization());
                showOrganization(user);
                mUser.setInblacklist(user.isInblacklist());
                if (mUser.isInblacklist()) {
                    blackListText.setText(getResources().getString(R.string.string_del_black_list_dalog_title));
                } else {
                    blackListText.setText(getResources().getString(R.string.string_add_black_list_dalog_left));
                }
                if (user.getSaddle() != null)
                    SaddleImageUtils.loadSaddle(carLogoImage,user.getSaddle().getSaddle());
                if(homeEffectHelper == null && !isSelf){
                    homeEffectHelper = new HomeEffectHelper(NewFriendInfo.this,mUser);
                    homeEffectHelper.scheduleEffectPrompt();
                }

                // initPendantView inflates a ViewStub, which works only once, so it runs only
                // while headPendantHelper is still null.
                if(headPendantHelper == null && !isSelf){
                    headPendantHelper = new HeadPendantHelper(NewFriendInfo.this,mUser);
                    initPendantView();
                    if(headPendantHelper.shouldShowPendant()){
                        headPendantContainer.setVisibility(View.VISIBLE);
                        headPendantHelper.markPendantShown();
                    }else{
                        headPendantContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Copy the fields from the server reply into mUser and persist it
     * to the local DB.
     */
    private void syncUserFields(User user) {
        mUser.setVote(user.getVote());
        mUser.setNick(user.getNick());
        mUser.setProvince(user.getProvince());
        mUser.setCity(user.getCity());
        mUser.setSex(user.getSex());
        mUser.setBirthday(user.getBirtyday());
        mUser.setHeight(user.getHeight());
        mUser.setWeight(user.getWeight());
        mUser.setMarriystatus(user.getMarriystatus());
        mUser.setLastLoginTimeStamp(user.getLastLoginTimeStamp());
        mUser.setEmail(user.getEmail());
        mUser.setPosition(user.getPosition());
        mUser.setOnline(user.isOnline());
        mUser.setSignature(user.getSignature());
        mUser.setUndisturbedstatus(user.getUndisturbedstatus());
        mUser.setNumofPic(user.getNumofPic());
        mUser.setPhotos(user.getPhotos());
        mUser.setStatus(user.getStatus());
        mUser.setVoiceintro(user.getVoiceintro());
        mUser.setExperience(user.getExperience());
        mUser.setGlamour(user.getGlamour());
        mUser.setvAuthPos(user.getvAuthPos());
        mUser.setVauthed(user.getVauthed());
        mUser.setViplevel(user.getViplevel());
        mUser.setStarState(user.getStarState());
        mUser.setFamouslevel(user.getFamouslevel());
        mUser.setHomePic(user.getHomePic());
        mUser.setHomeActivityAppear(user.getHomeActivityAppear());
        mUser.setHomeEffects(user.getHomeEffects());
        mUser.setCollectingnum(user.getCollectingnum());
        mUser.setApprenticeStatus(user.getApprenticeStatus());
        mUser.setSpecGift(user.getSpecGift());
        mUser.setGlobalGlmour(user.getGlobalGlmour());
        mUser.setGlobalGreet(user.getGlobalGreet());
        mUser.setIconBackground(user.getIconBackground());
        mUser.setCovergodness(user.getCovergodness());
        mUser.setActivityName(user.getActivityName());
        mUser.setActivityUrl(user.getActivityUrl());
        mUser.setHatImage(user.getHatImage());
        mUser.setNoteName(user.getNoteName());
        mUser.setSmall_avatar(user.getSmall_avatar());
        mUser.kgeFlowers = user.kgeFlowers;
        mUser.kgetPraise = user.kgetPraise;
        mUser.kgeCount = user.kgeCount;
        mUser.kgeLen = user.kgeLen;
        mUser.bubble = user.bubble;
        mUser.regType = user.regType;
        mUser.showPlazaIp = user.showPlazaIp;
        mUser.showPlazaPort = user.showPlazaPort;
        mUser.roomId = user.roomId;
        mUser.showLevel = user.showLevel;
        mUser.showScore = user.showScore;


        // getGoldInfo must not return null on either user.
        mUser.getGoldInfo().setType(user.getGoldInfo().getType());
        mUser.getGoldInfo().setLevel(user.getGoldInfo().getLevel());
        mUser.getGoldInfo().setGap(user.getGoldInfo().getGap());
        mUser.setIsFavorite(user.isFavorite());
        mUser.setTitles2(user.getTitles2());
        mUser.setTitles3(user.getTitles3());
        if (mUser != null) {
            App.dbUtil.updateFavoriteUser(mUser);
            App.dbUtil.updateFavoriteToUser(mUser);
        }
    }

    /**
     * Hides the loading progress when the achievement reply arrives.
     */
    @Override
    public void handleUserHomeAchievement(ALXmppEvent event) {
        super.handleUserHomeAchievement(event);
        dismissLoadingProgress();
        if(event.getResponseCode() == 0) {
            User user = (User) event.getData();
        }
    }

    /**
     * Apply gift/praise/honors counts from the fresh server reply.
     */
    private void syncGiftInfo(User user) {
        mUser.setGiftCount("" + user.getGiftCount());
        mUser.setGifts(user.getGifts());
        mUser.setHonorsCount(user.getHonorsCount());
        mUser.setHonors(user.getHonors());
        mUser.setCustomAppraiseCount("" + user.getCustomAppraiseCount());
        mUser.setUserCustomPraiseList(user.getUserCustomPraiseList());
    }

    /**
     * Binds the more-menu texts and background; every item shares clickListener.
     */
    private void bindMoreMenuViews() {
        popupLayout = (RelativeLayout) findViewById(R.id.rl_more_layout);
        favoriteText = (TextView) findViewById(R.id.tv_attention);
        baishiText = (TextView) findViewById(R.id.tv_baishi);
        baishiIcon = (ImageView) findViewById(R.id.iv_baishi);
        notifyText = (TextView) findViewById(R.id.tv_tongzhi);
        reportText = (TextView) findViewById(R.id.tv_jubao);
        blackListText = (TextView) findViewById(R.id.tv_lahei);
        guildText = (TextView) findViewById(R.id.tv_banghui);
        transparentBgLayout = (LinearLayout) findViewById(R.id.ll_transparent_bg_layout);

        favoriteText.setOnClickListener(clickListener);
        baishiText.setOnClickListener(clickListener);
        notifyText.setOnClickListener(clickListener);
        reportText.setOnClickListener(clickListener);
        blackListText.setOnClickListener(clickListener);
        guildText.setOnClickListener(clickListener);
        transparentBgLayout.setOnClickListener(clickListener);
    }

    /**
     * Marks this user as banned on the plaza, is_jinyan "true", and switches the menu text and
     * icon to the unban state that onUnforbidResult switches back.
     */
    public void onEventMainThread(EventType.DownloadEvent event) {
        mUser.getPlazaJinyanBean().setIs_jinyan("true");
        favoriteText.setText("广场解禁");

        coverImage3.setImageResource(R.drawable.dm_gerenzhuye_guangchangjiejin_icon);
    }

    /**
     * Show the "apply ban" dialog. Used when the viewed user is not currently banned.
     */
    final void showPlazaBanDialog() {
        View view = View.inflate(NewFriendInfo.this, R.layout.banned_dialog, null);
        TextView tv_jinyan_text = (TextView) view.findViewById(R.id.tv_jinyan_text);

        // A money type of "gold" picks one currency word and any other value the other; the price
        // comes from the user's plaza ban data.
        String bi = "gold".equals(mUser.getPlazaJinyanBean().getJinyan_money_type()) ? "金币" : "银币";
        tv_jinyan_text.setText("禁言对方需使用禁言卡或支付" + mUser.getPlazaJinyanBean().getJinyan_money() + bi);
        AlertDialogUtil messageDialog = new AlertDialogUtil(NewFriendInfo.this, false, false, "", "", view);

        messageDialog.setLeftButtonName("禁言");
        messageDialog.setLeftKeyListener(NewFriendInfoAlertClickListener.create(this, messageDialog));

        messageDialog.setRightButtonName("取消");
        messageDialog.setRightKeyListener(NewFriendInfoUtilClickListener.create(messageDialog));
        messageDialog.showDialog();
    }

    /**
     * Sends the ban request for this jid when sending is enabled and closes the dialog either way.
     */
    final void confirmPlazaBan(AlertDialogUtil messageDialog) {
        if (App.isSendDataEnable()) {
            TalreraService.adapter.xmppRequestZhiZunBanned(mUser.getJid());
        }
        messageDialog.dismissDialog();
    }

    /**
     * Show the "apply unban" dialog. Used when the viewed user is currently banned.
     */
    final void showUnlockJinyan(Context context, String nick, String money_num, String money_type, String jid) {
        View view = View.inflate(NewFriendInfo.this, R.layout.unbanned_dialog, null);

        BabushkaText tv_unbanning_tips = (BabushkaText) view.findViewById(R.id.bkt);

        String bi = "gold".equals(money_type) ? "金币" : "银币";
        tv_unbanning_tips.reset();
        // The tip is built from three coloured pieces; a null nick is replaced by a fixed name.
        tv_unbanning_tips.appendPiece("是否支付" + money_num + bi + "帮助", "#303030")
            .appendPiece(nick != null ? nick : "神秘人", "#FF9F00")
            .appendPiece("解禁？", "#303030")
            .build();

        AlertDialogUtil messageDialog = new AlertDialogUtil(NewFriendInfo.this, false, false,  "", "", view);

        messageDialog.setLeftButtonName("支付并解禁");
        messageDialog.setLeftKeyListener(NewFriendInfoActionClickListener.create(this, jid, context, messageDialog));

        messageDialog.setRightButtonName("取消");
        messageDialog.setRightKeyListener(NewFriendInfoDismissClickListener.create(messageDialog));

        messageDialog.showDialog();
    }

    final void requestUnforbid(String jid, Context context, AlertDialogUtil messageDialog) {
        RequestParams params = RequestParams.create();
        // the server expects the user name without the "@mk" suffix
        String username = jid.contains("@mk") ? jid.replace("@mk", "") : jid;
        // The request goes out through FastIQ with the username; the result is observed on the
        // main thread and handed to onUnforbidResult. The dialog closes at once, before the reply.
        FastIQ.setData(UnForbid.class, params.put("username", username))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewFriendInfoConsumer.create(this, context));
        messageDialog.dismissDialog();
    }

    /**
     * Error code 0 clears the ban flag and switches the menu text and icon back; 101, 102 and 103
     * each get their own toast, and any other code a general failure toast.
     */
    final void onUnforbidResult(Context context, Object result) {
        UnForbid forbid = (UnForbid) result;
        if (forbid.error.code == 0) {
            Toast.makeText(context, "解禁成功", Toast.LENGTH_SHORT).show();
            mUser.getPlazaJinyanBean().setIs_jinyan("false");
            favoriteText.setText("广场禁言");
            coverImage3.setImageResource(R.drawable.dm_gerenzhuye_guangchangjinyan_icon);
        } else if (forbid.error.code == 103) {
            Toast.makeText(context, "此用户已解禁", Toast.LENGTH_SHORT).show();
        } else if (forbid.error.code == 102) {
            Toast.makeText(context, "余额不足，请充值", Toast.LENGTH_SHORT).show();
        } else if (forbid.error.code == 101) {
            Toast.makeText(context, "官方禁言的用户，其他用户不能帮其解禁", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "解禁失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the new-message hint type animates the message hint image.
     */
    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(NewFriendInfo.this, messageHintImage);
        }
    }

    /**
     * Render all honor badges of the viewed user.
     */
    private void renderHonors() {
        honorContainer.removeAllViews();
        // Rebuilt from scratch from getTitles3, one card per entry in the map's iteration order.
        for (Map.Entry<String, CustTitles> entry : mUser.getTitles3().entrySet()) {
            String    honorKey    = entry.getKey();
            CustTitles honor       = entry.getValue();

            View honorView = LayoutInflater.from(this).inflate(R.layout.item_of_home_page_honor, null);
            FrameLayout honorContainerLayout = (FrameLayout) honorView.findViewById(R.id.fl_honor_container);
            NetworkedCacheableImageView honorImage = (NetworkedCacheableImageView) honorView.findViewById(R.id.iv_honor_bg);
            TextView honorText = (TextView) honorView.findViewById(R.id.tv_honor_name);
            TextView overdue = (TextView) honorView.findViewById(R.id.tv_honor_tag);
            ImageView tianti = (ImageView) honorView.findViewById(R.id.iv_honor_square);
            honorText.setText(DataUtils.getVerString(honor.getName()));
            overdue.setText(honor.getNumber());
            // A plaza value of 1 shows the square icon and any other number hides it; an empty
            // value leaves the layout default, and non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(honor.getPlaza())){
                if (Integer.parseInt(honor.getPlaza()) == 1){
                    tianti.setVisibility(View.VISIBLE);
                }else{
                    tianti.setVisibility(View.GONE);
                }
            }

            loadHonorImage(honorImage, honor);
            honorContainer.addView(honorView);
        }
    }

    /**
     * Re-renders the honors and clears dataReady, so refreshOnResume stops requesting until
     * dataReady is set again.
     */
    private void resetHonors() {
        renderHonors();
        dataReady = false;
    }

    /**
     * Load a honor badge image with the shared commonImageDisplayOpt.
     */
    private void loadHonorImage(NetworkedCacheableImageView imageView, CustTitles honor) {
        showView(imageView);
        // Unlike the String overload this loads every time, without the loaded-url check.
        imageView.loadImage(
                App.getBareFileId(honor.getFileid()),
                0f,
                false,
                App.commonImageDisplayOpt
        );
    }

    /**
     * Apply the given value to the container of every honor card.
     */
    private void fadeHonors(int alpha) {
        for (int index = 0; index < honorContainer.getChildCount(); index++) {
            View container = honorContainer.getChildAt(index).findViewById(R.id.fl_honor_container);
            // alpha is on a 0 to 255 scale; setHonorAlpha divides it by 255, so 128 gives about
            // 0.5.
            setHonorAlpha(container, alpha);
        }
    }

    /**
     * A 0 reply stores the wedding user, friend and marry info and may open the hall; 101, 102 and
     * 999 show their own error toasts and other codes only hide the progress.
     */
    @Override
    public void handleReuqestWedDetailsInfo(ALXmppEvent event) {
        super.handleReuqestWedDetailsInfo(event);
        dismissLoadingProgress();

        switch (event.getIntData()) {
            case 0:
                weddingUser = (User) event.getData();
                friendUser = (User) event.getData1();
                marryInfo = (MarryInfo) event.getData2();
                // only open the hall while this page is the top activity
                if (App.myActivities.size() > 0) {
                    if (App.myActivities.get(App.myActivities.size() - 1) instanceof NewFriendInfo) {
                        openWeddingHall();
                    }
                }
                break;
            case 101:
                ToastManager.getInstance().showText(getString(R.string.string_propose_request_fail));
                break;
            case 102:
                ToastManager.getInstance().showText(getString(R.string.string_this_wedding_no_exits));
                break;
            case 999:
                ToastManager.getInstance().showText(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the wedding hall for the marry id from the last wedding-details reply; marryInfo must
     * be set.
     */
    private void openWeddingHall() {
        Intent it = new Intent(this, WeddingHallActivity.class);
        it.putExtra("marryId", marryInfo.getMarryId());
        startMyActivity(it);
    }

    /**
     * Maps a selected page to a click on its tab: 0 home, 1 relation through infoTextTwo, 2
     * achievement. info must be assigned before use; the click reaches the listener that
     * bindClickListeners set on each tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        NewFriendInfo info;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            switch (position) {
                case 0:
                    info.homePageTab.performClick();
                    break;

                case 1:
                    info.infoTextTwo.performClick();
                    break;
                case 2:
                    info.achievementTab.performClick();
                    break;
                default:
                    break;
            }
        }
    }
		
	// ---- Members the merged pieces call but none of them defined ----

	/** File ids (with the target view's hash) already requested for a view of this screen. */
	private final HashSet<String> loadedUrls = new HashSet<String>();
	/** Set when the medal page was opened from here, so its badge counts as seen. */
	boolean medalPageOpened;

	/**
	 * Keys are the bare file id followed by the view's hash code, for example "f1" and 12345 give
	 * "f112345".
	 */
	final boolean isUrlLoaded(String key) {
		return loadedUrls.contains(key);
	}

	final void addLoadedUrl(String key) {
		loadedUrls.add(key);
	}

	/**
	 * Called by resetUserViews, so images for a new user are requested again.
	 */
	final void clearLoadedUrl() {
		loadedUrls.clear();
	}

	/**
	 * Reading the intent is the whole of the data setup.
	 */
	private void initData() {
		readIntentExtras();
	}

	/**
	 * Builds the display options and sets the footer for isSelf, which is known by now.
	 */
	private void initViewState() {
		initDisplayOptions();
		updateFooterVisibility();
	}

	/** Runs on the worker thread of reload: only drops pending delayed messages. */
	private void prepareRefresh() {
		stopDelayMessages();
	}

	private void stopAnimations() {
		clearAnimations();
	}

	private void clearEffects() {
		clearAnimations();
	}

	/** Back to the home tab, with the more-menu closed. */
	private void resetViewState() {
		if (popupLayout != null) {
			popupLayout.setVisibility(View.GONE);
		}
		selectTab(R.id.home_page);
	}

	/** Empties the rows and tags, which bindUserInfo fills only when empty. */
	private void clearContent() {
		infoItemsLayout.removeAllViews();
		favourFlowLayout.removeAllViews();
	}

	/**
	 * Only with a user set and data ready; refresh sends the vcard request without the photo list.
	 */
	private void refreshOnResume() {
		if (mUser != null && dataReady) {
			refresh();
		}
	}

	/**
	 * Hides the loading progress when the page stops.
	 */
	private void releaseOnStop() {
		dismissLoadingProgress();
	}

	/**
	 * The photo list is the extra detail requested along with the loading animation.
	 */
	private void requestUserDetails() {
		requestPhotoList();
	}

	private void bindPetViews() {
		initKgeClick();
	}

	private void bindMarryViews() {
		layoutMarryAvatar();
	}

	private void bindMedalViews() {
		initGiftAndMedalClick();
	}

	private void bindBannerViews() {
		layoutPhotoGrid();
		layoutProtectAvatars();
	}

	private void loadRemainingImages() {
		if (mUser != null) {
			loadRelationAvatars();
		}
	}

	private void initBottomViews() {
		bindMoreMenuViews();
	}

	/**
	 * Only the first car is drawn.
	 */
	private void bindExtraSections() {
		setupCarsFromUser(mUser);
	}

	private void updateLayoutState() {
		updateOnlineStatus();
	}

	/**
	 * Refreshes the appraise and photo counts.
	 */
	private void updateInfoText() {
		showAppraiseCount(mUser);
		showPhotoCount(mUser);
	}

	private void updateExtraInfo() {
		refreshExtraViews();
	}

	/**
	 * The marriage buttons are the extra part bound for user.
	 */
	private void showUserExtras(User user) {
		updateMarriageButtons(user);
	}

	/**
	 * Writes the gift count text.
	 */
	private void showBadgeImage() {
		showGiftCount(mUser);
	}

	/**
	 * An icon tap previews the avatar or asks for an upload.
	 */
	private void onIconClicked() {
		checkUploadAvatar();
	}

	private void promptRecordVoiceIntro() {
		showVoiceIntroductionDialog();
	}

	/** The base info block opens and closes with its title. */
	private void showBaseInfo() {
		if (extraInfoLayout.getVisibility() == View.VISIBLE) {
			hideView(extraInfoLayout);
		} else {
			showView(extraInfoLayout);
		}
	}

	private void clearMedalBadge() {
		medalPageOpened = true;
	}

	/**
	 * Stops the voice intro before leaving for the report page.
	 */
	private void releaseResources() {
		stopPlayback();
	}

	/**
	 * Honors render only when the title map exists.
	 */
	private void refreshHonorBadges() {
		if (mUser != null && mUser.getTitles3() != null) {
			renderHonors();
		}
	}

	private void showHobbies(User user) {
		addInterestTags(user);
	}

	private void showIntroduction(User user) {
		addInfoItems(user);
	}

	private void showSignature(User user) {
		showText(signatureText, user.getSignature());
	}

	private void refreshBackPhoto() {
		if (!TextUtils.isEmpty(mUser.getHatImage())) {
			showHatImage(mUser.getHatImage());
		}
	}

	private void updateRecommendViews() {
		refreshExtraViews();
	}

	/** The header follows the scroll of the page. */
	private void handleScrollMove(int offset) {
		if (headPhotoH != null && headPhotoH.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			moveTopMargin(headPhotoH, offset);
		}
	}

	/**
	 * Copies the base fields of user into mUser and rebinds the header.
	 */
	private void applyBaseUser(User user) {
		copyUserInfo(user);
	}

	private void setupPhotoList(User user) {
		showPhotos(user);
	}

	private void refreshRoomInfo() {
		showRoomInfo(mUser);
	}

	/**
	 * Updates the cached date record from getFavoured of user, then relabels the follow buttons
	 * from mUser.
	 */
	private void applyFavoriteUser(User user) {
		if (user != null) {
			setDatingFavour(user.getFavoured() > 0);
		}
		refreshFavoriteState();
	}

	private void showUserMedals(User user, int titleRes) {
		showHonorCount(user, 0);
	}

	/**
	 * Writes the gift count and, when the user has a gift list, binds the first four gifts.
	 */
	private void setupGiftView(User user) {
		showGiftCount(user);
		if (user.getGifts() != null) {
			showGifts();
		}
	}

	/**
	 * Converts a 0 to 255 alpha to 0 to 1: 255 gives 1.0 and 0 makes the card fully transparent; a
	 * null container is skipped.
	 */
	private static void setHonorAlpha(View container, int alpha) {
		if (container != null) {
			container.setAlpha(alpha / 255f);
		}
	}

	/** An interest tag of the profile: finds the users who share it. */
	final void clickToSearch(String tag, int index) {
		Intent it = new Intent(this, SearchResultActivity.class);
		it.putExtra("type", SearchResultActivity.INTERESTS);
		it.putExtra("title", getString(R.string.hobby_filter));
		// The interest id is added only when index lies inside the interest list; the tag text is
		// passed as "hobby" in every case.
		if (mUser.getInterests() != null && index >= 0 && index < mUser.getInterests().size()) {
			it.putExtra("key", mUser.getInterests().get(index).getInterest_id());
		}
		it.putExtra("hobby", tag);
		startMyActivity(it);
	}

	/** Puts a user's id on the clipboard. */
	final void copyJid(String jid) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip and the toast both use the bare jid.
		clipboard.setPrimaryClip(ClipData.newPlainText("id", getBareJid(jid)));
		ToastManager.getInstance().showToast(getString(R.string.string_change_pws_id) + getBareJid(jid));
	}

	private void openSquarePage() {
		// The square button goes to the plaza.
		gotoPlaza();
	}

	/** Opens the profile of another user shown on this page. */
	final void clickToPlayer(String jid, String sex) {
		// An empty jid or the viewer's own jid is ignored; another user replaces the shown one on
		// this page through reSetUser instead of opening a new page.
		if (TextUtils.isEmpty(jid) || jid.equals(App.myVcard.getJid())) {
			return;
		}
		User user = new User(jid);
		user.setSex(sex);
		reSetUser(user);
	}
}
