package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.os.Message;

import net.dalrira.BuyPrivilegeResult;
import net.dalrira.HttpResultWrap;

/**
 * Handles the result of an HTTP transaction to buy a user prop.
 */
class BallBuyPropCallback implements net.calnovan.HttpDataAsynHelper.HttpDataCallback
{
    /**
     * Outer class instance.
     */
    final GetThrowBallActivity2 activity;

    /**
     * prop ID.
     */
    final String propId;

    /**
     * Constructor.
     * @param activity The outer class instance.
     * @param propId The user prop ID.
     */
    BallBuyPropCallback(final GetThrowBallActivity2 activity, final String propId) {
        this.activity = activity;
        this.propId = propId;
    }

    @Override
    public void onBundle(final Bundle b) {
        // Intentionally empty.
    }

    @Override
    public void onError(final Exception e) {
        // Intentionally empty.
    }

    /**
     * Code 200 sends 105 with the prop ID in obj, and other codes send an empty 106. Errors send
     * nothing, so neither message arrives.
     */
    @Override
    public void onResult(final HttpResultWrap result) {
        final BuyPrivilegeResult bpr = (BuyPrivilegeResult) result;
        if (result.getResultCode() == 200) {
            final Message m = this.activity.handler.obtainMessage();
            m.obj = this.propId;
            m.what = 105;
            this.activity.handler.sendMessage(m);
        } else {
            this.activity.handler.sendEmptyMessage(106);
        }
    }
}
