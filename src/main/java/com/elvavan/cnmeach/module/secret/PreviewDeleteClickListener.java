/*
 * Click handler that captures a PreviewMimiActivity together with the SecretGetEvent it was
 * created for and hands both, plus the clicked view, to onDeleteClicked, so each click acts on the
 * event captured at creation.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import net.dalrira.SecretGetEvent;

final class PreviewDeleteClickListener implements View.OnClickListener {
    private final PreviewMimiActivity activity;
    private final SecretGetEvent event;

    private PreviewDeleteClickListener(PreviewMimiActivity activity, SecretGetEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public static View.OnClickListener create(PreviewMimiActivity instance, SecretGetEvent event) {
        return new PreviewDeleteClickListener(instance, event);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onDeleteClicked(activity, event, view);
    }
}
