/*
 * Stateless click handler with an empty onClick body, so one instance could serve any number of
 * dialogs.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 加入公会成功对话框的确定键。对话框在按键时已由 AlertDialogCreator 关掉，这里只需确认，没有别的动作。
 */
class AddOrgSuccessListener implements View.OnClickListener {

    AddOrgSuccessListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
