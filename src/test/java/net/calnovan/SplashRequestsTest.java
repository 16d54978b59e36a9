/*
 * Exercises the splash-time HTTP requests against the StandIn server. load calls
 * HttpDataAsynHelper.loadSplashAds and blocks on a latch until its callback fires, then returns
 * whatever the callback got. The ad test posts an ad list to the server first, then expects it
 * back as a one-element JSONArray, and null for a path with no list. The activation test sends an
 * IMEI and a MAC, then polls the statistics URL until the stored body mentions imei.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.elvavan.cnmeach.StandIn;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import net.dalrira.VersionConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start's requests over HTTP, as the splash screen sends them through HttpDataAsynHelper: the ad
 * list reaches the callback parsed (an answer that is no list gives null), and the activation
 * report reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRequestsTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static Object load(String url) throws Exception {
        final Object[] got = new Object[1];
        // The latch turns the callback into a blocking call. await fails the test if nothing
        // arrives within 10 seconds.
        final CountDownLatch done = new CountDownLatch(1);
        HttpDataAsynHelper.loadSplashAds(new DataLoader.Callback() {
            @Override
            public void onResult(Object obj) {
                got[0] = obj;
                done.countDown();
            }
        }, url);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got[0];
    }

    @Test
    public void theAdListReachesTheCallback() throws Exception {
        // Posting JSON straight to the server stores the ad list that the following load reads
        // back.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.server.getHttpPort()
                + "/client/welcome/ads").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write("[{\"id\":\"9\",\"shows\":\"2\"}]".getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());

        // The stored list of one ad comes back parsed as a JSONArray of size 1 whose id is "9".
        JSONArray ads = (JSONArray) load("https://m.social.example/client/welcome/ads?version=5");
        assertEquals(1, ads.size());
        assertEquals("9", ads.getJSONObject(0).getString("id"));
        // A path with no stored list gives null rather than an empty array.
        assertNull(load("https://m.social.example/client/welcome/none?version=5"));
    }

    @Test
    public void theActivationReportReachesTheServer() throws Exception {
        HttpDataAsynHelper.sendStringTriple(null, "860000000000001", "02:00:00:00:00:01");
        String kept = null;
        // Polls up to 200 times at 20 ms, about 4 seconds in all, until the stored report mentions
        // imei.
        for (int i = 0; i < 200 && (kept == null || !kept.contains("imei")); i++) {
            Thread.sleep(20);
            kept = TalreraHttp.createHttp().execute(new TalreraRequestParams(VersionConfig.STATISTICS_URL), String.class).get();
        }
        // The stored body parses as one JSON object carrying both values that were sent.
        JSONObject report = new JSONObject(kept);
        assertEquals("860000000000001", report.getString("imei"));
        assertEquals("02:00:00:00:00:01", report.getString("mac"));
    }
}
