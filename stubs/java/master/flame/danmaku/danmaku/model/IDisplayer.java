/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.danmaku.model): what a parser
 * knows of the screen it draws on.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
