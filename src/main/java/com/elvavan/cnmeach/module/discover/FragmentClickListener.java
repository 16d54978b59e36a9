package com.elvavan.cnmeach.module.discover;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
    private final NewFaXianFragment fragment;

    private FragmentClickListener(final NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call wraps the fragment in a new listener that forwards every click to onClick.
     */
    public static View.OnClickListener create(final NewFaXianFragment fragment) {
        return new FragmentClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
