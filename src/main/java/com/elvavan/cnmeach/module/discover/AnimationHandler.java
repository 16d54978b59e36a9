/*
 * Runs a two-stage avatar flip on NewFaXianFragment: each stage points the fragment's out and in
 * animators at a pair of avatar views and starts them, then posts the next step to
 * fragment.handler. Code 11 flips the first pair and queues 44 after 500 ms; 22 flips it the other
 * way and queues 66. Code 44 or 66 flips the second pair and queues 333 after 3000 ms, and 333
 * hands control back to the fragment's toggleHeadAnimation. Every code reads fragment fields, so
 * the fragment's animators, views and handler must be set before the first message arrives.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Handler;
import android.os.Message;

// 11/22 start the rotation, 44/66 the move, 333 the next round
class AnimationHandler extends Handler {
    /**
     * Read on every message, so it has to stay attached while steps are still queued.
     */
    final NewFaXianFragment fragment;

    AnimationHandler(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                // Same animator pair as code 22 with the targets swapped: here head1Avatar goes
                // out and headBottom1Avatar comes in.
                fragment.head1RightOut.setTarget(fragment.head1Avatar);
                fragment.head1LeftIn.setTarget(fragment.headBottom1Avatar);
                fragment.head1RightOut.start();
                fragment.head1LeftIn.start();
                Message msg1 = fragment.handler.obtainMessage();
                msg1.what = 44;
                // 500 ms later the second pair follows, so the two flips are staggered, not
                // simultaneous.
                fragment.handler.sendMessageDelayed(msg1, 500);
                break;
            case 22:
                fragment.head1RightOut.setTarget(fragment.headBottom1Avatar);
                fragment.head1LeftIn.setTarget(fragment.head1Avatar);
                fragment.head1RightOut.start();
                fragment.head1LeftIn.start();
                Message msg2 = fragment.handler.obtainMessage();
                msg2.what = 66;
                fragment.handler.sendMessageDelayed(msg2, 500);
                break;
            case 44:
                fragment.head2RightOut.setTarget(fragment.head2Avatar);
                fragment.head2LeftIn.setTarget(fragment.headBottom2Avatar);
                fragment.head2RightOut.start();
                fragment.head2LeftIn.start();
                Message msg3 = fragment.handler.obtainMessage();
                msg3.what = 333;
                // The 3000 ms pause lets the flipped faces stay shown before the next round is
                // chosen.
                fragment.handler.sendMessageDelayed(msg3, 3000);
                break;
            case 66:
                fragment.head2RightOut.setTarget(fragment.headBottom2Avatar);
                fragment.head2LeftIn.setTarget(fragment.head2Avatar);
                fragment.head2RightOut.start();
                fragment.head2LeftIn.start();
                Message msg4 = fragment.handler.obtainMessage();
                msg4.what = 333;
                fragment.handler.sendMessageDelayed(msg4, 3000);
                break;
            case 333:
                // Codes 44 and 66 both lead here, so which direction comes next is left to the
                // fragment.
                fragment.toggleHeadAnimation();
                break;
            default:
                break;
        }
    }
}
