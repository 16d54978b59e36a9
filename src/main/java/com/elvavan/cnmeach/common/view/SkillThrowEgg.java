/*
 * Moves three egg groups across the view between two avatars, then drives shake and slide
 * follow-up movements. setAvatars stores the sound flag, loads both avatar URLs and calls
 * throwEggs. throwEggs starts each egg's group layout on a staggered translation and scales both
 * avatars. Each throw hands its egg views and end position to a listener object. shakeView and
 * slideView are package-private builders for later movements, and shakeView plays the sound. reset
 * hides both avatars and all six egg images.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

public class SkillThrowEgg extends RelativeLayout {

	private RelativeLayout eggLayout1, eggLayout2, eggLayout3;

	private ImageView eggFrom1, eggTo1, eggFrom2, eggTo2, eggFrom3, eggTo3;
	private Button startButton;
	private NetworkedCacheableImageView fromAvatar, toAvatar;
	private MediaPlayer player = null;
	/**
	 * Set to 3 by every throwEgg call; package-private so other classes in this package can read
	 * and change it.
	 */
	int eggsLeft = 3;
	private boolean soundEnabled = true;

	public SkillThrowEgg(Context context) {
		super(context);
		initViews(context);
	}

	public SkillThrowEgg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkillThrowEgg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(final Context context) {
		inflate(context, R.layout.skill_throw_egg, this);

		eggLayout1 = (RelativeLayout) findViewById(R.id.rl_egg_1);
		eggFrom1 = (ImageView) findViewById(R.id.iv_egg_from_1);
		eggTo1 = (ImageView) findViewById(R.id.iv_egg_to_1);

		eggLayout2 = (RelativeLayout) findViewById(R.id.rl_egg_2);
		eggFrom2 = (ImageView) findViewById(R.id.iv_egg_from_2);
		eggTo2 = (ImageView) findViewById(R.id.iv_egg_to_2);

		eggLayout3 = (RelativeLayout) findViewById(R.id.rl_egg_3);
		eggFrom3 = (ImageView) findViewById(R.id.iv_egg_from_3);
		eggTo3 = (ImageView) findViewById(R.id.iv_egg_to_3);

		startButton = (Button) findViewById(R.id.btn_start);
		startButton.setOnClickListener(new SkillThrowEggClickListener(this));

		fromAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_from_avatar);
		toAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_to_avatar);
	}

	public void throwEggs() {
		// throw the three eggs one second apart
		throwEgg(eggLayout1, eggFrom1, eggTo1, 0.2f, 0.4f, .3f, .1f, 0);
		// Deltas are fractions of the parent size. With a 1000 px wide parent, this egg group
		// starts 200 px right and ends 600 px right, moving up from 30% to 10% of the parent
		// height.
		throwEgg(eggLayout2, eggFrom2, eggTo2, 0.2f, 0.6f, .3f, .1f, 1000);
		throwEgg(eggLayout3, eggFrom3, eggTo3, 0.2f, 0.5f, .3f, .05f, 2000);
		animateAvatar(fromAvatar);
		animateAvatar(toAvatar);
	}

	final void reset() {
		fromAvatar.setVisibility(View.INVISIBLE);
		toAvatar.setVisibility(View.INVISIBLE);
		fromAvatar.clearAnimation();
		toAvatar.clearAnimation();
		eggFrom1.setVisibility(View.INVISIBLE);
		eggTo1.setVisibility(View.INVISIBLE);
		eggFrom2.setVisibility(View.INVISIBLE);
		eggTo2.setVisibility(View.INVISIBLE);
		eggFrom3.setVisibility(View.INVISIBLE);
		eggTo3.setVisibility(View.INVISIBLE);
	}

	public void setAvatars(String fromAvatarUrl, String toAvatarUrl,
			boolean playSound) {
		soundEnabled = playSound;
		fromAvatar.loadImage(fromAvatarUrl, App.avatarLoadOption);
		toAvatar.loadImage(toAvatarUrl, App.avatarLoadOption);
		throwEggs();
	}

	private void throwEgg(RelativeLayout eggLayout, ImageView eggFrom,
			ImageView eggTo, float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta, int delay) {
		eggsLeft = 3;
		// Clearing first lets a repeated throw restart from its start position instead of staying
		// at the previous fillAfter end point.
		eggLayout.clearAnimation();
		eggFrom.clearAnimation();
		eggTo.clearAnimation();
		// first set the appropriate eggs to visible
		eggFrom.setVisibility(View.VISIBLE);
		// During the flight only the start image shows; the end image stays hidden here.
		eggTo.setVisibility(View.INVISIBLE);

		TranslateAnimation translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, fromXDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, toXDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, fromYDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, toYDelta);
		translate.setDuration(300);
		// The offset delays each 300 ms flight, so all three start together but finish at 300,
		// 1300 and 2300 ms.
		translate.setStartOffset(delay);
		translate.setFillAfter(true);
		// The listener receives both egg images, the group layout and this throw's end deltas.
		translate.setAnimationListener(new SkillThrowEggThrowListener(this,
				eggFrom, eggTo, eggLayout, toXDelta, toYDelta));
		eggLayout.startAnimation(translate);
	}

	private void animateAvatar(View avatarView) {
		avatarView.setVisibility(View.VISIBLE);
		// The pivot is in absolute pixels here, so each avatar grows from 0.8 to 1.4 times its
		// size about its top-left corner and keeps that size through fillAfter.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.4f, 0.8f, 1.4f,
				0.5f, 0.5f);
		scaleAnim.setDuration(800);
		scaleAnim.setFillAfter(true);
		scaleAnim.setAnimationListener(new SkillThrowEggAvatarListener(this));
		avatarView.startAnimation(scaleAnim);
	}

	final void shakeView(final View view, float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta) {
		TranslateAnimation translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, fromXDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, toXDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, fromYDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, toYDelta);
		// CycleInterpolator(1) runs one sine wave over the 200 ms, so the view swings around its
		// start offset and ends back there.
		translate.setInterpolator(new CycleInterpolator(1));
		translate.setDuration(200);
		translate.setFillAfter(true);
		// The sound starts together with the shake, not when it ends.
		playSound();
		// Only the start Y delta is passed on; the end Y value is not given to the listener.
		translate.setAnimationListener(new SkillThrowEggShakeListener(this,
				view, fromXDelta, toXDelta, fromYDelta));
		view.startAnimation(translate);
	}

	final void slideView(final View view, float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta) {
		TranslateAnimation translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, fromXDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, toXDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, fromYDelta,
				TranslateAnimation.RELATIVE_TO_PARENT, toYDelta);
		// The view waits 500 ms and then travels for 700 ms, so it reaches the end 1200 ms after
		// the call and stays there through fillAfter.
		translate.setStartOffset(500);
		translate.setDuration(700);
		translate.setFillAfter(true);
		translate.setAnimationListener(new SkillThrowEggSlideListener(this));
		view.startAnimation(translate);
	}

	private void playSound() {
		if (soundEnabled && App.soundEffectsOn && !App.isMuted) {
			// Any exception while creating or starting playback is swallowed, so a sound failure
			// leaves the animation running silently.
			try {
				// A new player is made on every call, and the field keeps only the latest one. The
				// completion listener releases each player when its sound ends.
				player = MediaPlayer.create(getContext(),
						R.raw.skill_throw_egg);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			} catch (Exception e) {
			}
		}
	}
}
