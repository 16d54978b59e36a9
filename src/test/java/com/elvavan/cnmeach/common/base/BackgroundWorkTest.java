package com.elvavan.cnmeach.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvavan.cnmeach.StandIn;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 40, background work: the connection service holds the logged-in session while the alarm
 * manager keeps its checks for a user registered yesterday; a malformed register time is no new
 * user, and stopping drops every check.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        AlarmManager.getInstance().stop();
        standIn.stop();
    }

    public static class Check implements Runnable {
        @Override
        public void run() {
        }
    }

    @Test
    public void keepsSessionAndAlarms() throws Exception {
        assertEquals(TalreraService.STATE_LOGGED_IN, TalreraService.instance.xmppCheckLoginState());

        AlarmManager alarms = AlarmManager.getInstance();
        String yesterday = String.valueOf(System.currentTimeMillis() / 1000 - 24 * 3600);
        alarms.init(RuntimeEnvironment.getApplication(), yesterday);
        assertTrue(alarms.isNewUser());
        Listen first = alarms.register(60, Check.class, true, false);
        alarms.register(120, Check.class, false, true);
        assertEquals(2, alarms.listenList.getListens().size());
        alarms.unRegister(first);
        assertEquals(1, alarms.listenList.getListens().size());
        alarms.stop();
        assertEquals(0, alarms.listenList.getListens().size());

        alarms.init(RuntimeEnvironment.getApplication(), "not-a-time");
        assertFalse(alarms.isNewUser());
    }
}
