/*
 * Runs on the welcome activity's delay handler and turns each message code into the screen to
 * open.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.CaptchaActivity;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.dalrira.SplashAdBean;

/**
 * Maps message codes to the next screen. Every code, handled or not, ends by finishing the welcome
 * activity, unless an ad was picked or the splash has finished: then none starts anything.
 */
class WelcomeHandler extends Handler{
	private final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Once an ad is flagged as picked or the activity is finishing, late or repeated messages
		// launch nothing more.
		if (activity.adPicked || activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		switch (msg.what) {
		case 0: {
			intent.setClass(activity, MainActivity.class);
			intent.putExtra("first", true);
		}
			break;
		case 1:
		case 2:
			// Codes 1 and 2 open the captcha screen through its own helper, then still reach the
			// shared start and finish after the switch.
			CaptchaActivity.start2(activity);
			break;
		case 3: {
			intent.setClass(activity, GetAccountActivity.class);
		}
			break;
		case 4: {
			intent.setClass(activity, AdvertisementCoverActivity.class);
			// Code 4 needs msg.obj to be a SplashAdBean; the whole bean is sent, and its time,
			// photos and link also go as separate extras.
			SplashAdBean bean = (SplashAdBean) msg.obj;
			intent.putExtra("SplashAdBean", bean);
			intent.putExtra("left_time", bean.getLeft_time());
			intent.putExtra("photos", bean.getPhotos());
			intent.putExtra("link", bean.getLink());
			break;
		}
		case 5: {
			intent.setClass(activity, VideoIntroduceActivity.class);
			break;
		}
		case 1000: {
			intent.setClass(activity, UpgradeDataActivity.class);
			break;
        }
        case 4000: {
            // Code 4000 opens the guide when App asks for it, otherwise the main screen with the
            // first flag, as code 0 does.
            if (App.isShowGuideActivity){
                intent.setClass(activity, GuideActivity.class);
            }else {
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("first", true);
            }
            break;
        }

		default:
			break;
		}
		
		activity.startMyActivity(intent);
		activity.finish();
	}
}
