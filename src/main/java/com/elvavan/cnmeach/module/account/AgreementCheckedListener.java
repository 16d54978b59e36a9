/*
 * Keeps the page's submit button in step with the agreement check box. Checking the box enables
 * the submit button and restyles it, and unchecking disables it.
 */
package com.elvavan.cnmeach.module.account;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.elvavan.cnmeach.R;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PageLogin page;

    AgreementCheckedListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The box and its label are styled from isChecked alone, so both branches put the same
            // four views into a fixed state whatever they showed before.
            this.page.agreementCheckBox.setChecked(true);
            this.page.agreementCheckBox.setButtonDrawable(R.drawable.log_icon_ok);
            this.page.agreementText.setTextColor(Color.parseColor("#FF9F00"));
            this.page.submitButton.setBackgroundResource(R.drawable.register_botton_yellow_big);
            this.page.submitButton.setEnabled(true);
            return;
        }
        // When the box is unchecked, it gets the pressed-variant drawable and the label a second
        // colour. Submit cannot be tapped until the box is checked again.
        this.page.agreementCheckBox.setButtonDrawable(R.drawable.log_icon_ok_press);
        this.page.agreementCheckBox.setChecked(false);
        this.page.agreementText.setTextColor(Color.parseColor("#8E867E"));
        this.page.submitButton.setBackgroundResource(R.drawable.login_btn_white);
        this.page.submitButton.setEnabled(false);
    }
}
