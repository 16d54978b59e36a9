package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a praise row offers to delete it.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AppraiseInfo info;

    ItemLongClickListener(AppraiseInfo info) {
        this.info = info;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row lies past the end of the list.
        if (position < 0 || position >= info.praiseList.size()) {
            return false;
        }
        info.showDeleteDialog(position);
        return true;
    }
}
