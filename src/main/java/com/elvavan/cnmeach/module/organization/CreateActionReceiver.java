/*
 * Handles two broadcasts on the create-organization page. An icon upload counts only when its path
 * matches the selected photo. Then the small and large file ids and the local path go into
 * editReq, and the image is shown. A recharge-package list only closes the loading dialog.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * 创建公会页的广播：选好的头像上传完成后，把大小两张图的 id 和本地路径记进创建请求并显示头像；
 * 钱包余额列表到达时只需关掉等待框（余额由 CoinConverter 读取）。
 */
class CreateActionReceiver extends BroadcastReceiver {
    final OrganizationCreateActivity activity;

    CreateActionReceiver(OrganizationCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS.equals(action)) {
            String path = intent.getStringExtra("path");
            // An upload for another photo or an older one, or one with no path, is ignored and
            // leaves the loading dialog open.
            if (activity.selectedPhoto == null || TextUtils.isEmpty(path)
                    || !path.equals(activity.selectedPhoto.getPicPath())) {
                return;
            }
            activity.dismissLoadingProgress();
            activity.editReq.setLogo(intent.getStringExtra("sFileid"));
            activity.editReq.setLargelogo(intent.getStringExtra("lFileid"));
            activity.editReq.setFilePath(path);
            // The icon is drawn straight from the local file, not fetched by its uploaded id.
            activity.iconImage.setBackgroundDrawable(BitmapDrawable.createFromPath(path));
        } else if (Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST.equals(action)) {
            activity.dismissLoadingProgress();
        }
    }
}
