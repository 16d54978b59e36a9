/*
 * Click listener that dismisses chatMain.dialog if it is set, then opens EnableProtectActivity
 * with chatMain.user's jid as the "jid" extra.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.protect.EnableProtectActivity;

class EnableProtectClickListener implements View.OnClickListener {
	final ChatMain chatMain;
	EnableProtectClickListener(ChatMain chatMain) {
		this.chatMain = chatMain;
	}

	@Override
	public void onClick(View view) {
		if (chatMain.dialog != null) {
			chatMain.dialog.dismiss();
		}

		Intent i = new Intent(chatMain, EnableProtectActivity.class);
		i.putExtra("jid", chatMain.user.getJid());
		chatMain.startMyActivity(i);
	}
}
