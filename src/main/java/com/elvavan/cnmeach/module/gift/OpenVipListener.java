package com.elvavan.cnmeach.module.gift;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * "Go now" on the VIP-only gift dialog (844) opens the VIP purchase.
 */
class OpenVipListener implements OptionDialog.DialogCallback {
    private final GiftCategoryActivity activity;

    OpenVipListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openVipPropPurchase();
    }
}
