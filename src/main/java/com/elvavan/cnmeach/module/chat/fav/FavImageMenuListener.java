/*
 * Handles the option menu for a collected image item: one choice forwards the image, the other
 * deletes the collection entry on the server.
 */
package com.elvavan.cnmeach.module.chat.fav;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.calnovan.IqRequests;

class FavImageMenuListener implements OptionDialog.DialogItemListener {
    final FavItemHolder itemHolder;

    FavImageMenuListener(FavItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onItemSelected(int id) {
        switch (id) {
            case 0:
                // The item is stored on the adapter as the object to forward, and only then is the
                // download-and-forward call made.
                itemHolder.adapter.transpondObj = itemHolder.item;
                itemHolder.adapter.downImageAndTranspond(itemHolder.item);
                break;
            case 1:
                // Index 1 sends a delete request keyed by the item's collect id; any other index
                // does nothing.
                IqRequests.deleteCollect(itemHolder.item.getCollectId());
                break;
        }
    }
}
