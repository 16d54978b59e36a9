/*
 * Shows one mission's name, status, description and reward as text views and refreshes them from
 * the task server. onActivityCreated reads the arguments, binds the mission it was given, then
 * asks TaskListLoader for the detail URL; the loader answers through the two detail callbacks,
 * which go to onDetail and rebind on the main thread. After a share, the share is reported to the
 * server and the detail is loaded again. Subclasses only preset isNormal.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.HttpDataAsynHelper;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.http.get.parser.base.TaskListCallback;
import net.http.get.parser.base.TaskListLoader;
import org.json.JSONObject;

/**
 * 一个任务的详情: 名称, 说明, 奖励和状态. 参数 "info" 为任务 (MissionInfo), "isNormal" 为 true 时是日常/特殊任务
 * (daily_info), 否则是成长任务的一步 (level_info); 打开时向任务服务器重新取一次. 分享成功后向任务服务器报分享.
 */
public class NewMissionDetailFragment extends Fragment implements TaskListCallback {
    MissionInfo mission;
    /**
     * Default true; subclass constructors set it and an "isNormal" argument overrides either.
     */
    boolean isNormal = true;
    private TaskListLoader loader;
    private TextView titleView, descView, rewardView, statusView, inviteView;
    /**
     * Loader answers are posted here so the views are only touched on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = App.dip2px(getActivity(), 12f);
        layout.setPadding(pad, pad, pad, pad);
        // The order of these calls is the on-screen order, top to bottom.
        titleView = addText(layout, 18);
        statusView = addText(layout, 14);
        descView = addText(layout, 15);
        rewardView = addText(layout, 14);
        inviteView = addText(layout, 14);
        scroll.addView(layout);
        return scroll;
    }

    private TextView addText(LinearLayout layout, float sp) {
        TextView text = new TextView(getActivity());
        text.setTextSize(sp);
        text.setPadding(0, 0, 0, App.dip2px(getActivity(), 8f));
        layout.addView(text);
        return text;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mission = (MissionInfo) args.getSerializable("info");
            // The current value is the default, so a subclass's preset survives when the argument
            // is missing.
            isNormal = args.getBoolean("isNormal", isNormal);
        }
        // Shows the passed mission right away; the server answer replaces it later.
        bindMission();
        // Created after the views exist; loadDetail does nothing until then.
        loader = new TaskListLoader(this);
        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            // Detaches the callback so a late answer does not reach this destroyed fragment.
            loader.setCallback(null);
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    /** 任务服务器上这一任务详情的地址 */
    protected String detailUrl() {
        if (isNormal) {
            return VersionConfig.MISSION_API + "/task/daily_info/index/" + mission.getTask_id();
        }
        // Example: step id "" and task id "7" give level_info/index/7; a non-empty step id wins.
        String step = !TextUtils.isEmpty(mission.getTask_step_id()) ? mission.getTask_step_id() : mission.getTask_id();
        return VersionConfig.MISSION_API + "/task/level_info/index/" + step;
    }

    final void loadDetail() {
        // Skipped without a mission, before onActivityCreated has made the loader, or while
        // sending is disabled.
        if (mission != null && loader != null && App.isSendDataEnable()) {
            loader.load(detailUrl());
        }
    }

    final void bindMission() {
        // Views exist only after onCreateView, so binding before that is skipped.
        if (mission == null || titleView == null) {
            return;
        }
        // Title falls back from task name to step title to title; empty counts as missing.
        String title = !TextUtils.isEmpty(mission.getTask_name()) ? mission.getTask_name()
                : !TextUtils.isEmpty(mission.getStep_title()) ? mission.getStep_title() : mission.getTitle();
        titleView.setText(title);
        // status and desc may be null; they show as empty text.
        String status = isNormal ? mission.getNormalMissionStatusText() : mission.getStatusText();
        statusView.setText(status == null ? "" : status);
        String desc = !TextUtils.isEmpty(mission.getDescription()) ? mission.getDescription() : mission.getDesc();
        descView.setText(desc == null ? "" : desc);
        // Example: addexp "10", addgold "0", the rest empty gives "奖励: 经验+10"; with no rewards it
        // stays "奖励:".
        StringBuilder reward = new StringBuilder("奖励:");
        appendReward(reward, "经验", mission.getAddexp());
        appendReward(reward, "魅力", mission.getAddglamour());
        appendReward(reward, "金币", mission.getAddgold());
        appendReward(reward, "金豆", mission.getAddjindou());
        appendReward(reward, "积分", mission.getAddpoints());
        rewardView.setText(reward);
    }

    private static void appendReward(StringBuilder sb, String name, String value) {
        if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
            sb.append(' ').append(name).append('+').append(value);
        }
    }

    private void onDetail(final MissionInfo info, int code) {
        // A failed or empty answer keeps whatever is already shown.
        if (code != 200 || info == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The answer replaces the mission, so later URLs and share reports use the
                // server's copy.
                mission = info;
                bindMission();
            }
        });
    }

    /** 分享成功: 向任务服务器报这一任务的分享, 然后重新取详情 */
    public void onShareSuccess() {
        if (mission == null || App.myAccount == null) {
            return;
        }
        HttpDataAsynHelper.requestWithCallback(App.myAccount.getUsername(), App.myAccount.getToken(), "sharetask",
                mission.getTask_id(), new HttpDataAsynHelper.HttpDataAsynOverCallback() {
                    @Override
                    public void onOver(int errorCode, String statusText, Object responseObject) {
                        // The answer can arrive after the fragment is detached; then there is no
                        // context for a toast.
                        if (getActivity() == null) {
                            return;
                        }
                        // errorCode 0 is success; the server's "msg" is shown if present, else
                        // 分享成功, and the detail reloads to show the new state.
                        if (errorCode == 0) {
                            String msg = ((JSONObject) responseObject).optString("msg", "");
                            Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "分享成功" : msg,
                                    Toast.LENGTH_SHORT).show();
                            loadDetail();
                        } else {
                            // On failure the helper's status text is the toast.
                            Toast.makeText(getActivity(), statusText, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Weibo shares take the same reporting path.
     */
    public void handleWeiboShareSuccess() {
        onShareSuccess();
    }

    /** 取到的邀请码显示在详情下面 */
    public void handleGetInviteCode(ALXmppEvent event) {
        // Ignored if the view is not created yet or the event carries no code.
        if (inviteView != null && event != null && !TextUtils.isEmpty(event.getStrData1())) {
            inviteView.setText("邀请码: " + event.getStrData1());
        }
    }

    @Override
    public void onGetTaskLevelDetail(MissionInfo info, int code) {
        onDetail(info, code);
    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo info, int code) {
        onDetail(info, code);
    }

    /**
     * The remaining TaskListCallback methods are not used: this fragment only loads details, and a
     * connection failure keeps the current text.
     */
    @Override
    public void onGetTaskMenu(TaskMenuInfo menu1, TaskMenuInfo menu2, TaskMenuInfo menu3, TaskMenuInfo menu4, int code) {
    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onGetTaskList(ArrayList<MissionInfo> list, int page, int totalPage) {
    }

    @Override
    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> list, MissionInfo.TaskBox box, int code) {
    }

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> list, int code) {
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> list, int code) {
    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> list, int code) {
    }

    @Override
    public void onGetPushMsgList(ArrayList<Message> list, int code) {
    }
}
