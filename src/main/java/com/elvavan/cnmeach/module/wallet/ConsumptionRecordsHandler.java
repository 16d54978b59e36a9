package com.elvavan.cnmeach.module.wallet;

import android.os.Handler;
import android.os.Message;

/**
 * Draws the records once they have arrived (posted by ConsumptionRecordsReceiver).
 */
class ConsumptionRecordsHandler extends Handler {
    private final MyConsumptionRecords activity;

    ConsumptionRecordsHandler(MyConsumptionRecords activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.groupedRecords != null) {
            activity.refreshList();
        }
    }
}
