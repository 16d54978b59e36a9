/*
 * Subclasses SelectableListView, passing the selectable type and listener straight to its
 * constructor.
 */
package com.elvavan.cnmeach.common.view;

public class SpringHost extends SelectableListView {
    public SpringHost(int selectableType, ItemSelectListener l) {
        super(selectableType, l);
    }
}
