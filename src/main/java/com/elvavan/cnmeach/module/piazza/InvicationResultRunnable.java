package com.elvavan.cnmeach.module.piazza;

/** The answer to asking for an invitation code: the code is shown, or the failure. */
class InvicationResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resCode;

    InvicationResultRunnable(PlazaFragment fragment, int resCode) {
        this.fragment = fragment;
        this.resCode = resCode;
    }

    @Override
    public void run() {
        fragment.mActivity.dismissLoadingProgress();
        if (resCode == 0) {
            fragment.showInvicationDialog();
        } else {
            fragment.showResultOnUi(resCode);
        }
    }
}
