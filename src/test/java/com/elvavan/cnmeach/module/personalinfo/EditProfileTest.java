package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.view.WheelView;
import com.elvavan.cnmeach.module.album.CropImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing the own profile: the own profile shows the nick and leads to the nick editor
 * and to the height editor; a changed nick and height are kept on the server and come back at the
 * next sign-in; the marriage editor opens for a card without a status; a January birthday shows
 * its month in the middle of the wheel; a picture to crop that does not exist is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
        App.myVcard.setNick("Alice");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static View rowWithText(View root, String text) {
        TextView label = StandIn.find(root, TextView.class, text);
        return label == null ? null : (View) label.getParent();
    }

    @Test
    public void opensTheEditorsOfTheOwnProfile() throws Exception {
        NewPersonInfo me = Robolectric.buildActivity(NewPersonInfo.class).setup().get();
        View root = me.getWindow().getDecorView();

        rowWithText(root, "Alice").performClick();
        Intent nick = StandIn.waitForStarted(me, InputActivity.class);
        assertEquals(InputActivity.EDIT_NICK, nick.getIntExtra("editType", -1));

        rowWithText(root, me.getString(R.string.string_dating_profile_height_title)).performClick();
        Intent height = StandIn.waitForStarted(me, EditPersonalInfoActivity.class);
        assertEquals("height", height.getStringExtra("type"));
    }

    @Test
    public void keepsTheNickAndHeightOnTheServer() throws Exception {
        Intent nick = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class);
        nick.putExtra("editType", InputActivity.EDIT_NICK);
        InputActivity input = Robolectric.buildActivity(InputActivity.class, nick).setup().get();
        ((EditText) input.findViewById(R.id.et_input)).setText("Alicia");
        input.findViewById(R.id.bt_done).performClick();

        // the own card as registration left it: a sex, no height yet
        App.myVcard.setSex("female");
        App.myVcard.setHeight("");
        Intent height = new Intent(RuntimeEnvironment.getApplication(), EditPersonalInfoActivity.class);
        height.putExtra("type", "height");
        EditPersonalInfoActivity edit = Robolectric.buildActivity(EditPersonalInfoActivity.class, height).setup().get();
        ((WheelView) edit.findViewById(R.id.one_mark)).setCurrentItem(3);
        String chosen = ((TextView) edit.findViewById(R.id.et_info)).getText().toString();
        edit.findViewById(R.id.bt_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // signed in again where nothing of the card is kept: the server gives it back
        App.myVcard = new User();
        standIn.login("alice", "secret1");
        StandIn.waitFor(() -> "Alicia".equals(App.myVcard.getNick()));
        assertEquals(chosen, App.myVcard.getHeight());
        NewPersonInfo me = Robolectric.buildActivity(NewPersonInfo.class).setup().get();
        assertNotNull(rowWithText(me.getWindow().getDecorView(), "Alicia"));
    }

    @Test
    public void opensTheMarriageEditorForACardWithoutAStatus() {
        // a new card holds no marriage status: the editor starts on its default, the second option
        App.myVcard.setMarriystatus(null);
        EditMarriageActivity edit = Robolectric.buildActivity(EditMarriageActivity.class).setup().get();
        assertEquals(edit.getResources().getStringArray(R.array.marriage)[1],
                ((TextView) edit.findViewById(R.id.et_info)).getText().toString());
    }

    @Test
    public void showsTheFirstMonthBetweenTheLines() {
        // a birthday in January: the month wheel opens at its first item, with no item above it
        App.myVcard.setBirthday("1990-1-1");
        EditBirthDayActivity edit = Robolectric.buildActivity(EditBirthDayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView middle = (TextView) ((ViewGroup) edit.findViewById(R.id.brith_mouth)).getChildAt(2);
        assertEquals("1", middle.getText().toString());
        assertTrue(middle.getHeight() > 0);
        assertEquals(2 * middle.getHeight(), middle.getTop());
    }

    @Test
    public void refusesToCropAMissingPicture() {
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
        crop.putExtra("image-path", "/no/such/picture.jpg");
        crop.putExtra("save_path", App.ICON_PATH + "/out.jpg");
        CropImage screen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
