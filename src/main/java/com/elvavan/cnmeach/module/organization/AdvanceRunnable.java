/*
 * Moves the quiz on by one question. It cancels the pending timeout, clears the chosen option and
 * resets the per-question countdown, then shows either the next question or, once past the last
 * index, the result popup.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.App;

/**
 * 揭晓答案三秒后换下一题；最后一题之后显示成绩。
 */
class AdvanceRunnable implements Runnable {
    final OrgKnowledgeActivity activity;

    AdvanceRunnable(OrgKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The old question's timeout is removed first so it cannot fire after the switch.
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        activity.selectedOption = 0;
        activity.oneTimeCount = App.knowledgeOneTime;
        // The index is raised before the bounds check, so with 5 questions index 4 becomes 5 and
        // the result popup shows.
        activity.currentIndex++;
        if (activity.currentIndex < activity.timuList.size()) {
            activity.timeTxt.setText("" + activity.oneTimeCount);
            activity.showQuestion(activity.currentIndex);
        } else {
            activity.showResultPopup();
        }
    }
}
