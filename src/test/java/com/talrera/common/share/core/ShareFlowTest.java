/*
 * Registers a Collector on the default EventBus and drives ShareManager and the sign-in
 * activities, then asserts how many ShareRespond and ThirdPartyRespond events arrived and what
 * platform and code each carries. WeChat outcomes arrive only after answerWechat creates
 * WXEntryActivity from the intent the app started. Weibo's answer is fed back through
 * handleWeiboResponse or a relaunched ShareActivity. The share.outcome and server system
 * properties force outcomes. tearDown clears them and unregisters the collector so nothing carries
 * into the next test. The assertions show code 1 for success, 2 for cancel or refusal and 3 for an
 * error.
 */
package com.talrera.common.share.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.share.ShareActivity;
import com.elvavan.cnmeach.wxapi.WXEntryActivity;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.lib.http.TalreraHttp;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing and the app's side of third-party sign-in, through the QQ, WeChat and Weibo
 * stand-ins: each outcome reaches the code's ShareRespond / ThirdPartyRespond listeners. Needs
 * the wxapi activities and RegisterBy*Activity declared in the manifest. A Weibo share from the
 * app's share screen reports its outcome though the screen closed with its dialog. The share image
 * is big enough for its avatar frame and ID label. A WeChat sign-in whose web request fails ends,
 * unsigned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShareFlowTest {

    /**
     * EventBus finds the two onEventMainThread methods by name and parameter type, so each posted
     * event of either type is appended to got in arrival order. The tests index got by that order.
     */
    public static class Collector {
        final List<Object> got = new ArrayList<Object>();

        public void onEventMainThread(ShareRespond r) {
            got.add(r);
        }

        public void onEventMainThread(ThirdPartyRespond r) {
            got.add(r);
        }
    }

    /**
     * JUnit builds a new test instance for each test, so got starts empty every time.
     */
    private final Collector collector = new Collector();

    @After
    public void tearDown() {
        // The guard is needed because shareImageHoldsItsCard never registers the collector.
        if (EventBus.getDefault().isRegistered(collector)) {
            EventBus.getDefault().unregister(collector);
        }
        // Clearing these properties keeps one test's forced outcome, such as cancel, error or an
        // unreachable server, out of the next test.
        System.clearProperty("share.outcome");
        System.clearProperty("wechat.auth.code");
        System.clearProperty(TalreraHttp.SERVER_PROPERTY);
    }

    /**
     * Registers the collector before the host activity exists, so every event posted from then on
     * is caught. Tests that call host() do not register the collector again.
     */
    private Activity host() {
        EventBus.getDefault().register(collector);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** WeChat answers by starting WXEntryActivity, as the real app does */
    private void answerWechat() {
        // Idling first lets work that the share call posted run and start its activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        // Creating WXEntryActivity with that intent hands WeChat's answer back. The second idle
        // delivers the resulting event on the main thread.
        Robolectric.buildActivity(WXEntryActivity.class, next).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatShareToFriendThenCancelledMoments() {
        Activity host = host();
        ShareParams params = new ShareParams();
        params.setTitle("title");
        params.setText("text");
        params.setSiteUrl("http://127.0.0.1/page");
        // With share.outcome unset, this first share ends as code 1. The second share runs after
        // the property is set to cancel and ends as code 2, and both arrive in that order.
        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat_fri, host, params);
        answerWechat();
        System.setProperty("share.outcome", "cancel");
        // An empty ShareParams is enough for the cancelled share.
        ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, host, new ShareParams());
        answerWechat();
        assertEquals(2, collector.got.size());
        assertEquals(1, ((ShareRespond) collector.got.get(0)).code);
        assertEquals(2, ((ShareRespond) collector.got.get(1)).code);
    }

    @Test
    public void qzoneShareFails() {
        // The property is set before sharing so that the forced error applies to this share.
        System.setProperty("share.outcome", "error");
        Activity host = host();
        ShareParams params = new ShareParams();
        params.setText("text");
        // The share is asked for on the qq platform, and the single respond is asserted to name
        // qzone with code 3.
        ShareManager.getInstance().share(ShareManager.SharePlatform.qq, host, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, collector.got.size());
        assertEquals(ShareManager.SharePlatform.qzone, ((ShareRespond) collector.got.get(0)).sharePlatform);
        assertEquals(3, ((ShareRespond) collector.got.get(0)).code);
    }

    @Test
    public void weiboShareAnswersThroughOnNewIntent() {
        Activity host = host();
        ShareParams params = new ShareParams();
        params.setText("weibo text");
        ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, host, params);
        shadowOf(Looper.getMainLooper()).idle();
        // Weibo's answer is the next activity the host started. Passing that intent to
        // handleWeiboResponse yields one success, code 1, for sinaweibo.
        Intent back = shadowOf(host).getNextStartedActivity();
        assertNotNull(back);
        ShareManager.getInstance().handleWeiboResponse(back);
        assertEquals(1, collector.got.size());
        assertEquals(ShareManager.SharePlatform.sinaweibo, ((ShareRespond) collector.got.get(0)).sharePlatform);
        assertEquals(1, ((ShareRespond) collector.got.get(0)).code);
    }

    /** The QQ sign-in that succeeds is LoginTest's; here QQ is looked for and the sign-in is cancelled. */
    @Test
    public void qqSignInCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        // Detection follows the shadow PackageManager: the check is false until a package named
        // com.tencent.mobileqq is installed, then true.
        assertFalse(ShareHelper.isQQInstalled(app, true));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        assertTrue(ShareHelper.isQQInstalled(app, true));

        EventBus.getDefault().register(collector);
        // Only setting up the QQ sign-in activity and idling produces one cancelled
        // ThirdPartyRespond, code 2, for qq.
        Robolectric.buildActivity(RegisterByQQActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, collector.got.size());
        ThirdPartyRespond cancelled = (ThirdPartyRespond) collector.got.get(0);
        assertEquals(ShareManager.SharePlatform.qq, cancelled.getPlatform());
        assertEquals(2, cancelled.getCode());
    }

    @Test
    public void wechatSignInRefused() {
        EventBus.getDefault().register(collector);
        // answerWechat delivers WeChat's refusal. The page must then be finishing and have
        // reported code 2 for wechat.
        RegisterByWechatActivity page = Robolectric.buildActivity(RegisterByWechatActivity.class).setup().get();
        answerWechat();
        assertTrue(page.isFinishing());
        assertEquals(1, collector.got.size());
        assertEquals(ShareManager.SharePlatform.wechat, ((ThirdPartyRespond) collector.got.get(0)).getPlatform());
        assertEquals(2, ((ThirdPartyRespond) collector.got.get(0)).getCode());
    }

    @Test
    public void wechatSignInEndsWhenItsUserRequestFails() throws Exception {
        EventBus.getDefault().register(collector);
        RegisterByWechatActivity page = Robolectric.buildActivity(RegisterByWechatActivity.class).setup().get();
        // the code came and was exchanged; WeChat's web API can't be reached for the second request
        System.setProperty(TalreraHttp.SERVER_PROPERTY, "127.0.0.1:1");
        // requestUnionid is called directly with a token and an id, which skips the code exchange.
        page.requestUnionid("token", "WX0001");
        // The failure path is observed by polling for the page to finish. After that, exactly one
        // code-2 respond for wechat must be there.
        StandIn.waitFor(() -> page.isFinishing());
        assertEquals(1, collector.got.size());
        assertEquals(ShareManager.SharePlatform.wechat, ((ThirdPartyRespond) collector.got.get(0)).getPlatform());
        assertEquals(2, ((ThirdPartyRespond) collector.got.get(0)).getCode());
    }

    @Test
    @Config(application = App.class)
    public void weiboShareFromTheShareScreenReportsItsOutcome() throws Exception {
        StandIn standIn = StandIn.start();
        try {
            EventBus.getDefault().register(collector);
            ShareActivity screen = Robolectric.buildActivity(ShareActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup().get();
            // Time is moved on 1100 ms before the share dialog is read.
            StandIn.pass(java.time.Duration.ofMillis(1100));
            android.view.ViewGroup dialog = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            android.view.ViewGroup buttons = (android.view.ViewGroup) dialog.getChildAt(0);
            // The fifth child of the dialog's first content child is expected to be the Weibo
            // button, and its label is checked before it is clicked.
            android.widget.Button weibo = (android.widget.Button) buttons.getChildAt(4);
            assertEquals("新浪微博", weibo.getText().toString());
            weibo.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The share screen already finishes at the click, before Weibo answers.
            assertTrue(screen.isFinishing());

            // Weibo answers by starting the share screen again: the answer is handed on, no dialog opens
            Intent answer = StandIn.waitForStarted(screen, ShareActivity.class);
            // The dialog count is kept so the relaunch can be shown to open no new dialog.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // Rebuilding ShareActivity with Weibo's answer intent is how the outcome comes back.
            // The screen must finish, show no dialog and post one success for sinaweibo.
            ShareActivity again = Robolectric.buildActivity(ShareActivity.class, answer).setup().get();
            StandIn.pass(java.time.Duration.ofMillis(1100));
            assertTrue(again.isFinishing());
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertEquals(1, collector.got.size());
            assertEquals(ShareManager.SharePlatform.sinaweibo, ((ShareRespond) collector.got.get(0)).sharePlatform);
            assertEquals(1, ((ShareRespond) collector.got.get(0)).code);
        } finally {
            standIn.stop();
        }
    }

    @Test
    @Config(application = App.class)
    public void shareImageHoldsItsCard() {
        // The app's start-up tasks are stopped before the image is built.
        StandIn.stopStartTasks();
        // A width of 191 and a height of 140 would just pass. The check only covers the label's
        // start and the frame's height given in the next comment.
        android.graphics.Bitmap card = com.elvavan.cnmeach.module.weiboshare.ShareImageBuilder.buildShareImage();
        // the avatar frame spans x 40 to 180 and is 140 high; the ID label starts at x 190
        assertTrue(card.getWidth() > 190 && card.getHeight() >= 140);
    }
}
