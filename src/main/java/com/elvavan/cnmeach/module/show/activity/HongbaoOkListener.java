package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.duimianjiaoyou.R;

/**
 * Sends the chosen red packet (gold, or silver when silver is picked) to the room. The answer
 * comes back to handleSendHongbaoResult.
 */
class HongbaoOkListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    HongbaoOkListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean gold = !activity.hongbaoView.findViewById(R.id.silver).isSelected();
        if (activity.giftPopup != null) {
            activity.giftPopup.dismiss();
        }
        if (App.isOnline()) {
            activity.showLoadingProgress();
            ShowManager.getInstance().sendHongbao(gold);
        }
    }
}
