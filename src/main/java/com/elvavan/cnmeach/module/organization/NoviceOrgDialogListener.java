/*
 * Stateless click handler whose onClick does nothing, so the dialog's own closing is the only
 * effect.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 新手公会规则说明框的确定键。对话框在按键时已由 AlertDialogCreator 关掉，没有别的动作。
 */
class NoviceOrgDialogListener implements View.OnClickListener {

    NoviceOrgDialogListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
