/*
 * On click, sends the activity's selected prop to its handler in a message with arg1 111, or shows
 * a short toast when no prop is selected.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

class BuyPropClickListener implements View.OnClickListener {
   final PropsBuyPropActivity activity;

   BuyPropClickListener(PropsBuyPropActivity buyActivity) {
      activity = buyActivity;
   }

   @Override
   public void onClick(View view) {
      Message message = activity.handler.obtainMessage();
      message.arg1 = 111;
      message.obj = activity.selectedProp;
      // The message is obtained before this check but sent only when a prop exists.
      if(activity.selectedProp != null) {
         activity.handler.sendMessage(message);
      } else {
         Toast.makeText(activity, "\u8bf7\u9009\u62e9\u7c7b\u578b", Toast.LENGTH_SHORT).show();
      }
   }
}
