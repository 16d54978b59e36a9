/*
 * Dispatches clicks from the main master/apprentice screen by view id. Refresh asks the server for
 * new recommendations, the info icon opens a one-button guide dialog, and three other buttons
 * forward to the activity's open methods.
 */
package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import net.calnovan.IqRequests;

/**
 * The main screen's own buttons: refresh the recommendations (for my side of the relation), the
 * introduction (the master guide text), the apprentice requests, my master and my apprentices.
 */
class ViewClickListener implements View.OnClickListener {
    final MasterAndApprenticeActivity activity;

    ViewClickListener(MasterAndApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_refresh:
            // Refresh needs a known status and sending enabled; otherwise it does nothing and no
            // loading indicator appears.
            if (App.myMasterAndApprenticeStatus != null && App.isSendDataEnable()) {
                activity.showLoadingProgress();
                // The recommendation request carries my apprentice status as a string. For
                // example, status 2 is sent as "2".
                IqRequests.requestMasterRecommend(String.valueOf(
                        App.myMasterAndApprenticeStatus.getMyApprenticeStatus().getStatus()));
            }
            break;
        case R.id.image_info:
            // A new guide dialog is built on every tap, with a single button labelled by the
            // dialog_know string.
            AlertDialogCreator guide = AlertDialogCreator.createOneButtonNormalDialog(activity, false);
            guide.setTitle(activity.getString(R.string.guild_title_master));
            guide.setMessage(activity.getString(R.string.message_master));
            guide.setCentralButtonName(activity.getString(R.string.dialog_know));
            guide.showDialog();
            break;
        case R.id.layout_msg:
            activity.openBegActivity();
            break;
        case R.id.button_my_master:
            activity.openMasterDetails();
            break;
        case R.id.button_my_apprentice:
            activity.openMyApprentices();
            break;
        // Any other view id does nothing.
        default:
            break;
        }
    }
}
