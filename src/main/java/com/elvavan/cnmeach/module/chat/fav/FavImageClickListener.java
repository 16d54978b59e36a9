/*
 * Opens the large-picture screen for a collected picture message when it is tapped, passing the
 * holder's file id.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.album.ViewLargerPic;

/**
 * 图片消息点击监听器
 * 显示大图
 */
class FavImageClickListener implements View.OnClickListener {
    final FavChatActivityAdapter adapter;
    final FavPicHolder picHolder;

    FavImageClickListener(FavChatActivityAdapter adapter, FavPicHolder picHolder) {
        this.adapter = adapter;
        this.picHolder = picHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ViewLargerPic.class);
        // NEW_TASK lets startActivity run even when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fileid", picHolder.getFileId());
        // Always false here, since this path shows a message picture rather than an icon.
        intent.putExtra("isIcon", false);
        adapter.context.startActivity(intent);
    }
}
