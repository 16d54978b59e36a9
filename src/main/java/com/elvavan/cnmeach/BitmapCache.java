package com.elvavan.cnmeach;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;

/**
 * The pictures of each screen, by the screen's tag. A screen marks itself active when it shows
 * and inactive when it hides (false); when it goes away (true) the memory cache of the image
 * loader is cleared once no other screen is active, so its bitmaps can be collected.
 * <p>
 * The screens call the one operation under several names; all take (release, tag).
 */
public class BitmapCache {

    private final HashSet<String> activeTags = new HashSet<String>();

    /** release true: the screen is gone; false: the screen stays but is not in front. */
    public synchronized void markScreen(boolean release, String tag) {
        if (release) {
            activeTags.remove(tag);
            if (activeTags.isEmpty() && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().clearMemoryCache();
            }
        } else if (tag != null) {
            activeTags.add(tag);
        }
    }

    /** Forgets every screen and empties the image loader's memory cache (a new session). */
    public synchronized void clear() {
        activeTags.clear();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public void clear(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void clearByTag(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void clearCache(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void clearCacheByTag(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void recycle(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void recycleBitmaps(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void recycleByTag(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void release(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void releaseBitmaps(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void releaseByTag(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void releaseCache(boolean release, String tag) {
        markScreen(release, tag);
    }

    public void releaseImages(boolean release, String tag) {
        markScreen(release, tag);
    }

    /** active true: the screen shows; false: it hides. */
    public void setCacheActive(boolean active, String tag) {
        markScreen(!active, tag);
    }

    public void setEnabled(boolean active, String tag) {
        setCacheActive(active, tag);
    }

    public void setRetained(boolean active, String tag) {
        setCacheActive(active, tag);
    }

    public void setRunning(boolean active, String tag) {
        setCacheActive(active, tag);
    }
}
