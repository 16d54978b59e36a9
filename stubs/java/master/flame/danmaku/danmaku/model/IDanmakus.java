/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.model): a set of
 * comments that a parser hands to the view.
 */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    List<BaseDanmaku> items();
}
