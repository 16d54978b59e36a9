package net.calnovan;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.elvavan.cnmeach.StandIn;

import net.dalrira.HttpResultWrap;
import net.dalrira.UploadLbsInfoHttpWrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 39, location upload: a position is uploaded to the server stand-in and its answer reaches
 * the callback. (The throw-ball map's use of the location stand-in is ThrowBallTest's.)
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
        standIn.stop();
    }

    @Test
    public void uploadsAPosition() throws Exception {
        UploadLbsInfoHttpWrap wrap = new UploadLbsInfoHttpWrap();
        wrap.setUsername("alice");
        wrap.setLat("39.9042");
        wrap.setLng("116.4074");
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
        StandIn.waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HttpResultWrap);
    }
}
