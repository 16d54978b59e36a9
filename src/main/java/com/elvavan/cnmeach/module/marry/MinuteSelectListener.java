/*
 * Stores the minute picked on the minute wheel in selectedMinute, then rewrites selectTimeText
 * from the current selectedHour and the new minute, as HourSelectListener does for hours.
 */
package com.elvavan.cnmeach.module.marry;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.elvavan.cnmeach.R;

/** The minute wheel settled: the chosen minute is kept and the chosen time shown. */
class MinuteSelectListener implements OnItemSelectedListener {
    final SelectWeddingTimeActivity activity;

    MinuteSelectListener(SelectWeddingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // An index outside minutes keeps the previous minute and text instead of throwing from
        // get.
        if (index < 0 || index >= activity.minutes.size()) {
            return;
        }
        activity.selectedMinute = activity.minutes.get(index);
        // The stored hour is used, so the text keeps the hour chosen last even when only the
        // minute wheel moved.
        activity.selectTimeText.setText(activity.getString(R.string.weeding_select_time,
                activity.selectedHour, activity.selectedMinute));
    }
}
