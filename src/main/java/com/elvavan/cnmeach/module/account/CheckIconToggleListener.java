/*
 * Each click flips page.passwordVisible and sets the toggle icon to match: login_okmap when false,
 * login_okmap_yellow when true.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.R;

class CheckIconToggleListener implements View.OnClickListener {

    final PageLogin page;

    CheckIconToggleListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.passwordVisible = !this.page.passwordVisible;
        this.page.toggleIcon.setBackgroundResource(!this.page.passwordVisible ? R.drawable.login_okmap : R.drawable.login_okmap_yellow);
    }
}
