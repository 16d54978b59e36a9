package com.elvavan.cnmeach.module.mall;

import android.os.Message;

import com.elvavan.cnmeach.common.view.NewPropItem;

import net.dalrira.Prop;

/**
 * A tap on one of my own props: arg1 carries the my-props page, so RefreshHandler opens the
 * prop's detail screen.
 */
class MyPropItemClickListener implements NewPropItem.PropItemClickCallback {
    private final AllMallMainActivity activity;

    MyPropItemClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropSelected(Prop prop) {
        Message message = activity.refreshHandler.obtainMessage();
        message.arg1 = activity.pageMyProps;
        message.obj = prop;
        activity.refreshHandler.sendMessage(message);
    }
}
