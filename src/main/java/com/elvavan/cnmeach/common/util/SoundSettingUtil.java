/*
 * Reads and writes the personal-page music switch and the square music switch through
 * PreferenceUtils; both default to on when never saved. isSoundEnabled instead follows
 * App.sysSettings. The plaza and personal-info methods are aliases of the square and personal
 * ones.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

/**
 * 背景音乐开关: 个人主页音乐, 广场音乐(存在本机, 默认开), 以及总的背景音乐开关 App.sysSettings.isBgmOn.
 */
public class SoundSettingUtil {

    private static final String KEY_PERSONAL = "sound_personal_bgm_on";
    private static final String KEY_SQUARE = "sound_square_bgm_on";

    /** 动画音效等: 跟随系统设置里的背景音乐开关 */
    public static boolean isSoundEnabled() {
        // When sysSettings has not been set up yet, sound counts as on.
        return App.sysSettings == null || App.sysSettings.isBgmOn();
    }

    public static boolean isPersonalBgmOn() {
        // The default of true means music plays until the user turns it off.
        return PreferenceUtils.getBooleanVal(KEY_PERSONAL, true);
    }

    public static void setPersonalBgmOn(boolean on) {
        PreferenceUtils.saveBooleanVal(KEY_PERSONAL, on);
    }

    public static boolean isPersonalInfoMusicOn() {
        return isPersonalBgmOn();
    }

    public static void setPersonalInfoMusicOn(boolean on) {
        setPersonalBgmOn(on);
    }

    public static boolean isSquareBgmOn() {
        return PreferenceUtils.getBooleanVal(KEY_SQUARE, true);
    }

    public static void setSquareBgmOn(boolean on) {
        PreferenceUtils.saveBooleanVal(KEY_SQUARE, on);
    }

    public static boolean isPlazaMusicOn() {
        return isSquareBgmOn();
    }

    public static void setPlazaMusicOn(boolean on) {
        setSquareBgmOn(on);
    }
}
