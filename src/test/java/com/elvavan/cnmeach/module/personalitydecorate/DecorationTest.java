/*
 * Tests the decoration screens against a StandIn server that each test starts fresh and signs
 * alice into before any screen is built. Data is seeded as XML, screens are built with
 * Robolectric, and polling waits hold until a screen shows what the server sent. One test uploads
 * a PNG over HTTP to the media servlet, reads back its file id, and seeds a scene that points at
 * it. Another reads a private field by reflection to check that a destroyed screen is no longer
 * the registrar's callback.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.alutils.download.CoinsBusRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Personality decoration: the voice-bubble list asks for the props on sale; the chat-scene
 * screen lists the scenes the server has, and a scene picked there downloads its picture from it
 * and, on that first tap, opens its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
    /**
     * A new StandIn for every test, started in logIn and stopped in stop, so seeded data and
     * sign-ins never carry over between tests.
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
        standIn.stop();
    }

    @Test
    public void asksForTheBubblesOnSale() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeDynamicActivity.class);
        start.putExtra("type", HomeDynamicActivity.BUBBLE_TYPE);
        Robolectric.buildActivity(HomeDynamicActivity.class, start).setup();
        // Idling the main looper runs work the screen posted after setup, so its request has been
        // broadcast before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // OR-ing over every broadcast sent so far sets asked if any one carries the props-mall
            // request, whatever its position or count.
            asked |= Events.ACTION_REQUEST_GET_PROPS_MALL_LIST.equals(intent.getAction());
        }
        assertTrue(asked);
    }

    @Test
    public void listsTheChatScenesOnSale() throws Exception {
        // Two scenes, one priced at 100 and one at 0, so the list must show both kinds.
        standIn.seed("<chatsences xmlns='moblove:chatsences:list'>"
                + "<scene itemId='1' scenceName='Beach' scencePiece='100' pricetype='2' identity='0'/>"
                + "<scene itemId='2' scenceName='Cafe' scencePiece='0' pricetype='0' identity='0'/></chatsences>");
        final ChatSceneActivity scenes = Robolectric.buildActivity(ChatSceneActivity.class).setup().get();
        // Polls, because the grid fills only after the server's answer has arrived.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = scenes.getWindow().getDecorView();
                return shows(root, "Beach") && shows(root, "Cafe");
            }
        });
    }

    @Test
    public void aPickedScenesPictureDownloadsFromTheServerAndItsDialogOpens() throws Exception {
        // the scene's picture, put on the stand-in's media server as the server's own tools would
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + standIn.server.getHttpPort() + "/MediaServerMblove/servlet/Proxy/PhotoServlet").openConnection();
        http.setDoOutput(true);
        // The boundary b0 must match the delimiters written below, or the servlet finds no file
        // part.
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        java.io.OutputStream out = http.getOutputStream();
        out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"s.png\"\r\n\r\n".getBytes("UTF-8"));
        // An 8x8 blank bitmap compressed to PNG gives real image bytes for the servlet to store.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.write("\r\n--b0--\r\n".getBytes("UTF-8"));
        // The \A delimiter makes Scanner read the whole response as one token; its fileid becomes
        // the scene's largeFileid below.
        final String fileId = new org.json.JSONObject(new java.util.Scanner(http.getInputStream(), "UTF-8")
                .useDelimiter("\\A").next()).getString("fileid");
        standIn.seed("<chatsences xmlns='moblove:chatsences:list'><scene itemId='1' scenceName='Beach' scencePiece='100'"
                + " pricetype='2' identity='0' largeFileid='" + fileId + "'/></chatsences>");
        final ChatSceneActivity scenes = Robolectric.buildActivity(ChatSceneActivity.class).setup().get();
        final GridView grid = (GridView) scenes.findViewById(R.id.gv_scene);
        StandIn.waitFor(() -> shows(scenes.getWindow().getDecorView(), "Beach"));
        // Position 0 is the only scene seeded.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The picture counts as downloaded once a local file for this file id exists under
        // ICON_PATH.
        StandIn.waitFor(() -> App.getLocalFileByFileId(App.ICON_PATH, fileId) != null);
        // the first tap opens the scene's dialog once its picture is fetched
        StandIn.waitFor(() -> {
            // The latest popup may be null or hidden while the download is still running, so both
            // are checked before its content.
            PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return dialog != null && dialog.isShowing()
                    && shows(dialog.getContentView(), scenes.getString(R.string.string_buy_scene));
        });
    }

    @Test
    public void aClosedSceneScreenIsNoLongerTheDownloadCallback() throws Exception {
        // The field is private, so reflection reads which object the CoinsBusRegistrar singleton
        // holds.
        java.lang.reflect.Field callback = CoinsBusRegistrar.class.getDeclaredField("callback");
        callback.setAccessible(true);
        for (Class<? extends Activity> screenClass : Arrays.asList(
                PersonalityDecorateActivity.class, ChatSceneActivity.class)) {
            // Setup followed by destroy runs each screen through its whole lifecycle before the
            // check.
            Activity screen = Robolectric.buildActivity(screenClass).setup().destroy().get();
            assertNotSame(screen, callback.get(CoinsBusRegistrar.getInstance()));
        }
    }

    /** Whether the first text view reading exactly the text is shown. */
    private static boolean shows(View root, String text) {
        TextView found = StandIn.find(root, TextView.class, text);
        // isShown is false if the view or any ancestor is not visible, so a view that exists but
        // is hidden does not count.
        return found != null && found.isShown();
    }
}
