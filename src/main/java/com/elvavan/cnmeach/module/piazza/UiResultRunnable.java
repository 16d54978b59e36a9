/*
 * Closes the loading indicator and reports whether a plaza request succeeded.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/** Shows the outcome of a plaza request: 0 succeeded, else the server's code is told. */
class UiResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resCode;

    UiResultRunnable(PlazaFragment fragment, int resCode) {
        this.fragment = fragment;
        this.resCode = resCode;
    }

    @Override
    public void run() {
        // Closed first, so the progress indicator is gone whether the request succeeded or failed.
        fragment.mActivity.dismissLoadingProgress();
        if (resCode == 0) {
            ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.string_plaza_operate_success));
        } else {
            // The code is formatted into the message, so the string resource must take one integer
            // argument.
            ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.string_plaza_operate_fail, resCode));
        }
    }
}
