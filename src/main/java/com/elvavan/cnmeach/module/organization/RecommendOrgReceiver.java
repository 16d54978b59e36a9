/*
 * Feeds broadcasts into the no-organization screen. A recommendation list replaces the fragment's
 * list, and its first entry becomes currentOrg for the novice view. Join replies close the loading
 * dialog and report the outcome through onOrgAddResult or a toast.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.RecommendOrgInfo;

/**
 * 无公会页的广播：推荐公会列表到达时刷新列表并把第一个作为新手推荐；加入申请的回复关掉等待框并提示结果。
 */
class RecommendOrgReceiver extends BroadcastReceiver {
    final OrgNoneFragment fragment;

    RecommendOrgReceiver(OrgNoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_RECOMMEND_ORG.equals(action)) {
            ArrayList<RecommendOrgInfo> list = (ArrayList<RecommendOrgInfo>) intent.getSerializableExtra("list");
            // The list is cleared even when the broadcast carries no list, so a null extra empties
            // the screen.
            fragment.recommendOrgs.clear();
            if (list != null) {
                fragment.recommendOrgs.addAll(list);
            }
            fragment.listAdapter.notifyDataSetChanged();
            // With no recommendations the novice view is not shown and currentOrg keeps its old
            // value.
            if (fragment.recommendOrgs.size() > 0) {
                fragment.currentOrg = fragment.recommendOrgs.get(0);
                fragment.showNoviceView();
            }
        } else if (Events.NOTIFY_UI_ORGANIZATION_JION.equals(action)) {
            // 代码 0：申请已发出，等待会长同意；其他代码带着原因
            fragment.mActivity.dismissLoadingProgress();
            // A missing code reads as -1 and is treated as a failure; a failure without a
            // description shows nothing.
            if (intent.getIntExtra("code", -1) == 0) {
                fragment.onOrgAddResult(false);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("desc"))) {
                ToastManager.getInstance().showToast(intent.getStringExtra("desc"));
            }
        } else if (Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS.equals(action)) {
            // Direct success passes true, while an application that is waiting for approval passes
            // false.
            fragment.mActivity.dismissLoadingProgress();
            fragment.onOrgAddResult(true);
        }
    }
}
