package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Switches the title tab to props (22, the activity's tabPropsId).
 */
class PropsTitleClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    PropsTitleClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentTitleTab = 22;
        activity.switchTitleTab();
    }
}
