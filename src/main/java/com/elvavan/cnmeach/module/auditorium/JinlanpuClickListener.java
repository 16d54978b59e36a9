package com.elvavan.cnmeach.module.auditorium;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** Buying the jinlanpu was confirmed: it is asked for, for this sworn group. */
class JinlanpuClickListener implements OptionDialog.DialogCallback {
    final GuanGongMiaoActivity activity;

    JinlanpuClickListener(GuanGongMiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestJinlanpu(activity.intimateId);
    }
}
