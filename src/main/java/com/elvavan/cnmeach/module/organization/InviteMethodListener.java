/*
 * Turns the chosen list position into three editReq fields and shows the chosen name in
 * inviteText.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.IOnListItemClickListener;

/**
 * 选择入会方式：0 直接加入，1 任何人可申请，2 验证后加入。记到创建请求里并显示出来。
 */
class InviteMethodListener implements IOnListItemClickListener {
    final OrganizationCreateActivity activity;

    InviteMethodListener(OrganizationCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // A position outside methodNames changes nothing.
        if (position < 0 || position >= activity.methodNames.length) {
            return;
        }
        // Example: position 0 sets directJoin "1" and open "0". Position 1 sets directJoin "0" and
        // open "1". Position 2 sets both to "0".
        activity.editReq.createJoin = activity.methodNames[position];
        activity.editReq.directJoin = position == 0 ? "1" : "0";
        activity.editReq.setOpen(position == 1 ? "1" : "0");
        if (activity.inviteText != null) {
            activity.inviteText.setText(activity.methodNames[position]);
        }
    }
}
