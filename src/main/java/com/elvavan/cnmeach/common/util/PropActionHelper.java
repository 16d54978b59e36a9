/*
 * Static launchers that open the prop purchase page or the VIP centre through
 * BaseActivity.startMyActivity, and do nothing for a null activity.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;

import net.dalrira.Prop;

/**
 * 从提示里的链接或推送去买道具 / 开通 VIP.
 */
public class PropActionHelper {

    /** 打开这个道具的购买页 */
    public static void handleProp(BaseActivity activity, Prop prop) {
        if (activity == null || prop == null) {
            return;
        }
        Intent intent = new Intent(activity, PropsBuyPropActivity.class);
        // Sent under the key "prop"; a null prop has already returned above.
        intent.putExtra("prop", prop);
        activity.startMyActivity(intent);
    }

    /** 打开 VIP 中心; vipType 为链接里带的 VIP 等级 */
    public static void openVip(BaseActivity activity, String vipType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VipCenterActivity.class);
        // vipType goes under "viplevel" exactly as given, even when null.
        intent.putExtra("viplevel", vipType);
        activity.startMyActivity(intent);
    }

    /** 看某个 VIP 等级的特权: 在 VIP 中心里 */
    public static void showVipPrivilege(BaseActivity activity, String vipLevel) {
        // The level is passed on as openVip's vipType, so it travels as the "viplevel" extra.
        openVip(activity, vipLevel);
    }
}
