/*
 * Thin pass-throughs to FileUtil for paths, files and MIME types, plus resource ids for the
 * default avatar and the service icon.
 */
package com.elvavan.cnmeach.common.util;

import android.net.Uri;

import java.io.File;

/**
 * 选图结果的路径/文件/类型, 以及聊吧里的默认头像和客服图标.
 */
public class UriUtil {

    public static String getPath(Uri uri) {
        return FileUtil.getFilePathByUri(uri);
    }

    public static File getFile(String path) {
        return FileUtil.getFileByPath(path);
    }

    public static String getMimeType(File file) {
        return file == null ? "*/*" : FileUtil.getMIMEType(file);
    }

    /** 没有头像时: 男 / 女默认头像 */
    public static int getDefaultAvatar(String gender) {
        return FileUtil.getToHeadRoundIcon(gender);
    }

    /** 聊吧关闭客服入口的图标(图片 chatbar_service_close; 没有时为 0) */
    public static int getServiceIconRes() {
        // Looked up by resource name at run time.
        return ResLookup.drawable("chatbar_service_close");
    }
}
