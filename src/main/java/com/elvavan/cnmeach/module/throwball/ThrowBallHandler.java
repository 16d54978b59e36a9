/*
 * Dispatches the pick screen's messages by what code. Code 100 hands a user ball to the activity.
 * Codes 101 and 103 play the close animation, then kick the ball or simply finish. Codes 102 and
 * 104 reverse geocode the activity's location to receive a user or system ball. Codes 105 and 106
 * report the result of a prop purchase sent by BallBuyPropCallback. reverseGeoCode gives each
 * request its own geocoder and destroys it after the wrapped listener's callback.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.ApprenticeDialogHelper;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;

/**
 * Handles the messages of the ball pick screen.
 */
class ThrowBallHandler extends Handler
{
    /**
     * Parent activity.
     */
    final GetThrowBallActivity2 activity;

    /**
     * Constructor.
     * @param activity The parent activity.
     */
    ThrowBallHandler(final GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                // A message with a null obj is ignored.
                final UserThrowBallBean userBean = (UserThrowBallBean) msg.obj;
                if (userBean != null) {
                    this.activity.handleUserBall(userBean);
                }
                break;
            case 101:
                this.activity.pickAnimImage.setVisibility(View.VISIBLE);
                this.activity.pickAnimImage.setBackgroundResource(R.drawable.pick_ball_close_user_info_frame);
                ((AnimationDrawable) this.activity.pickAnimImage.getBackground()).start();
                // The 900 ms delay lets the frame animation play before KickPositionTask hides it
                // and picks the kick point. Code 103 waits 800 ms and then only finishes.
                this.activity.pickAnimImage.postDelayed(new KickPositionTask(this), 900);
                break;
            case 102:
                // The prop ID comes from the message's data bundle under "prop_id", whereas 105
                // carries its prop in obj.
                final String propId = msg.getData().getString("prop_id");
                this.activity.isSystemBall = false;
                // The coordinates are copied now and passed to the listener, so the request uses
                // this moment's location even if the activity's fields change before geocoding
                // returns.
                final double Lat = this.activity.latitude, Lng = this.activity.longitude;
                final LatLng point = new LatLng(Lat, Lng);
                reverseGeoCode(point, new BallGeoResultListener(this, Lat, Lng, propId));
                break;
            case 103:
                this.activity.pickAnimImage.setVisibility(View.VISIBLE);
                this.activity.pickAnimImage.setBackgroundResource(R.drawable.pick_ball_close_user_info_frame);
                ((AnimationDrawable) this.activity.pickAnimImage.getBackground()).start();
                this.activity.pickAnimImage.postDelayed(new FinishRunnable(this), 800);
                break;
            case 104:
                // Picking up a system ball.
                final SystemThrowBallBean bean = (SystemThrowBallBean) msg.obj;
                // pickInProgress is set only for an "empty" award. A null bean still takes the
                // system-ball path.
                if (bean != null && "empty".equals(bean.getAward_type())) {
                    this.activity.pickInProgress = true;
                }
                this.activity.isSystemBall = true;
                // This static flag on the map screen records that a ball was received.
                ThrowBallMapActivity.isGetBall = true;
                final double Lat2 = this.activity.latitude, Lng2 = this.activity.longitude;
                final LatLng point2 = new LatLng(Lat2, Lng2);
                reverseGeoCode(point2, new SystemBallGeoResultListener(this, Lat2, Lng2));
                break;
            case 105:
                // User prop bought.
                final String propType = (String) msg.obj;
                ToastManager.getInstance().showToast("  购买成功  ");
                // obj holds the prop ID that the purchase callback put there, and it is saved
                // through App.saveBuyProp.
                App.saveBuyProp(propType);
                break;
            case 106:
                // User prop buy failed.
                ApprenticeDialogHelper.showDialog(this.activity, "", "     购买失败，余额不足，请充值    ");
                break;
            default:
                // Intentionally blank.
                break;
        }

    }

    /**
     * Reverse geocodes the point on a new geocoder, released once a result arrives or when the
     * request can't be sent.
     */
    static void reverseGeoCode(LatLng point, final OnGetGeoCoderResultListener listener) {
        // Each call creates its own GeoCoder, so concurrent requests never share a listener.
        final GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                try {
                    listener.onGetGeoCodeResult(result);
                } finally {
                    // destroy sits in finally, so the geocoder is released even if the wrapped
                    // listener throws.
                    coder.destroy();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                try {
                    listener.onGetReverseGeoCodeResult(result);
                } finally {
                    coder.destroy();
                }
            }
        });
        // A false return means the request was not sent and no callback will arrive, so the
        // geocoder is destroyed here instead.
        if (!coder.reverseGeoCode(new ReverseGeoCodeOption().location(point))) {
            coder.destroy();
        }
    }

}
