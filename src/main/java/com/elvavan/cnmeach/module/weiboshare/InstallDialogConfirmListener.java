/*
 * On click, hands the stored activity to WeiXinShare.openWeiXinSite. This listener does not
 * dismiss the dialog.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.app.Activity;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * "没装微信"对话框的"去装": 打开微信的网站.
 */
class InstallDialogConfirmListener implements AlertDialogUtil.OnClickListener {
    final Activity activity;

    InstallDialogConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeiXinShare.openWeiXinSite(activity);
    }
}
