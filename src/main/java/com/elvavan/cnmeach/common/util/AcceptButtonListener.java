/*
 * Captures the old-style dialog, flag, header and activity when constructed. onClick closes that
 * dialog before calling ReplacePhoto.start, so it does not linger over the photo choice; flag and
 * header pass through unchanged.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * MediaHelper.showReplaceVAuthAlert 旧式对话框的确定键: 关闭对话框后去换照片.
 * flag 为 2 直接拍照, 为 3 直接从相册选, 其他弹出以 header 为标题的拍照/选图对话框.
 */
class AcceptButtonListener implements View.OnClickListener {
    final AlertDialogUtil dialog;
    final int flag;
    final String header;
    final BaseActivity context;

    AcceptButtonListener(AlertDialogUtil dialog, int flag, String header, BaseActivity context) {
        this.dialog = dialog;
        this.flag = flag;
        this.header = header;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        ReplacePhoto.start(context, flag, header);
    }
}
