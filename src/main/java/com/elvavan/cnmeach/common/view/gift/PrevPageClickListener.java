/*
 * Button handler that moves the popup window's paged gift view back by one page.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
    final GiftPopWindow window;

    PrevPageClickListener(GiftPopWindow window) {
        this.window = window;
    }

    public void onClick(View v) {
        window.pageView.showPreviousPage();
    }
}
