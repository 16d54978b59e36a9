/*
 * Handles a finished homepage picture download. It decodes the file into a one-item list, plays
 * the animation, schedules HideHomepageTask after keep_time minutes (for example "5" gives 300000
 * ms) and shows the bottom picture.
 */
package com.elvavan.cnmeach.module.discover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.talrera.lib.http.CommonDownloadListener;

import java.util.ArrayList;

import net.calnovan.Pic;

class HomepageDownloadListener extends CommonDownloadListener {
    final HomepageDownloadTask parent;

    final Pic pic;

    HomepageDownloadListener(HomepageDownloadTask parent, Pic pic) {
        this.parent = parent;
        this.pic = pic;
    }

    @Override
    public void onDownloadError(Exception e) {


    }

    @Override
    public void onFinish(String fileName) {
        // This list is new for each call and is not the fragment's shared picBitmaps list.
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        bitmaps.add(BitmapFactory.decodeFile(fileName));

        // A direction of "down" passes false as the last argument, and any other value passes
        // true. A keep_time that is not an integer makes parseInt throw before the hide task is
        // posted.
        AnimationUtils.playPicAnimation(parent.fragment.getActivity(), bitmaps, (ViewGroup) parent.fragment.getView(), true, !pic.direction.equals("down"));
        // keep_time is given in minutes
        parent.fragment.floatLayout.postDelayed(new HideHomepageTask(this), Integer.parseInt(pic.keep_time) * 60 * 1000);
        parent.fragment.bottomPicView.loadImage(pic.bottom_fileid);
        parent.fragment.bottomPicView.setVisibility(View.VISIBLE);
    }
}
