/*
 * Fragment form of the mission list: a header row for sharing, one two-line row per mission, three
 * reward-box images, and a receiver for award and share-text broadcasts. onActivityCreated reads
 * the "info", "isNormal" and "isLevel" arguments, registers the receiver, creates the loader and
 * builds the list. Each onResume then loads the level, daily or special list. Loader callbacks
 * refill missions, drop finished entries and post to messageHandler, which hands the list to the
 * QuickAdapter. A row tap either requests an award at once by broadcast or opens a detail fragment
 * inside ActivityToFragment.Host, and results that come back through the receiver trigger a
 * reload.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.ActivityToFragment;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import com.joanzapata.android.QuickAdapter;
import com.talrera.TalreraLibManager;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListCallback;
import net.http.get.parser.base.TaskListLoader;
import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.HttpDataAsynHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionListFragment extends ActivityToFragment implements View.OnClickListener, BaseActivity.TimeoutListener, TaskListCallback {
    MissionInfo missionInfo;
    public int group;
    ListView listView;
    QuickAdapter adapter;
    private TaskListLoader taskLoader;
    /**
     * Holds the rows after the header, so list position p maps to index p - 1.
     */
    ArrayList<MissionInfo> missions = new ArrayList<MissionInfo>();
    /**
     * isLevel loads level steps; otherwise isNormal chooses the daily list over the special list.
     * Rows and detail screens use the daily fields only when isNormal is true and isLevel is
     * false.
     */
    boolean isNormal = false;
    /**
     * Static, so every instance shares the same value. onCreateView resets link and shareText to
     * null, and the share-text broadcast fills them in.
     */
    public static String link;
    public static String shareText;
    boolean isLevel;
    ImageView iconImage;
    TextView titleText;
    ViewGroup boxContainer;
    View headerView;
    View footerView;
    NetworkedCacheableImageView boxImage1, boxImage2, boxImage3;

    private final int levelListMsg = 0;
    private final int normalListMsg = 2;
    private final int connectFailMsg = 1;

    private ALIapJumpUtils iapJumper;

    private Handler handler = new Handler();

    /**
     * Created with the fragment, so it runs on the main thread. Both list codes replace the
     * adapter content with the current missions, and connectFailMsg does nothing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case levelListMsg:
                    if (adapter != null) {
                        adapter.replaceAll(missions);
                    }
                    break;
                case normalListMsg:
                    if (adapter != null) {
                        adapter.replaceAll(missions);
                    }
                    break;
                case connectFailMsg:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the first row is the share header
            if (position == 0) {
                shareTask();
                return;
            }
            // The header takes position 0, so position 1 is missions.get(0).
            MissionInfo missionInfo = missions.get(position - 1);
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityToFragment.Host.class);
            // Daily tasks (isNormal without isLevel) open NormalItemDetailFragment and everything
            // else opens LevelItemDetailFragment. Both receive the mission as "info".
            if (isNormal && !isLevel) {
                intent.putExtra(ActivityToFragment.CLASS_NAME, NormalItemDetailFragment.class);
                intent.putExtra("subtitle", missionInfo.getTask_name());
                intent.putExtra("info",missions.get(position -1));
            } else {
                intent.putExtra(ActivityToFragment.CLASS_NAME, LevelItemDetailFragment.class);
                intent.putExtra("info",missions.get(position -1));
                intent.putExtra("subtitle", missionInfo.getStep_title());
            }
            // A status-1 mission is stored in App.taskMsGmission. When isLocked finds no earlier
            // mission with status "2", the award is requested at once and no detail screen opens.
            // A locked daily task opens with special_lock, and every daily task carries special.
            if (isNormal && !isLevel) {
                if (missionInfo.getIntStatus(missionInfo.getTask_status()) == 1) {
                    App.taskMsGmission = missionInfo;
                    if (!isLocked(missionInfo)) {
                        receiveAward(missionInfo);
                        return;
                    }
                    intent.putExtra("special_lock","true");
                }
                intent.putExtra("special","true");

            } else {
                if (missionInfo.getIntStatus() == 1) {
                    App.taskMsGmission = missionInfo;
                    if (!isLocked(missionInfo)) {
                        receiveAward(missionInfo);
                        return;
                    }
                }
            }
            startActivity(intent);
        }
    };
    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // For an award result, a type of share_task reports the share and iap_task opens the
            // purchase jump. Any other type, including none, shows a toast and reloads the list.
            if (action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)) {
                String type = intent.getStringExtra("type");
                if (type != null && type.equals("share_task")) {
                    // Uses the task id of the mission passed in the arguments, not the id of a
                    // tapped row.
                    sendTaskAction("sharetask", missionInfo.getTask_id());
                } else if (type != null && type.equals("iap_task")) {
                    iapJumper.jumpToXmas();
                } else {
                    Toast.makeText(getActivity(), "领取成功,请到任务记录领取奖励", Toast.LENGTH_SHORT).show();
                    loadTaskList();
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {
                // Saves the share text and link in the static fields, overwriting what an earlier
                // broadcast stored.
                shareText = intent.getStringExtra("text");
                link = intent.getStringExtra("link");
            }
        }
    };

    private Handler uiHandler = new Handler();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the list is built and before onResume loads, because it creates
        // taskLoader and registers the receiver.
        initArguments();
        iapJumper = new ALIapJumpUtils((BaseActivity) getActivity());

        listView = (ListView)getView().findViewById(R.id.listview);
        getView().findViewById(R.id.iv_box_1).setOnClickListener(this);
        getView().findViewById(R.id.iv_box_2).setOnClickListener(this);
        getView().findViewById(R.id.iv_box_3).setOnClickListener(this);
        initList();
        // The note is shown only for lists that are not daily.
        if (!isNormal) {
            findViewById(R.id.tv_note).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_note).setVisibility(View.GONE);
        }
    }

    /**
     * Row 0 is the share header; each mission row shows its name and status.
     */
    private void initList() {
        TextView shareRow = new TextView(getActivity());
        shareRow.setText("分享任务");
        shareRow.setPadding(30, 30, 30, 30);
        headerView = shareRow;
        // The header is added before setAdapter, which older ListView versions require, so it
        // takes position 0.
        listView.addHeaderView(headerView);
        adapter = new QuickAdapter<MissionInfo>(getActivity(), android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(com.joanzapata.android.BaseAdapterHelper helper, MissionInfo item) {
                // Daily tasks show the task name and the daily status text. Level and special
                // lists show the step title and the step status text.
                helper.setText(android.R.id.text1, isNormal && !isLevel ? item.getTask_name() : item.getStep_title());
                helper.setText(android.R.id.text2, isNormal && !isLevel ? item.getNormalMissionStatusText() : item.getStatusText());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the shared static share data, so a new view does not reuse text left by an
        // earlier instance.
        shareText = null;
        link = null;
        return inflater.inflate(R.layout.task_list_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTaskList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered together with the view. finish may try again, and the catch
        // in unregisterTaskReceiver absorbs the second call.
        unregisterTaskReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending list refreshes so none reaches the adapter after the fragment is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        super.finish();
        if (taskLoader != null) {
            taskLoader.setCallback(null);
        }

        unregisterTaskReceiver();
    }

    protected void initArguments() {
        missionInfo = (MissionInfo) getArguments().getSerializable("info");
        // A missing argument counts as daily here, and a missing isLevel counts as false.
        isNormal = getArguments().getBoolean("isNormal", true);
        isLevel = getArguments().getBoolean("isLevel", false);
        registerTaskReceiver();
        taskLoader = new TaskListLoader(this);
    }

    protected void loadTaskList() {
        if (App.isSendDataEnable()) {
            // Level lists load without showing the loading progress; daily and special lists show
            // it.
            if (isLevel) {
                taskLoader.load(VersionConfig.MISSION_API + "/task/level_list/index");
            } else {
                if (isNormal) {
                    taskLoader.load(VersionConfig.MISSION_API + "/task/daily_list/daily");
                } else {
                    taskLoader.load(VersionConfig.MISSION_API + "/task/daily_list/special");
                }
                showLoadingProgress();
            }
        }
    }

    protected void registerTaskReceiver() {
        // One receiver handles login-done, award-result and share-text actions. Only the last two
        // have branches in onReceive.
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
        registerReceiver(taskReceiver, filter);
    }

    protected void unregisterTaskReceiver() {
        try {
            unregisterReceiver(taskReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_box_1:
            case R.id.iv_box_2:
            case R.id.iv_box_3:
                String url = "https://rewards.example/Task/rewardbox.action";
                // The built-in base address is replaced whenever the server info supplies a
                // non-empty task URL.
                if (App.serverInfo != null && !TextUtils.isEmpty(App.serverInfo.getNewTaskUrl())) {
                    url = App.serverInfo.getNewTaskUrl() + "/Task/rewardbox.action";
                }
                // The box opens only when the latest level load brought a box whose state is "1".
                // Before any such load rewardBox is null, so the toast explains that the chapter
                // must be finished first.
                if (rewardBox == null || !rewardBox.state.equals("1")) {
                    Toast.makeText(getActivity(), "完成这一章所有的任务,才可开启", Toast.LENGTH_SHORT).show();
                } else {
                    String userName = App.myVcard.getJid();

                    // For a jid such as name@host, only the part before the @ is sent as username.
                    // A jid without @ is sent whole.
                    if (userName.contains("@")) {
                        userName = userName.substring(0, userName.indexOf("@"));
                    }
                    TalreraRequestParams params = new TalreraRequestParams(url);
                    params.add("username", userName);
                    // newtoken is the MD5 of the account token followed by a fixed suffix.
                    params.add("newtoken", Md5Util.md5(App.myAccount.getToken() + "SALT_PLACEHOLDER"));
                    params.add("boxlevel", rewardBox.level);
                    params.addHeader("token", App.myAccount.getToken());
                    String timeStamp = ArrayUtil.getTimestamp();
                    String codeMD5 = "" + ArrayUtil.getKey();
                    params.addHeader("timestamp", timeStamp);
                    params.addHeader("key", codeMD5);
                    // The sign is the MD5 of two parts joined: the MD5 of timestamp + username +
                    // the library's sign key, followed by the key header value.
                    params.addHeader("sign", Md5Util.md5(Md5Util.md5(timeStamp + App.myAccount.getUsername() + TalreraLibManager.getInstance().getSignKey()) + codeMD5));
                    TalreraHttp.createHttp().get(params, String.class, new ResponseHandlerActivity() {
                        @Override
                        public void onSuccess(Object o) {
                            String response = (String) o;
                            try {
                                JSONObject jsonObject = null;
                                jsonObject = new JSONObject(response);
                                // State "0" means success and reloads the list to refresh the box.
                                // Otherwise the server's msg is shown, or a generic failure when
                                // "msg" is missing or empty.
                                if ("0".equals(jsonObject.getString("state"))) {
                                    Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                                    // A successful opening reloads the list, so the next box state
                                    // comes from the server.
                                    loadTaskList();// 刷新
                                } else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                                    Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "领取失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            // Network or HTTP failures show the error message from ErrorInfo; JSON
                            // parse errors in onSuccess are only printed.
                            Toast.makeText(getActivity(), errorInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    final void shareTask() {
        ArrayList<WeiboShareUtil.WeiboShareMenuItem> menuItems = WeiboShareUtil.getDefaultShareMenuItem(getActivity());
        ShareContentParam contentParam = new ShareContentParam();
        ((BaseActivity) getActivity()).shareDirect(menuItems, contentParam, true, true, missionInfo.getTask_id(), getString(R.string.string_weibo_share_meach_img_url));
    }

    private void sendTaskAction(final String action, final String fn) {
        HttpDataAsynHelper.requestWithCallback(App.myAccount.getUsername(), App.myAccount.getToken(), action, fn,
                new HttpDataAsynHelper.HttpDataAsynOverCallback() {
            @Override
            public void onOver(int errorCode, String statusText, Object responseObject) {
                // On code 0, shows the server's msg or a default success toast, then reloads so
                // the shared task's new status appears. Any other code shows statusText.
                if (errorCode == 0) {
                    JSONObject jsonObject = (JSONObject) responseObject;
                    String msg = jsonObject.optString("msg", "");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                    }
                    loadTaskList();
                } else {
                    Toast.makeText(getActivity(), statusText, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * A mission counts as locked when any mission before it in the list has status "2". For
     * example, with statuses ["1", "2", "1"], tapping the third mission checks indexes 0 and 1,
     * finds "2" and returns true. A mission not in the list gives indexOf -1, so the loop does not
     * run and the result is false.
     */
    private boolean isLocked(MissionInfo missionInfo) {
        int position = missions.indexOf(missionInfo);
        boolean isLocked = false;
        for (int i = 0; i < position; i++) {
            if (missions.get(i).getStatus().equals("2")) {
                isLocked = true;
                break;
            }
        }
        return isLocked;
    }

    /**
     * Requests the award by system broadcast, and the result comes back as
     * NOTIFY_UI_RECEIVE_MISSION_AWARD in taskReceiver. The extras always mark the request as new,
     * normal and not xmission, whichever list the mission came from. Nothing is sent while App
     * reports sending as disabled.
     */
    private void receiveAward(MissionInfo info) {
        if (App.isSendDataEnable()) {
            Intent intent = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
            intent.putExtra("id", info.getTask_id());
            intent.putExtra("isNew", true);
            intent.putExtra("isNormal", true);
            intent.putExtra("isXmission", false);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onGetTaskList(ArrayList<MissionInfo> missions, int xmissionFlag, int errorCode) {

    }

    /**
     * Unlike the activity, this removes every non-null mission whose status is "3", whether or not
     * its step is active. A null or empty result changes nothing and posts no message.
     */
    public void onGetTaskLevelList(ArrayList<MissionInfo> _missions, int errorCode) {
        if (_missions != null && _missions.size() > 0) {
            missions.clear();
            missions.addAll(_missions);

            ArrayList<MissionInfo> doneList = new ArrayList<MissionInfo>();
            for (int i = 0; i < missions.size(); i++) {
                MissionInfo info = missions.get(i);
                if (info != null) {
                    if (info.getStatus().equals("3")) {
                        doneList.add(info);
                    }
                }
            }

            if (doneList != null && doneList.size() > 0) {
                missions.removeAll(doneList);
            }
            messageHandler.sendEmptyMessage(levelListMsg);
        }
    }

    MissionInfo.TaskBox rewardBox;

    @Override
    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> _missions, MissionInfo.TaskBox box, int errorCode) {
        // The box is stored before delegating, so onClick checks the box that came with this list,
        // even when the list itself is empty.
        this.rewardBox = box;
        onGetTaskLevelList(_missions, errorCode);
    }

    @Override
    public void onGetTaskLevelDetail(MissionInfo missionInfo, int errorCode) {

    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo missionInfo, int errorCode) {

    }

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> _missions, int errorCode) {
        // A null or empty result keeps the previous rows.
        if (_missions != null && _missions.size() > 0) {
            missions.clear();
            missions.addAll(_missions);

            ArrayList<MissionInfo> doneList = new ArrayList<MissionInfo>();
            for (int i = 0; i < missions.size(); i++) {
                MissionInfo info = missions.get(i);
                // Any task whose task_status is "3" is treated as done and removed after the loop.
                if (info.getTask_status().equals("3")) {
                    doneList.add(info);
                }
            }

            if (doneList != null && doneList.size() > 0) {
                missions.removeAll(doneList);
            }
            messageHandler.sendEmptyMessage(normalListMsg);
        }
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo taskMenuInfo_level, TaskMenuInfo taskMenuInfo_xmission, TaskMenuInfo taskMenuInfo_loyalty, TaskMenuInfo taskMenuInfo_mission, int errorCode) {

    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> goodsInfo, int errorCode) {

    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> goodsInfo, int errorCode) {

    }

    @Override
    public void onGetPushMsgList(ArrayList<Message> list, int errorCode) {

    }

}
