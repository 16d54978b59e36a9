/*
 * When an animation ends, starts the shared params' animation on its view a single time. It uses a
 * null view tag as the not-yet-run marker and sets the tag to "stop" afterwards. On every end it
 * also commits false for isFirstShowUserSuperTop to the app settings.
 */
package com.elvavan.cnmeach.common.util;

import android.view.animation.Animation;

import com.elvavan.cnmeach.App;

class FirstShowAnimationListener implements Animation.AnimationListener {
	final OverturnAnimationParams state;

	FirstShowAnimationListener(OverturnAnimationParams state) {
		this.state = state;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if(state.view.getTag() == null){
			state.view.startAnimation(state.animation);
			state.view.setTag("stop");
		}
		App.settings.edit().putBoolean("isFirstShowUserSuperTop", false).commit();
	}
}
