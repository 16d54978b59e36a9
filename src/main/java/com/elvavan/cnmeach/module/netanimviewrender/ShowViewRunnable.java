package com.elvavan.cnmeach.module.netanimviewrender;

/**
 * Makes the render view's textView visible; 0 is View.VISIBLE.
 */
class ShowViewRunnable implements Runnable {
    final RenderView view;

    ShowViewRunnable(RenderView view) {
        this.view = view;
    }

    public void run() {
        view.textView.setVisibility(0);
    }
}
