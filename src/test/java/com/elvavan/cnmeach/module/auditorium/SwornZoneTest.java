package com.elvavan.cnmeach.module.auditorium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Job 26, sworn friends: the sworn zone asks for its group's details and shows the three members
 * it gets (the other two places stay empty); a group the server no longer knows closes the zone
 * with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SwornZoneTest {
    private StandIn standIn;
    private final ArrayList<Intent> requests = new ArrayList<Intent>();

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter(Events.ACTION_REQUEST_SWORN_DETAILS));
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static Fellow fellow(String username, String seniority) {
        Fellow fellow = new Fellow();
        fellow.setUsername(username);
        fellow.setSeniority(seniority);
        return fellow;
    }

    private static void answer(Intimate intimate) {
        Intent details = new Intent(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
        Bundle data = new Bundle();
        data.putSerializable("intimate", intimate);
        details.putExtra("data", data);
        RuntimeEnvironment.getApplication().sendBroadcast(details);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SwornZoneActivity open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SwornZoneActivity.class);
        start.putExtra("intimateId", "g7");
        SwornZoneActivity zone = Robolectric.buildActivity(SwornZoneActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return zone;
    }

    @Test
    public void showsTheGroupsMembers() throws Exception {
        SwornZoneActivity zone = open();
        assertEquals("g7", requests.get(0).getStringExtra("swornId"));

        Intimate intimate = new Intimate();
        intimate.setId("g7");
        intimate.setErrorCode("0");
        intimate.setName("Peach Garden");
        ArrayList<Fellow> fellows = new ArrayList<Fellow>();
        fellows.add(fellow("alice@mk", "eldest"));
        fellows.add(fellow("bob@mk", "second"));
        fellows.add(fellow("carol@mk", "third"));
        intimate.setFellows(fellows);
        answer(intimate);

        assertEquals(View.VISIBLE, zone.findViewById(R.id.sworn_icon3_layout).getVisibility());
        assertEquals(View.GONE, zone.findViewById(R.id.sworn_icon4_layout).getVisibility());
        assertEquals(View.GONE, zone.findViewById(R.id.sworn_icon5_layout).getVisibility());
    }

    @Test
    public void aGoneGroupClosesTheZone() throws Exception {
        SwornZoneActivity zone = open();
        Intimate gone = new Intimate();
        gone.setErrorCode("101");
        answer(gone);
        assertEquals(zone.getString(R.string.string_cur_sworn_not_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(zone.isFinishing());
    }
}
