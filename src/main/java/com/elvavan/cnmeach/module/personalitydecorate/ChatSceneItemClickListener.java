/*
 * Handles a tap in the chat scene grid by storing the scene at that position in the activity's
 * scene field and passing it to selectScene.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;
import android.widget.AdapterView;

class ChatSceneItemClickListener implements AdapterView.OnItemClickListener {
    final ChatSceneActivity activity;

    ChatSceneItemClickListener(ChatSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // A position at or past the scene count is ignored, so get is never called out of range.
        if (position < activity.scenes.size()) {
            activity.scene = activity.scenes.get(position);
            activity.selectScene(activity.scene);
        }
    }
}
