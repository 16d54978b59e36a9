package com.elvavan.cnmeach.module.animation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Plays a plaza magic over the screen: the magic's layout is shown and its picture (the target's
 * icon) moves up and down in steps for three seconds, each step run by the magic's runnable. The
 * screen then closes and ACTION_PLAZA_MAGICS_ANIMATION_END is sent. Extras: "type" (a
 * PalazaAnimationType), "fileid" (the icon), "isForCropMagicView" (opened again from the share
 * preview).
 */
public class NewAnimationActivity extends BaseActivity {

    /** The plaza magics that have an animation and a share preview. */
    public enum PalazaAnimationType {
        TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY,
        TYPE_PLAZA_MAGIC_LIKE,
        TYPE_PLAZA_MAGIC_I_LOVE_YOU,
        TYPE_PLAZA_MAGIC_YOUR_BITCH,
        TYPE_PLAZA_DROP_SHIT,
        TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL
    }

    /** Direction of the moving picture; it turns at either end of its range. */
    static class MotionState {
        private boolean goingUp = true;

        boolean isGoingUp() {
            return goingUp;
        }

        void turn() {
            goingUp = !goingUp;
        }
    }

    private static final long FRAME_MS = 50L;
    private static final long DURATION_MS = 3000L;
    private static final int STEP_PX = 4;
    private static final int RANGE_PX = 40;

    final MotionState motionState = new MotionState();
    private final Handler handler = new Handler();
    private PalazaAnimationType animationType;
    private View movingView;
    private Runnable frameRunnable;
    private long startTime;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animationType = (PalazaAnimationType) getIntent().getSerializableExtra("type");
        if (animationType == null) {
            finish();
            return;
        }
        int layout;
        // offsets[0] is the picture's current offset, offsets[1] the end of its range.
        int[] offsets = {0, RANGE_PX};
        switch (animationType) {
            case TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY:
                layout = R.layout.plaza_fire_layout;
                frameRunnable = new AnimationBounceRunnable(this, offsets);
                break;
            case TYPE_PLAZA_MAGIC_LIKE:
                layout = R.layout.plaza_like_layout;
                frameRunnable = new AnimationPulseRunnable(this, offsets);
                break;
            case TYPE_PLAZA_MAGIC_I_LOVE_YOU:
                layout = R.layout.love_animation_layout;
                frameRunnable = new AnimationDriftRunnable(this, offsets);
                break;
            case TYPE_PLAZA_MAGIC_YOUR_BITCH:
                layout = R.layout.zha_ren_thum_layout;
                frameRunnable = new AnimationShakeRunnable(this, offsets);
                break;
            case TYPE_PLAZA_DROP_SHIT:
                layout = R.layout.hate_animation_layout;
                frameRunnable = new AnimationBurstRunnable(this, offsets);
                break;
            default:
                layout = R.layout.new_share_anim_layout;
                frameRunnable = new AnimationSwayRunnable(this, offsets);
                break;
        }
        View root = getLayoutInflater().inflate(layout, null);
        setContentView(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (animationType == PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL) {
            View festival = root.findViewById(R.id.festival_layout);
            if (festival != null) {
                festival.setVisibility(View.VISIBLE);
            }
        }
        movingView = root.findViewById(R.id.icon);
        if (movingView == null) {
            movingView = root;
        }
        String fileId = getIntent().getStringExtra("fileid");
        if (movingView instanceof ImageView && !TextUtils.isEmpty(fileId)) {
            App.displayImage(fileId, (ImageView) movingView, App.iconDisplayOptions);
        }
        startTime = System.currentTimeMillis();
        handler.postDelayed(frameRunnable, FRAME_MS);
    }

    /** Pixels of the next step: up is negative. */
    final int computeStep(boolean goingUp) {
        return goingUp ? -STEP_PX : STEP_PX;
    }

    /**
     * Moves the picture one step, turns at either end of the range and posts the next step until
     * the animation's time is up.
     */
    final void renderAnimation(int[] offsets, int step, boolean goingUp) {
        if (finished) {
            return;
        }
        offsets[0] += step;
        if ((goingUp && offsets[0] <= -offsets[1]) || (!goingUp && offsets[0] >= offsets[1])) {
            motionState.turn();
        }
        movingView.setTranslationY(offsets[0]);
        if (System.currentTimeMillis() - startTime >= DURATION_MS) {
            finish();
            return;
        }
        handler.postDelayed(frameRunnable, FRAME_MS);
    }

    @Override
    public void finish() {
        super.finish();
        if (!finished) {
            finished = true;
            handler.removeCallbacksAndMessages(null);
            sendBroadcast(new Intent(Events.ACTION_PLAZA_MAGICS_ANIMATION_END));
        }
    }
}
