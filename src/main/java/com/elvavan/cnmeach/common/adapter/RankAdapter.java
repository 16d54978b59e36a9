package com.elvavan.cnmeach.common.adapter;

import android.view.View;

import java.util.List;

/** A pager over ready-made page views, one view a page. */
public class RankAdapter extends ViewsPagerAdapter {

    public RankAdapter(List<? extends View> views) {
        super(views);
    }
}
