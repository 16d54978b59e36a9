/*
 * Maps a flag to a photo source: the two PhotoChoice request codes go straight to choose with
 * positions 0 and 1, so no dialog is shown.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * 确认替换加V认证照片之后: flag 2 拍照, 3 从相册选, 其他弹出以 header 为标题的选择对话框.
 */
final class ReplacePhoto {

    private ReplacePhoto() {
    }

    static void start(BaseActivity context, int flag, String header) {
        if (flag == PhotoChoice.REQUEST_TAKE_PHOTO) {
            PhotoChoice.choose(context, 0);
        } else if (flag == PhotoChoice.REQUEST_SELECT_PICTURE) {
            PhotoChoice.choose(context, 1);
        } else {
            MediaHelper.photoDetail(context, header, null);
        }
    }
}
