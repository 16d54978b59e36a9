/*
 * Shows an avatar by url through Universal Image Loader's shared instance, skipping null views and
 * empty urls.
 */
package com.elvavan.cnmeach.common.util.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像加载: 按地址异步下载并显示, 走图片加载库的内存和磁盘缓存.
 */
public class AvatarLoader {

    public static void load(String url, ImageView view) {
        // With an empty url the view keeps its current image.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view);
    }
}
