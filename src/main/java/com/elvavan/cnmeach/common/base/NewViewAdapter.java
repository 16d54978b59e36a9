package com.elvavan.cnmeach.common.base;

/**
 * Base of the newer list adapters; the same contract as ViewAdapter (recycle tag and clear).
 */
public abstract class NewViewAdapter extends ViewAdapter {

    /** How many items of the list's own data the adapter shows, without extra rows. */
    public abstract int getRealCount();
}
