package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;

/**
 * An honor icon of a profile (tag "index,resId"): explains it in a popup whose button leads to where it is earned (certification, VIP centre, hall of fame).
 */
class HonorIconClickListener implements View.OnClickListener {
    final FriendInfo info;

    HonorIconClickListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null || tag.toString().indexOf(',') < 0) {
            return;
        }
        int resId;
        try {
            resId = Integer.parseInt(tag.toString().substring(tag.toString().indexOf(',') + 1));
        } catch (NumberFormatException e) {
            return;
        }
        if (resId == R.drawable.icon_v) {
            info.showHonorPopup(resId, R.string.string_new_vauth_title, R.string.string_user_vauthor_hint,
                    new Intent(info, NewVauthActivity.class));
        } else if (resId == R.drawable.honor_vip1_a || resId == R.drawable.honor_vip2_a
                || resId == R.drawable.honor_vip3_a) {
            info.showHonorPopup(resId, R.string.me_fragment_vipcenter_text, R.string.dialog_buy_vip_tip,
                    new Intent(info, VipCenterActivity.class));
        } else {
            info.showHonorPopup(resId, R.string.string_left_menu_hall_of_fame, R.string.string_hall_of_fame_for_week,
                    new Intent(info, HallOfFameActivity.class));
        }
    }
}
