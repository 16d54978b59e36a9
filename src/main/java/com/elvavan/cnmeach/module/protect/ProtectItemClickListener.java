package com.elvavan.cnmeach.module.protect;

import android.view.View;

import net.dalrira.ProtectInfo;

/** A price row was tapped: asks to confirm buying that upgrade (the row's tag is its ProtectInfo). */
class ProtectItemClickListener implements View.OnClickListener {
    final UpGreadeProtectActivity activity;

    ProtectItemClickListener(UpGreadeProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ProtectInfo) {
            activity.showConfirmDialog((ProtectInfo) v.getTag());
        }
    }
}
