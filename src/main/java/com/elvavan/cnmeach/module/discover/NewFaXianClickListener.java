/*
 * Hands every click on its view to NewFaXianFragment.onClick; create is the only way to build one,
 * because the constructor is private.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

final class NewFaXianClickListener implements View.OnClickListener {
    private final NewFaXianFragment fragment;

    private NewFaXianClickListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NewFaXianFragment fragment) {
        return new NewFaXianClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(v);
    }
}
