/*
 * Keeps the RenderView passed at construction and acts only on that view's textView each time it
 * runs.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.View;

/**
 * Makes the render view's textView visible.
 */
class ShowViewRunnable implements Runnable {
    final RenderView view;

    ShowViewRunnable(RenderView view) {
        this.view = view;
    }

    public void run() {
        view.textView.setVisibility(View.VISIBLE);
    }
}
