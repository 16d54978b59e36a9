/*
 * Starts StandIn before each test and stops it after, then runs the HTTP client against its
 * server. A GET returns its parameters as parsed JSON through every listener callback. A cached
 * answer is read after the server stops. A request to a stopped server fails with code -1. An
 * upload's returned URL downloads the same bytes. Each test stores callback results in a final
 * array and polls it with waitFor before asserting, because the client answers asynchronously.
 */
package com.talrera.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.elvavan.cnmeach.StandIn;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;


/** The app's HTTP client against the server stand-in, pointed at it by the documented system property. */
@RunWith(RobolectricTestRunner.class)
public class TalreraHttpTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * Wraps StandIn.waitFor so the tests can poll without naming the class.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        StandIn.waitFor(done);
    }

    @Test
    public void getReachesTheServerAndDeliversParsedJson() throws Exception {
        // Slot 0 takes onStart, slot 1 the response or the exception, and slot 2 onFinish. The
        // test waits on slot 2 and then expects the other two filled.
        final Object[] got = new Object[3];
        TalreraRequestParams params = new TalreraRequestParams("https://www.social.example/client/game_center/notify/read");
        params.addHeader("os", "android");
        params.add("notify_id", "42");
        TalreraHttp.createHttp().get(params, JSONObject.class, new OnTalreraResponseListener<JSONObject>() {
            @Override
            public void onStart() {
                got[0] = "started";
            }

            @Override
            public void onSucceed(TalreraResponse<JSONObject> response) {
                got[1] = response;
            }

            @Override
            public void onFailed(Exception e, int code) {
                got[1] = e;
            }

            @Override
            public void onFinish() {
                got[2] = "finished";
            }
        });
        waitFor(() -> got[2] != null);
        assertEquals("started", got[0]);
        TalreraResponse<?> response = (TalreraResponse<?>) got[1];
        // An answer fetched over the network is not marked as coming from the cache.
        assertFalse(response.isFromCache());
        // The parameter sent as notify_id 42 comes back in the parsed body as the string "42".
        assertEquals("42", ((JSONObject) response.get()).getString("notify_id"));
    }

    @Test
    public void onlyReadCacheGivesTheLastAnswerWithoutTheNetwork() throws Exception {
        final Object[] got = new Object[2];
        TalreraRequestParams params = new TalreraRequestParams("https://www.social.example/client/game_center/v2");
        params.add("page", "1");
        // This first request uses the default cache mode and stores the answer that the second
        // request reads.
        TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
            @Override
            public void onSucceed(TalreraResponse<String> response) {
                got[0] = response.get();
            }

            @Override
            public void onFailed(Exception e, int code) {
                got[0] = e;
            }
        });
        waitFor(() -> got[0] != null);
        // With the server stopped, the second answer cannot come from the network.
        standIn.server.stop();
        TalreraRequestParams cached = new TalreraRequestParams("https://www.social.example/client/game_center/v2");
        cached.add("page", "1");
        // ONLY_READ_CACHE with the same URL and parameters must find the entry stored by the first
        // request.
        cached.setCacheMode(TalreraCacheMode.ONLY_READ_CACHE);
        // get also accepts a RequestListener, which receives the body as a string in onSuccess.
        TalreraHttp.createHttp().get(cached, String.class, new RequestListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                got[1] = data;
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                got[1] = "failed " + msg;
            }
        });
        waitFor(() -> got[1] != null);
        // For page=1 the body is {"page":"1"}, and the cached read returns it unchanged.
        assertEquals("{\"page\":\"1\"}", got[0]);
        assertEquals(got[0], got[1]);
        // start(0, 0) brings the server back up before the @After method stops it.
        standIn.server.start(0, 0);
    }

    @Test
    public void failureReachesTheCallbackWithTheStatus() throws Exception {
        // With the server down, the request gets no HTTP answer, and the callback carries code -1.
        standIn.server.stop();
        final TalreraHttpException[] got = new TalreraHttpException[1];
        // Only onFail is overridden on TalreraRequestCallback here.
        TalreraHttp.createHttp().get(new TalreraRequestParams("http://x.example/a"), JSONObject.class,
                new TalreraRequestCallback<JSONObject>() {
                    @Override
                    public void onFail(TalreraHttpException e) {
                        got[0] = e;
                    }
                });
        waitFor(() -> got[0] != null);
        assertEquals(-1, got[0].code);
        standIn.server.start(0, 0);
    }

    @Test
    public void uploadThenDownloadTheSameBytes() throws Exception {
        // A small temp file with known bytes, compared after the round trip.
        File src = File.createTempFile("upload", ".jpg");
        FileOutputStream out = new FileOutputStream(src);
        out.write("picture bytes".getBytes("UTF-8"));
        out.close();
        final String[] url = new String[1];
        // Uploads with a null first argument. The URL given to onComplete must contain the proxy
        // path followed by the Type's servlet name.
        TalreraUploadManager.createQiniuUpload("http://media.example/MediaServerMblove/servlet/Proxy", new Type("PhotoServlet", "jpg", "imeach"))
                .upload(null, src.getAbsolutePath(), new IUploadCallback() {
                    @Override
                    public void onUploadFail(int reason) {
                        url[0] = "failed " + reason;
                    }

                    @Override
                    public void onComplete(String fileUrl) {
                        url[0] = fileUrl;
                    }
                });
        waitFor(() -> url[0] != null);
        assertTrue(url[0], url[0].contains("/MediaServerMblove/servlet/Proxy/PhotoServlet/"));

        final String[] path = new String[2];
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        TalreraHttp.createHttp().download(url[0], dir.getAbsolutePath(), "pic.jpg", true, true, new CommonDownloadListener() {
            @Override
            public void onDownloadError(Exception e) {
                path[1] = e.toString();
            }

            @Override
            public void onFinish(String filePath) {
                path[0] = filePath;
            }
        });
        // Either callback ends the wait, and then the error slot must still be empty.
        waitFor(() -> path[0] != null || path[1] != null);
        assertNull(path[1]);
        assertNotNull(path[0]);
        byte[] data = java.nio.file.Files.readAllBytes(new File(path[0]).toPath());
        // The downloaded file must hold the same 13 bytes that were uploaded.
        assertEquals("picture bytes", new String(data, "UTF-8"));
    }
}
