package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.util.LogUtil2;

/** Starts the next queued plaza animation when none runs. This build has no player for the magic and car effects, so a started action ends at once (plazaMagicsAnimationEnd), which moves the queue on. */
class RunAnimationTask implements Runnable {
    final PlazaFragment fragment;

    RunAnimationTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.animRunning || PlazaFragment.isDisableMagic) {
            return;
        }
        if (PlazaFragment.animQueue.isEmpty() && PlazaFragment.animActions.isEmpty()) {
            return;
        }
        PlazaFragment.AnimAction action = !PlazaFragment.animQueue.isEmpty()
                ? PlazaFragment.animQueue.remove(0) : PlazaFragment.animActions.remove(0);
        PlazaFragment.animRunning = true;
        LogUtil2.log("plaza animation " + action);
        fragment.plazaMagicsAnimationEnd();
    }
}
