/*
 * Sets the recharge card type from the tapped row. It shows the type's name, records its index and
 * copies the index into the static preselectedType.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the recharge card type; it is kept for the next time the screen opens.
 */
class RechargeTypeClickListener implements AdapterView.OnItemClickListener {
    private final NewRechageActivity activity;

    RechargeTypeClickListener(NewRechageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the row already chosen, or past the end of rechargeTypes, changes nothing. For
        // example, position 3 with 3 types is ignored.
        if (activity.rechargeTypeIndex != position && activity.rechargeTypes != null
                && position < activity.rechargeTypes.length) {
            activity.rechargeTypeField.setText(activity.rechargeTypes[position]);
            activity.rechargeTypeIndex = position;
            NewRechageActivity.preselectedType = position;
        }
    }
}
