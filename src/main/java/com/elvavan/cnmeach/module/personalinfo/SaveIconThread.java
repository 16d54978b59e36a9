/*
 * Writes a bitmap to a new file under App.ICON_PATH on a background thread. It then broadcasts an
 * upload request with the file path and name, and stores a Photo pointing at that file in
 * owner.activity.uploadPhoto. The bitmap is recycled at the end, so callers must not use it
 * afterwards.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;

import java.io.File;

import net.dalrira.Photo;

class SaveIconThread extends Thread {

    final IconUploadActivity owner;
    final Bitmap bitmap;
    SaveIconThread(IconUploadActivity owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // The current time in milliseconds becomes the file name, and the same string goes out
            // as the name extra.
            String name = System.currentTimeMillis() + "";
            File file = new File(App.ICON_PATH + "/" + name);
            Uri imgUri = Uri.fromFile(file);
            BitmapUtil.compressBitmap(
                    owner.activity.getApplicationContext(),
                    bitmap,
                    imgUri);

            Intent intent1 = new Intent(
                    Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
            intent1.putExtra("path", file.getAbsolutePath());
            intent1.putExtra("name", name);
            owner.activity.sendBroadcast(intent1);

            Photo photo = new Photo();
            photo.setThumbnailPath(file.getAbsolutePath());
            photo.setPicPath(file.getAbsolutePath());

            owner.activity.uploadPhoto = photo;

            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
