/*
 * Forwards a prop chosen in a NewPropItem to the mall activity's propHandler as a message with
 * arg1 set to propsMallTab, the value MallPropHandler matches to open PropsBuyPropActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Message;

import com.elvavan.cnmeach.common.view.NewPropItem;

import net.dalrira.Prop;

class PropItemSelectListener implements NewPropItem.PropItemListener {
    private final PropsMallMainActivity activity;

    PropItemSelectListener(PropsMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropSelected(Prop prop) {

        Message message = activity.propHandler.obtainMessage();
        message.arg1 = activity.propsMallTab;
        message.obj = prop;
        activity.propHandler.sendMessage(message);

    }

}
