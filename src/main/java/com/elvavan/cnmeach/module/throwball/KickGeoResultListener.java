/*
 * Final step of a kick, run once the point picked by KickPositionTask has been reverse geocoded.
 * It stores the address in the activity's extraText, shows the loading progress and broadcasts
 * removal of the user ball. When sending is enabled, it sends the kick request with the static
 * kickX and kickY. It then finishes the activity.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import net.calnovan.IqRequests;

/**
 * Sends the kick request with the reverse geocoded address of the kick position.
 */
class KickGeoResultListener implements OnGetGeoCoderResultListener
{
    /**
     * Caller instance.
     */
    final KickPositionTask task;

    /**
     * Constructor pointing to the caller.
     * @param task The caller.
     */
    KickGeoResultListener(final KickPositionTask task) {
        this.task = task;
    }

    @Override
    public void onGetGeoCodeResult(final GeoCodeResult result) {
        // Intentionally empty.
    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        // extraText is set first, so the kick request below carries this same address.
        this.task.handler.activity.extraText = this.task.handler.activity
                .getAddresInfo(result);
        this.task.handler.activity.showLoadingProgress();
        // The removal broadcast goes out even when sending is disabled, while the request below
        // does not.
        this.task.handler.activity
                .broadcastRemoveBall("aciton_remove_user_ball");
        if (App.isSendDataEnable()) {
            IqRequests
                    .kickBall(App.myVcard.getIdFromJid(), this.task.handler.activity.ball
                                    .getBallid(), GetThrowBallActivity2.kickX + "",
                            GetThrowBallActivity2.kickY
                                    + "", this.task.handler.activity.extraText);
        }
        // The activity finishes whether or not the request was sent.
        this.task.handler.activity.finish();


    }

}
