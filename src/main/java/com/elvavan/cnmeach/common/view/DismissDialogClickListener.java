/*
 * Dismisses the dialog captured at construction whenever the bound view is clicked, whichever view
 * that is.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final PlazaSweetListItem item;

    DismissDialogClickListener(PlazaSweetListItem plazaSweetListItem, Dialog dialog) {
        this.item = plazaSweetListItem;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
