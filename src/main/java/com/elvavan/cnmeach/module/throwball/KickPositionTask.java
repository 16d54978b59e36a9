/*
 * Hides the pick animation, then picks a random point near the ball. The point is stored in
 * GetThrowBallActivity2's static kickX and kickY and reverse geocoded with KickGeoResultListener,
 * which sends the kick.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Picks a random position near the ball and reverse geocodes it for the kick request.
 */
class KickPositionTask implements Runnable
{
    /**
     * Outer class reference.
     */
    final ThrowBallHandler handler;

    /**
     * Constructor.
     * @param handler The outer class reference.
     */
    KickPositionTask(final ThrowBallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.pickAnimImage.setVisibility(View.GONE);
        // Each axis draws 0 to 1999. Draws from 901 to 1099 are pushed out to 900 or 1100, so
        // after subtracting 999 the step count lies in -999..-99 or 101..1000 and never sits on
        // the ball.
        int kickX = new Random().nextInt(2000);
        int kickY = new Random().nextInt(2000);
        if (1000 < kickX && kickX < 1100) {
            kickX = 1100;
        }
        if (900 < kickX && kickX <= 1000) {
            kickX = 900;
        }
        if (1000 < kickY && kickY < 1100) {
            kickY = 1100;
        }
        if (900 < kickY && kickY <= 1000) {
            kickY = 900;
        }

        kickX = kickX - 999;
        kickY = kickY - 999;
        final Double ZFLJ = 7.0E-6;
        // Each step is 7.0E-6 degrees. For example, a draw of 1500 becomes 501 steps, or 0.003507
        // added to the ball's coordinate.
        final Double kickXNewX = kickX * ZFLJ;
        final Double kickYNewY = kickY * ZFLJ;
        final BigDecimal bKickXNewX = new BigDecimal(kickXNewX);
        final BigDecimal bKickYNewY = new BigDecimal(kickYNewY);
        // kickX is added to the ball's latitude and kickY to its longitude, matching the argument
        // order of LatLng below.
        GetThrowBallActivity2.kickX = bKickXNewX
                .add(new BigDecimal(this.handler.activity.ball.getLat()))
                .doubleValue();
        GetThrowBallActivity2.kickY = bKickYNewY
                .add(new BigDecimal(this.handler.activity.ball.getLng()))
                .doubleValue();

        final LatLng point = new LatLng(GetThrowBallActivity2.kickX,
                GetThrowBallActivity2.kickY);
        ThrowBallHandler.reverseGeoCode(point, new KickGeoResultListener(this));
    }
}
