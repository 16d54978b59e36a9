package com.elvavan.cnmeach.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.chat.ChatFriendFragment;
import com.elvavan.cnmeach.module.mine.GengDuoFragment;
import com.elvavan.cnmeach.module.show.activity.ShowZoneMainTempActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page of a signed-in user: five tabs in the bottom bar, the discover tab first;
 * the "me" tab shows my card as the server sent it at sign-in; tapping a tab shows its page (tapping the shown one again changes nothing); an unread thrown
 * ball lights the find tab's dot; the voice-live entry waits for its plugin; the left menu opens
 * and closes, and its show row opens the show zone; it shows my gold balance.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
        standIn.register("dave", "secret4");
        standIn.seed("<vcard xmlns='jabber:iq:moblove:uservcard1' nick='Dave' fans_count='3'/>");
        standIn.login("dave", "secret4");
        // signed in, the app asks for my card; the "me" page shows it from AccountManager's cache
        StandIn.waitFor(() -> AccountManager.loadNewMyInfo() != null);
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsBadgesAndVoiceLive() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("first", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        LinearLayout bar = (LinearLayout) home.findViewById(R.id.buttom_content_layout);
        assertEquals(5, bar.getChildCount());
        assertEquals(MainActivity.TAB_FAXIAN, MainActivity.currentTab);
        assertTrue(home.bottomItems.get(MainActivity.TAB_FAXIAN).isSelected());

        // the left menu opens over the home page with my nick, and closes again
        home.showLeft();
        assertEquals(View.VISIBLE, home.leftMenu.getVisibility());
        assertEquals(App.myVcard.getNick(),
                ((android.widget.TextView) home.leftMenu.findViewById(R.id.my_nick)).getText().toString());
        home.showAbove();
        assertEquals(View.GONE, home.leftMenu.getVisibility());

        // the "me" tab
        home.bottomItems.get(MainActivity.TAB_MORE).performClick();
        idle();
        assertEquals(MainActivity.TAB_MORE, MainActivity.currentTab);
        assertTrue(home.bottomItems.get(MainActivity.TAB_MORE).isSelected());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("more"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("more") instanceof GengDuoFragment);
        View me = home.getSupportFragmentManager().findFragmentByTag("more").getView();
        assertEquals("Dave", ((android.widget.TextView) me.findViewById(R.id.my_nick)).getText().toString());
        assertEquals("3", ((android.widget.TextView) me.findViewById(R.id.tv_fans)).getText().toString());

        // the message tab, then the same tab again
        home.bottomItems.get(MainActivity.TAB_MESSAGE).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("message") instanceof ChatFriendFragment);
        home.bottomItems.get(MainActivity.TAB_MESSAGE).performClick();
        idle();
        assertEquals(MainActivity.TAB_MESSAGE, MainActivity.currentTab);
        assertTrue(home.bottomItems.get(MainActivity.TAB_MESSAGE).isSelected());

        // a thrown ball not yet read
        App.settings.edit().putString(MyConstants.THROW_BALL_NEW_UNREAD_NUM, "2").commit();
        home.showUnreadBallMessage();
        StandIn.waitFor(() -> home.meachTab.getChildAt(0) != null
                && ((android.view.ViewGroup) home.meachTab.getChildAt(0)).getChildAt(1).getVisibility() == View.VISIBLE);

        // the voice-live entry: the plugin is not there yet, so it waits for it
        App.isInstallVoiceLive = false;
        // and no fetch of it under way (the home page starts one, whose progress a tap would show instead)
        home.isDownload = false;
        home.openVoiceLive();
        assertTrue(home.isClickVoiceLive);
    }

    @Test
    public void theLeftMenusShowRowOpensTheShowZone() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.showLeft();
        home.leftMenu.findViewById(R.id.show_layout).performClick();
        StandIn.waitForStarted(home, ShowZoneMainTempActivity.class);
    }

    @Test
    public void theLeftMenuShowsMyGold() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        App.myVcard.setMyGold("120");
        home.leftMenu.refreshMyInfo();
        assertEquals("120", ((android.widget.TextView) home.leftMenu.findViewById(R.id.gold_text)).getText().toString());
    }
}
