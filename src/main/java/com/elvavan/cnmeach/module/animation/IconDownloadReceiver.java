package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The requested icon has been downloaded: when it is the preview's icon ("fileid" or "viewid"), it
 * is decoded and the share background painted again.
 */
class IconDownloadReceiver extends BroadcastReceiver {
    final NewShareCropMagicViewActivity activity;

    IconDownloadReceiver(NewShareCropMagicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("fileid");
        if (id == null) {
            id = intent.getStringExtra("viewid");
        }
        if (id != null && id.equals(activity.fileId)) {
            activity.new BitmapLoadTask().execute(new String[]{id});
        }
    }
}
