package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** Not enough money for the gift (new dialog style): closes the dialog and opens the wallet. */
class GiftNoMoneyCreatorLeftKeyListener implements View.OnClickListener {
    final ChatMain chatMain;
    final AlertDialogCreator creator;

    GiftNoMoneyCreatorLeftKeyListener(ChatMain chatMain, AlertDialogCreator creator) {
        this.chatMain = chatMain;
        this.creator = creator;
    }

    @Override
    public void onClick(View v) {
        creator.dismissDialog();
        Intent i = new Intent(chatMain, MyWallet.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        chatMain.startMyActivity(i);
    }
}
