/*
 * Plays a timed fireworks show over two network-loaded avatar images, using nine flame and
 * firework image pairs taken from the inflated layout. start launches the first flame at once and
 * posts eight task objects, each given this view, at fixed delays from 1 s to 13 s measured from
 * that same call. Each play method makes a view visible, attaches a listener that holds this view
 * and the animated view, and starts an animation set. The numbered play methods differ only in the
 * listener class they attach. The flame and firework fields are package-visible, and setImages
 * fills the avatars before start.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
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

public class SkillFireworks extends RelativeLayout {

	/**
	 * Avatar views filled by setImages through the shared App display options.
	 */
	private NetworkedCacheableImageView sheImage, meImage;
	private NetworkedCacheableImageView testImage;
	private String TAG = "SkillFireworks";

	private ImageView flame1;
	ImageView fireworks1;
	ImageView fireworks2;
	/**
	 * Each playSound releases the previous player and creates a new one, so one start holds at
	 * most one player here.
	 */
	private MediaPlayer player = null;
	/**
	 * Copied from start's argument before playSound runs, so sound for each run follows the flag
	 * of that call; App.soundOn and App.silentMode must also allow it.
	 */
	private boolean enabled = true;

	public SkillFireworks(Context context) {
		super(context);
		initViews(context);
	}

	public SkillFireworks(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkillFireworks(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflating with this as the root attaches the layout's children to this view, so the
		// findViewById lookups below can find them; an id missing from the layout leaves its field
		// null.
		View.inflate(context, R.layout.skill_fireworks, this);
		sheImage = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_she);
		meImage = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_me);
		testImage = (NetworkedCacheableImageView) findViewById(R.id.iv_anim_test);
		flame1 = (ImageView) findViewById(R.id.iv_flame1);
		fireworks1 = (ImageView) findViewById(R.id.iv_fireworks1);
		flame2 = (ImageView) findViewById(R.id.iv_flame2);
		fireworks2 = (ImageView) findViewById(R.id.iv_fireworks2);
		flame3 = (ImageView) findViewById(R.id.iv_flame3);
		fireworks3 = (ImageView) findViewById(R.id.iv_fireworks3);
		flame4 = (ImageView) findViewById(R.id.iv_flame4);
		fireworks4 = (ImageView) findViewById(R.id.iv_fireworks4);
		flame5 = (ImageView) findViewById(R.id.iv_flame5);
		fireworks5 = (ImageView) findViewById(R.id.iv_fireworks5);
		flame6 = (ImageView) findViewById(R.id.iv_flame6);
		fireworks6 = (ImageView) findViewById(R.id.iv_fireworks6);
		flame7 = (ImageView) findViewById(R.id.iv_flame7);
		fireworks7 = (ImageView) findViewById(R.id.iv_fireworks7);
		flame8 = (ImageView) findViewById(R.id.iv_flame8);
		fireworks8 = (ImageView) findViewById(R.id.iv_fireworks8);
		flame9 = (ImageView) findViewById(R.id.iv_flame9);
		fireworks9 = (ImageView) findViewById(R.id.iv_fireworks9);
	}

	public void setImages(String imageMe, String imageShe) {
		// The test view is given a translucent drawable, and the two avatars are loaded from the
		// given image strings.
		testImage.setImageResource(R.drawable.translucent_background);
		meImage.loadImage(imageMe, App.displayOptions);
		sheImage.loadImage(imageShe, App.displayOptions);
	}

	/**
	 * Every delay is counted from this call, not from the previous stage, so the second flame
	 * fires at 1000 ms and the hide task at 13000 ms however long the random durations run. Each
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, normally the UI thread.
	 */
	public void start(boolean soundOn) {
		enabled = soundOn;
		playFlame(flame1, createTranslateSet());
		new Handler().postDelayed(new FireworkSecondFlameTask(this), 1000);
		new Handler().postDelayed(new FireworkThirdFlameTask(this), 1500);
		new Handler().postDelayed(new FireworkFourthFlameTask(this), 4000);
		new Handler().postDelayed(new FireworkFifthFlameTask(this), 4500);
		new Handler().postDelayed(new FireworkSixthFlameTask(this), 6000);
		new Handler().postDelayed(new FireworkLastFlamesTask(this), 8000);
		new Handler().postDelayed(new FireworkLastBurstsTask(this), 10500);
		new Handler().postDelayed(new FireworkHideTask(this), 13000);
		playSound();
	}

	/**
	 * Like the numbered play methods below but with FlameFirstFireworkListener. start uses it only
	 * for flame1.
	 */
	private void playFlame(View v, AnimationSet set) {
		// The view is made visible before the animation starts so that the flame shows while it
		// moves.
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FlameFirstFireworkListener(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFlameOne(View v, AnimationSet set) {
		// Same steps as playFlame, but FlameSecondFireworkListener is attached, so the set ending
		// here hands control to that listener's follow-up.
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FlameSecondFireworkListener(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFireworkOne(View v, AnimationSet set) {
		// The firework variants attach the FireworkListener class with the matching number; apart
		// from that they match the flame methods.
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FireworkListener1(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFlameTwo(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FlameThirdFireworkListener(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFireworkTwo(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FireworkListener2(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFlameThree(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FlameFourthFireworkListener(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFireworkThree(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FireworkListener3(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFlameFour(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FlameFifthFireworkListener(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFireworkFour(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FireworkListener4(this, v));
		v.startAnimation(set);
	}

	/* package */final void playFlameFive(View v, AnimationSet set) {
		v.setVisibility(View.VISIBLE);
		set.setAnimationListener(new FlameSixthFireworkListener(this, v));
		v.startAnimation(set);
	}

	/**
	 * The duration is nextInt(1000) + 1000, so it falls between 1000 and 1999 ms. The scale runs
	 * from 0.5 to 1.4 about the view's bottom-right corner (RELATIVE_TO_SELF 1.0). A 100 px view
	 * starts 50 px wide and ends 140 px wide, with that corner held still. No fill-after is set,
	 * so the view returns to its laid-out size when the animation ends.
	 */
	final AnimationSet createScaleSet() {
		int rand = (new Random().nextInt(1000)) + 1000;
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation sc = new ScaleAnimation(0.5f, 1.4f, 0.5f, 1.4f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		sc.setDuration(rand);
		sc.setRepeatCount(0);
		set.addAnimation(sc);
		// The set shares its interpolator (constructed with true), so this linear interpolator
		// also drives the child animation.
		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	/**
	 * The duration falls between 500 and 1499 ms. The view rises 300 raw pixels (toYDelta -300)
	 * with no density scaling, so the distance on screen is smaller on denser displays.
	 */
	final AnimationSet createTranslateSet() {
		int rand = (new Random().nextInt(1000)) + 500;
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -300);
		ta.setDuration(rand);
		ta.setRepeatCount(0);
		set.addAnimation(ta);
		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	/**
	 * These package-visible flame and firework fields are assigned in initViews along with the
	 * ones declared above.
	 */
	ImageView flame2;
	ImageView fireworks3;
	ImageView flame3;
	ImageView fireworks4;
	ImageView flame4;
	ImageView fireworks5;
	ImageView flame5;
	ImageView fireworks6;
	ImageView flame6;
	ImageView fireworks7;
	ImageView flame7;
	ImageView fireworks8;
	ImageView flame8;
	ImageView fireworks9;
	ImageView flame9;

	private void playSound() {
		if (enabled) {
			// Sound plays only when the caller's flag, App.soundOn and the absence of
			// App.silentMode all allow it.
			if (App.soundOn && !App.silentMode) {
				try {
					if (player != null) {
						player.release();
					}
					// If create returns null, the next call throws, the empty catch swallows the
					// error, and the animation runs without sound.
					player = MediaPlayer.create(getContext(), R.raw.fire);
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
}
