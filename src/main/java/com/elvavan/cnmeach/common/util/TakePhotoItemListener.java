/*
 * Handles taps in the older titled photo dialog by closing it first and then passing the position
 * and activity to PhotoChoice.choose.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * MediaHelper.photoDetail(context, title, photointent) 旧式对话框的列表项.
 * 第 0 项拍照(请求码 2), 第 1 项从相册选(请求码 3); 先关对话框. photointent 随选择一起带着, 结果按请求码回到页面.
 */
class TakePhotoItemListener implements AdapterView.OnItemClickListener {
    final AlertDialogUtil dialog;
    final String photointent;
    final BaseActivity context;

    TakePhotoItemListener(AlertDialogUtil dialog, String photointent, BaseActivity context) {
        this.dialog = dialog;
        this.photointent = photointent;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the choice is handled, so the camera or gallery screen
        // opens over a page with no dialog left on top.
        dialog.dismissDialog();
        PhotoChoice.choose(context, position);
    }
}
