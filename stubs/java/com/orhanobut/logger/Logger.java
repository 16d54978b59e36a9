/*
 * Stand-in for the Logger library (com.orhanobut.logger): static logging through android.util.Log
 * at the level set by init(tag).logLevel(...); t(tag) logs once under an extra tag.
 */
package com.orhanobut.logger;

public final class Logger {
    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            throw new IllegalArgumentException("tag may not be empty");
        }
        settings.tag = tag;
        return settings;
    }

    public static Printer t(String tag) {
        return new Printer(settings, tag, settings.methodCount);
    }

    public static Printer t(String tag, int methodCount) {
        return new Printer(settings, tag, methodCount);
    }

    private static Printer printer() {
        return new Printer(settings, null, settings.methodCount);
    }

    public static void d(String message, Object... args) {
        printer().d(message, args);
    }

    public static void e(String message, Object... args) {
        printer().e(message, args);
    }

    public static void i(String message, Object... args) {
        printer().i(message, args);
    }


    public static void w(String message, Object... args) {
        printer().w(message, args);
    }
}
