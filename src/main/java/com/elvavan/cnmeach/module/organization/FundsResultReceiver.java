/*
 * Receives one page of fund records. It closes the loading dialog and clears the loading flag so
 * the "more" button works again. It then groups the new records into memberGroups by calendar day,
 * moves the paging window forward and redraws the list from the groups.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.dalrira.OrganizationMember;

/**
 * 公会基金记录的一页到达：按日期分组接在已有记录后（同一天的接进同一组），重画列表；
 * 满一页才显示“更多”，下一页从已读条数往后取。
 */
class FundsResultReceiver extends BroadcastReceiver {
    final OrganizationFundsActivity activity;
    /**
     * Keys such as yyyyMMdd are equal only for the same calendar date in the device's default time
     * zone.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    FundsResultReceiver(OrganizationFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT.equals(intent.getAction())) {
            return;
        }
        activity.dismissLoadingProgress();
        // The flag is cleared before parsing, so a later tap on "more" can request again even when
        // this page was empty.
        activity.loading = false;
        ArrayList<OrganizationMember> list = (ArrayList<OrganizationMember>) intent.getSerializableExtra("list");
        if (activity.fundNum != null) {
            activity.fundsNumView.setText(activity.fundNum);
        }
        // A missing list counts as zero records, which also hides the "more" footer.
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            OrganizationMember record = list.get(i);
            ArrayList<OrganizationMember> last = activity.memberGroups.isEmpty() ? null
                    : activity.memberGroups.get(activity.memberGroups.size() - 1);
            // Only the last group is compared. A record whose day differs from that group's first
            // record starts a new group, even if an earlier group has the same day.
            if (last != null && !last.isEmpty() && sameDay(last.get(0), record)) {
                last.add(record);
            } else {
                ArrayList<OrganizationMember> group = new ArrayList<OrganizationMember>();
                group.add(record);
                activity.memberGroups.add(group);
            }
        }
        // Example: with pageSize 20, startIndex 0 and 20 records, startIndex becomes 20, endIndex
        // 39 and the footer shows. With 7 records they would be 7 and 26, with no footer.
        activity.startIndex += count;
        activity.endIndex = activity.startIndex + activity.pageSize - 1;
        activity.hasMoreFooter = count >= activity.pageSize;

        // All views are removed first, so refreshFundList starts from an empty layout.
        activity.fundListLayout.removeAllViews();
        activity.refreshFundList();
        activity.noRecordLayout.setVisibility(activity.memberGroups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** time 是毫秒数的文字 */
    private boolean sameDay(OrganizationMember a, OrganizationMember b) {
        long ta = NumberUtil.parseLong(a.getTime(), -1);
        long tb = NumberUtil.parseLong(b.getTime(), -1);
        // A time that fails to parse reads as -1 and never matches, so that record always starts a
        // group of its own.
        if (ta < 0 || tb < 0) {
            return false;
        }
        return dayFormat.format(new Date(ta)).equals(dayFormat.format(new Date(tb)));
    }
}
