/*
 * Runs a WeChat OAuth sign-in and publishes the outcome on EventBus when the activity closes. On
 * create it registers a non-exported receiver for the auth broadcast and sends a SendAuth request
 * through the WeChat SDK, or shows a toast and finishes if WeChat is missing or unsupported. The
 * receiver hands an OK result's code to requestOpenId, which exchanges it for an access token and
 * openid; requestUnionid and requestWeixinUserinfo then query the userinfo endpoint and fill a
 * ThirdPartyUser. finish() is overridden to post mRespond, whose code starts at 2 and becomes 1
 * only when the profile parses.
 */
package com.talrera.common.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.register.bean.ThirdPartyUser;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterByWechatActivity extends BaseRegisterActivity {
    private IWXAPI api;
    private WeixinBroadcastReceiver mReceiver;
    Handler mHandler;
    /**
     * Public and static so other classes can set it without a reference to the activity; initData
     * clears it, and onResume closes the activity on any later resume while it is still false.
     */
    public static boolean isWxEnryIn;//是否重新进入
    /**
     * True only until the first onResume, so the resume that directly follows onCreate does not
     * close the activity.
     */
    private boolean isFirstIn;


    public RegisterByWechatActivity() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_register);
        initData();
    }

	protected void initData() {
        isFirstIn = true;
        isWxEnryIn = false;
		// The result is built before anything can fail, so even an immediate finish() posts a
		// platform-tagged respond with code 2.
		mRespond = new ThirdPartyRespond();
		mRespond.setPlatform(ShareManager.SharePlatform.wechat);
		mRespond.setCode(2);

		// Registered before sendReq so the broadcast that arrives when WeChat returns is caught;
		// it stays registered until onDestroy.
		mReceiver = new WeixinBroadcastReceiver();
		IntentFilter mFilter = new IntentFilter(ACTION_WECHAT_AUTH_SUCCESS);
		// The flag overload exists from API 33. NOT_EXPORTED stops other apps from delivering
		// an authorization code; WXEntryActivity sends it from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, mFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, mFilter);
		}

		ShareCofig cofig = ShareManager.getInstance().getConfig("wechat");
		api = WXAPIFactory.createWXAPI(this,cofig.getAppid());
		boolean isOK = true;
		// Both checks must pass; otherwise the user sees a toast and the activity closes with the
		// default code-2 result.
		if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()){
			isOK = false;
		}

		if(isOK){
			api.registerApp(cofig.getAppid());
			SendAuth.Req req = new SendAuth.Req();
			// The userinfo scope is what lets the later userinfo calls succeed with the issued
			// token.
			req.scope = "snsapi_userinfo";
			req.state = "talrera_cnmeach";
			api.sendReq(req);
		}else{
			Toast.makeText(RegisterByWechatActivity.this, getString(R.string.please_installed_weixin), Toast.LENGTH_SHORT).show();
			finish();

		}
	}
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped; a later one, such as coming back from WeChat, finishes the
        // activity unless isWxEnryIn was set, so the screen does not linger after the user leaves
        // WeChat without authorizing.
        if(isFirstIn){
        }else{
            if(!isWxEnryIn){
                finish();
            }
        }
        isFirstIn = false;
        Log.e("test","RegisterByWechatActivity ...onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData, which runs before any early finish, so the
		// receiver is always registered here.
		unregisterReceiver(mReceiver);
	}

	/**
	 * Exchanges the authorization code for an access token and openid, sending the app id and
	 * secret from the wechat config, then chains into requestUnionid; a network failure finishes
	 * with the default result.
	 */
	public void requestOpenId(String code) {
		TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
		params.add("appid", ShareManager.getInstance().getConfig("wechat").getAppid());
		params.add("secret", ShareManager.getInstance().getConfig("wechat").getAppSecret());
		params.add("code", code);
		params.add("grant_type", "authorization_code");
		TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {

			@Override
			public void onSucceed(TalreraResponse<String> response) {
				String res = response.get();
				try {
					JSONObject json = new JSONObject(res);
					// optString returns an empty string for a missing key, so an error body
					// without a token passes empty values on instead of throwing.
					String accessToken = json.optString("access_token");
					String openId = json.optString("openid");
					requestUnionid(accessToken, openId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(Exception error, int code) {
				finish();
			}
		});
	}

	/**
	 * Calls the userinfo endpoint with the token and openid, reads unionid, and passes all three
	 * values on to requestWeixinUserinfo.
	 */
	public void requestUnionid(final String accessToken, final String openId) {
		TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/userinfo");
		params.add("access_token", accessToken);
		params.add("openid", openId);
		TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {

			@Override
			public void onSucceed(TalreraResponse<String> response) {
				String res = response.get();
				try {
					JSONObject json = new JSONObject(res);
					String union_id = json.optString("unionid");
					requestWeixinUserinfo(openId, union_id, accessToken);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(Exception error, int code) {
				finish();
			}
		});
	}

	final void requestWeixinUserinfo(final String openId,final String unionId, final String accessToken) {
		TalreraRequestParams params = new TalreraRequestParams("https://api.weixin.qq.com/sns/userinfo");
		params.add("access_token", accessToken);
		params.add("openid", openId);
		TalreraHttp.createHttp().get(params, String.class, new CommonResponseListenner<String>() {
			
			@Override
			public void onSucceed(TalreraResponse<String> response) {
				String res = response.get();
				// An empty body ends the flow with code 2 and no user.
				if(TextUtils.isEmpty(res)){
					finish();
					return;
				}
				try {
					JSONObject json = new JSONObject(res);
					ThirdPartyUser user = new ThirdPartyUser();
					user.setUnionId(json.optString("unionid"));
					user.setNick(json.optString("nickname"));
					// optInt yields 0 when sex is absent or not a number.
					user.setSex(json.optInt("sex"));
					user.setAvatar(json.optString("headimgurl"));
					user.setCountry(json.optString("country"));
					user.setProvince(json.optString("province"));
					user.setCity(json.optString("city"));
					user.setOpenId(json.optString("openid"));
					// The token comes from the code exchange, not this response, so subscribers
					// receive it along with the profile.
					user.setAccessToken(accessToken);
					
					// Code and user are set before finish so the posted respond reports success.
					mRespond.setCode(1);
					mRespond.setUser(user);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					finish();
				}
				
			}

			@Override
			public void onFailed(Exception error, int code) {
				finish();
				
			}
		});
	}
	
	/**
	 * Reads the errcode extra, defaulting to -1 when absent, which falls to the default branch and
	 * finishes; only ERR_OK continues, passing the code extra to requestOpenId, while denial and
	 * cancel show a toast first.
	 */
	private class WeixinBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(ACTION_WECHAT_AUTH_SUCCESS)){
				int errCode = intent.getIntExtra("errcode", -1);
                Log.e("test","WeixinBroadcastReceiver ...onReceive");
				switch (errCode) {
				case BaseResp.ErrCode.ERR_OK:
					String code = intent.getStringExtra("code");
					requestOpenId(code);
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					Toast.makeText(RegisterByWechatActivity.this, getString(R.string.user_refuse), Toast.LENGTH_SHORT).show();
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(RegisterByWechatActivity.this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
					finish();
					break;
				default:
					finish();
					break;
				}
			}
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once and returns true to consume the key; other keys return false.
        boolean isBack = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            isBack = true;
            finish();
        }
        return isBack;
    }

    @Override
    public void finish() {
        super.finish();
        // Posting here means each call to finish, from the receiver, the network callbacks or the
        // back key, delivers mRespond with whatever code and user it holds then.
        EventBus.getDefault().post(mRespond);
    }

}
