package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Forwards clicks to NewFriendInfo.requestUnforbid with info, tag, context and util fixed at
 * create time, so each listener serves one tag.
 */
final class NewFriendInfoActionClickListener implements View.OnClickListener {

    private final NewFriendInfo info;
    private final String tag;
    private final Context context;
    private final AlertDialogUtil util;

    private NewFriendInfoActionClickListener(NewFriendInfo info, String tag, Context context, AlertDialogUtil util){

        this.info = info;
        this.tag = tag;
        this.context = context;
        this.util = util;
    }

    public static View.OnClickListener create(NewFriendInfo info, String tag, Context context, AlertDialogUtil util){

        return new NewFriendInfoActionClickListener(info, tag, context, util);
    }

    @Override
    public void onClick(View v) {
        info.requestUnforbid(tag, context, util);
    }
}
