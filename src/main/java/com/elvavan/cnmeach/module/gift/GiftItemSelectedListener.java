/*
 * Keeps the custom gift detail screen in step with the gallery. On each selection it stores the
 * chosen BarRoom as the screen's current gift, then refreshes the indicator, the shown details and
 * the gallery's alphas.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.BarRoom;

/**
 * Picking a gift in the gallery marks it, shows its place ("2/5") and shows that gift.
 */
class GiftItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ShowCustomGiftDetailActivity activity;

    GiftItemSelectedListener(ShowCustomGiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position outside giftList is ignored.
        if (position < 0 || position >= activity.giftList.size()) {
            return;
        }
        // Old flags are cleared before the new gift is marked, so the previous choice stops
        // drawing as opaque.
        activity.resetSelections();
        activity.gift = (BarRoom) activity.giftList.get(position);
        activity.gift.setSelected(true);
        activity.updateIndicator(position);
        activity.bindGift();
        activity.galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
