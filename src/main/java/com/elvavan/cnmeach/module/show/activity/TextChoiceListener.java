package com.elvavan.cnmeach.module.show.activity;

import android.view.View;

import com.elvavan.duimianjiaoyou.R;

/** Chat choice popup: closes the popup and opens the text input, as the bottom bar's button does. */
class TextChoiceListener implements View.OnClickListener {
    final TalreraShowTimeActivity activity;

    TextChoiceListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chooicePopup != null) {
            activity.chooicePopup.dismiss();
        }
        activity.onClick(activity.findViewById(R.id.send_msg_layout));
    }
}
