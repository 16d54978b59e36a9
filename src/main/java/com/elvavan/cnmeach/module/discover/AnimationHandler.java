package com.elvavan.cnmeach.module.discover;

import android.os.Handler;
import android.os.Message;

// 11/22 start the rotation, 44/66 the move, 333 the next round
class AnimationHandler extends Handler {
    /**
     * Drives a repeating animation over two view pairs. Messages 11 and 22 differ only in which
     * view of each pair is the primary target.
     */
    final NewFaXianFragment fragment;

    AnimationHandler(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The move follows the rotation after 500 ms. Then 3000 ms later, 333 asks the
            // fragment for the next round, so one round lasts 3.5 s.
            case 11:
                fragment.primaryRotateAnimator.setTarget(fragment.firstRotateView);
                fragment.secondaryRotateAnimator.setTarget(fragment.secondRotateView);
                fragment.primaryRotateAnimator.start();
                fragment.secondaryRotateAnimator.start();
                Message msg1 = fragment.animationHandler.obtainMessage();
                msg1.what = 44;
                fragment.animationHandler.sendMessageDelayed(msg1, 500);
                break;
            // Mirrors case 11 with swapped targets and leads to 66 instead of 44.
            case 22:
                fragment.primaryRotateAnimator.setTarget(fragment.secondRotateView);
                fragment.secondaryRotateAnimator.setTarget(fragment.firstRotateView);
                fragment.primaryRotateAnimator.start();
                fragment.secondaryRotateAnimator.start();
                Message msg2 = fragment.animationHandler.obtainMessage();
                msg2.what = 66;
                fragment.animationHandler.sendMessageDelayed(msg2, 500);
                break;
            case 44:
                fragment.primaryMoveAnimator.setTarget(fragment.firstMoveView);
                fragment.secondaryMoveAnimator.setTarget(fragment.secondMoveView);
                fragment.primaryMoveAnimator.start();
                fragment.secondaryMoveAnimator.start();
                Message msg3 = fragment.animationHandler.obtainMessage();
                msg3.what = 333;
                fragment.animationHandler.sendMessageDelayed(msg3, 3000);
                break;
            case 66:
                fragment.primaryMoveAnimator.setTarget(fragment.secondMoveView);
                fragment.secondaryMoveAnimator.setTarget(fragment.firstMoveView);
                fragment.primaryMoveAnimator.start();
                fragment.secondaryMoveAnimator.start();
                Message msg4 = fragment.animationHandler.obtainMessage();
                msg4.what = 333;
                fragment.animationHandler.sendMessageDelayed(msg4, 3000);
                break;
            case 333:
                fragment.startNextAnimation();
                break;
            // Any other message is ignored.
            default:
                break;
        }
    }
}
