package com.elvavan.cnmeach.module.mine;

import android.view.View;

/** "Look later" on the glamour gift dialog: the dialog closes. */
class LaterClickListener implements View.OnClickListener {
    final GengDuoFragment fragment;

    LaterClickListener(GengDuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.giftDialog != null) {
            fragment.giftDialog.dismiss();
        }
    }
}
