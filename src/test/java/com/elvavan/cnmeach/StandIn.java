package com.elvavan.cnmeach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.common.CrashHandler;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LayoutCache;

import net.calnovan.TalreraService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import server.StandInServer;

/**
 * The server stand-in for the screen tests: started on free ports, the app pointed at it
 * (talrera.im.host/port, talrera.http.server), and the app's connection service running as
 * Android would run it. Also what the tests share: waiting while the main looper runs, an
 * account made on the stand-in, the screen an activity started.
 */
public final class StandIn {
    public final StandInServer server = new StandInServer();
    private ServiceController<TalreraService> service;
    private boolean whole;

    public static StandIn start() throws Exception {
        StandIn standIn = serve();
        stopStartTasks();
        standIn.service = Robolectric.buildService(TalreraService.class).create();
        // What the splash (WelcomeActivity) does at each start before any other screen: the
        // title-bar screens take their frame from this cache.
        LayoutCache.start(RuntimeEnvironment.getApplication());
        return standIn;
    }

    /**
     * The release start (StartupTask) installs common.CrashHandler, whose loop runs the main looper
     * for good: under the paused looper it would hold the test thread. Screen tests stop the
     * start's two tasks first; StartTest and AppStartRun run the whole
     * start (startWhole) with the looper on its own thread.
     */
    public static void stopStartTasks() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.splashInitTask.cancel(true);
        app.startupTask.cancel(true);
    }

    /**
     * The whole start, for tests in LooperMode INSTRUMENTATION_TEST (the main looper on its own
     * thread, as on a device): the stand-in and the connection service as in start(), but the
     * start's tasks run on, so StartupTask installs the crash handler as the release start does.
     */
    public static StandIn startWhole() throws Exception {
        final StandIn standIn = serve();
        standIn.whole = true;
        standIn.service = onMain(new Callable<ServiceController<TalreraService>>() {
            @Override
            public ServiceController<TalreraService> call() {
                return Robolectric.buildService(TalreraService.class).create();
            }
        });
        return standIn;
    }

    /** The stand-in on free ports, and the app pointed at it. */
    private static StandIn serve() throws Exception {
        StandIn standIn = new StandIn();
        standIn.server.start(0, 0);
        System.setProperty(TalreraService.PROP_HOST, "127.0.0.1");
        System.setProperty(TalreraService.PROP_PORT, String.valueOf(standIn.server.getXmppPort()));
        System.setProperty("talrera.http.server", "127.0.0.1:" + standIn.server.getHttpPort());
        return standIn;
    }

    /**
     * Runs the code on the main thread and gives back its result: at once when called there (the
     * paused looper), else as an asynchronous message that the looper runs by itself, as a device
     * delivers input. Not through Robolectric's runOnMainSync: it runs the queue inside a control
     * task (which the crash handler's loop, started there, would hold for good), and its plain
     * message waits behind the layout barrier that a paused Choreographer keeps while a view
     * animates, which fails the looper.
     */
    public static <T> T onMain(Callable<T> code) throws Exception {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return code.call();
        }
        FutureTask<T> task = new FutureTask<T>(code);
        Handler.createAsync(Looper.getMainLooper()).post(task);
        try {
            return task.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        } catch (TimeoutException e) {
            throw new AssertionError("the main thread did not run the code in 60 s");
        }
    }

    /** Whether the release start's crash handler takes the uncaught exceptions. */
    public static boolean crashHandlerInstalled() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        return handler != null && handler.getClass().getName().startsWith(CrashHandler.class.getName() + "$");
    }

    public void stop() throws Exception {
        if (whole) {
            // The whole start runs out first: Robolectric's teardown runs the main looper's
            // messages inside a control task, which the crash handler's loop, if it started
            // there, would never give back.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return crashHandlerInstalled();
                }
            });
        }
        if (!whole) {
            // The home page's background loads finish and hand on their results while the
            // service is still there to read, as it is for as long as the app runs.
            FutureTask<Void> drained = new FutureTask<Void>(new Runnable() {
                @Override
                public void run() {
                }
            }, null);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(drained);
            drained.get(60, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        onMain(new Callable<Object>() {
            @Override
            public Object call() {
                return service.destroy();
            }
        });
        System.clearProperty(TalreraService.PROP_HOST);
        System.clearProperty(TalreraService.PROP_PORT);
        System.clearProperty("talrera.http.server");
        server.stop();
    }

    /** Makes the account on the stand-in over a connection of its own, as another phone would. */
    public void register(String user, String password) throws Exception {
        iq("<query xmlns='jabber:iq:register'><username>" + user + "</username><password>" + password
                + "</password></query>");
    }

    /**
     * Puts an answer on the stand-in as another client would: a set iq whose child (with its
     * xmlns) the stand-in keeps and gives back to the app's gets in that namespace.
     */
    public void seed(String child) throws Exception {
        iq(child);
    }

    private void iq(String child) throws Exception {
        Socket socket = new Socket("127.0.0.1", server.getXmppPort());
        try {
            OutputStream out = socket.getOutputStream();
            out.write(("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                    + "<iq type='set' id='r1'>" + child + "</iq>").getBytes("UTF-8"));
            out.flush();
            InputStream in = socket.getInputStream();
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            while (sb.indexOf("id='r1'") < 0 || sb.indexOf("</iq>", sb.indexOf("id='r1'")) < 0) {
                int n = in.read(buf);
                if (n < 0) {
                    break;
                }
                sb.append(new String(buf, 0, n, "UTF-8"));
            }
        } finally {
            socket.close();
        }
    }

    /** Signs the app in with the account, as a saved account is signed in at start. */
    public void login(String user, String password) throws Exception {
        App.myAccount.setUsername(user);
        App.myAccount.setPassword(password);
        App.myAccount.setLoginType(0);
        App.isUserLogoff = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TalreraService.instance != null
                        && TalreraService.instance.xmppCheckLoginState() == TalreraService.STATE_LOGGED_IN;
            }
        });
    }

    /** The last broadcast the app sent with the action, or null; a copy is read, as the service's threads send too. */
    public static Intent sent(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
            if (intent != null && action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    /**
     * Runs the main looper until done holds (10 s at most); done is asked on the main thread.
     * With the looper on its own thread, time passes instead (see pass).
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        boolean ownThread = Looper.getMainLooper().getThread() != Thread.currentThread();
        for (int i = 0; i < 1000 && !onMain(done); i++) {
            if (ownThread) {
                pass(Duration.ofMillis(10));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        assertTrue("timed out", onMain(done));
    }

    /**
     * Lets the time go by. Under the paused looper the main looper runs what falls due. With the
     * looper on its own thread the clock moves 10 ms at a time while the looper runs by itself,
     * as on a device: the looper is never driven from here (idle() and idleFor() run messages
     * inside a control task, and a message that never returns, as the crash handler's loop does,
     * would hold that task and the test thread with it).
     */
    public static void pass(Duration time) throws Exception {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            shadowOf(Looper.getMainLooper()).idleFor(time);
            return;
        }
        for (long left = time.toMillis(); left > 0; left -= 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(10, left)));
            Thread.sleep(10);
        }
    }

    /** Waits for the latest toast to read text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts a screen of the class, and returns its intent. */
    public static Intent waitForStarted(final Activity from, final Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                        started[0] = next;
                    }
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * The first view in the tree under root, depth first, that is of the type and, when text is
     * not null, is a text view whose text equals it; null when none.
     */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root)
                && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first shown text view in the tree under root, depth first, other than an input, whose
     * text contains the text; null when none.
     */
    public static TextView findShownContaining(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && root.isShown()
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findShownContaining(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
