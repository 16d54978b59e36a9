/*
 * Opens a member's profile page. It builds a User that carries only the member's jid and passes it
 * in the "user" extra, using the adapter's context to start the page.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.OrganizationMember;

/**
 * 点成员头像：打开这个成员的资料页。
 */
class AvatarClickListener implements View.OnClickListener {
    final OrganizationMembersAdapter adapter;
    final OrganizationMember member;

    AvatarClickListener(OrganizationMembersAdapter adapter, OrganizationMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // With no member or no jid there is no profile to open, so the click is ignored.
        if (member == null || member.getJid() == null) {
            return;
        }
        User user = new User();
        user.setJid(member.getJid());
        Intent intent = new Intent(adapter.context, NewFriendInfo.class);
        intent.putExtra("user", user);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no task for it to join.
        if (!(adapter.context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        adapter.context.startActivity(intent);
    }
}
