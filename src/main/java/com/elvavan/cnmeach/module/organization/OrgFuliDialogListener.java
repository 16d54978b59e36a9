/*
 * Holds no state and runs nothing on click, so any dialog may use the same instance.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 公会福利说明框的“知道了”键。对话框在按键时已由 AlertDialogCreator 关掉，没有别的动作。
 */
class OrgFuliDialogListener implements View.OnClickListener {

    OrgFuliDialogListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
