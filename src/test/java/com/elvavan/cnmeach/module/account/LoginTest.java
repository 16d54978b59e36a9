package com.elvavan.cnmeach.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alstudio.view.library.PagedView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.view.GuideItem;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.elvavan.cnmeach.wxapi.WXEntryActivity;

import net.calnovan.TalreraService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Logging in: from the account screen to the login screen, a wrong password shows the
 * login screen's failure message, the right one opens the home page (at a first run with the
 * guide over it, whose enter button leaves the user there); QQ sign-in (stand-in
 * identity) and WeChat sign-in (its code exchanged on WeChat's web API for the identity) make their
 * own account on the server with the nick the sign-in gave, and open the home page too, whose
 * "me" tab shows that nick.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.register("bob", "secret2");
        App.isUserLogoff = true;
        App.myAccount.setUsername(null);
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("qq.login.openid");
        System.clearProperty("qq.login.nickname");
        System.clearProperty("wechat.auth.code");
        System.clearProperty("wechat.login.openid");
        System.clearProperty("wechat.login.nickname");
        standIn.stop();
    }

    private static void type(PageLogin page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The home page the sign-in opens shows the nick on its "me" tab. */
    private static void homeShowsNick(PageLogin page, String nick) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                StandIn.waitForStarted(page, MainActivity.class)).setup().get();
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(4).performClick();
        StandIn.waitFor(() -> StandIn.findShownContaining(home.getWindow().getDecorView(), nick) != null);
    }

    @Test
    public void logsInWithAccountAndPassword() throws Exception {
        // the first guide page replays its figure animation while shown: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        ActivityController<GetAccountActivity> account = Robolectric.buildActivity(GetAccountActivity.class).setup();
        account.get().findViewById(R.id.btn_login).performClick();
        StandIn.waitForStarted(account.get(), PageLogin.class);
        // the login screen covers the account screen: it goes, and frames run again (a paused frame
        // keeps its layout barrier up, which holds back every other main-thread message)
        account.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        PageLogin page = Robolectric.buildActivity(PageLogin.class).setup().get();

        // nothing typed: the screen asks for the account
        page.findViewById(R.id.btn_account_login).performClick();
        StandIn.waitForToast(page.getString(R.string.string_account_is_null));

        // a wrong password
        type(page, R.id.et_account, "bob");
        type(page, R.id.et_password, "secret1");
        page.findViewById(R.id.btn_account_login).performClick();
        StandIn.waitForToast(page.getString(R.string.string_login_fail_no_auth));
        assertTrue(!page.isFinishing());

        // the right one, at the first run with the start data asking for the guide
        App.isFirstUse = true;
        App.isShowGuideActivity = true;
        type(page, R.id.et_password, "secret2");
        page.findViewById(R.id.btn_account_login).performClick();
        Intent started = StandIn.waitForStarted(page, MainActivity.class);
        assertTrue(page.isFinishing());
        assertEquals("bob", App.myAccount.getUsername());
        assertEquals(TalreraService.STATE_LOGGED_IN, TalreraService.instance.xmppCheckLoginState());

        // the home page opens with the guide over it; the guide's enter button leaves it there
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                StandIn.waitForStarted(home, GuideActivity.class)).setup().get();
        PagedView pages = (PagedView) guide.findViewById(R.id.pageView);
        ((GuideItem) pages.getAdapter().getView(1, null, pages)).btnEnter.performClick();
        assertTrue(guide.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logsInWithQq() throws Exception {
        System.setProperty("qq.login.openid", "QQ0001");
        System.setProperty("qq.login.nickname", "Qq friend");
        PageLogin page = Robolectric.buildActivity(PageLogin.class).setup().get();
        page.findViewById(R.id.btn_qq_login).performClick();
        homeShowsNick(page, "Qq friend");
        assertEquals("tp5_QQ0001", App.myAccount.getUsername());
    }

    @Test
    public void logsInWithWechat() throws Exception {
        System.setProperty("wechat.auth.code", "CODE42");
        System.setProperty("wechat.login.openid", "WX0001");
        System.setProperty("wechat.login.nickname", "Wechat friend");
        PageLogin page = Robolectric.buildActivity(PageLogin.class).setup().get();
        page.findViewById(R.id.btn_weixin_login).performClick();
        // WeChat answers through the app's own entry screen
        Intent answer = StandIn.waitForStarted(page, WXEntryActivity.class);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        homeShowsNick(page, "Wechat friend");
        assertEquals("tp6_WX0001", App.myAccount.getUsername());
    }
}
