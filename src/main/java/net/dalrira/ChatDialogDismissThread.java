package net.dalrira;

import android.os.Handler;
import android.view.ViewGroup;

/**
 * Keeps a notice on the chat screen for a while: after the given number of seconds it hands the
 * screen's handler a message (what = that number, obj = the layout) so the screen can hide it.
 * finish() stops it early and nothing is sent.
 */
public class ChatDialogDismissThread extends Thread {
    private final ViewGroup layout;
    private final Handler handler;
    private final int seconds;
    private volatile boolean finished;

    public ChatDialogDismissThread(ViewGroup layout, Handler handler, int seconds) {
        this.layout = layout;
        this.handler = handler;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            return;
        }
        if (!finished && handler != null) {
            handler.obtainMessage(seconds, layout).sendToTarget();
        }
    }

    public void finish() {
        finished = true;
        interrupt();
    }
}
