package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/** Confirms a manager action on the message msgId of the organization plaza: false silences its sender, true (needFinish) puts the sender on the black list. */
class ConfirmDialogLeftKeyListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final boolean needFinish;
    final String msgId;

    ConfirmDialogLeftKeyListener(PlazaFragment fragment, boolean needFinish, String msgId) {
        this.fragment = fragment;
        this.needFinish = needFinish;
        this.msgId = msgId;
    }

    @Override
    public void onClick(View v) {
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(needFinish ? Events.ACTION_REQUEST_ADD_ORGANIZATION_BLACK_LIST
                : Events.ACTION_REQUEST_ORGANIZATION_FORBID_SPEAK);
        intent.putExtra("orgid", PlazaFragment.allOrgId);
        if (msgId != null) {
            intent.putExtra("msgid", msgId);
        }
        fragment.mActivity.sendBroadcast(intent);
        fragment.mActivity.showLoadingProgress();
    }
}
