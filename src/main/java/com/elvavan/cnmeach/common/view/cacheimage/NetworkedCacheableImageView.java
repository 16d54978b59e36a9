package com.elvavan.cnmeach.common.view.cacheimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talrera.lib.http.TalreraHttp;

import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView that loads its picture from the file server through the image loader, which
 * keeps it in the memory and disk caches.
 * <p>
 * What is passed to the load methods is either a bare file id, which is put behind the file
 * server's download address ({@link #getImageUrlPrefix(boolean)}), or a whole URI
 * ("http://...", "file://...", "drawable://..."), which is loaded as it is. After
 * {@link #setUseNormalUrl(boolean)} with true every string is taken as a whole URL.
 * <p>
 * A corner radius above zero rounds the picture (100 makes a round avatar); a recycle tag names
 * the screen the picture belongs to.
 */
public class NetworkedCacheableImageView extends ImageView {

    /** Told when a load starts, completes, fails or is cancelled (the image loader's listener). */
    public interface ImageLoadCallback extends ImageLoadingListener {
    }

    private boolean useNormalUrl = false;
    private ImageLoadingListener imageLoadingListener;
    private String recycleTag;
    private String currentUri;

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The file server's download address that a bare file id is put behind. */
    public static String getImageUrlPrefix(boolean original) {
        return App.getPicDownloadUrl(original);
    }

    public static String getUrlPrefix(boolean original) {
        return getImageUrlPrefix(original);
    }

    /** The image loader's setup: the defaults, with pictures fetched through TalreraHttp.resolve. */
    public static ImageLoaderConfiguration loaderConfiguration(Context context) {
        return new ImageLoaderConfiguration.Builder(context).imageDownloader(new BaseImageDownloader(context) {
            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                return super.getStreamFromNetwork(TalreraHttp.resolve(imageUri), extra);
            }
        }).build();
    }

    /** When true, the strings given to the load methods are whole URLs and get no prefix. */
    public void setUseNormalUrl(boolean useNormalUrl) {
        this.useNormalUrl = useNormalUrl;
    }

    public void setImageLoadingListener(ImageLoadingListener listener) {
        this.imageLoadingListener = listener;
    }

    public String getRecycleTag() {
        return recycleTag;
    }

    /** The picture shown now, or null. */
    public Drawable getCurrentDrawable() {
        return getDrawable();
    }

    private String toUri(String fileId, boolean original) {
        if (fileId == null || fileId.length() == 0) {
            return null;
        }
        if (useNormalUrl || fileId.contains("://")) {
            return fileId;
        }
        if (fileId.startsWith("/")) {
            return "file://" + fileId;
        }
        return getImageUrlPrefix(original) + fileId;
    }

    private static DisplayImageOptions buildOptions(float cornerRadius, boolean fadeIn,
            boolean cacheOnDisk) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(true);
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer((int) cornerRadius));
        } else if (fadeIn) {
            builder.displayer(new FadeInBitmapDisplayer(300));
        }
        return builder.build();
    }

    private void display(String fileId, boolean original, DisplayImageOptions options,
            String recycleTag) {
        this.recycleTag = recycleTag;
        String uri = toUri(fileId, original);
        currentUri = uri;
        if (uri == null) {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(this);
            }
            setImageDrawable(null);
            return;
        }
        if (options == null) {
            options = buildOptions(0, false, true);
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application sets the loader up; a view shown before that uses the same setup.
            loader.init(loaderConfiguration(getContext().getApplicationContext()));
        }
        loader.displayImage(uri, this, options, imageLoadingListener);
    }

    /** The URI of the last load, or null. */
    public String getCurrentUri() {
        return currentUri;
    }

    public void loadImage(String fileId) {
        display(fileId, false, null, null);
    }

    public void loadImage(String fileId, boolean original) {
        display(fileId, original, null, null);
    }

    public void loadImage(String fileId, float cornerRadius) {
        display(fileId, false, buildOptions(cornerRadius, false, true), null);
    }

    public void loadImage(String fileId, DisplayImageOptions options) {
        display(fileId, false, options, null);
    }

    public void loadImage(String fileId, DisplayImageOptions options, ScaleType scaleType) {
        setScaleType(scaleType);
        display(fileId, false, options, null);
    }

    public void loadImage(String fileId, boolean original, float cornerRadius, String recycleTag) {
        display(fileId, original, buildOptions(cornerRadius, false, true), recycleTag);
    }

    public void loadImage(String fileId, boolean original, boolean fadeIn, float cornerRadius,
            String recycleTag) {
        display(fileId, original, buildOptions(cornerRadius, fadeIn, true), recycleTag);
    }

    public void loadImage(String fileId, boolean original, float cornerRadius, String recycleTag,
            boolean fadeIn, boolean cacheOnDisk) {
        display(fileId, original, buildOptions(cornerRadius, fadeIn, cacheOnDisk), recycleTag);
    }

    /** Loads with the given options; the corner radius is used only when options is null. */
    public void loadImage(String fileId, float cornerRadius, boolean original,
            DisplayImageOptions options) {
        display(fileId, original,
                options != null ? options : buildOptions(cornerRadius, false, true), null);
    }

    public void loadImage(String fileId, float cornerRadius, boolean original,
            DisplayImageOptions options, ScaleType scaleType) {
        setScaleType(scaleType);
        loadImage(fileId, cornerRadius, original, options);
    }

    /** Loads with the flags: fade in, show nothing while loading, keep on disk. */
    public void loadImageWithOptions(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean resetBeforeLoading, boolean cacheOnDisk) {
        if (resetBeforeLoading) {
            setImageDrawable(null);
        }
        display(fileId, original, buildOptions(cornerRadius, fadeIn, cacheOnDisk), recycleTag);
    }

    public void loadImageWithFlags(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean resetBeforeLoading, boolean cacheOnDisk) {
        loadImageWithOptions(fileId, original, cornerRadius, recycleTag, fadeIn,
                resetBeforeLoading, cacheOnDisk);
    }

    public void loadGiftImage(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean cacheOnDisk) {
        loadImage(fileId, original, cornerRadius, recycleTag, fadeIn, cacheOnDisk);
    }

    public void loadGiftImage(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean resetBeforeLoading, boolean cacheOnDisk) {
        loadImageWithOptions(fileId, original, cornerRadius, recycleTag, fadeIn,
                resetBeforeLoading, cacheOnDisk);
    }

    public void loadFileImage(String fileId, boolean original, float cornerRadius,
            String recycleTag) {
        loadImage(fileId, original, cornerRadius, recycleTag);
    }

    public void loadFileImageWithOptions(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean cacheOnDisk) {
        loadImage(fileId, original, cornerRadius, recycleTag, fadeIn, cacheOnDisk);
    }

    public void loadFaceImage(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean cacheOnDisk) {
        loadImage(fileId, original, cornerRadius, recycleTag, fadeIn, cacheOnDisk);
    }

    public void loadCachedImage(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean cacheOnDisk) {
        loadImage(fileId, original, cornerRadius, recycleTag, fadeIn, cacheOnDisk);
    }

    public void loadAvatar(String fileId, boolean original, float cornerRadius,
            String recycleTag) {
        loadImage(fileId, original, cornerRadius, recycleTag);
    }

    public void loadRecyclableImage(String fileId, boolean original, float cornerRadius,
            String recycleTag) {
        loadImage(fileId, original, cornerRadius, recycleTag);
    }

    public void displayImage(String fileId, DisplayImageOptions options) {
        loadImage(fileId, options);
    }

    public void displayImage(String fileId, DisplayImageOptions options, ScaleType scaleType) {
        loadImage(fileId, options, scaleType);
    }

    public void displayImage(String fileId, float cornerRadius, boolean original,
            DisplayImageOptions options, ScaleType scaleType) {
        loadImage(fileId, cornerRadius, original, options, scaleType);
    }

    public void setImageUrl(String fileId, DisplayImageOptions options, ScaleType scaleType) {
        loadImage(fileId, options, scaleType);
    }

    public void setImageUrl(String fileId, boolean original, float cornerRadius,
            String recycleTag, boolean fadeIn, boolean cacheOnDisk) {
        loadImage(fileId, original, cornerRadius, recycleTag, fadeIn, cacheOnDisk);
    }

    public void setImageUrl(String fileId, float cornerRadius, boolean original,
            DisplayImageOptions options) {
        loadImage(fileId, cornerRadius, original, options);
    }
}
