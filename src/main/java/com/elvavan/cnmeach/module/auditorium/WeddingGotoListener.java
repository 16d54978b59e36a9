package com.elvavan.cnmeach.module.auditorium;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

import net.dalrira.WeddingListInfo;

/** "Go" on a wedding card: the wedding is entered from the chapel screen showing the list. */
class WeddingGotoListener implements View.OnClickListener {
    final LiTangActivity.WeddingListAdapter adapter;
    final WeddingListInfo info;

    WeddingGotoListener(LiTangActivity.WeddingListAdapter adapter, WeddingListInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        BaseActivity top = ActivityManager.getActivityManager().getCurrentActivity();
        if (top instanceof LiTangActivity) {
            ((LiTangActivity) top).enterWedding(info);
        }
    }
}
