package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * A tap anywhere on the gift guide closes it.
 */
class GuildGiftClickListener implements View.OnClickListener {
    private final GuildGiftActivity activity;

    GuildGiftClickListener(GuildGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
