package com.elvavan.cnmeach.module.weiboshare;

import com.talrera.common.share.core.ShareParams;

/**
 * 分享的内容, 加上页面说明分享什么: 分享种类, 是谁的主页, 魔法图的种类, 微信打开的网址.
 */
public class ShareContentParam extends ShareParams {
    /** 分享种类, 由发起分享的页面定 */
    public int mShareType;
    /** 分享的是网址 */
    public boolean isShareUrl;
    /** 分享的是自己的主页 */
    public boolean isMyHomePage;
    /** 主页主人的 jid(不带资源) */
    public String bareJid;
    /** 主页主人的昵称 */
    public String mNick;
    /** 主页主人是男的 */
    public boolean isMale = true;
    /** 魔法图的种类 */
    public int mShareMagicType;
    /** 分享的文字 */
    public String shareContent;
    /** 微信里点开的网址 */
    public String weiXinToUrl;
}
