/*
 * Click handler that forwards each click, with the clicked view, to
 * PreviewMimiActivity.onSubmitClicked for the captured activity; the private constructor makes
 * create its single entry point.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

final class PreviewSubmitClickListener implements View.OnClickListener {
    private final PreviewMimiActivity activity;

    private PreviewSubmitClickListener(PreviewMimiActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewMimiActivity instance) {
        return new PreviewSubmitClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onSubmitClicked(activity, view);
    }
}
