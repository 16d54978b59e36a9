/*
 * Applies the game center HTTP reply to GameCenterActivity. A success reply rebuilds the
 * activity's game and banner lists, redraws them and hides the loading indicator. Any other reply
 * code shows the server message as a toast. The start, failure and finish callbacks do nothing.
 */
package com.elvavan.cnmeach.module.game;

import com.elvavan.cnmeach.common.util.ToastManager;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.GameCenter;
import net.dalrira.GameCenterListBean;

class GameCenterResponseListener implements
		OnTalreraResponseListener<GameCenter> {
	final GameCenterActivity activity;

	GameCenterResponseListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailed(Exception e, int code) {
	}

	@Override
	public void onSucceed(TalreraResponse<GameCenter> response) {
		// Once a non-cached reply has been applied, isReady is true and every later reply, cached
		// or not, is dropped. A null response or null body is also dropped.
		if ((this.activity.isReady) || (response == null) || (response.get() == null)) {
			return;
		} 
		Logger.t("http").i(response.get().toString());
		final GameCenter gameCenter = response.get();
		// Code 1 marks success; any other code falls through to the toast below.
		if (gameCenter.getCode() == 1) {
			activity.gameList.clear();
			activity.bannerList.clear();
			GameCenter.DataBean data = gameCenter.getData();
			if (data != null) {
				ArrayList<GameCenter.DataBean.GameListBean> gameListBeans = data.getGame_list();
				for (int i = 0; i < gameListBeans.size(); i++) {
					String str = gameListBeans.get(i).getClass_type();
					ArrayList<GameCenterListBean> gameCenterBeans = gameListBeans.get(i).getList();
					if (gameCenterBeans.size() > 0) {
						// The category name goes on the first item only. For example, category X
						// with items [a, b] adds a (titled X) and then b, and a category with no
						// items adds nothing.
						gameCenterBeans.get(0).setTitle(gameListBeans.get(i).getClass_name());
						activity.gameList.addAll(gameCenterBeans);
					}
				}
				activity.bannerList = data.getBanner_list();
			}
			activity.refreshGameList();
			activity.setupBannerAndAdapter();
			// A cached reply fills the lists but leaves isReady false, so the network reply that
			// follows can still replace them.
			if (!response.isFromCache()) {
				activity.isReady = true;
			}
			activity.dismissLoadingProgress();
			return;
		}
		ToastManager.getInstance().showToast(gameCenter.getMsg());
		return;
	}

	@Override
	public void onFinish() {

	}
}
