/*
 * A worker thread that uploads an Alipay order through HttpDataHelper and passes the
 * GoogleChargeHttpResultWrap, or the thrown exception, to an HttpDataCallback on this thread.
 */
package net.calnovan;

import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;

final class UploadAlipayOrderTask extends Thread {
    final GoogleChargeHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    UploadAlipayOrderTask(GoogleChargeHttpRqWrap w,HttpDataAsynHelper.HttpDataCallback cb){
        this.wrap = w;
        this.callback = cb;
    }

    @Override
    public void run() {
        GoogleChargeHttpResultWrap result;
        try {
            result = HttpDataHelper.requestUploadAlipayOrder(wrap);
        } catch (Exception e) {
            if(callback!=null)callback.onError(e);
            // Returning here keeps onResult from running after a failure. A null callback drops
            // both outcomes.
            return;
        }
        if(callback!=null)callback.onResult(result);
    }

}
