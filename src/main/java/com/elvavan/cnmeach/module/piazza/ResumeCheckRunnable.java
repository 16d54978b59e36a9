package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.module.home.MainActivity;

/** Two seconds after onResume: a plaza that is shown but was never loaded asks for its list now. */
class ResumeCheckRunnable implements Runnable {
    final PlazaFragment fragment;

    ResumeCheckRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || !fragment.isResumed()) {
            return;
        }
        if (!fragment.isPlazaLoaded && MainActivity.currentTab == MainActivity.TAB_PLAZA) {
            fragment.requestTweetList(true);
        }
    }
}
