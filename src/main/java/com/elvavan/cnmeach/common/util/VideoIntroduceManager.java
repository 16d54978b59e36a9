/*
 * Lazy singleton that finds the intro video at video/introduce.mp4 under App.MOLOVE_PATH. It
 * records when the video was seen as a long preference under KEY_SEEN.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

import java.io.File;

/**
 * 应用介绍视频: 下载后存在 App.MOLOVE_PATH/video/introduce.mp4; 看过之后记下时间.
 */
public class VideoIntroduceManager {

    private static final String KEY_SEEN = "video_introduce_seen_time";
    private static VideoIntroduceManager instance;

    public static synchronized VideoIntroduceManager getInstance() {
        if (instance == null) {
            instance = new VideoIntroduceManager();
        }
        return instance;
    }

    private VideoIntroduceManager() {
    }

    private File file() {
        // A null base path becomes an empty one so a File can still be built. isExist guards that
        // case.
        return new File(new File(App.MOLOVE_PATH == null ? "" : App.MOLOVE_PATH, "video"), "introduce.mp4");
    }

    public boolean isExist() {
        return App.MOLOVE_PATH != null && file().exists();
    }

    /** 视频文件路径; 还没下载时为空串 */
    public String getResFilePath() {
        // Returns an empty string when the base path is unset or the file is absent.
        return isExist() ? file().getAbsolutePath() : "";
    }

    /** 记下介绍已看过(看完或跳过) */
    public void save() {
        // Stores the current wall-clock milliseconds; each later save overwrites the value.
        PreferenceUtils.saveLongVal(KEY_SEEN, System.currentTimeMillis());
    }
}
