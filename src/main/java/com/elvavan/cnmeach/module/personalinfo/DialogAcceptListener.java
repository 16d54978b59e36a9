package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * "OK" in a dating profile picker writes the chosen option into the answer button, closes the
 * picker and updates the title button of the step shown.
 */
class DialogAcceptListener implements View.OnClickListener {
    final DatingProfileActivity activity;
    final GridView grid;
    final ArrayList<String> options;
    final TextView target;

    DialogAcceptListener(DatingProfileActivity activity, GridView grid, ArrayList<String> options, TextView target) {
        this.activity = activity;
        this.grid = grid;
        this.options = options;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        DatingProfileDialogItemAdapter adapter = (DatingProfileDialogItemAdapter) grid.getAdapter();
        int selected = adapter.getSelectedPosition();
        if (selected >= 0 && selected < options.size()) {
            target.setText(options.get(selected));
        }
        activity.dialogDismiss();
        if (activity.step == 1) {
            activity.refreshMyNextButton();
        } else {
            activity.refreshExpectOkButton();
        }
    }
}
