/*
 * Shares a web page to WeChat Moments or a chat through the WeChat SDK and reports the outcome to
 * callback with the code 3. send builds the page message with a scaled launcher icon as its
 * thumbnail. It then registers this object on EventBus, calls onStartShare and hands the request
 * to WeChat. If WeChat refuses the request, it unregisters and reports failure at once. Otherwise
 * the ShareRespond posted for WeChat later unregisters it and reports success or failure.
 */
package wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.common.share.core.WechatShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 把个人主页分享到微信(朋友圈或好友). 微信的应答由 WXEntryActivity 以 ShareRespond 发出,
 * 这里收到后告诉 callback(calledFrom 3: 分享).
 */
public class WeiXin {
    /** 分享的结果告诉它 */
    public IWeiboShare.WeiboShareListener callback;

    private final Context context;
    private final IWXAPI api;

    public WeiXin(Context context, String appId) {
        // The application context is kept when there is one, so this object does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        api = WXAPIFactory.createWXAPI(this.context, appId);
        api.registerApp(appId);
    }

    /** 分享到朋友圈: content 为标题和说明, url 为点开的网址, 缩略图为应用图标(thumbWidth x thumbHeight) */
    public void sharePersonaHomeWeiXin(String content, String url, int thumbWidth, int thumbHeight) {
        send(content, url, thumbWidth, thumbHeight, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** 分享给微信好友, 参数同 sharePersonaHomeWeiXin */
    public void sharePersonaHomeWeiXinFri(String content, String url, int thumbWidth, int thumbHeight) {
        send(content, url, thumbWidth, thumbHeight, SendMessageToWX.Req.WXSceneSession);
    }

    private void send(String content, String url, int thumbWidth, int thumbHeight, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content;
        msg.description = content;
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        if (icon != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(icon, thumbWidth, thumbHeight, true);
            // createScaledBitmap can return the same bitmap when the size already matches, and
            // recycling it then would free the thumbnail still in use.
            if (thumb != icon) {
                icon.recycle();
            }
            msg.thumbData = WechatShare.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is built from the current time in milliseconds.
        req.transaction = "weixin" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // This check avoids the EventBus error for registering the same subscriber twice when
        // shares overlap.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (callback != null) {
            callback.onStartShare();
        }
        if (!api.sendReq(req)) {
            EventBus.getDefault().unregister(this);
            if (callback != null) {
                callback.onFailed(3);
            }
        }
    }

    /** 微信的分享应答 */
    public void onEventMainThread(ShareRespond respond) {
        // Answers for other platforms are ignored, and this object stays registered for its own
        // answer.
        if (respond.sharePlatform != ShareManager.SharePlatform.wechat) {
            return;
        }
        EventBus.getDefault().unregister(this);
        if (callback == null) {
            return;
        }
        // Code 1 means success, and any other code is reported as a failure.
        if (respond.code == 1) {
            callback.onSuccess(3);
        } else {
            callback.onFailed(3);
        }
    }
}
