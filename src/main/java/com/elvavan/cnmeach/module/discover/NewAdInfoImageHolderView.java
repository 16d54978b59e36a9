/*
 * Shows one banner ad image. The banner calls createView first, and that call makes the image view
 * that UpdateUI later sizes and loads, so the order matters. UpdateUI sets the view to the full
 * screen width and 210 dp high. It then loads the ad image with a query that asks for that exact
 * size.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.AdInfo;

public class NewAdInfoImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<AdInfo> {
    private NetworkedCacheableImageView imageView;
    /**
     * About 6.77 (203 divided by 30).
     */
    public static final double BANNER_SCALE = 203/30.0;

    @Override
    public View createView(Context context) {
        imageView = new NetworkedCacheableImageView(context);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdInfo data) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = App.screen_width;
        params.height = App.dip2px(210);
        imageView.setLayoutParams(params);
        // With a width of 1080 and a height of 630 the request ends in
        // "?imageView2/2/w/1080/h/630", after the bare file id of the image.
        imageView.loadImage(App.getBareFileId(data.getImageId()) + "?imageView2/2/w/" + params.width  + "/h/" + params.height,
                false, 1f, "");
    }
}
