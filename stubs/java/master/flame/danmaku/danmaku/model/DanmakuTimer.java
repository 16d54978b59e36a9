/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.model): the play time
 * of a danmaku view in milliseconds.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
