package com.elvavan.cnmeach.common.view.gift;

/** Holds the callback names the gift rows report a purchase through. */
public final class GiftItemHolder {

    private GiftItemHolder() {
    }

    /** The same callback as CategoryGiftItemView.BuyGiftCallback, under this name. */
    public interface BuyGiftCallback extends CategoryGiftItemView.BuyGiftCallback {
    }
}
