package com.elvavan.cnmeach.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;

import net.dalrira.WebPageConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In-app web pages: the "how to play" row opens the web page screen with the info page
 * of the user's language; an app:// link of a page opens the live page through the inner routes; a
 * pay link for an app the phone lacks leaves the page as it is. A page whose certificate fails is not
 * loaded, and a secure page may not take scripts over plain http. A goods link keeps its https address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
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
    public void opensWebPagesAndInnerRoutes() throws Exception {
        SystemSettingActivity menu = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        menu.findViewById(R.id.btn_play_meach).performClick();
        Intent page = StandIn.waitForStarted(menu, WebViewActivity.class);
        WebPageConfig config = (WebPageConfig) page.getSerializableExtra("config");
        // The expected address is the info page with the current language appended as the lan
        // query parameter.
        assertEquals(App.mVersionConfig.MEACH_INFO + "?lan=" + App.getCurrentLanguage(), config.getUrl());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertTrue(!web.isFinishing());

        // The live route gets a main-looper handler, but its result is checked as a started
        // activity carrying the FromShowDmLive flag.
        InnerGotoManager.getInstance().gotoInner(web, new Handler(Looper.getMainLooper()), "app://arbitcat_live", "app", false);
        Intent live = StandIn.waitForStarted(web, DmLiveWebViewActivity.class);
        assertTrue(live.getBooleanExtra("FromShowDmLive", false));

        // a pay link for an app this phone does not have: the page stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that no installed app resolves throws. The
        // client still reports the link as handled, and the page is not finished.
        assertTrue(shadowOf(web.mWebView).getWebViewClient().shouldOverrideUrlLoading(web.mWebView, "weixin://wap/pay?id=1"));
        assertTrue(!web.isFinishing());
    }

    @Test
    public void innerLinksWithoutAPageOrATrailingSlashOpen() throws Exception {
        SystemSettingActivity menu = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The link names no page, so the started intent carries page 0 rather than the -1 default
        // used here.
        InnerGotoManager.getInstance().gotoInner(menu, new Handler(Looper.getMainLooper()), "app://tasklist_new", "app", false);
        assertEquals(0, StandIn.waitForStarted(menu, NewTaskHomeActivity.class).getIntExtra("page", -1));

        // A one-element array lets the anonymous handler pass its copy back out to the test
        // method.
        final Message[] got = new Message[1];
        InnerGotoManager.getInstance().gotoInner(menu, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns, which would clear its obj.
                got[0] = Message.obtain(msg);
            }
        }, "http://m.example/chatbar/index/42", "app", false);
        // Runs the posted message so got[0] is filled. The link has no trailing slash, and its
        // last path segment, 42, is expected as bar_id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", ((Intent) got[0].obj).getStringExtra("bar_id"));
    }

    /** Notes what a page did with a certificate error. */
    public static class CertificateAnswer extends SslErrorHandler {
        /**
         * Holds proceed or cancel, whichever the client called last, and stays null if neither was
         * called.
         */
        public String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void aPageWhoseCertificateFailsIsNotLoadedAndTakesNoPlainHttpScripts() throws Exception {
        WebPageConfig config = new WebPageConfig();
        config.setUrl("https://m.example/client/play/index/");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("config", config)).setup().get();
        // Compatibility mode still lets a secure page load some insecure content, such as images,
        // but not scripts served over plain http.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.mWebView.getSettings().getMixedContentMode());

        CertificateAnswer handler = new CertificateAnswer();
        // The client is called directly with a null SslError; only the handler's recorded answer
        // is checked.
        shadowOf(web.mWebView).getWebViewClient().onReceivedSslError(web.mWebView, handler, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", handler.answer);
    }

    @Test
    public void aGoodsLinkKeepsItsHttpsAddress() throws Exception {
        SystemSettingActivity menu = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        final Message[] got = new Message[1];
        InnerGotoManager.getInstance().gotoInner(menu, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        }, "app://goods?url=https://m.example/mall", "app", false);
        // Runs the posted message so got[0] holds the route's intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The nested https address has to come through whole, scheme included, as the url extra.
        assertEquals("https://m.example/mall", ((Intent) got[0].obj).getStringExtra("url"));

        InnerGotoManager.getInstance().HttpPrefixGoto(menu, "http://m.example/goods?url=https://m.example/mall");
        WebPageConfig page = (WebPageConfig) StandIn.waitForStarted(menu, WebViewActivity.class).getSerializableExtra("config");
        // The started page's url has to begin with the https address followed by a slash. Anything
        // after that slash is left unchecked.
        assertTrue(page.getUrl().startsWith("https://m.example/mall/"));
    }
}
