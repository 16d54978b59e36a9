package com.alstudio.view.library;

import android.widget.BaseAdapter;

/** The pages of a PagedView: getView(position, ...) gives the page at that position. */
public abstract class PagedAdapter extends BaseAdapter {
}
