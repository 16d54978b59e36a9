/*
 * Dialog button handler that first dismisses the dialog through AlertDialogUtil, then asks the
 * details activity to clear all purchase records with requestClearAll.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ConfirmClearClickListener implements android.content.DialogInterface.OnClickListener {
   final MyBuyDetailsActivity activity;
   final AlertDialogUtil dialogUtil;

   ConfirmClearClickListener(MyBuyDetailsActivity detailsActivity, AlertDialogUtil util) {
      activity = detailsActivity;
      dialogUtil = util;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialogUtil.dismissDialog();
      activity.requestClearAll();
   }
}
