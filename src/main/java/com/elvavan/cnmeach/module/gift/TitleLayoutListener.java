package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

/**
 * Once the custom title is laid out, its height is kept in App.giftGuildMarginTop (where the gift
 * guide places its title) and, the first time the picker opens, the gift guide is shown over it.
 * The guide clears its own preference when it opens.
 */
class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GiftCategoryActivity activity;
    private final View titleView;

    TitleLayoutListener(GiftCategoryActivity activity, View titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        if (titleView.getHeight() <= 0) {
            return;
        }
        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        App.giftGuildMarginTop = titleView.getHeight();
        if (App.settings != null
                && App.settings.getBoolean(activity.getString(R.string.sp_key_gift_guild), true)) {
            activity.startActivity(new Intent(activity, GuildGiftActivity.class));
        }
    }
}
