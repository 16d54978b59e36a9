/*
 * Closes the wait progress, then shows a praise-success toast for result code 0 and passes any
 * other code to the fragment's showResultOnUi to report.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

/** The answer to praising a voice tweet. */
class PraiseVoiceResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resCode;

    PraiseVoiceResultRunnable(PlazaFragment fragment, int resCode) {
        this.fragment = fragment;
        this.resCode = resCode;
    }

    @Override
    public void run() {
        fragment.mActivity.dismissLoadingProgress();
        if (resCode == 0) {
            ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.string_praise_success));
        } else {
            fragment.showResultOnUi(resCode);
        }
    }
}
