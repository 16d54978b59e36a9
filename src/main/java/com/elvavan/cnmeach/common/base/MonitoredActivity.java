/*
 * Keeps an ordered, duplicate-free list of lifecycle listeners. After each of the four framework
 * callbacks finishes its super call, it invokes the matching listener method with this activity. A
 * subclass that registers in its own onCreate after calling super.onCreate misses the created
 * notification, because that loop has already run.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * An activity that notifies registered {@link MonitoredActivity.LifeCycleListener}s
 * of its lifecycle events. Use {@link MonitoredActivity#addLifeCycleListener} and
 * {@link MonitoredActivity#removeLifeCycleListener} to add or remove a listener.
 */
public class MonitoredActivity extends BaseActivity {

    /**
     * A plain ArrayList iterated with for-each, so adding or removing listeners from inside a
     * callback throws ConcurrentModificationException.
     */
    private final ArrayList<MonitoredActivity.LifeCycleListener> lifeCycleListeners =
            new ArrayList<MonitoredActivity.LifeCycleListener>();

    /**
     * An interface to be notified of lifecycle events of a {@code MonitoredActivity}.
     */
    public static interface LifeCycleListener {
        public void onActivityCreated(MonitoredActivity activity);

        public void onActivityDestroyed(MonitoredActivity activity);

        public void onActivityStarted(MonitoredActivity activity);

        public void onActivityStopped(MonitoredActivity activity);
    }

    /**
     * A {@link MonitoredActivity.LifeCycleListener} to extend from if you do not want to
     * implement all methods.
     */
    public static class LifeCycleAdapter implements MonitoredActivity.LifeCycleListener {
        @Override
        public void onActivityCreated(MonitoredActivity activity) {
        }

        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        @Override
        public void onActivityStarted(MonitoredActivity activity) {
        }

        @Override
        public void onActivityStopped(MonitoredActivity activity) {
        }
    }

    public void addLifeCycleListener(MonitoredActivity.LifeCycleListener listener) {
        // The duplicate check uses equals, so a listener added twice is still notified only once
        // per event.
        if (lifeCycleListeners.contains(listener)) return;
        lifeCycleListeners.add(listener);
    }

    public void removeLifeCycleListener(MonitoredActivity.LifeCycleListener listener) {
        // Removing a listener that is not registered has no effect.
        lifeCycleListeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super runs first in every callback, so listeners see the activity after the base class
        // has handled the event.
        super.onCreate(savedInstanceState);
        for (MonitoredActivity.LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MonitoredActivity.LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (MonitoredActivity.LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (MonitoredActivity.LifeCycleListener listener : lifeCycleListeners) {
            listener.onActivityStopped(this);
        }
    }
}
