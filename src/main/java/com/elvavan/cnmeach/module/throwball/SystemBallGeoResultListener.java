/*
 * Finishes picking a system ball. When sending is enabled, it sends the receive-ball request with
 * the address reverse geocoded from the location ThrowBallHandler captured, using an empty prop
 * ID. It then finishes the activity. Unlike the user-ball path, it broadcasts no ball removal.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import net.calnovan.IqRequests;

/**
 * Handles the results of reverse geolocation of a system ball.
 */
class SystemBallGeoResultListener implements OnGetGeoCoderResultListener
{
    /**
     * Caller instance.
     */
    final ThrowBallHandler handler;

    /**
     * Latitude.
     */
    final double lat;

    /**
     * Longitude.
     */
    final double lng;


    /**
     * Constructor.
     * @param handler The caller.
     * @param lat Latitude.
     * @param lng Longitude.
     */
    SystemBallGeoResultListener(final ThrowBallHandler handler, final double lat, final double lng) {
        this.handler = handler;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void onGetGeoCodeResult(final GeoCodeResult result) {
        // Intentionally empty.
    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        // getAddresInfo turns the geocode result into the address string that the request carries.
        final String address = this.handler.activity.getAddresInfo(result);
        if (App.isSendDataEnable()) {
            // The prop argument is an empty string, since a system ball is received without a
            // prop.
            IqRequests.requestReceiveBall(App.myVcard.getIdFromJid(),
                    this.handler.activity.ball.getBallid(), this.lat + "", this.lng
                            + "", address, "");
        }
        // The activity finishes even when sending is disabled and no request went out.
        this.handler.activity.finish();
    }

}
