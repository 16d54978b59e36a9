/*
 * Opens WeddingHallActivity for the marryId of the item's current tweet. The context must be a
 * BaseActivity, because the launch goes through startMyActivity after a cast.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;

class WeddingHallClickListener implements View.OnClickListener {
    final Context context;
    final PlazaSweetListItem item;

    WeddingHallClickListener(PlazaSweetListItem plazaSweetListItem, Context context) {
        this.item = plazaSweetListItem;
        this.context = context;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.context, WeddingHallActivity.class);
        // marryId is read from the item's mTweet when the click happens, not from a tweet captured
        // when the listener was built.
        intent.putExtra("marryId", this.item.mTweet.getMarryId());
        ((BaseActivity) this.context).startMyActivity(intent);
    }
}
