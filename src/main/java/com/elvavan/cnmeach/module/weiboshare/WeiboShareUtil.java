/*
 * Helpers for share screens. It builds the default share menu, reads the app logo image URL from
 * resources, and saves a Bitmap as a PNG file, reporting the result to a ShareResultListener. Menu
 * items carry their platform as a ShareManager.SharePlatform ordinal.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.talrera.common.share.core.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享菜单的平台, 分享用的图.
 */
public class WeiboShareUtil {

    /** 分享图存好了没有 */
    public interface ShareResultListener {
        /** 存好了; 参数为存下的文件 */
        void onShareSuccess(String shareType);

        /**
         * Called when nothing was saved: the path or bitmap was null, the bitmap was recycled,
         * compress returned false, or an IOException was thrown.
         */
        void onShareFailure();
    }

    /** 分享菜单的一项: 显示的名字, 分到的平台(ShareManager.SharePlatform 的序号) */
    public static class WeiboShareMenuItem {
        public final String name;
        /**
         * Because this is the enum's ordinal, it maps back through SharePlatform.values()[shareTo]
         * and points elsewhere if the enum's constants are reordered.
         */
        public final int shareTo;

        public WeiboShareMenuItem(String name, int shareTo) {
            this.name = name;
            this.shareTo = shareTo;
        }
    }

    /** 默认的分享菜单: 微信好友, 微信朋友圈, QQ 空间, 新浪微博 */
    public static ArrayList<WeiboShareMenuItem> getDefaultShareMenuItem(Context context) {
        ArrayList<WeiboShareMenuItem> items = new ArrayList<WeiboShareMenuItem>();
        items.add(new WeiboShareMenuItem(context.getString(R.string.string_weixin_haoyou),
                ShareManager.SharePlatform.wechat_fri.ordinal()));
        items.add(new WeiboShareMenuItem(context.getString(R.string.string_weixin_pengyouquan),
                ShareManager.SharePlatform.wechat.ordinal()));
        items.add(new WeiboShareMenuItem(context.getString(R.string.string_weibo_share_tencent),
                ShareManager.SharePlatform.qzone.ordinal()));
        items.add(new WeiboShareMenuItem(context.getString(R.string.string_weibo_share_sina),
                ShareManager.SharePlatform.sinaweibo.ordinal()));
        return items;
    }

    /** 应用标志图的网址 */
    public static String getMeachLogoImageUrl() {
        return App.ctx.getString(R.string.string_weibo_share_meach_img_url);
    }

    /** 把 bitmap 存成 path 处的 PNG, 结果告诉 listener */
    public static void saveBitmap(String path, Bitmap bitmap, ShareResultListener listener) {
        // Stays false unless compress reports success, so every skipped or failed path ends in
        // onShareFailure.
        boolean saved = false;
        if (path != null && bitmap != null && !bitmap.isRecycled()) {
            File file = new File(path);
            File dir = file.getParentFile();
            // Missing parent folders are created first. If the folder still cannot be made, that
            // surfaces as an IOException from the stream.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect. saved is taken from
                // compress's own return value.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Without a listener the file is still written; only the report is skipped.
        if (listener == null) {
            return;
        }
        if (saved) {
            // onShareSuccess receives the path of the saved file.
            listener.onShareSuccess(path);
        } else {
            listener.onShareFailure();
        }
    }
}
