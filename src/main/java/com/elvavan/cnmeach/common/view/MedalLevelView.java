/*
 * Shows one medal picture centred in a frame, using a networked cache image view that the
 * constructor creates once. loadMedal and loadMedalImage both end in the same load, which passes
 * along whatever recycle tag is held at that moment.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/** A page of the medal-level pager: the medal's picture for one level, centred. */
public class MedalLevelView extends FrameLayout {

    private final NetworkedCacheableImageView medalImage;
    /**
     * Passed with each load, so set it before loading; a later change does not reach a picture
     * already requested.
     */
    private String recycleTag = "";

    public MedalLevelView(Context context) {
        super(context);
        medalImage = new NetworkedCacheableImageView(context);
        medalImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(medalImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setRecycleTag(String recycleTag) {
        this.recycleTag = recycleTag;
    }

    /** Shows the medal picture with the file id. */
    public void loadMedalImage(String fileId) {
        medalImage.loadImage(fileId, false, 0f, recycleTag);
    }

    public void loadMedal(String fileId) {
        loadMedalImage(fileId);
    }
}
