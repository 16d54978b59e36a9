/*
 * Singleton that clears Universal Image Loader's memory cache; the disk cache is left alone.
 */
package com.elvavan.cnmeach.common.util.image;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片内存缓存; clear 在离开大量图片的页面时释放.
 */
public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    private ImageManager() {
    }

    public void clear() {
        // Skips the clear when the loader is not initialised yet.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
