package net.calnovan;

import net.dalrira.GetMissionAwardResult;
import net.dalrira.MissionAwardHttpRqWrap;

/**
 * Sends the missionawardalt request on its own thread; the parsed answer or the error goes to the callback, which may be null.
 */
final class MissionAwardAltTask extends Thread {
    final MissionAwardHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    MissionAwardAltTask(MissionAwardHttpRqWrap wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, HttpDataHelper.servletUrl("missionawardalt"), wrap, GetMissionAwardResult.class);
    }
}
