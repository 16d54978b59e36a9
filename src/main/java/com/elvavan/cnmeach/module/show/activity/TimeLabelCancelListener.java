package com.elvavan.cnmeach.module.show.activity;

import com.elvavan.cnmeach.common.dialog.DialogBuilder;

/** Cancel of the time label list: keeps the current label. */
class TimeLabelCancelListener implements DialogBuilder.Listener {
    final TalreraShowTimeActivity activity;

    TimeLabelCancelListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogBuilder dialog, int position) {
        dialog.dismiss();
    }
}
