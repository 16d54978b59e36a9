package com.elvavan.cnmeach.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Viewing a user: from a profile the user reports bob; a report without a reason is
 * refused, one with a reason goes out for bob's jid with the reason picked and,
 * when the server has taken it, the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.register("bob", "secret2");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void reportsAUserWithAReason() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportUserActivity.class);
        start.putExtra("jid", "bob@mk");
        ReportUserActivity report = Robolectric.buildActivity(ReportUserActivity.class, start).setup().get();

        report.findViewById(R.id.bt_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(report.getString(R.string.txt_need_report_reason), ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.etContent)).setText("spam in chat");
        report.findViewById(R.id.bt_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = StandIn.sent(Events.ACTION_REQUEST_REPORT_USER);
        assertEquals("bob@mk", request.getStringExtra("jid"));
        assertEquals("spam in chat", request.getStringExtra("comment"));
        assertEquals(report.getResources().getStringArray(R.array.report_type)[0], request.getStringExtra("reason"));

        // the server takes it: the page says so and closes
        StandIn.waitForToast(report.getString(R.string.string_report_msg));
        assertTrue(report.isFinishing());
    }
}
