/*
 * Keeps its own ArrayList copy of the data, so changes to the caller's list are not seen until
 * replaceAll is called. getCount and getRealCount both report the size of that copy, and
 * subclasses supply getView.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;

import com.elvavan.cnmeach.common.base.NewViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one of KgeHotFragment's lists: a copy of the list, shown with layoutId; the
 * subclasses fill in the rows.
 */
public abstract class KgeListAdapter extends NewViewAdapter {
    protected final KgeHotFragment fragment;
    protected final Context context;
    protected final int layoutId;
    protected final ArrayList<Object> items = new ArrayList<Object>();

    public KgeListAdapter(KgeHotFragment fragment, Context context, int layoutId, List<?> data) {
        this.fragment = fragment;
        this.context = context;
        this.layoutId = layoutId;
        if (data != null) {
            items.addAll(data);
        }
    }

    /**
     * Clearing first means a null argument empties the list. notifyDataSetChanged then redraws the
     * rows from the new copy.
     */
    public void replaceAll(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
}
