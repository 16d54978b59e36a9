/*
 * Static helpers that supply fixed share content from string resources and configuration; none of
 * the results varies with the shareFrom argument.
 */
package com.elvavan.cnmeach.common.util.share;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import net.dalrira.VersionConfig;

/**
 * 分享用的固定内容: 标题, 文字, 微信里的说明, 网站地址, 标志图.
 */
public class ShareParamsFactory {

    /** 分享的标题: 应用名 */
    public static String getTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    /** 分享的文字; extra 不空时接在后面. shareFrom 为发起分享的地方, 文字对各处都一样 */
    public static String getContentText(Context context, int shareFrom, String extra) {
        // The share_content_text resource is formatted with the app name as its argument. A
        // non-empty extra is then appended after one space, so extra "abc" gives the text plus "
        // abc", while null or "" leave it unchanged.
        String text = context.getString(R.string.share_content_text, context.getString(R.string.app_name));
        return TextUtils.isEmpty(extra) ? text : text + " " + extra;
    }

    /** 微信卡片里标题下的说明 */
    public static String getWechatDescription(Context context) {
        return context.getString(R.string.share_wechat_description);
    }

    /** 应用网站的地址. shareFrom 为发起分享的地方, 地址对各处都一样 */
    public static String getDuimainSiteUrl(int shareFrom) {
        return VersionConfig.DUIMIAN_URL;
    }

    /** 分享用的应用标志图的网址 */
    public static String getShareImageUrl() {
        // Reads through the application context App.ctx, so it needs no caller context.
        return App.ctx.getString(R.string.string_weibo_share_meach_img_url);
    }
}
