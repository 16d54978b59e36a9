package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.ResizeView;

/**
 * The more panel (menu_item_layout) changed size: it is showing while it has a height.
 */
class ChatMainResizeListener implements ResizeView.OnResizeListener {
    final ChatMain chatMain;

    ChatMainResizeListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        chatMain.moreShowing = h > 0 && chatMain.menu_item_layout.getVisibility() == android.view.View.VISIBLE;
    }
}
