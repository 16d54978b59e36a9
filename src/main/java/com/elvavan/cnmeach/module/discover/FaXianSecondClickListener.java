/*
 * Hands every click on its view to FaXianFragment.OnSecondClick; create is the only way to build
 * one, because the constructor is private.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

final class FaXianSecondClickListener implements View.OnClickListener {
    private final FaXianFragment fragment;

    private FaXianSecondClickListener(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaXianFragment fragment) {
        return new FaXianSecondClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.OnSecondClick(v);
    }
}
