package com.elvavan.cnmeach.module.chat.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Confirms deleting the selected collected user: asks the server to drop the user from my
 * favourites (the list is reloaded when the result comes back). selectedPosition indexes the
 * search results while the search box holds text, else the full list.
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final ChatFriendItemLayout layout;

    ConfirmDeleteListener(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        boolean searching = layout.searchInput.getText().toString().trim().length() != 0;
        java.util.ArrayList<User> list = searching ? layout.filterList : layout.collectedList;
        if (App.isSendDataEnable() && layout.selectedPosition >= 0
                && layout.selectedPosition < list.size()) {
            layout.mActivity.showLoadingProgress();
            Intent i = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
            i.putExtra("jid", list.get(layout.selectedPosition).getJid());
            layout.mActivity.sendBroadcast(i);
        }
        layout.confirmDialog.dismissDialog();
    }
}
