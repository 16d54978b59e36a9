/*
 * Handles taps on map markers. A marker without extra info shows an error tip dialog and returns
 * false; one with extra info is read as a ball from the "ball" and "ismyball" entries. For the
 * user's own balls a tap toggles the info window, tracked through the activity's selectedBall. For
 * anyone else's ball it opens GetThrowBallActivity2 with the ball and the map's current location.
 * The tapped marker is stored in clickedMarker before either branch.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.LogcatUtil;

/**
 * Interface implemented by the ball marker click listener.
 */
class BallMarkerClickListener implements BaiduMap.OnMarkerClickListener
{
    /**
     * Outer class reference.
     */
    final ThrowBallMapActivity activity;

    /**
     * Constructor.
     * @param activity Outer class reference.
     */
    BallMarkerClickListener(final ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (marker.getExtraInfo() == null) {
            this.activity.showTipDialog(this.activity
                    .getString(R.string.dialog_pick_throwball_error_110),
                    this.activity
                            .getString(R.string.dialog_know));
            // Without extra info there is no ball to read, so the tap ends after the tip dialog.
            return false;
        }
        this.activity.clickedMarker = marker;
        final Ball ball = (Ball) marker.getExtraInfo()
                                     .getSerializable("ball");
        final boolean ismyBall = marker.getExtraInfo()
                                     .getBoolean("ismyball");
        if (ismyBall) {
            // This compares references with ==, not equals, so the window closes only when the
            // bundle yields the same Ball object that was stored as selectedBall.
            if (ball == this.activity.selectedBall) {
                this.activity.baiduMap.hideInfoWindow();
                this.activity.selectedBall = null;
            } else {
                this.activity.showBallInfoWindow(marker, ball);
                // selectedBall is read from the bundle again here rather than reusing the local
                // ball.
                this.activity.selectedBall = (Ball) marker.getExtraInfo()
                                             .getSerializable("ball");
            }
        } else {
            this.activity.selectedBall = (Ball) marker.getExtraInfo()
                                         .getSerializable("ball");
            final Intent intent = new Intent(this.activity,
                    GetThrowBallActivity2.class);
            intent.putExtra("ball", this.activity.selectedBall);
            // The coordinates come from the map's current location data, and the pick screen reads
            // them back as the "latitude" and "longitude" extras.
            intent.putExtra("latitude", this.activity.baiduMap.getLocationData().latitude);
            intent.putExtra("longitude", this.activity.baiduMap.getLocationData().longitude);
            LogcatUtil.log("testzz 抛球前" + this.activity.baiduMap.getLocationData().latitude + "," + this.activity.baiduMap.getLocationData().longitude);
            this.activity.startMyActivity(intent);
        }
        return true;
    }
}
