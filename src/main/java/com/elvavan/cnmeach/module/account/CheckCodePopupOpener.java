/*
 * On click, passes a freshly inflated page_login view, the view from loadCheckCodePopView and a
 * MedalPopupHelper to CallbackGroup.createPopup, and keeps the popup in page.checkCodePopup.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.CallbackHost;

class CheckCodePopupOpener implements View.OnClickListener {

    final PageLogin page;

    CheckCodePopupOpener(PageLogin page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        CallbackHost.MedalPopupHelper popupHelper = new CallbackHost.MedalPopupHelper(this.page);
        // Inflated with a null parent, so this is a new detached view, not the page's on-screen
        // layout.
        View loginView = ((LayoutInflater) this.page.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_login, null);
        this.page.checkCodePopup = CallbackHost.CallbackGroup.createPopup(loginView, this.page.loadCheckCodePopView(), popupHelper);
    }
}
