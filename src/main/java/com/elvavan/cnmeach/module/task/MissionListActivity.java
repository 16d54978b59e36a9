/*
 * Shows a list of missions, either the daily list or the steps of one level, fetched by a
 * TaskListLoader and drawn by an inner adapter into MissionItemView rows. onCreate reads the
 * "info" and "isNormal" extras, registers a receiver and builds the loader, then decodes the
 * header drawables and builds the views. Every onResume starts a fresh load. Loader callbacks
 * refill the shared missions list, drop finished entries and post a message to a main-thread
 * handler, which hides the progress and refreshes the adapter. Tapping a row opens the matching
 * detail screen by class name and stores a status-1 mission in App.taskMsGmission.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.view.MissionItemView;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListCallback;
import net.http.get.parser.base.TaskListLoader;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;

public class MissionListActivity extends TitleBarActivity implements BaseActivity.TimeoutListener, TaskListCallback {

    /**
     * Level whose steps are listed. It is null when the intent has no "info" extra; the header
     * then keeps its layout text and the first icon is used.
     */
    MissionInfo missionInfo;
    private ListView listView;
    private TextView infoText;
    private MissionAdapter adapter;
    private TaskListLoader taskLoader;
    private ImageView galleryBottomImage;
    private ImageView iconImage;
    private final String tag = "MissionListActivity";
    /**
     * The adapter holds this same ArrayList by reference. Loader callbacks refill it in place and
     * the adapter reads from it, so clearing the adapter also empties this list.
     */
    ArrayList<MissionInfo> missions = new ArrayList<MissionInfo>();
    /**
     * True shows the daily list and false shows the steps of missionInfo. It picks the request
     * URL, the row binding and the detail screen.
     */
    boolean isNormal = false;
    /**
     * Filled in loadBitmapDrawable in the same order as iconResIds, so index i holds the icon for
     * entry i. destroyBitmapDrawable recycles these.
     */
    private ArrayList<BitmapDrawable> iconDrawables = new ArrayList<BitmapDrawable>();
    private int[] iconResIds = {R.drawable.task_icon_novice_new4, R.drawable.task_icon_primary_new4,
            R.drawable.task_icon_intermediate_new4, R.drawable.task_icon_advanced_new4, R.drawable.task_icon_xmission_new4};

    /**
     * Registered for the login-done event in registerBroadcaset and unregistered when the screen
     * finishes or is destroyed.
     */
    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, tag);
        // Must run first, because it sets missionInfo and isNormal and creates taskLoader, which
        // setupView and the load in onResume rely on.
        initLastIntentData();
        // Drawables are decoded before setupView so that setBackground and initAdapter find
        // mDrawable and iconDrawables ready.
        loadBitmapDrawable();
        setupView(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list shows changes made on a detail screen once the user
        // comes back.
        requestActivityData();
    }

    @Override
    protected void onDestroy() {
        // These calls can run a second time after finish has already made them.
        // unRegisterBroadcaset catches the exception that unregisterReceiver throws for a receiver
        // that is no longer registered.
        unRegisterBroadcaset();
        cancelTimeoutEvent();
        destroyBitmapDrawable();
        super.onDestroy();
        // Runs after super.onDestroy. Clearing the adapter also empties the activity's missions
        // list, because both fields point to the same ArrayList.
        adapter.clear();
        adapter = null;

    }

    @Override
    public void loadBitmapDrawable() {
        super.loadBitmapDrawable();
        mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.task_list_up_bg);

        // Decodes one drawable per resource id, in order, so icon positions match iconResIds.
        for (int i = 0; i < iconResIds.length; i++) {
            iconDrawables.add(BitmapUtil.createBitmapDrawable(iconResIds[i]));
        }
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        BitmapRecycler.recycle(mDrawable);
        for (BitmapDrawable drawerIcon : iconDrawables) {
            BitmapRecycler.recycle(drawerIcon);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the loader's callback reference to this activity as the screen finishes.
        if (taskLoader != null) {
            taskLoader.setCallback(null);
        }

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

        missionInfo = (MissionInfo) getIntent().getSerializableExtra("info");
        // A missing extra counts as the daily list, because the default is true.
        isNormal = getIntent().getBooleanExtra("isNormal", true);
        // The receiver is registered here and not in onResume, so it stays registered until finish
        // or onDestroy removes it.
        registerBroadcaset();
        taskLoader = new TaskListLoader(this);
    }

    @Override
    protected void setupView(View customView) {
        super.setupView(customView);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        leftUseImageButton(false);
        setTitleBarActivityContentView(R.layout.level_mission_list);
        initViews();
        refreshHeader();
        setBackground(R.id.rl_task_list_up, mDrawable);

    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        // No request is made while App reports sending as disabled, and then no progress is shown
        // either.
        if (App.isSendDataEnable()) {
            if (isNormal) {
                taskLoader.load(VersionConfig.MISSION_API + "/task/daily_list");
            } else {
                // The level URL ends in the level id, for example .../task/level_list/index/3 for
                // id 3. missionInfo must therefore be set whenever isNormal is false.
                taskLoader.load(VersionConfig.MISSION_API + "/task/level_list/index/" + missionInfo.getId());

            }
            showLoadingProgress();

        }

    }

    private void initViews() {

        infoText = (TextView) findViewById(R.id.info);
        iconImage = (ImageView) findViewById(R.id.iv_task_list_up_icon);
        galleryBottomImage = (ImageView) findViewById(R.id.gallery1_bottom_image);
        initListView();
    }

    @Override
    protected void setViewClickListener() {
        super.setViewClickListener();
    }

    @Override
    protected void showProgressBar(ProgressBar mPb) {
        super.showProgressBar(mPb);
        // Each progress bar shown here also starts a timeout whose onTimeout dismisses the loading
        // progress, so a request that never answers does not leave the spinner up.
        sendTimeoutEvent(this);
    }

    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE);
        registerReceiver(taskReceiver, filter);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
        try {
            unregisterReceiver(taskReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshHeader() {
        // Without a level there is no title or description to show, so the title bar and info text
        // keep their defaults.
        if (missionInfo == null) {
            return;
        }
        setCenterTextViewMessage(missionInfo.getTitle());
        setDescription();

    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        // A transparent cache colour hint keeps the list from painting a solid colour behind rows while
        // scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
        initAdapter();

    }

    private void setDescription() {

        infoText.setText(missionInfo.getDesc());
    }

    final void setInfoText(String infoString) {

        infoText.setText(infoString);
    }

    private void initAdapter() {
        if (missionInfo != null) {
            // The extra picks the dot shown under the header. Positions 0 to 4 each select one
            // colour, the default is 0, and any other value leaves the background unchanged.
            int gallery1Position = getIntent().getIntExtra("gallery1BgImage", 0);
            // Level ids map to icons at index id - 1: id 1 gets the first of the five icons and id
            // 5 gets the last. The id therefore has to stay within 1 to 5.
            iconImage.setBackgroundDrawable(iconDrawables.get(missionInfo.getId() - 1));
            switch (gallery1Position) {
                case 0:
                    galleryBottomImage.setBackgroundResource(R.drawable.task_point_yellow_novice);
                    break;
                case 1:
                    galleryBottomImage.setBackgroundResource(R.drawable.task_point_blue_primary);
                    break;
                case 2:
                    galleryBottomImage.setBackgroundResource(R.drawable.task_point_purple_intermediate);
                    break;
                case 3:
                    galleryBottomImage.setBackgroundResource(R.drawable.task_point_pink_advanced);
                    break;
                case 4:
                    galleryBottomImage.setBackgroundResource(R.drawable.task_point_red_xmission);
                    break;
            }

        } else {
            iconImage.setBackgroundDrawable(iconDrawables.get(0));
        }

        // Passes the activity's own list, so later refills reach the adapter without rebuilding
        // it.
        adapter = new MissionAdapter(this, missions);
        listView.setAdapter(adapter);
    }

    final void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTimeout() {

        dismissLoadingProgress();

    }

    private class MissionAdapter extends ViewAdapter {

        private BaseActivity context;
        private ArrayList<MissionInfo> missions;

        public MissionAdapter(BaseActivity context, ArrayList<MissionInfo> missions) {
            this.missions = missions;
            this.context = context;
        }

        @Override
        public void clear() {
            super.clear();
            if (missions != null) {
                missions.clear();
                missions = null;
            }
            context = null;
        }

        @Override
        public int getCount() {

            // Returns 0 once clear() has set the list to null, so a redraw during teardown finds
            // no rows.
            return missions == null ? 0 : missions.size();
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MissionItemView itemView;
            // Reuses a recycled row when the list supplies one. bindItem resets it before filling
            // it, so no state from the previous mission carries over.
            if (convertView == null) {
                itemView = new MissionItemView(context);
            } else {
                itemView = (MissionItemView) convertView;
            }

            bindItem(itemView, position);

            return itemView;
        }

        private void bindItem(MissionItemView view, int position) {
            final MissionInfo missionInfo = missions.get(position);
            view.init();

            // For level steps, the row shows the step title and a bracketed status, or an empty
            // status when the mission has no status text. Colour and dot are set by status code
            // only for active steps.
            if (!isNormal) {

                view.setTitle(missionInfo.getStep_title());
                if (TextUtils.isEmpty(missionInfo.getStatusText())) {
                    view.setStatus("");
                } else {
                    view.setStatus("[" + missionInfo.getStatusText() + "]");
                }

                if (missionInfo.isStep_activity()) {
                    // Status 1 adds the alert marker with orange, 2 uses red and 3 uses blue. Any
                    // other code keeps what init set.
                    switch (missionInfo.getIntStatus()) {
                        case 1:
                            view.showAlert();
                            view.setStatusColor("#ff9a17");
                            view.setImageIcon(R.drawable.task_point_yellow_novice);
                            break;
                        case 2:
                            view.setStatusColor("#e66464");
                            view.setImageIcon(R.drawable.task_point_pink_advanced);
                            break;
                        case 3:
                            view.setStatusColor("#6ca7f0");
                            view.setImageIcon(R.drawable.task_point_purple_intermediate);
                            break;
                    }
                }

                // Inactive steps show a lock and active steps hide it.
                if (missionInfo.isStep_activity()) {
                    view.hideLock();
                } else {
                    view.showLock();
                }

            } else {
                // Daily tasks always get a bracketed status text. Status 2 then replaces it with
                // the "doing" string resource.
                view.setTitle(missionInfo.getTask_name());
                view.setStatus("[" + missionInfo.getNormalMissionStatusText() + "]");
                // The integer status here is parsed from task_status, not from the step status
                // used in the level branch.
                switch (missionInfo.getIntStatus(missionInfo.getTask_status())) {
                    case 1:
                        view.setTextViewColor(view.status, missionInfo.getNormalMissionStatusColor());
                        view.showAlert();
                        view.setStatusColor("#ff9a17");
                        view.setImageIcon(R.drawable.task_point_yellow_novice);
                        break;
                    case 2:
                        view.setStatusColor("#e66464");
                        view.setStatus(getString(R.string.string_task_doing));
                        view.setImageIcon(R.drawable.task_point_pink_advanced);
                        break;
                    case 3:
                        view.setStatusColor("#6ca7f0");
                        view.setImageIcon(R.drawable.task_point_purple_intermediate);
                        break;
                }
            }
            // All five rewards are hidden first so a recycled row does not keep a reward from
            // another mission. Each reward is shown again only when showReward accepts its amount.
            view.hideRewardYinbi();
            view.hideRewardGold();
            view.hideRewardGlamour();
            view.hideRewardExp();
            view.hideRewardPoint();
            if (missionInfo.showReward(missionInfo.getAddglamour())) {
                view.showRewardGlamour();
                view.setRewardGlamour(missionInfo.getAddglamour());

            }

            if (missionInfo.showReward(missionInfo.getAddgold())) {
                view.showRewardGold();
                view.setRewardGold(missionInfo.getAddgold());
            }
            if (missionInfo.showReward(missionInfo.getAddjindou())) {
                view.showRewardYinbi();
                view.setRewardYinbi(missionInfo.getAddjindou());
            }

            if (missionInfo.showReward(missionInfo.getAddexp())) {
                view.showRewardExp();
                view.setRewardExp(missionInfo.getAddexp());
            }

            if (missionInfo.showReward(missionInfo.getAddpoints())) {
                view.showRewardPoint();
                view.setRewardPoint(missionInfo.getAddpoints());
            }

        }

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions match list indexes directly, because this list has no header row.
            MissionInfo missionInfo = missions.get(position);

            Intent intent = new Intent();
            String classPath;
            // Detail screens are started by class name. For example, the daily list resolves to
            // com.elvavan.cnmeach.module.task.NormalItemDetailActivity.
            String packagePath = "com.elvavan.cnmeach.module.";
            if (isNormal) {
                classPath = "task.NormalItemDetailActivity";
                // The daily detail screen gets only the title. The level detail screen also gets
                // the whole mission as the "info" extra.
                intent.putExtra("title", missionInfo.getTask_name());
            } else {
                classPath = "task.LevelItemDetailActivity";
                intent.putExtra("info", missions.get(position));
                intent.putExtra("title", missionInfo.getStep_title());
            }
            classPath = packagePath + classPath;
            intent.setClassName(MissionListActivity.this, classPath);
            // A status-1 mission is stored in App.taskMsGmission before the detail screen opens.
            // Daily tasks parse task_status, while level steps use getIntStatus().
            if (isNormal) {
                if (missionInfo.getIntStatus(missionInfo.getTask_status()) == 1) {
                    App.taskMsGmission = missionInfo;
                }
            } else {
                if (missionInfo.getIntStatus() == 1) {
                    App.taskMsGmission = missionInfo;
                }
            }

            startActivity(intent);
        }

    };

    @Override
    public void onConnectFail() {
        super.onConnectFail();

        // Posts connectFailMsg (1), so the progress is dismissed on the handler's thread.
        handler.sendEmptyMessage(1);
    }

    /**
     * Codes for the handler below. The two list codes both dismiss the progress and refresh the
     * adapter, while connectFailMsg only dismisses the progress.
     */
    final private int levelListMsg = 0;
    final private int connectFailMsg = 1;
    final private int normalListMsg = 2;

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * This is where loader results reach the views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case levelListMsg:
                    dismissLoadingProgress();
                    notifyAdapter();

                    break;
                case normalListMsg:
                    dismissLoadingProgress();
                    notifyAdapter();
                    break;
                case connectFailMsg:
                    dismissLoadingProgress();
                    break;

            }

        }

    };

    @Override
    public void onGetTaskLevelList(ArrayList<MissionInfo> _missions, int errorCode) {
        super.onGetTaskLevelList(_missions, errorCode);
        // A null or empty result leaves the current list as it is and sends no message, so the
        // rows are not refreshed.
        if (_missions != null && _missions.size() > 0) {
            missions.clear();
            missions.addAll(_missions);

            // Only active steps whose status is "3" are removed. For example, [active "1", active
            // "3", inactive "3"] keeps the first and third entries. Entries are collected first
            // and removed after the loop, because removing by index while iterating would skip
            // entries.
            ArrayList<MissionInfo> doneList = new ArrayList<MissionInfo>();
            for (int i = 0; i < missions.size(); i++) {
                MissionInfo info = missions.get(i);
                if (info != null && info.isStep_activity()) {
                    if (info.getStatus().equals("3")) {
                        doneList.add(info);
                    }
                }
            }

            if (doneList != null && doneList.size() > 0) {
                missions.removeAll(doneList);
            }
            handler.sendEmptyMessage(levelListMsg);
        }
    }

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> _missions, int errorCode) {
        super.onGetNormalTaskList(_missions, errorCode);
        if (_missions != null && _missions.size() > 0) {
            missions.clear();
            missions.addAll(_missions);

            ArrayList<MissionInfo> doneList = new ArrayList<MissionInfo>();
            for (int i = 0; i < missions.size(); i++) {
                MissionInfo info = missions.get(i);
                // Every daily task whose task_status is "3" is dropped, with no check of whether
                // the step is active.
                if (info.getTask_status().equals("3")) {
                    doneList.add(info);
                }
            }

            if (doneList != null && doneList.size() > 0) {
                missions.removeAll(doneList);
            }
            handler.sendEmptyMessage(normalListMsg);
        }
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo taskMenuInfo_level, TaskMenuInfo taskMenuInfo_xmission, TaskMenuInfo taskMenuInfo_loyalty,
                              TaskMenuInfo taskMenuInfo_mission, int errorCode) {
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> goodsInfo, int errorCode) {
    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> goodsInfo, int errorCode) {

    }
}
