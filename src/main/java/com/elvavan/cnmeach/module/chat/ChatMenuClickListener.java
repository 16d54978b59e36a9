/*
 * Routes taps on the chat's partner bar and tool bar by view id in two passes. First the
 * more-operations dialog and the music menu are handled and the method returns, since neither
 * needs a partner. Then the partner check runs, and every other action is skipped when there is no
 * partner with a non-empty jid. Each remaining action opens a screen for the partner, converted to
 * a User, or toggles following them.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

/**
 * The partner bar and tool bar of the chat: the partner's profile, follow, evaluate, send gift,
 * more operations, the music menu and the gift category. Nothing opens without a partner.
 */
class ChatMenuClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatMenuClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        // This first switch returns for the two ids that work without a partner. Every other id
        // falls through to the partner check below.
        switch (v.getId()) {
            case R.id.more_layout:
                chatMain.showMoreOperationDialog();
                return;
            case R.id.iv_music:
                chatMain.showDialog(chatMain);
                return;
            default:
                break;
        }
        // An empty jid is treated like a missing partner.
        if (chatMain.user == null || chatMain.user.getJid() == null || chatMain.user.getJid().length() == 0) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.person_info:
                intent = new Intent(chatMain, NewFriendInfo.class);
                intent.putExtra("user", UserConverter.toUser(chatMain.user));
                chatMain.startMyActivity(intent);
                break;
            case R.id.guanzhu_layout:
                // toggleFavorite follows or unfollows the partner.
                chatMain.toggleFavorite();
                break;
            case R.id.pingjia_layout:
                intent = new Intent(chatMain, SendPraiseActivity.class);
                intent.putExtra("user", UserConverter.toUser(chatMain.user));
                // Request code 111 is the same one the main handler's ACTION_SEND_EVALUATE path
                // uses.
                chatMain.startMyActivityForResult(intent, 111);
                break;
            case R.id.sendgift_layout:
            // Three views lead to the gift category. Like the handler's ACTION_SEND_GIFT case,
            // they set the static flag before starting the screen for GOTOCATEGORYAC_REQUESTCODE.
            case R.id.iv_giftcategory:
            case R.id.ll_more_gift:
                ChatMain.isGoToCateGoryAc = true;
                intent = new Intent(chatMain, GiftCategoryActivity.class);
                intent.putExtra("user", UserConverter.toUser(chatMain.user));
                chatMain.startMyActivityForResult(intent, ChatMain.GOTOCATEGORYAC_REQUESTCODE);
                break;
            default:
                break;
        }
    }
}
