/*
 * Small helpers for the chat bar and show rooms. encodeId turns a user id into a Base64 key with a
 * fixed prefix. isVoiceMessage classifies a body by its tag prefix or audio extension, and
 * setLevel shows the room level icon through ResLookup.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

/**
 * 聊吧/秀场的几件小事: 房间等级图标, 按用户号生成存储键, 判断消息是否语音.
 */
public class LevelImageUtil {

    /** 用户号转成存储用的键 */
    public static String encodeId(String userId) {
        String id = userId == null ? "" : userId;
        // URL-safe, unpadded, unwrapped Base64 gives one line with no plus, slash or equals sign;
        // a null id is encoded like an empty one.
        return "u_" + Base64.encodeToString(id.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    /** 语音消息的正文是语音文件(按扩展名)或 "[语音]" */
    public static boolean isVoiceMessage(Context context, String body) {
        if (StringUtil.isBlank(body)) {
            return false;
        }
        // Lower-casing lets .AMR and .Mp3 match; it uses the default locale, and the context
        // parameter is not read.
        String b = body.trim().toLowerCase();
        return b.startsWith("[语音]") || b.endsWith(".amr") || b.endsWith(".aac") || b.endsWith(".mp3")
                || b.endsWith(".m4a");
    }

    /** 房间等级图标 room_level_N; 0 级或没有图时隐藏 */
    public static void setLevel(ImageView view, int level) {
        // Negative levels are hidden too. A null view is tolerated here and is passed on unchanged
        // to ResLookup.show, so level 3 looks up room_level_3.
        if (level <= 0) {
            if (view != null) {
                view.setVisibility(android.view.View.GONE);
            }
            return;
        }
        ResLookup.show(view, "room_level_" + level);
    }
}
