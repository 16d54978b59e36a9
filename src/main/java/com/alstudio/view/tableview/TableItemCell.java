package com.alstudio.view.tableview;

/** A row of an ALTableView made of an ALBasicListItem; it can be tapped. */
public class TableItemCell extends ViewItem {

    public TableItemCell(ALBasicListItem item) {
        super(item);
    }
}
