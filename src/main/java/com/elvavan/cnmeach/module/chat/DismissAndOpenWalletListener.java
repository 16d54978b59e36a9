/*
 * Click listener that closes the AlertDialogUtil dialog and then opens MyWallet from ChatMain.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class DismissAndOpenWalletListener implements View.OnClickListener {
	final ChatMain chatMain;
	final AlertDialogUtil dialogUtil;
	DismissAndOpenWalletListener(ChatMain chatMain,
			AlertDialogUtil dialogUtil) {
		this.chatMain = chatMain;
		this.dialogUtil = dialogUtil;
	}

	@Override
	public void onClick(View v) {
		dialogUtil.dismissDialog();
		
		Intent i = new Intent(chatMain,
				MyWallet.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MyWallet in the task to the top and finishes
		// the activities above it, so no second copy is stacked.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		chatMain.startMyActivity(i);
	}
}
