package net.calnovan;

import net.dalrira.GetMissionAwardResult;
import net.dalrira.MissionAwardHttpRqWrap;

/**
 * Sends the missionaward request on its own thread; the parsed answer or the error goes to the callback, which may be null.
 */
final class MissionAwardTask extends Thread {
    final MissionAwardHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    MissionAwardTask(MissionAwardHttpRqWrap wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("missionaward"), wrap, GetMissionAwardResult.class);
    }
}
