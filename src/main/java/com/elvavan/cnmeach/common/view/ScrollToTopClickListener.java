/*
 * Jumps a pull-to-refresh list back to its first row when the bound view is clicked.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

class ScrollToTopClickListener implements View.OnClickListener {
    final PullToRefreshAdapterViewBase pullToRefreshBase;

    ScrollToTopClickListener(PullToRefreshAdapterViewBase pullToRefreshAdapterViewBase) {
        this.pullToRefreshBase = pullToRefreshAdapterViewBase;
    }

    public void onClick(View v) {
        // Only a ListView or a GridView is moved, with setSelection(0); any other refreshable view
        // type is ignored.
        if (this.pullToRefreshBase.refreshableView instanceof ListView) {
            ((ListView) this.pullToRefreshBase.refreshableView).setSelection(0);
        } else if (this.pullToRefreshBase.refreshableView instanceof GridView) {
            ((GridView) this.pullToRefreshBase.refreshableView).setSelection(0);
        }
    }
}
