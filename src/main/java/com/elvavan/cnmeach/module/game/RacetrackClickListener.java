/*
 * Click handler for RacetrackActivity that routes each view id to one activity action: tab ids
 * switch tabs, bet image ids select a bet, close finishes the activity, and other ids are ignored.
 */
package com.elvavan.cnmeach.module.game;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.alutils.ClickListener;

class RacetrackClickListener extends ClickListener {

    final RacetrackActivity activity;

    RacetrackClickListener(RacetrackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.home:
            case R.id.detail:
            case R.id.rank:
                // Any exception from switching tabs is caught and dropped here, so it never leaves
                // the click callback.
                try {
                    activity.switchTab(view.getId());
                } catch (Exception e) {

                }
                break;
            case R.id.bet_img1:
            case R.id.bet_img2:
            case R.id.bet_img3:
                activity.selectBet(view.getId());
                break;
            case R.id.close:
                activity.finish();
                break;
        }
    }
}
