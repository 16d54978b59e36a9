package com.elvavan.cnmeach.module.protect;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/**
 * An upgrade target was chosen. From level 1 the items are god (3) then angel (2); from level 2
 * the one item is god. The upgrade screen opens for that target level.
 */
class UpgradeOptionListener implements OptionDialog.DialogItemListener {
    final ProtectInfoActivity activity;

    UpgradeOptionListener(ProtectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        int target = position == 0 ? 3 : 2;
        activity.startUpgradeActivity(target, activity.jid);
    }
}
