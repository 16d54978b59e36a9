/*
 * Background task that refills chatMain.allSceneList in a fixed order: dynamic scenes from the
 * database, then SceneManager's list, then every scene from getAllScene. It returns only the
 * getAllScene list.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.BaseScene;

class LoadAllScenesTask extends AsyncTask<Void, Void, ArrayList<BaseScene>> {
	final ChatMain chatMain;
	LoadAllScenesTask(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	protected ArrayList<BaseScene> doInBackground(Void... params) {

		ArrayList<BaseScene> all = new ArrayList<BaseScene>();

		all.addAll(App.dbUtil.getAllScene());
		// An exception while filling allSceneList is swallowed, which can leave the list partly
		// filled, but the getAllScene result is still returned.
		try {
			// a list asked for again (a new scene list from the server) replaces the one shown
			chatMain.allSceneList.clear();
			chatMain.allSceneList.addAll(App.dbUtil.loadAllDynamic());
			chatMain.allSceneList.addAll(SceneManager.getInstance().getSceneList(chatMain));
			for (int i = 0; i < all.size(); i++) {
				((ArrayList) chatMain.allSceneList).add(all.get(i));
			}
		} catch (Exception e) {

		}

		return (all);
	}

	@Override
	protected void onPostExecute(ArrayList<BaseScene> all) {

	}
}
