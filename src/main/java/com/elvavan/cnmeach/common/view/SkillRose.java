/*
 * Plays a rose animation between two avatars, using a layout that holds sixteen rose images, a
 * center rose and two network-loaded avatar views. showAvatars stores the sound flag, loads both
 * avatar URLs and calls animateIn. animateIn gives each rose a random tilt and hides it, swings
 * the center rose, scales both avatars and plays a sound. The center and avatar animations attach
 * listener objects that hold this view, and showRosesStaggered queues one delayed post per rose.
 * reset hides the center rose and both avatars and stops their animations; the roses are left as
 * they are.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

import java.util.ArrayList;
import java.util.Collections;

public class SkillRose extends RelativeLayout {

	private ImageView roseCenter, roseImage1, roseImage2, roseImage3,
			roseImage4, roseImage5, roseImage6, roseImage7, roseImage8,
			roseImage9, roseImage10, roseImage11, roseImage12, roseImage13,
			roseImage14, roseImage15, roseImage16;
	private NetworkedCacheableImageView fromAvatar, toAvatar;
	/**
	 * Raw list holding the same sixteen views as the rose fields; every rose loop goes through
	 * this list rather than the fields.
	 */
	private ArrayList roseViews = new ArrayList();
	int roseCount = 16;
	private boolean soundEnabled = true;
	private MediaPlayer player = null;

	public SkillRose(Context context) {
		super(context);
		initViews(context);
	}

	public SkillRose(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkillRose(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(final Context context) {
		inflate(context, R.layout.skill_rose_content, this);

		roseCenter = (ImageView) findViewById(R.id.iv_rose_center);

		roseImage1 = (ImageView) findViewById(R.id.iv_rose_1);
		roseImage2 = (ImageView) findViewById(R.id.iv_rose_2);
		roseImage3 = (ImageView) findViewById(R.id.iv_rose_3);
		roseImage4 = (ImageView) findViewById(R.id.iv_rose_4);
		roseImage5 = (ImageView) findViewById(R.id.iv_rose_5);
		roseImage6 = (ImageView) findViewById(R.id.iv_rose_6);
		roseImage7 = (ImageView) findViewById(R.id.iv_rose_7);
		roseImage8 = (ImageView) findViewById(R.id.iv_rose_8);
		roseImage9 = (ImageView) findViewById(R.id.iv_rose_9);
		roseImage10 = (ImageView) findViewById(R.id.iv_rose_10);
		roseImage11 = (ImageView) findViewById(R.id.iv_rose_11);
		roseImage12 = (ImageView) findViewById(R.id.iv_rose_12);
		roseImage13 = (ImageView) findViewById(R.id.iv_rose_13);
		roseImage14 = (ImageView) findViewById(R.id.iv_rose_14);
		roseImage15 = (ImageView) findViewById(R.id.iv_rose_15);
		roseImage16 = (ImageView) findViewById(R.id.iv_rose_16);

		roseViews.add(roseImage1);
		roseViews.add(roseImage2);
		roseViews.add(roseImage3);
		roseViews.add(roseImage4);
		roseViews.add(roseImage5);
		roseViews.add(roseImage6);
		roseViews.add(roseImage7);
		roseViews.add(roseImage8);
		roseViews.add(roseImage9);
		roseViews.add(roseImage10);
		roseViews.add(roseImage11);
		roseViews.add(roseImage12);
		roseViews.add(roseImage13);
		roseViews.add(roseImage14);
		roseViews.add(roseImage15);
		roseViews.add(roseImage16);

		// Shuffled once per instance, so the reveal order in showRosesStaggered is random for each
		// view but repeats on every replay of that view.
		Collections.shuffle(roseViews);

		fromAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_from_avatar);
		toAvatar = (NetworkedCacheableImageView) findViewById(R.id.iv_to_avatar);
	}

	public void animateIn() {
		roseCount = 16;
		View roseview;
		// randomize the roses
		float rotation;
		for (int i = 0; i < roseViews.size(); i++) {
			roseview = (View) roseViews.get(i);
			// Math.random() is in [0, 1), so each rose is tilted from 0 up to, but not including,
			// 90 degrees.
			rotation = (float) (Math.random() * 90);
			Log.i("test", "test rotation" + rotation);
			roseview.setRotation(rotation);
			roseview.setVisibility(View.INVISIBLE);
		}

		startCenterRotation();
		animateAvatar(fromAvatar);
		animateAvatar(toAvatar);
		playSound();
	}

	public void reset() {
		roseCenter.setVisibility(View.INVISIBLE);
		roseCenter.clearAnimation();
		fromAvatar.setVisibility(View.INVISIBLE);
		toAvatar.setVisibility(View.INVISIBLE);
		fromAvatar.clearAnimation();
		toAvatar.clearAnimation();
	}

	public void showAvatars(String fromAvatarUrl, String toAvatarUrl,
			boolean playSound) {
		// Stored before animateIn, because playSound, reached through animateIn, reads this flag.
		soundEnabled = playSound;
		fromAvatar.loadImage(fromAvatarUrl, App.avatarLoadOption);
		toAvatar.loadImage(toAvatarUrl, App.avatarLoadOption);
		animateIn();

		// Cancels any animation still attached to a rose from an earlier run, leaving all sixteen
		// hidden and still.
		for (int i = 0; i < roseViews.size(); i++) {
			View roseview = (View) roseViews.get(i);
			roseview.clearAnimation();
			roseview.setVisibility(View.INVISIBLE);
		}
	}

	private void startCenterRotation() {
		// Pivot (0, 1) relative to the view is its bottom-left corner. CycleInterpolator(1) runs
		// one sine cycle over 600 ms, so the angle swings away from -8 degrees and comes back to
		// it, and fillAfter holds that final angle.
		RotateAnimation spinAnimation = new RotateAnimation(-8f, 8f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				1f);
		spinAnimation.setInterpolator(new CycleInterpolator(1));
		spinAnimation.setDuration(600);
		spinAnimation.setFillAfter(true);
		spinAnimation.setAnimationListener(new SkillRoseRotateListener(this));
		roseCenter.startAnimation(spinAnimation);
	}

	private void animateAvatar(View avatarView) {
		avatarView.setVisibility(View.VISIBLE);
		// This constructor reads the pivot as absolute pixels, so the avatar grows from 0.8 to 1.4
		// times its size about its top-left corner and stays at 1.4 through fillAfter.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.4f, 0.8f, 1.4f,
				0.5f, 0.5f);
		scaleAnim.setDuration(800);
		scaleAnim.setFillAfter(true);
		scaleAnim.setAnimationListener(new SkillRoseAvatarListener(this));
		avatarView.startAnimation(scaleAnim);
	}

	/**
	 * Package-private so other classes in this package can call it; with sixteen roses the delays
	 * are 0, 100, ..., 1500 ms in shuffled order.
	 */
	final void showRosesStaggered() {
		for (int i = 0; i < roseViews.size(); i++) {
			View view = (View) roseViews.get(i);
			showRoseDelayed(view, i * 100);
		}
	}

	private void showRoseDelayed(View view, int delay) {
		// A new Handler binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread.
		new Handler().postDelayed(new SkillRoseDelayedShow(this, view), delay);
	}

	private void playSound() {
		if (soundEnabled && App.soundEffectsOn && !App.isMuted) {
			try {
				// The previous player is released before a new one is created, so this view holds
				// at most one player. Any exception while creating or starting it is swallowed,
				// and the animation goes on silently.
				if (player != null) {
					player.release();
				}
				player = MediaPlayer.create(getContext(), R.raw.like);
				player.start();
			} catch (Exception e) {
			}
		}
	}
}
