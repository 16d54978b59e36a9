/*
 * Runs every UI change of the chat screen on the main thread, driven by message codes. Its switch
 * reads and writes the fields it shares with ChatMain: the panel layouts and the faceShowing,
 * moreShowing and isEditEmoji flags. The touch and click listeners send codes here and read those
 * same flags to decide which code to send next. The code therefore keeps the flags in step with
 * the panels' visibility. Gift, evaluation and profile screens open only when a partner with a jid
 * is set, except the settings screen.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.personalinfo.EditPersonalInfoActivity;

import net.dalrira.Gifts;

/**
 * The chat screen's main handler (ChatMain.mHandler, also the message list's handler):
 * <ul>
 * <li>0: recording volume 0..100 in arg1, shown as 8 bars;</li>
 * <li>1 (CHAT_TEXT_RESULT): send the text in obj;</li>
 * <li>2 / 3: a voice message started / stopped playing: the background music pauses / resumes;</li>
 * <li>40 / 42 / 43 / 44: show the face panel / show the more panel / hide both / end input;</li>
 * <li>601..605: ask the chat assistant (waiter) for that tip about the partner;</li>
 * <li>10243 / 10244 / 10245: open the gift category / the evaluation / my profile;</li>
 * <li>10246: play the gift in obj again.</li>
 * </ul>
 */
class ChatMainHandlerCc extends Handler {
    final ChatMain chatMain;

    ChatMainHandlerCc(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent;
        switch (msg.what) {
            case 0:
                // The multiplication runs before the division so that small volumes are not lost.
                // For a volume of 55, 55*8 is 440, and 440/100 is 4 bars. A volume of 100 gives 8
                // bars, and anything under 13 gives 0.
                chatMain.showVolume(msg.arg1 * 8 / 100);
                break;
            case ChatMain.CHAT_TEXT_RESULT:
                if (msg.obj instanceof String) {
                    chatMain.sendPlainText((String) msg.obj);
                }
                break;
            case 2:
                chatMain.stopMusic();
                break;
            case 3:
                chatMain.playBgmIfEnabled();
                break;
            case ChatMain.CHANGE_UI_CHAT_ADD_LAYOUT:
                // The input is released before the face panel is shown. The two flags are set to
                // match the panel now visible, so the next emoji or add tap toggles the right way.
                chatMain.releaseInput();
                chatMain.menu_item_layout.setVisibility(View.GONE);
                chatMain.giftLayout.setVisibility(View.VISIBLE);
                chatMain.moreShowing = false;
                chatMain.faceShowing = true;
                break;
            case ChatMain.CHANGE_UI_SOFT_INPUT:
                chatMain.inputText.requestFocus();
                App.imm.showSoftInput(chatMain.inputText, 0);
                break;
            case ChatMain.CHANGE_UI_CHAT_MENU_LAYOUT:
                chatMain.releaseInput();
                chatMain.giftLayout.setVisibility(View.GONE);
                chatMain.menu_item_layout.setVisibility(View.VISIBLE);
                chatMain.faceShowing = false;
                // isEditEmoji is cleared only when the more panel opens or when all panels hide,
                // not when the face panel opens.
                chatMain.isEditEmoji = false;
                chatMain.moreShowing = true;
                break;
            case ChatMain.CHANGE_UI_HIDE_LAYOUT:
                chatMain.giftLayout.setVisibility(View.GONE);
                chatMain.menu_item_layout.setVisibility(View.GONE);
                chatMain.faceShowing = false;
                chatMain.moreShowing = false;
                chatMain.isEditEmoji = false;
                break;
            case ChatMain.CHANGE_UI_END_INPUT:
                chatMain.releaseInput();
                break;
            case ChatMain.WAITER_SHOW_TO_BREAK:
            case ChatMain.WAITER_RECEIVE_PHOTO_SHOW_TIP:
            case ChatMain.WAITER_ENTER_STRANGER:
            case ChatMain.WAITER_SHOW_LATER:
            case ChatMain.WHITER_SHOW_SEND_FREE_FLOWER:
                // A tip needs the partner's jid, so with no partner the message is dropped
                // silently.
                if (chatMain.user != null && chatMain.user.getJid() != null) {
                    chatMain.sendWaiterMessageWithJid(msg.what, chatMain.user.getJid());
                    if (msg.what == ChatMain.WHITER_SHOW_SEND_FREE_FLOWER) {
                        // After the free-flower tip is sent, it is recorded in the database
                        // against this partner's jid.
                        App.dbUtil.saveChatSendFreeFlowerByJid(chatMain.user.getJid());
                    }
                }
                break;
            case ChatMain.ACTION_SEND_GIFT:
                if (chatMain.user != null && chatMain.user.getJid() != null) {
                    // The static flag is set before the gift category opens, so it is already true
                    // by the time the result returns with GOTOCATEGORYAC_REQUESTCODE.
                    ChatMain.isGoToCateGoryAc = true;
                    intent = new Intent(chatMain, GiftCategoryActivity.class);
                    intent.putExtra("user", UserConverter.toUser(chatMain.user));
                    chatMain.startMyActivityForResult(intent, ChatMain.GOTOCATEGORYAC_REQUESTCODE);
                }
                break;
            case ChatMain.ACTION_SEND_EVALUATE:
                if (chatMain.user != null && chatMain.user.getJid() != null) {
                    intent = new Intent(chatMain, SendPraiseActivity.class);
                    intent.putExtra("user", UserConverter.toUser(chatMain.user));
                    // Request code 111 is the same one ChatMenuClickListener uses for the
                    // evaluation screen, so both paths return through one result case.
                    chatMain.startMyActivityForResult(intent, 111);
                }
                break;
            case ChatMain.ACTION_GOTO_SETTING:
                chatMain.startMyActivity(new Intent(chatMain, EditPersonalInfoActivity.class));
                break;
            case ChatMain.ACTION_RE_PLAY_GIFT_ANIM:
                // Any obj that is not a Gifts is ignored, so nothing is replayed.
                if (msg.obj instanceof Gifts) {
                    chatMain.startGiftAnimation((Gifts) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
