/*
 * A worker thread that uploads location info through HttpDataHelper and passes the
 * UploadLbsInfoResult, or the thrown exception, to an HttpDataCallback on this thread.
 */
package net.calnovan;

import net.dalrira.UploadLbsInfoHttpWrap;
import net.dalrira.UploadLbsInfoResult;

final class UploadLbsInfoTask extends Thread {
    final UploadLbsInfoHttpWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    UploadLbsInfoTask(UploadLbsInfoHttpWrap w,HttpDataAsynHelper.HttpDataCallback cb){
        this.wrap = w;
        this.callback = cb;
    }

    @Override
    public void run() {
        UploadLbsInfoResult result;
        try {
            result = HttpDataHelper.requestUploadLbsInfo(wrap);
        } catch (Exception e) {
            if(callback!=null)callback.onError(e);
            // Returning here keeps onResult from running after a failure. A null callback drops
            // both outcomes.
            return;
        }
        if(callback!=null)callback.onResult(result);
    }

}
