/*
 * Drives ThrowBallMapActivity and its linked screens under Robolectric against a StandIn server
 * that each test starts, fills with one registered and logged-in user and stops afterwards. Tests
 * may seed canned XML answers, keyed by namespace, before building an activity. Location reaches
 * the map only through system properties, which are set before the activity is built and cleared
 * after every test. Map taps go through the tap helper at the horizontal centre of mapView. The
 * throw tests reach the throw panel through openThrowPanel, and one test speaks raw XMPP as a
 * second user through write and readUntil.
 */
package com.elvavan.cnmeach.module.throwball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Throw ball: the map opens at the set location and leads to my balls and the popularity
 * ranking; throwing with no location is refused with a tip; a thrown ball is shown where it fell,
 * listed as mine, and another user finds it in his pool and catches it; a ball picked up leaves the map
 * and stays off it when a throw redraws the pool.
 */
@RunWith(RobolectricTestRunner.class)
public class ThrowBallTest {
    /**
     * Created fresh for each test in logIn and shut down in stop, so seeded answers and accounts
     * never carry over between tests.
     */
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        // The location properties are cleared because JUnit runs tests in no fixed order, and
        // refusesAThrowWithoutLocation depends on none being set.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.address");
        standIn.stop();
    }

    @Test
    public void opensMyBallsAndTheRanking() throws Exception {
        System.setProperty("baidu.location.latitude", "39.9042");
        System.setProperty("baidu.location.longitude", "116.4074");
        ThrowBallMapActivity map = Robolectric.buildActivity(ThrowBallMapActivity.class).setup().get();
        // Runs the work posted during setup, so the buttons exist before they are searched for.
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.find(map.getWindow().getDecorView(), Button.class, "我的绣球").performClick();
        // waitForStarted returns the intent the map fired, and building MyThrowBallActivity from
        // it checks that the screen can start with those extras.
        Intent mine = StandIn.waitForStarted(map, MyThrowBallActivity.class);
        Robolectric.buildActivity(MyThrowBallActivity.class, mine).setup();

        StandIn.find(map.getWindow().getDecorView(), Button.class, "人气榜").performClick();
        Intent rank = StandIn.waitForStarted(map, BallPopRankActivity.class);
        // This second button press on the same map must start a different activity,
        // BallPopRankActivity, which has to set up without error.
        assertNotNull(Robolectric.buildActivity(BallPopRankActivity.class, rank).setup().get());
    }

    @Test
    public void aThrownBallIsShownListedAndCaughtByAnother() throws Exception {
        System.setProperty("baidu.location.latitude", "39.9042");
        System.setProperty("baidu.location.longitude", "116.4074");
        System.setProperty("baidu.location.address", "Zhengyi Road");
        standIn.register("bob", "secret2");
        // a ball falls within a metre (under the thrower on the map)
        ThrowBallMapActivity map = openThrowPanel(1);
        View root = map.getWindow().getDecorView();
        StandIn.find(root, Button.class, "扔").performClick();
        StandIn.waitForToast("绣球扔出去了");
        // The seeded free-ball counter starts at 3/3, so one throw must bring it down to 2/3.
        assertNotNull(StandIn.findShownContaining(root, "2/3"));
        // its marker: tapped, it shows my ball's place
        tap(map, map.mapView.getHeight() / 2f);
        // The seeded address property is what the marker's popup is expected to show as the ball's
        // place.
        assertNotNull(StandIn.findShownContaining(root, "Zhengyi Road"));
        // and my balls list it
        StandIn.find(root, Button.class, "我的绣球").performClick();
        View mine = Robolectric.buildActivity(MyThrowBallActivity.class,
                StandIn.waitForStarted(map, MyThrowBallActivity.class)).setup().get().getWindow().getDecorView();
        // The list loads asynchronously, so the test polls for the address rather than checking
        // once.
        StandIn.waitFor(() -> StandIn.findShownContaining(mine, "Zhengyi Road") != null);

        // bob finds it in his pool and catches it
        try (Socket bob = new Socket("127.0.0.1", standIn.server.getXmppPort())) {
            StringBuilder got = new StringBuilder();
            // A single write opens the stream, authenticates the second user with jabber:iq:auth,
            // and asks for that user's ball pool at the thrower's own coordinates.
            write(bob, "<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password>"
                    + "</query></iq><iq type='get' id='b2'><ball xmlns='jabber:moblove:ball:ballpool:get'><username>bob</username>"
                    + "<lat>39.9042</lat><lng>116.4074</lng></ball></iq>");
            // Blocks until the whole pool element has arrived, because replies can come split
            // across several reads.
            readUntil(bob, got, "</pool_user_balls>");
            // Captures the ballid of the pool ball whose fromJid is the thrower's JID, so the
            // catch request below names that exact ball.
            Matcher ball = Pattern.compile("<ball ballid='([^']+)'[^>]*fromJid='alice@mk'").matcher(got);
            assertTrue(got.toString(), ball.find());
            write(bob, "<iq type='get' id='b3'><ball xmlns='jabber:moblove:ball:receive'><username>bob</username><ball_id>"
                    + ball.group(1) + "</ball_id></ball></iq>");
            // got already holds the pool reply, so this loop reads on until the receive answer
            // containing a userball with the same id appears.
            readUntil(bob, got, "<userball ballid='" + ball.group(1) + "'");
        }
    }

    @Test
    public void aStraightUpFlingThrowsTheBallNorth() throws Exception {
        System.setProperty("baidu.location.latitude", "39.9042");
        System.setProperty("baidu.location.longitude", "116.4074");
        // A 1000 metre radius lets the fling's direction show up as a measurable move in latitude.
        ThrowBallMapActivity map = openThrowPanel(1000);
        View root = map.getWindow().getDecorView();
        // the ball swiped from its place straight up the screen
        View layout = ((ViewGroup) StandIn.find(root, Button.class, "扔").getParent().getParent()).getChildAt(0);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down at the centre, then moves 100 and 200 pixels up, and release, all within 30 ms: a
        // straight upward fling with no sideways part.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y - 200, 0));
        StandIn.waitForToast("绣球扔出去了");
        // The thrown ball is taken to be the last entry that the throw appended to pool.userBalls.
        Ball thrown = map.pool.userBalls.get(map.pool.userBalls.size() - 1);
        // Up the screen means north, so latitude must rise while longitude stays within 0.0001 of
        // the start.
        assertTrue(thrown.lat, Double.parseDouble(thrown.lat) > 39.9042);
        assertEquals(116.4074, Double.parseDouble(thrown.lng), 0.0001);
    }

    @Test
    public void aPickedBallLeavesTheMap() throws Exception {
        System.setProperty("baidu.location.latitude", "39.9042");
        System.setProperty("baidu.location.longitude", "116.4074");
        // Seeds a pool holding one ball from another user, 0.004 degrees north of the set
        // position.
        standIn.seed("<ball xmlns='jabber:moblove:ball:ballpool:get'><pool_user_balls>"
                + "<ball ballid='b9' lat='39.9082' lng='116.4074' fromJid='bob@mk'/></pool_user_balls></ball>");
        // The receive answer for the same ballid is what the pick screen gets once the ball is
        // opened.
        standIn.seed("<ball xmlns='jabber:moblove:ball:receive'><userball ballid='b9' fromJid='bob@mk'/></ball>");
        ThrowBallMapActivity map = Robolectric.buildActivity(ThrowBallMapActivity.class).setup().get();
        // The free-throw label appearing shows that the seeded pool has been loaded and drawn.
        StandIn.waitFor(() -> StandIn.findShownContaining(map.getWindow().getDecorView(), "免费扔") != null);
        // bob's ball, 0.004 degrees north of me at zoom 15: picked up
        float y = (float) (map.mapView.getHeight() / 2f - 0.004 * 256 * 32768 / 360 * map.getResources().getDisplayMetrics().density);
        tap(map, y);
        GetThrowBallActivity2 pick = Robolectric.buildActivity(GetThrowBallActivity2.class,
                StandIn.waitForStarted(map, GetThrowBallActivity2.class)).setup().get();
        View panel = pick.getWindow().getDecorView();
        // Two seconds pass before the open image is clicked.
        StandIn.pass(Duration.ofSeconds(2));
        pick.openImage.performClick();
        StandIn.waitFor(() -> StandIn.find(panel, Button.class, "收下") != null);
        StandIn.find(panel, Button.class, "收下").performClick();
        // Accepting the ball must close the pick screen before the map is checked again.
        StandIn.waitFor(pick::isFinishing);
        // back on the map the ball is gone: tapping its place opens nothing
        shadowOf(Looper.getMainLooper()).idle();
        tap(map, y);
        // A tap at the ball's old position must start no activity.
        assertNull(shadowOf(map).getNextStartedActivity());
        // nor does it come back when the answer to a throw of mine redraws the pool
        ThrowBean thrown = new ThrowBean();
        thrown.code = "0";
        EventBus.getDefault().post(thrown);
        tap(map, y);
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    /**
     * Sends a 50 ms down-up pair at the horizontal centre of mapView and the given y, which is
     * short enough to count as a tap rather than a drag.
     */
    private static void tap(ThrowBallMapActivity map, float y) {
        long now = SystemClock.uptimeMillis();
        float x = map.mapView.getWidth() / 2f;
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aBallWithoutAPositionOpensItsRecord() throws Exception {
        // The Ball has only an id and no lat or lng, which is the case this test covers.
        Ball ball = new Ball();
        ball.setBallid("b1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BallRecordActivity.class).putExtra("ball", ball);
        BallRecordActivity record = Robolectric.buildActivity(BallRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The record screen must show its ball_record title even with no position to place.
        assertNotNull(StandIn.findShownContaining(record.getWindow().getDecorView(), record.getString(R.string.ball_record)));
    }

    /** The map, its pool three free throws that fall within radius metres, with the throw panel open. */
    private ThrowBallMapActivity openThrowPanel(int radius) throws Exception {
        // The seeded answer sets throw_radius to the given value and gives three free balls, all
        // still remaining.
        standIn.seed("<ball xmlns='jabber:moblove:ball:ballpool:get'><throw_radius>" + radius + "</throw_radius>"
                + "<freeball total_num='3' remain_num='3'/></ball>");
        ThrowBallMapActivity map = Robolectric.buildActivity(ThrowBallMapActivity.class).setup().get();
        View root = map.getWindow().getDecorView();
        // The 3/3 counter shows that the seeded answer has reached the map.
        StandIn.waitFor(() -> StandIn.findShownContaining(root, "3/3") != null);
        StandIn.find(root, Button.class, "扔绣球").performClick();
        // Waits until the throw button is actually visible, not just present in the view tree.
        StandIn.waitFor(() -> StandIn.find(root, Button.class, "扔").isShown());
        return map;
    }

    private static void write(Socket socket, String text) throws Exception {
        // The text is sent as UTF-8 and flushed at once, so the server sees each stanza before the
        // test starts reading.
        socket.getOutputStream().write(text.getBytes("UTF-8"));
        socket.getOutputStream().flush();
    }

    /** Reads what the stand-in sends the socket into seen until it holds the text. */
    private static void readUntil(Socket socket, StringBuilder seen, String text) throws Exception {
        // With a 10-second timeout, a missing reply makes read throw SocketTimeoutException
        // instead of hanging the test.
        socket.setSoTimeout(10000);
        byte[] buf = new byte[4096];
        while (seen.indexOf(text) < 0) {
            int n = socket.getInputStream().read(buf);
            // read returns -1 at end of stream, so a closed connection fails here instead of
            // looping forever.
            assertTrue("connection closed", n > 0);
            seen.append(new String(buf, 0, n, "UTF-8"));
        }
    }

    @Test
    public void refusesAThrowWithoutLocation() throws Exception {
        // No location properties are set, so the map has no position to throw from.
        ThrowBallMapActivity map = Robolectric.buildActivity(ThrowBallMapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.find(map.getWindow().getDecorView(), Button.class, "扔绣球").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is expected as a showing dialog, found through ShadowDialog's latest one.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
    }
}
