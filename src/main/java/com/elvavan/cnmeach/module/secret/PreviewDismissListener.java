/*
 * Implements OnClickListener rather than a dismiss listener: it captures the activity and a
 * SecretGetEvent and routes each click to PreviewMimiActivity.onDismissClicked with the clicked
 * view; create is its only entry point.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import net.dalrira.SecretGetEvent;

final class PreviewDismissListener implements View.OnClickListener {
    private final PreviewMimiActivity activity;
    private final SecretGetEvent event;

    private PreviewDismissListener(PreviewMimiActivity activity, SecretGetEvent event) {
        this.activity = activity;
        this.event = event;
    }

    public static View.OnClickListener create(PreviewMimiActivity instance, SecretGetEvent event) {
        return new PreviewDismissListener(instance, event);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onDismissClicked(activity, event, view);
    }
}
