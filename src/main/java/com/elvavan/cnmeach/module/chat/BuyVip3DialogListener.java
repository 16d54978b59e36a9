/*
 * Click listener for a dialog button that first dismisses the held Dialog and then passes ChatMain
 * and 555 to App.buyVip3Intent.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.App;

class BuyVip3DialogListener implements View.OnClickListener {
	final ChatMain chatMain;
	final Dialog dialog;
	BuyVip3DialogListener(ChatMain chatMain, Dialog dialog) {
		this.chatMain = chatMain;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		App.buyVip3Intent(chatMain, 555);
	}

}
