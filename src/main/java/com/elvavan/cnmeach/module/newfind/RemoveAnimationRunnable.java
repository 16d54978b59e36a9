/*
 * Scheduled by AnimationDownloadListener to undo its overlay: removes the bitmap animation from
 * the fragment's R.id.root group and hides bottomImage again, reaching the fragment through the
 * listener's task.
 */
package com.elvavan.cnmeach.module.newfind;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class RemoveAnimationRunnable implements Runnable {
    final AnimationDownloadListener downloadListener;

    RemoveAnimationRunnable(AnimationDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void run() {
        AnimationUtils.removeBitmapAnimation((ViewGroup) downloadListener.task.fragment.getView().findViewById(R.id.root));
        downloadListener.task.fragment.bottomImage.setVisibility(View.GONE);
    }
}
