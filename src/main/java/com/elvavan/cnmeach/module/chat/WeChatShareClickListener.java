/*
 * Starts a WeChat share without showing a dialog. It builds a ShareDialog, sets its share info
 * with code 21 and no other values, then clicks the dialog's WeChat button in code.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.share.ShareDialog;

class WeChatShareClickListener implements View.OnClickListener {

    final WeChatAdapter adapter;

    WeChatShareClickListener(WeChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ShareDialog shareDialog = new ShareDialog(adapter.context, R.style.mydialog);
        shareDialog.setShareInfo(21, null, null, null, null);
        // onCreate is called directly and show() is never called, so the dialog stays hidden while
        // its button is clicked.
        shareDialog.onCreate(null);
        shareDialog.getWindow().getDecorView().findViewById(R.id.btn_share_weixin).performClick();
    }
}
