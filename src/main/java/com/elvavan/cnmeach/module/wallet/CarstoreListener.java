package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;

/**
 * "Go to the car store" after paying: closes the dialog and opens the mall.
 */
class CarstoreListener implements View.OnClickListener {
    private final RechargeFragment fragment;
    private final AlertDialogUtil dialog;

    CarstoreListener(RechargeFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        fragment.startMyActivity(new Intent(fragment.mActivity, AllMallMainActivity.class));
    }
}
