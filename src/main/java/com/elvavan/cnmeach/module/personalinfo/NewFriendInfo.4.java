package com.elvavan.cnmeach.module.personalinfo;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.elvavan.cnmeach.common.dialog.option.ActionDialogListener;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.FlowLayout;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.groupview.GroupView;
import com.elvavan.cnmeach.module.netanimviewrender.RenderView;
import com.elvavan.cnmeach.module.pet.PetShowFragment;

import net.dalrira.Car;
import net.dalrira.Organization;

import pl.droidsonroids.gif.GifImageView;

/**
 * Profile screen for a user passed in through the intent, either one's own or another user's.
 * isSelf switches between the two layouts.
 */
public class NewFriendInfo extends TitleBarActivity implements ActionDialogListener,
        HomeScorllView.HomeScrollListener {
    public static boolean isCanShowDialogAble = true;
    private final String sourceTag;
    private LinearLayout honorContainer;

    ImageView plazaMuteImage;

    private LinearLayout charmOtherContainer;
    private TextView onlineText;

    private String audioPath;
    private ImageButton voiceIntroButton;
    View.OnClickListener clickListener;
    private NetworkedCacheableImageView avatarImage;
    private NetworkedCacheableImageView networkImage;
    private ImageView apprenticeButtonImage;
    private TextView callButtonText;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private ImageView messageHintImage;
    private LinearLayout voiceIntroLayout; // 语音的布局
    private LinearLayout contentLayout;
    private ImageView relationImage;
    private TextView orgText;
    private ImageView carLogoImage;
    private AutoBgButton favoriteButton;
    ProgressWheel playerProgressWheel;
    private ImageView genderIcon;
    private ImageView onlineImage;
    private ImageView bellImage;
    private ImageView vipIcon;
    private TextView badgeText;
    private ImageView authIcon;
    private ImageView authStateImage;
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

    private void bindViews() {
        sharePopWindowView = findViewById(R.id.main_layout);

        apprenticeButtonImage = (ImageView) findViewById(R.id.button_to_be_apprentice);
        callButtonText = (TextView) findViewById(R.id.btn_call_text);

        loadingView = (ImageView) findViewById(R.id.loading);
        // The background of the loading view must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();

        titleBarText = (TextView) findViewById(R.id.title_bar);
        actionButton = (Button) findViewById(R.id.btn_buy_online_status_card);
        actionButton.setOnClickListener(this);
        onlineImage = (ImageView) findViewById(R.id.online_img);
        onlineText = (TextView) findViewById(R.id.online);
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.user_icon);
        genderLayout = (LinearLayout) findViewById(R.id.ll_sex);
        genderIcon = (ImageView) findViewById(R.id.im_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        voiceScoreText = (TextView) findViewById(R.id.tv_voice_score);
        voiceIntroButton = (ImageButton) findViewById(R.id.voice_intro_buttom);
        voiceIntroLayout = (LinearLayout) findViewById(R.id.voice_intro_layout);
        playerProgressWheel = (ProgressWheel) findViewById(R.id.progress_bar_player);

        // isSelf must already be set from the intent extras, otherwise the finish button stays
        // visible on one's own profile.
        if (isSelf) {
            findViewById(R.id.bt_finish).setVisibility(View.GONE);
        }

        evaluationTitle = (TextView) findViewById(R.id.title_evalute);

        activityAnimView = (GifImageView) findViewById(R.id.activity_anim_entry);
        activityTitleText = (TextView) findViewById(R.id.activity_title);
        bellImage = (ImageView) findViewById(R.id.small_bell);

        backPhoto = (NetworkedCacheableImageView) findViewById(R.id.person_hat);

        // These tabs and lines are created in code, not looked up, so they are not attached to
        // this layout.
        homePageTab = new TextView(this);
        infoTextTwo = new TextView(this);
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

        // clickListener must be assigned before bindViews runs; if it is still null, these items
        // get no click handler.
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

        giftOtherContainer = (LinearLayout) findViewById(R.id.ll_gift_other);

        fansOtherContainer = (LinearLayout) findViewById(R.id.ll_fans_other);
        charmOtherContainer = (LinearLayout) findViewById(R.id.ll_charm_other);

        callLayout = (LinearLayout) findViewById(R.id.ll_more_container);

        favourContainer = (LinearLayout) findViewById(R.id.ll_favour_container);



        onlineStatusContainer = (LinearLayout) findViewById(R.id.ll_onlin_status);
        // The online status row is shown only when App.isSHowJiaNianHua is set.
        if (App.isSHowJiaNianHua) {
            onlineStatusContainer.setVisibility(View.VISIBLE);
        } else {
            onlineStatusContainer.setVisibility(View.GONE);
        }

        squareButton = (ImageButton) findViewById(R.id.square_button);
        squareButton.setOnClickListener(this);

        pendantViewStub = (ViewStub) findViewById(R.id.penddant_viewstub);

      }

    /**
     * The cover image takes clicks only on one's own profile; for others its listener is cleared,
     * and the footer is shown instead.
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

    private void initPendantView() {
        // A ViewStub can be inflated only once; a second call throws because the stub is no longer
        // in its parent.
        pendantViewStub.inflate();
        headPendantContainer = (RelativeLayout) findViewById(R.id.rl_head_pendant);
        headPendantContainer.setOnClickListener(this);
        headPendantCloseButton = (AutoBgImageButton) findViewById(R.id.btn_head_pendant_close);
        headPendantCloseButton.setOnClickListener(this);
    }

    /**
     * Fills the car area either with the inflated static car layout (wrap-content size) or with a
     * RenderView scaled to half the screen width and pinned to the bottom right.
     */
    private void setupCarView(Car car, boolean useRenderView) {
        carContainer = (RelativeLayout) findViewById(R.id.rl_car_container);
        // Clears any earlier car view so repeated calls do not stack views; the field references
        // left from an earlier call are not reset.
        carContainer.removeAllViews();

        if (!useRenderView) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carContainer.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            carContainer.setLayoutParams(params);

            carContainer.setOnClickListener(this);
            // With a null root the layout params of the inflated root are dropped, and addView
            // gives it default params.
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
            // Integer math on the 750x1134 design ratio, multiplied before dividing so no
            // precision is lost. With screen_width 1080: width 540, height 540 * 1134 / 750 = 816.
            int height = width * 1134 / 750;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carContainer.getLayoutParams();
            // Rules are added to the existing params object and never removed, so they stay on the
            // container if the other branch runs later.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            carContainer.setLayoutParams(params);

            carRenderView = new RenderView(this, mUser, car, width, height, null, new InfoRefreshClickListener(this));
            // The offsets subtract the scaled size from the fixed design size, not from the
            // container size. With width 540 and height 816 this gives 210 and 318.
            carRenderView.setTranslationX(750 - width);
            carRenderView.setTranslationY(1134 - height);
            carContainer.addView(carRenderView);

            // A view built in code never gets onFinishInflate from the inflater, so it is called
            // by hand once the view is in the container.
            carRenderView.onFinishInflate();

        }
    }

    private TextView evaluationTitle; // 我的评价

    private NetworkedCacheableImageView borderImage;

    private LinearLayout baseInfoContainer; // 基本信息布局容器
    private TextView homePageTab;
    private TextView infoTextTwo;
    private TextView achievementTab;
    private ImageView homePageLine;
    private ImageView relationLine;
    private ImageView achievementLine;
    private LinearLayout favourContainer;
    private LinearLayout callLayout;

    /**
     * Binds the base info container before the field and relation lookups.
     */
    private void initBaseInfo() {
        baseInfoContainer = (LinearLayout) findViewById(R.id.ll_baseinfo);
        findViews();
        findRelationViews();

    }
    public User mUser;
    private boolean isSelf;
    private boolean showTitleAnimation;

    private LinearLayout apprenticeContainer;
    private LinearLayout notifyContainer;
    private LinearLayout reportContainer;
    private LinearLayout blacklistContainer;
    private LinearLayout inviteOrgContainer;
    private ImageView moreCloseImage;
    private LinearLayout attentionContainer;
    GifImageView activityAnimView;

    private TextView intimacyText; // 亲密度
    private ImageView marryAddImage;
    private NetworkedCacheableImageView bannerImage; // 结婚/已婚图片
    private TextView marryAddText;
    private ImageView marryAnimImage;

    private LinearLayout giftOtherContainer;
    private Animation popAnimation;

    private ViewStub pendantViewStub;

    private RelativeLayout protectContainer;
    private ImageView protectAddImage;

    private RelativeLayout swornContainer;
    private ImageView swornAddImage;

    private RelativeLayout masterContainer;
    private ImageView masterAddImage;

    private Organization organization;

    GroupView protectAvatarGroup;
    GroupView swornAvatarGroup;

    GroupView masterAvatarGroup;

    private void layoutPhotoFrames() {
        // Cell size is a quarter of the screen width less 16dp. With 1080px and density 3: (1080 -
        // 48) / 4 = 258, so frames are 258x268 (the +10 is in raw pixels) and icons are 258 - 48 =
        // 210 square. All four frames share one params object.
        int len = (int) ((App.screen_width - 16 * App.density) / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len, len + 10);
        params.gravity = Gravity.CENTER_VERTICAL;
        masterFrameLayout1.setLayoutParams(params);
        masterFrameLayout2.setLayoutParams(params);
        masterFrameLayout3.setLayoutParams(params);
        masterFrameLayout4.setLayoutParams(params);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) (len - 16 * App.density), (int) (len - 16 * App.density));
        params2.gravity = Gravity.CENTER_VERTICAL;
        masterIcon1.setLayoutParams(params2);
        masterIcon2.setLayoutParams(params2);
        masterIcon3.setLayoutParams(params2);
        masterIcon4.setLayoutParams(params2);
    }

    /**
     * Hides all four photo frames; layoutPhotoFrames only sizes them and does not show them.
     */
    private void hidePhotoFrames() {
        goneView(masterFrameLayout1);
        goneView(masterFrameLayout2);
        goneView(masterFrameLayout3);
        goneView(masterFrameLayout4);
    }

    final void readIntentExtras() {
        // Static flag shared by every instance, reset to true on each read of the extras.
        isCanShowDialogAble = true;
        Intent intent = getIntent();
        mUser = (User) intent.getSerializableExtra("user");
        organization = (Organization) intent.getSerializableExtra("org");
        showTitleAnimation = intent.getBooleanExtra("titleanimation", false);
        if (mUser != null) {
            // Only the part of the jid before the first '@' is compared with the own account name.
            // A null or empty jid, or one with no '@', leaves isSelf false.
            if (!StringUtil.isEmpty(mUser.getJid()) && mUser.getJid().contains("@")) {
                String username = mUser.getJid().substring(0,
                        mUser.getJid().indexOf("@"));
                if (App.myAccount.getUsername().equals(username)) {
                    isSelf = true;
                }

            }

            // The passed user's location is cleared before the profile load.
            mUser.setLocation("");
        }
        // Called from the UI thread, this runs at once instead of being queued.
        runOnUiThread(new ProfileLoadRunnable(this));
    }

    private void initContentView() {
        setTitleBarActivityContentView(LayoutCache
                .getView(R.layout.new_friend_info_1));
        hideTitleBar();
        // Looked up before bindViews, which fills the remaining views from the same layout.
        messageHintImage = (ImageView) findViewById(R.id.iv_message_hint);
        bindViews();
        audioPath = this.getResources().getString(R.string.timer_format);
        // The guide shows once, only on another user's profile. The flag is saved before posting,
        // so it is not shown again even if the posted task never runs.
        if (!isSelf && !PreferenceUtils.getBooleanVal("isReadFriendInfo", false)) {
            PreferenceUtils.saveBooleanVal("isReadFriendInfo", true);
            // Posted so the guide runs after the current layout pass, once the view is attached.
            authStateImage.post(new ReadGuideRunnable(this));
        }
    }

    private FlowLayout favourFlowLayout;

    private LinearLayout infoItemsLayout;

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

    PetShowFragment petFragment;

    private LinearLayout genderLayout;
    private TextView ageText;
    private TextView voiceScoreText;
    private TextView titleBarText;
    private Button actionButton;
    private NetworkedCacheableImageView backPhoto;

    TextView activityTitleText;
}
