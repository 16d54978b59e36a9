package com.alstudio.view.tableview;

/** Told which row of a table of buttons was tapped (0 for the first). */
public interface TableViewClickListener {
    void onItemClick(int position);
}
