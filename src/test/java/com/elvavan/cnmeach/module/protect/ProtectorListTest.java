/*
 * Drives the protection screens under Robolectric against a StandIn server that logIn starts
 * before each test, with alice registered and logged in, and that stop shuts down after it. Each
 * test builds its activity from an Intent carrying the target jid and, where the screen needs a
 * server answer, seeds it first. It then polls with StandIn.waitFor until the UI reflects that
 * answer, and only then taps views and asserts on started activities or sent broadcasts. The
 * enable and upgrade flows share two helpers: priceRow finds the view tagged with a ProtectInfo,
 * and confirm taps it and then the dialog's accept button.
 */
package com.elvavan.cnmeach.module.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.ProtectInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Protect: the protector list of bob is asked for through the server stand-in, the
 * protectors it holds are listed, and "I want to protect" opens the enable screen for bob;
 * without a user the button does nothing. A level's price list shows what it grants; choosing a
 * price and confirming enables the protection, and the same on the upgrade screen upgrades it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectorListTest {
    /**
     * Assigned anew in logIn before every test and stopped in stop after it.
     */
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        // The server must exist before the account can be registered on it and logged in, so these
        // three calls keep this order.
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * Every list screen opens with sex fixed to "male". setup() takes the activity through create,
     * start and resume, so its views can be clicked as soon as this returns. An empty jid is how
     * one test opens the screen with no user.
     */
    private ProtectorListActivity open(String jid) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProtectorListActivity.class);
        start.putExtra("jid", jid);
        start.putExtra("sex", "male");
        return Robolectric.buildActivity(ProtectorListActivity.class, start).setup().get();
    }

    @Test
    public void listsBobsProtectorsAndOffersToProtect() throws Exception {
        // Two items are seeded, so an adapter count of 2 shows that this answer, and not an empty
        // list, has reached the screen.
        standIn.seed("<query xmlns='jabber:moblove:loveprotect:list:in'><mine>0</mine>"
                + "<item jid='carol@mk'/><item jid='dave@mk'/></query>");
        final ProtectorListActivity screen = open("bob@mk");
        // The button is pressed only after both rows are in, so it acts on a screen whose list has
        // loaded.
        StandIn.waitFor(() -> screen.adapter.getCount() == 2);

        screen.findViewById(R.id.buttom_button_layout).performClick();
        // waitForStarted returns the Intent of the EnableProtectActivity start, and its jid must
        // be the user whose list was opened.
        Intent enable = StandIn.waitForStarted(screen, EnableProtectActivity.class);
        assertEquals("bob@mk", enable.getStringExtra("jid"));
    }

    @Test
    public void withoutAUserTheButtonDoesNothing() throws Exception {
        ProtectorListActivity screen = open("");
        screen.findViewById(R.id.buttom_button_layout).performClick();
        // Idling runs anything the click posted to the main looper, so a start posted there would
        // be recorded before the assertion looks for one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void enablesAndUpgradesProtection() throws Exception {
        // The seeded answer has one price, id p1 at level 1, with two desc lines. Seeing the
        // second line anywhere in the window is the sign that the price list has been drawn.
        standIn.seed("<query xmlns='jabber:moblove:loveprotect:price'><item id='p1' level='1' totalPrice='100'"
                + " duration='2592000'><desc>A heart beside the name</desc><desc>First in the list</desc></item></query>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EnableProtectActivity.class);
        start.putExtra("jid", "bob@mk");
        final EnableProtectActivity enable = Robolectric.buildActivity(EnableProtectActivity.class, start).setup().get();
        StandIn.waitFor(() -> StandIn.find(enable.getWindow().getDecorView(), TextView.class, "First in the list") != null);
        confirm(enable);
        // The request broadcast names both the protected user and the chosen price id.
        Intent asked = StandIn.sent(Events.ACTION_REQUEST_USE_PROTECT);
        assertEquals("bob@mk", asked.getStringExtra("jid"));
        assertEquals("p1", asked.getStringExtra("id"));
        // After the enable request, the screen finishes and asks for bob's contact profile, which
        // is checked next.
        StandIn.waitFor(() -> enable.isFinishing());
        assertEquals("bob@mk", StandIn.sent(Events.ACTION_REQUEST_CONTACT_PROFILE).getStringExtra("jid"));

        // No new answer is seeded. The upgrade screen, opened at level 1, must show the same
        // price's first desc in desc_text1, and confirming it sends p1 with the upgrade action.
        start = new Intent(RuntimeEnvironment.getApplication(), UpGreadeProtectActivity.class);
        start.putExtra("jid", "bob@mk");
        start.putExtra("level", 1);
        final UpGreadeProtectActivity upgrade = Robolectric.buildActivity(UpGreadeProtectActivity.class, start).setup().get();
        StandIn.waitFor(() -> "A heart beside the name".equals(
                ((TextView) upgrade.findViewById(R.id.desc_text1)).getText().toString()));
        confirm(upgrade);
        assertEquals("p1", StandIn.sent(Events.ACTION_REQUEST_UPGRADE_PROTECT_LEVEL).getStringExtra("id"));
        StandIn.waitFor(() -> upgrade.isFinishing());
    }

    @Test
    public void aProtectionTheServerHoldsNoInfoForLeavesTheInfoScreenOpen() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProtectInfoActivity.class);
        start.putExtra("jid", "bob@mk");
        start.putExtra("protector", "carol@mk");
        start.putExtra("nick", "carol");
        final ProtectInfoActivity info = Robolectric.buildActivity(ProtectInfoActivity.class, start).setup().get();
        // Nothing is seeded for this screen. The test waits until the latest dialog has been
        // dismissed, and the screen must then still be open.
        StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
    }

    @Test
    public void tappingThePartnerBeforeTheStoneLoadsOpensNothing() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MadeSincerityStoneActivity.class);
        start.putExtra("jid", "bob@mk");
        // created only: once shown, the screen's float animations keep the looper busy for good
        MadeSincerityStoneActivity stone = Robolectric.buildActivity(MadeSincerityStoneActivity.class, start).create().get();
        // The tap comes before any stone answer has been handled, and it must start no activity.
        stone.findViewById(R.id.avatar_layout).performClick();
        assertNull(shadowOf(stone).getNextStartedActivity());
    }

    @Test
    public void aProtectorWithoutAGoddessLevelShowsNoBadgeInAReusedRow() throws Exception {
        // carol carries shen 3 and dave none, so only the first row has a goddess level.
        standIn.seed("<query xmlns='jabber:moblove:loveprotect:list:in'><mine>0</mine>"
                + "<item jid='carol@mk' sex='female' shen='3'/><item jid='dave@mk' sex='male'/></query>");
        final ProtectorListActivity screen = open("bob@mk");
        StandIn.waitFor(() -> screen.adapter.getCount() == 2);
        ViewGroup parent = new android.widget.FrameLayout(screen);
        // carol's row from position 0 is passed back as the convertView for position 1. dave's row
        // therefore reuses a view that was set up for a goddess level, yet its badge must be GONE
        // and its sex icon VISIBLE.
        View row = screen.adapter.getView(1, screen.adapter.getView(0, null, parent), parent);
        assertEquals(View.GONE, row.findViewById(R.id.iv_goddesslevel).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_sex).getVisibility());
    }

    /** Taps the price row and accepts the confirmation. */
    private static void confirm(android.app.Activity screen) {
        // If no view carries a ProtectInfo, row is null and performClick throws, which fails the
        // calling test.
        View row = priceRow(screen.getWindow().getDecorView());
        row.performClick();
        // Idling lets the confirmation dialog show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        // The accept button is found by its dialog_accp text inside the dialog's own window, not
        // inside the screen's window.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, screen.getString(R.string.dialog_accp))
                .performClick();
        // A second idle runs what the accept handler posted, so the caller can check the sent
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The price row, which carries its ProtectInfo. */
    private static View priceRow(View view) {
        // Searches depth first: the view itself, then each child in index order. It returns the
        // first tagged view found, or null.
        if (view.getTag() instanceof ProtectInfo) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = priceRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
