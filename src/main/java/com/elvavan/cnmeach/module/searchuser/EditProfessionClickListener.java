package com.elvavan.cnmeach.module.searchuser;

import android.view.View;

/** The title bar's back button of the profession list. */
class EditProfessionClickListener implements View.OnClickListener {
    final EditProfession activity;

    EditProfessionClickListener(EditProfession activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
