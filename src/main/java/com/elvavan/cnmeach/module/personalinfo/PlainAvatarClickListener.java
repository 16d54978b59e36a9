/*
 * Click handler for the avatar next to a praise: it turns the praiser's jid into a new User and
 * opens the friend profile screen for that user.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.UserPraise;

/**
 * Opens the profile of the user who gave this praise (not for the signed-in user).
 */
class PlainAvatarClickListener implements View.OnClickListener {
    final AppraiseAdapter adapter;
    final UserPraise praise;

    PlainAvatarClickListener(AppraiseAdapter adapter, UserPraise praise) {
        this.adapter = adapter;
        this.praise = praise;
    }

    @Override
    public void onClick(View v) {
        String jid = praise.getJid();
        // A praise with no jid, or one from the signed-in user, does nothing; when App.myVcard is
        // null the self check is skipped and any non-null jid opens.
        if (jid == null || (App.myVcard != null && jid.equals(App.myVcard.getJid()))) {
            return;
        }
        Intent intent = new Intent(v.getContext(), NewFriendInfo.class);
        intent.putExtra("user", new User(jid));
        // An app activity starts the screen through its own startMyActivity; any other context
        // uses the plain startActivity.
        if (v.getContext() instanceof BaseActivity) {
            ((BaseActivity) v.getContext()).startMyActivity(intent);
        } else {
            v.getContext().startActivity(intent);
        }
    }
}
