/*
 * Opens the organization detail page for one row of the hot organization list, and passes that
 * row's organization id as the "id" extra.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import net.dalrira.RecommendOrgInfo;

/**
 * 热门公会列表的一行：点开该公会的详情页。
 */
class OrgItemClickListener implements View.OnClickListener {
    final HotOrgListAdapter adapter;
    final RecommendOrgInfo item;

    OrgItemClickListener(HotOrgListAdapter adapter, RecommendOrgInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, OrganizationDetailActivity.class);
        intent.putExtra("id", item.getOrgId());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(adapter.mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adapter.mContext.startActivity(intent);
    }
}
