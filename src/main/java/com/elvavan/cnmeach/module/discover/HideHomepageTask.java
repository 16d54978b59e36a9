/*
 * Stops the picture animation in the fragment's root view, reaching the fragment through the
 * download listener's parent task.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class HideHomepageTask implements Runnable {
    final HomepageDownloadListener listener;

    HideHomepageTask(HomepageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AnimationUtils.stopPicAnimation((ViewGroup) listener.parent.fragment.getView());
    }
}
