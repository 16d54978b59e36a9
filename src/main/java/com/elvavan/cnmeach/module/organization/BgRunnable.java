/*
 * Self-reposting runnable on the activity's mHandler that flips the alpha of bgImg on each run.
 */
package com.elvavan.cnmeach.module.organization;

/**
 * 背景灯光闪烁：每 300 毫秒在全亮和半亮之间切换一次，直到页面结束时被移除。
 */
class BgRunnable implements Runnable {
    final OrgMaoXianActivity activity;
    private boolean bright = true;

    BgRunnable(OrgMaoXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returning without reposting ends the loop once the view is gone or the activity is
        // finishing.
        if (activity.bgImg == null || activity.isFinishing()) {
            return;
        }
        // bright starts as true, so the first run sets the alpha to 0.5.
        bright = !bright;
        activity.bgImg.setAlpha(bright ? 1.0f : 0.5f);
        activity.mHandler.postDelayed(this, 300);
    }
}
