/*
 * Click handler that keeps only an AlertDialogUtil and passes it, with the clicked view, to
 * PreviewMimiActivity.onCameraClicked; it holds no activity reference and is built through create.
 */
package com.elvavan.cnmeach.module.secret;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

final class PreviewCameraClickListener implements View.OnClickListener {
    private final AlertDialogUtil dialogUtil;

    private PreviewCameraClickListener(AlertDialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    public static View.OnClickListener create(AlertDialogUtil dialogUtil) {
        return new PreviewCameraClickListener(dialogUtil);
    }

    @Override
    public void onClick(View view) {
        PreviewMimiActivity.onCameraClicked(dialogUtil, view);
    }
}
