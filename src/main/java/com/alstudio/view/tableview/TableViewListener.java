package com.alstudio.view.tableview;

/** The same listener under its other name. */
public interface TableViewListener extends TableViewClickListener {
}
