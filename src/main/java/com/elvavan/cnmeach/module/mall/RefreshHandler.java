package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalrira.Prop;

/**
 * Routes a tapped Prop by the page in arg1: from the mall or recommend page it opens the buy
 * screen, from my props the detail screen; other values are ignored.
 */
class RefreshHandler extends Handler {
    private final AllMallMainActivity activity;

    RefreshHandler(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof Prop)) {
            return;
        }
        Prop prop = (Prop) msg.obj;
        if (msg.arg1 == activity.pagePropsMall || msg.arg1 == activity.pageRecommend) {
            Intent intent = new Intent(activity, PropsBuyPropActivity.class);
            intent.putExtra("prop", prop);
            activity.startMyActivity(intent);
        } else if (msg.arg1 == activity.pageMyProps) {
            Intent intent = new Intent(activity, PropsMyPropInfoDetailActivity.class);
            intent.putExtra("prop", prop);
            activity.startMyActivity(intent);
        }
    }
}
