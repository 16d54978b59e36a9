/*
 * Hands every click on its view to FaXianFragment.OnThirdClick; the constructor is private, so
 * instances come from create alone.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

final class FaXianThirdClickListener implements View.OnClickListener {
    private final FaXianFragment fragment;

    private FaXianThirdClickListener(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaXianFragment fragment) {
        return new FaXianThirdClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.OnThirdClick(v);
    }
}
