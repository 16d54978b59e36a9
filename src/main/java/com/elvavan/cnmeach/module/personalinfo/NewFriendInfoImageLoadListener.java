/*
 * Waits for two images of a special gift, the sender avatar and the decoration, to finish loading
 * before starting the gift animation. Each completed load is matched by its view tag against the
 * URLs in info.mUser's spec gift and sets a ready flag on NewFriendInfo. Once both flags are set,
 * the animation runs and the flags reset. Start, failure and cancel do nothing.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

class NewFriendInfoImageLoadListener implements NetworkedCacheableImageView.ImageLoadCallback {
    final NewFriendInfo info;

    NewFriendInfoImageLoadListener(NewFriendInfo info) {
        this.info = info;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded view must carry a non-null tag, compared as text with the gift's URLs.
        String tag = view.getTag().toString();
        // The empty defaults leave no match when there is no spec gift, since empty tags are
        // skipped.
        String avaURL = "";
        String decorationURL = "";
        if (info.mUser != null && info.mUser.getSpecGift() != null) {
            avaURL = info.mUser.getSpecGift().getSenderavatar();
            decorationURL = info.mUser.getSpecGift().getFileid2();
        }
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(avaURL)) {
                info.senderIconReady = true;
            }
            if (tag.equals(decorationURL)) {
                info.giftIconReady = true;
            }
        }
        // Handle the gift only once both images have finished loading
        if (info.senderIconReady && info.giftIconReady) {
            info.showSpecGiftAnimation(info.mUser);
            // Resetting both flags lets a later pair of loads trigger the animation again.
            info.senderIconReady = info.giftIconReady = false;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
