/*
 * FastIQ.getData runs this on the main thread, and it hands the TagMap and type to SendTagsTask on
 * the io scheduler, which keeps the send off the main thread.
 */
package com.elvavan.cnmeach.common;

import io.reactivex.schedulers.Schedulers;

final class SubscribeTask implements Runnable {
    private final TagMap source;
    private final Class type;

    private SubscribeTask(TagMap source, Class type) {
        this.source = source;
        this.type = type;
    }

    public static Runnable create(TagMap source, Class type) {
        return new SubscribeTask(source, type);
    }

    @Override public void run() {
        Schedulers.io().scheduleDirect(SendTagsTask.create(source, type));
    }
}
