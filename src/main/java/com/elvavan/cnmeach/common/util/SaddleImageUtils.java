/*
 * Shows a mount image in an ImageView. A blank id, including the literal "null", hides the view.
 * Otherwise the view is made visible and ImageLoader loads the image into it. loadSaddle and
 * setSaddleImage are plain aliases of showSaddle.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 坐骑标志: saddle 是坐骑图片的文件号, 从图片服务器取; 没有坐骑时隐藏.
 */
public class SaddleImageUtils {

    public static void showSaddle(ImageView view, String saddle) {
        if (view == null) {
            return;
        }
        if (StringUtil.isBlank(saddle)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The id goes through App.getBareFileId first, and App.buildImageUrl turns the result into
        // the address that ImageLoader fetches into the view.
        ImageLoader.getInstance().displayImage(App.buildImageUrl(App.getBareFileId(saddle)), view);
    }

    public static void loadSaddle(ImageView view, String saddle) {
        showSaddle(view, saddle);
    }

    public static void setSaddleImage(ImageView view, String saddle) {
        showSaddle(view, saddle);
    }
}
