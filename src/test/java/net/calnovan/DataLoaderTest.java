package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.talrera.lib.http.TalreraHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The splash ad list: DataLoader fetches it from the server stand-in and hands the parsed array to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DataLoaderTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        server.start(0, 0);
        System.setProperty(TalreraHttp.SERVER_PROPERTY, "127.0.0.1:" + server.getHttpPort());
        TalreraHttp.application = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(TalreraHttp.SERVER_PROPERTY);
        server.stop();
    }

    private Object load(String url) throws Exception {
        final Object[] got = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        new DataLoader(new DataLoader.Callback() {
            @Override
            public void onResult(Object obj) {
                got[0] = obj;
                done.countDown();
            }
        }, url).start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got[0];
    }

    @Test
    public void splashAdListPostedToTheServerReachesTheCallback() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getHttpPort() + "/client/welcome/ads").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("[{\"id\":\"9\",\"shows\":\"2\",\"photos\":\"http://img.example/a.jpg\"}]".getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());

        Object result = load("https://m.social.example/client/welcome/ads?version=5");
        JSONArray ads = (JSONArray) result;
        assertEquals(1, ads.size());
        assertEquals("9", ads.getJSONObject(0).getString("id"));
    }

    @Test
    public void answerThatIsNoArrayGivesNull() throws Exception {
        assertNull(load("https://m.social.example/client/welcome/none?version=5"));
    }
}
