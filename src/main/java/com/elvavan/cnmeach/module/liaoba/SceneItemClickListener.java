package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import android.widget.AdapterView;
import net.dalrira.GiftInfo;

/**
 * A scene of the scene grid was chosen: it becomes the selected scene and the scene request goes out
 * (answer: onSceneResult, which unlocks and applies it).
 */
class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBarActivity activity;

    SceneItemClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof GiftInfo) {
            activity.selectedSceneId = ((GiftInfo) item).getId();
            activity.requestRoomData();
        }
    }
}
