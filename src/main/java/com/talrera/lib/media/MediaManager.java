package com.talrera.lib.media;

import android.content.Context;

/**
 * 媒体(录音, 播放)部分的入口: 应用启动时用 init 交给它应用的 Context, 之后播放器和录音器从这里取.
 */
public final class MediaManager {

    private static Context context;

    private MediaManager() {
    }

    /** 记下应用的 Context (只留 application context, 不留界面). */
    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
