/*
 * Click handler that dismisses the dialog given at construction; the stored page plays no part in
 * the click.
 */
package com.elvavan.cnmeach.module.account;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final PageLogin page;
    final Dialog dialog;

    DialogDismissListener(PageLogin page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
