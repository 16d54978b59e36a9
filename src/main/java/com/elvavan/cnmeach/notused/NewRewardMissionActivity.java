/*
 * Shows reward missions in a gallery with page indicators, a title and description for the current
 * mission, and an alert count. onCreate registers a refresh broadcast receiver, loads the
 * background and icon drawables, and builds the views. Every onResume requests the mission list
 * from the server when connected. The loader callbacks store the list and the alert count, then
 * post a message to the handler. refreshList creates the adapter on first use and redraws
 * indicators, alert and selection. Clicks end in openMission, which either shows a toast for a
 * finished mission or starts another screen.
 */
package com.elvavan.cnmeach.notused;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alstudio.view.library.ALGallery;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.LoadFinishedListener;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.AlImageUtil;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.module.task.MissionListActivity;
import com.elvavan.cnmeach.module.task.NewMissionDetailActivity;
import com.elvavan.cnmeach.module.task.XmissionActivity;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;

import net.http.api.task.request.MissionListRequester;
import net.dalrira.MissionInfo;
import net.dalrira.ServerConfig;
import net.calnovan.XmissionHelper;

public class NewRewardMissionActivity extends TitleBarActivity implements LoadFinishedListener {

    private final String tag = "NewRewardMissionActivity";

    private ALGallery missionGallery;
    private LinearLayout indicatorLayout;
    /**
     * Raw list of MissionInfo, also handed to the adapter. It is cleared and refilled in place
     * rather than replaced, so anything holding this reference sees the new data.
     */
    ArrayList missions = new ArrayList();
    private MissionGalleryAdapter missionAdapter;
    private MissionListRequester requester;
    private TextView missionInfoView;
    private TextView missionTitleView;
    private TextView alertView;
    /**
     * Taken from the code argument of onMissionListLoaded. alertView shows it only when it is
     * above zero.
     */
    private int alertCount = 0;
    /**
     * The mission opened by the detail button and the indicator highlighted after a rebuild. It
     * starts at 0 and nothing in this class writes it; other classes of the package can.
     */
    int currentIndex = 0;
    ArrayList iconDrawables = new ArrayList();
    /**
     * Loaded in this order into iconDrawables, so a list index matches the index here.
     */
    private int[] iconIds = new int[]{R.drawable.task_icon_novice_new4, R.drawable.task_icon_primary_new4
            , R.drawable.task_icon_intermediate_new4, R.drawable.task_icon_advanced_new4, R.drawable.task_icon_xmission_new4};
    ImageView bottomImage;
    private LinearLayout bottomLayout;

    private BroadcastReceiver receiver = new MissionUpdateReceiver(this);
    private AdapterView.OnItemSelectedListener itemSelectedListener = new MissionSelectedListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new MissionClickListener(this);
    /**
     * msgLoad is sent after a non-empty list arrives, and msgRefresh after a failed load.
     */
    private final int msgLoad = 0;
    private final int msgRefresh = 1;
    private Handler handler = new MissionHandler(this);
    /**
     * Set by the first refreshUi, so the gallery jumps to an unfinished mission only once per
     * activity instance, not on every reload.
     */
    private boolean listLoaded;

    public NewRewardMissionActivity() {
    }

    // Let the listener classes of this package reach the private helpers below.
    static void callUpdateIndicator(NewRewardMissionActivity activity, int selectedIndex) {
        activity.updateIndicator(selectedIndex);
    }

    static void callOpenMission(NewRewardMissionActivity activity, MissionInfo mission, boolean isNormal, int position) {
        activity.openMission(mission, isNormal, position);
    }

    static void callShowMission(NewRewardMissionActivity activity, int currentIndex) {
        activity.showMission(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate();
        App.registerActivity(this, "NewRewardMissionActivity");
        onInitialize();
        // Must run before initViews, which applies backgroundDrawable to the parent view.
        loadBitmaps();
        initViews(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        missionGallery.setOnItemSelectedListener(itemSelectedListener);
        // Runs on every resume, so returning from a mission screen requests a fresh list.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Releases the bitmaps from loadBitmaps; after this the drawables must not be drawn.
        recycleBitmaps();
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // finish, goBack and onDestroy all unregister, so this can run more than once. The catch in
        // unregisterReceivers absorbs the exception Android throws for a receiver that is no
        // longer registered.
        unregisterReceivers();
        onExit();
    }

    @Override
    public void goBack() {
        super.goBack();
        unregisterReceivers();
        onExit();
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        requester = new MissionListRequester(this);
        setRightButtonVisible(false);
        // Registered once, during onCreate. finish, goBack and onDestroy each try to unregister
        // it.
        registerReceivers();
    }

    @Override
    public void loadBitmaps() {
        super.loadBitmaps();
        backgroundDrawable = AlImageUtil.loadDrawable(R.drawable.task_home_up_bg);
        for (int i = 0; i < iconIds.length; i++) {
            iconDrawables.add(AlImageUtil.loadDrawable(iconIds[i]));
        }
    }

    @Override
    public void recycleBitmaps() {
        super.recycleBitmaps();
        BitmapUtil.recycle(backgroundDrawable);
        // Unchecked cast over the raw list; every element was added by loadBitmaps.
        for (BitmapDrawable bitmapDrawable : (ArrayList<BitmapDrawable>) iconDrawables) {
            BitmapUtil.recycle(bitmapDrawable);
        }
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        setCenterLayout(R.layout.new_reward_mission);
        // setCenterLayout must come first, so that R.id.parent and the views bound below exist
        // when they are looked up.
        setViewBackground(R.id.parent, backgroundDrawable);
        setTitleText();
        bindViews();
        setupListeners();
    }

    protected void loadData() {
        // Offline, nothing is requested and no progress is shown, so the screen keeps the missions
        // it already has.
        if (App.isConnected()) {
            requester.request(ServerConfig.serverUrl + "/task/main");
            showLoadingProgress();
        }
    }

    private void bindViews() {
        missionInfoView = (TextView) findViewById(R.id.mission_info);
        missionTitleView = (TextView) findViewById(R.id.mission_title);
        bottomLayout = (LinearLayout) findViewById(R.id.buttom_layout);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        alertView = (TextView) findViewById(R.id.alert);
        initGallery();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findViewById(R.id.normal_task).setOnClickListener(this);
        findViewById(R.id.mission_data_detail).setOnClickListener(this);
    }

    protected void registerReceivers() {
        IntentFilter filter = new IntentFilter(IntentActions.ACTION_REFRESH_MISSION);
        registerReceiver(receiver, filter);
    }

    protected void unregisterReceivers() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleText() {
        setTitleBarText(R.string.txt_bounty_missions);
    }

    private void initGallery() {
        missionGallery = (ALGallery) findViewById(R.id.gallery1);
        bottomImage = (ImageView) findViewById(R.id.gallery1_bottom_image);
        missionGallery.setOnItemClickListener(itemClickListener);
    }

    private void showMission(int currentIndex) {
        // Ignores an out-of-range index. For example, index 3 with three missions changes no text.
        if (missions.size() > 0 && missions.size() > currentIndex) {
            MissionInfo mission = (MissionInfo) missions.get(currentIndex);
            missionTitleView.setText(mission.getTitle());
            missionInfoView.setText(mission.getDescription());
        }
    }

    private void initIndicators() {
        indicatorLayout.removeAllViews();
        // Adds one unchecked dot per adapter item. getAdapter() must be non-null here, which
        // refreshList ensures before refreshUi runs.
        for (int i = 0; i < missionGallery.getAdapter().getCount(); i++) {
            ImageView indicatorView = new ImageView(this);
            indicatorView.setPadding(5, 0, 5, 0);
            indicatorView.setImageResource(R.drawable.task_point_unchecked_new4);
            indicatorLayout.addView(indicatorView);
        }
        updateIndicator(currentIndex);
    }

    private void updateIndicator(int selectedIndex) {
        for (int i = 0; i < missionGallery.getAdapter().getCount(); i++) {
            // Relies on indicatorLayout holding as many children as the adapter has items, as
            // initIndicators builds them.
            ImageView indicatorView = (ImageView) indicatorLayout.getChildAt(i);
            indicatorView.setImageResource(selectedIndex == i ? R.drawable.task_point_current_new4 : R.drawable.task_point_unchecked_new4);
        }
    }

    final void refreshList() {
        // The adapter is created once, on the first refresh. Later loads only notify it, because
        // missions is changed in place.
        if (missionAdapter == null) {
            missionAdapter = new MissionGalleryAdapter(this, this, missions);
            missionGallery.setAdapter(missionAdapter);
        }
        refreshUi();
    }

    private void refreshUi() {
        initIndicators();
        missionAdapter.notifyDataSetChanged();
        updateAlert();
        selectIncompleteItems();
    }

    private void selectIncompleteItems() {
        // Only the first loaded list moves the selection. Each unfinished mission is selected in
        // turn, so the last one wins. With finished, unfinished, unfinished, the gallery ends on
        // index 2.
        if (!listLoaded) {
            listLoaded = true;
            if (missions.size() > 0) {
                for (int i = 0; i < missions.size(); i++) {
                    MissionInfo m = (MissionInfo) missions.get(i);
                    if (m != null && !m.isFinished()) {
                        missionGallery.setSelection(i, true);
                    }
                }
            }
        }
    }

    private void updateAlert() {
        if (alertCount > 0) {
            showView(alertView);
            alertView.setText("" + alertCount);
        } else {
            hideView(alertView);
        }
    }


    @Override
    public void onMissionListLoaded(ArrayList arrayList, int tag, int code) {
        super.onMissionListLoaded(arrayList, tag, code);
        // The code is stored as the alert count even when the list is null or empty.
        alertCount = code;
        // A null or empty result keeps the previous missions and posts no message, so nothing is
        // redrawn.
        if (arrayList != null && arrayList.size() > 0) {
            missions.clear();
            missions.addAll(arrayList);
            handler.sendEmptyMessage(msgLoad);
        }
    }

    @Override
    public void onMissionListFailed() {
        super.onMissionListFailed();
        // On failure missions is left unchanged and msgRefresh is posted instead of msgLoad.
        handler.sendEmptyMessage(msgRefresh);
    }

    @Override
    public void onLoadFinished() {
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mission_data_detail:
                if (missions.size() > 0) {
                    // Opens the mission at currentIndex, which must lie inside the list.
                    openMission((MissionInfo) missions.get(currentIndex), false, 0);
                }
                break;
            case R.id.normal_task:
                // A null mission skips both finished checks and always reaches
                // MissionListActivity, with isNormal true and a null info extra.
                openMission(null, true, 0);
                break;
        }
    }

    // A finished mission cannot be opened again; the user is pointed to the last unfinished one instead.
    private void openMission(MissionInfo mission, boolean isNormal, int position) {
        Intent intent = null;
        // Type 5 missions go to XmissionActivity, or straight to the detail screen when
        // XmissionHelper reports an active one. Every other type, and null, goes to
        // MissionListActivity.
        if (mission != null && mission.getType() == 5) {
            if (mission != null && mission.isFinished()) {
                String lastUnfinishedTitle = getLastUnfinishedTitle();
                if (TextUtils.isEmpty(lastUnfinishedTitle)) {
                    ToastUtil2.getInstance().show(getString(R.string.string_new_mission_return));
                } else {
                    String format = String.format(getString(R.string.string_new_mission_return2), lastUnfinishedTitle,
                            mission.getTitle());
                    ToastUtil2.getInstance().show(format);
                }
            } else {
                if (XmissionHelper.hasActiveXmission()) {
                    // This path launches its own intent, so intent stays null and the extras below
                    // are skipped.
                    openMissionDetail(mission);
                } else {
                    intent = new Intent(this, XmissionActivity.class);
                }
            }
        } else {
            if (mission != null && mission.isFinished()) {
                String lastUnfinishedTitle = getLastUnfinishedTitle();
                if (TextUtils.isEmpty(lastUnfinishedTitle)) {
                    ToastUtil2.getInstance().show(getString(R.string.string_new_mission_return));
                } else {
                    String format = String.format(getString(R.string.string_new_mission_return2), lastUnfinishedTitle,
                            mission.getTitle());
                    ToastUtil2.getInstance().show(format);
                }
            } else {
                intent = new Intent(this, MissionListActivity.class);
            }
        }
        // Stays null when a toast was shown, so a finished mission never starts a screen.
        if (intent != null) {
            intent.putExtra("position", position);
            intent.putExtra("info", mission);
            intent.putExtra("isNormal", isNormal);
            launchActivity(intent);
        }
    }

    private String getLastUnfinishedTitle() {
        // Returns the title of the last unfinished mission in list order. It returns null when all
        // are finished or the list is empty. With B and C unfinished, C's title is returned.
        String lastUnfinished = null;
        for (Object obj : missions) {
            MissionInfo mission = (MissionInfo) obj;
            if (!mission.isFinished()){
                lastUnfinished = mission.getTitle();
            }
        }
        return lastUnfinished;
    }

    private void openMissionDetail(MissionInfo mission) {
        Intent intent = new Intent(this, NewMissionDetailActivity.class);
        // setDuration changes the same MissionInfo object held in missions, not a separate one.
        mission.setDuration("60000");
        intent.putExtra("info", mission);
        intent.putExtra("isNormal", false);
        intent.putExtra("isXmission", true);
        launchActivity(intent);
    }
}
