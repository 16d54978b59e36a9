/*
 * Click handler that forwards each click, with the view, to PreviewMimiActivity.onCloseClicked for
 * the captured activity; instances come from the static create factory.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

final class PreviewCloseClickListener implements View.OnClickListener {
    private final PreviewMimiActivity activity;

    private PreviewCloseClickListener(PreviewMimiActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewMimiActivity instance) {
        return new PreviewCloseClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onCloseClicked(activity, view);
    }
}
