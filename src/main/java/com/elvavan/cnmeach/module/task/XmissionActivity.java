/*
 * Shows a treasure-box screen for one mission passed in under the "info" extra. onCreate reads
 * that mission, registers a receiver for the login-done broadcast and builds the views. onStart
 * and each login-done broadcast request level info from TaskListLoader, whose callbacks post
 * msgSuccess or msgFail to XmissionHandler. Once isLevelLoaded is true, tapping the box plays a
 * frame animation and slides the reel upward. When the slide ends, it opens
 * NewMissionDetailActivity for the mission and finishes itself.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListLoader;
import net.dalrira.MissionInfo;
import net.dalrira.VersionConfig;
import net.calnovan.TaskUtils;

public class XmissionActivity extends TitleBarActivity implements BaseActivity.TimeoutListener{
    private static final String tag = "XmissionActivity";
    private MissionInfo mission;
    private TaskListLoader dataParser;
    private ArrayList<MissionInfo> levelList = new ArrayList<MissionInfo>();
    /**
     * openTreasure ignores taps until this is true.
     */
    boolean isLevelLoaded = false;
    private TextView messageText;
    private ImageView treasureBox, treasureReel;
    /**
     * Title as received at start, put back onto mission just before it is sent to the detail
     * screen.
     */
    private String missionTitle;

    /**
     * Blocks repeat taps while the opening runs; cleared again in goToDetail.
     */
    private boolean isTreasureOpening = false;
    private AnimationDrawable treasureAnimation;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            // Any login-done broadcast triggers a fresh level request, so data is fetched again
            // once login completes.
            if (action.equals(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE)) {
                requestActivityData();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        // Runs before setupView because updateTitle and updateMessageText read mission.
        initLastIntentData();
        setupView(null);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart requests fresh level data and returns the box to its closed look, so coming
        // back shows no half-played animation.
        requestActivityData();
        resetTreasure();
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetTreasure();
    }

    @Override
    protected void onDestroy() {
        // The receiver is released here as well as in finish and myNoTranstionFinish, so it can be
        // unregistered twice; unregisterReceiver then throws IllegalArgumentException, which
        // unRegisterBroadcaset catches.
        unRegisterBroadcaset();
        cancelTimeoutEvent();
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
        unRegisterBroadcaset();
        cancelTimeoutEvent();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        unRegisterBroadcaset();
        cancelTimeoutEvent();
    }



    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        // The launching intent must carry a MissionInfo under "info"; without it
        // mission.getTitle() throws a NullPointerException.
        mission = (MissionInfo) getIntent().getSerializableExtra("info");
        missionTitle = mission.getTitle();
        // Registered once here and released through unRegisterBroadcaset.
        registerBroadcaset();
        dataParser = new TaskListLoader(this);
    }

    @Override
    protected void setupView(View container) {
        super.setupView(container);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        leftUseImageButton(false);
        setTitleBarActivityContentView(R.layout.xmission_layout);
        initViews();
        updateTitle();
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        if(App.isSendDataEnable()){
            showLoadingProgress();
            dataParser.load(VersionConfig.MISSION_API + "/task/level_info/index/60000");
        }
    }

    private void initViews() {
        messageText = (TextView) findViewById(R.id.message);
        treasureBox = (ImageView) findViewById(R.id.treasure_box);
        treasureReel = (ImageView) findViewById(R.id.treasure_reel);
        initTreasureState();
        setViewClickListener();
    }

    @Override
    protected void setViewClickListener() {
        super.setViewClickListener();
        findViewById(R.id.treasure_box).setOnClickListener(this);
    }

    @Override
    protected void showProgressBar(ProgressBar progressBar) {
        super.showProgressBar(progressBar);
        // Every shown progress bar starts a timeout reported to this activity's onTimeout;
        // onDestroy and the finish paths cancel it.
        sendTimeoutEvent(this);

    }


    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE);
        registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick (View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.treasure_box:
                openTreasure();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the reel, restores the selector background and stops the frame animation if one was
     * started; used on start, on stop and after leaving for the detail screen.
     */
    private void resetTreasure() {
        treasureReel.setVisibility(View.GONE);
        treasureBox.setBackgroundResource(R.drawable.treasure_box_selector);
        if(treasureAnimation != null){
            treasureAnimation.stop();
        }
    }

    private void openTreasure() {
        // Taps during an opening, or before level data is loaded, do nothing.
        if (isTreasureOpening) {
            return;
        }

        if(isLevelLoaded){
            isTreasureOpening = true;
            // The background is swapped to the animation resource first; getBackground then
            // returns it as an AnimationDrawable, which needs R.anim.treasure to be an animation
            // list.
            treasureBox.setBackgroundResource(R.anim.treasure);
            treasureAnimation = (AnimationDrawable) treasureBox.getBackground();
            treasureAnimation.start();
            treasureReel.setVisibility(View.VISIBLE);
            playRevealAnimation();
        }
    }

    private void playRevealAnimation() {
        // Moves the reel 100 pixels up over 1000 ms after a 500 ms delay, so goToDetail runs about
        // 1500 ms after the tap; fillAfter false lets the reel return to its laid-out spot.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -100);
        animation.setDuration(1000);
        animation.setStartOffset(500);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setFillAfter(false);
        set.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                goToDetail();
            }
        });

        treasureReel.startAnimation(set);
    }

    final void goToDetail(){
        // Passes the mission with isNormal false and isXmission true.
        Intent intent = new Intent(XmissionActivity.this, NewMissionDetailActivity.class);
        intent.putExtra("info", mission);
        intent.putExtra("isNormal", false);
        // Restores the original title, because onGetTaskLevelDetail may have replaced mission with
        // the loader's info.
        mission.setTitle(missionTitle);
        intent.putExtra("isXmission", true);
        startMyActivity(intent);
        isTreasureOpening = false;
        resetTreasure();
        TaskUtils.onXmissionOpened();
        // Finishing removes the box screen, so back from the detail screen skips it.
        finish();
    }


    private void updateTitle() {
        setCenterTextViewMessage(mission.getTitle());
        initEmptyHook();
    }

    private void initTreasureState() {
        initMessage();
    }

    private void initEmptyHook() {

    }

    private void initMessage() {
        updateMessageText();
    }

    final void updateMessageText() {
        //set message text according to task state: done or not done
        if(mission.getIntStatus(mission.getTask_status()) == 3){
            messageText.setText(getString(R.string.string_x_mission_done));
        }else {
            messageText.setText(getString(R.string.string_start_xmission_info));
        }
    }

    final void showSilentPeriodOff(int remainSeconds) {
        messageText.setText(getString(R.string.string_system_setting_silent_peroid_off));
    }



    @Override
    public void onConnectFail() {
        super.onConnectFail();
        // Connection failures reuse msgFail with arg1 left at 0.
        handler.sendEmptyMessage(msgFail);
    }



    @Override
    public void onGetTaskLevelDetail(MissionInfo info, int ret) {
        super.onGetTaskLevelDetail(info, ret);
        // Success here is ret 200; the loaded info replaces the mission from the intent.
        if(ret == 200){
            mission = info;
            handler.sendEmptyMessage(msgSuccess);
        }else{
            Message msg = new Message();
            msg.what = msgFail;
            msg.arg1 = ret;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetTaskLevelList(ArrayList<MissionInfo> list, int ret) {
        super.onGetTaskLevelList(list, ret);
        // This callback treats ret 0 as success, unlike the 200 checked in onGetTaskLevelDetail;
        // failures carry ret in arg1.
        if(ret == 0){
            levelList.clear();
            levelList.addAll(list);
            handler.sendEmptyMessage(msgSuccess);
        }else{
            Message msg = new Message();
            msg.what = msgFail;
            msg.arg1 = ret;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onTimeout() {
        dismissLoadingProgress();
    }
    private final int msgSuccess = 0;
    private final int msgFail = 1;
    /**
     * Created during construction, after msgSuccess and msgFail, so it exists before any loader
     * callback posts to it.
     */
    private Handler handler = new XmissionHandler(this);

}
