package net.calnovan;

import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;

/**
 * Sends the verifygoogleorder request on its own thread; the parsed answer or the error goes to the callback, which may be null.
 */
final class VerifyGoogleOrderTask extends Thread {
    final GoogleChargeHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    VerifyGoogleOrderTask(GoogleChargeHttpRqWrap wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("verifygoogleorder"), wrap, GoogleChargeHttpResultWrap.class);
    }
}
