package net.calnovan;

import net.dalrira.HttpResultWrap;
import net.dalrira.RankData;

/**
 * Posts the rank data with its date, manager and version on its own thread; the parsed answer or the error goes to
 * the callback, which may be null.
 */
final class RankDataTask extends Thread {
    final RankData data;
    final String date;
    final String manager;
    final String version;
    final HttpDataAsynHelper.HttpDataCallback callback;

    RankDataTask(RankData data, String date, String manager, String version, HttpDataAsynHelper.HttpDataCallback callback) {
        this.data = data;
        this.date = date;
        this.manager = manager;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("rankdata"), data, HttpResultWrap.class,
                "date", date, "manager", manager, "version", version);
    }
}
