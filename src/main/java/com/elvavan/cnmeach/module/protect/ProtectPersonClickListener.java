/*
 * Click listener for a row's avatar in ProtectAdapter. It reads the User stored as the view's tag
 * and opens NewFriendInfo with it as the "user" extra.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/** A row's avatar was tapped: opens that user's profile. */
class ProtectPersonClickListener implements View.OnClickListener {
    final ProtectAdapter adapter;

    ProtectPersonClickListener(ProtectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A view without a User tag, or an adapter with no context, is ignored.
        if (!(v.getTag() instanceof User) || adapter.context == null) {
            return;
        }
        Intent intent = new Intent(adapter.context, NewFriendInfo.class);
        intent.putExtra("user", (User) v.getTag());
        // A BaseActivity context starts the screen through startMyActivity; any other context uses
        // plain startActivity.
        if (adapter.context instanceof BaseActivity) {
            ((BaseActivity) adapter.context).startMyActivity(intent);
        } else {
            adapter.context.startActivity(intent);
        }
    }
}
