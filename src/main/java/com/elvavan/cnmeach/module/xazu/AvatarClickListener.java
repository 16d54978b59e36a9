/*
 * Opens NewFriendInfo for the avatar's row. The row's jid is copied into a new User, which is
 * passed as the "user" extra, and the adapter's context starts the screen.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MasterAndApprenticeInformation;

/** A row's avatar was tapped (its tag is the row's information): that user's profile opens. */
class AvatarClickListener implements View.OnClickListener {
    final MyApprenticesAdapter adapter;

    AvatarClickListener(MyApprenticesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null tag or a tag of another type, or an adapter without a context, ends the click
        // without opening anything.
        if (!(v.getTag() instanceof MasterAndApprenticeInformation) || adapter.context == null) {
            return;
        }
        User user = new User();
        user.setJid(((MasterAndApprenticeInformation) v.getTag()).getJid());
        Intent intent = new Intent(adapter.context, NewFriendInfo.class);
        intent.putExtra("user", user);
        adapter.context.startMyActivity(intent);
    }
}
