package com.elvavan.cnmeach.module.secret;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23, secrets: the settings screen refuses to save a secret with neither text nor picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretSettingTest {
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
    public void refusesAnEmptySecret() throws Exception {
        SecretSettingActivtiy setting = Robolectric.buildActivity(SecretSettingActivtiy.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.button_right).performClick();
        StandIn.waitForToast("内容不能为空~");
    }
}
