/*
 * Opens a prop's page from a message whose arg1 names a tab and whose obj is the prop. The mall
 * tab opens PropsBuyPropActivity. The my-props tab first copies propSubscribeCount onto the prop
 * and then opens PropsMyPropInfoDetailActivity. Any other arg1 value does nothing.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalrira.Prop;

class MallPropHandler extends Handler {

    private final PropsMallMainActivity activity;

    MallPropHandler(PropsMallMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == activity.propsMallTab) {
            Prop prop = (Prop) msg.obj;
            //跳转PropsBuyPropActivity
            Intent intent = new Intent(activity, PropsBuyPropActivity.class);
            intent.putExtra("prop", prop);
            activity.startMyActivity(intent);
        } else if (msg.arg1 == activity.myPropsTab) {
            Prop prop = (Prop) msg.obj;
            prop.setPropsSubscribeCount(activity.propSubscribeCount);
            Intent intent = new Intent(activity, PropsMyPropInfoDetailActivity.class);
            intent.putExtra("prop", prop);
            activity.startMyActivity(intent);
        }

    }
}
