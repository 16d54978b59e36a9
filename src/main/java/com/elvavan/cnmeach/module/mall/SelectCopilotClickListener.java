package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.liaoba.ChatbarShareSelectUserActivity;

/**
 * After buying a two-seat car: closes the dialog and opens the user picker; the picked user
 * comes back to the buy screen under request code 50 and is set as copilot.
 */
class SelectCopilotClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;
    private final AlertDialogUtil dialog;

    SelectCopilotClickListener(PropsBuyPropActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.startActivityForResult(new Intent(activity, ChatbarShareSelectUserActivity.class), 50);
    }
}
