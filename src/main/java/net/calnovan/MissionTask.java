package net.calnovan;

import net.dalrira.GetActivitysResult;
import net.dalrira.VersionConfig;
import net.dalrira.MissionHttpRqWrap;

/**
 * Loads the activity list (VersionConfig.REWARD_ACTIVITY_URL) on its own thread; the GetActivitysResult or the error goes to the callback, which may be null.
 */
final class MissionTask extends Thread {
    final MissionHttpRqWrap wrap;
    final HttpDataAsynHelper.HttpDataCallback callback;

    MissionTask(MissionHttpRqWrap wrap,HttpDataAsynHelper.HttpDataCallback callback) {
        this.wrap = wrap;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpDataHelper.deliver(callback, VersionConfig.REWARD_ACTIVITY_URL, wrap, GetActivitysResult.class);
    }
}
