/*
 * On tap, hands WebViewManager the main screen, the guide title and App.mVersionConfig.KGE_HELP,
 * so the help page opens in the app's web screen.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.WebViewManager;

/**
 * K 歌页右上角的说明键: 打开 K 歌指南网页.
 */
class KgeRightButtonListener implements View.OnClickListener {
    final KgeMainActivity activity;

    KgeRightButtonListener(KgeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewManager.getInstance().gotoSpecUrlActivity(activity, "K歌指南", App.mVersionConfig.KGE_HELP, true);
    }
}
