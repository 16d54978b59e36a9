package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import net.dalrira.VersionConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * What the splash screen sends through HttpDataAsynHelper reaches the server stand-in: the activation report
 * (sendStringTriple) and the splash ad list (sendWithBToken), whose callback gets the parsed array. HttpDataAsynHelper
 * is called by name, so this test compiles while the helper is still left out of the build, and is skipped then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HttpDataAsynHelperTest {
    private StandInServer server;
    private Class<?> helper;

    @Before
    public void start() throws Exception {
        try {
            helper = Class.forName("net.calnovan.HttpDataAsynHelper");
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue("HttpDataAsynHelper is not built yet", false);
        }
        server = new StandInServer();
        server.start(0, 0);
        System.setProperty(TalreraHttp.SERVER_PROPERTY, "127.0.0.1:" + server.getHttpPort());
        TalreraHttp.application = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(TalreraHttp.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void splashAdRequestGetsTheParsedList() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getHttpPort() + "/client/splash").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("[{\"id\":\"3\",\"shows\":\"0\"}]".getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());

        final Object[] got = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        Method send = helper.getMethod("sendWithBToken", DataLoader.Callback.class, String.class);
        send.invoke(null, new DataLoader.Callback() {
            @Override
            public void onResult(Object obj) {
                got[0] = obj;
                done.countDown();
            }
        }, "https://m.social.example/client/splash?ver=2");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("3", ((JSONArray) got[0]).getJSONObject(0).getString("id"));
    }

    @Test
    public void activationReportReachesTheServer() throws Exception {
        Method send = helper.getMethod("sendStringTriple", String.class, String.class, String.class);
        send.invoke(null, null, "860000000000001", "02:00:00:00:00:01");
        String kept = null;
        for (int i = 0; i < 200 && (kept == null || !kept.contains("imei")); i++) {
            Thread.sleep(20);
            kept = TalreraHttp.createHttp().execute(new TalreraRequestParams(VersionConfig.STATISTICS_URL), String.class).get();
        }
        JSONObject report = new JSONObject(kept);
        assertEquals("860000000000001", report.getString("imei"));
        assertEquals("02:00:00:00:00:01", report.getString("mac"));
    }
}
