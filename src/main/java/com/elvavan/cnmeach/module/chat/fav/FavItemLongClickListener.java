/*
 * Shows a one-option delete menu when a collected item is long-pressed, and hands the choice to
 * FavDeleteMenuListener, which reads the collect id back from this listener's holder.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class FavItemLongClickListener implements View.OnLongClickListener {
    final FavChatActivityAdapter adapter;
    final FavPicHolder itemHolder;

    FavItemLongClickListener(FavChatActivityAdapter adapter, FavPicHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        String[] keys = new String[]{"删除"};
        // The adapter's context is cast to BaseActivity, so this listener only works when the
        // adapter was built with such an activity.
        AlertDialogCreator oDialog = AlertDialogCreator.createNoButtonNoTitleWithListItemDialog(
                (BaseActivity) adapter.context, false, keys);
        oDialog.setCancelable(true);
        oDialog.setItemClickListener(new FavDeleteMenuListener(this));
        oDialog.showDialog();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
