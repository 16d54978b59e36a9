/*
 * Stores the hour picked on the hour wheel in selectedHour. It then rewrites selectTimeText from
 * that hour and the current selectedMinute.
 */
package com.elvavan.cnmeach.module.marry;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.elvavan.cnmeach.R;

/** The hour wheel settled: the chosen hour is kept and the chosen time shown. */
class HourSelectListener implements OnItemSelectedListener {
    final SelectWeddingTimeActivity activity;

    HourSelectListener(SelectWeddingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // An index outside hours leaves the previous choice and text unchanged instead of throwing
        // from get.
        if (index < 0 || index >= activity.hours.size()) {
            return;
        }
        activity.selectedHour = activity.hours.get(index);
        // Both stored fields go into the format, so a minute chosen earlier stays in the text
        // after the hour changes.
        activity.selectTimeText.setText(activity.getString(R.string.weeding_select_time,
                activity.selectedHour, activity.selectedMinute));
    }
}
