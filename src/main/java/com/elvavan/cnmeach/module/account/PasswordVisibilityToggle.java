package com.elvavan.cnmeach.module.account;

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
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (masked), and 145 uses the
            // visible-password variation.
            this.page.passwordInput.setInputType(129);
            this.toggleView.setSelected(false);
        } else {
            this.page.passwordInput.setInputType(145);
            this.toggleView.setSelected(true);
        }
        // Puts the cursor back at the end of the text after the type switch.
        this.page.passwordInput.setSelection(this.page.passwordInput.getText().length());
    }
}
