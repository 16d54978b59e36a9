/*
 * Dialog confirm callback that finishes the page only when built with true. With false, confirming
 * leaves the page open.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class FinishOnConfirmCallback implements OptionDialog.DialogCallback {

    final boolean finishAfterConfirm;
    final PageLogin page;

    FinishOnConfirmCallback(PageLogin page, boolean z) {
        this.page = page;
        this.finishAfterConfirm = z;
    }

    @Override
    public void onConfirm() {
        if (this.finishAfterConfirm) {
            this.page.finish();
        }
    }
}
