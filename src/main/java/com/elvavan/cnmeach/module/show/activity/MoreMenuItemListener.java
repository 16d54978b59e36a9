/*
 * Maps a tapped menu row to its action after closing the menu. Two rows flip a ShowManager
 * setting, and the owner-only rows open renaming, the photo wall screen or the time label dialog.
 */
package com.elvavan.cnmeach.module.show.activity;

import android.content.Intent;

import com.alstudio.view.tableview.TableViewListener;
import com.elvavan.cnmeach.module.show.ShowManager;

/**
 * Rows of the top-right menu, in the order showMoreMenu adds them. The owner has rename, danmu,
 * animations, photo wall and time label; visitors have danmu and animations only.
 */
class MoreMenuItemListener implements TableViewListener {
    final TalreraShowTimeActivity activity;

    MoreMenuItemListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The menu is dismissed before any action runs, even when the row matches no case.
        if (activity.moreMenuPopup != null) {
            activity.moreMenuPopup.dismiss();
        }
        // Visitors lack the rename row, so their positions are shifted by one to share the owner's
        // numbering: a visitor's position 0 (danmu) becomes row 1, and their position 1 becomes
        // row 2.
        int row = activity.isOwner ? position : position + 1;
        ShowManager manager = ShowManager.getInstance();
        switch (row) {
            case 0:
                activity.editRoomName();
                break;
            case 1:
                manager.setDanmuEnabled(!manager.isDanmuEnabled());
                break;
            case 2:
                manager.setAnimEnabled(!manager.isAnimEnabled());
                // Sound effects are stopped only when animations have just been switched off;
                // switching them on starts nothing here.
                if (!manager.isAnimEnabled()) {
                    activity.stopSoundEffects();
                }
                break;
            case 3: {
                // The photo wall screen answers with "photosList" for request code 10001.
                Intent intent = new Intent(activity, ShowSetPhotosWallActivity.class);
                // is_open_photos_wall is true only when the host has at least one photo. isGold
                // and trunPrice fall back to false and null when ShowManager holds no show detail.
                intent.putExtra("is_open_photos_wall", activity.host.getPhotos() != null
                        && activity.host.getPhotos().size() > 0);
                intent.putExtra("roomId", activity.showDetail.roomId);
                intent.putExtra("isGold", manager.getShowDetail() != null
                        && manager.getShowDetail().isDanmuGold);
                intent.putExtra("trunPrice", manager.getShowDetail() != null
                        ? manager.getShowDetail().hongbaoPrice : (String) null);
                activity.startActivityForResult(intent, 10001);
                break;
            }
            case 4:
                activity.showTimeLabelDialog();
                break;
            default:
                break;
        }
    }
}
