/*
 * Shows the level number and description from medalLevels at the given page index, so page i must
 * line up with level i in that list.
 */
package com.elvavan.cnmeach.module.organization;

import com.alstudio.view.library.PagedView;

import net.dalrira.MedalLevel;

/**
 * 勋章等级翻页：显示这一页的等级和说明。
 */
class MedalPageChangeListener implements PagedView.OnPageChangeListener {
    final OrganizationHonorsActivity activity;

    MedalPageChangeListener(OrganizationHonorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int index) {
        // A null list or an out-of-range index leaves the text unchanged. For level 3 the label
        // reads "(LV.3)".
        if (activity.medalLevels == null || index < 0 || index >= activity.medalLevels.size()) {
            return;
        }
        MedalLevel level = activity.medalLevels.get(index);
        activity.medalLevelView.setText("(LV." + level.getLv() + ")");
        activity.medalDesView.setText(level.getDesc());
    }
}
