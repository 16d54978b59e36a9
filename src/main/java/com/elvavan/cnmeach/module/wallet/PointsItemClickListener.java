package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.gift.ReceiveGiftDetailInfoActivity;

import net.dalrira.Gifts;

/**
 * A tap on a gift the points came from opens that gift's detail; the footer row is ignored.
 */
class PointsItemClickListener implements AdapterView.OnItemClickListener {
    private final MyPointsListActivity activity;

    PointsItemClickListener(MyPointsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Gifts) {
            Intent intent = new Intent(activity, ReceiveGiftDetailInfoActivity.class);
            intent.putExtra("gift", (Gifts) item);
            activity.startMyActivity(intent);
        }
    }
}
