package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;

import java.io.File;

/**
 * The camera wrote a photo (to MediaHelper.tmpuri): off the main thread it is shrunk to at most
 * 640x480 and saved in the image folder; then the send-photo screen shows it for confirmation,
 * with the shrunk bitmap kept as the message thumbnail.
 */
class ImageResultThread extends Thread {
    final ChatMain chatMain;
    final Intent data;

    ImageResultThread(ChatMain chatMain, Intent data) {
        this.chatMain = chatMain;
        this.data = data;
    }

    @Override
    public void run() {
        if (MediaHelper.tmpuri == null || MediaHelper.tmpuri.getPath() == null) {
            return;
        }
        String photoPath = MediaHelper.tmpuri.getPath();
        if (!new File(photoPath).exists()) {
            return;
        }
        boolean landscape = BitmapUtil.isBitmapWidthGreaterThanHeight(photoPath);
        final Bitmap bitmap = BitmapUtil.getResizeBitmap(photoPath, landscape ? 640 : 480, landscape ? 480 : 640);
        if (bitmap == null) {
            return;
        }
        File dir = new File(App.IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File out = new File(dir, String.valueOf(System.currentTimeMillis()));
        BitmapUtil.compressBitmap(chatMain, bitmap, android.net.Uri.fromFile(out));
        chatMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatMain.resizedBitmap = bitmap;
                chatMain.openSendPhoto(out.getAbsolutePath());
            }
        });
    }
}
