/*
 * Forwards each focus change to the static PageLogin.onCodeFocusChanged, together with the page
 * given at construction.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

class CodeInputFocusListener implements View.OnFocusChangeListener {

    final PageLogin page;

    CodeInputFocusListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        PageLogin.onCodeFocusChanged(this.page, hasFocus);
    }
}
