/*
 * Eager singleton; handleVendor answers with a centred toast saying no ad wall is available.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 广告墙(第三方积分墙)的替身: 没有接入任何广告平台, 打开时提示暂不可用.
 */
public class VendorManager {

    private static final VendorManager INSTANCE = new VendorManager();

    public static VendorManager getInstance() {
        return INSTANCE;
    }

    private VendorManager() {
    }

    public void handleVendor(String vendor) {
        ToastManager.getInstance().show("暂无可用的广告墙");
    }
}
