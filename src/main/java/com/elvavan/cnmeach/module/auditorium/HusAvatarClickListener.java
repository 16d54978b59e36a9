package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import net.dalrira.WeddingListInfo;

/** An avatar on a wedding card was tapped: the husband's profile opens. */
class HusAvatarClickListener implements View.OnClickListener {
    final LiTangActivity.WeddingListAdapter adapter;
    final WeddingListInfo info;

    HusAvatarClickListener(LiTangActivity.WeddingListAdapter adapter, WeddingListInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(info.husJid);
    }
}
