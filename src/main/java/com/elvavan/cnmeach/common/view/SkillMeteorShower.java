/*
 * Plays a meteor shower over two network-loaded avatars. start does everything at once: it plays
 * the sound, scales both avatars up, makes four stars and two backgrounds twinkle, and sends
 * twelve meteors across, each set with its own random duration. Nothing is scheduled on a Handler.
 * What follows depends on the attached listeners: ScaleEndListener for the avatars,
 * MeteorEndListener for the stars and backgrounds, and a MeteorListener holding each meteor view.
 * setImages should fill the avatars before start.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

import java.util.Random;

public class SkillMeteorShower extends RelativeLayout {
	private ImageView star1, star2, star3, star4, bg1, bg2;
	private ImageView meteor1, meteor2, meteor3, meteor4, meteor5, meteor6,
			meteor7, meteor8, meteor9, meteor10, meteor11, meteor12;
	private NetworkedCacheableImageView sheImage, meImage;
	private NetworkedCacheableImageView testImage;
	private MediaPlayer player = null;
	/**
	 * Holds start's sound flag, which playSound checks together with App.soundOn and
	 * App.silentMode.
	 */
	private boolean enabled = true;

	public SkillMeteorShower(Context context) {
		super(context);
		initViews(context);
	}

	public SkillMeteorShower(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkillMeteorShower(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflating into this view makes the layout's children searchable by the lookups below; an
		// id missing from the layout leaves its field null.
		View.inflate(context, R.layout.skill_meteor_shower, this);
		sheImage = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_she);
		meImage = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_me);
		testImage = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_test);
		star1 = (ImageView) findViewById(R.id.iv_star1);
		star2 = (ImageView) findViewById(R.id.iv_star2);
		star3 = (ImageView) findViewById(R.id.iv_star3);
		star4 = (ImageView) findViewById(R.id.iv_star4);
		bg1 = (ImageView) findViewById(R.id.iv_bg1);
		bg2 = (ImageView) findViewById(R.id.iv_bg2);
		meteor1 = (ImageView) findViewById(R.id.iv_meteor1);
		meteor2 = (ImageView) findViewById(R.id.iv_meteor2);
		meteor3 = (ImageView) findViewById(R.id.iv_meteor3);
		meteor4 = (ImageView) findViewById(R.id.iv_meteor4);
		meteor5 = (ImageView) findViewById(R.id.iv_meteor5);
		meteor6 = (ImageView) findViewById(R.id.iv_meteor6);
		meteor7 = (ImageView) findViewById(R.id.iv_meteor7);
		meteor8 = (ImageView) findViewById(R.id.iv_meteor8);
		meteor9 = (ImageView) findViewById(R.id.iv_meteor9);
		meteor10 = (ImageView) findViewById(R.id.iv_meteor10);
		meteor11 = (ImageView) findViewById(R.id.iv_meteor11);
		meteor12 = (ImageView) findViewById(R.id.iv_meteor12);
	}

	public void setImages(String imageMe, String imageShe) {
		testImage.setImageResource(R.drawable.translucent_background);
		meImage.loadImage(imageMe, App.displayOptions);
		sheImage.loadImage(imageShe, App.displayOptions);
	}

	public void start(boolean soundOn) {
		// The flag is set before playSound reads it, so each run uses the flag from that call.
		enabled = soundOn;
		playSound();
		playScaleIn(meImage);
		playScaleIn(sheImage);
		playStarSet(star1, createAlphaSet());
		playStarSet(star2, createAlphaSet());
		playStarSet(star3, createAlphaSet());
		playStarSet(star4, createAlphaSet());
		playStarSet(bg1, createAlphaSet());
		playStarSet(bg2, createAlphaSet());
		// Each meteor gets a fresh set, so its random duration is chosen separately and the
		// meteors fall out of step.
		playMeteorSet(meteor1, createMeteorSet());
		playMeteorSet(meteor2, createMeteorSet());
		playMeteorSet(meteor3, createMeteorSet());
		playMeteorSet(meteor4, createMeteorSet());
		playMeteorSet(meteor5, createMeteorSet());
		playMeteorSet(meteor6, createMeteorSet());
		playMeteorSet(meteor7, createMeteorSet());
		playMeteorSet(meteor8, createMeteorSet());
		playMeteorSet(meteor9, createMeteorSet());
		playMeteorSet(meteor10, createMeteorSet());
		playMeteorSet(meteor11, createMeteorSet());
		playMeteorSet(meteor12, createMeteorSet());

	}

	private void playStarSet(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new MeteorEndListener(this));
		v.startAnimation(set);
	}

	private void playMeteorSet(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new MeteorListener(this, v));
		v.startAnimation(set);
	}

	private AnimationSet createAlphaSet() {
		// The child fades from 0 to 1 over 500 to 1499 ms, with five repeats in REVERSE mode so
		// that it fades in and out again.
		int rand = (new Random().nextInt(1000)) + 500;
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(rand);
		aa.setRepeatCount(5);
		aa.setRepeatMode(Animation.REVERSE);
		set.addAnimation(aa);
		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	private AnimationSet createMeteorSet() {
		int rand = (new Random().nextInt(1000)) + 1000;
		AnimationSet set = new AnimationSet(true);
		// The deltas are raw pixels: x goes from +100 to -700 and y from 0.1 to 700, a down-left
		// diagonal of about 800 by 700 px that is not scaled for density. Each set lasts between
		// 1000 and 1999 ms, with four repeats on the child.
		TranslateAnimation ta = new TranslateAnimation(100, -700, 0.1f, 700);
		ta.setDuration(rand);
		ta.setRepeatCount(4);
		set.addAnimation(ta);
		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	private void playSound() {
		if (enabled) {
			if (App.soundOn && !App.silentMode) {
				try {
					// The old player is released and nulled first. If create then fails and start
					// throws, the empty catch leaves the show silent.
					if (player != null) {
						player.release();
						player = null;
					}
					player = MediaPlayer.create(getContext(),
							R.raw.meteor_shower);
					player.start();
				} catch (Exception e) {
				}
			}

		}
	}

	private void playScaleIn(View v) {
		v.setVisibility(View.VISIBLE);
		// This constructor takes absolute pixel pivots, so (0.5, 0.5) anchors the growth from 0.8
		// to 1.4 at the view's top-left corner, not its center. fillAfter holds the 1.4 scale once
		// the 800 ms animation ends.
		ScaleAnimation sa = new ScaleAnimation(0.8f, 1.4f, 0.8f, 1.4f, 0.5f, 0.5f);
		sa.setDuration(800);
		sa.setFillAfter(true);
		sa.setAnimationListener(new ScaleEndListener(this));
		v.startAnimation(sa);
	}

}
