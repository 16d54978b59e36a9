/*
 * Click listener for one GiveCoinsCollectAdapter row that keeps the row's position and User and,
 * on click, passes them to the adapter's giveCoins together with the clicked view.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

final class CollectItemClickListener implements View.OnClickListener {
	private final GiveCoinsCollectAdapter adapter;
	private final int position;
	private final User user;

	private CollectItemClickListener(GiveCoinsCollectAdapter adapter, int position, User user) {
		this.adapter = adapter;
		this.position = position;
		this.user = user;
	}

	/**
	 * The private constructor is reached only through this factory; each call builds a new
	 * listener, so every row keeps its own position and user.
	 */
	public static View.OnClickListener create(GiveCoinsCollectAdapter adapter, int position, User user) {
		return new CollectItemClickListener(adapter, position, user);
	}

	@Override
	public void onClick(View view) {
		// Delegates the click to GiveCoinsCollectAdapter with the captured values.
		this.adapter.giveCoins(this.position, this.user, view);
	}
}
