package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.App;

import net.dalrira.DateRecords;

/**
 * Confirms the messages tab's edit action: mode 0 deletes every conversation, mode 1 marks every
 * message read. The list and the badges are read again afterwards.
 */
class FragmentDialogActionCallback implements View.OnClickListener {
    final ChatFriendFragment fragment;
    final int mode;

    FragmentDialogActionCallback(ChatFriendFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            for (DateRecords record : App.dbUtil.loadAllChatHistory()) {
                if (record.getJid() != null) {
                    App.dbUtil.deleteChatHistoryItemByJid(record.getJid());
                }
            }
        } else if (mode == 1) {
            App.dbUtil.setChatHistoryAllMessageReaded();
        }
        if (fragment.msgFragment != null) {
            fragment.msgFragment.onUpdateRequest();
        }
        fragment.refreshNewNum();
    }
}
