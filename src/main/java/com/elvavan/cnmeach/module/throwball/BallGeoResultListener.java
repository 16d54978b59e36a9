package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import net.calnovan.IqRequests;

/**
 * Sends the receive ball request with the reverse geocoded address and the prop ID.
 */
class BallGeoResultListener implements OnGetGeoCoderResultListener
{
    /**
     * Caller instance.
     */
    final ThrowBallHandler handler;

    /**
     * Latitude of the ball.
     */
    final double lat;

    /**
     * Longitude of the ball.
     */
    final double lng;

    /**
     * Prop ID.
     */
    final String propId;


    /**
     * Constructor.
     * @param handler The caller.
     * @param lat Latitude.
     * @param lng Longitude.
     * @param propId Prop ID.
     */
    BallGeoResultListener(final ThrowBallHandler handler, final double lat, final double lng, final String propId) {
        this.handler = handler;
        this.lat = lat;
        this.lng = lng;
        this.propId = propId;
    }

    @Override
    public void onGetGeoCodeResult(final GeoCodeResult result) {
        // Intentionally empty.
    }

    /**
     * lat and lng are the activity coordinates captured when message 102 was handled, not read
     * again now. The request carries the prop ID, and once it is sent the map is told to drop the
     * ball. The activity finishes even when sending is disabled.
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        final String address = this.handler.activity.getAddresInfo(result);
        if (App.isSendDataEnable()) {
            IqRequests.requestReceiveBall(App.myVcard.getIdFromJid(),
                    this.handler.activity.ball.getBallid(), this.lat + "", this.lng
                            + "", address, this.propId);
            this.handler.activity.broadcastRemoveBall(ThrowBallMapActivity.ACTION_REMOVE_USER_BALL);
        }
        this.handler.activity.finish();
    }

}
