package com.elvavan.cnmeach.common.base;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters. The screen names the recycle tag its pictures are loaded under, and
 * calls clear when it goes away so the adapter can drop its data.
 */
public abstract class ViewAdapter extends BaseAdapter {

    private String recyleTag;

    public String getRecyleTag() {
        return recyleTag;
    }

    public void setRecyleTag(String recyleTag) {
        this.recyleTag = recyleTag;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Drops the adapter's data; subclasses clear their lists and call this. */
    public void clear() {
    }

    /** Loads the pictures every row shares; the base adapter has none. Subclasses add theirs. */
    protected void initDefaultBitmap() {
    }

    /** Frees what initDefaultBitmap loaded; the base adapter holds none. */
    protected void recycleDefaultBitmap() {
    }
}
