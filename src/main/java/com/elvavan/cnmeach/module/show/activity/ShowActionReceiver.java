package com.elvavan.cnmeach.module.show.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.module.show.ShowManager;

import net.calnovan.NetResult;

/**
 * The live-show screen's broadcasts. Follow and unfollow of the host (extra "jid") update the
 * follow button and count; a notice (extra "notice") drops the banner; a system message (extra
 * "message") scrolls in the marquee; refresh asks for the room data again; the answer to my gift
 * (extra "code", 200 given) asks for the gift list again or tells why it failed, a guest's gift asks for
 * the gift list again; the unread update (extra "count") sets the owner's pending badge; close
 * leaves the room.
 */
class ShowActionReceiver extends BroadcastReceiver {
    final TalreraShowTimeActivity activity;

    ShowActionReceiver(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || activity.showDetail == null) {
            return;
        }
        if (IntentActions.ACTION_FOLLOW.equals(action) || IntentActions.ACTION_UNFOLLOW.equals(action)) {
            String jid = intent.getStringExtra("jid");
            if (activity.host == null || jid == null || !jid.equals(activity.host.getJid())) {
                return;
            }
            boolean follow = IntentActions.ACTION_FOLLOW.equals(action);
            activity.dismissLoading();
            if (activity.showDetail.isFollowed != follow) {
                activity.showDetail.isFollowed = follow;
                int count = NumberUtil.parseInt(activity.showDetail.followCount, 0) + (follow ? 1 : -1);
                activity.showDetail.followCount = "" + Math.max(count, 0);
            }
            activity.refreshFollowButton();
        } else if (IntentActions.ACTION_SHOW_NOTICE.equals(action)) {
            String notice = intent.getStringExtra("notice");
            if (!TextUtils.isEmpty(notice)) {
                NetResult result = new NetResult();
                result.setData(notice);
                activity.handleShowNotice(result);
            }
        } else if (IntentActions.ACTION_SHOW_SYSTEM_MESSAGE.equals(action)) {
            String message = intent.getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {
                activity.noticeText = message;
                new ShowUiHandler(activity).sendEmptyMessage(9000);
            }
        } else if (IntentActions.ACTION_SHOW_UNREAD_UPDATE.equals(action)) {
            int count = intent.getIntExtra("count", 0);
            if (activity.isOwner && count > 0) {
                activity.visibleById(com.elvavan.duimianjiaoyou.R.id.opt_tab_value_txt);
                activity.setTextById(com.elvavan.duimianjiaoyou.R.id.opt_tab_value_txt, "" + count);
            } else {
                activity.goneById(com.elvavan.duimianjiaoyou.R.id.opt_tab_value_txt);
            }
        } else if (IntentActions.ACTION_SHOW_REFRESH.equals(action)) {
            ShowManager.getInstance().requestShowData(activity.showDetail.roomId);
        } else if (IntentActions.ACTION_SHOW_GIFT_UPDATE.equals(action)) {
            activity.onGiftSent(intent.getIntExtra("code", 200));
        } else if (IntentActions.ACTION_SHOW_GUEST_GIFT.equals(action)) {
            ShowManager.getInstance().requestGiftList();
        } else if (IntentActions.ACTION_SHOW_CLOSE.equals(action)) {
            ShowManager.getInstance().leaveShow();
            activity.finish();
        }
    }
}
