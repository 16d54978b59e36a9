package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an option of a dating profile picker marks it as the chosen one.
 */
class DialogItemClickListener implements AdapterView.OnItemClickListener {
    final DatingProfileActivity activity;

    DialogItemClickListener(DatingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((DatingProfileDialogItemAdapter) parent.getAdapter()).setSelectedPosition(position);
    }
}
