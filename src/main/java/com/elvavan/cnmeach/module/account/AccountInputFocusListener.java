/*
 * Forwards each focus change to the static PageLogin.onAccountFocusChanged, together with the page
 * given at construction.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

class AccountInputFocusListener implements View.OnFocusChangeListener {

    final PageLogin page;

    AccountInputFocusListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        PageLogin.onAccountFocusChanged(this.page, hasFocus);
    }
}
