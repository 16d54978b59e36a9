package com.elvavan.cnmeach.module.discover;

import android.view.View;

final class FragmentSecondClickListener implements View.OnClickListener {
    private final NewFaXianFragment fragment;

    private FragmentSecondClickListener(final NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same shape as FragmentClickListener: clicks go to onClick too, and the constructor
     * stays private.
     */
    public static View.OnClickListener create(final NewFaXianFragment fragment) {
        return new FragmentSecondClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
