/*
 * Picks the next step when the welcome animation ends by sending a code to the activity's delay
 * handler. The checks run in order and the first match wins: a database update sends 1000 with no
 * delay, a logged-off user or a missing username sends 3, and a known username sends 0, or 4000 on
 * first use.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.App;
import com.nineoldandroids.animation.Animator;

class WelcomeAnimatorListener implements Animator.AnimatorListener{
	private final WelcomeActivity activity;

	WelcomeAnimatorListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (App.isDatabaseUpdate) {
			activity.delayHandler.sendEmptyMessageDelayed(1000, 0);
		} else if (App.isUserLogoff) {
			activity.delayHandler.sendEmptyMessage(3);
		} else if (App.myAccount.getUsername() != null) {
            if (!App.isFirstUse) {
                activity.delayHandler.sendEmptyMessage(0);
            } else {
                activity.delayHandler.sendEmptyMessage(4000);
            }
		} else {
			activity.delayHandler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
