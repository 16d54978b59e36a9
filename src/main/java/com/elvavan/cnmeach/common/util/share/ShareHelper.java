/*
 * Opens ShareActivity for a text-and-link share from the activity given at construction.
 * createSharePopupWindow packs title, content and link into a ShareInfo and passes it, tagged with
 * SHARE_FROM_INFO, together with the platform list and icon as intent extras.
 */
package com.elvavan.cnmeach.common.util.share;

import android.content.Intent;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.share.ShareActivity;

import net.dalrira.ShareInfo;

/**
 * 从页面里发起分享: 都交给 ShareActivity 的分享对话框.
 */
public class ShareHelper {

    /** ShareActivity 按 share_info 和 share_list 分享的那一种 */
    private static final int SHARE_FROM_INFO = 12;

    private final BaseActivity activity;

    public ShareHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /** 分享一段文字和链接; shareList 限定可选平台 */
    public void createSharePopupWindow(String title, String content, String icon, String linkUrl, int fromPlaza,
                                       String shareList) {
        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        info.setText(content);
        info.setLink(linkUrl);
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("share_from", SHARE_FROM_INFO);
        intent.putExtra("share_info", info);
        intent.putExtra("share_list", shareList);
        // The icon goes in as the image_path extra beside the ShareInfo rather than as one of its
        // fields.
        intent.putExtra("image_path", icon);
        activity.startActivity(intent);
    }
}
