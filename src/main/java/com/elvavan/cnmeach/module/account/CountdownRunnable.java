/*
 * One tick of the resend countdown: each run lowers page.countdown by one and shows the seconds
 * left on the disabled send-code button.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.R;

class CountdownRunnable implements Runnable {

    final PageLogin page;

    CountdownRunnable(PageLogin page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.countdown--;
        // Reposts page.countdownRunnable after 1000 ms until the decrement lands exactly on 0, so
        // countdown must start positive. From 120, the button unlocks after 120 ticks.
        if (this.page.countdown != 0) {
            this.page.handler.postDelayed(this.page.countdownRunnable, 1000);
            this.page.showText(this.page.sendCodeButton, this.page.getString(R.string.String_TxtWaitingPhoneRegisterCodeHint, Integer.valueOf(this.page.countdown)));
            this.page.sendCodeButton.setEnabled(false);
            return;
        }
        this.page.showText(this.page.sendCodeButton, this.page.getString(R.string.string_get_yanzm));
        this.page.sendCodeButton.setEnabled(true);
    }
}
