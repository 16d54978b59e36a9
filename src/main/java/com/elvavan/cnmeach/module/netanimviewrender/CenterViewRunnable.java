/*
 * Runnable that, each time it runs, sets the render view's textView gravity to the literal value
 * 14.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

class CenterViewRunnable implements Runnable {
    final RenderView view;

    CenterViewRunnable(RenderView view) {
        this.view = view;
    }

    public void run() {
        view.textView.setGravity(14);
    }
}
