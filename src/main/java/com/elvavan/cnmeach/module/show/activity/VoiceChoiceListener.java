package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.duimianjiaoyou.R;

/**
 * Chat choice popup: voice is for guests and the owner only; others get the "guests only" toast.
 * Otherwise the popup closes and the voice input opens, as the bottom bar's voice button does.
 */
class VoiceChoiceListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    VoiceChoiceListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TalreraShowTimeActivity.isJiabin && !activity.isOwner) {
            ToastUtil2.getInstance().show(activity.getString(R.string.TxtJustForJiabin));
            return;
        }
        if (activity.chooicePopup != null) {
            activity.chooicePopup.dismiss();
        }
        activity.onClick(activity.findViewById(R.id.send_voice_layout));
    }
}
