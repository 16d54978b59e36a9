/*
 * A worker thread that fetches date records through HttpDataHelper and hands them, or the thrown
 * exception, to an HttpDataCallback on this thread.
 */
package net.calnovan;

import net.dalrira.HttpRqWrap;
import net.dalrira.MyDateRecordDataWrap;

final class MyDateRecordsTask extends Thread {
    final HttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    MyDateRecordsTask(HttpRqWrap w,HttpDataAsynHelper.HttpDataCallback cb){
        this.wrap = w;
        this.callback = cb;
    }

    @Override
    public void run() {
        MyDateRecordDataWrap result;
        try {
            result = HttpDataHelper.requestMyDateRecords(wrap);
        } catch (Exception e) {
            if(callback!=null)callback.onError(e);
            // Returning here means an exception reaches only onError, never onResult. A null
            // callback drops both.
            return;
        }
        if(callback!=null)callback.onResult(result);
    }


}
