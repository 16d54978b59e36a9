package com.elvavan.cnmeach.common.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over ready-made page views, one view a page. It keeps its own copy of the list, so a
 * change to the caller's list shows only through resetListView and notifyDataSetChanged.
 */
public class DatingRecordViewPageAdapter extends ViewsPagerAdapter {

    public DatingRecordViewPageAdapter(List<? extends View> views) {
        super(new ArrayList<View>(views));
    }

    /** Shows these pages instead; call notifyDataSetChanged afterwards. */
    public void resetListView(List<? extends View> views) {
        this.views = new ArrayList<View>(views);
    }
}
