/*
 * Plays a timed kiss scene between two avatars with music. onCreate creates a MediaPlayer and
 * reads the two avatar paths. initViews loads both avatars through buildBaseUrl, then
 * scheduleAnimation posts KissStartRunnable 500 ms later. playAnimation lays out a timeline
 * measured from its own start: the avatars fade and move, the mouth rotates, fifteen hearts float
 * up and five kiss images fade in one after another, with KissFinishListener attached to the last.
 * onPause, onResume and onDestroy keep the shared player in step with the activity lifecycle.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.LinearInterpolator;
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
import com.elvavan.duimianjiaoyou.R;

import java.util.HashMap;

public class SendKissAnimateActivity extends Activity {

    private MediaPlayer player;
    /**
     * Set only when onPause stopped audible playback, so onResume restarts just that case and not
     * a track that had already ended or never begun.
     */
    private boolean pausedWhilePlaying;

    private ImageView meAvatar;
    private ImageView sheAvatar;
    ImageView mouth;
    RelativeLayout root;
    ImageView kiss1, kiss2, kiss3, kiss4, kiss5;

    private String meUrl;
    private String sheUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kiss_scene);
        // A single player is created here, paused in onPause and released in onDestroy.
        player = MediaPlayer.create(this, R.raw.love);
        meUrl = getIntent().getStringExtra("meUrl");
        sheUrl = getIntent().getStringExtra("sheUrl");
        initViews();
    }

    protected void initViews() {
        meAvatar = (ImageView) findViewById(R.id.icon1);
        sheAvatar = (ImageView) findViewById(R.id.icon2);

        mouth = (ImageView) findViewById(R.id.mouth);
        root = (RelativeLayout) findViewById(R.id.root);

        kiss1 = (ImageView) findViewById(R.id.kiss_1);
        kiss2 = (ImageView) findViewById(R.id.kiss_2);
        kiss3 = (ImageView) findViewById(R.id.kiss_3);
        kiss4 = (ImageView) findViewById(R.id.kiss_4);
        kiss5 = (ImageView) findViewById(R.id.kiss_5);
        loadAvatar(meAvatar, meUrl);
        loadAvatar(sheAvatar, sheUrl);
        scheduleAnimation();
    }

    /**
     * Builds the media server base URL for props (isProps true) or for photos. Without server info
     * it falls back to a fixed host and port 8080; otherwise it uses the host and port from
     * App.serverInfo. The result ends with a slash, so a relative path can be appended directly.
     */
    public static String buildBaseUrl(boolean isProps) {
        String host, port;
        if (App.serverInfo == null) {
            host = "img1.example";
            port = "8080";
        } else {
            host = App.serverInfo.getMediaHost();
            port = App.serverInfo.getMediaPort();
        }
        return isProps ? "http://" + host + ":" + port
                + "/MediaServerMblove/servlet/Proxy/PropsServlet/" : "http://" + host + ":" + port
                + "/MediaServerMblove/servlet/Proxy/PhotoServlet/";
    }

    public void loadAvatar(ImageView imageView, String imageUrl) {
        // imageUrl is a path relative to the photo servlet, so loadAvatar always uses the photo
        // base and never the props one.
        imageUrl = buildBaseUrl(false) + imageUrl;
        App.displayImage(imageUrl, imageView, App.imageOptions);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is actually playing is paused, and the flag records that so onResume
        // knows to restart it.
        if (player.isPlaying()) {
            player.pause();
            pausedWhilePlaying = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and set to null here; playAnimation checks for null so that a
        // call after destruction does not start a released player.
        player.release();
        player = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedWhilePlaying) {
            pausedWhilePlaying = false;
            player.start();
        }
    }

    public void scheduleAnimation() {
        // A new Handler on the main thread delays the start by 500 ms; playAnimation reads view
        // sizes and positions, which stay 0 until the layout pass has run.
        new Handler().postDelayed(new KissStartRunnable(this), 500);
    }

    /**
     * All effects are scheduled at once with staggered delays, so the times are relative to this
     * call. sheAvatar fades in over 0–500 ms; meAvatar fades at 1000 ms and moves at 1500 ms for
     * 200 ms; the mouth rotates from 1700 ms; hearts float from 2400 ms for 2500 ms; the kisses
     * run from 2200 to 4900 ms.
     */
    final void playAnimation() {
        if (player != null) {
            player.start();
        }
        AnimationBuilder.with(new FadeInAnimator()).duration(500).interpolate(new LinearInterpolator())
                .playOn(sheAvatar);

        AnimationBuilder.with(new FadeEffect()).duration(500).interpolate(new LinearInterpolator()).delay(1000)
                .playOn(meAvatar);

        AnimationBuilder.with(new MoveEffect()).duration(200).interpolate(new LinearInterpolator()).delay(1500)
                .playOn(meAvatar);

        // The mouth target is stored on the mouth view as its tag {x, y}. E.g. screenWidth 1080,
        // density 3 and a 240 px avatar give x = 1080 − 390 − 240 − 48 = 402, and tops of 600 and
        // 200 give y = 400 + 40 = 440.
        int[] tag = new int[] {
                App.screenWidth - (int) (App.density * 130) - sheAvatar.getWidth() - sheAvatar.getWidth() / 5,
                sheAvatar.getTop() - meAvatar.getTop() + sheAvatar.getWidth() / 6};
        mouth.setTag(tag);
        new Handler().postDelayed(new KissMouthRunnable(this), 1700);
        AnimationBuilder.with(new RotateEffect()).duration(500).interpolate(new LinearInterpolator()).delay(1700)
                .playOn(mouth);

        // Start point for the left group of hearts, given as right and bottom margins because
        // createHeartView aligns hearts to the parent's bottom-right. With the numbers above, x =
        // 1080 − 390 − 240 − 80 = 370, and for a bottom of 840, y = 840 − 40 − 90 = 710.
        int fromPositionX = App.screenWidth - (int) (App.density * 130) - sheAvatar.getWidth()
                - sheAvatar.getWidth() / 3;
        int fromPositionY = sheAvatar.getBottom() - sheAvatar.getWidth() / 6
                - (int) (App.density * 30);
        // viewWidth 60 selects one heart image and any other width the other; offsetX and offsetY
        // shorten the float distance computed in computeHeartOffset.
        HashMap<String, Integer> params = new HashMap<String, Integer>();
        params.put("positionX", fromPositionX);
        params.put("positionY", fromPositionY);
        params.put("viewWidth", 60);
        params.put("offsetX", 0);
        params.put("offsetY", 0);
        params.put("isRight", 0);
        // Eight hearts with isRight 0 share this start point and differ only in size and offsets.
        addHeart(params);

        HashMap<String, Integer> params2 = new HashMap<String, Integer>();
        params2.put("positionX", fromPositionX);
        params2.put("positionY", fromPositionY);
        params2.put("viewWidth", 60);
        params2.put("offsetX", 0);
        params2.put("offsetY", 300);
        params2.put("isRight", 0);

        addHeart(params2);

        HashMap<String, Integer> params3 = new HashMap<String, Integer>();
        params3.put("positionX", fromPositionX);
        params3.put("positionY", fromPositionY);
        params3.put("viewWidth", 60);
        params3.put("offsetX", 0);
        params3.put("offsetY", 350);
        params3.put("isRight", 0);

        addHeart(params3);

        HashMap<String, Integer> params4 = new HashMap<String, Integer>();
        params4.put("positionX", fromPositionX);
        params4.put("positionY", fromPositionY);
        params4.put("viewWidth", 40);
        params4.put("offsetX", 150);
        params4.put("offsetY", 100);
        params4.put("isRight", 0);

        addHeart(params4);

        HashMap<String, Integer> params5 = new HashMap<String, Integer>();
        params5.put("positionX", fromPositionX);
        params5.put("positionY", fromPositionY);
        params5.put("viewWidth", 40);
        params5.put("offsetX", 50);
        params5.put("offsetY", 200);
        params5.put("isRight", 0);

        addHeart(params5);

        HashMap<String, Integer> params6 = new HashMap<String, Integer>();
        params6.put("positionX", fromPositionX);
        params6.put("positionY", fromPositionY);
        params6.put("viewWidth", 40);
        params6.put("offsetX", 40);
        params6.put("offsetY", 250);
        params6.put("isRight", 0);

        addHeart(params6);

        HashMap<String, Integer> params7 = new HashMap<String, Integer>();
        params7.put("positionX", fromPositionX);
        params7.put("positionY", fromPositionY);
        params7.put("viewWidth", 50);
        params7.put("offsetX", 200);
        params7.put("offsetY", 0);
        params7.put("isRight", 0);
        addHeart(params7);

        HashMap<String, Integer> params8 = new HashMap<String, Integer>();
        params8.put("positionX", fromPositionX);
        params8.put("positionY", fromPositionY);
        params8.put("viewWidth", 40);
        params8.put("offsetX", 0);
        params8.put("offsetY", 450);
        params8.put("isRight", 0);

        addHeart(params8);

        // Start point for the seven hearts with isRight 1; e.g. a 240 px avatar and a 90 px mouth
        // give x = 200 + 160 − 60 = 300, while y repeats the first group's formula.
        fromPositionX = sheAvatar.getWidth() * 5 / 6 + 160 - mouth.getWidth() * 2 / 3;
        fromPositionY = sheAvatar.getBottom() - sheAvatar.getWidth() / 6
                - (int) (App.density * 30);
        HashMap<String, Integer> params9 = new HashMap<String, Integer>();
        params9.put("positionX", fromPositionX);
        params9.put("positionY", fromPositionY);
        params9.put("viewWidth", 60);
        params9.put("offsetX", 0);
        params9.put("offsetY", 350);
        params9.put("isRight", 1);

        addHeart(params9);

        HashMap<String, Integer> params10 = new HashMap<String, Integer>();
        params10.put("positionX", fromPositionX);
        params10.put("positionY", fromPositionY);
        params10.put("viewWidth", 60);
        params10.put("offsetX", 50);
        params10.put("offsetY", 350);
        params10.put("isRight", 1);
        addHeart(params10);

        HashMap<String, Integer> params11 = new HashMap<String, Integer>();
        params11.put("positionX", fromPositionX);
        params11.put("positionY", fromPositionY);
        params11.put("viewWidth", 60);
        params11.put("offsetX", 0);
        params11.put("offsetY", 450);
        params11.put("isRight", 1);
        addHeart(params11);

        HashMap<String, Integer> params12 = new HashMap<String, Integer>();
        params12.put("positionX", fromPositionX);
        params12.put("positionY", fromPositionY);
        params12.put("viewWidth", 40);
        params12.put("offsetX", 50);
        params12.put("offsetY", 500);
        params12.put("isRight", 1);
        addHeart(params12);

        HashMap<String, Integer> params13 = new HashMap<String, Integer>();
        params13.put("positionX", fromPositionX);
        params13.put("positionY", fromPositionY);
        params13.put("viewWidth", 40);
        params13.put("offsetX", 0);
        params13.put("offsetY", 500);
        params13.put("isRight", 1);
        addHeart(params13);

        HashMap<String, Integer> params14 = new HashMap<String, Integer>();
        params14.put("positionX", fromPositionX);
        params14.put("positionY", fromPositionY);
        params14.put("viewWidth", 40);
        params14.put("offsetX", 0);
        params14.put("offsetY", 550);
        params14.put("isRight", 1);
        addHeart(params14);

        HashMap<String, Integer> params15 = new HashMap<String, Integer>();
        params15.put("positionX", fromPositionX);
        params15.put("positionY", fromPositionY);
        params15.put("viewWidth", 60);
        params15.put("offsetX", 0);
        params15.put("offsetY", 300);
        params15.put("isRight", 1);
        addHeart(params15);

        // Each kiss has a posted runnable and an alpha effect, at 2200/2400, 2700/2900, 3200/3400,
        // 3200/3700 and 4200/4200 ms in turn.
        new Handler().postDelayed(new KissOneRunnable(this), 2200);
        AnimationBuilder.with(new AlphaEffect()).duration(700).interpolate(new LinearInterpolator()).delay(2400)
                .playOn(kiss1);

        new Handler().postDelayed(new KissTwoRunnable(this), 2700);
        AnimationBuilder.with(new AlphaEffect()).duration(700).interpolate(new LinearInterpolator()).delay(2900)
                .playOn(kiss2);

        new Handler().postDelayed(new KissThreeRunnable(this), 3200);
        AnimationBuilder.with(new AlphaEffect()).duration(700).interpolate(new LinearInterpolator()).delay(3400)
                .playOn(kiss3);

        new Handler().postDelayed(new KissFourRunnable(this), 3200);
        AnimationBuilder.with(new AlphaEffect()).duration(700).interpolate(new LinearInterpolator()).delay(3700)
                .playOn(kiss4);

        new Handler().postDelayed(new KissFiveRunnable(this), 4200);
        // Only the last kiss carries KissFinishListener, so it is tied to the end of the sequence
        // at 4900 ms.
        AnimationBuilder.with(new AlphaEffect()).duration(700).interpolate(new LinearInterpolator()).delay(4200)
                .withListener(new KissFinishListener(this)).playOn(kiss5);
    }

    private void addHeart(HashMap<String, Integer> params) {
        // Values unbox from Integer, so every one of the six keys must be in the map, or a
        // NullPointerException is thrown.
        int positionX = params.get("positionX");
        int positionY = params.get("positionY");
        int width = params.get("viewWidth");
        int offsetX = params.get("offsetX");
        int offsetY = params.get("offsetY");
        int isRight = params.get("isRight");
        ImageView iv = createHeartView(width, positionX, positionY);
        // 偏移量
        int[] offset = computeHeartOffset(positionX, positionY, offsetX, offsetY);
        // 如果是右边的小心，那么水平偏移方向反向
        if (isRight == 1) {
            offset[0] = -offset[0];
        }
        // The offset pair is stored as the heart's tag before the float animation is scheduled on
        // it; e.g. {220, 1010} on a right heart becomes {-220, 1010}.
        iv.setTag(offset);

        // All hearts share the same 2400 ms delay and 2500 ms duration, so they rise together.
        AnimationBuilder.with(new HeartFloatAnimator()).duration(2500).interpolate(new LinearInterpolator()).delay(2400)
                .playOn(iv);
    }

    /**
     * Margins count from the right and bottom edges because of the two alignment rules, so a
     * larger positionX places the heart further left.
     */
    private ImageView createHeartView(int width, int marginRight, int marginBottom) {
        ImageView imageView = new ImageView(SendKissAnimateActivity.this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width, width);
        rp.rightMargin = marginRight;
        rp.bottomMargin = marginBottom;
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(rp);
        // 如果宽度是60那么设置一种图片，否则使用另一中图片
        if (width == 60) {
            imageView.setImageResource(R.drawable.love1);
        } else {
            imageView.setImageResource(R.drawable.love2);
        }
        // Each heart posts HeartViewRunnable with its own view 2800 ms after playAnimation runs,
        // which is 400 ms into its float.
        new Handler().postDelayed(new HeartViewRunnable(this, imageView), 2800);
        return imageView;
    }

    /**
     * x is the start margin minus offsetX. y is the height left above the start, minus offsetY and
     * 100 px. E.g. fromX 370 and offsetX 150 give 220; screenHeight 1920, fromY 710 and offsetY
     * 100 give 1920 − 710 − 100 − 100 = 1010.
     */
    private int[] computeHeartOffset(int fromX, int fromY, int offsetX, int offsetY) {
        int offsetXBy1200 = fromX - offsetX;
        int offsetYBy1200 = App.screenHeight - fromY - offsetY - 100;
        return new int[] {offsetXBy1200, offsetYBy1200};
    }

}
