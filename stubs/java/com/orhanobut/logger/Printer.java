/*
 * Stand-in for the Logger library (com.orhanobut.logger): writes one message through
 * android.util.Log under the settings' tag (plus a one-off tag from Logger.t), at the set level.
 */
package com.orhanobut.logger;

import android.util.Log;

public final class Printer {
    private final Settings settings;
    private final String tag;
    private final int methodCount;

    Printer(Settings settings, String tag, int methodCount) {
        this.settings = settings;
        this.tag = tag;
        this.methodCount = methodCount;
    }

    public void d(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public void e(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public void i(String message, Object... args) {
        log(Log.INFO, message, args);
    }


    public void w(String message, Object... args) {
        log(Log.WARN, message, args);
    }

    private void log(int priority, String message, Object... args) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        String text = message == null ? "null" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        StringBuilder out = new StringBuilder();
        if (settings.showThreadInfo) {
            out.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            int shown = 0;
            for (StackTraceElement element : trace) {
                String cls = element.getClassName();
                if (cls.startsWith("com.orhanobut.logger.")) {
                    continue;
                }
                out.append(element.toString()).append('\n');
                if (++shown >= methodCount) {
                    break;
                }
            }
        }
        out.append(text);
        String fullTag = tag == null || tag.isEmpty() ? settings.tag : settings.tag + "-" + tag;
        Log.println(priority, fullTag, out.toString());
    }
}
