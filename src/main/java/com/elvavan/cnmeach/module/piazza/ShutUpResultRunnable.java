package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/** The answer to silencing a member in the organization plaza: success is told, a failure through the common result toast. */
class ShutUpResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resCode;

    ShutUpResultRunnable(PlazaFragment fragment, int resCode) {
        this.fragment = fragment;
        this.resCode = resCode;
    }

    @Override
    public void run() {
        fragment.mActivity.dismissLoadingProgress();
        if (resCode == 0) {
            ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.string_add_organization_shut_up_success));
        } else {
            fragment.showResultOnUi(resCode);
        }
    }
}
