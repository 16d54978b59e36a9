/*
 * Broadcast receiver for MadeSincerityStoneActivity. Every named action first closes the loading
 * progress, and any nonzero code stops there after an optional toast. On success, a made or
 * looked-up stone replaces activity.stone and is shown, while a hug result calls loadStone.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.Stone;

/**
 * A stone result ("stone", "code", "msg") shows the stone; a hug or kiss result reloads it so the
 * new intimacy shows. A failure shows the server's message.
 */
class StoneReceiver extends BroadcastReceiver {
    final MadeSincerityStoneActivity activity;

    StoneReceiver(MadeSincerityStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        // A missing code extra reads as 0, so such a broadcast counts as a success.
        int code = intent.getIntExtra("code", 0);
        String msg = intent.getStringExtra("msg");
        // The code is checked before the action, so a failure of any kind ends here.
        if (code != 0) {
            if (!StringUtil.isEmpty(msg)) {
                ToastManager.getInstance().showToast(msg);
            }
            return;
        }
        if (action.equals(Events.NOTIFY_UI_MADE_STONE_RESULT) || action.equals(Events.NOTIFY_UI_LOOK_STONE_RESULT)) {
            Stone stone = (Stone) intent.getSerializableExtra("stone");
            // A null stone keeps the previous stone on screen.
            if (stone != null) {
                activity.stone = stone;
                activity.showStone(stone);
            }
        } else if (action.equals(Events.NOTIFY_UI_LOVE_HUG_RESULT)) {
            // A hug result carries no stone of its own, so the stone is asked for again.
            activity.loadStone();
        }
    }
}
