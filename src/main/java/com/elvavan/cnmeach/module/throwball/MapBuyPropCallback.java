package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.os.Message;

import net.dalrira.BuyPrivilegeResult;
import net.dalrira.HttpResultWrap;

/**
 * Handles the result of an HTTP transaction to buy a user prop.
 */
class MapBuyPropCallback implements net.calnovan.HttpDataAsynHelper.HttpDataCallback
{
    /**
     * Outer class instance.
     */
    final ThrowBallMapActivity activity;

    /**
     * prop ID.
     */
    final String propId;

    /**
     * Constructor.
     * @param activity The outer class instance.
     * @param propId The user prop ID.
     */
    MapBuyPropCallback(final ThrowBallMapActivity activity, final String propId) {
        this.activity = activity;
        this.propId = propId;
    }

    @Override
    public void onBundle(final Bundle b) {
        // Intentionally empty.
    }

    /**
     * Transport errors post nothing, so the handler gets neither 105 nor 106 for this purchase.
     */
    @Override
    public void onError(final Exception e) {
        // Intentionally empty.
    }

    /**
     * Code 200 posts message 105 with the prop ID in obj. Any other code posts an empty 106, so
     * the failure message never carries an ID.
     */
    @Override
    public void onResult(final HttpResultWrap result) {
        final BuyPrivilegeResult bpr = (BuyPrivilegeResult) result;
        if (result.getResultCode() == 200) {
            // Successfully bought the user prop.
            final Message m = this.activity.handler.obtainMessage();
            m.obj = this.propId;
            m.what = 105;
            this.activity.handler.sendMessage(m);
        } else {
            // Failed to buy the prop.
            this.activity.handler.sendEmptyMessage(106);
        }
    }

}
