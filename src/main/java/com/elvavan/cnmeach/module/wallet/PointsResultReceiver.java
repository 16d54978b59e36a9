/*
 * Routes two broadcasts to the points transfer screen: the account search answer goes to
 * handleSearchResult and the transfer answer goes to handleTransferResult. Any other action is
 * ignored.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The account search answer leads to the confirm step, the transfer answer to its result.
 */
class PointsResultReceiver extends BroadcastReceiver {
    private final PointsTransferActivity activity;

    PointsResultReceiver(PointsTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_SEARCH_RESULT.equals(action)) {
            // A missing "list" extra is replaced by an empty ArrayList, so the search handler
            // always finds a list under that key.
            if (intent.getSerializableExtra("list") == null) {
                intent.putExtra("list", new java.util.ArrayList<Object>());
            }
            activity.handleSearchResult(intent);
        } else if (Events.NOTIFY_UI_POINTS_TRANSFER_RESULT.equals(action)) {
            activity.handleTransferResult(intent);
        }
    }
}
