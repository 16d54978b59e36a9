/*
 * FastIQ.setData runs this on the main thread, and it hands the same TagMap and type to
 * PushTagsTask on the io scheduler, which moves the send off the main thread.
 */
package com.elvavan.cnmeach.common;

import io.reactivex.schedulers.Schedulers;

final class SetDataTask implements Runnable {
    private final TagMap source;
    private final Class type;

    private SetDataTask(TagMap source, Class type) {
        this.source = source;
        this.type = type;
    }

    public static Runnable create(TagMap source, Class type) {
        return new SetDataTask(source, type);
    }

    @Override public void run() {
        Schedulers.io().scheduleDirect(PushTagsTask.create(source, type));
    }
}
