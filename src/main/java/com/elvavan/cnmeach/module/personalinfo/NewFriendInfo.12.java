package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.FastIQ;
import com.elvavan.cnmeach.common.RequestParams;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.SaddleImageUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Map;
import net.dalrira.CustTitles;
import net.dalrira.MarryInfo;
import net.dalrira.Photo;
import net.dalrira.UnForbid;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqFactory;
import net.calnovan.TalreraService;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

/**
 * Profile page of another user. It applies vcard replies to mUser and drives the more-menu, ban
 * dialogs and wedding hall entry.
 */
public class NewFriendInfo extends TitleBarActivity implements OptionDialog.ActionDialogListener, HomeScorllView.HomeScrollListener {
    private NetworkedCacheableImageView portraitImage;
    private TextView apprenticeText;
    private ImageView badgeIcon;
    PetShowFragment petShowFragment;
    private ImageView decorationIcon;
    private RelativeLayout headerLayout;
    ImageView baishiIcon;
    TextView favoriteText;
    TextView baishiText;
    private TextView notifyText;
    private TextView reportText;
    TextView blackListText;
    private TextView guildText;
    private LinearLayout transparentBgLayout;
    RelativeLayout popupLayout;
    private ImageView carLogoImage;
    private TextView tabTitleText;
    private TextView homePageTab;
    private TextView infoTextTwo;
    private TextView achievementTab;
    private LinearLayout contentLayout;
    User weddingUser;
    private LinearLayout honorContainer;
    private HomeEffectHelper homeEffectHelper;
    private RelativeLayout headPendantContainer;
    private HeadPendantHelper headPendantHelper;
    private ImageView messageHintImage;
    private LinearLayout baseInfoContainer;
    User friendUser;
    ImageView coverImage3;
    MarryInfo marryInfo;
    private LinearLayout infoLayout;
    private LinearLayout giftLayout;
    private LinearLayout medalLayout;
    public User mUser;
    private LinearLayout photoLayout;
    private TextView nickText;
    private NetworkedCacheableImageView avatarImage;
    private ImageView genderIcon;
    private ImageView vipIcon;
    private final String tag;
    boolean baseInfoLoaded;
    private boolean isSelf;
    boolean effectsStopped;
    boolean skipFirstLoad;
    private boolean dataReady;
    private ArrayList<Photo> photoList;
    private boolean vcardLoaded;
    boolean photosReady;
    boolean infoReady;
    boolean firstLoadDone;
    View.OnClickListener clickListener;

    /**
     * Sends a relation request for targetJid together with the screen size. Nothing is sent, and
     * no progress is shown, while sending is disabled.
     */
    private void requestRelationInfo(String targetJid) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            ArrayList<XmppParam> params = new ArrayList<XmppParam>();

            XmppParam xmppParam = new XmppParam("jid");
            xmppParam.setValue(targetJid);
            params.add(xmppParam);

            // Width and height are sent as decimal strings, so a 1080-wide screen sends "1080".
            XmppParam paramsandroid = new XmppParam("screen");
            paramsandroid.addParam("width", App.screen_width + "");
            paramsandroid.addParam("height", App.screen_height + "");

            params.add(paramsandroid);

            XmppSender.send(XmppSender.buildIq(params, IqFactory.getInstance().createIq("jabber:iq:moblove:vcard:relation"),
                "jabber:iq:moblove:vcard:relation"));
        }
    }

    /**
     * Same request shape as the relation request, but in the achievement namespace.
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

    @Override
    public void handleMyVcard2(ALXmppEvent event) {
        super.handleUserHomeBase(event);
        dismissLoadingProgress();
        // On a non-zero response code the progress is dismissed and nothing else changes.
        if (event.getResponseCode() == 0) {
            vcardLoaded = true;
            baseInfoLoaded = true;

            User user = (User) event.getData();

            // Only a reply for the jid on this page is applied. A vcard reply for any other jid
            // leaves the page untouched apart from dismissing the progress.
            if (user.getJid().equals(mUser.getJid())) {
                mUser = user;
                applyBaseUser(user);
                // The shown count is masternum plus one, so a masternum of 2 displays 3.
                apprenticeText.setText(getResources().getString(R.string.string_master_and_apprentice,
                    String.valueOf(user.getRelation().getMasternum() + 1)));
                if (mUser.isSame(user)) {
                    // The list is cleared first so it holds exactly this reply's photos instead of
                    // adding them to earlier ones.
                    photoList.clear();
                    photoList.addAll(user.getPhotos());

                    syncUserFields(user);

                    refreshFavoriteState();

                    setUserInfo(user);
                    updateUserViews();
                    showEffects(mUser);
                    // mUser is pointed back at the activity's photoList, so setupPhotoList and
                    // later edits work on the same list.
                    mUser.setPhotos(photoList);
                    setupPhotoList(mUser);

                    showRoomInfo(mUser);

                    baseInfoContainer.setVisibility(View.VISIBLE);
                    // The photo frames and views are reset once after effects were stopped. The
                    // flag is then cleared so later replies skip this.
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
                    // firstLoadDone is set only by the first full load, and only when
                    // skipFirstLoad is false.
                    if (!skipFirstLoad && !firstLoadDone) {
                        firstLoadDone = true;
                    }
                }
                // Organization and blacklist state are applied for any matching reply, whether or
                // not the isSame branch ran.
                mUser.setOrganization(user.getOrganization());
                showOrganization(user);
                mUser.setInblacklist(user.isInblacklist());
                // The menu label follows the blacklist flag from this reply, offering removal when
                // listed and adding otherwise.
                if (mUser.isInblacklist()) {
                    blackListText.setText(getResources().getString(R.string.string_del_black_list_dalog_title));
                } else {
                    blackListText.setText(getResources().getString(R.string.string_add_black_list_dalog_left));
                }
                if (user.getSaddle() != null)
                    SaddleImageUtils.loadSaddle(carLogoImage,user.getSaddle().getSaddle());
                // Both helpers are created once, on the first matching reply, and never for the
                // user's own page. Later vcard replies do not reschedule the effect prompt or
                // re-evaluate the pendant.
                if(homeEffectHelper == null && !isSelf){
                    homeEffectHelper = new HomeEffectHelper(NewFriendInfo.this,mUser);
                    homeEffectHelper.scheduleEffectPrompt();
                }

                if(headPendantHelper == null && !isSelf){
                    headPendantHelper = new HeadPendantHelper(NewFriendInfo.this,mUser);
                    initPendantView();
                    // The pendant is recorded as shown only when it is actually made visible.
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


        // Both users must carry gold info, since neither getGoldInfo() result is checked. The
        // three fields are copied into mUser's existing gold object rather than replacing it.
        mUser.getGoldInfo().setType(user.getGoldInfo().getType());
        mUser.getGoldInfo().setLevel(user.getGoldInfo().getLevel());
        mUser.getGoldInfo().setGap(user.getGoldInfo().getGap());
        mUser.setIsFavorite(user.isFavorite());
        mUser.setTitles2(user.getTitles2());
        mUser.setTitles3(user.getTitles3());
        if (mUser != null) {
            // The merged user is written to both favorite tables so either lookup sees the fresh
            // fields.
            App.dbUtil.updateFavoriteUser(mUser);
            App.dbUtil.updateFavoriteToUser(mUser);
        }
    }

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
        // Both counts are stored as strings, so a count of 5 becomes "5".
        mUser.setGiftCount("" + user.getGiftCount());
        mUser.setGifts(user.getGifts());
        mUser.setHonorsCount(user.getHonorsCount());
        mUser.setHonors(user.getHonors());
        mUser.setCustomAppraiseCount("" + user.getCustomAppraiseCount());
        mUser.setUserCustomPraiseList(user.getUserCustomPraiseList());
    }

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

        // All menu entries and the transparent background share one listener, so it must tell them
        // apart by view.
        favoriteText.setOnClickListener(clickListener);
        baishiText.setOnClickListener(clickListener);
        notifyText.setOnClickListener(clickListener);
        reportText.setOnClickListener(clickListener);
        blackListText.setOnClickListener(clickListener);
        guildText.setOnClickListener(clickListener);
        transparentBgLayout.setOnClickListener(clickListener);
    }

    public void onEventMainThread(EventType.DownloadEvent event) {
        // This event marks the viewed user as banned and switches the menu entry and icon to the
        // unban state.
        mUser.getPlazaJinyanBean().setIs_jinyan("true");
        favoriteText.setText("广场解禁");

        coverImage3.setImageResource(R.drawable.dm_gerenzhuye_guangchangjiejin_icon);
    }

    /**
     * Show the "apply ban" dialog. Used when the viewed user is not currently banned.
     */
    final void showBanDialog() {
        View view = View.inflate(NewFriendInfo.this, R.layout.banned_dialog, null);
        TextView tv_jinyan_text = (TextView) view.findViewById(R.id.tv_jinyan_text);

        // Any money type other than "gold", including null, uses the second currency label.
        String bi = "gold".equals(mUser.getPlazaJinyanBean().getJinyan_money_type()) ? "金币" : "银币";
        tv_jinyan_text.setText("禁言对方需使用禁言卡或支付" + mUser.getPlazaJinyanBean().getJinyan_money() + bi);
        AlertDialogUtil messageDialog = new AlertDialogUtil(NewFriendInfo.this, false, false, "", "", view);

        messageDialog.setLeftButtonName("禁言");
        messageDialog.setLeftKeyListener(v -> {
            if (App.isSendDataEnable()) {
                // The ban request is sent only when sending is enabled. The dialog closes either
                // way.
                TalreraService.adapter.xmppRequestZhiZunBanned(mUser.getJid());
            }
            messageDialog.dismissDialog();
        });

        messageDialog.setRightButtonName("取消");
        messageDialog.setRightKeyListener(v -> messageDialog.dismissDialog());
        messageDialog.showDialog();
    }

    /**
     * Show the "apply unban" dialog. Used when the viewed user is currently banned.
     */
    final void showUnbanDialog(Context context, String nick, String money_num, String money_type, String jid) {
        View view = View.inflate(NewFriendInfo.this, R.layout.unbanned_dialog, null);

        BabushkaText tv_unbanning_tips = (BabushkaText) view.findViewById(R.id.bkt);

        String bi = "gold".equals(money_type) ? "金币" : "银币";
        // reset clears earlier pieces so the tip is built from scratch each time.
        tv_unbanning_tips.reset();
        tv_unbanning_tips.appendPiece("是否支付" + money_num + bi + "帮助", "#303030")
            .appendPiece(nick != null ? nick : "神秘人", "#FF9F00")
            .appendPiece("解禁？", "#303030")
            .build();

        AlertDialogUtil messageDialog = new AlertDialogUtil(NewFriendInfo.this, false, false,  "", "", view);

        messageDialog.setLeftButtonName("支付并解禁");
        messageDialog.setLeftKeyListener(v -> {
            RequestParams params = RequestParams.create();
            // the server expects the user name without the "@mk" suffix
            String username = jid.contains("@mk") ? jid.replace("@mk", "") : jid;
            // For example "1234@mk" is sent as "1234". A jid without "@mk" is sent unchanged.
            FastIQ.setData(UnForbid.class, params.put("username", username))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        UnForbid forbid = (UnForbid) result;
                        // Only code 0 changes local state: the ban flag, the menu label and the
                        // icon. 101, 102 and 103 each get their own message, and every other code
                        // gets the generic failure toast.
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
                    });
            // The dialog closes as soon as the request is subscribed, before any result arrives.
            // The toasts therefore use the passed context, not the dialog.
            messageDialog.dismissDialog();
        });

        messageDialog.setRightButtonName("取消");
        messageDialog.setRightKeyListener(v -> messageDialog.dismissDialog());

        messageDialog.showDialog();
    }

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
        // Old badges are removed first so re-rendering does not duplicate them.
        for (Map.Entry<String, CustTitles> entry : mUser.getTitles3().entrySet()) {
            String    honorKey    = entry.getKey();
            CustTitles honor       = entry.getValue();

            // The badge is inflated without a parent and gets its layout params from addView.
            View honorView = LayoutInflater.from(this).inflate(R.layout.item_of_home_page_honor, null);
            FrameLayout honorContainerLayout = (FrameLayout) honorView.findViewById(R.id.fl_honor_container);
            NetworkedCacheableImageView honorImage = (NetworkedCacheableImageView) honorView.findViewById(R.id.iv_honor_bg);
            TextView honorText = (TextView) honorView.findViewById(R.id.tv_honor_name);
            TextView overdue = (TextView) honorView.findViewById(R.id.tv_honor_tag);
            ImageView tianti = (ImageView) honorView.findViewById(R.id.iv_honor_square);
            honorText.setText(DataUtils.getVerString(honor.getName()));
            overdue.setText(honor.getNumber());
            // An empty plaza value leaves the square icon as inflated. "1" shows it and any other
            // number hides it. A non-numeric value throws NumberFormatException out of the loop.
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

    private void resetHonors() {
        renderHonors();
        // dataReady is cleared only after the badges are rebuilt.
        dataReady = false;
    }

    /**
     * Load a honor badge image with the shared commonImageDisplayOpt.
     */
    private void loadHonorImage(NetworkedCacheableImageView imageView, CustTitles honor) {
        showView(imageView);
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
        // Every child must come from the honor item layout, otherwise findViewById returns null
        // for the container.
        for (int index = 0; index < honorContainer.getChildCount(); index++) {
            View container = honorContainer.getChildAt(index).findViewById(R.id.fl_honor_container);
            setHonorAlpha(container, alpha);
        }
    }

    @Override
    public void handleReuqestWedDetailsInfo(ALXmppEvent event) {
        super.handleReuqestWedDetailsInfo(event);
        dismissLoadingProgress();

        // Codes 101, 102 and 999 show a toast. Any other non-zero code is ignored without
        // feedback.
        switch (event.getIntData()) {
            case 0:
                weddingUser = (User) event.getData();
                friendUser = (User) event.getData1();
                marryInfo = (MarryInfo) event.getData2();
                // only open the hall while this page is the top activity
                if (App.myActivities.size() > 0) {
                    // The size check keeps get() off an empty list. The last entry is treated as
                    // the top activity.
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

    private void openWeddingHall() {
        Intent it = new Intent(this, WeddingHallActivity.class);
        // marryInfo comes from the last successful wedding-details reply.
        it.putExtra("marryId", marryInfo.getMarryId());
        startMyActivity(it);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        NewFriendInfo info;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // Pages 0, 1 and 2 map to the three tabs. Clicking the tab lets its own handler switch
            // content, and other indices are ignored. info must be set before any page change.
            switch (arg0) {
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

}
