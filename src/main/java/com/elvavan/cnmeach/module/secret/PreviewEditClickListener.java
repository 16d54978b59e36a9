/*
 * Click handler that forwards each click, with the view, to PreviewMimiActivity.onEditClicked for
 * the captured activity; built only through create.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

final class PreviewEditClickListener implements View.OnClickListener {
    private final PreviewMimiActivity activity;

    private PreviewEditClickListener(PreviewMimiActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewMimiActivity instance) {
        return new PreviewEditClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onEditClicked(activity, view);
    }
}
