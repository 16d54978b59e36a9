/*
 * Singleton that holds the per-platform configs and one Share object per SDK. It routes share
 * calls to those objects and turns Weibo replies into ShareRespond events. Configs are built in
 * the constructor, but the Share objects exist only after init, which share runs on every call.
 * Until some share or init has happened in this process, handleWeiboResponse returns false. State
 * is tied to one Application context, and init rebuilds the three Share objects only when that
 * context changes.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享的入口: 各平台的配置和分享. 结果以 ShareRespond 经 EventBus 发出.
 */
public class ShareManager {

    /** 分享平台. wechat_fri 为发给微信好友, wechat 为发到朋友圈(除非参数里另设了 flag) */
    public enum SharePlatform {
        qq, qzone, wechat, wechat_fri, sinaweibo
    }

    private static ShareManager instance;

    /** 平台名(SharePlatform 的 name)到配置 */
    private final Map<String, ShareCofig> configs = new HashMap<String, ShareCofig>();
    /** 各平台 SDK 所在的 Application */
    private Context appContext;
    private QzoneShare qzoneShare;
    private WechatShare wechatShare;
    private SinaWeiboShare sinaWeiboShare;

    private ShareManager() {
        // QQ and Qzone map to one config object, as do wechat and wechat_fri, so each SDK sees a
        // single appid.
        ShareCofig qq = new ShareCofig("YOUR_QQ_APP_ID", null);
        ShareCofig wechat = new ShareCofig("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        ShareCofig weibo = new ShareCofig("YOUR_WEIBO_APP_KEY", null);
        configs.put(SharePlatform.qq.name(), qq);
        configs.put(SharePlatform.qzone.name(), qq);
        configs.put(SharePlatform.wechat.name(), wechat);
        configs.put(SharePlatform.wechat_fri.name(), wechat);
        configs.put(SharePlatform.sinaweibo.name(), weibo);
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** 用各平台的配置在 context 的 Application 上准备各平台的 SDK; 同一个 Application 只做一次 */
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This is a reference comparison: repeat calls from any activity of the same app return
        // here and keep the existing Share objects and their init state.
        if (app == appContext) {
            return;
        }
        appContext = app;
        qzoneShare = new QzoneShare();
        // Qzone is set up with the QQ config. The single WechatShare uses the wechat config and
        // serves wechat_fri as well.
        qzoneShare.initParams(app, getConfig(SharePlatform.qzone.name()));
        wechatShare = new WechatShare();
        wechatShare.initParams(app, getConfig(SharePlatform.wechat.name()));
        sinaWeiboShare = new SinaWeiboShare();
        sinaWeiboShare.initParams(app, getConfig(SharePlatform.sinaweibo.name()));
    }

    /** 平台名(如 "wechat")的配置; 不认识的名字返回 null */
    public ShareCofig getConfig(String platformName) {
        return configs.get(platformName);
    }

    /** 把 params 从 activity 分享到 platform; qq 与 qzone 都走 QQ 空间分享 */
    public void share(SharePlatform platform, Activity activity, ShareParams params) {
        if (platform == null || activity == null || params == null) {
            return;
        }
        // init runs before the dispatch, so with a non-null activity the three Share fields are
        // set by the time the switch reads them.
        init(activity);
        switch (platform) {
            case qq:
            // qq falls through to qzone, so both are sent by QzoneShare.
            case qzone:
                qzoneShare.sendRequest(activity, params);
                break;
            case wechat_fri:
                // wechat_fri forces the chat-session scene and overwrites any flag the caller set;
                // plain wechat keeps the caller's flag.
                params.setFlag(SendMessageToWX.Req.WXSceneSession);
                wechatShare.sendRequest(activity, params);
                break;
            case wechat:
                wechatShare.sendRequest(activity, params);
                break;
            case sinaweibo:
                sinaWeiboShare.sendRequest(activity, params);
                break;
        }
    }

    /**
     * 微博的应答回到发起分享的页面 (onNewIntent; 页面已关掉时是新开的页面的 onCreate), 由页面交到这里;
     * 结果以 ShareRespond 发出. intent 带的是微博的应答时返回 true.
     */
    public boolean handleWeiboResponse(Intent intent) {
        // Before any share or init, sinaWeiboShare is null, so the intent is reported as not
        // handled.
        if (intent == null || sinaWeiboShare == null) {
            return false;
        }
        WeiboResponse response = new WeiboResponse();
        sinaWeiboShare.handleRespond(intent, response);
        // The flag is read as it stands once handleRespond returns, so it is true only if
        // onResponse ran during that call.
        return response.answered;
    }

    /** 把微博的应答变成 ShareRespond */
    private static class WeiboResponse implements IWeiboHandler.Response {
        boolean answered;

        @Override
        public void onResponse(BaseResponse response) {
            answered = true;
            ShareRespond rep = new ShareRespond();
            rep.sharePlatform = SharePlatform.sinaweibo;
            // Weibo codes map the same way as WeChat's: OK gives 1, cancel gives 2 and everything
            // else gives 3, with errMsg as the message.
            switch (response.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    rep.code = 1;
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    rep.code = 2;
                    break;
                default:
                    rep.code = 3;
                    break;
            }
            rep.msg = response.errMsg;
            EventBus.getDefault().post(rep);
        }
    }
}
