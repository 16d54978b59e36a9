/*
 * Shows one mission's detail fragment above a claim button and sends the award claim as a
 * broadcast. A click sets isSaving and broadcasts the request; the answer comes back as a
 * NOTIFY_UI_RECEIVE_MISSION_AWARD broadcast, which awardReceiver forwards to the handler as
 * message 1 only while isSaving is set. onSaveSuccess hides the button and has the fragment reload
 * the detail. A share success is passed on to the fragment.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.MissionInfo;

/**
 * 任务详情页: 任务的说明和奖励 (NewMissionDetailFragment), 任务完成了就能领奖励.
 * 附加: "info" 任务, "isNormal" 是否日常/特殊任务, "isXmission" 是否宝箱任务.
 */
public class NewMissionDetailActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Id given to the fragment container so the fragment manager can find the fragment again after
     * recreation.
     */
    private static final int CONTAINER_ID = 0x7f0efff0;

    /**
     * Set when a claim request is sent; it blocks a second click and lets awardReceiver ignore
     * award broadcasts that arrive while no claim is pending.
     */
    boolean isSaving;
    private MissionInfo mission;
    private boolean isNormal;
    private boolean isXmission;
    private NewMissionDetailFragment detailFragment;
    private Button awardButton;
    private final Handler handler = new NewMissionDetailHandler(this);

    private final BroadcastReceiver awardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isSaving) {
                return;
            }
            Message msg = handler.obtainMessage(1);
            Bundle data = new Bundle();
            // The broadcast's "code" extra, 0 if absent, reaches the handler as "type".
            data.putInt("type", intent.getIntExtra("code", 0));
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewMissionDetailActivity");
        mission = (MissionInfo) getIntent().getSerializableExtra("info");
        isNormal = getIntent().getBooleanExtra("isNormal", false);
        isXmission = getIntent().getBooleanExtra("isXmission", false);
        // Without a mission there is nothing to show, so the page closes before any view or
        // receiver is set up.
        if (mission == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        // Height 0 with weight 1 lets the container fill all the space the button leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        awardButton = new Button(this);
        awardButton.setText("领取奖励");
        awardButton.setOnClickListener(this);
        root.addView(awardButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setTitleBarActivityContentView(root);
        setCenterTextViewMessage(mission.getTitle() != null ? mission.getTitle() : mission.getTask_name());
        updateAwardButton();
        if (savedInstanceState == null) {
            detailFragment = new NewMissionDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("info", mission);
            args.putBoolean("isNormal", isNormal);
            detailFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, detailFragment).commit();
        } else {
            detailFragment = (NewMissionDetailFragment) getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        }
        registerReceiver(awardReceiver, new IntentFilter(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending award messages so none reach a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        try {
            // Throws if the receiver was never registered, which happens when onCreate finished
            // early for a missing mission.
            unregisterReceiver(awardReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 完成了(状态 1)还没领才能领 */
    private void updateAwardButton() {
        // Normal missions take their status from task_status; the others from the mission's own
        // status.
        int status = isNormal ? mission.getIntStatus(mission.getTask_status()) : mission.getIntStatus();
        awardButton.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first so title bar clicks keep working; the guard stops a second
        // request while one is pending.
        if (v == awardButton && !isSaving && App.isSendDataEnable()) {
            isSaving = true;
            showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
            intent.putExtra("id", mission.getTask_id());
            intent.putExtra("isNew", true);
            intent.putExtra("isNormal", isNormal);
            intent.putExtra("isXmission", isXmission);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onShareSuccess() {
        super.onShareSuccess();
        if (detailFragment != null) {
            detailFragment.onShareSuccess();
        }
    }

    /** 领到了: 提示, 按钮收起, 重新取详情 */
    final void onSaveSuccess(int type) {
        ToastManager.getInstance().showToast("领取成功");
        awardButton.setVisibility(View.GONE);
        if (detailFragment != null) {
            detailFragment.loadDetail();
        }
    }
}
