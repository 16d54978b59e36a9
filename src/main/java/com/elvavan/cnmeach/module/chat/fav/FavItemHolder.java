package com.elvavan.cnmeach.module.chat.fav;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/** The views of one collected message's row, and the item it shows. */
class FavItemHolder {
    final FavChatActivityAdapter adapter;
    FavPicHolder item;
    NetworkedCacheableImageView avatar;
    TextView nick;
    TextView time;
    TextView body;
    NetworkedCacheableImageView picture;
    ImageView voice;

    FavItemHolder(FavChatActivityAdapter adapter) {
        this.adapter = adapter;
    }
}
