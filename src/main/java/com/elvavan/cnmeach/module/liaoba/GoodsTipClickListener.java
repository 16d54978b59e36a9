package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;

/**
 * A goods tip was tapped: the tip closes and the mall opens on those goods.
 */
class GoodsTipClickListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final String goodsId;

    GoodsTipClickListener(ChatBarActivity activity, String goodsId) {
        this.activity = activity;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        activity.servicesLayout.setVisibility(View.GONE);
        activity.setServiceVisible(false);
        Intent intent = new Intent(activity, AllMallMainActivity.class);
        intent.putExtra("id", goodsId);
        activity.startActivity(intent);
    }
}
