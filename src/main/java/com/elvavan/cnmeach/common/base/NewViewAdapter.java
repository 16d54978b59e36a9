package com.elvavan.cnmeach.common.base;

/**
 * Base of the newer list adapters; the same contract as ViewAdapter (recycle tag and clear).
 */
public abstract class NewViewAdapter extends ViewAdapter {
}
