/*
 * One click handler for the details screen, choosing the action by view id. The own avatar opens
 * the master's profile, and the two fire buttons call their request methods with true. Graduation
 * is requested directly, and the apprentice button opens MyApprenticesActivity. The info icon
 * shows a one-button guide dialog, and any other id closes the screen.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * The details screen's buttons. Leaving a master or dismissing an apprentice first asks the
 * server (detect), whose answer brings the confirm dialog; graduating is sent at once.
 */
class ButtonClickListener implements View.OnClickListener {
    final MasterAndApprenticeDetailsActivity activity;

    ButtonClickListener(MasterAndApprenticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_my_avatar:
            activity.openMasterProfile();
            break;
        case R.id.button_fire_master:
            // true marks the first, checking request. The confirm dialog's listener later calls
            // the same method with false.
            activity.requestFireMaster(true);
            break;
        case R.id.button_fire_apprentice:
            activity.requestFireApprentice(true);
            break;
        case R.id.button_apprentice_to_graduate:
            activity.requestApprenticeGraduate();
            break;
        case R.id.button_my_apprentice:
            activity.startMyActivity(new Intent(activity, MyApprenticesActivity.class));
            break;
        case R.id.image_info:
            AlertDialogCreator guide = AlertDialogCreator.createOneButtonNormalDialog(activity, false);
            guide.setTitle(activity.getString(R.string.guild_title_master));
            guide.setMessage(activity.getString(R.string.message_master));
            guide.setCentralButtonName(activity.getString(R.string.dialog_know));
            guide.showDialog();
            break;
        // Every id not listed lands here, so a new button without its own case finishes the
        // activity.
        default:
            // the title bar's left button
            activity.finish();
            break;
        }
    }
}
