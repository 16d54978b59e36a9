/*
 * Ticks the per-question countdown once a second by reposting itself on the activity's handler.
 * When the count reaches zero it records no answer (selectedOption 0) and reveals the current
 * question's result.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.App;

/**
 * 每道题的倒计时：每秒减一并显示剩余秒数；到 0 时按未作答揭晓答案（由 showAnswerResult 安排换题），
 * 并把秒数复位给下一题。
 */
class TimeoutRunnable implements Runnable {
    final OrgKnowledgeActivity activity;

    TimeoutRunnable(OrgKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count is decremented before the check, so a count of 1 goes straight to the zero
        // branch.
        activity.oneTimeCount--;
        if (activity.oneTimeCount > 0) {
            activity.timeTxt.setText("" + activity.oneTimeCount);
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.timeTxt.setText("0");
            activity.oneTimeCount = App.knowledgeOneTime;
            activity.selectedOption = 0;
            activity.showAnswerResult(activity.currentIndex);
        }
    }
}
