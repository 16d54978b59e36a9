/*
 * Click handler that holds a PreviewMimiActivity and an AlertDialogUtil and forwards each click,
 * with the clicked view, to the activity's static onAlbumClicked; the private constructor leaves
 * create as the only way to build one.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

final class PreviewAlbumClickListener implements View.OnClickListener {
    private final PreviewMimiActivity activity;
    private final AlertDialogUtil dialogUtil;

    private PreviewAlbumClickListener(PreviewMimiActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    public static View.OnClickListener create(PreviewMimiActivity instance, AlertDialogUtil dialogUtil) {
        return new PreviewAlbumClickListener(instance, dialogUtil);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onAlbumClicked(activity, dialogUtil, view);
    }
}
