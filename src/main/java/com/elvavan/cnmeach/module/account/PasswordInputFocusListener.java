/*
 * Forwards each focus change to the static PageLogin.onPasswordFocusChanged, together with the
 * page given at construction.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

class PasswordInputFocusListener implements View.OnFocusChangeListener {

    final PageLogin page;

    PasswordInputFocusListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        PageLogin.onPasswordFocusChanged(this.page, hasFocus);
    }
}
