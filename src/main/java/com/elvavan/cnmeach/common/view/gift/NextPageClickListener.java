/*
 * Button handler that advances the popup window's paged gift view by one page.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final GiftPopWindow window;

    NextPageClickListener(GiftPopWindow window) {
        this.window = window;
    }

    public void onClick(View v) {
        window.pageView.showNextPage();
    }
}
