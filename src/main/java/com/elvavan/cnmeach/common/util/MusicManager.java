package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * 聊吧的表情面板, 即 SmileLayoutInitUtil: header 为表情页, body 为页码; faceCodes 即 smilenames.
 */
public class MusicManager extends SmileLayoutInitUtil {

    public static String[] faceCodes = SmileLayoutInitUtil.smilenames;

    public final View header;
    public final View body;

    public MusicManager() {
        super();
        header = mScrollLayout1;
        body = level;
    }

    public void setCallback(SmileCallBack callback) {
        setSmilecallback(callback);
    }
}
