/*
 * Opens the detail page of the tapped search result, passing its id as the "id" extra through the
 * activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.dalrira.SearchOrgResultInfo;

/**
 * 点搜到的公会打开它的详情页；列表尾部的“更多”行不算。
 */
class SearchOrgItemClickListener implements AdapterView.OnItemClickListener {
    final FindOrgByAccountActivity activity;

    SearchOrgItemClickListener(FindOrgByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside orgList, such as a footer row after the last result, are ignored
        // instead of throwing.
        if (position < 0 || position >= activity.orgList.size()) {
            return;
        }
        SearchOrgResultInfo info = activity.orgList.get(position);
        Intent intent = new Intent(activity, OrganizationDetailActivity.class);
        intent.putExtra("id", info.getId());
        activity.startMyActivity(intent);
    }
}
