package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * The transfer button checks the input and looks the account up; the title bar's left button
 * closes the screen.
 */
class PointsClickListener implements View.OnClickListener {
    private final PointsTransferActivity activity;

    PointsClickListener(PointsTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_transfer_points) {
            activity.hideKeyboard();
            activity.checkInputAndSearch();
        } else {
            activity.finish();
        }
    }
}
