/*
 * Hands every click on its view to FaXianFragment.OnFirstClick; the constructor is private, so
 * create is the only way to build one.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

final class FaXianFirstClickListener implements View.OnClickListener {
    private final FaXianFragment fragment;

    private FaXianFirstClickListener(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaXianFragment fragment) {
        return new FaXianFirstClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.OnFirstClick(v);
    }
}
