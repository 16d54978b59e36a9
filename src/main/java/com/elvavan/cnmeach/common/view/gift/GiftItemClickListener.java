package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import net.dalrira.Gifts;

/**
 * A tap on a gift slot of a GiftItemView. In list mode the slot's tag is its position in the
 * list; otherwise it is the gift itself.
 */
class GiftItemClickListener implements View.OnClickListener {
    private final GiftItemView owner;

    GiftItemClickListener(GiftItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (owner.listMode && tag instanceof Integer) {
            owner.onGiftClicked(null, (Integer) tag);
        } else if (tag instanceof Gifts) {
            owner.onGiftClicked((Gifts) tag, -1);
        }
    }
}
