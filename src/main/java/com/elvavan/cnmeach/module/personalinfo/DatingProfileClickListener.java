/*
 * Routes every click of the dating profile screen to the activity by comparing the clicked view
 * with its buttons: each answer button opens its picker with a flag, the right title button goes
 * on, and any other view goes back.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

/**
 * The title buttons go back or on; each answer button opens its picker. Own answers use the
 * user's own gender, expected answers the other one.
 */
class DatingProfileClickListener implements View.OnClickListener {
    final DatingProfileActivity activity;

    DatingProfileClickListener(DatingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so App.myVcard must be set. For a male user, the own body-size
        // picker gets true and the expected one gets false.
        boolean male = App.myVcard.isMale();
        if (v == activity.heightButton) {
            // For height the flag says whether the answer is the user's own (true) or the expected
            // one (false), not a gender.
            activity.showHeightPicker(true, activity.heightButton);
        } else if (v == activity.bodySizeButton) {
            activity.showBodySizePicker(male, activity.bodySizeButton);
        } else if (v == activity.natureButton) {
            activity.showNaturePicker(male, activity.natureButton);
        } else if (v == activity.charmPartButton) {
            activity.showCharmPartPicker(male, activity.charmPartButton);
        } else if (v == activity.foodTasteButton) {
            activity.showFoodTastePicker(male, activity.foodTasteButton);
        } else if (v == activity.expectHeightButton) {
            activity.showHeightPicker(false, activity.expectHeightButton);
        } else if (v == activity.expectBodySizeButton) {
            activity.showBodySizePicker(!male, activity.expectBodySizeButton);
        } else if (v == activity.expectNatureButton) {
            activity.showNaturePicker(!male, activity.expectNatureButton);
        } else if (v == activity.expectCharmPartButton) {
            activity.showCharmPartPicker(!male, activity.expectCharmPartButton);
        } else if (v == activity.expectFoodTasteButton) {
            activity.showFoodTastePicker(!male, activity.expectFoodTasteButton);
        } else if (v.getId() == R.id.img_button_right || v.getId() == R.id.button_right) {
            activity.handleNext();
        } else {
            // Any view not matched above ends here, so a newly wired button must be added to this
            // chain or it will go back.
            activity.handleBack();
        }
    }
}
