package net.calnovan;

import com.elvavan.cnmeach.module.account.AccountManager;

/**
 * Reports this device's activation (HttpDataHelper.activate) on its own thread and remembers a success, so it is
 * reported once.
 */
final class StringTripleTask extends Thread {
    final String mobilephone;
    final String vcodeSend;
    final String imei;

    StringTripleTask(String mobilephone, String vcodeSend, String imei) {
        this.mobilephone = mobilephone;
        this.vcodeSend = vcodeSend;
        this.imei = imei;
    }

    @Override
    public void run() {
        // The caller passes the device id second and the MAC third.
        if (HttpDataHelper.activate(mobilephone, vcodeSend, imei)) {
            AccountManager.setActiviySusccess(true);
        }
    }
}
