/*
 * Routes a tap on a gift image in CategoryGiftItemView back to that view, reading the tapped
 * image's tag.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import net.dalrira.Gifts;

final class CategoryGiftItemClickListener implements View.OnClickListener {
    private final CategoryGiftItemView owner;

    private CategoryGiftItemClickListener(CategoryGiftItemView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CategoryGiftItemView owner) {
        return new CategoryGiftItemClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        Gifts gift = null;
        int pos = -1;

        // In price mode the tag holds the gift's list position and the gift stays null. Otherwise
        // the tag is read as the gift and pos stays -1.
        if (owner.showPrice) {
            pos = (Integer) v.getTag();
        } else {
            gift = (Gifts) v.getTag();
        }
        owner.onGiftClicked(gift, pos);
    }
}
