/*
 * The loading flag stops repeat requests. It is set before requesting and cleared when the funds
 * result arrives, so taps in between are ignored.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 基金记录列表底部的“更多”：没在载入时取下一页。
 */
class MoreButtonClickListener implements View.OnClickListener {
    final OrganizationFundsActivity activity;

    MoreButtonClickListener(OrganizationFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loading) {
            activity.loading = true;
            activity.requestFundsList();
        }
    }
}
