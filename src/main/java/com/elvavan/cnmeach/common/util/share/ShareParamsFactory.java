package com.elvavan.cnmeach.common.util.share;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

/**
 * 分享到第三方平台时的标题, 文字, 链接和图片.
 * 链接为资源 share_site_url 加来源 from=type; 文字优先用服务器给的邀请文字 App.inviteText.
 */
public class ShareParamsFactory {

    public static String getTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    /** 分享正文; extra 不为空时接在后面 */
    public static String getContentText(Context context, int type, String extra) {
        String text = !TextUtils.isEmpty(App.inviteText) ? App.inviteText
                : context.getString(R.string.share_default_text);
        return TextUtils.isEmpty(extra) ? text : text + extra;
    }

    public static String getWechatDescription(Context context) {
        return getContentText(context, 0, null);
    }

    /** 分享落地页, 带上来源 */
    public static String getDuimainSiteUrl(int type) {
        String base = App.ctx.getString(R.string.share_site_url);
        return base + (base.contains("?") ? "&" : "?") + "from=" + type;
    }

    public static String getShareImageUrl() {
        return WeiboShareUtil.getMeachLogoImageUrl();
    }
}
