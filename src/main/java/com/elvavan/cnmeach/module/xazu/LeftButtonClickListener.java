package com.elvavan.cnmeach.module.xazu;

import android.view.View;

import com.elvavan.cnmeach.R;

/** The two tabs switch the page; the title bar's left button closes the screen. */
class LeftButtonClickListener implements View.OnClickListener {
    final MyApprenticesActivity activity;

    LeftButtonClickListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_ungraduate:
            activity.switchTab(0);
            break;
        case R.id.tab_graduate:
            activity.switchTab(1);
            break;
        default:
            activity.finish();
            break;
        }
    }
}
