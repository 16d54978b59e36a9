/*
 * Builds the "me" tab that MainActivity hosts: it shows the user's cached profile, wallet figures
 * and tip dots, and opens the matching screen for each row the user taps. onCreateView binds the
 * views, subscribes to EventBus and may ask the server whether to show a rating prompt. onResume
 * sends a profile request over XMPP and at once redraws from the locally stored NewMyInfo. Later
 * GET_MY_INFO or XMPP_GET_USER_CENTER events reach updateXmppEvent and redraw through
 * updateDataRequest and refreshUserInfo. Each row tap bumps a per-entry counter in App.settings
 * before the screen opens. The EventBus subscription lives from onCreateView until onDestroy.
 */
package com.elvavan.cnmeach.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.VauthDialog;
import com.elvavan.cnmeach.common.dialog.AppPraiseDialog;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.NewTitleView;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.adswall.AdsWallActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.chat.fav.ChatFavActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.personalitydecorate.PersonalityDecorateActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.AppPraise;
import net.dalrira.NewMyInfo;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;
import net.calnovan.IqRequests;
import net.calnovan.TaskNoticeEvent;

public class GengDuoFragment extends BaseFragment {
    /**
     * Request code for opening PersonalInfo from the info row. onActivityResult acts only on
     * RESULT_OK with this code and an "is_refresh_vcard" extra of true; it then reloads the avatar
     * and asks the server for fresh info.
     */
    public static final int REQUEST_REFRESH_USER_VCARD = 12345;
    private ImageView messageHintIcon;
    private NewTitleView titleView;
    /**
     * Set from AccountManager.loadNewMyInfo() on every refreshUserInfo, so it stays null until the
     * first onResume; loadAvatar checks it for null before use.
     */
    private NewMyInfo myInfo;
    private NetworkedCacheableImageView avatarIcon,hallOfFameIcon, albumsIcon, walletIcon, myTaskIcon, vipCenterIcon,
            buyPropsIcon, dressUpIcon, mallIcon, settingIcon,relationIcon;
    private TextView nickText, idText,giftText,medalText,fansText,levelText;
    private ImageView vipLevelIcon;
    private ImageView taskNoticeIcon, settingNewTipIcon, propsNewTipIcon, authStateIcon;
    private LinearLayout giftLayout,medalLayout,fansLayout;
    private RelativeLayout infoLayout, relationLayout, albumsLayout, walletLayout, myTaskLayout
            , vipCenterLayout, buyPropsLayout, dressUpLayout, mallLayout, settingLayout;
    private RelativeLayout favLayout,cashLayout;
    private TextView albumsCountText, walletText, goldText, jindouText;
    private ImageView taskGetIconTip;
    private View cashLine,mallLine;
    /**
     * Red dot on the info row. It is visible while the "new_red_gengduo" preference is true, and
     * that preference is cleared on the first tap of the info row.
     */
    private View newRedDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity is cast to both TitleBarActivity and MainActivity, so hosting this
        // fragment in any other activity throws ClassCastException here.
        rootView = inflater.inflate(R.layout.gengduo_fragment_layout, container, false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        // Registration pairs with the unregister in onDestroy. It must come before checkAppPraise,
        // whose AppPraise reply is delivered to onEventMainThread through this bus.
        EventBus.getDefault().register(this);
        // initUI must run first: it binds every view field, and setListener inside it dereferences
        // those fields.
        initUI();
        init();
        checkAppPraise();
        return rootView;
    }

    @Override
    public void init() {
        mActivity.hideTitleBar();
        mActivity.initRefreshNewNum(null, null);
        mActivity.hideLeftButton(true);
        mActivity.hideRightButton(true);
        // Created once and reused. showSilverGiftDialog swaps in a fresh content view each time,
        // and onDestroy dismisses the dialog if it is still showing.
        giftDialog = new Dialog(getActivity(), R.style.MyBallDialog);
    }
    @Override
    public void setListener() {
        // Every tappable row sends its click to onClick, which chooses the action by view id.
        infoLayout.setOnClickListener(this);
        authStateIcon.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        relationLayout.setOnClickListener(this);
        albumsLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        myTaskLayout.setOnClickListener(this);
        vipCenterLayout.setOnClickListener(this);
        buyPropsLayout.setOnClickListener(this);
        dressUpLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One-time flag for the whole install. It is saved before the runnable is posted, so the
        // runnable runs at most once even if it fails. Posting to authStateIcon defers the work
        // until the view's message queue runs it, after layout.
        if (!PreferenceUtils.getBooleanVal("isReadGengduo",false)){
            PreferenceUtils.saveBooleanVal("isReadGengduo",true);
            authStateIcon.post(new FirstReadRunnable(this));
        }
        // A new PetShowFragment is added to pet_content on each onActivityCreated.
        // commitAllowingStateLoss lets the commit go through even after state is saved, but then
        // it is not restored. App.myVcard must already be set.
        petShowFragment = new PetShowFragment(App.myVcard.getIdFromJid(), true, "me");
        getChildFragmentManager().beginTransaction().add(R.id.pet_content, petShowFragment).commitAllowingStateLoss();
    }

    @Override
    public void initUI() {
        titleView = (NewTitleView)findViewById(R.id.view_title);
        titleView.setTitleText("我");
        titleView.setBackIsVisible(false);
        messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);
        petContent = findViewById(R.id.pet_content);
        avatarIcon = (NetworkedCacheableImageView) findViewById(R.id.my_icon);
        hallOfFameIcon = (NetworkedCacheableImageView) findViewById(R.id.honor_halloffame);
        authStateIcon = (ImageView) findViewById(R.id.my_authentication_state);
        vipLevelIcon = (ImageView) findViewById(R.id.viplevel_iv);
        nickText = (TextView) findViewById(R.id.my_nick);
        idText = (TextView) findViewById(R.id.my_id);
        infoLayout = (RelativeLayout) findViewById(R.id.my_info_layout);
        levelText = (TextView) findViewById(R.id.tv_level);
        newRedDot = findViewById(R.id.new_red);

        giftText = (TextView) findViewById(R.id.tv_gift);
        medalText = (TextView) findViewById(R.id.tv_medal);
        fansText = (TextView) findViewById(R.id.tv_fans);

        giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
        medalLayout = (LinearLayout) findViewById(R.id.ll_medal);
        fansLayout = (LinearLayout) findViewById(R.id.ll_fans);

        relationLayout = (RelativeLayout) findViewById(R.id.rl_myrelation);
        albumsLayout = (RelativeLayout) findViewById(R.id.rl_albums);
        favLayout = (RelativeLayout) findViewById(R.id.rl_fav);
        walletLayout = (RelativeLayout) findViewById(R.id.rl_wallet);
        myTaskLayout = (RelativeLayout) findViewById(R.id.rl_mytask);
        vipCenterLayout = (RelativeLayout) findViewById(R.id.rl_vipcenter);
        buyPropsLayout = (RelativeLayout) findViewById(R.id.rl_buyprops);
        dressUpLayout = (RelativeLayout) findViewById(R.id.rl_dressup);
        mallLayout = (RelativeLayout) findViewById(R.id.rl_mall);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);
        cashLayout = (RelativeLayout) findViewById(R.id.rl_cash);

        cashLine = findViewById(R.id.v_line_cash);
        mallLine = findViewById(R.id.v_line_mall);

        albumsCountText = (TextView) findViewById(R.id.tv_albums);
        walletText = (TextView) findViewById(R.id.tv_wallet);
        goldText = (TextView) findViewById(R.id.tv_wallet_2);
        jindouText = (TextView) findViewById(R.id.tv_wallet_3);

        settingNewTipIcon = (ImageView) findViewById(R.id.iv_setting_new_tip);
        propsNewTipIcon = (ImageView) findViewById(R.id.iv_props_new_tip);
        taskNoticeIcon = (ImageView) findViewById(R.id.iv_task_notice);
        taskGetIconTip = (ImageView) findViewById(R.id.iv_task_get_icon_tip);

        relationIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_relation);
        albumsIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_albums);
        walletIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_wallet);
        myTaskIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_mytask);
        vipCenterIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_vipcenter);
        buyPropsIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_buyprops);
        dressUpIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_dressup);
        mallIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_mall);
        settingIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_setting);

        setListener();
        // Defaults to true, so a fresh install shows the dot until the info row is tapped.
        if(PreferenceUtils.getBooleanVal("new_red_gengduo", true)){
            newRedDot.setVisibility(View.VISIBLE);
        } else {
            newRedDot.setVisibility(View.GONE);
        }
        // When this channel check is true, the mall and cash rows and their divider lines are
        // removed from layout. Otherwise all four are shown.
        if(App.isHuaweiOrOppoDownload()){
            makeGone(mallLayout);
            makeGone(mallLine);
            makeGone(cashLayout);
            makeGone(cashLine);
        }else{
            showView(mallLayout);
            showView(mallLine);
            showView(cashLayout);
            showView(cashLine);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onStart() {
        super.onStart();
        LogcatUtil.log("GengDuoFragment onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a shown dialog from outliving the destroyed fragment's window.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    //局部刷新我tab按钮处的任务小圆点
    public void onEventMainThread(TaskNoticeEvent event) {
        // The dot follows the global App.isTaskCompletedNotify flag, not the event's content. The
        // catch absorbs a null or non-MainActivity getActivity() when the event arrives after the
        // fragment is detached.
        try {
            if (App.isTaskCompletedNotify) {
                //显示小圆点
                GiftItemView.showDot(taskNoticeIcon);
            } else {
                //隐藏小圆点
                GiftItemView.hideDot(taskNoticeIcon);
            }
            ((MainActivity) getActivity()).isShowMeNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//    检测是否弹出新的app评分dialog
    private void checkAppPraise() {
        // The saved time is a millisecond string, and it is parsed with Long.parseLong below. A
        // non-numeric value would throw NumberFormatException.
        String lastTime = ACache.get(mActivity).getAsString(MyConstants.APP_PRAISE_LATER_TIME);
        boolean isClicked = ACache.get(mActivity).getAsBoolean(MyConstants.APP_PRAISE_LATER_CLICK,false);
        // First case: the user never chose "later" and the dialog says it should show. The request
        // is sent and nothing else is checked.
        if (!isClicked && AppPraiseDialog.shouldShow()){
            IqRequests.sendGoodPraisePop();
            return;
        }
//        判断本地缓存的点击时间是哪天
        if(!TextUtils.isEmpty(lastTime)){
            // Both times are reduced to formatted dates before comparing, so only the calendar day
            // counts, not the hours between them.
            int differnceDay = TimeUtils.daysBetween(TimeUtils.formatDate(System.currentTimeMillis()),
                    TimeUtils.formatDate(Long.parseLong(lastTime)));
//        若为跟当前时间的第二天，则再次发起请求
            if (isClicked && differnceDay == 1){
                IqRequests.sendGoodPraisePop();
            }
        }
    }
//    app评分dialog协议回调
    public void onEventMainThread(AppPraise event) {
        // A null event or an empty description shows nothing. Otherwise a new dialog is built for
        // every event received.
        if (event != null && !TextUtils.isEmpty(event.getDes())){
            new AppPraiseDialog(getActivity(),event).show();
        }
    }

    private void requestMyInfo() {
        // Sends only when sending is enabled and the static adapter exists. Otherwise nothing
        // happens and the screen keeps its cached data.
        if (App.isSendDataEnable() && TalreraService.adapter != null) {
            TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
        }
    }

    private void refreshUserInfo() {
        // Reads the locally stored profile, not the network. Every header field below is redrawn
        // from this one snapshot.
        myInfo = AccountManager.loadNewMyInfo();
        nickText.setText(myInfo.getNick());
        // DataUtils.setNick is given the nick together with the vip and famous levels, and it runs
        // after the plain setText on the same view.
        DataUtils.setNick(nickText,
                myInfo.getNick(),
                myInfo.getViplevel(),
                myInfo.getFamouslevel());
        idText.setText("ID:"+App.myAccount.getUsername());
        // An empty level hides the badge. A level of "12" shows "LV12".
        if(TextUtils.isEmpty(myInfo.getLevel())){
            levelText.setVisibility(View.GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText("LV"+myInfo.getLevel());
        }
        giftText.setText(myInfo.getGift_count());
        medalText.setText(myInfo.getHonors_count());
        fansText.setText(myInfo. getFans_count());
        DataUtils.setVip(myInfo.getViplevel(), vipLevelIcon,false);
        DataUtils.setZhaoziImg(hallOfFameIcon,myInfo.getBorder());
        DataUtils.setHeadVerificationNew(myInfo.getVauthed(), authStateIcon);
        loadAvatar();

        // The album count goes in parentheses: "5" shows as "(5)", and empty shows as "(0)".
        if (!TextUtils.isEmpty(myInfo.getNumOfPic())) {
            albumsCountText.setText("(" + myInfo.getNumOfPic() + ")");
        }else{
            albumsCountText.setText("(0)");
        }
        // With privilege 1, gold and the second currency get their own lines and walletText
        // becomes a badge. Otherwise both amounts share walletText in gray, such as "title: 30
        // title: 5", and goldText and jindouText are left as they are.
        if(App.myVcard.privilege ==1){
            goldText.setText(getString(R.string.exchange_gold_title)+":"+myInfo.getGold());
            goldText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
            jindouText.setText(getString(R.string.string_yuanbao)+":"+myInfo.getJindou());
            jindouText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
            walletText.setText(getString(R.string.string_discount));
            walletText.setTextColor(Color.WHITE);
            walletText.setBackgroundResource(R.drawable.oneself_icon_privilege);
        }else{
            String goldString = getString(R.string.exchange_gold_title)+": "+myInfo.getGold() + "  "+getString(R.string.string_yuanbao)+": "+myInfo.getJindou();
            walletText.setText(goldString);
            walletText.setTextColor(mActivity.getResources().getColor(R.color.c_808080));
        }

        // The same dot logic runs in onResume and in the TaskNoticeEvent handler, so the dot
        // matches App.isTaskCompletedNotify whichever runs last.
        if (App.isTaskCompletedNotify) {
            //显示小圆点
            GiftItemView.showDot(taskNoticeIcon);
        } else {
            //隐藏小圆点
            GiftItemView.hideDot(taskNoticeIcon);
        }
        ((MainActivity) getActivity()).isShowMeNotice();

        // Glamour is parsed as an int. "25" passes the threshold of 20 and "19" does not. A
        // non-numeric non-empty value throws NumberFormatException.
        if (!TextUtils.isEmpty(App.myVcard.getGlamour()) && Integer.parseInt(App.myVcard.getGlamour())>=20){
            // 拿到银礼
            if (AlarmManager.getInstance().isNewUser() && PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG, true)) {
                showSilverGiftDialog();
            }
        }
    }

    //显示拿到银礼dialog
    Dialog giftDialog;

    private void showSilverGiftDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.gift_dialog, null);
        // The content view is sized to the full screen width with wrapped height. The dialog
        // cannot be dismissed by touching outside it.
        giftDialog.setContentView(dialogView, new android.view.ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        giftDialog.setCanceledOnTouchOutside(false);
        BabushkaText babushkaText = (BabushkaText) dialogView.findViewById(R.id.msg);
        Button buttonLeft = (Button) dialogView.findViewById(R.id.bt_left);
        Button buttonRight = (Button) dialogView.findViewById(R.id.bt_right);
        // 设置头像
        ((NetworkedCacheableImageView) dialogView.findViewById(R.id.icon)).setImageResource(R.drawable.xiuqiu_guanfan_touxiang);
        // The dialog is reused, so reset clears spans left from a previous showing. The parts then
        // alternate gray text with highlighted text, and display renders them.
        babushkaText.reset();
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart("恭喜你获得")
                        .textColor(getResources().getColor(R.color.gift_dialog_text_gray))
                        .build());
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart(App.myVcard.getGlamour() + "魅力值")
                        .textColor(getResources().getColor(R.color.left_menu_tv_on))
                        .build());
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart("。得到魅力值可以登上荣耀的")
                        .textColor(getResources().getColor(R.color.gift_dialog_text_gray))
                        .build());
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart("新人榜")
                        .textColor(getResources().getColor(R.color.left_menu_tv_on))
                        .build());
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart("和")
                        .textColor(getResources().getColor(R.color.gift_dialog_text_gray))
                        .build());
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart("魅力榜")
                        .textColor(getResources().getColor(R.color.left_menu_tv_on))
                        .build());
        babushkaText.addSpan(
                new BabushkaText.SpanTextBuilder.SpanTextPart("哦")
                        .textColor(getResources().getColor(R.color.gift_dialog_text_gray))
                        .build());
        babushkaText.display();
        buttonRight.setText("去看看");
        buttonLeft.setText("以后再看");
        buttonLeft.setVisibility(View.VISIBLE);
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setTextColor(getActivity().getResources().getColor(R.color.white));
        buttonLeft.setTextColor(getActivity().getResources().getColor(R.color.item_left_text_bg));
        buttonRight.setBackgroundResource(R.drawable.dialogbox_button_ok_selector);
        buttonLeft.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
        // Both listeners receive this fragment; what each button does lives in those classes.
        buttonLeft.setOnClickListener(new LaterClickListener(this));
        buttonRight.setOnClickListener(new LookClickListener(this));
        // The per-username flag is saved right after show, so this dialog appears at most once per
        // account.
        giftDialog.show();
        // 设置不再每次登陆提示收银礼
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG, false);
    }


    private void loadAvatar() {
        // With myInfo still null, nothing is drawn, so calls before the first refreshUserInfo have
        // no effect.
        if (myInfo!=null){
        String avatar = myInfo.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar value is reduced to its bare file id before loading. An empty avatar
            // falls back to the built-in default drawable.
            String iconImageName = App.getBareFileId(avatar);
            avatarIcon.loadImage(iconImageName,
                    false, 100.0F, getClass().getSimpleName());

        } else {
            avatarIcon.setImageResource(R.drawable.yuanliangwo);
        }
        }

    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_REFRESH_USER_VCARD) {
                if (intent != null) {
                    if (intent.getBooleanExtra("is_refresh_vcard", false)) {
                        loadAvatar();
                        requestMyInfo();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent first, but the redraw below uses local data at once. Fresher data
        // arrives later through updateXmppEvent.
        requestMyInfo();
        updateTaskTipVisibility();
        updateSettingTipVisibility();
        updatePropsTipVisibility();
        refreshUserInfo();
        //局部刷新我tab按钮处的任务小圆点
        try {
            if (App.isTaskCompletedNotify) {
                //显示小圆点
                GiftItemView.showDot(taskNoticeIcon);
            } else {
                //隐藏小圆点
                GiftItemView.hideDot(taskNoticeIcon);
            }
            ((MainActivity) getActivity()).isShowMeNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repeats the avatar load that refreshUserInfo has already done.
        loadAvatar();
    }

    private void updateTaskTipVisibility() {
        // Defaults to false, so the task tip shows only after this per-user flag has been set
        // true.
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP, false)) {
            taskGetIconTip.setVisibility(View.VISIBLE);
        } else {
            taskGetIconTip.setVisibility(View.GONE);
        }
    }

    private void updatePropsTipVisibility() {
        // Defaults to true, so the props tip shows until this flag is cleared.
        if (PreferenceUtils.getBooleanVal(MyConstants.FIRST_INTO_BUY_PROPS, true)) {
            propsNewTipIcon.setVisibility(View.VISIBLE);
        } else {
            propsNewTipIcon.setVisibility(View.GONE);
        }
    }

    private void updateSettingTipVisibility() {
        // The tip hides only when both per-user flags are false. Both default to true, so a new
        // account sees it.
        if (!isSettingGiftTipShown() && !isMimiTipShown()) {
            settingNewTipIcon.setVisibility(View.GONE);
        } else {
            settingNewTipIcon.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSettingGiftTipShown() {
        return PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_SETTING_FORGIFT_TIP, true);
    }

    private boolean isMimiTipShown() {
        return PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_MIMI_TIP, true);
    }

    @Override
    public void onClick(View v) {
        // Stays null for branches that open their own screen or show a dialog, such as the info
        // row, fav and mall. Nothing is then started at the end of the method.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.my_info_layout://个人账号信息
                // Each counter is read, incremented and written back with a synchronous commit
                // before the navigation.
                App.settings.edit().putInt("class_personal_info",
                        App.settings.getInt("class_personal_info",0)+1).commit();
                PreferenceUtils.saveBooleanVal("new_red_gengduo", false);
                newRedDot.setVisibility(View.GONE);
                // Uses startActivityForResult so the returning PersonalInfo can trigger the
                // refresh in onActivityResult.
                startActivityForResult(new Intent(mActivity,PersonalInfo.class), REQUEST_REFRESH_USER_VCARD);
                break;
            case R.id.my_authentication_state://认证状态
                App.settings.edit().putInt("class_personal_auth",
                        App.settings.getInt("class_personal_auth",0)+1).commit();
                // A value of 1 shows the verified dialog with its link. Any other value opens
                // NewVauthActivity instead.
                if(myInfo.getVauthed() == 1){
                    VauthDialog vauthDialog = new VauthDialog(getActivity());
                    vauthDialog.setVauthed(true);
                    vauthDialog.setVauthUrl(myInfo.getVauthUrl());
                    vauthDialog.show();
                } else {
                    intent =  new Intent(mActivity, NewVauthActivity.class);
                }
                break;
            case R.id.ll_gift:
                App.settings.edit().putInt("class_personal_gift",
                        App.settings.getInt("class_personal_gift",0)+1).commit();
                intent = new Intent(mActivity,SettingReceivedgiftActivity.class);
                break;
            case R.id.ll_medal:
                App.settings.edit().putInt("class_personal_honors",
                        App.settings.getInt("class_personal_honors",0)+1).commit();
                intent = new Intent(mActivity,MedalActivity.class);
                intent.putExtra("user", App.myVcard);
                UmengUtils.onEvent(getActivity(), "CLICK_MY_MEDALS",null,null);
                break;
            case R.id.ll_fans:
                App.settings.edit().putInt("class_personal_fans",
                        App.settings.getInt("class_personal_fans",0)+1).commit();
                intent = new Intent(mActivity,CollectionActivity.class);
                intent.putExtra("fans",false);
                break;
            case R.id.rl_myrelation:
                App.settings.edit().putInt("class_personal_relations",
                        App.settings.getInt("class_personal_relations",0)+1).commit();
                intent = new Intent(mActivity,MyRelationActivity.class);
                break;
            case R.id.rl_albums:
                App.settings.edit().putInt("class_personal_albums",
                        App.settings.getInt("class_personal_albums",0)+1).commit();
                intent = new Intent(mActivity,PhotoActivity.class);
                intent.putExtra("isMyIcon", true);
                break;
            case R.id.rl_fav://聊天收藏
                startActivity(new Intent(mActivity, ChatFavActivity.class));
                break;
            case R.id.rl_wallet:
                App.settings.edit().putInt("class_wallet",
                        App.settings.getInt("class_wallet",0)+1).commit();
                intent = new Intent(mActivity,MyWallet.class);
                intent.putExtra("isFromGengduo", true);
                break;
            case R.id.rl_mytask:
                App.settings.edit().putInt("class_personal_task",
                        App.settings.getInt("class_personal_task",0)+1).commit();
                // Returns directly because NewTaskHomeActivity.start launches the screen itself,
                // so the shared start at the end is skipped.
                NewTaskHomeActivity.start(getActivity());
                return;
            case R.id.rl_vipcenter:
                App.settings.edit().putInt("class_personal_club",
                        App.settings.getInt("class_personal_club",0)+1).commit();
                intent = new Intent(mActivity,VipCenterActivity.class);
                break;
            case R.id.rl_buyprops:
                App.settings.edit().putInt("class_personal_props",
                        App.settings.getInt("class_personal_props",0)+1).commit();
                intent = new Intent(mActivity,AllMallMainActivity.class);
                intent.putExtra("isFromUserCenter", true);
                break;
            case R.id.rl_dressup:
                App.settings.edit().putInt("class_personal_dressup",
                        App.settings.getInt("class_personal_dressup",0)+1).commit();
                intent = new Intent(mActivity,PersonalityDecorateActivity.class);
                break;
            case R.id.rl_mall:
                App.settings.edit().putInt("class_personal_mall",
                        App.settings.getInt("class_personal_mall",0)+1).commit();
                WebViewManager.getInstance().gotoPointShopWeb(mActivity);
                break;
            case R.id.rl_cash:
                // The cash row opens the generic web screen with a fixed URL and a null title,
                // passed as the "config" extra.
                WebPageConfig webPageConfig = new WebPageConfig();
                webPageConfig.setTitle(null);
                webPageConfig.setUrl(VersionConfig.GOTO_CASH_WITHDRAW_URL);
                intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("config", webPageConfig);
                break;
            case R.id.rl_setting:
                App.settings.edit().putInt("class_personal_set",
                        App.settings.getInt("class_personal_set",0)+1).commit();
                intent = new Intent(mActivity,SystemSettingActivity.class);
                break;

        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }

    /**
     * Synchronized on this fragment; both profile-related XMPP events funnel through here into
     * refreshUserInfo.
     */
    public synchronized void updateDataRequest() {
        refreshUserInfo();
    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        // Event types not listed here are left to BaseFragment's own handling in the super call.
        if (event.getType() == ALXmppEventType.XMPP_CHECK_ADS_WALL) {
            handleAdsWall(event);
        } else if (event.getType() == ALXmppEventType.XMPP_GET_USER_CENTER) {
            updateDataRequest();
        } else if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(mActivity,messageHintIcon);
        } else if (event.getType() == ALXmppEventType.GET_MY_INFO) {
            updateDataRequest();
        }
    }

    private void handleAdsWall(final ALXmppEvent event) {
        // The loading progress is dismissed first, whatever response code follows.
        if (mActivity != null)
            mActivity.dismissLoadingProgress();
        int responseCode = event.getResponseCode();
        // Only response code 0 is processed; any other code ends the method after the dismiss.
        if (responseCode == 0) {
            // Unchecked cast: event data that is not an ArrayList throws ClassCastException here.
            final ArrayList<String> ads = (ArrayList<String>) event.getData();

            if (ads == null || ads.size() <= 0)
                return;

            // Two fixed names are removed by index, one occurrence each. For example, a
            // three-entry list holding both names drops to one entry.
            if (ads.indexOf("youmi") != -1) {
                ads.remove(ads.indexOf("youmi"));
            }
            if (ads.indexOf("domob") != -1) {
                ads.remove(ads.indexOf("domob"));
            }
            if (ads.isEmpty())
                return;
            // A single remaining entry never opens the wall screen; only one specific name logs an
            // analytics event. Two or more entries open AdsWallActivity with the filtered list.
            if (ads.size() == 1) {
                String adsType = ads.get(0);
                if ("dianle".equals(adsType) && mActivity != null) {
                    UmengUtils.onEvent(mActivity, "VIEW_MONEY_WALL", null, null);
                }
            } else {
                if (mActivity != null) {

                    Intent intent = new Intent(mActivity, AdsWallActivity.class);
                    intent.putExtra("ads", ads);
                    mActivity.startMyActivity(intent);

                }
            }
        }
    }

    /**
     * Hides the pet's bubble on each forwarded touch. The catch covers petShowFragment being null
     * before onActivityCreated, or its bubble view being null.
     */
    public void dispatchTouchEvent(MotionEvent event){
        try {
            petShowFragment.tvPaopao.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Assigned in onActivityCreated and replaced on each call there.
     */
    private PetShowFragment petShowFragment;
    /**
     * Bound to pet_content in initUI; the same container receives the pet fragment.
     */
    private View petContent;
}
