/*
 * Finishes the quiz activity on click, so the user leaves the question page rather than going on.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 答题出错提示框的确定键：结束答题页。
 */
class DialogClickListener implements View.OnClickListener {
    final OrgKnowledgeActivity activity;

    DialogClickListener(OrgKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
