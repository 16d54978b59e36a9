/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.model.android): how
 * comments are drawn in every danmaku view (outline style and its width).
 */
package master.flame.danmaku.danmaku.model.android;

public class DanmakuGlobalConfig {
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    private volatile int style = DANMAKU_STYLE_SHADOW;
    private volatile float styleValue = 3.0f;

    public DanmakuGlobalConfig setDanmakuStyle(int style, float size) {
        this.style = style;
        this.styleValue = size;
        return this;
    }

    public int getDanmakuStyle() {
        return style;
    }

    public float getDanmakuStyleValue() {
        return styleValue;
    }
}
