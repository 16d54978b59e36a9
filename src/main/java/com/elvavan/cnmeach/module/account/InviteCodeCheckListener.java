/*
 * Handles the invite-code submit click. It reads the entered text into page.inviteCode and stops
 * with a hint when that text is empty; otherwise it sends the text for checking and shows the
 * checking status.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

class InviteCodeCheckListener implements View.OnClickListener {

    final PageLogin page;

    InviteCodeCheckListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Stored before the check, so page.inviteCode holds the latest text even when it is empty.
        this.page.inviteCode = this.page.inviteCodeInput.getText().toString();
        if (StringUtil.isEmpty(this.page.inviteCode)) {
            ToastManager.getInstance().showHint(this.page.getString(R.string.string_is_check_code_is_null));
            return;
        }
        // After sending, the input layout is hidden and the checking layout is shown
        // with the entered code.
        this.page.sendCheckInviteCode(this.page.inviteCodeInput.getText().toString());
        this.page.inviteStatusText.setText(this.page.getString(R.string.string_is_check_code));
        this.page.inviteCodeLayout.setVisibility(View.GONE);
        this.page.inviteCheckLayout.setVisibility(View.VISIBLE);
        this.page.inviteCodeText.setText(this.page.inviteCodeInput.getText().toString());
    }
}
