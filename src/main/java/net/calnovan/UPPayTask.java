package net.calnovan;

import net.dalrira.HttpResultWrap;
import net.dalrira.UPPayInfo;

/**
 * Sends the uppay request on its own thread; the parsed answer or the error goes to the callback, which may be null.
 */
final class UPPayTask extends Thread {
    final UPPayInfo wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    UPPayTask(UPPayInfo wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("uppay"), wrap, HttpResultWrap.class);
    }
}
