/*
 * Sends a delete request for a collected item when the first option of its long-press menu is
 * chosen.
 */
package com.elvavan.cnmeach.module.chat.fav;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

import net.calnovan.IqRequests;

class FavDeleteMenuListener implements OptionDialog.DialogItemListener {
    final FavItemLongClickListener parent;

    FavDeleteMenuListener(FavItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int id) {
        // Only index 0 does anything; it matches the single option that FavItemLongClickListener
        // puts in the menu.
        switch (id) {
            case 0:
                IqRequests.deleteCollect(parent.itemHolder.getCollectId());
                break;
        }
    }
}
