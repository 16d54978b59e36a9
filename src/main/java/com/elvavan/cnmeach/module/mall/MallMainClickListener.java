/*
 * Click listener that asks AllMallMainActivity to update its title notice; the clicked view is not
 * examined.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

class MallMainClickListener implements View.OnClickListener {

    private final AllMallMainActivity activity;

    MallMainClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateTitleNotice();

    }

}
