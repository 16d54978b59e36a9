package com.elvavan.cnmeach.module.chat;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.ResizeView;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import java.io.IOException;
import java.util.HashSet;
import net.dalrira.ChatBroadCast;
import net.dalrira.Message;

/**
 * 聊天主界面
 */
public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {
    private ChatEventReceiver chatAdapter;
    private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<>();
    private boolean bgmEnabled = true;
    /**
     * Static, so this value is shared by every ChatMain instance and survives the activity being
     * recreated. It gates whether setPlayMusic() starts playback.
     */
    public static boolean ISMUSIC = false;
    /**
     * Static and initially true. setPlayMusic() clears it the first time it auto-starts music.
     */
    public static boolean ISFRIST = true;
    private ChatBroadcastReceiverD receiverD;
    private int delayBg;
    private boolean chatPaused;
    boolean statusFlag;
    boolean modeFlag;
    EditText inputText;
    private ImageView faceTabIconOne;
    private ImageView backgroundImage;
    private ImageView bottomImageView;
    private ImageView avatarView;
    private ImageView authedImage;
    private ImageView cardIcon;
    FrameLayout bottomContainer;
    private FrameLayout frameContainer;
    private LinearLayout bottomBarLayout;
    LinearLayout actionLayout;
    LinearLayout giftLayout;
    LinearLayout bottomBar;
    private Button speakButton;
    private ImageButton backButton;
    private ImageButton editButton;
    private ImageView backgroundView;
    ImageView addImage;
    private ImageView avatarImage;
    ImageView emojiImage;
    private ImageView bottomIcon;
    ImageView approachedTermsImage;
    TextView countText;
    ImageView avatarImage2;
    private ImageView leftAnimView;
    private ImageView recyclableImageAs;
    private NetworkedCacheableImageView avatarImage3;
    private LinearLayout actionLayout2;
    private RestaurantScene restaurantScene;
    private HotelScene hotelScene;
    private ImageView musicImage;
    AutoBgButton sendButton;
    private LayoutInflater layoutInflater;
    LinearLayout harassTipLayout;
    private TextView newNumView;
    private LinearLayout followLayout;
    private LinearLayout evaluateLayout;
    private LinearLayout sendGiftLayout;
    private LinearLayout moreLayout;
    private TextView followText;
    private TextView priceText;
    private TextView countTextB;
    private TextView countTextC;
    private TextView countTextD;
    private TextView countTextE;
    private LinearLayout giftBarLayout;
    private LinearLayout magicBarLayout;
    private LinearLayout prop2Layout;
    private LinearLayout extraBarLayout;
    private MoneyBannerView moneyBanner;
    private LinearLayout faceLayout;
    private ImageView closeIcon;
    private RelativeLayout giftLayout2;
    private NetworkedCacheableImageView bannerImage;
    private TextView bottomGiftName;
    private TextView ageText;
    private TextView bottomGiveGiftText;
    private TextView bottomOpenVipText;
    RelativeLayout bottomBar2;
    private NetworkedCacheableImageView photoImageOne;
    private NetworkedCacheableImageView photoImageTwo;
    private NetworkedCacheableImageView photoImageThree;
    private TextView dateInfoText;
    FaceAdapter faceAdapter;
    public ImageView iv_main_layout;
    public ResizeView menu_item_layout;
    /**
     * Stays null until assigned. setPlayMusic(), playMusic() and stopMusic() leave playback alone
     * while it is null.
     */
    private MediaPlayer voicePlayer = null;
    private RelativeLayout layoutR;
    RelativeLayout rootLayout;
    RelativeLayout distanceView;
    RelativeLayout avatarLayout;
    private RelativeLayout containerLayout;
    private ResizeLayout resizeLayout;
    RelativeLayout infoLayout;
    FrameLayout avatarContainer;
    FrameLayout contentFrame;

    Message selectedMessage = null;
    private int selectedPosition = 0;


    private View.OnTouchListener speakTouchListener;

    /**
     * Replaces whatever the shared player was looping with the raw resource musicRes. A resource
     * id of 0 or a player that has not been created yet makes this a no-op.
     */
    public void setPlayMusic(int musicRes) {
        if ((musicRes == 0) || voicePlayer == null)
            return;
        // stop() followed by reset() puts the player back into the Idle state, which
        // setDataSource() requires. Calling it on a player that is already prepared or playing
        // would throw IllegalStateException.
        voicePlayer.stop();
        voicePlayer.reset();
        // A raw resource lives inside the APK, so the descriptor alone is not enough; the start
        // offset and length below pick out just this resource's bytes.
        AssetFileDescriptor afd = getResources().openRawResourceFd(musicRes);
        try {
            voicePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare() is synchronous, so the player is ready to start as soon as this returns.
            voicePlayer.prepare();
            voicePlayer.setLooping(true);
            // Playback starts only when ISMUSIC and bgmEnabled are both set and PlazaFragment is
            // not already playing. The first such start also clears the static ISFRIST flag, so
            // that flag records whether any ChatMain has auto-started music.
            if (ISFRIST && ISMUSIC && bgmEnabled) {
                if (!PlazaFragment.isPlaying()) {
                    voicePlayer.start();
                    ISFRIST = false;
                }
            } else {
                // This is the same start condition as the first-start branch, but ISFRIST is left
                // untouched.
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
     * Resumes or starts the existing player and tells other screens that chat music is playing. It
     * does nothing, and sends no broadcast, while voicePlayer is null.
     */
    public void playMusic() {
        if (voicePlayer != null) {
            voicePlayer.start();
            sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY));
        }
    }

    /**
     * pause() rather than stop() keeps the player prepared, so a later playMusic() can call
     * start() directly without setting the data source again.
     */
    public void stopMusic() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.pause();
        }

        // Sent unconditionally, even when there was no player or it was not playing, so listeners
        // always hear about the stop request.
        sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY));
    }

    /**
     * Set to true by notifyInitComplete() once the receivers are registered and the service has
     * been notified.
     */
    public boolean isReceiverRegister = false;
    private BroadcastReceiver chatReceiver2;

    /**
     * Registers every receiver this screen listens with. The two helper receivers are also kept in
     * broadcastReceivers; being a HashSet, adding the same instance twice has no effect.
     */
    private void registerReceivers() {
        chatAdapter = new ChatEventReceiver(this);
        broadcastReceivers.add(chatAdapter);
        chatAdapter.registerReceiver();
        // Called only after registerReceiver(), so chatAdapter is already listening by the time
        // its init broadcast goes out.
        chatAdapter.sendInitBroadCast();

        receiverD = new ChatBroadcastReceiverD(this);
        broadcastReceivers.add(receiverD);
        receiverD.registerReceiver();

        // chatReceiver2 receives only the actions added to this filter. An event type it should
        // handle has to be added here as well.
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

    private View.OnClickListener clickListenerCO;
    private View.OnClickListener chatClickListener2;

    /**
     * The flag is set before the broadcast, so anything reacting to
     * NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE already sees isReceiverRegister as true.
     */
    private void notifyInitComplete() {
        // notify service init done
        isReceiverRegister = true;
        this.sendBroadcast(new Intent(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE));
    }

    /**
     * The listeners passed below (chatClickListener2, clickListenerCO, speakTouchListener) are
     * read from their fields at the time of the call. They must already be assigned before this
     * runs, because assigning a field later does not update listeners that are already attached.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(this);

        // This is the same view as resizeLayout below, since both come from R.id.main_layout.
        sharePopWindowView = ChatMain.this.findViewById(R.id.main_layout);

        avatarImage3 = (NetworkedCacheableImageView) findViewById(R.id.to_avatar);
        actionLayout2 = (LinearLayout) findViewById(R.id.chat_context_ll);
        // The view built by createChatView() fills chat_context_ll in both directions.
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
        recyclableImageAs = (ImageView) findViewById(R.id.to_edit_avatar);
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

        sendButton = (AutoBgButton) findViewById(R.id.chat_send);

        speakButton = (Button) findViewById(R.id.chat_speak_button);
        avatarImage.setOnClickListener(chatClickListener2);
        backgroundView.setOnClickListener(chatClickListener2);

        sendButton.setOnClickListener(chatClickListener2);

        // Voice recording is driven by touch events on this button, not by clicks.
        speakButton.setOnTouchListener(speakTouchListener);

        layoutR = (RelativeLayout) findViewById(R.id.chat_speak_layout);

        inputText.setOnClickListener(new ChatEditClickListener(this));
        backButton = (ImageButton) findViewById(R.id.view_back);
        editButton = (ImageButton) findViewById(R.id.person_info);
        editButton.setOnClickListener(clickListenerCO);
        backButton.setOnClickListener(new BackClickListener(this));

        infoLayout = (RelativeLayout) findViewById(R.id.user_icon);
        // The header user info starts hidden.
        infoLayout.setVisibility(View.GONE);

        // INVISIBLE rather than GONE, so this view still takes up its layout space.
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
        // The one-tap send-gift bar starts hidden.
        bottomBar2.setVisibility(View.GONE);
        photoImageOne = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift_1);
        photoImageTwo = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift_2);
        photoImageThree = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift_3);
        dateInfoText = (TextView) findViewById(R.id.tv_send_gift_name_1);
        countTextB = (TextView) findViewById(R.id.tv_send_gift_name_2);
        countTextC = (TextView) findViewById(R.id.tv_send_gift_name_3);
        priceText = (TextView) findViewById(R.id.tv_send_gift_price_1);
        countTextD = (TextView) findViewById(R.id.tv_send_gift_price_2);
        countTextE = (TextView) findViewById(R.id.tv_send_gift_price_3);
        giftBarLayout = (LinearLayout) findViewById(R.id.ll_more_gift);
        magicBarLayout = (LinearLayout) findViewById(R.id.ll_send_gift_1);
        prop2Layout = (LinearLayout) findViewById(R.id.ll_send_gift_2);
        extraBarLayout = (LinearLayout) findViewById(R.id.ll_send_gift_3);
        giftBarLayout.setOnClickListener(clickListenerCO);
        moneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);
    }

}
