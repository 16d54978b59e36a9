/*
 * Broadcast receiver for the purchase details screen that handles two events: a fetched purchase
 * list and the result of clearing all purchases. Every broadcast first hides the loading progress.
 * The list is then replaced or emptied, and the screen is refreshed.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

class PurchaseListReceiver extends BroadcastReceiver {
   final MyBuyDetailsActivity activity;

   PurchaseListReceiver(MyBuyDetailsActivity detailsActivity) {
      activity = detailsActivity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      activity.dismissLoadingProgress();
      if(action.equals(Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST)) {
         ArrayList list = (ArrayList)intent.getSerializableExtra("list");
         // A null or empty list keeps the previous entries, though refreshList still runs below.
         if(list != null && list.size() > 0) {
            activity.propList.clear();
            activity.propList.addAll(list);
         }

         activity.refreshList();
      } else if(action.equals(Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT))
         if(intent.getBooleanExtra("bool", false)) {
            ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_success));
            // The local list is emptied only on success, and a failure leaves the shown records in
            // place.
            activity.propList.clear();
            activity.refreshList();
         } else {
            ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_fail));
         }

   }
}
