/*
 * Runs a greeting scene with two avatars, a background, a greeting image and a set of heart
 * images. setAvatars loads two avatar URLs and gives a third avatar view a local translucent
 * drawable. startAnimations fades the background in at once and posts two runnables, one after 3 s
 * and one after 4 s. Each play method makes its view visible, attaches a listener that holds this
 * view and starts a set built by one of the create methods. Each of those sets has a random
 * duration and a linear interpolator. hideAll stops every animation and removes every image view
 * from the layout.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

import java.util.Random;

public class SkillSayHello extends RelativeLayout {

	private NetworkedCacheableImageView sheAvatar, meAvatar, testAvatar;
	private ImageView hiBackground;
	/**
	 * Package-private so other classes in this package can reach the greeting image and heart
	 * views directly.
	 */
	ImageView hiImage, heart1, heart2, heart4,
			heart4Alt, heart5, heart6, heart7, heart8, heart9, heart10,
			heart11, heart12, heart13, heart14, heart15, heart16, heart17,
			heart18, heart19, heart20, heart21;

	private boolean running = true;

	public SkillSayHello(Context context) {
		super(context);
		initViews(context);
	}

	public SkillSayHello(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkillSayHello(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.skill_say_hello, this);

		sheAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_she);
		meAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_me);
		testAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_test);

		hiBackground = (ImageView) findViewById(R.id.iv_hi_bg);
		hiImage = (ImageView) findViewById(R.id.iv_hi);

		heart1 = (ImageView) findViewById(R.id.iv_heart1);
		heart2 = (ImageView) findViewById(R.id.iv_heart2);
		heart4 = (ImageView) findViewById(R.id.iv_heart4);
		heart4Alt = (ImageView) findViewById(R.id.iv_heart4);
		heart5 = (ImageView) findViewById(R.id.iv_heart5);
		heart6 = (ImageView) findViewById(R.id.iv_heart6);
		heart7 = (ImageView) findViewById(R.id.iv_heart7);
		heart8 = (ImageView) findViewById(R.id.iv_heart8);
		heart9 = (ImageView) findViewById(R.id.iv_heart9);
		heart10 = (ImageView) findViewById(R.id.iv_heart10);
		heart11 = (ImageView) findViewById(R.id.iv_heart11);
		heart12 = (ImageView) findViewById(R.id.iv_heart12);
		heart13 = (ImageView) findViewById(R.id.iv_heart13);
		heart14 = (ImageView) findViewById(R.id.iv_heart14);
		heart15 = (ImageView) findViewById(R.id.iv_heart15);
		heart16 = (ImageView) findViewById(R.id.iv_heart16);
		heart17 = (ImageView) findViewById(R.id.iv_heart17);
		heart18 = (ImageView) findViewById(R.id.iv_heart18);
		heart19 = (ImageView) findViewById(R.id.iv_heart19);
		heart20 = (ImageView) findViewById(R.id.iv_heart20);
		heart21 = (ImageView) findViewById(R.id.iv_heart21);
	}

	public void setAvatars(String selfAvatar, String fromAvatar) {
		// This third avatar view gets a local drawable instead of a URL load.
		testAvatar
				.setImageResource(R.drawable.translucent_background);
		meAvatar.loadImage(selfAvatar, App.avatarLoadOption);
		sheAvatar.loadImage(fromAvatar, App.avatarLoadOption);
	}

	public void startAnimations() {
		playAnimationSet(hiBackground, createFadeSet());
		// Each Handler binds to the calling thread's Looper, and both delays count from this call,
		// so the second runnable fires about one second after the first.
		new Handler().postDelayed(new SkillSayHelloFirstDelay(this), 3000);

		new Handler().postDelayed(new SkillSayHelloSecondDelay(this), 4000);
	}

	public void hideAll() {
		// Clearing first stops the sets built with INFINITE repeats; GONE then hides each view and
		// also frees its space in the layout.
		hiBackground.clearAnimation();
		hiImage.clearAnimation();
		heart1.clearAnimation();
		heart2.clearAnimation();
		heart4.clearAnimation();
		heart4Alt.clearAnimation();
		heart5.clearAnimation();
		heart6.clearAnimation();
		heart7.clearAnimation();
		heart8.clearAnimation();
		heart9.clearAnimation();
		heart10.clearAnimation();
		heart11.clearAnimation();
		heart12.clearAnimation();
		heart13.clearAnimation();
		heart14.clearAnimation();
		heart15.clearAnimation();
		heart16.clearAnimation();
		heart17.clearAnimation();
		heart18.clearAnimation();
		heart19.clearAnimation();
		heart20.clearAnimation();
		heart21.clearAnimation();

		hiBackground.setVisibility(View.GONE);
		hiImage.setVisibility(View.GONE);
		heart1.setVisibility(View.GONE);
		heart2.setVisibility(View.GONE);
		heart4.setVisibility(View.GONE);
		heart4Alt.setVisibility(View.GONE);
		heart5.setVisibility(View.GONE);
		heart6.setVisibility(View.GONE);
		heart7.setVisibility(View.GONE);
		heart8.setVisibility(View.GONE);
		heart9.setVisibility(View.GONE);
		heart10.setVisibility(View.GONE);
		heart11.setVisibility(View.GONE);
		heart12.setVisibility(View.GONE);
		heart13.setVisibility(View.GONE);
		heart14.setVisibility(View.GONE);
		heart15.setVisibility(View.GONE);
		heart16.setVisibility(View.GONE);
		heart17.setVisibility(View.GONE);
		heart18.setVisibility(View.GONE);
		heart19.setVisibility(View.GONE);
		heart20.setVisibility(View.GONE);
		heart21.setVisibility(View.GONE);
	}

	private void playAnimationSet(View view, AnimationSet set) {
		// The view is made visible before the set starts, so the fade can be seen.
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new SkillSayHelloFadeListener(this));
		view.startAnimation(set);
	}

	/**
	 * Package-private and final, so other classes in this package can start spins; it differs from
	 * playPulseAnimation only in the listener it attaches.
	 */
	final void playSpinAnimation(View view, AnimationSet set) {
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new SkillSayHelloSpinListener(this));
		view.startAnimation(set);
	}

	final void playPulseAnimation(View view, AnimationSet set) {
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new SkillSayHelloPulseListener(this));
		view.startAnimation(set);
	}

	final AnimationSet createRotateSet() {
		final Random random = new Random();
		// nextInt(1000) gives 0 to 999, so one swing takes 500 to 1499 ms. REVERSE with INFINITE
		// repeats rocks the view between -6 and +6 degrees about its bottom center until the
		// animation is cleared.
		final int duration = random.nextInt(1000) + 500;
		RotateAnimation rotate;
		// Passing true makes the set share its own interpolator with its children, so the linear
		// interpolator set below governs the rotation.
		final AnimationSet set = new AnimationSet(true);
		rotate = new RotateAnimation(-6f, +6f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1f);
		rotate.setDuration(duration);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setRepeatMode(Animation.REVERSE);
		set.addAnimation(rotate);

		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	final AnimationSet createScaleSet() {
		final Random random = new Random();
		// 3000 plus 0 to 1499 gives 3000 to 4499 ms per cycle. The view scales from half to 1.5
		// times its size, anchored at its bottom-right corner, and the default RESTART mode jumps
		// back to 0.5 on each repeat.
		final int duration = random.nextInt(1500) + 3000;
		Animation scale;
		final AnimationSet set = new AnimationSet(true);
		scale = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		scale.setDuration(duration);
		scale.setRepeatCount(Animation.INFINITE);
		set.addAnimation(scale);

		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	final AnimationSet createGrowSet() {
		final Random random = new Random();
		// Same shape as createScaleSet but it reaches 2.5 times the size, with 3000 to 3999 ms per
		// cycle; for example, nextInt returning 250 gives 3250 ms.
		final int duration = random.nextInt(1000) + 3000;
		Animation scale;
		final AnimationSet set = new AnimationSet(true);
		scale = new ScaleAnimation(0.5f, 2.5f, 0.5f, 2.5f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		scale.setDuration(duration);
		scale.setRepeatCount(Animation.INFINITE);
		set.addAnimation(scale);

		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	private AnimationSet createFadeSet() {
		final Random random = new Random();
		// A single fade from transparent to opaque over 3000 to 4499 ms. Repeat count 0 plays it
		// once, unlike the repeating sets above.
		final int duration = random.nextInt(1500) + 3000;
		Animation scale;
		final AnimationSet set = new AnimationSet(true);
		scale = new AlphaAnimation(0f, 1f);
		scale.setDuration(duration);
		scale.setRepeatCount(0);
		set.addAnimation(scale);

		set.setInterpolator(new LinearInterpolator());
		return set;
	}
}
