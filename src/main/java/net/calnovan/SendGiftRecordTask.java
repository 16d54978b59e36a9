package net.calnovan;

import net.dalrira.HttpResultWrap;
import net.dalrira.SendGiftHttpRqWrap;

/**
 * Sends the sendgiftrecord request on its own thread; the parsed answer or the error goes to the callback, which may be null.
 */
final class SendGiftRecordTask extends Thread {
    final SendGiftHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    SendGiftRecordTask(SendGiftHttpRqWrap wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("sendgiftrecord"), wrap, HttpResultWrap.class);
    }
}
