package com.elvavan.cnmeach.module.account;

import android.support.v4.app.Fragment;

/**
 * A page of the account screen's intro pager. The pager starts a page's animation when the page
 * is selected and cancels it when another one is; a page overrides either pair.
 */
public abstract class AccountAnimFragment extends Fragment {

    void startAnimation() {
        startTextAnimation();
    }

    void cancelAnimation() {
        stopAnimation();
    }

    void startTextAnimation() {
    }

    void stopAnimation() {
    }
}
