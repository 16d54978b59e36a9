/*
 * Shows a two-button dialog with the vote title and description of the User tagged on the clicked
 * view, and wires its left button to NewFriendInfoVoteConfirmListener for that user.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class NewFriendInfoVoteDialogListener implements View.OnClickListener {
    final NewFriendInfo info;

    NewFriendInfoVoteDialogListener(NewFriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        User mUser = (User) v.getTag();

        // Only the user is null-checked here, so a tagged user must carry a vote.
        if (mUser != null) {
            AlertDialogCreator creator = AlertDialogCreator
                    .createTwoButtonNormalDialog(info, false);
            creator.setTitle(mUser.getVote().getTitle());
            creator.setMessage(mUser.getVote().getDesc());
            creator.setLeftKeyListener(new NewFriendInfoVoteConfirmListener(this, mUser));
            creator.showDialog();
        }

    }

}
