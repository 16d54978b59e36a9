/*
 * Broadcast receiver that routes intents for the main activity by action string through one
 * if/else chain, so only the first matching branch runs. Most branches call back into MainActivity
 * to refresh task, mission or notice state. The login-award branch shows a result or a toast by
 * code, and the version branch forwards a check result once. Three string actions carry share text
 * or payment fields from intent extras to the WeChat SDK. Activity fields such as dayRewardPopup,
 * missionAwardResult and isCheckingVersion are read and written here, so this receiver shares that
 * state with the activity.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.dalrira.GetMissionAwardResult;

class MainActivityReceiver extends BroadcastReceiver {
    MainActivityReceiver(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void onReceive(Context context, Intent data) {
        // Every branch compares against action, so senders must set one; a null action would throw
        // at the first equals.
        String action = data.getAction();

        // A new apprentice count reloads the task notice state.
        if (action.equals(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED)) {
            activity.loadTaskNoticeState();
        }
        else if (action.equals(Events.NOTIFY_UI_GET_LOGIN_AWARD)) {
            // Clears the loading spinner and any open daily-reward popup before the outcome is
            // shown, whatever the code.
            activity.dismissLoadingProgress();
            Logger.i("-----NOTIFY_UI_GET_LOGIN_AWARD");
            if (activity.dayRewardPopup != null) {
                activity.dayRewardPopup.dismiss();
            }
            // getIntExtra defaults to 0, so an intent without a code is handled as success.
            if (data.getIntExtra("code", 0) == 0) {
                // Assigned before showMissionAward is called so the activity field holds this
                // result when it runs.
                activity.missionAwardResult = (GetMissionAwardResult) data
                        .getSerializableExtra("result");
                activity.showMissionAward();

            } else {
                // Nonzero codes pick a toast: 104 and 105 share one message, and any other code
                // shows nothing.
                switch (data.getIntExtra("code", 0)) {
                    case 101:
                        ToastManager.getInstance()
                                .showToast(activity.getString(R.string.string_had_got_award));
                        break;
                    case 102:
                        ToastManager.getInstance()
                                .showToast(activity.getString(R.string.string_have_get_task_reward4));
                        break;
                    case 103:
                        ToastManager.getInstance()
                                .showToast(activity.getString(R.string.string_have_get_task_reward2));
                        break;
                    case 104:
                    case 105:

                        ToastManager.getInstance()
                                .showToast(activity.getString(R.string.string_have_get_task_reward1));
                        break;
                    default:
                        break;
                }
            }
        } else if (action
                .equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
            int type = data.getIntExtra("result", 0);
            // Only a check the activity started is acted on. Clearing the flag afterwards makes
            // later result broadcasts do nothing here until another check sets it.
            if (activity.isCheckingVersion) {
                activity.onUpdateAction(type);
                activity.isCheckingVersion = false;
            }

        } else if (action.equals("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION")) {
        } else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_INFOR)) {
            activity.loadMissionState();
        } else if (action.equals("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR")) {
            activity.isShowNewFindNotice();
        } else if (action.equals("from_wawaji_share_pengyouquan")) {
            System.out.println("---onReceive-from_wawaji_share_pengyouquan->>");
            // Missing extras give null strings, which are passed into ShareParams unchanged.
            String title = data
                    .getStringExtra("from_wawaji_share_title");
            String content = data
                    .getStringExtra("from_wawaji_share_content");
            String url = data.getStringExtra("from_wawaji_share_url");
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(content);
            shareParams.setSiteUrl(url);

            // The app's launcher icon is decoded fresh for each share and sent as the image bytes.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);
            byte[] bytes = WechatShare.bmpToByteArray(bmp, true);
            shareParams.setImageData(bytes);
            // The cast needs the onReceive context to be an Activity; with any other Context it
            // throws ClassCastException.
            ShareManager.getInstance().share(
                    ShareManager.SharePlatform.wechat, (Activity) context,
                    shareParams);
        } else if (action.equals("from_wawaji_share_haoyou")) {
            System.out.println("---onReceive-from_wawaji_share_haoyou->>");
            String title = data
                    .getStringExtra("from_wawaji_share_title");
            String content = data
                    .getStringExtra("from_wawaji_share_content");
            String url = data.getStringExtra("from_wawaji_share_url");
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(title);
            shareParams.setText(content);
            shareParams.setSiteUrl(url);
            // setFlag(WXSceneSession) is the only difference from the moments share branch above.
            shareParams.setFlag(SendMessageToWX.Req.WXSceneSession);
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);
            byte[] bytes = WechatShare.bmpToByteArray(bmp, true);
            shareParams.setImageData(bytes);

            ShareManager.getInstance().share(
                    ShareManager.SharePlatform.wechat, (Activity) context,
                    shareParams);
        } else if (action.equals("from_wawaji_weixin_pay")) {
            System.out.println("---onReceive-from_wawaji_weixin_pay->>");
            // Copies the six payment fields from extras into a PayReq; a missing extra leaves that
            // field null.
            String partnerid = data
                    .getStringExtra("from_wawaji_weixin_partnerId");
            String prepayid = data
                    .getStringExtra("from_wawaji_weixin_prepayId");
            String packagestr = data
                    .getStringExtra("from_wawaji_weixin_packageValue");
            String noncestr = data
                    .getStringExtra("from_wawaji_weixin_nonceStr");
            String timestamp = data
                    .getStringExtra("from_wawaji_weixin_timeStamp");
            String sign = data.getStringExtra("from_wawaji_weixin_sign");

            // The app id comes from the share configuration registered under "wechat". The same id
            // creates the API and fills req.appId, so the two match.
            ShareCofig mWx = ShareManager.getInstance().getConfig("wechat");
            IWXAPI mWxApi = WXAPIFactory.createWXAPI((Context) activity,
                    mWx.getAppid());
            System.out.println("---mWxApi-->>" + mWx.getAppid());
            // No payment request is sent when createWXAPI returns null.
            if (mWxApi != null) {
                PayReq req = new PayReq();
                req.appId = mWx.getAppid();
                req.partnerId = partnerid;
                req.prepayId = prepayid;
                req.packageValue = packagestr;
                req.nonceStr = noncestr;
                req.timeStamp = timestamp;
                req.sign = sign;
                mWxApi.sendReq(req);
            }
        }
    }
}
