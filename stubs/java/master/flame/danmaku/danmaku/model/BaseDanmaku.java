/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.model): one comment;
 * time is when it enters, in the view's play time (ms).
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1f;
    /** 0 for none. */
    public int borderColor = 0;
    public int padding = 0;
    public byte priority = 0;
    /** How long the comment takes to cross the view, in ms. */
    public long duration = 3800L;

    private final int type;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
