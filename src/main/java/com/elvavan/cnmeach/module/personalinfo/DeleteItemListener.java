package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item 0 of the old-style dialog deletes the praise with this sid; any item closes the dialog.
 */
class DeleteItemListener implements AdapterView.OnItemClickListener {
    final AppraiseInfo info;
    final String sid;

    DeleteItemListener(AppraiseInfo info, String sid) {
        this.info = info;
        this.sid = sid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        info.dialogDismiss();
        if (position == 0) {
            DeleteItemClickListener.requestDelete(info, sid);
        }
    }
}
