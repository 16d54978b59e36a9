/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.model.android): a list
 * of comments kept in time order.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    @Override
    public synchronized void addItem(BaseDanmaku item) {
        int at = items.size();
        while (at > 0 && items.get(at - 1).time > item.time) {
            at--;
        }
        items.add(at, item);
    }

    @Override
    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<BaseDanmaku>(items);
    }
}
