package com.elvavan.cnmeach.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.piazza.ActivityToFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.dalrira.MissionInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Tasks: the task home opens on the page a link asks for, shows its four tabs once the task
 * list has come from the task server, and a tab's red point counts as seen when the tab is first
 * entered. A link with a broken query still gives its good parameters. A chapter's reward box, once
 * the server says it can be opened, opens from its tap. The task tip counts as seen for the account
 * that opened the task home, not for whichever account came first. The growth tab lists its tasks by title. The
 * activity centre shows its no-activity notice while the server holds no list, then the activities put there;
 * opened with a day page, its blog page, chosen after the day page has loaded, runs as a page of the app.
 * The invitation tab shows its mission's rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHomeTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /** Keeps an answer on the stand-in's HTTP side for the path of the app's url. */
    private void seed(String appUrl, String json) throws Exception {
        String path = new URL(appUrl).getFile();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.server.getHttpPort() + path)
                .openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void opensOnTheAskedPageWithFourTabs() throws Exception {
        // two tasks, and a menu where the daily tasks have two rewards waiting
        seed(net.dalrira.VersionConfig.TASK_URL, "{\"page\":1,\"totalpage\":1,\"data\":["
                + "{\"task_id\":\"11\",\"task_name\":\"每日签到\",\"task_status\":\"0\"},"
                + "{\"task_id\":\"12\",\"task_name\":\"分享一次\",\"task_status\":\"1\"}]}");
        seed(net.dalrira.VersionConfig.MISSION_API + "/task/main", "{\"code\":200,\"data\":["
                + "{\"taskName\":\"日常任务\",\"receive\":2},{\"taskName\":\"特殊任务\",\"receive\":0},"
                + "{\"taskName\":\"成长任务\",\"receive\":0},{\"taskName\":\"邀请有奖\",\"receive\":0}]}");
        NewTaskHomeActivity.isRichangRedPoint = false;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewTaskHomeActivity.class);
        start.putExtra("page", 1);
        final NewTaskHomeActivity activity = Robolectric.buildActivity(NewTaskHomeActivity.class, start).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.moretab_viewPager);
        // the screen turns to the asked page half a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getCurrentItem() == 1
                        && NewTaskHomeActivity.isRichangRedPoint;
            }
        });
        assertEquals(4, pager.getAdapter().getCount());

        // the first visit to the daily tab counts its red point as seen
        pager.setCurrentItem(0, false);
        assertEquals(0, activity.currentPage);
        assertFalse(NewTaskHomeActivity.isRichangRedPoint);
    }

    @Test
    public void opensTheChaptersRewardBox() throws Exception {
        seed(net.dalrira.VersionConfig.TASK_URL, "{\"page\":1,\"totalpage\":1,\"data\":["
                + "{\"task_id\":\"11\",\"task_name\":\"每日签到\",\"task_status\":\"0\"}]}");
        seed(net.dalrira.VersionConfig.MISSION_API + "/task/level_list/index", "{\"data\":["
                + "{\"task_id\":\"21\",\"step_title\":\"第一章\",\"status\":\"1\"}],\"box\":{\"level\":\"1\",\"state\":\"1\"}}");
        seed("https://rewards.example/Task/rewardbox.action", "{\"state\":\"0\",\"msg\":\"\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewTaskHomeActivity.class);
        start.putExtra("page", 2);
        final NewTaskHomeActivity activity = Robolectric.buildActivity(NewTaskHomeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIn.waitFor(() -> levelList(activity) != null);
        levelList(activity).getView().findViewById(R.id.iv_box_1).performClick();
        StandIn.waitForToast("领取成功");
    }

    @Test
    public void listsTheGrowthTasksWithTheirTitles() throws Exception {
        seed(net.dalrira.VersionConfig.TASK_URL, "{\"page\":1,\"totalpage\":1,\"data\":["
                + "{\"task_id\":\"11\",\"task_name\":\"每日签到\",\"task_status\":\"0\"}]}");
        seed(net.dalrira.VersionConfig.MISSION_API + "/task/level_list/index", "{\"data\":["
                + "{\"task_id\":\"21\",\"step_title\":\"第一章\",\"statusText\":\"已完成\",\"status\":\"2\"},"
                + "{\"task_id\":\"22\",\"step_title\":\"第二章\",\"statusText\":\"进行中\",\"status\":\"0\"}],"
                + "\"box\":{\"level\":\"1\",\"state\":\"0\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewTaskHomeActivity.class);
        start.putExtra("page", 2);
        final NewTaskHomeActivity activity = Robolectric.buildActivity(NewTaskHomeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIn.waitFor(() -> levelList(activity) != null && levelList(activity).listView.getCount() == 3);
        // each row (after the share header) as the list draws it
        ListView list = levelList(activity).listView;
        String[][] rows = {{"第一章", "已完成"}, {"第二章", "进行中"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            assertNotNull(StandIn.find(row, TextView.class, rows[i][0]));
            assertNotNull(StandIn.find(row, TextView.class, rows[i][1]));
        }
    }

    @Test
    public void aGrowthTaskOpensItsChapterDetail() throws Exception {
        seed(net.dalrira.VersionConfig.TASK_URL, "{\"page\":1,\"totalpage\":1,\"data\":["
                + "{\"task_id\":\"11\",\"task_name\":\"每日签到\",\"task_status\":\"0\"}]}");
        seed(net.dalrira.VersionConfig.MISSION_API + "/task/level_list/index", "{\"data\":["
                + "{\"task_id\":\"21\",\"step_title\":\"第一章\",\"statusText\":\"已完成\",\"status\":\"2\"}],"
                + "\"box\":{\"level\":\"1\",\"state\":\"0\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewTaskHomeActivity.class);
        start.putExtra("page", 2);
        final NewTaskHomeActivity activity = Robolectric.buildActivity(NewTaskHomeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIn.waitFor(() -> levelList(activity) != null && levelList(activity).listView.getCount() == 2);
        ListView list = levelList(activity).listView;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = StandIn.waitForStarted(activity, ActivityToFragment.Host.class);
        assertEquals(LevelItemDetailFragment.class, detail.getSerializableExtra(ActivityToFragment.CLASS_NAME));
        assertEquals("第一章", detail.getStringExtra("subtitle"));
    }

    @Test
    public void aTreasureTappedBeforeItsTaskCameOpensOnceItHas() throws Exception {
        String info = net.dalrira.VersionConfig.MISSION_API + "/task/level_info/index/60000";
        seed(info, "{\"code\":500}");
        MissionInfo mission = new MissionInfo();
        mission.setTitle("宝箱任务");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), XmissionActivity.class);
        start.putExtra("info", mission);
        ActivityController<XmissionActivity> controller = Robolectric.buildActivity(XmissionActivity.class, start).setup();
        final XmissionActivity activity = controller.get();
        // the task has not come: a tap on the box opens nothing
        StandIn.waitForToast("任务加载失败(500)");
        activity.findViewById(R.id.treasure_box).performClick();

        // back on the screen once the server has the task, a tap opens the box and then the task
        seed(info, "{\"data\":{\"task_id\":\"60000\",\"title\":\"宝箱任务\",\"task_status\":\"0\"}}");
        controller.pause().stop().restart().start().resume();
        StandIn.waitFor(() -> activity.isLevelLoaded);
        activity.findViewById(R.id.treasure_box).performClick();
        StandIn.pass(Duration.ofSeconds(2));
        StandIn.waitForStarted(activity, NewMissionDetailActivity.class);
    }

    @Test
    public void theInvitationTabShowsItsMissionsRewards() throws Exception {
        // the tab asks the server for the task again, which answers it unchanged
        seed(net.dalrira.VersionConfig.MISSION_API + "/task/daily_info/index/70000", "{\"data\":"
                + "{\"task_id\":\"70000\",\"addexp\":\"15\",\"addglamour\":\"8\",\"addjindou\":\"120\"}}");
        MissionInfo mission = new MissionInfo();
        mission.setTask_id("70000");
        mission.setAddexp("15");
        mission.setAddglamour("8");
        mission.setAddjindou("120");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ActivityToFragment.Host.class);
        start.putExtra(ActivityToFragment.CLASS_NAME, YaoqingFragment.class);
        start.putExtra("info", mission);
        ActivityToFragment.Host host = Robolectric.buildActivity(ActivityToFragment.Host.class, start).setup().get();
        View screen = host.getWindow().getDecorView();
        StandIn.pass(Duration.ofSeconds(1));
        assertNotNull(StandIn.find(screen, TextView.class, "15"));
        assertNotNull(StandIn.find(screen, TextView.class, "8"));
        assertNotNull(StandIn.find(screen, TextView.class, "120"));
    }

    @Test
    public void theTaskTipCountsAsSeenForTheAccountThatOpenedTheTasks() throws Exception {
        Robolectric.buildActivity(NewTaskHomeActivity.class).setup();
        assertFalse(PreferenceUtils.getBooleanVal("aliceregister_uer_my_task_tip", true));

        // another account signs in on the same phone: its tip is its own, seen once it opens the tasks
        standIn.register("erin", "secret5");
        standIn.login("erin", "secret5");
        assertTrue(PreferenceUtils.getBooleanVal("erinregister_uer_my_task_tip", true));
        Robolectric.buildActivity(NewTaskHomeActivity.class).setup();
        assertFalse(PreferenceUtils.getBooleanVal("erinregister_uer_my_task_tip", true));
    }

    /** The growth tab's list, once its chapter box has come. */
    private static MissionListFragment levelList(NewTaskHomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MissionListFragment && ((MissionListFragment) fragment).rewardBox != null) {
                return (MissionListFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void showsTheActivityListOnceOneIsPutThere() throws Exception {
        ActivityController<ActiveCenterActivity> controller = Robolectric.buildActivity(ActiveCenterActivity.class).setup();
        final View screen = controller.get().getWindow().getDecorView();
        final ListView list = (ListView) screen.findViewById(R.id.activity_listview);
        // nothing put there: the empty answer hides the list behind the no-activity notice
        StandIn.waitFor(() -> list.getVisibility() == View.GONE);
        assertNotNull(StandIn.findShownContaining(screen, "No activity"));

        seed(net.dalrira.VersionConfig.REWARD_ACTIVITY_URL, "{\"activitysList\":["
                + "{\"id\":\"5\",\"description\":\"Spring flower fair\",\"status\":1},"
                + "{\"id\":\"6\",\"description\":\"Lantern riddles\",\"status\":1}]}");
        // back on the screen, it asks for the list again
        controller.pause().stop().restart().start().resume();
        StandIn.waitFor(() -> list.isShown() && list.getCount() == 2);
        assertNotNull(StandIn.find(list.getAdapter().getView(0, null, list), TextView.class, "Spring flower fair"));
        assertNotNull(StandIn.find(list.getAdapter().getView(1, null, list), TextView.class, "Lantern riddles"));
        assertNull(StandIn.findShownContaining(screen, "No activity"));
    }

    @Test
    public void readsTheGoodParametersOfALink() {
        Map<String, String> params = UrlParamParser.parse("app://tasklist_new?page=2&name=%E4%BB%BB%E5%8A%A1&broken&x=%zz");
        assertEquals("2", params.get("page"));
        assertEquals("任务", params.get("name"));
        assertEquals("", params.get("broken"));
        assertEquals("%zz", params.get("x"));
        assertTrue(UrlParamParser.parseParams("app://task_homepage").isEmpty());
    }

    /** The web views under root whose last loaded page is url. */
    private static WebView webViewOf(View root, String url) {
        if (root instanceof WebView && url.equals(shadowOf((WebView) root).getLastLoadedUrl())) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) root).getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBlogPageChosenAfterTheDayPageLoadedRunsInTheApp() throws Exception {
        String day = "https://m.example/client/activity/day";
        ActiveCenterActivity centre = Robolectric.buildActivity(ActiveCenterActivity.class,
                new Intent().putExtra("url", day)).setup().get();
        View screen = centre.getWindow().getDecorView();
        WebView dayPage = webViewOf(screen, day);
        shadowOf(dayPage).getWebViewClient().onPageFinished(dayPage, day);

        screen.findViewById(R.id.tab_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String blog = com.elvavan.cnmeach.App.mVersionConfig.MEACH_BLOG;
        WebView blogPage = webViewOf(screen, blog);
        assertNotNull(shadowOf(blogPage).getWebViewClient());
        assertTrue(blogPage.getSettings().getJavaScriptEnabled());
        // a certificate that fails stops the page
        com.elvavan.cnmeach.module.browser.WebPagesTest.CertificateAnswer handler =
                new com.elvavan.cnmeach.module.browser.WebPagesTest.CertificateAnswer();
        shadowOf(blogPage).getWebViewClient().onReceivedSslError(blogPage, handler, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", handler.answer);
    }
}
