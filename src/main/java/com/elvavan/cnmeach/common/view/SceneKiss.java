/*
 * Runs a timed kiss animation over two avatar images, a mouth image and five kiss images inflated
 * from a layout. startScene posts a start runnable after 500 ms, and playKissAnimation lays out
 * the whole timeline: effects on the avatars and mouth, fifteen generated heart views, and
 * runnables posted at fixed delays. Shared data travels through view tags. The mouth view carries
 * its target point, and each heart carries its float offset, both as int arrays. The audio and
 * countdown hooks are all no-ops.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.animation.AlphaEffect;
import com.elvavan.cnmeach.common.view.animation.AnimationBuilder;
import com.elvavan.cnmeach.common.view.animation.FadeEffect;
import com.elvavan.cnmeach.common.view.animation.FadeInAnimator;
import com.elvavan.cnmeach.common.view.animation.HeartFloatAnimator;
import com.elvavan.cnmeach.common.view.animation.MoveEffect;
import com.elvavan.cnmeach.common.view.animation.RotateEffect;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.duimianjiaoyou.R;

import java.util.HashMap;

public class SceneKiss extends BaseSceneView {
	RelativeLayout rootLayout;
	ImageView mouthView;
	ImageView kissView1;
	ImageView kissView2;
	ImageView kissView3;
	ImageView kissView4;
	ImageView kissView5;
	/**
	 * Network-loaded avatar images, whose measured size and position drive every mouth and heart
	 * coordinate below.
	 */
	private NetworkedCacheableImageView icon1View,icon2View;

	public SceneKiss(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context is assigned before initViews because inflate reads it.
		this.context = context;
		initViews();
	}

	public SceneKiss(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Same order as the two-argument constructor: context first, then initViews.
		this.context = context;
		initViews();
	}

	@Override
	protected void initViews() {
		// Passing this as the root attaches the layout to this view, which the findViewById
		// lookups below rely on.
		inflate(context, R.layout.layout_kiss_scene, this);
		icon1View = (NetworkedCacheableImageView) this.findViewById(R.id.icon1);
		icon2View = (NetworkedCacheableImageView) this.findViewById(R.id.icon2);
		mouthView = (ImageView) this.findViewById(R.id.mouth);
		rootLayout = (RelativeLayout) this.findViewById(R.id.root);
		kissView1 = (ImageView) this.findViewById(R.id.kiss_1);
		kissView2 = (ImageView) this.findViewById(R.id.kiss_2);
		kissView3 = (ImageView) this.findViewById(R.id.kiss_3);
		kissView4 = (ImageView) this.findViewById(R.id.kiss_4);
		kissView5 = (ImageView) this.findViewById(R.id.kiss_5);
	}

	@Override
	public void startScene() {
		// The no-argument Handler binds to the calling thread's Looper, so startScene must run on
		// a thread that has one, such as the main thread.
		new Handler().postDelayed(new KissStartRunnable(this), 500);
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

	}

	/**
	 * This scene has no player, so it always reports neither playing nor paused.
	 */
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
	
	@Override
	public void hideCountdown(){

	}
	
	/**
	 * Reads getWidth, getTop and getBottom, which are 0 until layout has run, so calling it before
	 * the views are measured puts every target near the origin. Every step is scheduled up front
	 * from this one call.
	 */
	final void playKissAnimation(){

		// icon2 fades in at once, icon1 gets a fade at delay 1000, then a move at 1500, just after
		// that fade ends.
		AnimationBuilder.with(new FadeInAnimator()).duration(500).interpolator(new AccelerateDecelerateInterpolator()).playOn(icon2View);		
		AnimationBuilder.with(new FadeEffect()).duration(500).interpolator(new AccelerateDecelerateInterpolator()).delay(1000).playOn(icon1View);
		AnimationBuilder.with(new MoveEffect()).duration(200).interpolator(new AccelerateDecelerateInterpolator()).delay(1500).playOn(icon1View);
		
		// Target of the mouth animation, read back from the view tag
		int[] rightMouth = { App.screenWidth - (int)(App.density * 130) - icon2View.getWidth() - icon2View.getWidth() / 5, icon2View.getTop() - icon1View.getTop() + icon2View.getWidth()/6};
		// With screenWidth 1080, density 3, an icon2 width of 150, icon2 top 400 and icon1 top
		// 100, the target is {1080-390-150-30, 300+25} = {510, 325}.
		mouthView.setTag(rightMouth);
		
		// The mouth runnable and the mouth rotation are both timed at 1900.
		new Handler().postDelayed(new KissMouthRunnable(this), 1900);
		AnimationBuilder.with(new RotateEffect()).duration(500).interpolator(new AccelerateDecelerateInterpolator()).delay(1900).playOn(mouthView);		
		
		// Used as a right margin by createHeartView. With the numbers above, it is 1080-390-150-50
		// = 490.
		int startLeft = App.screenWidth - (int)(App.density * 130) - icon2View.getWidth() - icon2View.getWidth() / 3;
		// Used as a bottom margin. With icon2 bottom at 600 and density 3, it is 600-25-90 = 485.
		int startTop = icon2View.getBottom()-icon2View.getWidth()/6-(int)(30*App.density);
		// 左边的心形
		HashMap params = new HashMap();
		// addHeartView casts each value to Integer and unboxes it, so all six keys must be present
		// with int values, or a cast or null unboxing throws.
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		// A width of exactly 60 selects the love1 drawable, and any other width selects love2.
		params.put("viewWidth", 60);
		params.put("offsetX", 0);
		params.put("offsetY", 0);
		// isRight 0 keeps the computed horizontal offset as it is.
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 60);
		params.put("offsetX", 0);
		params.put("offsetY", 300);
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 60);
		params.put("offsetX", 0);
		params.put("offsetY", 350);
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		params.put("offsetX", 150);
		params.put("offsetY", 100);
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		params.put("offsetX", 50);
		params.put("offsetY", 200);
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		params.put("offsetX", 40);
		params.put("offsetY", 250);
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 50);
		params.put("offsetX", 200);
		params.put("offsetY", 0);
		params.put("isRight", 0);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		params.put("offsetX", 0);
		params.put("offsetY", 450);
		params.put("isRight", 0);
		addHeartView(params);
		
		// 右侧的心形
		startLeft = icon2View.getWidth() *5/ 6 +160 - mouthView.getWidth()*2/3;
		// The left margin above mixes density-free pixels (160) with the mouth width. With icon2
		// width 150 and mouth width 90, it is 125+160-60 = 225. The bottom margin repeats the left
		// group's formula.
		startTop = icon2View.getBottom()-icon2View.getWidth()/6-(int)(30*App.density);
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 60);
		params.put("offsetX", 0);
		params.put("offsetY", 350);
		// isRight 1 makes addHeartView negate the horizontal offset.
		params.put("isRight", 1);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 60);
		params.put("offsetX", 50);
		params.put("offsetY", 350);
		params.put("isRight", 1);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 60);
		params.put("offsetX", 0);
		params.put("offsetY", 450);
		params.put("isRight", 1);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		params.put("offsetX", 50);
		params.put("offsetY", 500);
		params.put("isRight", 1);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		// 000 is an octal literal equal to 0.
		params.put("offsetX", 000);
		params.put("offsetY", 500);
		params.put("isRight", 1);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 40);
		params.put("offsetX", 0);
		params.put("offsetY", 550);
		params.put("isRight", 1);
		addHeartView(params);
		
		params = new HashMap();
		params.put("positionX", startLeft);
		params.put("positionY", startTop);
		params.put("viewWidth", 60);
		params.put("offsetX", 0);
		params.put("offsetY", 300);
		params.put("isRight", 1);
		addHeartView(params);
		
		// Each kiss runnable is posted 200 ms before its kiss image's alpha effect, except the
		// fourth (3200 vs 3700) and the fifth (both 4200).
		new Handler().postDelayed(new KissOneRunnable(this), 2200);
		AnimationBuilder.with(new AlphaEffect()).duration(700).interpolator(new AccelerateDecelerateInterpolator()).delay(2400).playOn(kissView1);
		new Handler().postDelayed(new KissTwoRunnable(this), 2700);
		AnimationBuilder.with(new AlphaEffect()).duration(700).interpolator(new AccelerateDecelerateInterpolator()).delay(2900).playOn(kissView2);
		
		new Handler().postDelayed(new KissThreeRunnable(this), 3200);
		AnimationBuilder.with(new AlphaEffect()).duration(700).interpolator(new AccelerateDecelerateInterpolator()).delay(3400).playOn(kissView3);
		
		new Handler().postDelayed(new KissFourRunnable(this), 3200);
		AnimationBuilder.with(new AlphaEffect()).duration(700).interpolator(new AccelerateDecelerateInterpolator()).delay(3700).playOn(kissView4);
		
		new Handler().postDelayed(new KissFiveRunnable(this), 4200);
		AnimationBuilder.with(new AlphaEffect()).duration(700).interpolator(new AccelerateDecelerateInterpolator()).delay(4200).playOn(kissView5);
	}
	
	/**
	 * Builds one heart: creates the view from the map values, computes its float offset, negates x
	 * for right-side hearts, and stores the offset in the view tag. All hearts float for 2500 at
	 * delay 2400, starting with the first kiss image.
	 */
	private void addHeartView(HashMap params){
		int startLeft = (Integer) params.get("positionX");
		int startTop = (Integer) params.get("positionY");
		int viewWidth = (Integer) params.get("viewWidth");
		int offsetX = (Integer) params.get("offsetX");
		int offsetY = (Integer) params.get("offsetY");
		int isRight = (Integer) params.get("isRight");
		
		ImageView view = createHeartView(viewWidth, startLeft, startTop);
		
		int orign[] = computeHeartOffset(startLeft, startTop, offsetX, offsetY);
		
		// Hearts on the right side move in the mirrored direction
		if(isRight == 1){
			orign[0] = 0 - orign[0];
		}
		view.setTag(orign);
		
		AnimationBuilder.with(new HeartFloatAnimator()).duration(2500).interpolator(new AccelerateDecelerateInterpolator()).delay(2400).playOn(view);
	}
	
	/**
	 * Despite the parameter roles in callers, the position values become right and bottom margins,
	 * so hearts are anchored from the parent's bottom-right corner. The width is used for both
	 * dimensions, making each heart square.
	 */
	private ImageView createHeartView(int viewWidth, int rightMargin, int bottomMarain){
		ImageView view = new ImageView(context);
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(viewWidth,viewWidth);
		viewParams.rightMargin = rightMargin;
		viewParams.bottomMargin = bottomMarain;
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(viewParams);
		
		if(viewWidth == 60){
			view.setImageResource(R.drawable.love1);
		} else {
			view.setImageResource(R.drawable.love2);
		}
		
		// Every heart posts its own runnable, carrying the view, 2800 ms after playKissAnimation
		// runs.
		new Handler().postDelayed(new HeartViewRunnable(this, view), 2800);
		
		return view;
	}
	
	private int[] computeHeartOffset(int startLeft, int startTop, int offsetX, int offsetY){
		// With startLeft 490, startTop 485, offsetX 150, offsetY 100 and screenHeight 1920, this
		// gives {340, 1920-485-100-100} = {340, 1235}.
		int[] lastPositionTop = { startLeft - offsetX, App.screenHeight - startTop -offsetY -100};
		
		return lastPositionTop;
	}
}
