package com.elvavan.cnmeach.common.view;

/** Shows a waiting dialog's loading animation and window (posted to the main thread). */
final class ShowWaitingRunnable implements Runnable {
    private final WaitingProgressDialog waitingDialog;

    private ShowWaitingRunnable(WaitingProgressDialog waitingDialog) {
        this.waitingDialog = waitingDialog;
    }

    static Runnable create(WaitingProgressDialog waitingDialog) {
        return new ShowWaitingRunnable(waitingDialog);
    }

    @Override
    public void run() {
        WaitingProgressDialog.showLoading(waitingDialog);
    }
}
