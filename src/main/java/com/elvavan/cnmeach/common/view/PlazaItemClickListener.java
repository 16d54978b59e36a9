package com.elvavan.cnmeach.common.view;

import android.view.View;

/**
 * Flowers on someone else's tweet: shows the flowers to send (the tapped view holds the tweet).
 */
class PlazaItemClickListener implements View.OnClickListener {
    final PlazaSweetListItem item;

    PlazaItemClickListener(PlazaSweetListItem plazaSweetListItem) {
        this.item = plazaSweetListItem;
    }

    public void onClick(View v) {
        this.item.showFlowerPopup(v);
    }
}
