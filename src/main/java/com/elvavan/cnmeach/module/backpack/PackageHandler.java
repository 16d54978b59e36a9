package com.elvavan.cnmeach.module.backpack;

import android.os.Handler;
import android.os.Message;

import net.dalrira.ExpansionInfo;
import net.dalrira.PackageGoods;

/**
 * Takes the package rows' buttons (what is one of MyPackageActivity's CLICK_ codes, obj the
 * goods) and the chosen cell price from ExpansionPriceDialog (what the number of cells, obj the
 * ExpansionInfo).
 */
class PackageHandler extends Handler {
    private final MyPackageActivity activity;

    PackageHandler(MyPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof ExpansionInfo) {
            activity.expansionInfo = (ExpansionInfo) msg.obj;
            activity.sendAddCellsRequest(msg.what);
            return;
        }
        if (!(msg.obj instanceof PackageGoods)) {
            return;
        }
        PackageGoods goods = (PackageGoods) msg.obj;
        activity.selectedGoods = goods;
        switch (msg.what) {
            case MyPackageActivity.CLICK_USE:
                activity.sendEffectiveRequest(goods, "use");
                break;
            case MyPackageActivity.CLICK_COMBINE:
                activity.sendEffectiveRequest(goods, "combine");
                break;
            case MyPackageActivity.CLICK_UPGRADE:
                activity.handleUpgrade();
                break;
            case MyPackageActivity.CLICK_DISCARD:
                activity.sendDeleteRequest(goods);
                break;
            default:
                break;
        }
    }
}
