package com.elvavan.cnmeach.module.piazza;

/** The answer to putting a member on the organization black list. */
class BlackListResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resCode;

    BlackListResultRunnable(PlazaFragment fragment, int resCode) {
        this.fragment = fragment;
        this.resCode = resCode;
    }

    @Override
    public void run() {
        fragment.mActivity.dismissLoadingProgress();
        fragment.showResultOnUi(resCode);
    }
}
