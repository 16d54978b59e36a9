package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;

/**
 * The service's answers the chat screen registers for in registerReceivers (chatReceiver2):
 * a picture confirmed on the send-photo screen goes out as a photo message; favourite answers
 * update the follow button; finished downloads and receipts redraw the rows; a failed send makes
 * the input usable again; scene changes re-apply the partner's scene; the share text and the
 * apprentice answers are taken over. Actions not listed change nothing here.
 */
class BroadcastReceiverCt extends BroadcastReceiver {
    final ChatMain chatMain;

    BroadcastReceiverCt(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (Events.NOTIFY_UI_TO_UPLOAD_PHOTO.equals(action)) {
            String path = intent.getStringExtra("file_path");
            if (path != null) {
                Bitmap thumb = chatMain.resizedBitmap != null ? chatMain.resizedBitmap
                        : BitmapUtil.getResizeBitmap(path, 480, 640);
                chatMain.resizedBitmap = null;
                chatMain.sendImageMessage(path, thumb);
            }
        } else if (Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action)
                || Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT.equals(action)) {
            chatMain.dismissLoadingProgress();
            chatMain.favoriteRequesting = false;
            if (intent.getBooleanExtra("result", false) && chatMain.targetUser != null) {
                chatMain.targetUser.setIsFavorite(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action));
                chatMain.updateFavoriteButton();
            }
        } else if (Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS.equals(action)
                || Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL.equals(action)
                || Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS.equals(action)
                || Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS.equals(action)
                || Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT.equals(action)) {
            if (chatMain.chatMsgUtil != null) {
                chatMain.chatMsgUtil.notifyDataChanged();
            }
        } else if (Events.NOTIFY_UI_SEND_MESSAGE_FAILED.equals(action)) {
            chatMain.resetSendState();
            if (chatMain.chatMsgUtil != null) {
                chatMain.chatMsgUtil.notifyDataChanged();
            }
        } else if (Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT.equals(action)) {
            String text = intent.getStringExtra("text");
            if (text != null) {
                chatMain.shareText = text;
            }
        } else if (Events.NOTIFY_UI_CHANGE_CHAT_SCENE.equals(action)
                || Events.ACTION_RESULT_GET_DATING_SCENE_LIST.equals(action)) {
            chatMain.initSceneList();
        } else if (Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT.equals(action)) {
            chatMain.handleApprenticeResult(intent);
        } else if (Events.NOTIFY_UI_GET_INVICATION_RESULT.equals(action)) {
            if (intent.getBooleanExtra("result", false)) {
                chatMain.showInvitationSuccessDialog();
            }
        }
    }
}
