package com.elvavan.cnmeach.module.searchuser;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * The exchange (back) button leaves without a result; the complete and square buttons save the
 * checked interests, hand them back and close.
 */
class InterestClickListener implements View.OnClickListener {
    final MyInterestActivity activity;

    InterestClickListener(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_navi_bar_exchange_button:
                activity.finish();
                break;
            case R.id.complete_choose:
            case R.id.square_button:
                activity.saveSelection();
                activity.finish();
                break;
            default:
                break;
        }
    }
}
