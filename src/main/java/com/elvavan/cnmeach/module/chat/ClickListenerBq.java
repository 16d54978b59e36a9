/*
 * Handles the chat input bar by view id. Every change to the panels goes through the main handler
 * as a code, so the handler stays the one place that sets the panel flags. Each toggle reads
 * moreShowing or faceShowing to choose between opening and hiding. Any view id not listed here is
 * treated as the message list.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * The input bar: send the typed text (through handler message 1, the one path every text takes),
 * open or close the face and more panels, switch between voice and text input, pick a common
 * phrase. A tap on the message list closes the panels.
 */
class ClickListenerBq implements View.OnClickListener {
    final ChatMain chatMain;

    ClickListenerBq(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send:
                String text = chatMain.inputText.getText().toString();
                // Blank input, including whitespace only, sends nothing and leaves the box as it
                // is.
                if (StringUtil.isBlank(text)) {
                    return;
                }
                // The message is taken from the handler's pool. The text is copied into it as a
                // String before the box is cleared, so clearing the box does not change what is
                // sent.
                android.os.Message message = chatMain.mHandler.obtainMessage();
                message.what = ChatMain.CHAT_TEXT_RESULT;
                message.obj = text;
                chatMain.mHandler.sendMessage(message);
                chatMain.inputText.setText("");
                break;
            case R.id.chat_add:
                // The add button toggles the more panel. If the panel is showing, all panels hide.
                // Otherwise the more panel opens, which also closes the face panel.
                chatMain.mHandler.sendEmptyMessage(chatMain.moreShowing ? ChatMain.CHANGE_UI_HIDE_LAYOUT
                        : ChatMain.CHANGE_UI_CHAT_MENU_LAYOUT);
                break;
            case R.id.chat_emoji:
                chatMain.mHandler.sendEmptyMessage(chatMain.faceShowing ? ChatMain.CHANGE_UI_HIDE_LAYOUT
                        : ChatMain.CHANGE_UI_CHAT_ADD_LAYOUT);
                break;
            case R.id.approached_terms:
                // The common phrase comes back as an activity result with request code
                // CHAT_APPROACHED_TERMS.
                chatMain.startActivityForResult(new Intent(chatMain, AlwaysUseWord.class),
                        ChatMain.CHAT_APPROACHED_TERMS);
                break;
            case R.id.chat_speak:
                // The keyboard and panels close before the bar switches to hold-to-talk, so
                // neither stays open over the voice button.
                chatMain.releaseInput();
                chatMain.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
                chatMain.updateInputMode(ChatMain.BTN_SPEAK);
                break;
            case R.id.chat_write:
                chatMain.updateInputMode(ChatMain.BTN_WRITE);
                // Focus is given to the text box first, because showSoftInput only works on the
                // focused view.
                chatMain.inputText.requestFocus();
                App.imm.showSoftInput(chatMain.inputText, 0);
                break;
            default:
                // the message list itself
                if (chatMain.faceShowing || chatMain.moreShowing || chatMain.isEditEmoji) {
                    chatMain.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
                }
                break;
        }
    }
}
