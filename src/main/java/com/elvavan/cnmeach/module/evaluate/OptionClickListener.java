/*
 * Copies the text of a tapped suggestion view into the activity's praise field, which in turn lets
 * PraiseTextWatcher update the done button's icon.
 */
package com.elvavan.cnmeach.module.evaluate;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener {
    final SendPraiseActivity activity;

    OptionClickListener(SendPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            activity.praiseEdit.setText(text);
        }
    }
}
