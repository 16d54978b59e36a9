/*
 * Gathers decoded pictures into the fragment's shared picBitmaps list. It starts the picture
 * animation over the fragment's root view once the list size equals the Pic's file id count.
 */
package com.elvavan.cnmeach.module.discover;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.talrera.lib.http.CommonDownloadListener;

import net.calnovan.Pic;

class GalleryDownloadListener extends CommonDownloadListener {
    final FaXianFragment fragment;

    final Pic pic;

    GalleryDownloadListener(FaXianFragment fragment, Pic pic) {
        this.fragment = fragment;
        this.pic = pic;
    }

    /**
     * A failed download adds nothing, so the list stays short of the count unless other entries
     * arrive.
     */
    @Override
    public void onDownloadError(Exception e) {


    }

    @Override
    public void onFinish(String fileName) {
        // decodeFile returns null for a file it cannot decode, and that null still counts toward
        // the size check. With 3 file ids, the third finished download starts the animation.
        fragment.picBitmaps.add(BitmapFactory.decodeFile(fileName));
        // start once every picture has been downloaded
        if (fragment.picBitmaps.size() == pic.fileids.size()) {
            AnimationUtils.playPicAnimation(fragment.getActivity(), fragment.picBitmaps, (ViewGroup) fragment.getView(), false, false);
        }
    }
}
