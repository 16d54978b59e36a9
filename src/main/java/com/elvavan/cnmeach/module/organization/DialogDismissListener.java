/*
 * Stateless click handler with an empty body. Clicking runs nothing beyond the dialog's own
 * handling.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 加入新手公会成功对话框的确定键。对话框在按键时已由 AlertDialogCreator 关掉，没有别的动作。
 */
class DialogDismissListener implements View.OnClickListener {

    DialogDismissListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
