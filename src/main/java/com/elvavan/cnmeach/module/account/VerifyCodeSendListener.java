package com.elvavan.cnmeach.module.account;

import android.app.Dialog;
import android.view.View;

import net.calnovan.PhoneVerifyManager;

class VerifyCodeSendListener implements View.OnClickListener {

    final PageLogin page;
    final Dialog dialog;

    VerifyCodeSendListener(PageLogin page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sends the number with its country code, then focuses the code field and closes
        // the dialog.
        PhoneVerifyManager.getInstance().sendPhoneCheck(this.page.fullPhone());
        this.page.codeInput.requestFocus();
        this.dialog.dismiss();
    }
}
