package com.elvavan.cnmeach.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.report.Feedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings: from the settings menu the user opens the system settings and the feedback
 * page; feedback without text, then with a malformed address, is refused; a proper one goes out.
 * The system settings' background music entry opens its settings. Two quick taps on the voice
 * broadcast toggle, on its own screen or the system settings, leave it at the value both sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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
    public void opensSettingsAndSendsFeedback() throws Exception {
        SystemSettingActivity menu = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        menu.findViewById(R.id.btn_system_setting).performClick();
        StandIn.waitForStarted(menu, SystemSetting.class);
        menu.findViewById(R.id.btn_feedback).performClick();
        Intent open = StandIn.waitForStarted(menu, Feedback.class);

        Feedback feedback = Robolectric.buildActivity(Feedback.class, open).setup().get();
        feedback.findViewById(R.id.bt_finish).performClick();
        StandIn.waitForToast(feedback.getString(R.string.string_feed_back_please_enter_your_info));

        ((EditText) feedback.findViewById(R.id.et_comment)).setText("the plaza loads slowly");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("alice-at-example");
        feedback.findViewById(R.id.bt_finish).performClick();
        StandIn.waitForToast(feedback.getString(R.string.string_feed_back_check_your_email));

        ((EditText) feedback.findViewById(R.id.et_email)).setText("alice@example.com");
        feedback.findViewById(R.id.bt_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE.equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertTrue(sent != null);
        assertEquals("the plaza loads slowly", sent.getStringExtra("comment"));
        assertEquals("alice@example.com", sent.getStringExtra("email"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void opensTheBackgroundMusicSettings() throws Exception {
        SystemSetting settings = Robolectric.buildActivity(SystemSetting.class).setup().get();
        settings.findViewById(R.id.btn_view_music_button).performClick();
        StandIn.waitForStarted(settings, BgmSettingActivity.class);
    }

    /** How many privacy changes the server has confirmed. */
    private static int confirmedPrivacyChanges() {
        int answers = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
            answers += Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS.equals(intent.getAction()) ? 1 : 0;
        }
        return answers;
    }

    @Test
    public void twoQuickTapsOnTheVoiceBroadcastToggleKeepWhatWasSent() throws Exception {
        boolean before = App.sysSettings.isNewvoice();
        VoiceBroadCastSettingActivity voice = Robolectric.buildActivity(VoiceBroadCastSettingActivity.class).setup().get();
        // the second tap comes before the server's answer to the first: both send the same value
        voice.findViewById(R.id.voice_broadcast_attention_layout).performClick();
        voice.findViewById(R.id.voice_broadcast_attention_layout).performClick();
        StandIn.waitFor(() -> confirmedPrivacyChanges() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, App.sysSettings.isNewvoice());
        voice.finish();

        // the same on the system settings, where a change of the visit switch leaves it as it is
        SystemSetting settings = Robolectric.buildActivity(SystemSetting.class).setup().get();
        settings.findViewById(R.id.voice_broadcast_attention_layout).performClick();
        settings.findViewById(R.id.voice_broadcast_attention_layout).performClick();
        StandIn.waitFor(() -> confirmedPrivacyChanges() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, App.sysSettings.isNewvoice());
        settings.findViewById(R.id.visit_ll).performClick();
        StandIn.waitFor(() -> confirmedPrivacyChanges() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, App.sysSettings.isNewvoice());
    }
}
