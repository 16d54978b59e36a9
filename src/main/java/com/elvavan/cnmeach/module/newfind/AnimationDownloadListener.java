/*
 * Handles the finished download of one Pic's image. It shows the fragment's bottom image, plays
 * the downloaded bitmap as an overlay animation in the root layout, and schedules the overlay's
 * removal after the Pic's keep_time in minutes; download errors are ignored.
 */
package com.elvavan.cnmeach.module.newfind;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.talrera.lib.http.CommonDownloadListener;

import java.util.ArrayList;

import net.calnovan.Pic;

class AnimationDownloadListener extends CommonDownloadListener {

    final Pic pic;
    final FindFragmentTask task;

    AnimationDownloadListener(FindFragmentTask task, Pic pic) {
        this.task = task;
        this.pic = pic;
    }

    public void onDownloadError(Exception e) {
    }

    public void onFinish(String localPath) {
        try {
            task.fragment.bottomImage.setVisibility(View.VISIBLE);
            task.fragment.bottomImage.loadImage(pic.bottom_fileid);
            ArrayList<Bitmap> bmps = new ArrayList<Bitmap>();
            bmps.add(BitmapFactory.decodeFile(localPath));
            // The last flag is true for every direction except exactly "down".
            AnimationUtils.startBitmapAnimation(task.fragment.getActivity(), bmps, (ViewGroup) task.fragment.getView().findViewById(R.id.root), true, !pic.direction.equals("down"));
            // keep_time is in minutes: "2" gives 2 * 60 * 1000 = 120000 ms. A non-numeric value
            // throws, the exception is printed, and no removal is scheduled.
            task.fragment.rootView2.postDelayed(new RemoveAnimationRunnable(this), Integer.parseInt(pic.keep_time) * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
