package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import net.dalrira.SystemThrowBallBean;
import net.dalrira.ThrowBallPropAwardBean;
import net.dalrira.UserThrowBallBean;

/**
 * Displays the results of a ball having been picked.
 */
class BallResultRunnable implements Runnable
{
    /**
     * Outer class instance.
     */
    final GetThrowBallActivity2 activity;

    /**
     * User ball bean.
     */
    final UserThrowBallBean userBean;

    /**
     * Response beans, prop award type.
     */
    final ThrowBallPropAwardBean awardBean;

    /**
     * Response beans, system ball.
     */
    final SystemThrowBallBean systemBean;

    /**
     * Constructor.
     * @param ali The outer: parent activity.
     * @param ub User ball bean.
     * @param ab Prop award bean.
     * @param sb System ball bean.
     */
    BallResultRunnable(final GetThrowBallActivity2 ali, final UserThrowBallBean ub, final ThrowBallPropAwardBean ab, final SystemThrowBallBean sb) {
        this.activity = ali;
        this.userBean = ub;
        this.awardBean = ab;
        this.systemBean = sb;
    }

    /**
     * A user bean takes precedence over a system bean. With both null, only the animation is
     * hidden. The chosen bean is also stored in ThrowBallMapActivity's static field.
     */
    @Override
    public void run() {
        this.activity.pickAnimImage.setVisibility(View.GONE);
        if (this.userBean != null) {
            this.activity.currentUserBean = this.userBean;
            ThrowBallMapActivity.currentUserBean = this.userBean;
            this.activity.resultPresenter.showResult(this.userBean
                    , this.awardBean, this.activity.handler);
        } else if (this.systemBean != null) {
            ThrowBallMapActivity.currentSystemBallBean = this.systemBean;
            this.activity.resultPresenter.showResult(this.systemBean, this.activity.handler);
        }
    }

}
