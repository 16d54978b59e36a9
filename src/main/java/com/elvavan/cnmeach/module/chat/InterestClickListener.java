/*
 * Ignores which view and span were selected: any selection starts MyInterestActivity through the
 * message helper's ctx, the context the chat list was built with.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.view.SelectableListView;
import com.elvavan.cnmeach.module.searchuser.MyInterestActivity;

/** "Set it in my profile" under a card message opens my interests. */
class InterestClickListener implements SelectableListView.ItemSelectListener<Object> {
    final ChatAdapter adapter;

    InterestClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFriendInfoSelected(View view, Object span) {
        adapter.chatMsgUtil.ctx.startMyActivity(new Intent(adapter.chatMsgUtil.ctx, MyInterestActivity.class));
    }
}
