package com.elvavan.cnmeach.common.view;

import android.view.View;

/**
 * Delegates item-view taps to the static PlazaSweetListItem.onItemViewClick.
 */
class PlazaItemClickListener implements View.OnClickListener {
    final PlazaSweetListItem item;

    PlazaItemClickListener(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public void onClick(View v) {
        PlazaSweetListItem.onItemViewClick(this.item, v);
    }
}
