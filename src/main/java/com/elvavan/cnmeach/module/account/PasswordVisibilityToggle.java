/*
 * Switches page.passwordInput between masked and visible password text on each click. The toggle
 * view's selected state records which mode is on.
 */
package com.elvavan.cnmeach.module.account;

import android.text.InputType;
import android.view.View;

class PasswordVisibilityToggle implements View.OnClickListener {

    final PageLogin page;
    final View toggleView;

    PasswordVisibilityToggle(PageLogin page, View view) {
        this.page = page;
        this.toggleView = view;
    }

    @Override
    public void onClick(View view) {
        if (this.toggleView.isSelected()) {
            this.page.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.toggleView.setSelected(false);
        } else {
            this.page.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.toggleView.setSelected(true);
        }
        // Puts the cursor after the last character so typing continues at the end after the
        // switch.
        this.page.passwordInput.setSelection(this.page.passwordInput.getText().length());
    }
}
