/*
 * Runs the launch screen. It shows a badge view when App.shoufaRequest is set, registers a
 * receiver for navigation broadcasts, plays a 1.5 s reveal animation, requests activation when
 * needed and broadcasts that the app opened. Splash ads are handled on new threads. A
 * SplashVersionEvent starts SplashVersionRunnable, which may call showSplashAd. Loaded data
 * returns through onResult to SplashAdDataRunnable, which caches it and calls pickAdToShow.
 * pickAdToShow chooses the eligible ad shown least today, cancels messages queued on delayHandler
 * and loads the ad's image.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.SplashConfig;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.util.android.ImeiUtil;
import com.elvavan.cnmeach.common.util.android.MacUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.dalrira.SplashAdBean;
import net.dalrira.event.SplashVersionEvent;
import net.calnovan.DataLoader;
import net.calnovan.HttpDataAsynHelper;

public class WelcomeActivity extends BaseActivity implements
        DataLoader.Callback {
    private final String activityName = "WelcomeActivity";
    private View shoufaView;
    private final int splashDelay = 4000;
    private final int pollDelay = 1000;
    private final int maxRetries = 4;
    private final int retryLimit = 5;

    private boolean splashRequested;
    /**
     * Scratch value that holds today's show count of whichever ad pickAdToShow looked at last.
     */
    private int adShowCount;
    /** Set once an ad is picked: the start goes on through the ad alone. */
    volatile boolean adPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutCache.start(this);
        super.onCreate(savedInstanceState);
        setContentRes(R.layout.activity_welcome);
        App.registerActivity(this, activityName);
        if (getIntent().getBooleanExtra("restart", false)) {
        }
        initShoufaAndReceiver();
        initInfoView();
        checkActivation();
        sendBroadcast(new Intent(Events.ACTION_OPEN_APPLICATION));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cleared by the first SplashVersionRunnable, so only one version event per activity is acted
     * on.
     */
    boolean splashPending = true;
    /**
     * Last ad list received, set by SplashAdDataRunnable.
     */
    JSONArray adArray;

    public void onEventMainThread(SplashVersionEvent event) {
        // Version handling runs on a new thread; see SplashVersionRunnable.
        new Thread(SplashVersionRunnable.create(this, event)).start();
    }

    final void resetSplash() {
        // With both values empty, the next SplashVersionRunnable finds no old version, so any
        // non-empty new version differs and a fresh ad request is made.
        SplashConfig.getInstance().setSplashUrl("");
        SplashConfig.getInstance().setSplashVersion("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback on delayHandler so none runs after the screen
        // is gone.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when finish runs twice; the catch keeps finish from failing.
        try {
            if (navigationReceiver != null) {
                unregisterReceiver(navigationReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of finishing, so the welcome screen stays in its
        // task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private BroadcastReceiver navigationReceiver = new WelcomeReceiver(this);

    private void initShoufaAndReceiver() {
        shoufaView = findViewById(R.id.shoufa);
        if (App.shoufaRequest) {
            showView(shoufaView);
        } else {
            goneView(shoufaView);
        }
        // Registered for the three page-navigation actions; finish unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_GOTO_SELECT_SEX_PAGE);
        intentFilter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
        intentFilter.addAction(Events.NOTIFY_UI_GOTO_INPUT_NICKNAME_PAGE);
        registerReceiver(navigationReceiver, intentFilter);
    }

    private ImageView infoImage;

    private void initInfoView() {
        infoImage = (ImageView) findViewById(R.id.info);
        startInfoAnimation();
    }

    private void startInfoAnimation() {
        ClipDrawable clipDrawable = (ClipDrawable) infoImage.getBackground();
        // ClipDrawable levels run from 0 to 10000, so this reveals the image fully over 1500 ms.
        // The info view's background must be a ClipDrawable or the cast fails.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(
                0, 10000);
        valueAnimator
                .addUpdateListener(new ClipLevelUpdateListener(this,clipDrawable));
        valueAnimator.addListener(new WelcomeAnimatorListener(this));
        valueAnimator.setDuration(1500);
        valueAnimator.start();
    }

    private void checkActivation() {
        // Reports the device IMEI and MAC only while activation has not succeeded.
        if (!AccountManager.isActiviySusccess()) {
            HttpDataAsynHelper.sendStringTriple(null, ImeiUtil
                    .getImei(this), MacUtil.getMac(this));
        }
    }

    protected
    void showSplashAd(String url) {
        // No ad request is made while App.shoufaRequest is set or once splashRequested is true.
        if (!App.shoufaRequest && !splashRequested) {
            HttpDataAsynHelper.loadSplashAds(this, url);
        }
    }

    @Override
    public void onResult(Object obj) {
        // Result handling moves to a new thread; see SplashAdDataRunnable.
        new Thread(SplashAdDataRunnable.create(this, obj)).start();
    }

    void pickAdToShow(JSONArray adArray) {
        if (adArray == null || adArray.size() <= 0) {
            return;
        }
        ArrayList<SplashAdBean> canShowAds = new ArrayList<SplashAdBean>();
        for (int i = 0; i < adArray.size(); i++) {
            SplashAdBean adBean = JSON.parseObject(JSON
                    .toJSONString(adArray.get(i)), SplashAdBean.class);
            String showAdid = adBean.getId();
            // Each ad's counter is stored per day under welcome_ad_shows_<day>_<id>, so counts
            // restart each day. The shows and time fields are parsed as numbers, and a non-numeric
            // value throws NumberFormatException.
            int totalShows = Integer.parseInt(adBean.getShows());
            adShowCount = App.settings.getInt("welcome_ad_shows_"
                    + TimeUtils.formatDay(System.currentTimeMillis()) + "_"
                    + showAdid, 0);
            // An ad is skipped when today's limit is reached, where a limit of 0 means no limit,
            // or when a time bound is missing. For example, shows=3 with count 3 is skipped, while
            // shows=0 with count 50 stays.
            if ((adShowCount >= totalShows && totalShows != 0)
                    || TextUtils.isEmpty(adBean.getStart_time())
                    || TextUtils.isEmpty(adBean.getEnd_time())) {
                continue;
            }
            // Times are compared in seconds, and an ad stays only if start <= now <= end.
            long currentTime = System.currentTimeMillis() / 1000;
            if (Long.parseLong(adBean.getStart_time()) > currentTime
                    || Long.parseLong(adBean.getEnd_time()) < currentTime) {
                continue;
            }
            canShowAds.add(adBean);
        }

        if (canShowAds.size() == 0) {
            return;
        }
        //取展示次数
        int[] showAry = new int[canShowAds.size()];
        //遍历可展示广告
        for (int i = 0; i < canShowAds.size(); i++) {
            SplashAdBean adBean = canShowAds.get(i);
            String showAdid = adBean.getId();
            adShowCount = App.settings.getInt("welcome_ad_shows_"
                    + TimeUtils.formatDay(System.currentTimeMillis()) + "_"
                    + showAdid, 0);
            showAry[i] = adShowCount;
        }
        // Picks the eligible ad shown least today. The strict < gives ties to the earliest ad, so
        // counts [2, 0, 0] choose index 1.
        int minShow = showAry[0];
        int minIndex = 0;
        for (int i = 0; i < showAry.length; i++) {
            if (showAry[i] < minShow) {
                minShow = showAry[i];
                minIndex = i;
            }
        }
        //移除提前执行的消息
        adPicked = true;
        // adPicked is set just before this. Removing these five message codes from delayHandler
        // keeps them from running alongside the ad.
        clearPendingMessages();
        loadAdPhoto(canShowAds.get(minIndex));
    }

    private void clearPendingMessages() {
        delayHandler.removeMessages(0);
        delayHandler.removeMessages(3);
        delayHandler.removeMessages(4000);
        delayHandler.removeMessages(1000);
        delayHandler.removeMessages(5);
    }

    private void loadAdPhoto(SplashAdBean adBean) {
        // Nothing loads until the global ImageLoader has been initialized.
        if (ImageLoader
                .getInstance().isInited()) {
            String adPhoto = adBean.getPhotos();
            System.out
                    .println("请求广告封面的id是--tttttt-" + System.currentTimeMillis());
            // A remote load happens when no photo URL is cached or the cached one differs from the
            // ad's; an empty ad photo URL then starts no load.
            if (TextUtils.isEmpty(ACache.get(this).getAsString("cache_ad_photo"))
                    || !TextUtils.equals(adPhoto, ACache.get(this).getAsString(
                    "cache_ad_photo"))) {
                if (!TextUtils.isEmpty(adPhoto)) { // 远程加载广告图片
                    ImageLoader
                            .getInstance().loadImage(adPhoto,
                            new AdImageLoadListener(this,adBean));
                }
            } else {
                // 如果服务器图片地址没有改变，用原来的
                App.adBitmap = ACache.get(this).getAsBitmap(
                        "cache_ad_bitmap");
                // When the URL matches the cache, the saved bitmap is reused in App.adBitmap and
                // AdDelayRunnable runs on a new thread.
                new Thread(new AdDelayRunnable(this,adBean)).start();
            }
        }
    }

    void recordAdShown(String showAdid) {
        String todayKey = "welcome_ad_shows_"
                + TimeUtils.formatDay(System.currentTimeMillis()) + "_"
                + showAdid;
        // Increments the same per-day key that pickAdToShow reads, so a shown ad loses priority
        // and counts toward its shows limit.
        int shows = App.settings.getInt(todayKey, 0);
        App.settings.edit().putInt(todayKey, shows + 1).commit();
    }

    /**
     * Handles the screen's delayed messages, which clearPendingMessages and onDestroy remove.
     */
    Handler delayHandler = new WelcomeHandler(this);

}
