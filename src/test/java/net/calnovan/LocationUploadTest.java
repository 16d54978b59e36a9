package net.calnovan;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Location upload: where the home page finds me (the location stand-in's settings) is
 * uploaded to the server stand-in, and a new place found at the next start of the home page is
 * uploaded again. (The throw-ball map's use of the location stand-in is ThrowBallTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        // what the splash does before the home page: the app's location client
        ((App) RuntimeEnvironment.getApplication()).registerGetLocation();
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        standIn.stop();
    }

    /** The location the stand-in keeps for the app's upload. */
    private String uploaded() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.server.getHttpPort()
                + "/IMExtendWebService/servlet/ArbitCatServlet?type=uploadlbsinfo").openConnection();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private void openHomeAt(String lat, String lng) throws Exception {
        System.setProperty("baidu.location.latitude", lat);
        System.setProperty("baidu.location.longitude", lng);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        StandIn.waitFor(() -> uploaded().contains("\"lat\":\"" + lat + "\"") && uploaded().contains("\"lng\":\"" + lng + "\""));
        assertTrue(uploaded().contains("\"username\":\"alice\""));
        home.pause().stop().destroy();
    }

    @Test
    public void uploadsWhereTheHomePageFindsMe() throws Exception {
        openHomeAt("39.9042", "116.4074");
        openHomeAt("31.2304", "121.4737");
    }
}
