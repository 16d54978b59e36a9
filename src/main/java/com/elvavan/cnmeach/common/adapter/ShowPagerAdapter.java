package com.elvavan.cnmeach.common.adapter;

import android.view.View;

import java.util.List;

/** A pager over ready-made page views, one view a page. */
public class ShowPagerAdapter extends ViewsPagerAdapter {

    public ShowPagerAdapter(List<? extends View> views) {
        super(views);
    }
}
