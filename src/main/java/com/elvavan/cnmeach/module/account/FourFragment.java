/*
 * Animates one page of the account intro. It starts a text animation, four front figures moving on
 * staggered timings, and three stars fading in at 10, 1500 and 3000 ms. Each animation gets its
 * own LoopAnimatorListener, which restarts it whenever it ends. cancelAnimation stops all seven
 * YoYoString handles, so it must only be called after startAnimation has set them.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.TranslateEffect;
import com.elvavan.cnmeach.common.view.TextAnimHelper;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;

public class FourFragment extends AccountAnimFragment {
    View renwuFront1, renwuFront2, renwuFront3, renwuFront4;
    View starIcon1, starIcon2, starIcon3;
    View renwuBack1, renwuBack2, renwuBack3, renwuBack4, renwuBack5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View renwuView = inflater.inflate(R.layout.renwu_layout, null);
        return renwuView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is valid here because onCreateView has already returned the inflated layout.
        renwuFront1 = getView().findViewById(R.id.login_menu4_renwu_front1);
        renwuFront2 = getView().findViewById(R.id.login_menu4_renwu_front2);
        renwuFront3 = getView().findViewById(R.id.login_menu4_renwu_front3);
        renwuFront4 = getView().findViewById(R.id.login_menu4_renwu_front4);
        starIcon1 = getView().findViewById(R.id.login_menu4_icon_xingxing1);
        starIcon2 = getView().findViewById(R.id.login_menu4_icon_xingxing2);
        starIcon3 = getView().findViewById(R.id.login_menu4_icon_xingxing3);

        renwuBack1 = getView().findViewById(R.id.login_menu4_renwu_back1);
        renwuBack2 = getView().findViewById(R.id.login_menu4_renwu_back2);
        renwuBack3 = getView().findViewById(R.id.login_menu4_renwu_back3);
        renwuBack4 = getView().findViewById(R.id.login_menu4_renwu_back4);
        renwuBack5 = getView().findViewById(R.id.login_menu4_renwu_back5);

    }

    @Override
    void startAnimation() {
        TextAnimHelper.getInstance().startTextAnim(getView(), R.id.text_anim);
        setupFrontAnimations();

        // The three stars share a 1500 ms fade, but their start delays of 10, 1500 and 3000 ms
        // make them appear one after another.
        starAnim1 = YoYo.with(new com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator()).duration(1500).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).delay(10).playOn(starIcon1);
        starAnim2 = YoYo.with(new com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator()).delay( 1500).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).duration(1500).playOn( starIcon2);
        starAnim3 = YoYo.with(new com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator()).delay( 3000).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).duration(1500).playOn( starIcon3);

        renwuBack5.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    void cancelAnimation() {
        // The handles are null until startAnimation runs, so calling this earlier would throw.
        starAnim1.stop(true);
        starAnim2.stop(true);
        starAnim3.stop(true);
        frontAnim1.stop(true);
        frontAnim2.stop(true);
        frontAnim3.stop(true);
        frontAnim4.stop(true);
    }


    YoYo.YoYoString starAnim1;
    YoYo.YoYoString starAnim2;
    YoYo.YoYoString starAnim3;

    YoYo.YoYoString frontAnim1;
    YoYo.YoYoString frontAnim2;
    YoYo.YoYoString frontAnim3;
    YoYo.YoYoString frontAnim4;


    private void setupFrontAnimations() {
        // The four figures use the same effect but different delays and durations (1000 to 1800
        // ms), so once looping they move out of step.
        frontAnim1 = YoYo.with(new TranslateEffect(0, -50, 0)).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).delay(20).duration(1000).playOn(renwuFront1);
        frontAnim2 = YoYo.with(new TranslateEffect(0, -50, 0)).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).delay(200).duration(1800).playOn(renwuFront2);
        frontAnim3 = YoYo.with(new TranslateEffect(0, -50, 0)).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).delay(150).duration(1000).playOn(renwuFront3);
        frontAnim4 = YoYo.with(new TranslateEffect(0, -50, 0)).withListener((Animator.AnimatorListener) new LoopAnimatorListener()).delay(180).duration(1200).playOn(renwuFront4);
    }

    /**
     * 动画结束后重新开始，实现循环播放
     */
    public static class LoopAnimatorListener implements YoYo.AnimatorCallback, Animator.AnimatorListener
    {
        @Override
        public void call(Animator animator) {
            // The listener is attached and the start delay cleared, so restarts follow one another
            // with no gap.
            animator.addListener(this);
            animator.setStartDelay(0);
            animator.start();

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        private boolean cancelled;

        /**
         * Android calls onAnimationCancel before onAnimationEnd when an animator is cancelled.
         * That sets cancelled first, so a cancelled animation is not restarted.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            // Restarting on every end keeps the loop going. The loop ends when cancelAnimation
            // stops the animations.
            if (!cancelled) {
                animation.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
