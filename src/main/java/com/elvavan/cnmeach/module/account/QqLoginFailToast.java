/*
 * Shows the no-auth login failure toast on the listener's page; QqLoginListener.onError posts it
 * through runOnUiThread.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

class QqLoginFailToast implements Runnable {

    final QqLoginListener listener;

    QqLoginFailToast(QqLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastManager.getInstance().showToast(this.listener.page.getString(R.string.string_login_fail_no_auth));
    }
}
