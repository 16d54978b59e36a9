/*
 * Shared dispatcher that turns a dialog position into a camera or gallery request through
 * MediaHelper; ProtocolClickListener, ProtocolItemListener and ReplacePhoto call it.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * 拍照/选图对话框里选了第几项: 0 拍照(请求码 2, 需要存储卡), 1 从相册选(请求码 3), 其他不做事.
 */
final class PhotoChoice {

    static final int REQUEST_TAKE_PHOTO = 2;
    static final int REQUEST_SELECT_PICTURE = 3;

    private PhotoChoice() {
    }

    static void choose(BaseActivity context, int position) {
        if (position == 0) {
            // Without a storage card the camera is not started, and a toast reports the missing
            // card instead.
            if (MediaHelper.sdcardExist()) {
                MediaHelper.takePhoto(context, REQUEST_TAKE_PHOTO);
            } else {
                ToastManager.getInstance().show(App.ctx.getString(R.string.string_no_sd_memory_card));
            }
        } else if (position == 1) {
            MediaHelper.selectPicture(context, REQUEST_SELECT_PICTURE);
        }
    }
}
