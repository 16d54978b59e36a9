/*
 * Maps a grid click position to the honor at that index in honors and shows its detail.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.OrgHonor;

/**
 * 点公会勋章格子里的一枚勋章：弹出它的等级详情。空白格不响应。
 */
class HonorItemClickListener implements AdapterView.OnItemClickListener {
    final OrganizationHonorsActivity activity;

    HonorItemClickListener(OrganizationHonorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, or a position outside it, returns early. Cells past the end of honors
        // therefore do nothing, and null entries are skipped below.
        if (activity.honors == null || position < 0 || position >= activity.honors.size()) {
            return;
        }
        OrgHonor honor = activity.honors.get(position);
        if (honor != null) {
            activity.showHonorDetail(honor);
        }
    }
}
