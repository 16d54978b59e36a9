/*
 * Turns the HTTP result of a prop purchase into messages for the activity's handler. A result code
 * of 200 marks ownedProp as bought and posts arg1 333 with the prop in obj. Any other code posts
 * 444 with that code in arg2, and an exception posts 555. Every path then posts a second message
 * with arg1 777, which BuyPropResultHandler uses to dismiss the loading progress.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import net.dalrira.BuyPrivilegeResult;
import net.dalrira.HttpResultWrap;
import net.dalrira.Prop;
import net.calnovan.HttpDataAsynHelper;

class BuyPropHttpCallback implements HttpDataAsynHelper.HttpDataCallback {
    private final PropsBuyPropActivity activity;
    private final Prop prop;

    BuyPropHttpCallback(PropsBuyPropActivity activity, Prop prop) {
        this.prop = prop;
        this.activity = activity;
    }

    @Override
    public void onResult(HttpResultWrap result) {

        Message message = activity.handler.obtainMessage();
        message.obj = prop;
        BuyPrivilegeResult buyPrivilegeResult = (BuyPrivilegeResult) result;
        // For a DOUBLECAR prop, the double-car id from the returned package is stored as
        // targetUserId before the success message is sent.
        if (result.getResultCode() == 200) {
            activity.ownedProp.setIsBuy(true);
            message.arg1 = 333;
            if (activity.prop != null && !TextUtils.isEmpty(activity.prop.getPropType())) {
                if (activity.prop.getPropType().equals("DOUBLECAR")) {
                    activity.targetUserId = buyPrivilegeResult.getPackage().getDoubleCarId();
                }
            }
        } else {
            message.arg1 = 444;
            message.arg2 = buyPrivilegeResult.getResultCode();
        }

        activity.handler.sendMessage(message);

        Message message2 = activity.handler.obtainMessage();
        message2.arg1 = 777;
        activity.handler.sendMessage(message2);
    }

    @Override
    public void onError(Exception e) {
        Message message = activity.handler.obtainMessage();
        message.obj = prop;
        message.arg1 = 555;
        activity.handler.sendMessage(message);

        Message message2 = activity.handler.obtainMessage();
        message2.arg1 = 777;
        activity.handler.sendMessage(message2);
    }

    @Override
    public void onBundle(Bundle bundle) {

    }

}
