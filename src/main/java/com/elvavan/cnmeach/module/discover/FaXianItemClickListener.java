package com.elvavan.cnmeach.module.discover;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards BaseQuickAdapter item clicks to fragment.onListItemClick with the adapter, view and
 * position unchanged.
 */
final class FaXianItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final NewFaXianFragment fragment;

    private FaXianItemClickListener(NewFaXianFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static BaseQuickAdapter.OnItemClickListener create(NewFaXianFragment fragment) {
        return new FaXianItemClickListener(fragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onListItemClick(adapter, view, position);
    }
}
