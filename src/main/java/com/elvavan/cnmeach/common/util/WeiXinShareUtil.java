/*
 * Shares one combined text to a WeChat friend through the WeiXin wrapper, with the landing-page
 * URL and a THUMB_SIZE square thumbnail.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;

import wxapi.WeiXin;

/**
 * 分享一段文字到微信好友: 标题在前, 正文在后, 点开是分享落地页.
 */
public class WeiXinShareUtil {

    private static final int THUMB_SIZE = 100;

    public static void share(WeiXin weiXin, Activity activity, String title, String content) {
        // Without a wrapper, a share-failed toast is shown instead. activity must be non-null on
        // this path.
        if (weiXin == null) {
            ToastManager.getInstance().show(activity.getString(R.string.string_share_fail));
            return;
        }
        // An empty title sends the content alone. Otherwise the text is the title, a space, then
        // the content, with a null content treated as empty.
        String text = StringUtil.isEmpty(title) ? content : title + " " + (content == null ? "" : content);
        weiXin.sharePersonaHomeWeiXinFri(text, ShareParamsFactory.getDuimainSiteUrl(0), THUMB_SIZE, THUMB_SIZE);
    }
}
