/*
 * Handler with no message handling of its own, built on the main looper so that posted runnables
 * run on the UI thread.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Looper;

/**
 * 答题页的主线程 Handler：倒计时和换题的 Runnable 都贴在它上面，页面结束时一并移除。
 */
class KnowledgeHandler extends Handler {
    final OrgKnowledgeActivity activity;

    KnowledgeHandler(OrgKnowledgeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
