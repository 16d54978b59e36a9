/*
 * Click runs page.onNextClick and then reports the event "REGISTE_CLICK_NEXT" through
 * UmengUtils.onEvent, with the page as context.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;

class RegisterNextClickListener implements View.OnClickListener {

    final PageLogin page;

    RegisterNextClickListener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.onNextClick();
        UmengUtils.onEvent(this.page, "REGISTE_CLICK_NEXT", null, null);
    }
}
