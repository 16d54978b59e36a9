package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Closes the package-is-full dialog and shows the my-package page, where it can be expanded.
 */
class LookAtPackageListener implements View.OnClickListener {
    private final AllMallMainActivity activity;
    private final AlertDialogUtil dialog;

    LookAtPackageListener(AllMallMainActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.pager.setCurrentItem(activity.pageMyPackage);
    }
}
