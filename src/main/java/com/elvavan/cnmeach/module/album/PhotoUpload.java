package com.elvavan.cnmeach.module.album;

import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Photo;

/**
 * A picture the user took or picked, sent to the media server with the loading progress shown
 * until the answer for that picture comes; a successful answer gives the album entry.
 */
public class PhotoUpload {

    private final BaseActivity activity;
    /** The local file being uploaded, to match its upload answer. */
    private String uploadingPath;

    public PhotoUpload(BaseActivity activity) {
        this.activity = activity;
    }

    /** Sends the picture, unless there is none or sending is off. */
    public void start(String savePathName, String fileName) {
        if (TextUtils.isEmpty(savePathName) || !App.isSendDataEnable()) {
            return;
        }
        uploadingPath = savePathName;
        activity.showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
        intent.putExtra("path", savePathName);
        intent.putExtra("name", fileName);
        activity.sendBroadcast(intent);
    }

    /**
     * For NOTIFY_UI_UPLOAD_ICON_SUCCESS: when the answer is for the picture being uploaded, ends
     * the wait and gives the photo (the local file and the server's file ids); otherwise null.
     */
    public Photo onUploaded(Intent intent) {
        String path = intent.getStringExtra("path");
        if (uploadingPath == null || !uploadingPath.equals(path)) {
            return null;
        }
        activity.dismissLoadingProgress();
        uploadingPath = null;
        Photo photo = new Photo();
        photo.setPicPath(path);
        photo.setThumbnailPath(path);
        photo.setPicFileid(intent.getStringExtra("lFileid"));
        photo.setThumbnailFileid(intent.getStringExtra("sFileid"));
        return photo;
    }

    /** For NOTIFY_UI_UPLOAD_ICON_FAIL: ends the wait if a picture was being uploaded. */
    public void onFailed() {
        if (uploadingPath != null) {
            uploadingPath = null;
            activity.dismissLoadingProgress();
        }
    }
}
