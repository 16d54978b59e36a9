/*
 * Bound to one TwoButtonDialog at construction. Cancel only dismisses that dialog and, unlike the
 * confirm button, does not offer the recharge.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.cnmeach.common.util.TwoButtonDialog;

/** Cancel of the two-button "gift not sent" dialog: closes it. */
class NoMoneyCancelListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;
    final TwoButtonDialog dialog;

    NoMoneyCancelListener(TalreraShowTimeActivity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
