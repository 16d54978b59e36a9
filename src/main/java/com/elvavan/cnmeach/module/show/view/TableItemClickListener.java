package com.elvavan.cnmeach.module.show.view;

import android.view.View;

/** A row of a NewTableView: reports the row's position (its tag) to the table's listener. */
class TableItemClickListener implements View.OnClickListener {
    final NewTableView table;

    TableItemClickListener(NewTableView table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        if (table.tableView != null && v.getTag() instanceof Integer) {
            table.tableView.onItemClick((Integer) v.getTag());
        }
    }
}
