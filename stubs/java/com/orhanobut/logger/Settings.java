/*
 * Stand-in for the Logger library (com.orhanobut.logger): the settings that Logger.init returns.
 */
package com.orhanobut.logger;

public final class Settings {
    String tag = "PRETTYLOGGER";
    LogLevel logLevel = LogLevel.FULL;
    boolean showThreadInfo = true;
    int methodCount = 2;

    public Settings logLevel(LogLevel level) {
        this.logLevel = level;
        return this;
    }

    public Settings hideThreadInfo() {
        this.showThreadInfo = false;
        return this;
    }

    public Settings methodCount(int count) {
        this.methodCount = Math.max(0, count);
        return this;
    }
}
