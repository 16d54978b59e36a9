/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.controller): holds the callback
 * a danmaku view reports to.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The parser's comments are loaded; the view can be started. */
        void prepared();

        /** Called on each drawn frame with the view's play time. */
        void updateTimer(DanmakuTimer timer);
    }
}
