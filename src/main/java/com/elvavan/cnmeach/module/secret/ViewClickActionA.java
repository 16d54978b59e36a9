/*
 * ButterKnife debouncing click listener whose doClick passes the view to the activity's
 * onViewClicked, so the activity sees only the clicks that get past the base class's debounce
 * check.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewClickActionA extends DebouncingOnClickListener {
    final SecretSettingActivtiy_ViewBinding binding;
    final SecretSettingActivtiy activity;

    ViewClickActionA(SecretSettingActivtiy_ViewBinding binding, SecretSettingActivtiy activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
