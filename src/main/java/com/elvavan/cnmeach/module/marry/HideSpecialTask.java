package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.R;

/** Hides the marriage magic intro once its short animation has shown. */
class HideSpecialTask implements Runnable {
    final ProposeActivity activity;

    HideSpecialTask(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goneView(R.id.special_layout);
    }
}
