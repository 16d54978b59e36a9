/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.parser): makes a new
 * comment of a type (BaseDanmaku.TYPE_SCROLL_RL).
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DanmakuFactory {
    private DanmakuFactory() {
    }

    public static BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            throw new IllegalArgumentException("unsupported danmaku type " + type);
        }
        return new BaseDanmaku(type);
    }
}
