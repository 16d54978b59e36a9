/*
 * Takes the props list answer meant for ProposeActivity and hands each of five category lists to
 * the matching setter. It reacts only to NOTIFY_UI_GET_MARRY_PROPS_LIST_RESULT. How each list is
 * stored and shown is left to the activity's setters.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.MarryProps;

import java.util.ArrayList;

/**
 * The wedding items to choose from, by category ("style", "robe", "ring", "background", "cenli",
 * each an ArrayList of MarryProps); a category missing from the answer keeps its items.
 */
class MarryPropsReceiver extends BroadcastReceiver {
    final ProposeActivity activity;

    MarryPropsReceiver(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (!Events.NOTIFY_UI_GET_MARRY_PROPS_LIST_RESULT.equals(intent.getAction())) {
            return;
        }
        // Loading ends before the code check, so a failed answer still clears the indicator; a
        // non-zero code then changes no category.
        activity.dismissLoadingProgress();
        if (intent.getIntExtra("code", 0) != 0) {
            return;
        }
        // One variable is reused, but each extra is read and null-checked on its own. An answer
        // holding only "ring" updates the rings, and the other four categories stay as they were.
        ArrayList<MarryProps> list = (ArrayList<MarryProps>) intent.getSerializableExtra("style");
        if (list != null) {
            activity.setStyleProps(list);
        }
        list = (ArrayList<MarryProps>) intent.getSerializableExtra("robe");
        if (list != null) {
            activity.setRobeProps(list);
        }
        list = (ArrayList<MarryProps>) intent.getSerializableExtra("ring");
        if (list != null) {
            activity.setRingProps(list);
        }
        list = (ArrayList<MarryProps>) intent.getSerializableExtra("background");
        if (list != null) {
            activity.setBackgroundProps(list);
        }
        // The setters always run in the same order: style, robe, ring, background, cenli.
        list = (ArrayList<MarryProps>) intent.getSerializableExtra("cenli");
        if (list != null) {
            activity.setCenliProps(list);
        }
    }
}
