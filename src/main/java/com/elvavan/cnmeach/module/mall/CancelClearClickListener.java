/*
 * Dialog button handler that only dismisses the dialog held by the given AlertDialogUtil. Unlike
 * the confirm handler, it starts no clear request.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CancelClearClickListener implements android.content.DialogInterface.OnClickListener {
   final MyBuyDetailsActivity activity;
   final AlertDialogUtil dialogUtil;

   CancelClearClickListener(MyBuyDetailsActivity detailsActivity, AlertDialogUtil util) {
      activity = detailsActivity;
      dialogUtil = util;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialogUtil.dismissDialog();
   }
}
