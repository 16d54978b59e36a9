/*
 * Drives the discovery screen, a grid of entry layouts. Clicking an entry bumps that entry's usage
 * counter in App.settings and opens an activity, a web page or an installed app. onCreateView
 * inflates rootView2, registers with EventBus, looks up views, registers a broadcast receiver and
 * wires clicks, in that order. onActivityCreated requests the daily activity and posts
 * FindFragmentTask after 2 s, and onResume refreshes badges from stored flags. The daily-activity
 * event fills activityGuide and enables the activity entry; classes in the package reach back
 * through package-private fields such as rootView2 and bottomImage.
 */
package com.elvavan.cnmeach.module.newfind;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.view.NewTitleView;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.browser.DmLiveWebViewActivity;
import com.elvavan.cnmeach.module.browser.SlideWebViewActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.gameinteractiveapp.VoiceLiveIntent;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.kgehome.KgeMainActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.xazu.MasterAndApprenticeActivity;

import de.greenrobot.event.EventBus;

import java.util.Date;

import net.dalrira.DayActivityEvent;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
import net.calnovan.IqRequests;

public class NewFindFragment extends BaseFragment {
    private ImageView medalNewNum;
    private ImageView firstBallTip;
    private RelativeLayout ballLayout;
    private RelativeLayout ktvLayout;
    private RelativeLayout shimenLayout;
    private ImageView ktvNewImage;
    private RelativeLayout marryHallLayout;
    private RelativeLayout brotherLayout;
    private RelativeLayout leyuanGameLayout;
    private RelativeLayout celebrityLayout;
    private RelativeLayout medalLayout;
    private RelativeLayout activityLayout;
    private RelativeLayout heartbeatLayout;
    private ImageView heartbeatNewImage;
    private TextView ballNewNum;
    /**
     * Root of the inflated layout, assigned in onCreateView. Every view lookup in this class goes
     * through it, and AnimationDownloadListener posts its delayed removal on it.
     */
    View rootView2;
    private ImageView ballUnreadTip;
    private ImageView marryIconTip;
    private ImageView ballHotTip;
    /**
     * Last value of NEW_GAME read by updateParkNew.
     */
    private boolean newGameEnabled;
    /**
     * Settings key for the park "new" badge; a missing value counts as false.
     */
    public static String NEW_GAME = "new_game";

    /**
     * Pairs with the registration in onCreateView; without it EventBus would keep this fragment
     * and keep calling onEventMainThread after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: rootView2 must exist before initUI looks views up, and initUI must assign the
     * layout fields before setListener and init use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_newfind_new, null);
        // The host must be castable to both TitleBarActivity and MainActivity; otherwise these
        // casts throw ClassCastException.
        mActivity = (TitleBarActivity) getActivity();
        mainActivity= (MainActivity) getActivity();
        EventBus.getDefault().register(this);
        initUI();
        init();
        registerUnreadReceiver();
        setListener();
        prefetchIcons();
        return rootView2;
    }

    /**
     * EventBus calls this on the main thread when the daily activity requested in
     * onActivityCreated arrives. The activity entry gets its click listener only here, so
     * onClick's activity case always finds dayActivity set. The time of receipt is stored in
     * milliseconds under "day_activity".
     */
    public void onEventMainThread(DayActivityEvent event) {
        activityLayout.setOnClickListener(this);
        PreferenceUtils.saveLongVal("day_activity", new Date().getTime());
        DayActivityEvent.DayActivity day_activity = event.day_activity;
        dayActivity=day_activity;
        // The guide is shown, then hidden again if the name is empty; its text is set either way,
        // and INVISIBLE keeps its space in the layout.
        activityGuide.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(day_activity.name)) {
            activityGuide.setVisibility(View.INVISIBLE);
        }
        activityGuide.setText(day_activity.name);
        // font is parsed as the background colour; an unparsable value is printed and the previous
        // background stays.
        try {
            activityGuide.setBackgroundColor(Color.parseColor(day_activity.font));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Called from onCreateView after initUI: sets the park badge and hides the host's title bar.
     */
    @Override
    public void init() {
        updateParkNew();
        mActivity.hideTitleBar();
    }

    /**
     * Re-reads NEW_GAME on each call: true shows iv_park_new, and false hides it with GONE so it
     * takes no space.
     */
    private void updateParkNew() {
        newGameEnabled = App.settings.getBoolean(NEW_GAME, false);
        if (newGameEnabled)
            rootView2.findViewById(R.id.iv_park_new).setVisibility(View.VISIBLE);
        else
            rootView2.findViewById(R.id.iv_park_new).setVisibility(View.GONE);
    }

    /**
     * Assigned in onActivityCreated rather than initUI, so it is null during onCreateView.
     */
    TextView leyuanGameText;

    /**
     * Requests today's activity, whose answer comes back as a DayActivityEvent, then posts
     * FindFragmentTask on rootView2 to run 2000 ms later.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leyuanGameText = (TextView) rootView2.findViewById(R.id.tv_leyuan_game);
        IqRequests.requestDayActivity();
        rootView2.postDelayed(new FindFragmentTask(this),2000);
    }

    /**
     * Runs on every return to the screen, so flags and counts changed while the fragment was
     * paused are reflected in the badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTips();
        loadPendingNotice();
        updateBallUnread();
    }

    /**
     * Each helper touches at most its own badge view, so the order of these calls has no effect.
     */
    private void refreshTips() {
        updateBallFirstTip();
        updateMarryTip();
        updateThrowBallTip();
        updateKtvTip();
        checkVoiceLiveTip();
        updateMedalHonor();
        checkDuimianLiveTip();
        updateHeartChannelTip();
    }

    /**
     * Needs initUI to have run, because the layout fields used here are assigned there. ll_near is
     * wired in initUI, and rl_activity only in onEventMainThread once a daily activity has
     * arrived.
     */
    @Override
    public void setListener() {
        ballLayout.setOnClickListener(this);
        marryHallLayout.setOnClickListener(this);
        brotherLayout.setOnClickListener(this);
        leyuanGameLayout.setOnClickListener(this);
        celebrityLayout.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        ktvLayout.setOnClickListener(this);
        shimenLayout.setOnClickListener(this);
        heartbeatLayout.setOnClickListener(this);
        rootView2.findViewById(R.id.rl_org).setOnClickListener(this);
        rootView2.findViewById(R.id.rl_voice_live).setOnClickListener(this);
        rootView2.findViewById(R.id.rl_duimian_live).setOnClickListener(this);
        rootView2.findViewById(R.id.rl_room).setOnClickListener(this);
        rootView2.findViewById(R.id.rl_game).setOnClickListener(this);
        rootView2.findViewById(R.id.rl_car).setOnClickListener(this);
    }

    ImageView shimenNewNum;
    private NewTitleView titleView;
    private NetworkedCacheableImageView gameImage;
    private LinearLayout nearLayout;
    private View nearLine;
    private TextView activityGuide;
    /**
     * Latest daily activity from onEventMainThread; null until one arrives.
     */
    private DayActivityEvent.DayActivity dayActivity;

    /**
     * Looks up every view the fragment keeps, sets the fixed title without a back button, and
     * shows or hides the nearby entry according to the download source.
     */
    @Override
    public void initUI() {
        titleView = (NewTitleView) rootView2.findViewById(R.id.view_title);
        titleView.setTitleText("发现");
        titleView.setBackIsVisible(false);

        // Left as the layout defines it; AnimationDownloadListener later shows it and
        // RemoveAnimationRunnable hides it.
        bottomImage= (NetworkedCacheableImageView) rootView2.findViewById(R.id.bottom);

        // 功能布局
        ballLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_ball);
        marryHallLayout = (RelativeLayout) rootView2
                .findViewById(R.id.rl_marry_hall);
        brotherLayout = (RelativeLayout) rootView2
                .findViewById(R.id.rl_brother);
        ktvLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_ktv);
        leyuanGameLayout = (RelativeLayout) rootView2
                .findViewById(R.id.rl_leyuan_game);
        celebrityLayout = (RelativeLayout) rootView2
                .findViewById(R.id.rl_celebrity);
        medalLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_medal);
        activityLayout = (RelativeLayout) rootView2
                .findViewById(R.id.rl_activity);
        heartbeatLayout = (RelativeLayout) rootView2
                .findViewById(R.id.rl_heartbeat_channel);
        shimenLayout = (RelativeLayout) rootView2.findViewById(R.id.rl_shimen);
        ballNewNum = (TextView) rootView2.findViewById(R.id.iv_ball_new_num);// 喵星新未读消息个数
        medalNewNum = (ImageView) rootView2.findViewById(R.id.iv_medal_new_num);
        // 喵星new提示
        firstBallTip = (ImageView) rootView2
                .findViewById(R.id.iv_fistin_ball_tip);
        ballUnreadTip = (ImageView) rootView2
                .findViewById(R.id.iv_ball_new_unread_tip);
        marryIconTip = (ImageView) rootView2
                .findViewById(R.id.iv_marry_xi_icon_tip);
        ballHotTip = (ImageView) rootView2.findViewById(R.id.iv_ball_hot_icon_tip);
        ktvNewImage = (ImageView) rootView2.findViewById(R.id.iv_ktv_new);
        heartbeatNewImage = (ImageView) rootView2
                .findViewById(R.id.iv_heartbeat_channel_new);
        shimenNewNum = (ImageView) rootView2.findViewById(R.id.iv_shimen_new_num);
        activityGuide = (TextView) rootView2.findViewById(R.id.activity_guide);
        gameImage = (NetworkedCacheableImageView) rootView2
                .findViewById(R.id.iv_game);
        // The nearby entry is wired here rather than in setListener; its click opens
        // NewLookActivity with type "near".
        rootView2.findViewById(R.id.ll_near).setOnClickListener(this);
        nearLayout = (LinearLayout) rootView2.findViewById(R.id.ll_near_layout);
        nearLine = rootView2.findViewById(R.id.v_near_line);

        // Only an exact match of App.downLoadUrl against this literal hides the nearby entry and
        // its divider; any other value, including null, shows them.
        if ("oppo.com".equals(App.downLoadUrl)) { // 不可见
            makeGone(nearLayout);
            makeGone(nearLine);
        } else {// 可见操作
            showView(nearLayout);
            showView(nearLine);
        }
        if (App.isHuaweiOrOppoDownload()) {
        }
    }

    /**
     * Requests one icon entry per key each time the view is created; the returned beans are not
     * kept here.
     */
    private void prefetchIcons() {// 预抓取图标
        AppIconImageOptionUtil.getIconBean("hot_botton");
        AppIconImageOptionUtil.getIconBean("nearby_botton");
        AppIconImageOptionUtil.getIconBean("tball_botton");
        AppIconImageOptionUtil.getIconBean("marry_botton");
        AppIconImageOptionUtil.getIconBean("friend_botton");
        AppIconImageOptionUtil.getIconBean("sig_botton");
        AppIconImageOptionUtil.getIconBean("famous_botton");
        AppIconImageOptionUtil.getIconBean("medal_place_botton");
        AppIconImageOptionUtil.getIconBean("act_botton");
        AppIconImageOptionUtil.getIconBean("game_botton");
        AppIconImageOptionUtil.getIconBean("sing_botton");
        AppIconImageOptionUtil.getIconBean("eden_botton");
    }


    /**
     * Package-private so AnimationDownloadListener and RemoveAnimationRunnable can show and hide
     * it.
     */
    NetworkedCacheableImageView bottomImage;

    /**
     * While false, a click on the park entry only opens the plugin progress dialog; nothing is
     * launched or counted.
     */
    boolean  leyuanReady=false;

    /**
     * Unregisters the receiver that registerUnreadReceiver attached to the host activity; skipped
     * when the fragment is detached and getActivity() returns null.
     */
    @Override
    public void destroy() {
        if (unreadReceiver != null) {
            if (getActivity()!=null) {
                getActivity().unregisterReceiver(unreadReceiver);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    /**
     * Each launching entry follows the same steps: read its counter from App.settings, store it
     * plus one with a synchronous commit, and build an Intent, which the call at the end launches.
     * Voice live returns early and starts its own activity, and rl_room or an unknown id leaves i
     * null, so nothing starts.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;

        switch (v.getId()) {
            case R.id.rl_org:
                // Pre-increment stores the new value: a stored 4 becomes 5, and a missing key
                // becomes 1.
                int classOrg = App.settings.getInt("class_org", 0);
                App.settings.edit().putInt("class_org", ++classOrg).commit();
                i = new Intent(getActivity(),OrganizationActivity.class);
                break;
            case R.id.rl_voice_live:
                // The user's voice-live first-use flag is cleared before the branches below, so it
                // is cleared whether or not the launch works.
                PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()+MyConstants.FIRST_REGISTER_USER_VOICE_LIVE_TIP, false);
                // Three outcomes, each returning before the shared launch: start the installed app
                // directly, show the download dialog if MainActivity says the download is done, or
                // mark the click and show loading progress.
                if (App.isInstallVoiceLive) {
                    try {
                        final PackageManager pm = getActivity().getPackageManager();
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // entry; any exception while launching is printed and the click ends.
                        Intent intent = pm.getLaunchIntentForPackage("com.talrera.voicebroadcast");
                        i = new VoiceLiveIntent(intent);
                        startActivity(i);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (mainActivity.isDownload) {
                    mainActivity.showVoiceLiveDialog();
                } else {
                    mainActivity.isClickVoiceLive = true;
                    mainActivity.showLoadingProgress();
                }
                return;
            case R.id.ll_near:
                int classNear = App.settings.getInt("class_near", 0);
                App.settings.edit().putInt("class_near", ++classNear).commit();
                // mActivity is the same host object as getActivity(), cast in onCreateView.
                i = new Intent(mActivity, NewLookActivity.class);
                i.putExtra("type","near");
                break;
            case R.id.rl_ball:
                int classBall = App.settings.getInt("class_ball", 0);

                App.settings.edit().putInt("class_ball", ++classBall).commit();

                i = new Intent(getActivity(), ThrowBallMapActivity.class);

                break;
            case R.id.rl_marry_hall:
                int classMarry = App.settings.getInt("class_arriage_hall", 0);
                App.settings.edit().putInt("class_arriage_hall", ++classMarry)
                        .commit();

                i = new Intent(getActivity(), LiTangActivity.class);
                i.putExtra("iswedding", true);
                break;
            case R.id.rl_brother:
                int classSworn = App.settings.getInt("class_sworn", 0);
                App.settings.edit().putInt("class_sworn", ++classSworn).commit();
                i = new Intent(getActivity(), TaoYuanJieYiActivity.class);

                break;
            case R.id.rl_shimen:
                int classShiTu = App.settings.getInt("class_dm_shimen", 0);
                App.settings.edit().putInt("class_dm_shimen", ++classShiTu).commit();
                i = new Intent(getActivity(), MasterAndApprenticeActivity.class);
                break;
            case R.id.rl_ktv:
                int classKTV = App.settings.getInt("class_dm_kge", 0);
                App.settings.edit().putInt("class_dm_kge", ++classKTV).commit();
                i = new Intent(getActivity(), KgeMainActivity.class);
                break;
            case R.id.rl_leyuan_game:
                if (!leyuanReady) {
                    showPluginProgress();
                    return;
                }

                int classty = App.settings.getInt("leyuan_interface", 0);
                App.settings.edit().putInt("leyuan_interface", ++classty).commit();
                final PackageManager pm = getActivity().getPackageManager();
                // The plugin's launch intent is wrapped in GameIntent and started by the shared
                // call below.
                Intent intent = pm.getLaunchIntentForPackage("com.looveen.game.plugin");
                i = new GameIntent(intent);

                break;
            case R.id.rl_heartbeat_channel:
                int classNum = App.settings.getInt("class_heart_channel", 0);
                App.settings.edit().putInt("class_heart_channel", ++classNum).commit();
                // The title is null; the URL is the server's mobile domain followed by the fixed
                // heart-channel suffix.
                WebPageConfig heartWebPageConfig = new WebPageConfig();
                heartWebPageConfig.setTitle(null);

                heartWebPageConfig.setUrl(App.serverInfo.getMobiledomain()
                        + VersionConfig.GOTO_HEART_CHANNEL_URL_POSTFIX);
                i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("config", heartWebPageConfig);
                i.putExtra("FromShowChannel", true);
                break;
            case R.id.rl_duimian_live:
                int classLive = App.settings.getInt("class_duimian_live", 0);
                App.settings.edit().putInt("class_duimian_live", ++classLive).commit();
                i = new Intent(getActivity(), DmLiveWebViewActivity.class);
                i.putExtra("FromShowDmLive", true);
                break;
            case R.id.rl_room:
                break;
            case R.id.rl_celebrity:
                int classMingren = App.settings.getInt("class_fame_hall", 0);
                App.settings.edit().putInt("class_fame_hall", ++classMingren).commit();
                i = new Intent(getActivity(), HallOfFameActivity.class);
                break;
            case R.id.rl_medal:
                int num = App.settings.getInt("class_honors_hall", 0);
                App.settings.edit().putInt("class_honors_hall", ++num).commit();
                i = new Intent(getActivity(), MedalActivity.class);
                i.putExtra("user", App.myVcard);
                break;
            case R.id.rl_activity:
                int activityNum = App.settings.getInt("class_actcenter", 0);
                App.settings.edit().putInt("class_actcenter", ++activityNum).commit();
                i = new Intent(getActivity(), ActiveCenterActivity.class);
                // dayActivity is non-null here because this listener is only installed by
                // onEventMainThread. A null or empty url is passed as "", and the guide is hidden
                // once the entry is opened.
                i.putExtra("url", !TextUtils.isEmpty(dayActivity.url)?dayActivity.url:"");
                activityGuide.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_game:
                int classGame = App.settings.getInt("class_game", 0);
                App.settings.edit().putInt("class_game", ++classGame).commit();
                WebPageConfig webPageConfig = new WebPageConfig();
                webPageConfig.setTitle(null);
                webPageConfig.setUrl(App.serverInfo.getMobiledomain()
                        + VersionConfig.GOTO_DUIMIAN_PLAY_GAME);
                i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("config", webPageConfig);
                break;
            case R.id.rl_car:
                int classCar = App.settings.getInt("class_car", 0);
                App.settings.edit().putInt("class_car", ++classCar).commit();
                // Unlike the other web entries, the car page uses the fixed myCarPath without the
                // mobile domain and opens in SlideWebViewActivity.
                WebPageConfig carConfig = new WebPageConfig();
                carConfig.setTitle(null);
                carConfig.setUrl(VersionConfig.myCarPath);
                i = new Intent(getActivity(), SlideWebViewActivity.class);
                i.putExtra("config", carConfig);
                i.putExtra("from_duimian_car", true);

                break;
            default:
                break;
        }

        // Single launch point for every case that built an Intent.
        if (i != null)
            startMyActivity(i);
    }

    /**
     * Created with the fragment; registerUnreadReceiver attaches it and destroy detaches it.
     */
    private BroadcastReceiver unreadReceiver = new NewFindReceiver(this);

    /**
     * Listens for new-ball, organization-info and new-honor broadcasts on the host activity, which
     * is why destroy unregisters through getActivity().
     */
    private void registerUnreadReceiver() {
        IntentFilter it = new IntentFilter();
        it.addAction("com.elvavan.cnmeach.NEW_BALL_ACTION");
        it.addAction(Events.NOTIFY_UI_ORGANIZATION_INFOR);
        it.addAction("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR");
        getActivity().registerReceiver(unreadReceiver, it);
    }

    /**
     * Shows the badge only while the flag (default true) is set and App.curVersion is exactly
     * "V5.6.0"; on any other version it is hidden.
     */
    private void updateBallFirstTip() {
        if (PreferenceUtils.getBooleanVal("isShowFirstInBallTip", true)
                && "V5.6.0".equals(App.curVersion)) {
            firstBallTip.setVisibility(View.VISIBLE);

        } else {
            firstBallTip.setVisibility(View.GONE);
        }

    }

    /**
     * The key is the username plus a constant, so each account keeps its own flag. A missing value
     * counts as true, so the badge shows until the flag is stored as false.
     */
    private void updateKtvTip() {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
                + MyConstants.FIRST_REGISTER_USER_KTV_TIP, true)) {
            ktvNewImage.setVisibility(View.VISIBLE);

        } else {
            ktvNewImage.setVisibility(View.GONE);
        }

    }

    private void checkVoiceLiveTip() {
        PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
                + MyConstants.FIRST_REGISTER_USER_VOICE_LIVE_TIP, true);
    }

    /**
     * Same per-user pattern, default true.
     */
    private void updateMarryTip() {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_MARRY_TIP, true)) {
            marryIconTip.setVisibility(View.VISIBLE);

        } else {
            marryIconTip.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other tips this defaults to false, so the hot badge stays hidden until the flag
     * is stored as true.
     */
    private void updateThrowBallTip() {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_THROW_BALL_TIP, false)) {
            ballHotTip.setVisibility(View.VISIBLE);
        } else {
            ballHotTip.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the global App.newHonorLight instead of a stored preference.
     */
    final void updateMedalHonor() {
        if (App.newHonorLight) {
            GiftItemView.show(medalNewNum);
        } else {
            GiftItemView.hide(medalNewNum);
        }
    }

    private void checkDuimianLiveTip() {
        PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
                + MyConstants.FIRST_REGISTER_USER_DUIMIAN_LIVE_TIP, true);
    }

    /**
     * Per-user flag, default true, like the KTV tip.
     */
    private void updateHeartChannelTip() {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername()
                + MyConstants.FIRST_REGISTER_USER_HEART_CHANNEL_TIP, true)) {
            heartbeatNewImage.setVisibility(View.VISIBLE);

        } else {
            heartbeatNewImage.setVisibility(View.GONE);
        }

    }

    /**
     * Counts are stored as strings (default "0") and parsed, so a non-numeric stored value makes
     * parseInt throw. A stored "3" shows the unread dot, while "0" or less hides it. ballNewNum is
     * hidden in both cases, so only showUnreadBallMessage makes it visible.
     */
    final void updateBallUnread() {
        String unreadCount = App.settings.getString(
                "throw_ball_new_read_num", "0");
        String newReceiveNum = App.settings.getString(
                "throw_ball_new_receive_num", "0");

        if (Integer.parseInt(unreadCount) > 0) {

            ballUnreadTip.setVisibility(View.VISIBLE);
            ballNewNum.setVisibility(View.GONE);
        } else {
            ballNewNum.setVisibility(View.GONE);
            ballUnreadTip.setVisibility(View.GONE);
        }

    }

    /**
     * Starts UnreadBallMessageTask with one empty-string argument.
     */
    public void checkUnreadBallMessage() {
        new UnreadBallMessageTask(this).execute("");
    }

    /**
     * true calls GiftItemView.show on ballNewNum, false calls GiftItemView.hide.
     */
    public void showUnreadBallMessage(boolean show) {
        if (show) {
            GiftItemView.show(ballNewNum);
        } else {
            GiftItemView.hide(ballNewNum);
        }

    }


    /**
     * Called from onResume, so OrganizationCountTask starts anew on each resume.
     */
    final void loadPendingNotice() {
        new OrganizationCountTask(this).execute("");
    }

    /**
     *   显示
     */
    public void showMasterNotice() {
        // Starts ApprenticeCountTask with one empty-string argument.
        new ApprenticeCountTask(this).execute("");
    }


    /**
     * Replaced on each showPluginProgress call, so they refer only to the most recent dialog.
     */
    Dialog progressDialog;
    ProgressBar progressBar;
    TextView progressText;
    TextView tipText;

    /**
     * Builds a fresh dialog on each click, as wide as App.screen_width and as tall as its content;
     * touching outside dismisses it, and the loading tip text is fixed.
     */
    private void showPluginProgress() {
        progressDialog = new Dialog(getActivity(), R.style.MyBallDialog);
        View parent = View.inflate(getActivity(), R.layout.dialog_plugin_show_progress, null);
        progressDialog.setContentView(parent, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCanceledOnTouchOutside(true);

        progressBar = (ProgressBar) parent.findViewById(R.id.progress_horizontal);
        progressText = (TextView) parent.findViewById(R.id.tv_progress);
        tipText = (TextView) parent.findViewById(R.id.tv_tip);
        tipText.setText("乐园加载中，请稍后...");

        progressDialog.show();
    }


    private Handler handler2 = new InstallProgressHandler(this);

}
