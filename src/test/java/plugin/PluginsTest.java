package plugin;

import com.elvavan.cnmeach.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plugins: the plugin list is read from the app's plugin config; opening a plugin that
 * is not installed yet shows the loading dialog while its package is fetched. A plugin whose
 * package the server stand-in serves installs: a tap on the voice-live entry that waited for it
 * opens it then, and a share the wawaji plugin asks for goes out (WeChat stand-in) from the
 * activity that opened it. A download that fails is tried again later, not at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Before
    public void holdStart() {
        StandIn.stopStartTasks();
    }

    @Test
    public void readsPluginsAndShowsLoadingForAMissingOne() throws Exception {
        PluginManager.init(RuntimeEnvironment.getApplication());
        assertEquals(1, PluginManager.plugins.mapping.size());
        Plugins.Mapping wawaji = PluginManager.plugins.mapping.get(0);
        assertEquals("com.talrera.wawaji", wawaji.pack);
        assertTrue(wawaji.pluginLoader != null);
        assertTrue(!wawaji.pluginLoader.isInstall());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginManager.openPlugin(activity, "com.talrera.wawaji");
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A server that has no package to give, counting the tries for the file name. */
    private static HttpServer noPackages(String name,
            AtomicInteger tries) throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("/" + name)) {
                tries.incrementAndGet();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("talrera.http.server", "127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Once a download has failed, no new try comes within half a second; one comes half a minute later. */
    private static void triedAgainLaterNotAtOnce(AtomicInteger tries) throws Exception {
        StandIn.waitFor(() -> tries.get() == 1);
        for (int i = 0; i < 50; i++) {
            StandIn.pass(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(1, tries.get());
        StandIn.pass(Duration.ofSeconds(30));
        StandIn.waitFor(() -> tries.get() >= 2);
    }

    @Test
    public void aFailedDownloadIsTriedAgainLaterNotAtOnce() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        HttpServer server = noPackages("wawaji.apk", tries);
        try {
            PluginManager.init(RuntimeEnvironment.getApplication());
            triedAgainLaterNotAtOnce(tries);
        } finally {
            System.clearProperty("talrera.http.server");
            server.stop(0);
        }
    }

    @Test
    public void aFailedVoiceLiveDownloadIsTriedAgainLaterNotAtOnce() throws Exception {
        StandIn standIn = StandIn.start();
        AtomicInteger tries = new AtomicInteger();
        HttpServer server = noPackages(App.VOICELIVE_URL_NAME, tries);
        try {
            new java.io.File(App.PLUGIN_APK_PATH + App.VOICELIVE_URL_NAME).delete();
            // not signed in: the home page's own lists never come, and with them no fetch of the plugin
            MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            home.downVoiceLiveApk();
            triedAgainLaterNotAtOnce(tries);
        } finally {
            server.stop(0);
            standIn.stop();
        }
    }

    /** Puts a plugin package on the server stand-in under its file name, as the app's operator does. */
    private static void publish(String name) throws Exception {
        java.io.File apk = java.io.File.createTempFile("plugin", ".apk");
        java.nio.file.Files.write(apk.toPath(), ("package " + name).getBytes("UTF-8"));
        final boolean[] done = new boolean[1];
        TalreraUploadManager.createQiniuUpload("http://plugins.example", new Type("PluginServlet", "apk", "plugins"))
                .upload(name, apk.getAbsolutePath(), new IUploadCallback() {
                    @Override
                    public void onUploadFail(int reason) {
                    }

                    @Override
                    public void onComplete(String url) {
                        done[0] = true;
                    }
                });
        StandIn.waitFor(() -> done[0]);
    }

    /**
     * What the package downloaded as file is (the APK parser's part), and its launcher activity
     * as the plugin framework lets the system resolve it.
     */
    private static void describe(String file, String pack) {
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setPackageArchiveInfo(
                App.PLUGIN_APK_PATH + file, info);
        ComponentName main = new ComponentName(pack, pack + ".MainActivity");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    /** Waits until the activity starts a plugin's activity, and returns it. */
    private static ComponentName waitForPlugin(Activity from) throws Exception {
        final ComponentName[] started = new ComponentName[1];
        StandIn.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().startsWith("com.talrera.")) {
                    started[0] = next.getComponent();
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void aVoiceLiveTapThatWaitedOpensThePluginOnceInstalled() throws Exception {
        StandIn standIn = StandIn.start();
        try {
            standIn.register("alice", "secret1");
            standIn.login("alice", "secret1");
            describe(App.VOICELIVE_URL_NAME, "com.talrera.voicebroadcast");
            // the discover page's people: the home page fetches the voice-live plugin then (again
            // while the server has none yet)
            standIn.seed("<query xmlns='jabber:moblove:home:all'><item jid='bob@mk' nick='Bob' avatar='b1' vauthed='0'/><end>1</end></query>");
            // not yet downloaded (an earlier test's download would be installed when the plugin manager is ready)
            new java.io.File(App.PLUGIN_APK_PATH + App.VOICELIVE_URL_NAME).delete();
            App.isInstallVoiceLive = false;
            // the tap as soon as the home page is there, before its fetch of the plugin ends
            org.robolectric.android.controller.ActivityController<MainActivity> controller =
                    Robolectric.buildActivity(MainActivity.class, new Intent()).create();
            MainActivity home = controller.get();
            home.openVoiceLive();
            assertTrue(home.isClickVoiceLive);
            controller.start().postCreate(null).resume().visible();
            publish(App.VOICELIVE_URL_NAME);
            assertEquals("com.talrera.voicebroadcast", waitForPlugin(home).getPackageName());
        } finally {
            standIn.stop();
        }
    }

    /** Told the outcome of a share. */
    public static class Shares {
        ShareRespond last;

        public void onEventMainThread(ShareRespond respond) {
            last = respond;
        }
    }

    @Test
    public void theWawajiPluginsShareGoesOutFromTheActivityThatOpenedIt() throws Exception {
        StandIn standIn = StandIn.start();
        Shares shares = new Shares();
        EventBus.getDefault().register(shares);
        try {
            publish("wawaji.apk");
            describe("wawaji.apk", "com.talrera.wawaji");
            // the plugin list read again: its package is fetched from the stand-in and installed
            PluginManager.init(RuntimeEnvironment.getApplication());
            final Plugins.Mapping wawaji = PluginManager.plugins.mapping.get(0);
            StandIn.waitFor(() -> wawaji.pluginLoader.isInstall());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PluginManager.openPlugin(activity, "com.talrera.wawaji");
            assertEquals("com.talrera.wawaji", waitForPlugin(activity).getPackageName());

            // the plugin asks for a share to a WeChat friend; WeChat answers through WXEntryActivity
            Intent ask = new Intent("from_wawaji_share_haoyou");
            ask.putExtra("from_wawaji_share_title", "title");
            ask.putExtra("from_wawaji_share_content", "caught one");
            ask.putExtra("from_wawaji_share_url", "http://127.0.0.1/wawa");
            RuntimeEnvironment.getApplication().sendBroadcast(ask);
            shadowOf(Looper.getMainLooper()).idle();
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            Robolectric.buildActivity(WXEntryActivity.class, answer).create();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shares.last.code);
        } finally {
            EventBus.getDefault().unregister(shares);
            standIn.stop();
        }
    }
}
