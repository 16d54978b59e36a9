/*
 * Click listener for a dialog button that first dismisses the held Dialog and then passes ChatMain
 * and 555 to App.buyVip1Intent.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.App;

class BuyVip1DialogListener implements View.OnClickListener {
	final ChatMain chatMain;
	final Dialog dialog;
	BuyVip1DialogListener(ChatMain chatMain, Dialog dialog) {
		this.chatMain = chatMain;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		App.buyVip1Intent(chatMain, 555);
	}

}
