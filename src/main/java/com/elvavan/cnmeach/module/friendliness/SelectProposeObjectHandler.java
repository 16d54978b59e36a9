/*
 * Dispatches messages for the propose-object screen by msg.what. One case starts a frame
 * animation; others record the tapped user in activity.selectedUser and show a sincerity-stone
 * dialog, route a propose tap by the current user's marriage status, or show the failure dialog.
 * Each case casts msg.obj, so senders must pass the matching type.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

class SelectProposeObjectHandler extends Handler {
    final SelectProposeObjectActivity activity;

    SelectProposeObjectHandler(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // Case 5 expects an ImageView whose background is an AnimationDrawable; a null
                // background is skipped.
                ImageView liuxing = (ImageView) msg.obj;
                AnimationDrawable background = (AnimationDrawable) liuxing
                        .getBackground();
                if (background != null) {
                    background.start();
                }
                break;
            case 3:

                // The user is stored before the dialog is shown because confirm listeners such as
                // MadeStoneDialogListener read selectedUser.
                activity.selectedUser = (User) msg.obj;
                activity.showMadingSincerityDialog();
                break;
            case 4:
                activity.selectedUser = (User) msg.obj;

                activity.showNotMadeSincerityDialog();
                break;
            case 1:
                activity.selectedUser = (User) msg.obj;

                // The branch depends on the current user's marriage status, not the selected
                // user's.
                switch (App.myVcard.getRelation().getMarStatus()) {
                    case 0:
                    case 3:
                        // Statuses 0 and 3: if the selected user's marry id is non-empty and not
                        // "0", the propose is sent at once with that id; otherwise a confirmation
                        // dialog comes first.
                        if (!StringUtil.isEmpty(activity.selectedUser.getRelation().getMarryId()) && !activity.selectedUser.getRelation().getMarryId().equals("0")) {
                            activity.sendPropose(activity.selectedUser.getRelation().getMarryId());
                        } else {
                            activity.showProposeConfirmDialog();
                        }
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                        // Statuses 1, 2, 4 and 6 open the propose page only when the selected user
                        // is the current lover; anyone else gets the already-proposed dialog.
                        if (App.myVcard.getRelation().getLoverJid().equals(activity.selectedUser.getJid())) {
                            activity.gotoProposePage();
                        } else {
                            activity.showAlreadyProposedDialog();
                        }
                        break;
                    case 5:
                        // Status 5 opens CheckMyMarryHomeActivity for the current lover and shows
                        // the self-marry dialog for anyone else. Unlisted statuses do nothing.
                        if (App.myVcard.getRelation().getLoverJid().equals(activity.selectedUser.getJid())) {
                            Intent intent = new Intent(activity,
                                    CheckMyMarryHomeActivity.class);
                            activity.startMyActivity(intent);
                        } else {
                            activity.showSelfMarryDialog();
                        }
                        break;
                    default:
                        break;
                }

                break;

            case 2:
                activity.showProposeFailDialog();
                break;
        }
    }
}
