package com.elvavan.cnmeach.module.backpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A gift sent from the package uses up a cell's item, so the list is asked for again.
 */
class GiftReceiver extends BroadcastReceiver {
    private final MyPackageActivity activity;

    GiftReceiver(MyPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.requestPackageList();
    }
}
