package com.alstudio.view.tableview;

import android.view.View;

/** A row of an ALTableView made of any view; it can be tapped. */
public class ViewItem {

    final View view;

    public ViewItem(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
