package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * "Send now" on the bought-into-package dialog: closes it and goes on to choose who gets the
 * gift just bought, taken from the package.
 */
class SendNowDialogListener implements View.OnClickListener {
    private final AllMallMainActivity activity;
    private final AlertDialogUtil dialog;
    private final ArrayList<Gifts> bagList;
    private final int position;

    SendNowDialogListener(AllMallMainActivity activity, AlertDialogUtil dialog,
                          ArrayList<Gifts> bagList, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.bagList = bagList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        if (bagList != null && position >= 0 && position < bagList.size()) {
            activity.onSendGiftButtonClickCallback(bagList.get(position), false, true);
        }
    }
}
