package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.widget.AdapterView;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

/**
 * A user of the "just came in" list was tapped: that user's card opens.
 */
class EnterUserItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBarActivity activity;

    EnterUserItemClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = activity.enterUserList.get(position);
        if (item instanceof UserProfile) {
            activity.showUserPanel((UserProfile) item);
        }
    }
}
