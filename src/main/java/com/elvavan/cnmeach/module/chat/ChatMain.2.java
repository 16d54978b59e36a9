package com.elvavan.cnmeach.module.chat;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.LogUtil2;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.alutils.core.CoinsBusRegistrar;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.SpringHost;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.google.gson.Gson;
import com.talrera.lib.utils.RxBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import net.dalrira.BaseScene;
import net.dalrira.ChatTwoNoReplyEvent;
import net.dalrira.ChatgiftRecommendEvent;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Gifts;
import net.dalrira.GiveCoinsEvent;
import net.dalrira.Message;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {

    public static int deviceWidth;
    public static int dip;
    public static ChatMain instance;
    /**
     * 音乐状态标志
     */
    public static boolean ISMUSIC = false;
    public static boolean isOnclickSendGift = false;
    private ImageView inputImage;
    FrameLayout bottomContainer;
    private FrameLayout topContainer;
    private Button sendButton;
    private ImageButton buttonTrigger;
    private Animation alphaAnimation;
    AnimationDrawable leftAnimDrawable;
    AnimationDrawable rightAnimDrawable;
    private ImageView leftAnimView;
    private ImageView rightAnimView;
    private ChatInitBroadcast chatAdapter;
    private TextView newNumView;
    private TextView secondPropNameText;
    private TextView thirdPropNameText;
    private TextView firstPropPriceText;
    private TextView secondPropPriceText;
    private TextView thirdPropPriceText;
    private LinearLayout magicBarLayout;
    private LinearLayout prop2Layout;
    private LinearLayout extraBarLayout;
    private Disposable disposable;
    private Bitmap cachedBitmap;
    private Listen alarmListenerA;
    private Listen alarmListenerB;
    Dialog dialog;
    private TextView dateInfoText;
    public BaseScene curScene;
    private NetworkedCacheableImageView photoImageOne;
    private NetworkedCacheableImageView photoImageTwo;
    private NetworkedCacheableImageView photoImageThree;
    private TextView firstPropNameText;
    FaceAdapter faceAdapter;
    ViewPager facePager;
    PageControlView pageControlView;
    ScrollIndicatorView indicatorView;
    public ImageView iv_main_layout;
    PetShowFragment petShowFragment;
    PetShowFragment extraPetShowFragment;
    private RelativeLayout relativeLayout;
    private ResizeLayout resizeLayout;
    private int menuType = 0;
    Message selectedMessage = null;
    private int selectedPosition = 0;
    MediaPlayer mediaPlayer = null;
    private MediaPlayer voicePlayer = null;
    int pendingCount = 0;
    public boolean isReceiverRegister = false;
    ArrayList<Message> messageList = new ArrayList<Message>();
    public DateRecords user = null;
    boolean onStartFlag = true;
    private int audioInitDelay;
    private boolean ballChatFlag;
    private String robotSessionId;
    private String robotChatIndex;
    private boolean isRobotChat;
    public ChatAddPresenter moreFun;
    boolean stateFlag;
    private View.OnClickListener extraClickListener;
    public ArrayList<BaseScene> allSceneList;
    int index;
    public Handler mHandler;
    DateRecords kickedUser;
    private final int requestCode;
    private int dialogMode;
    boolean switchFlag;
    final double density;

    // 长按消息时记录被选中的消息并弹出操作菜单
    public class MessageLongClickListener implements View.OnLongClickListener {
        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Messages of type 0 get menu type 1; every other type gets menu type 0.
            if (message.getType() == 0) {
                ChatMain.this.menuType = 1;
            } else {
                ChatMain.this.menuType = 0;
            }
            ChatMain.this.selectedMessage = message;
            ChatMain.this.selectedPosition = position;
            ChatMain.this.showActionMenu();
            // Returning false reports the long click as not consumed.
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // instance is set before super.onCreate, so it points at the newest ChatMain even while
        // that screen is still being built.
        instance = this;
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

        loadBackground();
        // 新消息计数管理
        initRefreshNewNum(null, newNumView);

        // 加载动画
        loadAnimations();

        //预加载音乐播放器
        initMediaPlayer();

        initMusicState();
        initSceneList();

        handleIntentExtras();
        App.isUICancelEnterChatroomRequest = false;

        registerReceivers();

        notifyInitComplete();
        shareTaskText();
        refreshHistoryCounts();
        loadDataInBackground();
        // The pending count starts at zero again on each creation.
        pendingCount = 0;

        if (App.myVcard != null) {
            String sex = App.myVcard.getSex();
            if (sex != null) {
                if (sex.equals("male")) {
                    // The delayed message is only posted when the vcard sex is exactly "male". A
                    // missing vcard or a null sex skips it.
                    mHandler.sendEmptyMessageDelayed(601, audioInitDelay);
                }
            }
        }

        chatAdapter.start();

        // An unparseable level counts as 0, so it is treated as below level 2.
        if (NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0) < 2) {
            if (user != null) {
                executeTask(user.getJid());
            }
        }
        initFastDatingAlert();
        moreFun.attach(this);
        enableSlidFinish(true);
        setIsSlideFromeSide(true);
        refreshScenes();
        requestChatFace();
        CoinsBusRegistrar.getInstance().register(this);
        initTwoMinListener();

        startBackgroundThread();

        subscribeRecommendEvents();
        subscribeCoinsEvent();

        findViewById(R.id.mimi).setOnClickListener(new MimiClickListener(this));

    }

    private void subscribeCoinsEvent() {
        // The subscription is kept in disposable, and events are handled on the main thread.
        disposable = RxBus.getPublishData(GiveCoinsEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadCoinsState((GiveCoinsEvent) event));
    }

    private void startBackgroundThread() {
        // The recommendation request runs on its own thread, not the UI thread. Its result arrives
        // through the ChatgiftRecommendEvent subscription.
        new Thread(() -> IqRequests.requestChatGiftRecommend()).start();
    }

    private void subscribeRecommendEvents() {
        // 只处理成功的推荐结果，取出推荐道具列表后显示
        RxBus.getData(ChatgiftRecommendEvent.class)
                .filter(event -> ((ChatgiftRecommendEvent) event).code == 0)
                .map(event -> ChatgiftRecommendEvent.Props.prop)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(props -> showRecommendProps((ArrayList<ChatgiftRecommendEvent.Props.Prop>) props));
    }

    /**
     * At most three props are shown, one per fixed slot, and any extra entries are ignored. An
     * empty list leaves all three slots as they were. Each tap sends that slot's prop and then
     * sets the static isOnclickSendGift flag.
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

    private void loadPropImage(NetworkedCacheableImageView networkedCacheableImageView, String fileid) {
        networkedCacheableImageView.displayImage(App.getBareFileId(fileid), 0.0f, true,
                App.normalImageDisplayOptions,
                ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * Any money type other than "gold", including null, is labelled silver. For example, ("gold",
     * "30") gives "30金币" and ("silver", "5") gives "5银币".
     */
    private String formatPrice(String moneyType, String price) {
        if ("gold".equals(moneyType)) {
            return price + "金币";
        } else {
            return price + "银币";
        }
    }


    private void startGiftAnimation(Gifts gift) {
        DialogParam dialogParam = new DialogParam();
        // The gift type is forced to "gold" before it goes to the animation screen, whatever it
        // was before.
        gift.setType("gold");
        dialogParam.setGift(gift);
        dialogParam.setDialogStyle(0);
        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("dialog", dialogParam);
        // FLAG_ACTIVITY_NEW_TASK starts the animation screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    private void initTwoMinListener() {
        dialog = new Dialog(this, R.style.MyBallDialog);
        // The shared dialog is created here. The two-minute and ten-message dialogs reuse it, so
        // this method must run before either one is shown. The 120 * 1000 = 120000 ms alarm is
        // only armed when the conversation holds at most one message.
        if (messageList.size() <= 1) {
            alarmListenerA = AlarmManager.getInstance().register(120 * 1000, EventType.BoomEvent.class, true, false);
            Logger.e("开启两分钟监听。。。。。。。。");
        }
    }

    // 两分钟监听到时后，请求推荐用户
    public void onEventMainThread(EventType.BoomEvent event) {
        // This needs user to be set. It is null unless an "info" record came with the intent.
        IqRequests.requestChatRecommendUser(User.getIdFromJid(user.getJid()));
    }

    public void onEventMainThread(ChatTwoNoReplyEvent event) {
        // The key is per account. It defaults to true and is cleared once the dialog has been
        // shown, so each account sees this dialog at most once while the preference persists.
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", true)) {
            showTwoMinNoReplyDialog(event.user);
        }
    }

    public void onEventMainThread(MainActivity.ShareSuccessEvent event) {
        boolean flag = App.settings.getBoolean("notifyShareUnlockDatingSceneRequest", false);
        if (flag) {
            // The share result is only reported while this screen is on top.
            boolean activityOnTop = ActivityManager.instance.isActivityOnTop(this);
            if (activityOnTop) {
                notifyShareSuccess("appoint");
            }
        }
    }

    private void showTwoMinNoReplyDialog(User user) {
        View view = View.inflate(this, R.layout.dialog_chat_twomin_noreply_recomend, null);

        // The dialog spans the full screen width and wraps its height.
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

    private void setNoReplyText(TextView textView, String msg) {
        String allMsg = msg + "刚才看过你,你可以先找TA聊聊天哦！";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allMsg);
        // The span covers only the nickname characters, from 0 to msg.length(). For example, "Ann"
        // colours characters 0 to 3, and the fixed sentence after it stays plain.
        spannableStringBuilder.setSpan(
                new SpringHost(getResources().getColor(R.color.left_menu_tv_on),
                        new OpenFriendInfoItemListener(this)), 0,
                msg.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // LinkMovementMethod lets clickable spans in the text receive taps. Highlight colour 0 is
        // transparent, so a tap leaves no highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    private static DateRecords buildRecordFromUser(User user) {
        DateRecords dateRecords = new DateRecords();
        Random random = new Random();
        // nextInt(4) picks a scene id from "0" to "3".
        dateRecords.setScene("" + random.nextInt(4));
        dateRecords.setCreateType(0);
        dateRecords.setJid(user.getJid());
        dateRecords.setNick(user.getNick());
        dateRecords.setImageFileId(user.getSmall_avatar());
        // The full image file id is used only when there is no small avatar.
        if (TextUtils.isEmpty(user.getSmall_avatar())) {
            dateRecords.setImageFileId(user.getImageFileId());
        }
        dateRecords.setDateTime(System.currentTimeMillis());
        return dateRecords;
    }

    private void showGuardDialog() {
        // The guard dialog is never shown when App.downLoadUrl equals this value, compared
        // case-insensitively.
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

        // This per-account flag is cleared once the guard dialog has been shown.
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
     * The scene is looked up in this order: the database entry for the peer's jid, then the JSON
     * saved under the "scene" preference, then the default scene. A null record or empty jid
     * changes nothing, and moreFun keeps its old scene.
     */
    private void applySceneForRecord(DateRecords record) {
        //这里优先从本地取场景

        if (record != null && !TextUtils.isEmpty(record.getJid())) {
            BaseScene dbScene = App.dbUtil.loadSceneWithUserByJid(record.getJid());

            if (dbScene == null) {
                String dbValue = PreferenceUtils.getStringVal("scene", "");
                if (!TextUtils.isEmpty(dbValue)) {
                    Gson gsob = new Gson();
                    dbScene = gsob.fromJson(dbValue, BaseScene.class);
                }
            }

            if (dbScene == null) {
                curScene = SceneManager.getInstance().getDefaultScene(this);
                curScene.setSelected(true);
                handleUpdateChecked(curScene);
                iv_main_layout.setImageResource(curScene.getLargeRes());
            } else if (dbScene.getDynamic() != 1) {
                curScene = SceneManager.getInstance().getSceneById(this, dbScene.getItemId());

                if (curScene != null) {
                    // The saved photo path is copied onto the looked-up scene so that a
                    // "fromphoto" scene can still find its local image.
                    curScene.setPhoto(dbScene.getPhoto());
                }

                if (curScene == null) {
                    // Several items in allSceneList can match, and the last one wins. Any
                    // exception during the scan, including a null list, is swallowed and leaves
                    // curScene null, so the default scene is used.
                    try {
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
                        if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
                            String fileid = App.getBareFileId(curScene.getLargeFileid());
                            App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
                            LogUtil2.debug("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
                        }
                    }
                } else {
                    curScene.setSelected(true);
                    handleUpdateChecked(curScene);
                    iv_main_layout.setImageResource(curScene.getLargeRes());
                    LogUtil2.debug("setDefaultScene....curScene" + curScene.getItemId());
                    // A "fromphoto" scene is shown from the local file path with a "file:/"
                    // prefix. Other scenes load their large file id from the server only when it
                    // is non-empty; otherwise the bundled large resource set above stays.
                    if (curScene.getItemId().equals("fromphoto")) {
                        ImageLoader.getInstance().displayImage("file:/" + curScene.getPhoto(), iv_main_layout);
                    } else if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
                        String fileid = App.getBareFileId(curScene.getLargeFileid());
                        App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
                        LogUtil2.debug("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
                    }
                }
            } else {
                // Scenes with dynamic == 1 are reloaded from the database by id and need their
                // music downloaded. If none is found, curScene is null when it is passed to
                // moreFun.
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

    private void refreshScenes() {
        Intent intent = new Intent(Events.ACTION_REQUEST_DATING_SCENE);
        sendBroadcast(intent);
    }

    private void requestChatFace() {
        Intent intent = new Intent(Events.ACTION_REQUEST_CHAT_FACE);
        sendBroadcast(intent);
    }

    private void initMusicState() {
        // ISMUSIC starts false on every creation, whatever isBgmOn returns.
        App.sysSettings.isBgmOn();
        ISMUSIC = false;
    }

    /**
     * 启动动画
     */
    private void loadAnimations() {
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_main_alpha);
        // Both views must have an AnimationDrawable background, or the cast throws. This needs
        // initViews to have run first.
        leftAnimDrawable = (AnimationDrawable) leftAnimView.getBackground();
        rightAnimDrawable = (AnimationDrawable) rightAnimView.getBackground();
    }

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

    private void handleIntentExtras() {
        final Intent intent = getIntent();
        // With an "info" record, the peer is set up from it. Without one, the "sceneid" extra
        // selects the scene instead.
        final DateRecords record = (DateRecords) intent.getSerializableExtra("info");
        if (record != null) {
            ballChatFlag = record.isFast();
            setDatingUser(record);
            if(TalreraService.adapter != null){
                TalreraService.adapter.xmppRequestMiniVcard(record.getJid());
            }
            robotSessionId=record.getRobotSessionId();
            robotChatIndex=record.getRobotChatIndex();
            // A chat counts as a robot chat only when both the session id and the chat index are
            // non-empty.
            if(!TextUtils.isEmpty(robotSessionId)&&!TextUtils.isEmpty(robotChatIndex)){
                isRobotChat=true;
            }
            else{
                isRobotChat=false;
            }
            LogUtil2.debug("=====================> robotSessionId=" + robotSessionId + ",robotChatIndex=" + robotChatIndex);
        }
        else {
            String sceneId = intent.getStringExtra("sceneid");
            if (allSceneList != null && allSceneList.size() > 0) {
                // Every item with a matching id overwrites curScene, so the last match wins. If
                // nothing matches, curScene keeps its previous value.
                for (int i = 0; i < allSceneList.size(); i++) {
                    BaseScene tmp = allSceneList.get(i);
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
        // The male placeholder is shown first. It is replaced by the sex-based round icon when the
        // record has no file id, or by the loaded image otherwise.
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
        // Only voicePlayer is created here, once, and set to loop. mediaPlayer is not touched.
        if (voicePlayer == null) {
            voicePlayer = new MediaPlayer();
            voicePlayer.setLooping(true);
        }
    }

}
