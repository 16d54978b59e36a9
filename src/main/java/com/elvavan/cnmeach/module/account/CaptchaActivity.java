/*
 * Runs a slide-to-verify captcha screen: a SwipeCaptchaView shows one of five random pictures
 * while a SeekBar drives the drag. setupView builds the title bar, looks up the views and then
 * wires the captcha callback and seek bar listener, each of which receives this activity. Drag
 * feedback goes through updateDragState, and CaptchaHandler reacts to message 0 by opening
 * PageLogin and closing this screen, and to message 1 by restarting the captcha with a fresh
 * picture.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.mcxtzhang.captchalib.SwipeCaptchaView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CaptchaActivity extends TitleBarActivity {

    SwipeCaptchaView swipeCaptchaView;

    SeekBar dragBar;

    TextView dragHint;

    /**
     * Created with the activity instance, so handler messages can reach its views and methods.
     */
    CaptchaHandler handler = new CaptchaHandler(this);

    private int currentPicture;

    private int[] captchaPictures = { R.drawable.zhuce_huadong_pic1,
            R.drawable.zhuce_huadong_pic2, R.drawable.zhuce_huadong_pic3,
            R.drawable.zhuce_huadong_pic4, R.drawable.zhuce_huadong_pic5 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        enableSldFinish(true);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        App.registerActivity(this, this.getClass().getSimpleName());

        setTitleBarActivityContentView(R.layout.activity_captcha);

        setCenterTextViewMessage(R.string.verification);

        hideRightButton(true);
        leftUseImageButton(false);

        setLeftButtonClickListener(this);

        initViews();
        // Runs after initViews because both listeners are attached to views that initViews looks
        // up.
        bindListeners();
    }

    private void bindListeners() {
        swipeCaptchaView.setOnCaptchaMatchCallback(new CaptchaSwipeListener(this));

        dragBar.setOnSeekBarChangeListener(new CaptchaSeekBarListener(this));
    }

    /*
     * Initial views and some attributes
     */
    private void initViews() {
        swipeCaptchaView = (SwipeCaptchaView) findViewById(R.id.swipe_captcha_view);
        dragBar = (SeekBar) findViewById(R.id.drag_bar);
        dragHint = (TextView) findViewById(R.id.tv_drag_hint);

        swipeCaptchaView.setImageDrawable(ContextCompat.getDrawable(this,
                pickRandomPicture()));

        // Posting queues the loader on the view's UI thread, so it runs after setupView returns,
        // with the picture already set.
        swipeCaptchaView.post(CaptchaPicLoader.load(this));

    }

    private int pickRandomPicture() {
        Random random = new Random();
        // nextInt(5) yields 0 to 4, exactly the indexes of the five-entry captchaPictures array;
        // adding a picture needs this bound changed too.
        int index = random.nextInt(5);
        currentPicture = captchaPictures[index];
        return currentPicture;
    }

    /**
     * Static entry point that opens this screen from any Context.
     */
    public static void start2(Context context) {
        context.startActivity(new Intent(context, CaptchaActivity.class));
    }

    /**
     * Update the captcha drag bar states
     * 
     * @param state 0 initial 1 sliding 2 success 3 fail
     */
    void updateDragState(int state) {
        // States 2 and 3 disable the bar so a finished result cannot be dragged again; only state
        // 0 enables it and puts progress back at 35. Any other state value changes nothing.
        switch (state) {
        case 0:
            dragBar.setProgress(35);
            dragBar.setEnabled(true);
            setDragDrawables(R.drawable.zhuce_huadong_moren2x,
                    R.drawable.dragbar_normal);
            break;
        case 1:
            setDragDrawables(R.drawable.zhuce_huadong_huadong2x,
                    R.drawable.dragbar_sliding);
            break;
        case 2:
            setDragDrawables(R.drawable.zhuce_huadong_dui2x,
                    R.drawable.dragbar_success);
            dragBar.setEnabled(false);
            break;
        case 3:
            setDragDrawables(R.drawable.zhuce_huadong_cuo2x,
                    R.drawable.dragbar_fail);
            dragBar.setEnabled(false);
            break;
        }
    }

    /**
     * Change the drawables of the thumb and progress of the drag bar
     * 
     * @param thumbResId The resource id of the thumb for drag bar
     * @param progressResId The resource id of the progress for drag bar
     */
    private void setDragDrawables(int thumbResId, int progressResId) {
        dragBar.setProgressDrawable(ContextCompat.getDrawable(this,
                progressResId));
        dragBar.setThumb(ContextCompat.getDrawable(this, thumbResId));
    }

    /**
     * Inner Handler, so it can call updateDragState, pickRandomPicture and finish on the enclosing
     * activity directly.
     */
    class CaptchaHandler extends Handler {
        private final WeakReference<CaptchaActivity> activityRef;
        CaptchaActivity activity;

        private CaptchaHandler(CaptchaActivity activity) {
            activityRef = new WeakReference<>(activity);
            // The activity is read from the weak reference once, at construction, and this strong
            // field is what handleMessage checks.
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null)
                return;
            switch (msg.what) {
            case 0:
                Intent intent = new Intent(CaptchaActivity.this, PageLogin.class);
                activity.startActivity(intent);
                finish();
                break;
            case 1:
                // Message 1 restarts a round: captcha and bar return to their initial state, the
                // hint reappears and a new random picture is loaded before the refresh task is
                // posted.
                activity.swipeCaptchaView.resetCaptcha();
                updateDragState(0);
                dragHint.setVisibility(View.VISIBLE);
                swipeCaptchaView.setImageDrawable(ContextCompat.getDrawable(
                        activity, pickRandomPicture()));
                swipeCaptchaView.post(CaptchaRefreshTask.create(this));
                break;
            }
        }
    }
}
