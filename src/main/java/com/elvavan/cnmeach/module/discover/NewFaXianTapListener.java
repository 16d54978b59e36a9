/*
 * Wraps NewFaXianFragment so that a view can pass its clicks to it; create is the only way to
 * build one, since the constructor is private.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

/**
 * Routes view clicks to fragment.onClick.
 */
final class NewFaXianTapListener implements View.OnClickListener {
    private final NewFaXianFragment fragment;

    private NewFaXianTapListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NewFaXianFragment fragment) {
        return new NewFaXianTapListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
