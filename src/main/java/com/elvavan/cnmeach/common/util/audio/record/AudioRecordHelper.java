/*
 * Holds one static record path and stores an empty string in place of null.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * 当前录音文件的路径(换账号时清空).
 */
public class AudioRecordHelper {

    private static String recordPath = "";

    public static void setRecordPath(String path) {
        recordPath = path == null ? "" : path;
    }
}
