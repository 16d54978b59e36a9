/*
 * Shows a looping paddy-field scene: a frame-by-frame seedling animation plus tweened cloud and
 * leaf animations, whose listeners receive this scene. startScene starts the seedlings, cloud and
 * first leaves. The second and third leaf animations only get their listeners attached here.
 * startCountdown shows the countdown image and runs a runnable every second on a single-thread
 * scheduler, and hideCountdown removes the image from the layout. Audio methods do nothing, and
 * the background comes from a URL built by App.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ScenePaddy extends BaseSceneView {
	ImageView leavesView1;
	ImageView leavesView2;
	ImageView leavesView3;
	ImageView cloudView;
	private AnimationDrawable seedlingsAnimation;
	private ImageView seedlingsView;
	
	Animation leavesAnimation1;
	Animation leavesAnimation2;
	Animation leavesAnimation3;
	Animation cloudAnimation;
	/**
	 * Created at field initialisation, so it binds to the Looper of the thread constructing the
	 * view.
	 */
	Handler frameHandler = new PaddyHandler(this);

	public ScenePaddy(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ScenePaddy(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public ScenePaddy(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	@Override
	protected void initViews() {
		inflate(context, R.layout.view_scene_paddy, this);
		backgroundView = (NetworkedCacheableImageView) this.findViewById(R.id.bg_icon);
		countdownView = (ImageView) this.findViewById(R.id.iv_countdown);
		seedlingsView = (ImageView) this.findViewById(R.id.iv_paddy_seedlings);
		leavesView1 = (ImageView) this.findViewById(R.id.iv_paddy_leaves1);
		leavesView2 = (ImageView) this.findViewById(R.id.iv_paddy_leaves2);
		leavesView3 = (ImageView) this.findViewById(R.id.iv_paddy_leaves3);
		cloudView = (ImageView) this.findViewById(R.id.iv_cloud);
	}
	
	@Override
	public void startScene() {

		// The cast to AnimationDrawable below only holds if this resource is an animation-list;
		// otherwise it throws ClassCastException.
		seedlingsView.setImageResource(R.anim.paddy_seedlings);
		seedlingsAnimation = (AnimationDrawable) seedlingsView.getDrawable();
		seedlingsAnimation.start();
		
		cloudAnimation = AnimationUtils.loadAnimation(context, R.anim.paddy_cloud);
		cloudAnimation.setAnimationListener(new PaddyCloudListener(this));
		cloudView.startAnimation(cloudAnimation);
		
		leavesAnimation1 = AnimationUtils.loadAnimation(context, R.anim.paddy_leaves1);
		leavesAnimation1.setAnimationListener(new PaddyFirstLeavesListener(this));
		leavesView1.startAnimation(leavesAnimation1);
		
		// The other two leaf animations are only prepared here
		leavesAnimation2 = AnimationUtils.loadAnimation(context, R.anim.paddy_leaves2);
		// Passing this lets each listener reach the scene's views and later animations.
		leavesAnimation2.setAnimationListener(new PaddySecondLeavesListener(this));
		
		leavesAnimation3 = AnimationUtils.loadAnimation(context, R.anim.paddy_leaves3);
		leavesAnimation3.setAnimationListener(new PaddyThirdLeavesListener(this));
	}

	@Override
	public void playAudio(String audioPath) {
		
	}

	@Override
	public void stopAudio() {

	}

	@Override
	public void startAudio() {

	}

	@Override
	public void startCountdown() {
		countdownView.setVisibility(View.VISIBLE);
		// Each call creates a new scheduler and overwrites the field. The initial delay of 0 makes
		// the first tick immediate, then one tick follows per second on that scheduler's thread.
		countdownExecutor = Executors.newSingleThreadScheduledExecutor();
		countdownExecutor.scheduleAtFixedRate(new PaddyCountdownRunnable(this), 0, 1, TimeUnit.SECONDS);
	}

	@Override
	public boolean isAudioPlaying() {
		return false;
	}

	@Override
	public boolean isAudioPaused() {
		return false;
	}

	@Override
	public void pauseAudio() {

	}

	@Override
	public void resumeAudio() {

	}
	
	public void clearBackground(){
		// Drops the current image, for example before loading a new background.
		backgroundView.setImageBitmap(null);
	}
	
	public void loadBackground(String img){
		backgroundView.loadImage(App.buildImageUrl(img), 0, false, App.imageOptions);
	}

	@Override
	public void hideCountdown() {
		// GONE also frees the countdown's layout space, unlike INVISIBLE.
		countdownView.setVisibility(View.GONE);
	}

}
