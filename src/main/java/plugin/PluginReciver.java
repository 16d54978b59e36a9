/*
 * Carries out requests that an opened plugin broadcasts. Two actions share a title, text and URL
 * to WeChat, with the app's launcher icon as the image. A third action forwards payment parameters
 * to the WeChat SDK as a PayReq. Shares use the static activity field, which each
 * PluginLoader.openPlugin call overwrites.
 */
package plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.talrera.lib.http.TalreraHttp;
import com.dralerio.droidplugin.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PluginReciver extends BroadcastReceiver {
	
	public static Activity activity;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This branch sets no flag, so the share goes to whatever target ShareParams defaults to;
		// the second branch sets WXSceneSession.
		if (action.equals("from_wawaji_share_pengyouquan")) {
			System.out.println("---onReceive-from_wawaji_share_pengyouquan->>");
			// Both share actions read the same three extras, and a missing extra is passed on as
			// null.
			String title = intent.getStringExtra("from_wawaji_share_title");
			String content = intent.getStringExtra("from_wawaji_share_content");
			String url = intent.getStringExtra("from_wawaji_share_url");
			ShareParams shareParams = new ShareParams();
			shareParams.setTitle(title);
			shareParams.setText(content);
			shareParams.setSiteUrl(url);
			// The app's launcher icon, turned into a byte array, is the share image for both share
			// actions.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			byte[] b= null;
			b = WechatShare.bmpToByteArray(bmp, true);
			shareParams.setImageData(b);

			try {
				// A failed share is only printed; the broadcast sender gets no result back.
				ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, activity, shareParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(action.equals("from_wawaji_share_haoyou")){
			
			System.out.println("---onReceive-from_wawaji_share_haoyou->>");
			String title = intent.getStringExtra("from_wawaji_share_title");
			String content = intent.getStringExtra("from_wawaji_share_content");
			String url = intent.getStringExtra("from_wawaji_share_url");
			
			ShareParams shareParams = new ShareParams();
			shareParams.setTitle(title);
			shareParams.setText(content);
			shareParams.setSiteUrl(url);
			shareParams.setFlag(SendMessageToWX.Req.WXSceneSession);//分享给好友
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			byte[] b= null;
			
			b = WechatShare.bmpToByteArray(bmp, true);

			shareParams.setImageData(b);
			try {
				ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, activity, shareParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if (action.equals("from_wawaji_weixin_pay")) {
			System.out.println("---onReceive-from_wawaji_weixin_pay->>");
			String partnerId = intent.getStringExtra("from_wawaji_weixin_partnerId");
			String prepayId = intent.getStringExtra("from_wawaji_weixin_prepayId");
			String packageValue = intent.getStringExtra("from_wawaji_weixin_packageValue");
			String nonceStr = intent.getStringExtra("from_wawaji_weixin_nonceStr");
			String timeStamp = intent.getStringExtra("from_wawaji_weixin_timeStamp");
			String sign = intent.getStringExtra("from_wawaji_weixin_sign");
			
			// The WeChat app id comes from the share manager's wechat config; it is used both to
			// create the API and as the request's appId.
			ShareCofig shareCofig = ShareManager.getInstance().getConfig(ShareManager.SharePlatform.wechat.name());// 微信
			// 通过WXAPIFactory工厂，获取IWXAPI的实例
			IWXAPI mWxApi = WXAPIFactory.createWXAPI(TalreraHttp.application, shareCofig.getAppid());
			System.out.println("---mWxApi-->>"+shareCofig.getAppid());
			if (mWxApi != null) {
				PayReq req = new PayReq();
				req.appId = shareCofig.getAppid();
				req.partnerId = partnerId;
				req.prepayId = prepayId;
				req.packageValue = packageValue;
				req.nonceStr = nonceStr;
				req.timeStamp = timeStamp;
				req.sign = sign;
				// Every payment field except appId is taken unchanged from the broadcast extras
				// read above.
				mWxApi.sendReq(req);
			}
		}
	}

}
