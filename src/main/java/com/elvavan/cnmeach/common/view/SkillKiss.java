/*
 * Plays a kiss scene between two avatars: both images load from a photo server URL, and the
 * animation timeline starts 500 ms later through KissStartTask. playKissAnimation runs the
 * timeline on fixed delays from its own start. The second avatar fades in first. The first avatar
 * fades, then moves at 1500 ms, and the mouth rotates at 1700 ms. Fifteen hearts float from 2400
 * ms, and five kiss flashes run from 2400 to 4900 ms, with KissEndListener on the last flash.
 * Positions come from the current layout and App screen metrics. Targets are handed to the effects
 * through view tags, and hideKiss stops and hides everything.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.animation.AlphaEffect;
import com.elvavan.cnmeach.common.view.animation.AnimationBuilder;
import com.elvavan.cnmeach.common.view.animation.FadeEffect;
import com.elvavan.cnmeach.common.view.animation.FadeInAnimator;
import com.elvavan.cnmeach.common.view.animation.FadeOutAnimator;
import com.elvavan.cnmeach.common.view.animation.HeartFloatAnimator;
import com.elvavan.cnmeach.common.view.animation.MoveEffect;
import com.elvavan.cnmeach.common.view.animation.RotateEffect;
import com.elvavan.cnmeach.common.view.animation.ScaleOutAnimator;
import com.elvavan.duimianjiaoyou.R;

import java.util.HashMap;

public class SkillKiss extends RelativeLayout {

	private ImageView icon1, icon2;
	ImageView mouth;
	private MediaPlayer player;
	RelativeLayout root;
	ImageView kiss1;
	ImageView kiss2;
	ImageView kiss3;
	ImageView kiss4;
	ImageView kiss5;
	/**
	 * Holds the caller's sound flag from setImages, checked before the player starts.
	 */
	private boolean enabled = true;

	public SkillKiss(Context context) {
		super(context);
		initViews(context);
	}

	public SkillKiss(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SkillKiss(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		View.inflate(context, R.layout.layout_kiss_scene, this);
		// The player is created once per view here and started again by every playKissAnimation
		// call, not recreated each time.
		player = MediaPlayer.create(getContext(), R.raw.love);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		mouth = (ImageView) findViewById(R.id.mouth);
		root = (RelativeLayout) findViewById(R.id.root);
		kiss1 = (ImageView) findViewById(R.id.kiss_1);
		kiss2 = (ImageView) findViewById(R.id.kiss_2);
		kiss3 = (ImageView) findViewById(R.id.kiss_3);
		kiss4 = (ImageView) findViewById(R.id.kiss_4);
		kiss5 = (ImageView) findViewById(R.id.kiss_5);
	}

	public static String buildServerUrl(boolean usePropsServlet) {
		String confed = "img1.example";
		String port = "8080";
		if (App.propsServer != null) {
			confed = App.propsServer.getHost();
			port = String.valueOf(App.propsServer.getPort());
		}

		if (usePropsServlet) {
			return "http://" + confed + ":" + port
					+ "/MediaServerMblove/servlet/Proxy/PropsServlet/";
		} else {
			return "http://" + confed + ":" + port
					+ "/MediaServerMblove/servlet/Proxy/PhotoServlet/";
		}
	}

	/**
	 * The parameter icon2 hides the field of the same name, so the image goes into whichever view
	 * is passed. The icon string is appended to the PhotoServlet base URL.
	 */
	public void loadImage(ImageView icon2, String icon) {
		String name = SkillKiss.buildServerUrl(false);
		App.displayImage(name + icon, icon2, App.displayOptions);
	}

	public void startKissTimeline() {
		int KISSUP = 500;
		new Handler().postDelayed(new KissStartTask(this), KISSUP);
	}

	public void setImages(final String iconUrl1, final String iconUrl2,
			boolean soundOn) {
		// The flag is stored before the timeline is scheduled, so the sound check in
		// playKissAnimation sees this call's value. Calling setImages also starts the animation.
		enabled = soundOn;
		loadImage(icon1, iconUrl1);
		loadImage(icon2, iconUrl2);
		startKissTimeline();
	}

	final void playKissAnimation() {
		// The caller's flag, App.soundOn and App.silentMode must all allow sound before the player
		// starts.
		if (enabled) {
			if (App.soundOn && !App.silentMode) {
				player.start();
			}
		}
		int INIT_ICON2_U = 500;
		AnimationBuilder
				.with(new FadeInAnimator())
				.duration(INIT_ICON2_U)
				.delay(0)
				.interpolator(new LinearInterpolator())
				.playOn(icon2);

		// The fade on icon1 is delayed by 500 + 500 = 1000 ms, so it begins once icon2 has
		// finished fading in.
		int INIT_ICON2_L = 500;
		AnimationBuilder
				.with(new FadeEffect())
				.duration(INIT_ICON2_L)
				.interpolator(new LinearInterpolator())
				.delay(INIT_ICON2_L + INIT_ICON2_U)
				.playOn(icon1);

		int INIT_ICON1_MOVE = 200;
		AnimationBuilder
				.with(new MoveEffect())
				.duration(INIT_ICON1_MOVE)
				.interpolator(new LinearInterpolator())
				.delay(1500)
				.playOn(icon1);
		// The mouth target is read from the current layout, so the views must already be measured;
		// before layout, getWidth and getTop return 0. For example, a screen width of 1080,
		// density 3 and an icon2 width of 200 give 1080 - 390 - 200 - 40 = 450.
		int targetX = App.screenWidth
				- (int) (130 * App.density) - icon2.getWidth() - icon2
				.getWidth() / 5;
		// With an icon2 width of 200, the added term is 200 / 6 = 33 under integer division.
		int targetY = icon2.getTop() - icon1.getTop() + icon2.getWidth() / 6;
		final int[] stepOffset = { targetX, targetY };
		// The {x, y} target is stored as the mouth's tag before RotateEffect is played on it.
		mouth.setTag(stepOffset);

		int INTO_MOUTH = 500;
		// The mouth is shown at 1700 ms, the same delay as its rotation, so it appears as the
		// rotation starts.
		new Handler().postDelayed(new KissShowMouthTask(this), 1700);
		AnimationBuilder
				.with(new RotateEffect())
				.duration(INTO_MOUTH)
				.interpolator(new LinearInterpolator())
				.delay(1700)
				.playOn(mouth);

		// hearts rising on the left side
		int centerX = App.screenWidth - (int) (130 * App.density) - icon2.getWidth()
				- icon2.getWidth() / 3;
		int centerY = icon2.getBottom() - icon2.getWidth() / 6
				- (int) (30 * App.density);
		// Each map describes one heart. positionX and positionY become the right and bottom
		// margins, viewWidth picks both size and drawable (60 gives love1, anything else gives
		// love2), and offsetX and offsetY adjust the float target. For example, an icon2 bottom of
		// 900, an icon2 width of 200 and density 3 give a centerY of 900 - 33 - 90 = 777.
		HashMap map1 = new HashMap();
		map1.put("positionX", centerX);
		map1.put("positionY", centerY);
		map1.put("viewWidth", 60);
		map1.put("offsetX", 0);
		map1.put("offsetY", 0);
		map1.put("isRight", 0);
		addHeart(map1);

		HashMap map2 = new HashMap();
		map2.put("positionX", centerX);
		map2.put("positionY", centerY);
		map2.put("viewWidth", 60);
		map2.put("offsetX", 0);
		map2.put("offsetY", 300);
		map2.put("isRight", 0);
		addHeart(map2);

		HashMap map3 = new HashMap();
		map3.put("positionX", centerX);
		map3.put("positionY", centerY);
		map3.put("viewWidth", 60);
		map3.put("offsetX", 0);
		map3.put("offsetY", 350);
		map3.put("isRight", 0);
		addHeart(map3);

		HashMap map4 = new HashMap();
		map4.put("positionX", centerX);
		map4.put("positionY", centerY);
		map4.put("viewWidth", 40);
		map4.put("offsetX", 150);
		map4.put("offsetY", 100);
		map4.put("isRight", 0);
		addHeart(map4);

		HashMap map5 = new HashMap();
		map5.put("positionX", centerX);
		map5.put("positionY", centerY);
		map5.put("viewWidth", 40);
		map5.put("offsetX", 50);
		map5.put("offsetY", 200);
		map5.put("isRight", 0);
		addHeart(map5);

		HashMap map6 = new HashMap();
		map6.put("positionX", centerX);
		map6.put("positionY", centerY);
		map6.put("viewWidth", 40);
		map6.put("offsetX", 40);
		map6.put("offsetY", 250);
		map6.put("isRight", 0);
		addHeart(map6);

		HashMap map7 = new HashMap();
		map7.put("positionX", centerX);
		map7.put("positionY", centerY);
		map7.put("viewWidth", 50);
		map7.put("offsetX", 200);
		map7.put("offsetY", 0);
		map7.put("isRight", 0);
		addHeart(map7);

		HashMap map8 = new HashMap();
		map8.put("positionX", centerX);
		map8.put("positionY", centerY);
		map8.put("viewWidth", 40);
		map8.put("offsetX", 0);
		map8.put("offsetY", 450);
		map8.put("isRight", 0);
		addHeart(map8);

		// hearts rising on the right side
		centerX = 160 + icon2.getWidth() * 5 / 6 - mouth.getWidth() * 2 / 3;
		// The right-side centerX uses a raw 160 with no density scaling. For example, an icon2
		// width of 200 and a mouth width of 90 give 160 + 166 - 60 = 266. centerY uses the same
		// formula as the left side.
		centerY = icon2.getBottom() - icon2.getWidth() / 6
				- (int) (30 * App.density);
		HashMap map9 = new HashMap();
		map9.put("positionX", centerX);
		map9.put("positionY", centerY);
		map9.put("viewWidth", 60);
		map9.put("offsetX", 0);
		map9.put("offsetY", 350);
		// isRight 1 makes addHeart negate the horizontal offset, so these hearts drift the
		// opposite way from the left-side ones.
		map9.put("isRight", 1);
		addHeart(map9);

		HashMap map10 = new HashMap();
		map10.put("positionX", centerX);
		map10.put("positionY", centerY);
		map10.put("viewWidth", 60);
		map10.put("offsetX", 50);
		map10.put("offsetY", 350);
		map10.put("isRight", 1);
		addHeart(map10);

		HashMap map11 = new HashMap();
		map11.put("positionX", centerX);
		map11.put("positionY", centerY);
		map11.put("viewWidth", 60);
		map11.put("offsetX", 0);
		map11.put("offsetY", 450);
		map11.put("isRight", 1);
		addHeart(map11);

		HashMap map12 = new HashMap();
		map12.put("positionX", centerX);
		map12.put("positionY", centerY);
		map12.put("viewWidth", 40);
		map12.put("offsetX", 50);
		map12.put("offsetY", 500);
		map12.put("isRight", 1);
		addHeart(map12);

		HashMap map13 = new HashMap();
		map13.put("positionX", centerX);
		map13.put("positionY", centerY);
		map13.put("viewWidth", 40);
		map13.put("offsetX", 0);
		map13.put("offsetY", 500);
		map13.put("isRight", 1);
		addHeart(map13);

		HashMap map14 = new HashMap();
		map14.put("positionX", centerX);
		map14.put("positionY", centerY);
		map14.put("viewWidth", 40);
		map14.put("offsetX", 0);
		map14.put("offsetY", 550);
		map14.put("isRight", 1);
		addHeart(map14);

		HashMap map15 = new HashMap();
		map15.put("positionX", centerX);
		map15.put("positionY", centerY);
		map15.put("viewWidth", 60);
		map15.put("offsetX", 0);
		map15.put("offsetY", 300);
		map15.put("isRight", 1);
		addHeart(map15);

		// Each kiss flash starts 200 ms after its show task, except kiss4, which starts 500 ms
		// after, and kiss5, which starts at the same time.
		new Handler().postDelayed(new KissShowFirstTask(this), 2200);
		AnimationBuilder
				.with(new AlphaEffect())
				.duration(700)
				.interpolator(new LinearInterpolator())
				.delay(2400).playOn(kiss1);

		new Handler().postDelayed(new KissShowSecondTask(this), 2700);
		AnimationBuilder
				.with(new AlphaEffect())
				.duration(700)
				.interpolator(new LinearInterpolator())
				.delay(2900).playOn(kiss2);

		new Handler().postDelayed(new KissShowThirdTask(this), 3200);
		AnimationBuilder
				.with(new AlphaEffect())
				.duration(700)
				.interpolator(new LinearInterpolator())
				.delay(3400).playOn(kiss3);

		new Handler().postDelayed(new KissShowFourthTask(this), 3200);
		AnimationBuilder
				.with(new AlphaEffect())
				.duration(700)
				.interpolator(new LinearInterpolator())
				.delay(3700).playOn(kiss4);

		// kiss5 starts at 4200 ms and ends at 4900 ms, when every heart's 2400 ms delay plus 2500
		// ms float also ends; KissEndListener is attached to this last flash.
		new Handler().postDelayed(new KissShowFifthTask(this), 4200);
		AnimationBuilder
				.with(new AlphaEffect())
				.duration(700)
				.interpolator(new LinearInterpolator())
				.delay(4200).listener(new KissEndListener(this)).playOn(kiss5);
	}

	/**
	 * The whole view is set to GONE first. Then each child's animation is cleared so that no
	 * earlier timed effect keeps running, and the overlay views are hidden. The two avatars are
	 * not hidden here but get 100 ms fade-out and scale-out effects instead.
	 */
	public void hideKiss() {
		this.setVisibility(View.GONE);
		icon1.clearAnimation();
		icon2.clearAnimation();
		mouth.clearAnimation();
		kiss1.clearAnimation();
		kiss2.clearAnimation();
		kiss3.clearAnimation();
		kiss4.clearAnimation();
		kiss5.clearAnimation();
		mouth.setVisibility(View.GONE);
		kiss1.setVisibility(View.GONE);
		kiss2.setVisibility(View.GONE);
		kiss3.setVisibility(View.GONE);
		kiss4.setVisibility(View.GONE);
		kiss5.setVisibility(View.GONE);

		int HIDE_ICON2_L = 100;
		int HIDE_ICON2_U = 100;
		AnimationBuilder
				.with(new FadeOutAnimator())
				.duration(HIDE_ICON2_L)
				.delay(0)
				.interpolator(new LinearInterpolator())
				.playOn(icon2);

		AnimationBuilder
				.with(new ScaleOutAnimator())
				.duration(HIDE_ICON2_U)
				.interpolator(new LinearInterpolator())
				.delay(0)
				.playOn(icon1);
	}

	/**
	 * Every key must be present with an Integer value, because a missing key unboxes null and
	 * throws. For example, a centerX of 450 with an offsetX of 150, and a centerY of 777 with an
	 * offsetY of 100 on a 1920 px screen, give a tag of {300, 943}, or {-300, 943} when isRight is
	 * 1.
	 */
	private void addHeart(HashMap map) {
		int centerX = (Integer) map.get("positionX");
		int centerY = (Integer) map.get("positionY");
		int widthPx = (Integer) map.get("viewWidth");
		int offsetX = (Integer) map.get("offsetX");
		int offsetY = (Integer) map.get("offsetY");
		int isRight = (Integer) map.get("isRight");
		ImageView heart = createHeartView(widthPx, centerX, centerY);
		int[] heartOffset = computeHeartOffset(centerX, centerY, offsetX,
				offsetY);
		if (isRight == 1) {
			heartOffset[0] = -heartOffset[0];
		}
		heart.setTag(heartOffset);
		// Every heart floats for 2500 ms after a 2400 ms delay, in step with the first kiss flash.
		int duration = 2500;
		AnimationBuilder
				.with(new HeartFloatAnimator())
				.duration(duration)
				.interpolator(new LinearInterpolator())
				.delay(2400)
				.playOn(heart);
	}

	private ImageView createHeartView(int widthPx, int positionX,
			int positionY) {
		ImageView heart = new ImageView(getContext());
		LayoutParams lp = new LayoutParams(widthPx, widthPx);
		// The view is aligned to the parent's bottom-right corner, so positionX and positionY are
		// distances from the right and bottom edges rather than from the top-left.
		lp.rightMargin = positionX;
		lp.bottomMargin = positionY;
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_PARENT_RIGHT);
		heart.setLayoutParams(lp);
		if (widthPx == 60) {
			heart.setImageResource(R.drawable.love1);
		} else {
			heart.setImageResource(R.drawable.love2);
		}
		// The detach task is timed 2800 ms from this creation call, not from the start of the
		// heart's animation.
		new Handler().postDelayed(new HeartDetachTask(this, heart), 2800);
		return heart;
	}

	private int[] computeHeartOffset(int positionX, int positionY, int offsetX,
			int offsetY) {
		// The vertical value is measured from the top of the screen: screen height minus the
		// bottom margin, minus offsetY, minus a fixed 100 px.
		return new int[] { positionX - offsetX, App.screenHeight - positionY - offsetY
				- 100 };
	}
}
