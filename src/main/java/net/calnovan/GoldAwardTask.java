/*
 * A worker thread that requests a gold award through HttpDataHelper and reports to an
 * HttpDataCallback on this thread, not the main one.
 */
package net.calnovan;

import net.dalrira.GetSystemAwardResult;
import net.dalrira.GoldAwardHttpRqWrap;

final class GoldAwardTask extends Thread {
    final GoldAwardHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    GoldAwardTask(GoldAwardHttpRqWrap w,HttpDataAsynHelper.HttpDataCallback cb){
        this.wrap = w;
        this.callback = cb;
    }

    @Override
    public void run() {
        GetSystemAwardResult result;
        try {
            result = HttpDataHelper.requestGoldAward(wrap);
        } catch (Exception e) {
            if(callback!=null)callback.onError(e);
            // Returning here means a failed request reaches only onError and never onResult. A
            // null callback drops both outcomes.
            return;
        }
        if(callback!=null)callback.onResult(result);
    }

}
