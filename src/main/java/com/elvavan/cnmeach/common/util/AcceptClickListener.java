/*
 * Captures creator, flag, header and activity. onKey only forwards flag, header and activity to
 * ReplacePhoto.start, because the new-style dialog has already closed itself by then, whereas
 * AcceptButtonListener must dismiss first.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.IOnKeyListener;

/**
 * MediaHelper.showReplaceVAuthAlert 新式对话框的确定键(对话框已关闭), 同 AcceptButtonListener.
 */
class AcceptClickListener implements IOnKeyListener {
    final AlertDialogCreator creator;
    final int flag;
    final String header;
    final BaseActivity context;

    AcceptClickListener(AlertDialogCreator creator, int flag, String header, BaseActivity context) {
        this.creator = creator;
        this.flag = flag;
        this.header = header;
        this.context = context;
    }

    @Override
    public void onKey() {
        ReplacePhoto.start(context, flag, header);
    }
}
