/*
 * Maps each of four section views on the master/apprentice home screen to the activity method that
 * opens that section, chosen by view id.
 */
package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.R;

/** The four sections: famous masters, my fellow apprentices, my apprentices and my master. */
class SectionClickListener implements View.OnClickListener {
    final MasterAndApprenticeActivity activity;

    SectionClickListener(MasterAndApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.famous_master:
            activity.openApprenticeManager();
            break;
        case R.id.my_commrades:
            activity.openMyMates();
            break;
        case R.id.my_apprentices:
            // Opens my apprentices through openMyApprenticesTracked, while ViewClickListener uses
            // openMyApprentices for its button.
            activity.openMyApprenticesTracked();
            break;
        case R.id.ll_my_master:
            activity.openMasterDetails();
            break;
        // Any other view id does nothing.
        default:
            break;
        }
    }
}
