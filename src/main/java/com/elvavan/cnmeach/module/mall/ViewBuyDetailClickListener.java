/*
 * Confirms a purchase from buyConfirmDialog. It closes the dialog, logs an event with the pending
 * prop's id, name and type name, and buys pendingProp. It then shows loading, posts arg1 666 to
 * the handler and clears pendingProp.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;

class ViewBuyDetailClickListener implements View.OnClickListener {
    private final PropsBuyPropActivity activity;

    ViewBuyDetailClickListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyConfirmDialog.dismissDialog();
        // Exceptions from the event logging are caught, so they do not stop the purchase.
        try {
            UmengUtils.onEvent(activity, "VIEW_PROPS_BUY_DETAIL_INFO", new String[]{"道具prop", "道具名称", "道具类别"}, new String[]{activity.pendingProp.getProp(), activity.pendingProp.getPropName(), activity.pendingProp.getPropTypeName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.buyProp(activity.pendingProp);
        activity.showLoadingProgress();
        Message message = activity.handler.obtainMessage();
        message.arg1 = 666;
        activity.handler.sendMessage(message);
        // pendingProp is cleared only after buyProp has been called with it.
        activity.pendingProp = null;
    }
}
