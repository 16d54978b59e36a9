package net.calnovan;

import net.dalrira.BuyPrivilegeHttpRqWrap;
import net.dalrira.BuyPrivilegeResult;

/**
 * Sends the buyprivilege request on its own thread; the parsed answer or the error goes to the callback, which may be null.
 */
final class BuyPrivilegeTask extends Thread {
    final BuyPrivilegeHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    BuyPrivilegeTask(BuyPrivilegeHttpRqWrap wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("buyprivilege"), wrap, BuyPrivilegeResult.class);
    }
}
