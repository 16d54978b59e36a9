/*
 * Receives WeChat's callback intent, lets the SDK decode it and then closes at once. A login
 * response becomes an app-only broadcast carrying errcode and code for the login screen. A share
 * response becomes a ShareRespond posted on EventBus, with code 1 for success, 2 for a user cancel
 * and 3 for anything else, plus the SDK's error string. Requests from WeChat get no handling.
 */
package com.elvavan.cnmeach.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.common.register.BaseRegisterActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信回到应用的入口: 授权的应答广播给登录页(BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS,
 * 附 errcode 与 code), 分享的应答以 ShareRespond 经 EventBus 发出. 处理完就关掉.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handle uses the appid of the "wechat" config. getConfig would return null for an
        // unknown name, but ShareManager's constructor always puts "wechat".
        api = WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig("wechat").getAppid());
        api.handleIntent(getIntent(), this);
        // The activity shows nothing of its own, so it closes right after handing the intent to
        // the SDK.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback when a second intent reaches
        // an instance that is still alive.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // 登录页回到前台时不要当作用户放弃了
            RegisterByWechatActivity.isWxEnryIn = true;
            Intent intent = new Intent(BaseRegisterActivity.ACTION_WECHAT_AUTH_SUCCESS);
            // Limiting the broadcast to this package keeps the authorization code inside the app.
            intent.setPackage(getPackageName());
            intent.putExtra("errcode", resp.errCode);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        } else if (resp instanceof SendMessageToWX.Resp) {
            ShareRespond rep = new ShareRespond();
            rep.sharePlatform = ShareManager.SharePlatform.wechat;
            // For example, ERR_USER_CANCEL gives code 2, and any error other than OK or cancel,
            // such as a denied or failed send, gives code 3.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    rep.code = 1;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    rep.code = 2;
                    break;
                default:
                    rep.code = 3;
                    break;
            }
            rep.msg = resp.errStr;
            EventBus.getDefault().post(rep);
        }
    }
}
