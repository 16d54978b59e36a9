package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elvavan.cnmeach.StandIn;

import net.dalrira.HttpResultWrap;
import net.dalrira.UploadLbsInfoHttpWrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Job 39, location upload: the location stand-in reports the position set for this machine and
 * the app uploads it to the server stand-in; without a position set, no fix comes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        standIn.stop();
    }

    @Test
    public void locatesAndUploads() throws Exception {
        final BDLocation[] fix = new BDLocation[1];
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fix[0] = location;
            }
        });
        client.start();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fix[0] != null;
            }
        });
        assertEquals(BDLocation.TypeCriteriaException, fix[0].getLocType());
        client.stop();

        System.setProperty("baidu.location.latitude", "39.9042");
        System.setProperty("baidu.location.longitude", "116.4074");
        fix[0] = null;
        client.start();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fix[0] != null;
            }
        });
        assertEquals(39.9042, fix[0].getLatitude(), 1e-6);
        client.stop();

        UploadLbsInfoHttpWrap wrap = new UploadLbsInfoHttpWrap();
        wrap.setUsername("alice");
        wrap.setLat(String.valueOf(fix[0].getLatitude()));
        wrap.setLng(String.valueOf(fix[0].getLongitude()));
        final Object[] answer = new Object[1];
        HttpDataAsynHelper.uploadLbsInfo(wrap, new HttpDataAsynHelper.HttpDataCallback() {
            @Override
            public void onResult(HttpResultWrap res) {
                answer[0] = res;
            }

            @Override
            public void onError(Exception e) {
                answer[0] = e;
            }

            @Override
            public void onBundle(Bundle bundle) {
            }
        });
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HttpResultWrap);
    }
}
