package com.elvavan.cnmeach.module.personalitydecorate;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;

import net.dalrira.ChatScene;

import java.util.ArrayList;

/**
 * Reads the chat scenes kept in the database off the main thread and shows them in the grid.
 * The list is refilled in place, since the adapter holds the same instance.
 */
class LoadScenesTask extends AsyncTask<Void, Void, ArrayList<ChatScene>> {
    final ChatSceneActivity activity;

    LoadScenesTask(ChatSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ChatScene> doInBackground(Void... params) {
        return App.dbUtil.getAllChatScene();
    }

    @Override
    protected void onPostExecute(ArrayList<ChatScene> result) {
        activity.scenes.clear();
        if (result != null) {
            activity.scenes.addAll(result);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
