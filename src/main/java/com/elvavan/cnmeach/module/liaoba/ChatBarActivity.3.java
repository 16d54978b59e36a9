package com.elvavan.cnmeach.module.liaoba;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.alstudio.view.image.AutoBgImageButton;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.HorizontalListView2;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.SkillFireworks;
import com.elvavan.cnmeach.common.view.SkillKiss;
import com.elvavan.cnmeach.common.view.SkillMeteorShower;
import com.elvavan.cnmeach.common.view.SkillRose;
import com.elvavan.cnmeach.common.view.SkillSayHello;
import com.elvavan.cnmeach.common.view.SkillThrowEgg;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.adapter.EnterUserListAdapter;
import java.util.ArrayList;
import java.util.Timer;
import net.dalrira.ChatBarData;

/**
 * The chat bar screen. Because it implements the util, callback, view and chat bar callback
 * interfaces, it is the object that receives those callbacks. It is also passed directly as the
 * click listener for the cancel-share button.
 */
public class ChatBarActivity extends TitleBarActivity implements com.elvavan.cnmeach.common.util.UtilListener,
        com.elvavan.cnmeach.common.util.callback.listener.CallbackListener, com.elvavan.cnmeach.common.view.ViewCallback,
        com.elvavan.cnmeach.module.liaoba.callback.ChatBarCallback {
    /**
     * This is always null. Passing it gives a String-typed null, not an empty string, so anything
     * that reads it must handle null.
     */
    private static final String NULL_TEXT = null;
    FrameLayout recordView;
    private FrameLayout headFrame;
    private LinearLayout lampView;
    LinearLayout toEvaluationLayout;
    LinearLayout addLayout;
    LinearLayout outClickLayout;
    Button speakButton;
    ImageButton addButton;
    private ImageButton emojiButton;
    private ImageButton speakSwitchButton;
    private ImageButton writeButton;
    private ImageButton backButton;
    private ImageButton personInfoButton;
    private ImageView recordSwitchImage;
    private RelativeLayout speakLayout;
    RelativeLayout chairLayout;
    RelativeLayout toDistanceView;
    RelativeLayout toLayout;
    RelativeLayout toAvatarView;
    private ResizeLayout mainLayout;
    private ImageView mainLayoutImage;
    RelativeLayout userIconLayout;
    RelativeLayout menuLayout;
    private RelativeLayout toInfoBgLayout;
    private RelativeLayout shareLayout;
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
    PopupWindow popupWindow;
    private PopupWindow secondaryPopupWindow;
    private LayoutInflater inflater;
    private TextView plazaNumText;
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
    AutoBgButton sendButton;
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
    /**
     * Null until it is assigned elsewhere. initViews itself never reads it, so the views can be
     * built before any chat bar data exists.
     */
    private ChatBarData chatBarData = null;
    /**
     * Its value when initViews runs is the one handed to EnterUserListAdapter. Assign it before
     * that call if the adapter should start with entries.
     */
    ArrayList enterUserList;
    /**
     * initViews reads these four listeners but does not create them. Each must be assigned before
     * initViews runs. Otherwise the views are wired with a null listener and do not respond.
     */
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
        // findViewById returns null when an id is missing from the current layout. This is the
        // first of many lookups that are used straight away. The content view must therefore be
        // set before initViews, and it must contain every id used here. A view of a different type
        // than the cast fails with ClassCastException at that line.
        cancelShareButton.setOnClickListener(this);
        friendShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_duimian_friend_share);
        squareShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_duimian_square_share);
        orgSquareShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_org_square_share);
        weixinShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_weixin_share);
        weixinFriendShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_weixin_friend_share);
        qqShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_qq_share);
        qzoneShareLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_qzone_share);
        // The inflater is assigned before the chat content view is built a few lines down. The
        // field is therefore already non-null when that builder runs. Keep the two steps in this
        // order.
        inflater = LayoutInflater.from(this);
        roomInfoText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_room_infomation);
        toAvatar = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_avatar);
        chatContextLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_context_ll);
        // Index 0 makes the built view the first child. It is drawn beneath every child already in
        // chatContextLayout, so the views declared in the layout stay on top of it. The lookup on
        // the line before must succeed first, or this throws NullPointerException.
        chatContextLayout.addView(buildChatContentView(), 0);
        // The avatar shows this default drawable until another image is set on it.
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
        // The add and emoji buttons share chatInputClickListener with the speak, write, send,
        // photo and image buttons wired below. That one listener receives clicks from all seven
        // views.
        addButton.setOnClickListener(chatInputClickListener);
        emojiButton.setOnClickListener(chatInputClickListener);
        outClickLayout.setOnTouchListener(new OutClickTouchListener(this));
        recordView = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_record_view);
        lampView = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_lamp_view);
        toNickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.to_nick_textview);
        matesImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.mates);
        menuItemLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.menu_item_layout);
        mainLayoutImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_main_layout);
        mainLayout = (ResizeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.main_layout);
        mainLayout.setOnResizeListener(new MainLayoutResizeListener(this));
        chatEdit = (EditText) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_edit);
        chatEdit.addTextChangedListener(new ChatEditTextWatcher(this));
        speakSwitchButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_speak);
        writeButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_write);
        sendButton = (AutoBgButton) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_send);
        speakButton = (Button) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_speak_button);
        speakSwitchButton.setOnClickListener(chatInputClickListener);
        writeButton.setOnClickListener(chatInputClickListener);
        sendButton.setOnClickListener(chatInputClickListener);
        // This uses a touch listener, not a click listener. The button therefore receives both the
        // press and the release events, not just a completed click.
        speakButton.setOnTouchListener(speakTouchListener);
        speakLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.chat_speak_layout);
        chatEdit.setOnClickListener(new ChatEditClickListener(this));
        // These two buttons are not kept in fields. Their only wiring is the shared input listener
        // attached here.
        findViewById(com.elvavan.duimianjiaoyou.R.id.chat_take_photo_btn).setOnClickListener(chatInputClickListener);
        findViewById(com.elvavan.duimianjiaoyou.R.id.chat_image_btn).setOnClickListener(chatInputClickListener);
        // title bar
        backButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.view_back);
        personInfoButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.person_info);
        // userInfoClickListener is shared by the person-info button and the follow, evaluate, gift
        // and more layouts set up below. It receives clicks from all five.
        personInfoButton.setOnClickListener(userInfoClickListener);
        backButton.setOnClickListener(new BackClickListener(this));
        userIconLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.user_icon);
        // The user icon starts hidden and takes no space. Whatever shows it later must set it back
        // to VISIBLE.
        userIconLayout.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps this view's space in the layout. Its neighbours therefore
        // do not shift while it is hidden.
        findViewById(com.elvavan.duimianjiaoyou.R.id.user_right_info).setVisibility(View.INVISIBLE);
        // toEvaluationLayout was looked up in the share-panel block above. Moving this call ahead
        // of that lookup would dereference null.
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
        topMsgLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_top_msg);
        headImage = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_head);
        famousLevelImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_famouslevel);
        vauthImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_vauth);
        nickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_nick);
        vipImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_vip);
        bodyText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_body);
        topMsgTimeText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_time);
        loadingImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_loading);
        voiceIntroButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_voice_intro);
        audioLenText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_audiolen);
        audioMsgLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_audiomsg);
        // interaction panel
        interactLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_chatbar_interact);
        interactModeLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_interact_mode);
        interactSkillLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_interact_skill);
        sayHiLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_say_hi);
        sendRoseLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_send_rose);
        throwEggLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_throw_egg);
        sendKissLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_send_kiss);
        meteorShowerLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_metror_shower);
        fireworksDisplayLayout = (LinearLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.ll_fireworks_display);
        interactFollowLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_interact_follow);
        interactTaLayout = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_interact_ta);
        interactSkillPanel = (RelativeLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.rl_interact_skill);
        interactOtherText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_iother);
        interactFollowText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_ifollow);
        interactNickText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_inick);
        interactAgeText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_iage);
        interactJidText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_ijid);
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
        // The six skill slots each have a price text, a name text and an image, numbered 1 to 6.
        // skillImage5 and skillImage6 are declared apart from the other four but are looked up
        // here with the rest.
        skillImage1 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img1);
        skillImage2 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img2);
        skillImage3 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img3);
        skillImage4 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img4);
        skillImage5 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img5);
        skillImage6 = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_skill_img6);
        interactVipImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ivip);
        interactVauthImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ivauth);
        interactFamousLevelImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ifamouslevel);
        interactSexImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_isex);
        interactHeadImage = (NetworkedCacheableImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.iv_ihead);
        headFrame = (FrameLayout) findViewById(com.elvavan.duimianjiaoyou.R.id.fl_head);
        // red packet
        redPacketControlButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.ib_red_packet_control);
        // redPacketClickListener must already be assigned. Otherwise the red packet button is
        // wired with null and ignores clicks.
        redPacketControlButton.setOnClickListener(redPacketClickListener);
        clickableCountText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.text_clickable_count);
        dotImage = (ImageView) findViewById(com.elvavan.duimianjiaoyou.R.id.image_dian);
        // list of users who entered the chat bar
        enterUserAdapter = new EnterUserListAdapter(this, enterUserList);
        enterUserListView = (HorizontalListView2) findViewById(com.elvavan.duimianjiaoyou.R.id.lv_chat_bar_enter_user_list);
        enterUserListView.bindAdapter(enterUserAdapter);
        // Item clicks on the entered-user list go to a listener built around this activity.
        enterUserListView.setOnItemClickListener(new EnterUserItemClickListener(this));
        rockPaperScissorsButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_caiquan);
        diceButton = (ImageButton) findViewById(com.elvavan.duimianjiaoyou.R.id.btn_shaizi);
        closeChatBarTimerText = (TextView) findViewById(com.elvavan.duimianjiaoyou.R.id.tv_close_chatbar_timer);
        // This runs only after every field above has been assigned. Code reached from here can use
        // any of these views, but code called before this point cannot rely on them.
        onViewsReady();
    }
}
