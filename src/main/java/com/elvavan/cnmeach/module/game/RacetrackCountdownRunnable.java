/*
 * Countdown step for RacetrackActivity that reposts itself. Each run raises the activity's counter
 * and shows the next image, then posts itself on delayHandler one second later. Once the counter
 * passes 3, it hides the countdown view and starts the race.
 */
package com.elvavan.cnmeach.module.game;

import android.view.View;

import com.elvavan.cnmeach.R;

class RacetrackCountdownRunnable implements Runnable {

    final RacetrackActivity activity;

    RacetrackCountdownRunnable(RacetrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 0, runs one to three show the three images a second apart, and the fourth
        // run, counter 4, starts the race.
        activity.countdown++;
        switch (activity.countdown) {
            case 1:// 1
                activity.countdownView.setBackgroundResource(R.drawable.horse_2);
                activity.delayHandler.postDelayed(this, 1000);
                break;
            case 2:// 2
                activity.countdownView.setBackgroundResource(R.drawable.horse_1);
                activity.delayHandler.postDelayed(this, 1000);
                break;
            case 3:// go
                activity.countdownView.setBackgroundResource(R.drawable.horse_go);
                activity.delayHandler.postDelayed(this, 1000);
                break;
            case 0:
                break;
            default:
                activity.countdownView.setVisibility(View.GONE);
                activity.startRace();
                break;
        }
    }

}
