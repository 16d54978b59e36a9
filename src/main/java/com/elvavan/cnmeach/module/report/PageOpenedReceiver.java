/*
 * Hides the report activity's soft keyboard whenever this receiver gets any broadcast, using the
 * window of whichever view has focus.
 */
package com.elvavan.cnmeach.module.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;

/**
 * Another page came up over the report form: its keyboard is put away.
 */
class PageOpenedReceiver extends BroadcastReceiver {
    final ReportUserActivity activity;

    PageOpenedReceiver(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        View focus = activity.getCurrentFocus();
        // Without the shared input manager or a focused view there is no window token to hide
        // from, so nothing happens.
        if (App.imm != null && focus != null) {
            App.imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
