package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

/**
 * The "more" footer of the collected users: the next page starts after the users already shown.
 */
class FavoritesMoreClickListener implements View.OnClickListener {
    final ChatFriendItemLayout layout;

    FavoritesMoreClickListener(ChatFriendItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.myoffset = layout.collectedList.size();
        layout.getMyFavoriteData();
    }
}
