/*
 * Forwards a debounced tap on the buy-card view to the visit message screen's buyCard method; the
 * stored view binding is not read by this class.
 */
package com.elvavan.cnmeach.module.notice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuyCardClickListener extends DebouncingOnClickListener {
    final VisitMsgActivity_ViewBinding binding;
    final VisitMsgActivity activity;

    BuyCardClickListener(VisitMsgActivity_ViewBinding binding, VisitMsgActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.buyCard();
    }
}
