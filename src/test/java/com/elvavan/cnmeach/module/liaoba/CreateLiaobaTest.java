/*
 * Drives the chat-bar create screen under Robolectric against a StandIn server that each test
 * starts, registers alice on and signs her into, then stops afterwards. The first test types a
 * name, submits without choosing a tag, and checks the tag toast and that the activity is not
 * finishing. The second opens the screen in edit mode with an existing bar in the intent. It saves
 * at once and checks that the modified broadcast carries the new name with the original tag.
 */
package com.elvavan.cnmeach.module.liaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.constants.IntentActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a chat bar: the screen asks the stand-in for the tags when it opens; a named bar
 * without a tag is refused with the tag hint, and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateLiaobaTest {
    private StandIn standIn;

    /**
     * Each test gets its own StandIn, started here and stopped in stop(), and alice is registered
     * before she signs in so the login has an account to match.
     */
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
    public void refusesABarWithoutATag() throws Exception {
        CreateLiaobaActivity activity = Robolectric.buildActivity(CreateLiaobaActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Night owls");
        // Runs whatever the main looper has queued after the text change before submitting, and
        // again afterwards so the toast it raises is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.submitCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.liaoba_create_select_tag), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savesAnEditedBarBeforeItsTagsHaveLoaded() throws Exception {
        ChatBarInfo bar = new ChatBarInfo();
        bar.setBarId("bar1");
        bar.setName("Night owls");
        bar.setTagId("3");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateLiaobaActivity.class);
        // is_modify plus the chatbar extra open the screen on an existing bar; tag 3 set above is
        // the value the save must keep, since saveAndReturn runs right after setup without waiting
        // for any tags to load.
        edit.putExtra("is_modify", true);
        edit.putExtra("chatbar", bar);
        CreateLiaobaActivity activity = Robolectric.buildActivity(CreateLiaobaActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Early birds");
        activity.saveAndReturn();
        // The saved bar is read back from the broadcast StandIn recorded for
        // ACTION_CHAT_BAR_MODIFIED, under the chat_bar extra.
        ChatBarInfo saved = (ChatBarInfo) StandIn.sent(IntentActions.ACTION_CHAT_BAR_MODIFIED).getSerializableExtra("chat_bar");
        assertEquals("Early birds", saved.getName());
        assertEquals("3", saved.getTagId());
    }
}
