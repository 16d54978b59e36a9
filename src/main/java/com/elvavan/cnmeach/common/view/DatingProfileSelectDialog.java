package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Context;

import com.elvavan.cnmeach.common.dialog.CustomDialogs;

/** The dating profile's choice dialog, showing the view the screen built for it. */
public class DatingProfileSelectDialog {

    private final Dialog dialog;

    public DatingProfileSelectDialog(Context context, android.view.View view) {
        dialog = CustomDialogs.createDialog(context, view);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
