/*
 * Click listener for a dialog button that first dismisses the held Dialog and then passes ChatMain
 * and 555 to App.buyVip2Intent.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.App;

class BuyVip2DialogListener implements View.OnClickListener {
	final ChatMain chatMain;
	final Dialog dialog;
	BuyVip2DialogListener(ChatMain chatMain, Dialog dialog) {
		this.chatMain = chatMain;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		App.buyVip2Intent(chatMain, 555);
	}

}
