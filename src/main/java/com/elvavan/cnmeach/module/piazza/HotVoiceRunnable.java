package com.elvavan.cnmeach.module.piazza;

/** The hot voice tweets changed (hotVoiceCount): the hot pages are rebuilt. */
class HotVoiceRunnable implements Runnable {
    final PlazaFragment fragment;

    HotVoiceRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.refreshHotSweets();
        }
    }
}
