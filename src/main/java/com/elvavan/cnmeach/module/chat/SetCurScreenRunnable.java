/*
 * When run, calls setCurScreen(1) on the layout captured at construction; the presenter is stored
 * alongside it.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;

class SetCurScreenRunnable implements Runnable {
    final MyGiftScrollLayout layout;
    final ChatAddPresenter presenter;

    SetCurScreenRunnable(ChatAddPresenter presenter, MyGiftScrollLayout myGiftScrollLayout) {
        this.presenter = presenter;
        this.layout = myGiftScrollLayout;
    }

    @Override
    public void run() {
        this.layout.setCurScreen(1);
    }
}
