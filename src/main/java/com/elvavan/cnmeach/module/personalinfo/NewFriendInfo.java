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
import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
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
import net.dalrira.User;
import net.dalrira.UserPraise;
import net.dalrira.VcardOrg;
import net.dalrira.Voiceintro;

import pl.droidsonroids.gif.GifImageView;

/**
 * Profile screen for another user, or for the signed-in user when the shown jid matches the local
 * account. It listens for HomeScorllView scroll events and handles dialog callbacks.
 */
public class NewFriendInfo extends TitleBarActivity implements DialogCallback,
		HomeScorllView.HomeScrollListener {

	static Handler sharedHandler;
	/**
	 * Set at the end of onCreate, so it stays null until the first instance has been created.
	 */
	public static NewFriendInfo instance = null;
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
	private Voiceintro voiceIntro;
	private ImageView imageView1;
	private AnimationDrawable animationDrawable;
	String audioPath;
	private String lastPhotoUrl;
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
	private DisplayImageOptions displayOptions;
	private ImageView imageView31;
	private LinearLayout linearLayout52;
	private LinearLayout linearLayout53;
	private LinearLayout linearLayout54;
	private LinearLayout linearLayout55;
	private LinearLayout linearLayout56;
	private LinearLayout linearLayout57;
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
	 * Holds one of playStateIdle (0), playStatePlaying (1) or playStatePaused (2).
	 */
	int playState;
	MediaPlayer mediaPlayer;
	boolean flag1;
	boolean flag2;
	boolean flag3;
	private final int menuIdReport;
	private final int menuIdBlackList;
	private final int menuIdOther;
	private final int menuIdSubscribe;
	private boolean isFollowing;
	/**
	 * Set to true by reSetUser when the shown jid names the local account. The shown code never
	 * sets it back to false.
	 */
	private boolean isSelf;
	boolean effectsStopped;
	private String noteName;
	boolean flag4;
	boolean finishing;
	private boolean flag5;
	private boolean flag6;
	private boolean dataReady;
	View contentView;
	boolean flag7;
	boolean flag8;
	private Organization organization;
	private boolean flag9;
	private boolean flag10;
	private boolean flag11;
	private boolean flag12;
	private boolean flag13;
	private ArrayList<Photo> photoList;
	ArrayList<Bitmap> bitmapList1;
	ArrayList<Bitmap> bitmapList2;
	ArrayList<Bitmap> bitmapList3;
	boolean flag14;
	private boolean flag15;
	private NetworkedCacheableImageView.LoadListener imageCallback;
	private View.OnTouchListener touchListener;
	private final int dialogRequestCode;
	private BroadcastReceiver connectReceiver;
	private BroadcastReceiver dataReceiver;
	private final Handler delayHandler;
	private Runnable firstTask;
	private Runnable secondTask;
	private boolean flag16;
	private View.OnClickListener clickListener;
	boolean flag17;
	private final int messageRefresh;
	private final int messageUpdate;
	Handler refreshHandler;
	boolean flag18;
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
	private Handler uiHandler;
	boolean flag22;
	private boolean flag23;
	private int stepCount;
	View.OnClickListener mainClickListener;

	/**
	 * The listeners, receivers and tasks all take this activity, so they are built here once and
	 * reused for every user shown. The menu ids are 0 to 3 and the play states are 0 to 2; the
	 * code compares against these fields.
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
		bitmapList1 = new ArrayList<>();
		bitmapList2 = new ArrayList<>();
		bitmapList3 = new ArrayList<>();
		flag14 = false;
		flag15 = false;
		imageCallback = new CacheImageListener(this);
		touchListener = new ViewTouchListener(this);
		dialogRequestCode = 0;
		connectReceiver = new ConnectReceiver(this);
		dataReceiver = new DataReceiver(this);
		delayHandler = new Handler();
		firstTask = new FirstTask(this);
		secondTask = new SecondTask(this);
		flag16 = true;
		clickListener = new InfoClickListener(this);
		flag17 = false;
		messageRefresh = 1;
		messageUpdate = 2;
		refreshHandler = new RefreshHandler(this);
		flag18 = true;
		menuClickListener = new MenuClickListener(this);
		firstDialogListener = new FirstDialogListener(this);
		secondDialogListener = new SecondDialogListener(this);
		thirdDialogListener = new ThirdDialogListener(this);
		firstClickListener = new FirstClickListener(this);
		secondClickListener = new SecondClickListener(this);
		thirdClickListener = new ThirdClickListener(this);
		fourthClickListener = new FourthClickListener(this);
		flag19 = false;
		thirdTask = new ThirdTask(this);
		imageLoadListener = new IconLoadingListener(this);
		flag20 = false;
		flag21 = false;
		uiHandler = new UiHandler(this);
		flag22 = false;
		flag23 = false;
		stepCount = 0;
		mainClickListener = new MainClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset in case the system reuses this object after an earlier finish.
		finishing = false;
		// The tag matches the one passed to clearCache in resetUserViews.
		App.registerActivity(this, "NewFriendInfo");

		// Data comes first because the view setup and the gender-dependent styling both read it.
		// The receiver is registered before refreshUser so that replies to that request are not
		// missed.
		initData();
		initContentView();
		initViewState();
		updateUiByUserGender();
		registerUserReceiver();
		isFollowing = true;
		refreshUser(true);

		// Publishes this screen only after the first refresh has started, so callers that reach it
		// through the static field get a fully set-up screen.
		instance = this;
		dataReady = true;
		// Swipe-to-finish is turned off for this screen.
		enableSlidFinish(false);

		// Started last so the background work sees the views and data set up above.
		Thread t = new Thread(NewFriendInfoRunnable.create(this));
		t.start();
	}

	// Prepares the views and then reloads the shown user.
	static void reload(NewFriendInfo info) {
		info.prepareRefresh();
		info.refreshUser(true);
	}

	/**
	 * Switches the open screen to another user. Passing null keeps the current views and only
	 * hides the extra info and updates the footer.
	 */
	public void reSetUser(User mUser) {
		// Runs before mUser is replaced, so the reset works on the previous user's state.
		reSetIcon(true);
		this.mUser = mUser;
		if (this.mUser != null) {
			// Playback of the previous user's voice intro stops before the views are cleared, so
			// the old audio does not play over the new profile.
			stopPlayback();
			dataReady = true;
			effectsStopped = true;
			resetUserViews();

			// the account name is the part of the jid before '@'
			if (StringUtil.isNotEmpty(this.mUser.getJid()) && this.mUser.getJid().contains("@")) {
				// Takes everything before the first '@'. For example, "abc@host" gives "abc",
				// which is compared with the local username. A jid without '@' leaves isSelf
				// unchanged.
				String jidStr = this.mUser.getJid().substring(0, this.mUser.getJid().indexOf("@"));
				if (App.myAccount.getUsername().equals(jidStr)) {
					isSelf = true;
				}
			}

			refreshUser(true);
		}

		hideView(extraInfoLayout);

		updateFooterVisibility();
	}

	/**
	 * Same as the single-argument form, but it also stores the organization, even when the user is
	 * null. Unlike that form, it leaves extraInfoLayout as it is.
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
	 * Order matters here. Animations and effects stop before the views are reset and cleared, and
	 * the user fields are bound only after the views are cleared.
	 */
	private void resetUserViews() {
		stopAnimations();
		stopEffects();
		resetViewState();
		clearContent();
		updateUserViews();
		copyUserInfo(mUser);
		// The footer and the gift button stay hidden until updateFooterVisibility runs for the new
		// user.
		findViewById(R.id.footer_viewe).setVisibility(View.GONE);
		findViewById(R.id.btn_gift).setVisibility(View.GONE);

		// Drops the bitmaps cached under this screen's tag so that images from the previous user
		// are not reused.
		App.getApplication(this).getBitmapCache().clearCache(true, "NewFriendInfo");
		clearLoadedUrl();
	}

	/**
	 * An empty or null noteName leaves the user's existing note name in place. mUser must be
	 * non-null.
	 */
	final void applyNoteName() {
		if (!TextUtils.isEmpty(noteName)) {
			mUser.setNoteName(noteName);
		}
	}

	/**
	 * The room block is hidden first. Its fields are filled only when the user has a non-empty
	 * roomId.
	 */
	private void showRoomInfo(User user) {
		goneView(roomLayout);
		if (user != null && !TextUtils.isEmpty(user.roomId)) {
			roomNameText.setText(user.roomName);
			// A missing or non-numeric level or score falls back to 0. For example, showScore "85"
			// is formatted as 85, and "x" is formatted as 0.
			LevelIconUtil.setLevelIcon(roomLevelImage, NumberUtil.parseInt(user.showLevel, 0));
			String score = String.format(getString(R.string.string_dating_matches_result_score),
					Integer.valueOf(NumberUtil.parseInt(user.showScore, 0)));
			roomScoreText.setText(score);
			roomLayout.setOnClickListener(new RoomClickListener(this));
		}
	}

	/**
	 * Copies the profile fields one by one into mUser. Both users must have a non-null Relation,
	 * because the master fields are read through getRelation().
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
		// The check reads mUser's fields after they were overwritten above, but the value is built
		// from user. For example, province "A" and city "B" give "A B". If either part is empty,
		// the old location is kept.
		if (!TextUtils.isEmpty(mUser.getProvince()) && !TextUtils.isEmpty(mUser.getCity())) {
			mUser.setLocation(user.getProvince() + " " + user.getCity());
		}
		// Binding happens before the apprentice count is copied, so bindUserInfo sees the count
		// mUser held before this copy.
		bindUserInfo(mUser);
		mUser.setApprenticesCount(user.getApprenticesCount());
	}

	private void showOrganizationTitle() {
		if (mUser != null) {
			VcardOrg org = mUser.getOrganization();
			if (org != null) {
				App.getBareFileId(org.getLogo());
				String title = org.getTitle();
				if (!StringUtil.isEmpty(title)) {
					// Organization titles are compared as the strings "1", "2" and "3". Any other
					// value matches none of the branches.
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
}
