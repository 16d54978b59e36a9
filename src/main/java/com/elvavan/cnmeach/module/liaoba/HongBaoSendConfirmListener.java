/*
 * Sends a red packet once the user confirms: the confirm dialog closes, the loading dialog shows
 * and a set request carrying five named values goes out.
 */
package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;

import net.calnovan.RequestParams;
import net.calnovan.RequestSender;

import java.util.ArrayList;

/**
 * Confirmed: sends the red packet (bar, count, amount, money type, tip) and waits for
 * onSendHongBaoResult under the loading dialog. Nothing is sent while offline.
 */
class HongBaoSendConfirmListener implements DialogBuilder.Listener {
    final SendHongBaoActivity activity;
    final DialogBuilder dialog;

    HongBaoSendConfirmListener(SendHongBaoActivity activity, DialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogBuilder dialogBuilder, int position) {
        // The dialog closes before the online check, so confirming while offline just closes it,
        // with no loading dialog and no request.
        dialog.dismiss();
        if (!App.isOnline()) {
            return;
        }
        activity.showLoadingDialog();
        // Values are read from the activity at confirm time; count and amount go as decimal text,
        // e.g. 3 packets gives "3".
        ArrayList params = new ArrayList();
        params.add(param("barid", activity.barId));
        params.add(param("count", String.valueOf(activity.hongbaoCount)));
        params.add(param("amount", String.valueOf(activity.amount)));
        params.add(param("moneytype", activity.moneyType));
        params.add(param("tip", activity.tip));
        RequestSender.send(RequestSender.buildSetRequest(params, "chatbar", "chatbar:send:redpacket"));
    }

    /**
     * Wraps one request value under its name.
     */
    private static RequestParams param(String name, String value) {
        RequestParams param = new RequestParams(name);
        param.setValue(value);
        return param;
    }
}
