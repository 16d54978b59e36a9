/*
 * Runs an organization lottery wheel. onCreate builds a LotteryView as wide as the screen and 300
 * dp tall. It picks a random stop position and maps it to a reward index. It registers a receiver
 * for ACTION_PLAZA_PUBLISH and posts the background runnable after 300 ms. The first onStart posts
 * the start runnable after one second. sendPublishRequest broadcasts a type-4 TweetGame carrying
 * the reward index. onActivityFinished cancels both runnables, stops and drops the wheel, and
 * unregisters the receiver.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.LotteryView;

import java.util.Random;

import net.dalrira.TweetGame;

public class OrgMaoXianActivity extends BaseActivity {

    LotteryView lotteryView;
    ImageView bgImg;
    String orgId;
    /**
     * Starts at 1 and is overwritten in onCreate from the wheel's stop position;
     * sendPublishRequest sends it as arg1.
     */
    private int rewardIndex = 1;
    private Runnable startRunnable = new StartRunnable(this);
    /**
     * Ensures startRunnable is posted only on the first onStart; cleared again in
     * onActivityFinished.
     */
    private boolean isStarted = false;
    private BroadcastReceiver publishReceiver = new PublishReceiver(this);
    private Runnable bgRunnable = new BgRunnable(this);
    String firstText;
    String secondText;
    String thirdText;
    String fourthText;
    String fifthText;
    boolean hasStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        orgId = getIntent().getStringExtra("orgid");
        setContentView(R.layout.org_maoxian_layout);
        registerPublishReceiver();
        FrameLayout layout = (FrameLayout) findViewById(R.id.lottery);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        Random random = new Random();
        lotteryView = new LotteryView(this, width,
                new LotteryCallback(this));
        layout.addView(lotteryView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, App.dip2px(this, 300.0F)));
        lotteryView.setRotateDegree(0.0F);
        // nextInt(7) yields 0 to 6, used both as the wheel's stop place and to choose the reward,
        // for example r = 2 gives rewardIndex 6.
        int r = random.nextInt(7);
        lotteryView.setStopPlace(r);
        // 转盘停止位置对应的奖励序号
        switch (r) {
            case 0:
                rewardIndex = 7;
                break;
            case 1:
                rewardIndex = 8;
                break;
            case 2:
                rewardIndex = 6;
                break;
            case 3:
                rewardIndex = 1;
                break;
            case 4:
                rewardIndex = 4;
                break;
            case 5:
                rewardIndex = 3;
                break;
            case 6:
                rewardIndex = 2;
                break;
            case 7:
                rewardIndex = 5;
                break;
        }
        bgImg  = (ImageView) findViewById(R.id.maoxian_bg);
        scheduleBgUpdate();
    }

    private void registerPublishReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PLAZA_PUBLISH);
        registerReceiver(publishReceiver,filter);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (!isStarted) {
            isStarted = true;
            // The spin begins one second after the first start rather than at creation.
            mHandler.postDelayed(startRunnable, 1000);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        // Both runnables are removed and the wheel is stopped and released before the receiver is
        // unregistered, so no callback touches a released wheel.
        mHandler.removeCallbacks(bgRunnable);
        if (lotteryView != null) {
            lotteryView.stop();
            lotteryView.clearAnimation();
            lotteryView = null;
        }
        mHandler.removeCallbacks(startRunnable);
        if (publishReceiver != null) {
            unregisterReceiver(publishReceiver);
        }
        isStarted = false;
    }

    private void scheduleBgUpdate() {
            mHandler.postDelayed(bgRunnable, 300);
    }

    /**
     * Broadcasts a publish request with a type-4 TweetGame holding rewardIndex, istop false and
     * group "1". The "org" extra is added only when orgKey is non-empty.
     */
    final void sendPublishRequest(String orgKey) {
        Intent it = new Intent();
        it.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);
        TweetGame tweet = new TweetGame();
        tweet.setType(4);
        tweet.setArg1(rewardIndex);
        it.putExtra("mTweetGame", tweet);
        it.putExtra("istop", false);
        it.putExtra("group", "1");
        if (!TextUtils.isEmpty(orgKey)) {
            it.putExtra("org", orgKey);
        }
        sendBroadcast(it);
    }

}
