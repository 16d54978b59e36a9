/*
 * Hosts the four-tab task home screen: a ScrollIndicatorView tab strip tied to a ViewPager, with
 * TaskPagerAdapter supplying one header view and one MissionListFragment per tab from the first
 * entry of missionList. Each onResume asks TaskListLoader for the task list, the task menu and the
 * daily list. The loader's callbacks onGetTaskList and onGetTaskMenu store results in fields and
 * post message codes to messageHandler rather than touching views directly. Static red-point flags
 * decide which tab headers show a notice dot, and onDestroy clears the task-completed notice and
 * posts a TaskNoticeEvent.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.http.get.parser.base.TaskListLoader;
import net.dalrira.MissionInfo;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TaskNoticeEvent;

public class NewTaskHomeActivity extends BaseActivity {
    //日常红点是否显示
    public static boolean isRichangRedPoint = false;
    //特殊红点是否显示
    public static boolean isTeshuRedPoint = false;
    //成长红点是否显示
    public static boolean isChenzhangRedPoint= false;
    //第一次进入
    public boolean isFirstInRichang = true;
    public boolean isFirstInTeshu = true;
    public boolean isFirstInChenzhang= true;
    //消息更新
    private final int msgUpdateRichang = 11;
    private final int msgUpdateChenzhang = 13;
    private final int msgUpdateTeshu =12;
    private final int msgUpdateInvite = 14;
    /**
     * All codes are distinct so TaskHomeHandler can switch on msg.what; 3 to 6 are posted by
     * onGetTaskMenu and onGetTaskList, and 1 to 6 are the ones purged in onActivityFinished.
     */
    private final int msgTaskListLoaded = 5;
    private final int msgTaskListEmpty = 6;

    private final int msgMenuLoaded = 3;
    private final int msgMenuFailed = 4;
    private final int msgNormalFail = 1;
    private final int msgRequestFailed = 2;
    /**
     * 86400 * 1000 = 86,400,000 ms, one day; the product is computed in int and stays far below
     * Integer.MAX_VALUE (about 2.1 billion) before widening to long.
     */
    private final long oneDayMillis = 86400*1000;

    public ScrollIndicatorView scrollIndicatorView;
    private ViewPager viewPager;
    com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper;

    TaskMenuInfo dailyMenu, specialMenu, growthMenu;
    TaskMenuInfo invitationMenu;
    private TaskListLoader dataParser;
    NewMissionDetailFragment detailFragment;

    /**
     * Visit stamp read from App.settings in epoch milliseconds, 0 when none has been stored yet;
     * it keeps the value read even when onCreate writes a newer one.
     */
    private long lastVisitTime;

    /**
     * Filled only by onGetTaskList with a non-empty list; every page the adapter builds reads its
     * element 0.
     */
    private ArrayList<MissionInfo> missionList = new ArrayList<MissionInfo>();

    public static void start(Context context){
        Intent intent = new Intent(context, NewTaskHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same launch, but carries the requested tab index under the "page" extra.
     */
    public static void start(Context context, int page){
        Intent intent = new Intent(context, NewTaskHomeActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_task_home_activity);
        App.registerActivity(this, "NewTaskHomeActivity");
        // The stamp is written on the first visit (stored 0) or once at least oneDayMillis has
        // passed, and kept otherwise; e.g. stored 1,000,000 and now 87,400,000 gives a gap of
        // exactly 86,400,000, so it is overwritten.
        lastVisitTime = App.settings.getLong(getString(R.string.string_come_task_page), 0);
        if(lastVisitTime == 0){
            App.settings.edit().putLong(getString(R.string.string_come_task_page), System.currentTimeMillis()).commit();
        }else if(System.currentTimeMillis() - lastVisitTime >= oneDayMillis){
            App.settings.edit().putLong(getString(R.string.string_come_task_page), System.currentTimeMillis()).commit();
        }
        // initLastIntentData creates dataParser, so it must run before any requestActivityData
        // call, such as the one from onResume.
        initLastIntentData();

        ((TextView)findViewById(R.id.center_msg)).setText("任务");
        findViewById(R.id.button_left).setOnClickListener(new BackClickListener(this));

        scrollIndicatorView = (ScrollIndicatorView)findViewById(R.id.moretab_indicator);
        viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        scrollIndicatorView.setOnTransitionListener(new TabStyleConfig().setColor(
                -24832, -9934744).setSize(16.0F, 16.0F));

        scrollIndicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(this,
                -24832, 4));
        // IndicatorViewPager keeps the tab strip and pager in step; TaskTabChangeListener receives
        // the page changes.
        indicatorHelper = new com.shizhefei.view.indicator.IndicatorViewPager( scrollIndicatorView, viewPager);
        indicatorHelper.setOnIndicatorPageChangeListener(new TaskTabChangeListener(this));
        // Asks for 4 off-screen pages, more than the three neighbours any of the four tabs can
        // have.
        indicatorHelper.setPageOffscreenLimit(4);
        // Opening this screen clears the first-register task tip flag stored under the current
        // account's username.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP, false);
        // The rest of the setup runs in DelayedInitRunnable, posted to viewPager's queue 500 ms
        // later.
        viewPager.postDelayed(new DelayedInitRunnable(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // NewTaskHomeActivity结束时设置App.isTaskCompletedNotify为false
        App.isTaskCompletedNotify = false;
        PreferenceUtils.saveBooleanVal("isTaskCompletedNotify",App.isTaskCompletedNotify);
        // Posted only after the flag has been saved as false, so any subscriber that rereads it
        // sees the cleared value.
        EventBus.getDefault().post(new TaskNoticeEvent());
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        // Nothing is requested and no progress is shown when sending is disabled; otherwise three
        // loads go out on the same loader and answers come back through its callbacks such as
        // onGetTaskList and onGetTaskMenu.
        if(App.isSendDataEnable()){
            showLoadingProgress();
            //获取任务列表
            dataParser.load(VersionConfig.TASK_URL);

            //获取任务菜单
            dataParser.load(VersionConfig.MISSION_API + "/task/main");
            //获取日常任务
            dataParser.load(VersionConfig.MISSION_API + "/task/daily_list");

        }
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo dailyMenuInfo, TaskMenuInfo specialMenuInfo,
                              TaskMenuInfo growthMenuInfo, TaskMenuInfo invitationInfo, int ret){
        // Only ret 200 replaces the four menu fields; any other code leaves the previous menus in
        // place.
        if(ret == 200){
            this.dailyMenu = dailyMenuInfo;
            this.specialMenu = specialMenuInfo;
            this.growthMenu = growthMenuInfo;
            this.invitationMenu = invitationInfo;
            messageHandler.sendEmptyMessage(msgMenuLoaded);
        }else{
            messageHandler.sendEmptyMessage(msgMenuFailed);

        }
    }

    /**
     * Four fixed tabs; headers are built from the static red-point flags and page fragments from
     * missionList element 0.
     */
    class TaskPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter{
        private String[] tabTitles = { "日常任务", "特殊任务", "成长任务", "邀请有奖" };
        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A header view is inflated only when the strip has none to recycle.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_notice);
            // Positions 0 to 2 show the dot when their static flag is true and use INVISIBLE
            // otherwise, so the header keeps its space; position 3 never shows it.
            if (position == 0){
                if (isRichangRedPoint){
                    imageView.setVisibility(View.VISIBLE);
                }else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }else if (position == 1){
                if (isTeshuRedPoint){
                    imageView.setVisibility(View.VISIBLE);
                }else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }else if (position == 2){
                if (isChenzhangRedPoint){
                    imageView.setVisibility(View.VISIBLE);
                }else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }else if (position == 3){
                imageView.setVisibility(View.INVISIBLE);
            }
            textView.setText(tabTitles[position]);
            // Width is 1.3 times the measured text plus App.dip2px(…, 8f); e.g. a 40 px title
            // gives 52 px plus that padding.
            textView.setWidth((int)(measureTextWidth(textView) * 1.3F) + App.dip2px(getApplicationContext(), 8f));

            return convertView;
        }
        @Override
        public Fragment getFragmentForPage(int position) {
            // Pages differ only in arguments: 0 has isNormal true, 1 isNormal false, 2 and 3
            // isNormal and isLevel true, and 3 returns detailFragment instead once it is set. Each
            // branch calls missionList.get(0), so pages can only be built after a non-empty list
            // was stored; positions above 3 get null.
            if(position == 3){
                if(detailFragment == null){
                    MissionListFragment frag = new MissionListFragment();
                    Bundle data = new Bundle();
                    data.putBoolean("isNormal", true);
                    data.putSerializable("info", missionList.get(0));
                    data.putBoolean("isLevel", true);
                    frag.setArguments(data);
                    return frag;
                }else{
                    return detailFragment;
                }
            }else if(position == 0){
                MissionListFragment frag = new MissionListFragment();
                Bundle data = new Bundle();
                data.putBoolean("isNormal", true);
                data.putSerializable("info", missionList.get(0));
                frag.setArguments(data);
                return frag;
            }else if(position == 1){
                MissionListFragment frag = new MissionListFragment();
                Bundle data = new Bundle();
                data.putBoolean("isNormal", false);
                data.putSerializable("info", missionList.get(0));
                frag.setArguments(data);
                return frag;
            }else if(position == 2){
                MissionListFragment frag = new MissionListFragment();
                Bundle data = new Bundle();
                data.putBoolean("isNormal", true);
                data.putSerializable("info", missionList.get(0));
                data.putBoolean("isLevel", true);
                frag.setArguments(data);
                return frag;
            }
            return null;
        }
        // 数据刷新时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
        /**
         * Returns the right edge of the drawn text bounds (left plus width), measured with the
         * view's own Paint so its font size counts, or 0 for a null view.
         */
        private int measureTextWidth(final TextView text) {
            if (text != null) {
                final Rect bounds = new Rect();
                String textValue = text.getText().toString();
                text.getPaint().getTextBounds(textValue, 0, textValue.length(), bounds);
                return bounds.left + bounds.width();
            }
            return 0;
        }
    }

    @Override
    public void onGetTaskList(ArrayList<MissionInfo> list, int ret, int type) {
        super.onGetTaskList(list, ret, type);
        // A null or empty list leaves missionList and its pages untouched and posts
        // msgTaskListEmpty instead.
        if(list != null && list.size() > 0){
            missionList.clear();
            missionList.addAll(list);
            messageHandler.sendEmptyMessage(msgTaskListLoaded);
        }else{
            messageHandler.sendEmptyMessage(msgTaskListEmpty);
        }
    }

    @Override
    protected void onResume() {
        // setupView runs before super.onResume and requestActivityData after it, so data reloads
        // on every return to this screen, not only on creation.
        setupView(findViewById(R.id.view_back));
        super.onResume();
        requestActivityData();
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        dataParser = new TaskListLoader(this);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        // Detaching the callback keeps late loader answers from reaching this finished activity;
        // the null check makes a second call harmless.
        if(dataParser != null){
            dataParser.setCallback(null);
            dataParser = null;
        }
        // Queued result messages are dropped so TaskHomeHandler does not act on them after the
        // activity is finished.
        messageHandler.removeMessages(msgMenuLoaded);
        messageHandler.removeMessages(msgMenuFailed);
        messageHandler.removeMessages(msgNormalFail);
        messageHandler.removeMessages(msgRequestFailed);
        messageHandler.removeMessages(msgTaskListLoaded);
        messageHandler.removeMessages(msgTaskListEmpty);
        App.unregisterActivity(this);
    }

    /**
     * Field initializers run during construction, so messageHandler exists before onCreate and
     * before any loader callback posts to it.
     */
    private Handler messageHandler = new TaskHomeHandler(this);

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        // Only SHOW_NEW_MESSAGE_HINT events start the hint animation; other types only reach the
        // base class.
        if(event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT){
            DataUtils.setNewMessageHintAnim(this, (ImageView)findViewById(R.id.iv_message_hint));
        }
    }

    @Override
    protected void onShareSuccess() {
        super.onShareSuccess();
        // Forwarded to detailFragment; if it is null or the call throws, the exception is only
        // printed and this screen carries on.
        try {
            detailFragment.onShareSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void handleGetInviteCode(ALXmppEvent event) {
        super.handleGetInviteCode(event);
        // Same forwarding as onShareSuccess, passing the invite-code event through.
        try {
            detailFragment.handleGetInviteCode(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleWeiboShareSuccess() {
        super.handleWeiboShareSuccess();
        // Same forwarding as onShareSuccess, for the Weibo share result.
        try {
            detailFragment.handleWeiboShareSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int currentPage = 0;
}
