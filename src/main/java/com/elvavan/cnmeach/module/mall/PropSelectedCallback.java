/*
 * When a prop is picked in a NewPropItem, posts it to the main activity's refresh handler in a
 * message whose arg1 holds the props mall page value.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;

import com.elvavan.cnmeach.common.view.NewPropItem;

import net.dalrira.Prop;

class PropSelectedCallback implements NewPropItem.OnPropSelectedListener {
   final AllMallMainActivity activity;

   PropSelectedCallback(AllMallMainActivity mainActivity) {
      activity = mainActivity;
   }

   @Override
   public void onPropSelected(Prop prop) {
      Message message = activity.refreshHandler.obtainMessage();
      message.arg1 = activity.pagePropsMall;
      message.obj = prop;
      activity.refreshHandler.sendMessage(message);
   }
}
