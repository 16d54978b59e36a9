package com.elvavan.cnmeach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.account.PageLogin;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens on a phone of 360 by 740 dp, laid out and drawn as on a device: from the launcher a
 * new user goes by touch from the splash to the account screen, taps Log in, types the account and
 * taps Log in, on the home page taps each of the five tabs, then the me tab's settings row and the
 * settings screen's log-out button. Every control that a screen or dialog on the way shows has a
 * size, lies on the screen (or in a list or scroller that brings it there), and a touch at its
 * middle reaches it rather than a control above it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        // the guide pages replay their figure animation while shown: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        standIn = StandIn.start();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * The next frames, layout and drawing included: the clock moves one frame at a time, as a
     * device's display does (a single jump can leave a layout pass waiting for its frame).
     */
    private static void frames() {
        for (int i = 0; i < 6; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(17));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen on top, the last one started. */
    private ActivityController<? extends Activity> top;

    /** Starts the screen as the system would: the one it covers is paused and stopped. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> next = Robolectric.buildActivity(screen, intent).setup();
        if (top != null) {
            top.pause().stop();
        }
        top = next;
        frames();
        return next.get();
    }

    private static String name(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "no id";
        return view.getClass().getSimpleName() + " " + id;
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view.getClass().getName().endsWith("ViewPager") || view.getClass().getName().endsWith("RecyclerView");
    }

    /** The controls shown under root: the views that answer a tap. */
    private static void controls(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && (view.hasOnClickListeners() || view instanceof EditText)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                controls(group.getChildAt(i), found);
            }
        }
    }

    /** The part of the screen where the view shows, clipped by the scrollers around it; empty when it is scrolled away. */
    private static Rect shownPart(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            rect.setEmpty();
        }
        return rect;
    }

    /** The view a touch at (x, y) goes to: the topmost clickable one, as ViewGroup hands touches on. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth()
                || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = touched(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each control the screen shows has a size and lies on the screen, or in a scroller that
     * brings it there; where it shows, a touch at its middle reaches it.
     */
    private static void checkControls(Activity screen) {
        checkControls(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    private static void checkControls(String screen, View root) {
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        List<View> found = new ArrayList<View>();
        controls(root, found);
        List<String> faults = new ArrayList<String>();
        for (View control : found) {
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name(control) + " is " + control.getWidth() + " x " + control.getHeight() + " px");
                continue;
            }
            Rect shown = shownPart(control);
            boolean scrolled = false;
            for (View v = control; v.getParent() instanceof View; v = (View) v.getParent()) {
                scrolled |= scrolls((View) v.getParent());
            }
            if (shown.isEmpty() || !window.contains(shown)) {
                if (!scrolled) {
                    faults.add(name(control) + " lies off the screen at " + shown.toShortString());
                }
                continue;
            }
            View reached = touched(root, shown.centerX(), shown.centerY());
            if (reached == null || !within(reached, control)) {
                faults.add(name(control) + ": a touch at its middle reaches " + (reached == null ? "nothing" : name(reached)));
            }
        }
        if (!faults.isEmpty()) {
            fail(screen + ": " + faults);
        }
    }

    /**
     * Touches the control at its middle, as a finger does, and checks the touch reached it. The
     * touch enters at the window's content, below the activity's own dispatchTouchEvent: the account
     * screen swallows every touch there where it takes the host for an emulator.
     */
    private static void tap(Activity screen, View control) {
        View content = screen.findViewById(android.R.id.content);
        int[] at = new int[2];
        content.getLocationOnScreen(at);
        // scrolled to, as a finger would, where a scroller holds it
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        frames();
        Rect shown = shownPart(control);
        assertTrue(name(control) + " shows", control.isShown() && !shown.isEmpty());
        float x = shown.centerX() - at[0];
        float y = shown.centerY() - at[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        content.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        assertTrue("the touch reaches " + name(control), control.isPressed());
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        content.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        frames();
    }

    @Test
    public void fromTheStartToEachTabByTouch() throws Exception {
        standIn.register("erin", "secret5");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        GetAccountActivity account = open(GetAccountActivity.class, StandIn.waitForStarted(splash, GetAccountActivity.class));
        checkControls(account);
        tap(account, account.findViewById(R.id.btn_login));
        PageLogin login = open(PageLogin.class, StandIn.waitForStarted(account, PageLogin.class));
        checkControls(login);
        ((EditText) login.findViewById(R.id.et_account)).setText("erin");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret5");
        tap(login, login.findViewById(R.id.btn_account_login));

        MainActivity home = open(MainActivity.class, StandIn.waitForStarted(login, MainActivity.class));
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.buttom_content_layout);
        assertEquals(5, bar.getChildCount());
        String[] pages = {"faxian", "meach", "plaza", "message", "more"};
        for (int tab = 0; tab < bar.getChildCount(); tab++) {
            tap(home, bar.getChildAt(tab));
            assertEquals(tab, MainActivity.currentTab);
            assertTrue(pages[tab] + " shows",
                    home.getSupportFragmentManager().findFragmentByTag(pages[tab]).getView().isShown());
            checkControls(home);
        }

        // the me tab's settings row, and the settings screen's log-out dialog
        tap(home, home.findViewById(R.id.rl_setting));
        SystemSettingActivity settings = open(SystemSettingActivity.class,
                StandIn.waitForStarted(home, SystemSettingActivity.class));
        checkControls(settings);
        tap(settings, settings.findViewById(R.id.btn_logout));
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        checkControls("the log-out dialog", logout.getWindow().getDecorView());
    }
}
