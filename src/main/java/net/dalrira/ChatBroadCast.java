package net.dalrira;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A receiver bound to one chat screen: subclasses add their actions to {@link #filter} in the
 * constructor, and the screen registers and unregisters it with its own context.
 */
public abstract class ChatBroadCast extends BroadcastReceiver {
    protected final Activity activity;
    public final IntentFilter filter = new IntentFilter();
    public boolean isregister = false;

    public ChatBroadCast(Activity activity) {
        this.activity = activity;
    }

    public void registerReceiver() {
        if (!isregister) {
            activity.registerReceiver(this, filter);
            isregister = true;
        }
    }

    public void unregisterReceiver() {
        if (isregister) {
            isregister = false;
            activity.unregisterReceiver(this);
        }
    }

    /**
     * Sent once after registering, to ask for the state the screen shows first; none by default.
     */
    public void sendInitBroadCast() {
    }
}
