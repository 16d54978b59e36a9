/*
 * Opens the profile page of a tapped user in the grid. The tapped user's jid is compared with the
 * signed-in user's, so tapping yourself does nothing. Otherwise NewFriendInfo is started with a
 * User that carries only that jid.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Item clicks of NewFaXianFragment's user grid.
 */
final class FaXianItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final NewFaXianFragment fragment;

    private FaXianItemClickListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    public static BaseQuickAdapter.OnItemClickListener create(NewFaXianFragment fragment) {
        return new FaXianItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // as NewFaXianFragment's grid does: the tapped user's page, unless it is me
        String jid = fragment.lookUsers.get(position).getJid();
        // position must be within fragment.lookUsers, which therefore has to match the adapter's
        // data.
        if (!jid.equals(App.myVcard.getJid())) {
            User user = new User();
            user.setJid(jid);
            Intent intent = new Intent(fragment.getActivity(), NewFriendInfo.class);
            // Only the jid is set on this User before it goes out under the "user" key.
            intent.putExtra("user", user);
            fragment.startActivity(intent);
        }
    }
}
