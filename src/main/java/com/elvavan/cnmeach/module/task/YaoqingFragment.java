/*
 * Shows the experience, glamour and jindou rewards of the mission given under the "info" argument,
 * then asks TaskListLoader for that task's daily info. Of the loader callbacks only
 * onGetNormalTaskDetail acts: ret 200 replaces mission and posts msgLoaded to YaoqingHandler, and
 * any other code posts msgFailed. A YaoqingReceiver, registered in onActivityCreated and
 * unregistered in onDestroyView, listens for the login-done, mission-award and share-text
 * broadcasts.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListCallback;
import net.http.get.parser.base.TaskListLoader;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;

public class YaoqingFragment extends Fragment implements android.view.View.OnClickListener, TaskListCallback {
    private final int msgLoaded = 0;
    private final int msgFailed = 1;
    private final int msgReserved = 2;
    TaskListLoader dataParser;
    private MissionInfo mission;
    TextView expView, glamourView, jindouView;
    private BroadcastReceiver missionReceiver = new YaoqingReceiver(this);

    protected void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE);
        intentFilter.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        intentFilter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
        // Registration goes through the host activity and must be matched by the
        // unregisterReceiver call in onDestroyView.
        getActivity().registerReceiver(missionReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(missionReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View v = View.inflate(getActivity(), R.layout.yaoqing_fragment, null);
        expView = (TextView) v.findViewById(R.id.tv_exp);
        glamourView = (TextView) v.findViewById(R.id.tv_glamour);
        jindouView = (TextView) v.findViewById(R.id.tv_jindou);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerReceivers();
        // Order matters: mission must be read before bindMissionInfo and requestDailyInfo use it,
        // and dataParser must exist before the request.
        mission = (MissionInfo) getArguments().getSerializable("info");
        //任务名称-经验值-魅力值等等
        bindMissionInfo();
        dataParser = new TaskListLoader(this);
        requestDailyInfo();
    }

    /**
     * Copies the three reward values into the views; needs onCreateView to have run and mission to
     * be non-null.
     */
    final void bindMissionInfo() {
        expView.setText(mission.getAddexp());
        glamourView.setText(mission.getAddglamour());
        jindouView.setText(mission.getAddjindou());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo dailyMenuInfo, TaskMenuInfo specialMenuInfo, TaskMenuInfo growthMenuInfo, TaskMenuInfo menu4, int ret) {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onGetTaskList(ArrayList<MissionInfo> list, int type, int ret) {

    }

    @Override
    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> list, MissionInfo.TaskBox taskBox, int ret) {

    }

    @Override
    public void onGetTaskLevelDetail(MissionInfo info, int ret) {

    }

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> list, int ret) {

    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo info, int ret) {
        if (ret == 200) {
            mission = info;
            handler.sendEmptyMessage(msgLoaded);
        } else {
            handler.sendEmptyMessage(msgFailed);
        }
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> list, int ret) {

    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> list, int ret) {

    }

    @Override
    public void onGetPushMsgList(ArrayList<Message> list, int ret) {

    }

    private Handler handler = new YaoqingHandler(this);

    protected void requestDailyInfo() {
        // Nothing is sent while sending is disabled or before dataParser exists; the task id is
        // appended to the daily_info path, e.g. id 42 gives …/task/daily_info/index/42.
        if (App.isSendDataEnable() && dataParser != null) {
            dataParser.load(VersionConfig.MISSION_API + "/task/daily_info/index/" + mission.getTask_id());
        }
    }
}
