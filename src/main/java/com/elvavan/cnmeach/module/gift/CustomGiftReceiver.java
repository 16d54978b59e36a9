/*
 * Routes two broadcasts to the custom gift detail screen. A detail result first hides the loading
 * indicator and then passes the intent to handleGiftList. A finished download goes to
 * onFileDownloaded, and any other action is ignored.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.constants.IntentActions;

/**
 * The custom gifts' detail ("list" of gifts) and finished file downloads (a gift's
 * background picture).
 */
class CustomGiftReceiver extends BroadcastReceiver {
    private final ShowCustomGiftDetailActivity activity;

    CustomGiftReceiver(ShowCustomGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant sits on the left of equals, so an intent with no action matches neither
        // branch and does not throw.
        if (IntentActions.ACTION_CUSTOM_GIFT_DETAIL_RESULT.equals(action)) {
            activity.dismissLoadingProgress();
            activity.handleGiftList(intent);
        } else if (IntentActions.ACTION_FILE_DOWNLOADED.equals(action)) {
            activity.onFileDownloaded(intent);
        }
    }
}
