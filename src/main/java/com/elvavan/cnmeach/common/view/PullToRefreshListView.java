/*
 * Supplies the refreshable view for the pull-to-refresh holder: a plain ListView with the
 * framework's list id and a transparent cache colour hint. It also carries a plaza flag, which
 * this class only stores and returns.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that refreshes when pulled down at its top. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    private boolean plazaFragment = false;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // Gives code that looks for the standard list id a way to find this list.
        list.setId(android.R.id.list);
        // A transparent hint stops the list from painting a solid colour behind its rows while it
        // scrolls.
        list.setCacheColorHint(Color.TRANSPARENT);
        return list;
    }

    /** Whether this list shows the plaza's tweets. */
    public void setPlazaFragment(boolean plazaFragment) {
        this.plazaFragment = plazaFragment;
    }

    public boolean isPlazaFragment() {
        return plazaFragment;
    }
}
