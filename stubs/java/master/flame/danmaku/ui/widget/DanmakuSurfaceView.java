/*
 * Stand-in for the DanmakuFlameMaster library (master.flame.danmaku.ui.widget): a view that shows
 * the comments added to it, each crossing from right to left in its own row from its time on. It
 * is a plain View drawn in onDraw (the library draws on a surface). prepare(parser) loads the
 * parser's comments and calls Callback.prepared(); start() runs the play clock.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuSurfaceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
    private final Map<BaseDanmaku, Integer> rows = new HashMap<BaseDanmaku, Integer>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean showFps;
    private long startUptime;
    private long lastFrameUptime;
    private long[] rowFreeAt = new long[0];

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fpsPaint.setColor(0xFFFF0000);
        fpsPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser) {
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus loaded = parser.getDanmakus();
        synchronized (danmakus) {
            danmakus.clear();
            rows.clear();
            if (loaded != null) {
                danmakus.addAll(loaded.items());
            }
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!prepared) {
            return;
        }
        started = true;
        startUptime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void showFPS(boolean show) {
        this.showFps = show;
    }

    /**
     * Here this only switches the view's layer between hardware and none; in DanmakuFlameMaster
     * the same call turns on the library's own cache of drawn comment bitmaps.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startUptime : 0L;
    }

    public void addDanmaku(BaseDanmaku item) {
        synchronized (danmakus) {
            int at = danmakus.size();
            while (at > 0 && danmakus.get(at - 1).time > item.time) {
                at--;
            }
            danmakus.add(at, item);
        }
        if (started) {
            postInvalidateOnAnimation();
        }
    }

    public void release() {
        prepared = false;
        started = false;
        handler.removeCallbacksAndMessages(null);
        synchronized (danmakus) {
            danmakus.clear();
            rows.clear();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        int width = getWidth();
        boolean pending = false;
        DanmakuGlobalConfig config = DanmakuGlobalConfig.DEFAULT;
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku item = it.next();
                if (item.time > now) {
                    pending = true;
                    break;
                }
                long age = now - item.time;
                if (age > item.duration) {
                    it.remove();
                    rows.remove(item);
                    continue;
                }
                pending = true;
                String text = item.text == null ? "" : item.text.toString();
                paint.setTextSize(item.textSize > 0 ? item.textSize : 25f * getResources().getDisplayMetrics().density);
                float textWidth = paint.measureText(text) + item.padding * 2;
                float lineHeight = paint.getFontSpacing() + item.padding * 2;
                Integer row = rows.get(item);
                if (row == null) {
                    row = pickRow(lineHeight, item, now, textWidth, width);
                    rows.put(item, row);
                }
                float x = width - (width + textWidth) * age / (float) item.duration;
                float top = row * lineHeight;
                float baseline = top + item.padding - paint.ascent();
                if (config.getDanmakuStyle() == DanmakuGlobalConfig.DANMAKU_STYLE_STROKEN) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(config.getDanmakuStyleValue());
                    paint.setColor(item.textShadowColor);
                    canvas.drawText(text, x + item.padding, baseline, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.clearShadowLayer();
                } else if (config.getDanmakuStyle() == DanmakuGlobalConfig.DANMAKU_STYLE_SHADOW) {
                    paint.setShadowLayer(config.getDanmakuStyleValue(), 0, 0, item.textShadowColor);
                } else {
                    paint.clearShadowLayer();
                }
                paint.setColor(item.textColor);
                canvas.drawText(text, x + item.padding, baseline, paint);
                if (item.borderColor != 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2f);
                    paint.setColor(item.borderColor);
                    canvas.drawRect(x, top, x + textWidth, top + lineHeight, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
        if (showFps) {
            long frame = SystemClock.uptimeMillis();
            long spent = frame - lastFrameUptime;
            lastFrameUptime = frame;
            if (spent > 0) {
                canvas.drawText("fps " + (1000 / spent), 10, getHeight() - 10, fpsPaint);
            }
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }

    /** A row whose last comment has moved far enough left, else the row that frees first. */
    private int pickRow(float lineHeight, BaseDanmaku item, long now, float textWidth, int width) {
        int count = Math.max(1, (int) (getHeight() / Math.max(1f, lineHeight)));
        if (rowFreeAt.length != count) {
            rowFreeAt = new long[count];
        }
        long speedMsPerPx = Math.max(1L, item.duration / Math.max(1, width));
        long freeAfter = now + (long) (textWidth * speedMsPerPx);
        int best = 0;
        for (int i = 0; i < count; i++) {
            if (rowFreeAt[i] <= now) {
                rowFreeAt[i] = freeAfter;
                return i;
            }
            if (rowFreeAt[i] < rowFreeAt[best]) {
                best = i;
            }
        }
        rowFreeAt[best] = freeAfter;
        return best;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
