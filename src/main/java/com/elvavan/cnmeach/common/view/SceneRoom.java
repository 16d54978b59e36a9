/*
 * Shows a room scene with frame-animated eyes and a tweened light, and plays one audio file
 * through a lazily created AudioPlayer. Each audio method checks that the player exists and is in
 * the right state before stopping, restarting, pausing or resuming it. Hiding the view with GONE
 * stops playback, and release clears the background and drops the player so the next playAudio
 * builds a new one. The countdown works like the other scenes: a visible image ticked each second
 * by a scheduled runnable. The player callbacks this class receives are all empty.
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
import com.elvavan.cnmeach.common.util.audio.player.AudioPlayer;
import com.elvavan.cnmeach.common.util.audio.player.AudioPlayerListener;
import com.elvavan.cnmeach.common.util.audio.receipt.AudioErrorType;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SceneRoom extends BaseSceneView implements AudioPlayerListener  {
	ImageView lightingView;
	private ImageView girlEyeView,boyEyeView;
	private AnimationDrawable boyEyeAnimation;
	private AnimationDrawable girlEyeAnimation;

	Animation lightAnimation;
	/**
	 * Bound at field initialisation to the constructing thread's Looper.
	 */
	Handler frameHandler = new RoomHandler(this);

	public SceneRoom(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public SceneRoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public SceneRoom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	@Override
	protected void initViews() {
		inflate(context, R.layout.view_scene_room, this);
		backgroundView = (NetworkedCacheableImageView) this.findViewById(R.id.bg_icon);
		countdownView = (ImageView) this.findViewById(R.id.iv_countdown);
		girlEyeView = (ImageView) this.findViewById(R.id.iv_girl_eye);
		boyEyeView = (ImageView) this.findViewById(R.id.iv_boy_eye);
		lightingView = (ImageView) this.findViewById(R.id.iv_lighting);
	}
	
	@Override
	public void startScene() {

		// The room eye resources must be animation-lists for the AnimationDrawable casts to
		// succeed.
		girlEyeView.setImageResource(R.anim.room_girl_eye);
		girlEyeAnimation = (AnimationDrawable) girlEyeView.getDrawable();
		girlEyeAnimation.start();
		
		boyEyeView.setImageResource(R.anim.room_boy_eye);
		boyEyeAnimation = (AnimationDrawable) boyEyeView.getDrawable();
		boyEyeAnimation.start();
		
		lightAnimation = AnimationUtils.loadAnimation(context, R.anim.room_light);
		lightAnimation.setAnimationListener(new RoomLightListener(this));
		lightingView.startAnimation(lightAnimation);
	}

	/**
	 * Created on the first playAudio and reused afterwards. Because the path is only used at
	 * construction, a later call with a different path replays the first file until release clears
	 * the player.
	 */
	private AudioPlayer chatController;

	@Override
	public void playAudio(String audioPath) {
		if (chatController == null) {
			chatController = new AudioPlayer(context, audioPath, App.audioSettings, this);
		}
		
		chatController.play();
	}

	@Override
	public void stopAudio() {
		// Stops only while playing, so a paused player is left paused.
		if(chatController != null && chatController.isPlaying()){
			chatController.stop();
		}
	}

	@Override
	public void startAudio() {
		// Restarts through play only when a player exists and is not already playing.
		if(chatController != null && !chatController.isPlaying()){
			chatController.play();
		}
	}

	@Override
	public void startCountdown() {
		countdownView.setVisibility(View.VISIBLE);
		// Each call replaces the scheduler in the field. Ticks start at once and repeat every
		// second.
		countdownExecutor = Executors.newSingleThreadScheduledExecutor();
		countdownExecutor.scheduleAtFixedRate(new RoomCountdownRunnable(this), 0, 1, TimeUnit.SECONDS);
	}

	@Override
	public boolean isAudioPlaying() {
		// Reports false before the first playAudio and after release.
		return chatController != null ? chatController.isPlaying() : false;
	}

	@Override
	public boolean isAudioPaused() {
		return chatController != null ? chatController.isPaused() : false;
	}

	@Override
	public void pauseAudio() {
		if (chatController != null && chatController.isPlaying()) {
			chatController.pause();
		}
	}

	@Override
	public void resumeAudio() {
		// Resumes only a player that reports itself paused, so calling this while playing or
		// stopped does nothing.
		if (chatController != null && chatController.isPaused()) {
			chatController.resume();
		}
	}
	
	/**
	 * Clears the background and stops and discards the player. The view itself stays usable.
	 */
	public void release(){
		backgroundView.setImageBitmap(null);
		if(chatController != null){
			chatController.stop();
			chatController = null;
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only GONE stops audio, and INVISIBLE leaves it running. The player is kept, so
		// startAudio can play it again.
		if(visibility == View.GONE){
			if(chatController != null){
				chatController.stop();
			}
		}
	}

	@Override
	public ImageView getImageView() {
		// Exposes the background image view.
		return backgroundView;
	}

	@Override
	public void onPlayStart() {

	}

	@Override
	public void onPlayStop() {

	}

	@Override
	public void onPlayPause() {

	}

	@Override
	public void onPlayComplete() {

	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onDurationChanged(int duration) {

	}

	@Override
	public void onErrorMessage(String error) {

	}

	@Override
	public void onPlayResume() {

	}

	@Override
	public void onError(AudioErrorType error) {

	}
	
	/**
	 * The image is loaded from a URL that App.buildImageUrl builds from the given name.
	 */
	public void loadBackground(String img){
		backgroundView.loadImage(App.buildImageUrl(img), 0, false, App.imageOptions);
	}

	@Override
	public void hideCountdown() {
		countdownView.setVisibility(View.GONE);
	}

}
