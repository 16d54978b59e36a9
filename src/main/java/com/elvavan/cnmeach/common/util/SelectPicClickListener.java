/*
 * Forwards the tapped list position and the activity to PhotoChoice.choose, which handles every
 * position, including those that need no action.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.IOnListItemClickListener;

/**
 * MediaHelper.photoDetail(context, photointent) 新式对话框的列表项.
 * 第 0 项拍照(请求码 2), 第 1 项从相册选(请求码 3), 其他(取消)什么也不做; 对话框已关闭.
 */
class SelectPicClickListener implements IOnListItemClickListener {
    final String photointent;
    final BaseActivity context;

    SelectPicClickListener(String photointent, BaseActivity context) {
        this.photointent = photointent;
        this.context = context;
    }

    @Override
    public void onItemClick(int position) {
        // The dialog is not closed here, because this list type has already closed it before the
        // callback runs.
        PhotoChoice.choose(context, position);
    }
}
