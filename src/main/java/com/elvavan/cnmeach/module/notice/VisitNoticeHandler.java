/*
 * Dispatches messages sent to the visit notice screen: what 122 opens the gift category screen for
 * the user carried in the message's Intent, 114 reuses that Intent to open the praise screen, and
 * 0 only sets the visit unread flag.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

class VisitNoticeHandler extends Handler {
    final VisitNoticeActivity activity;

    VisitNoticeHandler(VisitNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        Intent intent = null;
        // Cases 122 and 114 dereference the Intent, so their messages must carry one in obj.
        if (msg.obj != null) {
            intent = (Intent) msg.obj;
        }

        switch (msg.what) {
            case 122:
                User toUser = (User) intent.getSerializableExtra("user");
                Intent intentToGift = new Intent(activity, GiftCategoryActivity.class);
                intentToGift.putExtra("user", toUser);
                activity.startMyActivity(intentToGift);
                UmengUtils.trackEvent(activity, "NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
                break;

            case 114:
                // setClass redirects the sender's Intent to the praise screen while keeping the
                // extras it already carries.
                intent.setClass(activity, SendPraiseActivity.class);
                intent.putExtra("isSetResultRequest", false);
                activity.startMyActivity(intent);
                break;

            case 0:
                App.setDatingTaskUnreadMsg("visit", true);
                break;
        }
    }
}
